package dorletec.com.friendmodule.presenter;

import dorletec.com.friendmodule.contract.LabelCreateContract;

import com.zenvatra.coreuimodule.base.mvp.RxPresenter;

/***
 *    标签模块的创建
 */

public class LabelMemberCreatePresenter extends RxPresenter<LabelCreateContract.LabelCreateView> implements LabelCreateContract.Presenter {
}
