/*
 * Requests a member's sign details for a group and time with "true" as the final flag. It reports
 * the data to the view, or null when the state is not 1 or the request errors. Unlike
 * GroupMemberFootprintPresenter, it sends the request even when userId is empty.
 */
package dorletec.com.immodule.chatsign.presenter;

import dorletec.com.immodule.chatsign.bean.SignDetaisList;
import dorletec.com.immodule.chatsign.contract.IGroupMemberSignListContract;
import dorletec.com.immodule.http.IMHttpUtils;

import com.zenvatra.corelib.http.MySubscribe;
import com.zenvatra.coreuimodule.base.mvp.RxPresenter;

public class GroupMemberSignListPresenter extends RxPresenter<IGroupMemberSignListContract.IView>
		implements IGroupMemberSignListContract.IPresenter{
	@Override
	public void getSignList(String groupId,String userId,String time) {
		IMHttpUtils.getSignDetailsForTimeAndId(groupId,userId,time,"true")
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
