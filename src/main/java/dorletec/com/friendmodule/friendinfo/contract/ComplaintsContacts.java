/*
 * Pairs the complaint screen's view with its presenter: the presenter fetches the complaint
 * options and submits a complaint, and the view gets the options through success or a
 * complaintSuccess signal after a submit.
 */
package dorletec.com.friendmodule.friendinfo.contract;

import dorletec.com.friendmodule.friendinfo.bean.ComplaintsData;

import com.zenvatra.coreuimodule.base.mvp.BaseContract;

import java.util.List;

public interface ComplaintsContacts {
    interface ComplaintView extends BaseContract.BaseView {
        void success(List<ComplaintsData.DataBean> list);
        void complaintSuccess();
    }
    interface Presenter {
        void getComplaintList(int page);
        void complaint(String userId, String targetUserId, int type, String content, String images);
    }
}
