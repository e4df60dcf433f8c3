package dorletec.com.friendcirclemodule.friendcircle.bean;

import com.zenvatra.corelib.bean.BaseModule;

/**
 * Answer of the cover query.
 */
public class FriendCircleBackground extends BaseModule<String> {
}
