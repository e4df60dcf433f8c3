package dorletec.com.immodule.chatsign.bean;

import com.zenvatra.corelib.bean.BaseModule;

/**
 * How many times the user signed in today in a group.
 */
public class SignCountBean extends BaseModule<SignCountBean.SignCount> {

    public static class SignCount {
        private int signSum;

        public int getSignSum() {
            return signSum;
        }
    }
}
