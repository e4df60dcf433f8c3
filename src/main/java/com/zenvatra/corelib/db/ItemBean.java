package com.zenvatra.corelib.db;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.io.Serializable;
import java.util.List;

/**
 * One cell of the work grid: a title row (item type 1; its icon is the right-hand label) or an
 * item (item type 0). Fixed items carry a work type and a drawable; items from the server carry a
 * type (scene, circle, app …), an icon file id, a url and a parameter.
 */
public class ItemBean implements Serializable {
    private String itemId;
    private String name;
    private String icon;
    private String type;
    private String url;
    private String parameter;
    private int orderPosition;
    private String flag;
    private int itemType;
    private int defaultIcon;
    private String workType;
    private int state;
    private int unReadCount;

    public ItemBean() {
    }

    public ItemBean(String name, int defaultIcon, String workType) {
        this.name = name;
        this.defaultIcon = defaultIcon;
        this.workType = workType;
    }

    public static ItemBean getTitleItem(String id, String name) {
        ItemBean title = new ItemBean();
        title.itemId = id;
        title.name = name;
        title.itemType = 1;
        return title;
    }

    /** The saved form of a list: [{itemId, name, icon, type, url, parameter, orderPosition}, …]. */
    public static String getSaveListData(List<ItemBean> list) {
        JsonArray array = new JsonArray();
        for (ItemBean item : list) {
            JsonObject saved = new JsonObject();
            saved.addProperty("itemId", item.itemId);
            saved.addProperty("name", item.name);
            saved.addProperty("icon", item.icon);
            saved.addProperty("type", item.type);
            saved.addProperty("url", item.url);
            saved.addProperty("parameter", item.parameter);
            saved.addProperty("orderPosition", item.orderPosition);
            array.add(saved);
        }
        return array.toString();
    }

    public String getItemId() {
        return itemId;
    }

    public String getName() {
        return name;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getParameter() {
        return parameter;
    }

    public void setParameter(String parameter) {
        this.parameter = parameter;
    }

    public int getOrderPosition() {
        return orderPosition;
    }

    public void setOrderPosition(int orderPosition) {
        this.orderPosition = orderPosition;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public int getItemType() {
        return itemType;
    }

    public int getDefaultIcon() {
        return defaultIcon;
    }

    public String getWorkType() {
        return workType;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public int getUnReadCount() {
        return unReadCount;
    }

    public void setUnReadCount(int unReadCount) {
        this.unReadCount = unReadCount;
    }
}
