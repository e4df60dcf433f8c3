/*
 * Lets the user pick one complaint reason and submit it against an object. initData reads the
 * object id and complaint type from the Intent and asks ComplaintsPresenter for the reason list;
 * the presenter hands the list back through success. Tapping a row makes it the only checked
 * reason and stores its id in complaintsId. The title button then calls presenter.complaint, and
 * complaintSuccess shows a dialog that closes the screen.
 */
package dorletec.com.friendmodule.friendinfo;

import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;

import dorletec.com.friendmodule.R;
import dorletec.com.friendmodule.friendinfo.adapter.ComplaintsAdapter;
import dorletec.com.friendmodule.friendinfo.bean.ComplaintsData;
import dorletec.com.friendmodule.friendinfo.contract.ComplaintsContacts;
import dorletec.com.friendmodule.friendinfo.presenter.ComplaintsPresenter;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.zenvatra.corelib.utils.UiUtil;
import com.zenvatra.coreuimodule.base.activity.MyBaseRxActivity;
import com.zenvatra.coreuimodule.base.utils.CommonDialogUtils;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/FriendModule/ComplaintActivity")
public class ComplaintActivity extends MyBaseRxActivity<ComplaintsPresenter>
        implements View.OnClickListener, ComplaintsContacts.ComplaintView {
    public static final String TYPE = "type";
    public static final String COMPLAINT_ID = "complaint_id";
    private List<ComplaintsData.DataBean> list;
    private ComplaintsAdapter complaintsAdapter;
    /**
     * Default complaint type when no TYPE extra is given; the same value chooses the reason list
     * and goes with the submission.
     */
    private int type = 3;
    private String objectId = "";
    /**
     * Id of the selected reason; an empty string means nothing is selected and blocks submission.
     */
    private String complaintsId = "";

    @Override
    protected ComplaintsPresenter createPresenter() {
        // Delegates to newPresenter so a subclass can supply a different presenter by overriding
        // that method.
        return newPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_complaint;
    }

    @Override
    protected void initView() {
        RecyclerView rv_complaints = findViewById(R.id.rv_complaints);
        findViewById(R.id.tv_title_right).setOnClickListener(this);
        findViewById(R.id.tv_complaint_notice).setOnClickListener(this);
        list = new ArrayList<>();
        rv_complaints.setLayoutManager(new LinearLayoutManager(this));
        complaintsAdapter = new ComplaintsAdapter(this, list);
        rv_complaints.setAdapter(complaintsAdapter);
        complaintsAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Toggles the checkbox in the tapped row, then rebuilds every item's check flag
                // from it, so at most one item is checked. Example: tapping row 2 checks it and
                // unchecks the rest; tapping row 2 again leaves all unchecked and resets
                // complaintsId to "".
                CheckBox mCheckbox = view.findViewById(R.id.checkBox);
                mCheckbox.setChecked(!mCheckbox.isChecked());
                for (int j = 0; j < list.size(); j++) {
                    if (j == position && mCheckbox.isChecked()) {
                        list.get(j).setCheck(true);
                        complaintsId = list.get(position).getId();
                    } else {
                        list.get(j).setCheck(false);
                    }
                }
                if (mCheckbox.isChecked()) {
                    complaintsId = list.get(position).getId();
                } else {
                    complaintsId = "";
                }
                // Redraws all rows so that checkboxes on other rows match the flags cleared above.
                complaintsAdapter.notifyDataSetChanged();
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_title_right) {
            if (TextUtils.isEmpty(complaintsId)) {
                UiUtil.showToast("请选择投诉原因");
            } else {
                // The last two arguments are always sent as empty strings from this screen.
                mPresenter.complaint(objectId, complaintsId, type, "", "");
            }
        } else if (id == R.id.tv_complaint_notice) {
            // Shows a cancel/call dialog; confirming opens the dialer with the number filled in
            // and does not place the call itself.
            CommonDialogUtils.showConfirmDialog(this, "取消", "呼叫", "4001234567", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + "4001234567"));
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                }
            });
        }
    }


    @Override
    protected void initData() {
        super.initData();
        if (getIntent().hasExtra(COMPLAINT_ID))
            objectId = getIntent().getStringExtra(COMPLAINT_ID);
        if (getIntent().hasExtra(TYPE)) {
            // Falls back to 0 only when the key exists with a non-int value; when the key is
            // absent, the field default 3 is kept.
            type = getIntent().getIntExtra(TYPE, 0);
        }
        mPresenter.getComplaintList(type);
    }

    @Override
    public void complaintSuccess() {
        CommonDialogUtils.showConfirmDialog(this, "投诉成功", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void success(List<ComplaintsData.DataBean> dataBeans) {
        // A null or empty reply leaves the current list and selection as they are; otherwise the
        // list is replaced in place so the adapter's list reference stays valid.
        if (dataBeans != null && dataBeans.size() > 0) {
            list.clear();
            list.addAll(dataBeans);
            complaintsAdapter.notifyDataSetChanged();
        }
    }

    protected ComplaintsPresenter newPresenter() {
        return new ComplaintsPresenter();
    }
}
