/*
 * Holds one notification-switch answer. isSuccess is true only for state 1. data carries the
 * switches of one app or scene, named by its id.
 */
package dorletec.com.workmodule.bean;

/**
 * The notification switches of one app or scene ("1" on, "0" off).
 */
public class WorkPermissionBean {
    private int state;
    /**
     * The switches of the answer; read them only after isSuccess has passed.
     */
    private DataBean data;

    public boolean isSuccess() {
        return state == 1;
    }

    public DataBean getData() {
        return data;
    }

    /**
     * Every switch is kept as the text received, so each getter returns it unparsed and turning it
     * into on or off is left to the caller.
     */
    public static class DataBean {
        private String id;
        private String isNotice;
        private String isSound;
        private String isShock;
        private String isMarkIcon;
        private String isCenterShow;
        private String isConversationShow;
        private String isBannerShow;

        public String getId() {
            return id;
        }

        public String getIsNotice() {
            return isNotice;
        }

        public String getIsSound() {
            return isSound;
        }

        public String getIsShock() {
            return isShock;
        }

        public String getIsMarkIcon() {
            return isMarkIcon;
        }

        public String getIsCenterShow() {
            return isCenterShow;
        }

        public String getIsConversationShow() {
            return isConversationShow;
        }

        public String getIsBannerShow() {
            return isBannerShow;
        }
    }
}
