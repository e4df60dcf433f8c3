/*
 * Response type whose data is a list of platforms, each with an id, a name and a url.
 */
package dorletec.com.friendcirclemodule.boke.bean;

import com.zenvatra.corelib.bean.BaseModule;

import java.util.List;

/**
 * The platforms of one type.
 */
public class FBean extends BaseModule<List<FBean.DataBean>> {

    public static class DataBean {
        private String id;
        private String name;
        private String url;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getUrl() {
            return url;
        }
    }
}
