/*
 * Loads a member's sign details in a group for a given time and hands the data to the view. The
 * view gets null when the reply's state is not 1 or the request fails. With an empty or null
 * userId no request is made, and the view gets no callback at all. The request is not composed
 * with the view's bind.
 */
package dorletec.com.immodule.chatsign.presenter;

import android.text.TextUtils;

import dorletec.com.immodule.chatsign.bean.SignDetaisList;
import dorletec.com.immodule.chatsign.contract.IGroupMemberFootprintContract;
import dorletec.com.immodule.http.IMHttpUtils;

import com.zenvatra.corelib.http.MySubscribe;
import com.zenvatra.coreuimodule.base.mvp.RxPresenter;

public class GroupMemberFootprintPresenter extends RxPresenter<IGroupMemberFootprintContract.IView> implements IGroupMemberFootprintContract.IPresenter {
    public void getSignList(String groupId, String userId, String time) {
        if (!TextUtils.isEmpty(userId)){
            // The fourth argument is "false" here, while GroupMemberSignListPresenter passes
            // "true" to the same call.
            IMHttpUtils.getSignDetailsForTimeAndId(groupId,userId,time,"false")
                    .subscribe(new MySubscribe<SignDetaisList>() {
                        @Override
                        public void onNext(SignDetaisList signDetaisList) {
                            if (signDetaisList.getState()==1){
                                SignDetaisList.DataBean data = signDetaisList.getData();
                                mView.onGetSignList(data);
                            }else {
                                mView.onGetSignList(null);
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                            mView.onGetSignList(null);
                        }
                    });
        }
    }
}
