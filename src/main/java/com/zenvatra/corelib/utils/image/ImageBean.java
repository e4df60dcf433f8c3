/*
 * Model of the file server's upload reply: a status, a message and the list of stored files, whose
 * ids and sizes the image helpers read. The fields have only getters, so nothing here changes them
 * after the object is built.
 */
package com.zenvatra.corelib.utils.image;

import com.zenvatra.corelib.utils.GsonUtils;

import java.util.List;

/**
 * The file server's answer to an upload: the stored files' data (id, name, size, image size).
 */
public class ImageBean {
    private int state;
    private boolean success;
    private String message;
    private List<DataBean> data;

    public boolean isSuccess() {
        // A reply counts as a success when either the boolean is true or state equals 1, so a
        // reply that fills only one of the two still passes.
        return success || state == 1;
    }

    public String getMessage() {
        return message;
    }

    public List<DataBean> getData() {
        return data;
    }

    /** The files' data as JSON, as messages carry it. */
    public String getGson(List<DataBean> list) {
        // This method does not read the object's own data; it serialises whichever list is passed
        // in.
        return GsonUtils.parseClassToJson(list);
    }

    public static class DataBean {
        private String id;
        private String originalName;
        private int width;
        private int height;
        private String showSize;
        private String showUnit;

        public String getId() {
            return id;
        }

        public String getOriginalName() {
            return originalName;
        }

        public int getWidth() {
            return width;
        }

        public int getHeight() {
            return height;
        }

        public String getShowSize() {
            return showSize;
        }

        public String getShowUnit() {
            return showUnit;
        }
    }
}
