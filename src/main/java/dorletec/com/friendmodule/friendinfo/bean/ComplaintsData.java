/*
 * Lists complaint reasons, each with an id and description from the answer and a check flag the
 * screen can set.
 */
package dorletec.com.friendmodule.friendinfo.bean;

import com.zenvatra.corelib.bean.BaseModule;

import java.util.List;

/**
 * Answer of the complaint reasons.
 */
public class ComplaintsData extends BaseModule<List<ComplaintsData.DataBean>> {

    public static class DataBean {
        private String id;
        private String description;
        /**
         * Local selection state that stays false until setCheck changes it.
         */
        private boolean check;

        public String getId() {
            return id;
        }

        public String getDescription() {
            return description;
        }

        public boolean isCheck() {
            return check;
        }

        public void setCheck(boolean check) {
            this.check = check;
        }
    }
}
