/*
 * Defines the new-friends screen. The presenter loads requests, accepts one at a position with a
 * type and isNet flag, and deletes one. The view gets the list and per-position success or error
 * callbacks.
 */
package dorletec.com.friendmodule.contract;

import dorletec.com.friendmodule.bean.NewsFriendBean;

import com.zenvatra.coreuimodule.base.mvp.BaseContract;

import java.util.List;

/**
 * 新朋友契约类
 */
public interface NewsFriendContract {

    interface INewsFriendView extends BaseContract.BaseView {
        void addError();
        void error(String s);
        void delSuccess(int position, String type);
        void addSuccess(int position, String type);
        void requestSuccess(List<NewsFriendBean.DataBean> list);
    }


    interface INewsFriendPresenter {
        void getRequestList();
        void agreeAdd(int position, String type, boolean isNet);
        void delFriend(int position, String msg);
    }
}
