package dorletec.com.friendmodule.bean;

import com.zenvatra.corelib.bean.BaseModule;
import com.zenvatra.corelib.db.FriendList;

import java.util.List;

/**
 * Answer of the friend list.
 */
public class FriendListData extends BaseModule<List<FriendList>> {
}
