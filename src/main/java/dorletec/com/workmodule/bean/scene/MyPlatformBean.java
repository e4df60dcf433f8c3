/*
 * Holds the user's platforms answer, in which data wraps a scene list. isSuccess is true only for
 * state 1, and message carries the server's text.
 */
package dorletec.com.workmodule.bean.scene;

import com.zenvatra.corelib.db.SceneBean;

import java.util.List;

/**
 * The answer of the user's platforms.
 */
public class MyPlatformBean {
    private int state;
    private String message;
    private DataBean data;

    public boolean isSuccess() {
        return state == 1;
    }

    public String getMessage() {
        return message;
    }

    public DataBean getData() {
        return data;
    }

    /**
     * This extra level matches the data.list nesting of the answer.
     */
    public static class DataBean {
        private List<SceneBean> list;

        public List<SceneBean> getList() {
            return list;
        }
    }
}
