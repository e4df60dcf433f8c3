package com.zenvatra.corelib.db;

import com.zenvatra.corelib.bean.BaseModule;

/**
 * Answer of the friend-detail request: data is the friend.
 */
public class FriendInformation extends BaseModule<FriendList> {
}
