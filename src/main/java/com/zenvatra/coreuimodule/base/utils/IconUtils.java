package com.zenvatra.coreuimodule.base.utils;

import com.common.coreuimodule.R;

import java.util.HashMap;
import java.util.Map;

/**
 * The flags the app ships for administrative jobs, by job name.
 */
public class IconUtils {
    private static final Map<String, Integer> JOB_FLAGS = new HashMap<>();

    static {
        JOB_FLAGS.put("董事长", R.drawable.icon_job_chairman);
        JOB_FLAGS.put("总经理", R.drawable.icon_job_manager);
    }

    /** The app's flag for the job, or -1 when it has none (the job's own icon is loaded then). */
    public static int getDrawable(String jobName) {
        Integer drawable = jobName == null ? null : JOB_FLAGS.get(jobName);
        return drawable == null ? -1 : drawable;
    }
}
