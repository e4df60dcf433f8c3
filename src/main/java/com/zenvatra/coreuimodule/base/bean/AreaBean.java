package com.zenvatra.coreuimodule.base.bean;

import java.io.Serializable;

/**
 * An area of the area tree (province, city, district).
 */
public class AreaBean implements Serializable {
    private String areaId;
    private String name;

    public String getAreaId() {
        return areaId;
    }

    public String getName() {
        return name;
    }
}
