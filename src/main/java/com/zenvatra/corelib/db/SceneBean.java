package com.zenvatra.corelib.db;

import com.google.gson.annotations.SerializedName;

import org.litepal.crud.DataSupport;

/**
 * A scene or platform of the user's lists, as the server sends it and as the local table keeps
 * the user's order (rows of one user and list: ownerId, beanType). The scene's id is kept in the
 * column "ids". Type 1 marks the drag-tip row of a list. Natural order: sort number.
 */
public class SceneBean extends DataSupport implements Comparable<SceneBean> {
    @SerializedName("id")
    private String ids;
    private String name;
    private String paths;
    private String icon;
    private String pfId;
    private String zpfId;
    private int type;
    private int sortNumber;
    private String ownerId;
    private String beanType;

    public String getId() {
        return ids;
    }

    public void setId(String id) {
        this.ids = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPaths() {
        return paths;
    }

    public String getIcon() {
        return icon;
    }

    public String getPfId() {
        return pfId;
    }

    public String getZpfId() {
        return zpfId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getSortNumber() {
        return sortNumber;
    }

    public void setSortNumber(int sortNumber) {
        this.sortNumber = sortNumber;
    }

    public void setOwnerId(String ownerId) {
        this.ownerId = ownerId;
    }

    public void setBeanType(String beanType) {
        this.beanType = beanType;
    }

    @Override
    public int compareTo(SceneBean other) {
        return Integer.compare(sortNumber, other.sortNumber);
    }
}
