/*
 * Pairs a list view, answered with one data bean or with failure and error callbacks, with a
 * presenter whose one request takes a user id, a post id and an int type.
 */
package dorletec.com.friendcirclemodule.friendcircle.contact;

import dorletec.com.friendcirclemodule.friendcircle.bean.SingleFriendCircles;

import com.zenvatra.coreuimodule.base.mvp.BaseContract;

public interface FriendCircleListView {
    interface CircleListView extends BaseContract.BaseView {
        void dynamicListSuccess(SingleFriendCircles.DataBean data);

        void alterBackgroundFail();

        void onGetDynamicListFail();

        void error();
    }

    interface Presenter {
        void getDynamicList(String userId, String fcId, int type);
    }
}
