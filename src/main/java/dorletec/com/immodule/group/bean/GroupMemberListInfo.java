package dorletec.com.immodule.group.bean;

import com.zenvatra.corelib.bean.BaseModule;
import com.zenvatra.corelib.db.GroupMemberBean;

import java.util.List;

/**
 * The members of a group.
 */
public class GroupMemberListInfo extends BaseModule<List<GroupMemberBean>> {
}
