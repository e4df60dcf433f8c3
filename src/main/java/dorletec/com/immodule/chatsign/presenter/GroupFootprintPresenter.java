/*
 * Passes both member lists and their counts to the view through a single onGetPageData call. A
 * progress indicator is shown before the request and hidden on every reply or error. The request
 * is tied to the view through mView.bind().
 */
package dorletec.com.immodule.chatsign.presenter;

import dorletec.com.immodule.chatsign.bean.GroupAllSignInfoBean;
import dorletec.com.immodule.chatsign.bean.GroupMemberSignBean;
import dorletec.com.immodule.chatsign.bean.GroupUnSignMemberBean;
import dorletec.com.immodule.chatsign.contract.GroupFootprintContract;
import dorletec.com.immodule.http.IMHttpUtils;

import com.zenvatra.corelib.http.MySubscribe;
import com.zenvatra.coreuimodule.base.mvp.RxPresenter;

import java.util.ArrayList;

/**
 * Loads the signed and unsigned members of a group for a member range and a date in one request.
 */
public class GroupFootprintPresenter extends RxPresenter<GroupFootprintContract.IView> implements GroupFootprintContract.IPresenter {
    @Override
    public void getGroupSignList(String groupId, String range, String date) {
        // Shown before the request; each path below hides it, including unsuccessful replies.
        mView.showProgress();
        IMHttpUtils.getGroupSignList(groupId,range,date)
                .compose(mView.bind())
                .subscribe(new MySubscribe<GroupAllSignInfoBean>() {
                    @Override
                    public void onNext(GroupAllSignInfoBean groupAllSignInfoBean) {
                        mView.hideProgress();
                        // A null or unsuccessful reply only hides the progress, so the view keeps
                        // whatever it showed before.
                        if (groupAllSignInfoBean!=null && groupAllSignInfoBean.isSuccess()){
                            GroupAllSignInfoBean.DataBean data = groupAllSignInfoBean.getData();
                            if (data!=null){
                                ArrayList<GroupMemberSignBean> sign = data.getSign();
                                ArrayList<GroupUnSignMemberBean> unSign = data.getUnSign();
                                int signNum = data.getSignNum();
                                int unSignNum = data.getUnSignNum();
                                // The counts come from their own fields in the reply rather than
                                // from the list sizes.
                                mView.onGetPageData(signNum,sign,unSignNum,unSign);
                            }else {
                                // A successful reply without data clears the page with zero counts
                                // and null lists, the same as the error path.
                                mView.onGetPageData(0,null,0,null);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        mView.hideProgress();
                        // The error message is shown, then the page is cleared with zeros and
                        // nulls, so the view must accept null lists.
                        mView.showError(e.getMessage());
                        mView.onGetPageData(0,null,0,null);
                    }
                });
    }
}
