/*
 * Pairs a comment list view, given a list of message beans on success or an error call otherwise,
 * with a presenter that fetches comments for a user id.
 */
package dorletec.com.friendcirclemodule.friendcircle.contact;

import dorletec.com.friendcirclemodule.friendcircle.bean.FriendCircleMsg;

import com.zenvatra.coreuimodule.base.mvp.BaseContract;

import java.util.List;

public interface FriendCommentListContract {
    interface FriendCommentView extends BaseContract.BaseView {
        void getCommentsSuccess(List<FriendCircleMsg.DataBean> data);

        void error();

    }

    interface FriendCommentPresenter {
        void getComments(String userId);
    }
}
