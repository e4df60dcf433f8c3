package com.zenvatra.corelib.utils.image;

import com.zenvatra.corelib.bean.BaseModule;

import java.io.Serializable;
import java.util.List;

/**
 * Answer of the file server to an upload: the stored files.
 */
public class ImageBean extends BaseModule<List<ImageBean.DataBean>> {

    public static class DataBean implements Serializable {
        /** file id, turned into a URL by BaseImageUtils.getImageUrl */
        private String id;
        private String originalName;

        public String getId() {
            return id;
        }

        public String getOriginalName() {
            return originalName;
        }
    }
}
