/*
 * Reads, adds and updates the notice permission setting for a work type through WorkHttpUtils,
 * showing progress while each request runs. Each outcome of the three calls reaches the view
 * through onSetPermissionResult, with null for failure, except that an error while reading only
 * hides the progress. Add and update also report success or failure to the user through showError
 * with a fixed message.
 */
package dorletec.com.workmodule.presenter;

import dorletec.com.workmodule.bean.WorkPermissionBean;
import dorletec.com.workmodule.contract.NoticeSettingContract;
import dorletec.com.workmodule.http.WorkHttpUtils;

import com.zenvatra.corelib.http.MySubscribe;
import com.zenvatra.coreuimodule.base.mvp.RxPresenter;

public class NoticeSettingPresenter extends RxPresenter<NoticeSettingContract.INoticeSettingView> implements NoticeSettingContract.INoticeSettingPresenter {
    /**
     * A failed response hands null to the view; an error only hides progress, so the view receives
     * no result and keeps its current state.
     */
    @Override
    public void getWorkPermission(String workType) {
        mView.showProgress();
        WorkHttpUtils.getWorkPermission(workType).subscribe(new MySubscribe<WorkPermissionBean>() {
            @Override
            public void onNext(WorkPermissionBean workPermissionBean) {
                mView.hideProgress();
                if (workPermissionBean.isSuccess()) {
                    mView.onSetPermissionResult(workPermissionBean.getData());
                } else {
                    mView.onSetPermissionResult(null);
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                mView.hideProgress();
            }
        });
    }

    /**
     * Takes the same fields as updateWorkPermission plus allReceiveUser; the message is shown
     * before the result is handed over, and a failed response or an error hands over null.
     */
    @Override
    public void addWorkPermission(String workType, String name, String otherName, String busId, String beginTime, String endTime, String remarks, String workTime, String allReceiveUser) {
        mView.showProgress();
        WorkHttpUtils.addWorkPermission(workType, name, otherName, busId, beginTime, endTime, remarks, workTime, allReceiveUser).subscribe(new MySubscribe<WorkPermissionBean>() {
            @Override
            public void onNext(WorkPermissionBean workPermissionBean) {
                mView.hideProgress();
                if (workPermissionBean.isSuccess()) {
                    mView.showError("设置成功");
                    mView.onSetPermissionResult(workPermissionBean.getData());
                } else {
                    mView.showError("设置失败");
                    mView.onSetPermissionResult(null);
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                mView.showError("设置失败");
                mView.hideProgress();
                mView.onSetPermissionResult(null);
            }
        });
    }

    /**
     * Same handling as addWorkPermission, without allReceiveUser.
     */
    @Override
    public void updateWorkPermission(String workType, String name, String otherName, String busId, String beginTime, String endTime, String remarks, String workTime) {
        mView.showProgress();
        WorkHttpUtils.updateWorkPermission(workType, name, otherName, busId, beginTime, endTime, remarks, workTime).subscribe(new MySubscribe<WorkPermissionBean>() {
            @Override
            public void onNext(WorkPermissionBean workPermissionBean) {
                mView.hideProgress();
                if (workPermissionBean.isSuccess()) {
                    mView.showError("设置成功");
                    mView.onSetPermissionResult(workPermissionBean.getData());
                } else {
                    mView.showError("设置失败");
                    mView.onSetPermissionResult(null);
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                mView.hideProgress();
                mView.showError("设置失败");
                mView.onSetPermissionResult(null);
            }
        });
    }
}
