package dorletec.com.immodule.chatsign.bean;

import com.zenvatra.corelib.bean.BaseModule;

/**
 * Answer of a member's sign-ins in a day or month (IMHttpUtils.getSignDetailsForTimeAndId).
 */
public class SignDetaisList extends BaseModule<Object> {
}
