/*
 * Pairs a view that receives PhoneData entries, PhoneInfo system contacts and per-position invite
 * results with a presenter that fetches contacts for a phone string.
 */
package dorletec.com.friendmodule.contract;

import dorletec.com.friendmodule.bean.PhoneData;
import dorletec.com.friendmodule.bean.PhoneInfo;

import com.zenvatra.coreuimodule.base.mvp.BaseContract;

import java.util.List;

public interface PhoneContract {

    interface PhoneView extends BaseContract.BaseView {

        void fail();

        void contactsSuccess(List<PhoneData.DataBean> structures);

        void systemContactsSuccess(List<PhoneInfo> structures);
        void onInviteResult(int position, boolean isSuccess);
    }


    interface PhonePersenter {

        void getContacts(String phone);
    }
}
