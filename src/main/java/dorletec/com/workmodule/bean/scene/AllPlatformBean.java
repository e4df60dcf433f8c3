/*
 * Holds a platform list answer. isSuccess is true only for state 1, and each DataBean row carries
 * a platform's id, name, type and link as text.
 */
package dorletec.com.workmodule.bean.scene;

import java.io.Serializable;
import java.util.List;

/**
 * The answer of a platform list: each platform with its id, type and link.
 */
public class AllPlatformBean {
    private int state;
    private List<DataBean> data;

    public boolean isSuccess() {
        return state == 1;
    }

    public List<DataBean> getData() {
        return data;
    }

    /**
     * Only the row is Serializable, not the outer answer, so a single row can be passed on its own
     * where Java serialization is needed.
     */
    public static class DataBean implements Serializable {
        private String id;
        private String name;
        private String type;
        private String link;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getType() {
            return type;
        }

        public String getLink() {
            return link;
        }
    }
}
