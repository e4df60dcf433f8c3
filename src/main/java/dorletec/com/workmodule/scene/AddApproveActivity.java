/*
 * Hosts MyApproveFragment and, when the title-bar right button is tapped, sends the ids selected
 * there to the server as one bracketed list. On success it posts the event_add_approe_list_success
 * UIEvent, shows a toast and closes. Otherwise it shows the server message or a network-error
 * toast.
 */
package dorletec.com.workmodule.scene;

import android.view.View;

import dorletec.com.workmodule.R;
import dorletec.com.workmodule.http.WorkHttpUtils;
import dorletec.com.workmodule.scene.fragment.MyApproveFragment;

import com.zenvatra.corelib.bean.BaseModule;
import com.zenvatra.corelib.event.UIEvent;
import com.zenvatra.corelib.http.MySubscribe;
import com.zenvatra.corelib.utils.LogUtils;
import com.zenvatra.corelib.utils.UiUtil;
import com.zenvatra.coreuimodule.base.activity.CommonBaseActivity;

import java.util.List;

public class AddApproveActivity extends CommonBaseActivity implements View.OnClickListener{
    MyApproveFragment approveFragment;
    /**
     * Rebuilt on every submit, so each tap sends only the current selection.
     */
    StringBuffer idBuffer;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_approve;
    }

    @Override
    protected void initView() {
        setTitleText(R.string.add_approve);
        findViewById(R.id.tv_title_right).setOnClickListener(this);
        approveFragment = MyApproveFragment.newInstance();
        // The fragment is added once and kept in approveFragment so that onClick can read its
        // selection.
        getSupportFragmentManager().beginTransaction().add(R.id.fl_content,approveFragment).commit();
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_title_right) {
            List<String> ids = approveFragment.getIds();
            // A null or empty selection never reaches the network; a toast asks the user to choose
            // at least one.
            if (ids!=null&&ids.size()>0) {
                LogUtils.logL("devtag", ids.toString());
                // Ids are joined with commas and wrapped in brackets, with no quotes around each
                // id: ids "7" and "12" give [7,12], and a single id "7" gives [7].
                idBuffer = new StringBuffer();
                idBuffer.append("[");
                for (int i = 0; i < ids.size(); i++) {
                    if (i == ids.size() - 1) {
                        idBuffer.append(ids.get(i)).append("]");
                    } else {
                        idBuffer.append(ids.get(i)).append(",");
                    }
                }
                showProgress();
                WorkHttpUtils.approveListAdd(idBuffer.toString()).subscribe(new MySubscribe<BaseModule>() {
                    @Override
                    public void onNext(BaseModule baseModule) {
                        hideProgress();
                        // Success is judged by getState() == 1 rather than isSuccess().
                        if (baseModule.getState() == 1) {
                            // The event is posted before finish, so any subscriber hears of the
                            // added items while this screen closes.
                            new UIEvent("event_add_approe_list_success").post();
                            UiUtil.showToast("添加成功");
                            finish();
                        } else {
                            UiUtil.showToast(baseModule.getMessage());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        hideProgress();
                        UiUtil.showToast("网路异常");
                    }
                });
            }else {
                UiUtil.showToast("至少选择添加一个");
            }
        }
    }
}
