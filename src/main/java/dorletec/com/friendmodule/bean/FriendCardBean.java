package dorletec.com.friendmodule.bean;

import com.zenvatra.corelib.bean.BaseModule;

/**
 * Answer of a friend's card.
 */
public class FriendCardBean extends BaseModule<Object> {
}
