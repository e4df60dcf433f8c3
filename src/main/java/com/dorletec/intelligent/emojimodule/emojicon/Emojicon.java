package com.dorletec.intelligent.emojimodule.emojicon;

/**
 * A sticker (big emoji) picked in the panel: its file name, local image path, id and description.
 */
public class Emojicon {
    private String id;
    private String name;
    private String bigIconPath;
    private String textDesc;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getBigIconPath() {
        return bigIconPath;
    }

    public void setBigIconPath(String bigIconPath) {
        this.bigIconPath = bigIconPath;
    }

    public String getTextDesc() {
        return textDesc;
    }

    public void setTextDesc(String textDesc) {
        this.textDesc = textDesc;
    }
}
