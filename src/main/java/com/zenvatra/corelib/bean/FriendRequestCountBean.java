package com.zenvatra.corelib.bean;

/**
 * Answer of the friend-request count: data is the number of requests in the asked status.
 */
public class FriendRequestCountBean extends BaseModule<Integer> {
}
