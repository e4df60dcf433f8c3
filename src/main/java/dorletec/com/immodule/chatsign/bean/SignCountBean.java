package dorletec.com.immodule.chatsign.bean;

import com.zenvatra.corelib.bean.BaseModule;

/**
 * Answer of the user's sign-in count in a group (IMHttpUtils.getMySignDetails).
 */
public class SignCountBean extends BaseModule<Object> {
}
