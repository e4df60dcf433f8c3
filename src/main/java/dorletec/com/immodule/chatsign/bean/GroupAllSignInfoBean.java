package dorletec.com.immodule.chatsign.bean;

import com.zenvatra.corelib.bean.BaseModule;

import java.util.ArrayList;

/**
 * Who of a group (or of the chosen members) signed in on a day, and who did not.
 */
public class GroupAllSignInfoBean extends BaseModule<GroupAllSignInfoBean.DataBean> {

    public static class DataBean {
        private ArrayList<GroupMemberSignBean> sign;
        private ArrayList<GroupUnSignMemberBean> unSign;
        private int signNum;
        private int unSignNum;

        public ArrayList<GroupMemberSignBean> getSign() {
            return sign;
        }

        public ArrayList<GroupUnSignMemberBean> getUnSign() {
            return unSign;
        }

        public int getSignNum() {
            return signNum;
        }

        public int getUnSignNum() {
            return unSignNum;
        }
    }
}
