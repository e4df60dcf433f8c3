package dorletec.com.immodule.chatsign.bean;

import com.zenvatra.corelib.bean.BaseModule;

/**
 * Answer of one sign-in (IMHttpUtils.getSignDetailsForId).
 */
public class SignDetails extends BaseModule<Object> {
}
