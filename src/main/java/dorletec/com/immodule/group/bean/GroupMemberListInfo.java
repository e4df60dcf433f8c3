package dorletec.com.immodule.group.bean;

import com.zenvatra.corelib.bean.BaseModule;
import com.zenvatra.corelib.db.GroupMemberBean;

import java.util.List;

/**
 * Answer of a group's member list.
 */
public class GroupMemberListInfo extends BaseModule<List<GroupMemberBean>> {
}
