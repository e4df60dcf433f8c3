/*
 * Contract for the main circle feed: each write action (like, unlike, comment, delete a comment,
 * delete a post) takes a list position and an id, and the view's matching success callback carries
 * that same position back so it can update the right row. The view also exposes its current list
 * and receives feed data, push messages and unread counts, each with a failure path.
 */
package dorletec.com.friendcirclemodule.friendcircle.contact;

import dorletec.com.friendcirclemodule.friendcircle.bean.FriendCircleDomain;
import dorletec.com.friendcirclemodule.friendcircle.bean.FriendComment;
import dorletec.com.friendcirclemodule.friendcircle.bean.PushData;

import com.zenvatra.corelib.db.FriendCircleDynamic;
import com.zenvatra.coreuimodule.base.mvp.BaseContract;

import java.util.List;

public interface IntelligentCircleView {
    interface IntelligentView extends BaseContract.BaseView {
        void getFriendCircleDate(FriendCircleDomain.DataBean data);

        void onGetFriendCircleDateFail();

        List<FriendCircleDomain.DataBean.ListBean> getList();

        void goodSuccess(int position, String fcId);

        void cancelGoodSuccess(int position, String fcId);

        void onCommentSuccess(int position, String fcId, FriendComment data);

        void deleteCommentSuccess(int position, String commentId);

        void delItemSuccess(int position, String fcId);

        void updatePageUnreadCount(boolean needClearCount, FriendCircleDynamic friendCircleDynamic);

        void getPushListError();//没有数据 或者请求失败

        void getPushListSuccess(List<PushData.DataBean> data);
    }

    interface IntelligentCirclePresenter {
        /**
         * @param cacheMode 1 缓存，其他不缓存
         */
        void loadFriendCircleDatas(String userId, String fcId, int type, int cacheMode);

        void setGood(int position, String fcId);

        void comment(int position, String fcId, String content, String replyUserId, String replyMemoName);

        void cancelGood(int position, String fcId);

        void deleteComment(int positionDelComment, String commentId);

        void deleteItem(int position, String fcId);

        /**
         * The implementing presenter reads the stored dynamic record after a short delay and
         * passes needClear unchanged to the view's method of the same name.
         */
        void updatePageUnreadCount(boolean needClear);


    }

}
