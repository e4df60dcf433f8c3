/*
 * Fetches a group's notice list and deletes single notices over HTTP, composing each request with
 * mView.bind(). Each call shows progress first and hides it on the reply or on error, then passes
 * the parsed result, or the server's error message, to the view.
 */
package dorletec.com.immodule.group.presenter;

import android.text.TextUtils;

import dorletec.com.immodule.group.bean.GroupNoticeBean;
import dorletec.com.immodule.group.contract.IGroupNoticeListContract;
import dorletec.com.immodule.http.IMHttpUtils;

import com.zenvatra.corelib.bean.BaseModule;
import com.zenvatra.corelib.http.MySubscribe;
import com.zenvatra.corelib.utils.GsonUtils;
import com.zenvatra.coreuimodule.base.mvp.RxPresenter;

import java.util.ArrayList;

public class GroupNoticeListPresenter extends RxPresenter<IGroupNoticeListContract.IView> implements IGroupNoticeListContract.IPresenter {
    @Override
    public void getGroupNoticeList(String groupId, int currentCount) {
        mView.showProgress();
        IMHttpUtils.getGroupNoticeList(groupId, currentCount).compose(mView.bind()).subscribe(new MySubscribe<BaseModule>(){
            @Override
            public void onNext(BaseModule module) {
                mView.hideProgress();
                if (module != null) {
                    // The reply's data is expected to be a JSON array string, which GsonUtils
                    // turns into GroupNoticeBean objects.
                    String notices = (String) module.getData();
                    if (!TextUtils.isEmpty(notices)) {
                        ArrayList<GroupNoticeBean> groupNoticeBeans = GsonUtils.parseJsonArrayWithGson(notices, GroupNoticeBean.class);
                        mView.onGetGroupNoticeList(groupNoticeBeans);
                    } else {
                        // An empty or null data string reaches the view as a null list, not an
                        // empty one, so the view must handle null; a null module delivers nothing
                        // beyond hiding progress.
                        mView.onGetGroupNoticeList(null);
                    }
                }

            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                mView.hideProgress();
                mView.showError(e.getMessage());
            }
        });
    }

    @Override
    public void deleteGroupNotice(final int position,String groupId, String noticeId) {
        mView.showProgress();
        IMHttpUtils.delGroupNotice(groupId,noticeId).compose(mView.bind()).subscribe(new MySubscribe<BaseModule>() {
            @Override
            public void onNext(BaseModule module) {
                mView.hideProgress();
                if (module != null) {
                    if (module.isSuccess()){
                        mView.onDeleteGroupNoticeSuccess(position);
                    }else {
                        mView.showError(module.getMessage());
                    }
                }

            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                mView.hideProgress();
                mView.showError(e.getMessage());
            }
        });
    }
}
