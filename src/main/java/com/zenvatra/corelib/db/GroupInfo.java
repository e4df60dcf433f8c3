package com.zenvatra.corelib.db;

import com.google.gson.annotations.SerializedName;
import com.zenvatra.corelib.bean.BaseModule;

import org.litepal.crud.DataSupport;

/**
 * A group as the server sends it. GroupInfoBean rows are cached per signed-in user (ownId); the
 * group's id is kept in column circleId.
 */
public class GroupInfo extends BaseModule<GroupInfo.DataBean> {

    public static class DataBean {

        public static class GroupInfoBean extends DataSupport {
            private String ownId;
            @SerializedName("id")
            private String circleId;
            private String name;
            private String avatar;

            public void setOwnId(String ownId) {
                this.ownId = ownId;
            }

            public String getId() {
                return circleId;
            }

            public String getName() {
                return name;
            }

            public String getAvatar() {
                return avatar;
            }
        }
    }
}
