package dorletec.com.friendcirclemodule.friendcircle.bean;

import com.zenvatra.corelib.bean.BaseModule;

/**
 * Answer of the circle's change requests (comment, cancel a like, delete); a comment comes back
 * as data.
 */
public class ChangeRemarks extends BaseModule<FriendComment> {
}
