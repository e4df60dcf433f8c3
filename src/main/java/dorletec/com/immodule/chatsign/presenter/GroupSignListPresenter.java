/*
 * Binds the signed-member list view contract to RxPresenter without adding any requests of its
 * own.
 */
package dorletec.com.immodule.chatsign.presenter;

import dorletec.com.immodule.chatsign.contract.IGroupSignListContract;

import com.zenvatra.coreuimodule.base.mvp.RxPresenter;

public class GroupSignListPresenter extends RxPresenter<IGroupSignListContract.IView> implements IGroupSignListContract.IPresenter {
}
