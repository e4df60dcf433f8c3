/*
 * Read-only job entry filled from the server, exposed through getters only. jobType reads 0 when
 * the answer omits it.
 */
package com.zenvatra.corelib.bean.work;

import java.io.Serializable;

/** A job a user holds. */
public class JobModel implements Serializable {
    private String jobName;
    private int jobType;
    private String jobIcon;

    public String getJobName() {
        return jobName;
    }

    public int getJobType() {
        return jobType;
    }

    public String getJobIcon() {
        return jobIcon;
    }
}
