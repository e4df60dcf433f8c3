/*
 * Contract for a single post's detail screen: the presenter loads one post by id, and the view
 * gets the data, like, unlike and delete results keyed by that id, a comment refresh call, or an
 * error.
 */
package dorletec.com.friendcirclemodule.friendcircle.contact;

import dorletec.com.friendcirclemodule.friendcircle.bean.SingleFriendCircleBean;

import com.zenvatra.coreuimodule.base.mvp.BaseContract;

public interface SingleFriendCircleDetailsContact {
    interface SingleFriendCircleDetailsView extends BaseContract.BaseView {
        void getDataSuccess(SingleFriendCircleBean.DataBean data);

        void goodSuccess(String fcId);

        void cancelGoodSuccess(String fcId);

        void updateCommentView();

        void delItemSuccess(String fcId);

        void error();

    }

    interface Presenter {
        void getData(String fcId);
    }
}
