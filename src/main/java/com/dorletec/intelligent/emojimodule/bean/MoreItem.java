/*
 * Plain data for one entry of the chat "more" grid: a label, an image resource id, and the
 * position value reported back when the entry is clicked.
 */
package com.dorletec.intelligent.emojimodule.bean;

public class MoreItem {
    public String name;
    public int imgResource;
    public int position;

    /**
     * position keeps its default 0 here, so clicks on items built this way report 0.
     */
    public MoreItem(String name, int imgResource) {
        this.name = name;
        this.imgResource = imgResource;
    }

    public MoreItem(int position, String name, int imgResource) {
        this.position = position;
        this.name = name;
        this.imgResource = imgResource;
    }
}
