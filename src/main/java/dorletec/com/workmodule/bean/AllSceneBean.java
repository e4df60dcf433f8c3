/*
 * Holds a scene list answer; isSuccess is true only for state 1, and any other state counts as
 * failure.
 */
package dorletec.com.workmodule.bean;

import com.zenvatra.corelib.db.SceneBean;

import java.util.List;

/**
 * The answer of a scene list.
 */
public class AllSceneBean {
    private int state;
    private List<SceneBean> data;

    public boolean isSuccess() {
        return state == 1;
    }

    public List<SceneBean> getData() {
        return data;
    }
}
