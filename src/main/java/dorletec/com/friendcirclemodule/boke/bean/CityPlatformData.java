/*
 * Response type whose data is a list of named groups, each holding entries that have an id, a name
 * and a link.
 */
package dorletec.com.friendcirclemodule.boke.bean;

import com.zenvatra.corelib.bean.BaseModule;

import java.io.Serializable;
import java.util.List;

/**
 * A platform's entries, in groups.
 */
public class CityPlatformData extends BaseModule<List<CityPlatformData.DataBean>> {

    /**
     * One named group; child holds its entries. DataBean is Serializable, so a group can be
     * written out whole.
     */
    public static class DataBean implements Serializable {
        private String name;
        private List<ChildBean> child;

        public String getName() {
            return name;
        }

        public List<ChildBean> getChild() {
            return child;
        }

        /**
         * One entry: its id, its name and the link it stands for.
         */
        public static class ChildBean implements Serializable {
            private String id;
            private String name;
            private String link;

            public void setId(String id) {
                this.id = id;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getLink() {
                return link;
            }

            public void setLink(String link) {
                this.link = link;
            }
        }
    }
}
