package dorletec.com.friendmodule.bean;

import com.zenvatra.corelib.bean.BaseModule;

/**
 * Answer of a user's recent moment photos: pics is a comma-separated list of image ids.
 */
public class PicData extends BaseModule<PicData.DataBean> {

    public static class DataBean {
        private String pics;

        public String getPics() {
            return pics;
        }
    }
}
