package dorletec.com.friendmodule.bean;

import com.zenvatra.corelib.bean.BaseModule;
import com.zenvatra.corelib.bean.BaseCardInfo;

/**
 * Answer of a friend's card: the friend's expert card and personal card (either may be missing).
 */
public class FriendCardBean extends BaseModule<FriendCardBean.DataBean> {

    public static class DataBean {
        private BaseCardInfo expertsCard;
        private BaseCardInfo personalCard;

        public BaseCardInfo getExpertsCard() {
            return expertsCard;
        }

        public BaseCardInfo getPersonalCard() {
            return personalCard;
        }
    }
}
