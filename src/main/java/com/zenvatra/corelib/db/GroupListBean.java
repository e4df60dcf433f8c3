package com.zenvatra.corelib.db;

import com.zenvatra.corelib.bean.BaseModule;

import java.util.List;

/**
 * Answer of the user's group list.
 */
public class GroupListBean extends BaseModule<List<GroupInfo.DataBean.GroupInfoBean>> {
}
