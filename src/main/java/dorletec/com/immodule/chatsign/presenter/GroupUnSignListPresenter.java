/*
 * Binds the unsigned-member grid view contract to RxPresenter and adds no requests of its own.
 */
package dorletec.com.immodule.chatsign.presenter;

import dorletec.com.immodule.chatsign.contract.IGroupUnSignListContract;

import com.zenvatra.coreuimodule.base.mvp.RxPresenter;

public class GroupUnSignListPresenter extends RxPresenter<IGroupUnSignListContract.IView> implements IGroupUnSignListContract.IPresenter {

}
