package dorletec.com.immodule.chatsign.bean;

import com.zenvatra.corelib.bean.BaseModule;

/**
 * Answer of submitting a sign-in (IMHttpUtils.submitSignInfo).
 */
public class PublishSignResultBean extends BaseModule<Object> {
}
