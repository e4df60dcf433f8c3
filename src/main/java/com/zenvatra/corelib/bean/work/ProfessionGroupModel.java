package com.zenvatra.corelib.bean.work;

import java.io.Serializable;

/** A profession group of a user. */
public class ProfessionGroupModel implements Serializable {
    private String groupName;

    public String getGroupName() {
        return groupName;
    }
}
