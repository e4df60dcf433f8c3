package dorletec.com.immodule.servermessage.bean;

import com.zenvatra.corelib.bean.BaseModule;

/**
 * Answer of a service account's details (IMHttpUtils.getOfficialDetail).
 */
public class OfficialDetailBean extends BaseModule<Object> {
}
