/*
 * Requests for a group's notice list and for deleting one notice, with the view callbacks that
 * answer them.
 */
package dorletec.com.immodule.group.contract;

import dorletec.com.immodule.group.bean.GroupNoticeBean;

import com.zenvatra.coreuimodule.base.mvp.BaseContract;

import java.util.List;

public interface IGroupNoticeListContract {
    interface IPresenter {
        void getGroupNoticeList(String groupId, int pageSize);
        /**
         * position is only echoed back to onDeleteGroupNoticeSuccess so the view knows which item
         * was deleted.
         */
        void deleteGroupNotice(int position,String groupId,String noticeId);
    }

    interface IView extends BaseContract.BaseView {
        void onGetGroupNoticeList(List<GroupNoticeBean> list);
        void onDeleteGroupNoticeSuccess(int position);
    }
}
