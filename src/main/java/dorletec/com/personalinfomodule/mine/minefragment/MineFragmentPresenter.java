/*
 * Fetches the user's profile over HTTP and hands each result to the view. The request is composed
 * with the view's bind transformer before subscribing. Only onNext is overridden, so errors are
 * left to MySubscribe's own handling.
 */
package dorletec.com.personalinfomodule.mine.minefragment;

import dorletec.com.personalinfomodule.mine.utils.PersonalHttpUtils;

import com.zenvatra.corelib.bean.PersonalInfoBean;
import com.zenvatra.corelib.http.MySubscribe;
import com.zenvatra.coreuimodule.base.mvp.RxPresenter;

/*
* 我的fragment 的p层
* */
public class MineFragmentPresenter extends RxPresenter<MineFragmentContract.MineFragmentView> implements MineFragmentContract.IMineFragmentPresenter {

    @Override
    public void getPersonalInfo() {
        PersonalHttpUtils.getUserInfo().compose(mView.bind())
                .subscribe(new MySubscribe<PersonalInfoBean>() {
                    @Override
                    public void onNext(PersonalInfoBean bean) {
                        // The bean is passed on as received; the view checks it and its data for
                        // null.
                        mView.getPersonalDataSuccess(bean);
                    }
                });
    }
}
