package dorletec.com.immodule.chatsign.bean;

import com.zenvatra.corelib.bean.BaseModule;

/**
 * Answer of a group's signed and unsigned members on a day (IMHttpUtils.getGroupSignList).
 */
public class GroupAllSignInfoBean extends BaseModule<Object> {
}
