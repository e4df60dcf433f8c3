package dorletec.com.personalinfomodule.mine.bean;

import com.zenvatra.corelib.bean.BaseModule;

import java.io.Serializable;

/**
 * Whether a phone is already bound to an account.
 */
public class CheckMobileIsBindModule extends BaseModule<CheckMobileIsBindModule.DataBean> {

    public static class DataBean implements Serializable {
        private boolean status;

        public boolean isStatus() {
            return status;
        }
    }
}
