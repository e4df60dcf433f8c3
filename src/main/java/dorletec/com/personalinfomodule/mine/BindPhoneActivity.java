/*
 * Lists the phone numbers bound to the account and lets the user mark one as the default. The list
 * is fetched through BindPhonePresenter in initData and again on every resume, and each result
 * replaces the adapter's backing list. A row's set-default action stores that row's position in
 * setPosition and sends its id. The success callback then uses that position to update the flags,
 * the header text and the list.
 */
package dorletec.com.personalinfomodule.mine;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import dorletec.com.personalinfomodule.R;
import dorletec.com.personalinfomodule.mine.adapter.BindPhoneAdapter;
import dorletec.com.personalinfomodule.mine.bean.BindedPhoneBean;
import dorletec.com.personalinfomodule.mine.contract.BindPhondContract;
import dorletec.com.personalinfomodule.mine.persenter.BindPhonePresenter;

import com.zenvatra.corelib.utils.UiUtil;
import com.zenvatra.coreuimodule.base.activity.MyBaseRxActivity;
import com.zenvatra.coreuimodule.base.mvp.RxPresenter;

import java.util.ArrayList;
import java.util.List;

public class BindPhoneActivity extends MyBaseRxActivity implements View.OnClickListener, BindPhondContract.BindPhoneView {


    private RecyclerView rv_binded_phone;
    /**
     * The adapter shares this list, so it is cleared and refilled in place rather than replaced.
     */
    private List<BindedPhoneBean> mData = new ArrayList<>();
    private BindPhoneAdapter adapter;
    private TextView tv_default_bind_phone;

    @Override
    protected RxPresenter createPresenter() {
        return createBindPhonePresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_bind_phone;
    }

    @Override
    protected void initView() {
        tv_default_bind_phone = findViewById(R.id.tv_default_bind_phone);
        rv_binded_phone = findViewById(R.id.rv_binded_phone);
        findViewById(R.id.iv_title_right).setOnClickListener(this);
        findViewById(R.id.tv_set_default).setOnClickListener(this);
        rv_binded_phone.setLayoutManager(new LinearLayoutManager(this));
        adapter = new BindPhoneAdapter(this, R.layout.item_bind_phone, mData);
        rv_binded_phone.setAdapter(adapter);
        adapter.setOnUnbindClick(new BindPhoneAdapter.OnUnbindClick() {
            @Override
            public void onSetDefaultClick(View v, int position) {
                BindedPhoneBean bean = mData.get(position);
                showProgress();
                // Remembered so onSetDefaultSuccess knows which row to promote; the server call
                // carries only the id.
                setPosition = position;
                ((BindPhonePresenter) mPresenter).setDefault(bean.getId());
            }
        });

    }

    @Override
    protected void initData() {
        showProgress();
        ((BindPhonePresenter) mPresenter).getBindedPhones();
    }

    /**
     * Stays -1 until a row's set-default action is clicked.
     */
    private int setPosition = -1;

    @Override
    public void onSetDefaultSuccess() {
        hideProgress();
        // Exactly one entry ends with ismaster 1: every flag is reset to 0 first, then the saved
        // row is set. Example: rows A(1), B(0), C(0) with position 2 become A(0), B(0), C(1).
        for (BindedPhoneBean bean : mData) {
            bean.setIsmaster(0);
        }
        mData.get(setPosition).setIsmaster(1);
        tv_default_bind_phone.setText(mData.get(setPosition).getValue());
        adapter.notifyDataSetChanged();
        UiUtil.showToast("设置默认成功");
    }

    @Override
    public void onSetDefaultFailed() {
        UiUtil.showToast(R.string.net_error);
        hideProgress();
        UiUtil.showToast("设置默认失败");
    }

    @Override
    public void onGetBindedPhones(List<BindedPhoneBean> list) {
        hideProgress();
        // A null result leaves the current list and header untouched.
        if (list != null) {
            mData.clear();
            mData.addAll(list);
            adapter.notifyDataSetChanged();
            if (!list.isEmpty()) {
                // The header shows the first entry's value; its ismaster flag is not checked here.
                tv_default_bind_phone.setText(list.get(0).getValue());
            }
        }
    }

    protected BindPhonePresenter createBindPhonePresenter() {
        return new BindPhonePresenter();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_title_right) {
            startActivity(new Intent(this, AddBindPhoneActivity.class));
        } else if (id == R.id.tv_set_default) {
            //设置默认手机
            setDefaultBindPhone();
        }
    }

    private void setDefaultBindPhone() {
    }


    @Override
    protected void onResume() {
        // Reloading here makes numbers added in AddBindPhoneActivity appear when the user comes
        // back.
        super.onResume();
        ((BindPhonePresenter) mPresenter).getBindedPhones();
    }
}
