package com.zenvatra.corelib.bean.work;

import java.io.Serializable;

/** An organisation a user belongs to. */
public class OrganizationModel implements Serializable {
    private String orgName;

    public String getOrgName() {
        return orgName;
    }
}
