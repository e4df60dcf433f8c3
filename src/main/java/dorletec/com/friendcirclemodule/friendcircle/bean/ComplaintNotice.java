package dorletec.com.friendcirclemodule.friendcircle.bean;

import com.zenvatra.corelib.bean.BaseModule;

/**
 * Answer of the complaint notice query.
 */
public class ComplaintNotice extends BaseModule<Object> {
}
