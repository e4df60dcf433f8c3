/*
 * Wraps the server's profile answer: the base module's data is a DataBean, whose fields are filled
 * when the answer is parsed and read back through getters. Only nickname, avatar, sex, address and
 * signature have setters, so a profile edit can change those in place. The account id, mobile
 * number, mute flag and the three work lists can only be read here.
 */
package com.zenvatra.corelib.bean;

import com.zenvatra.corelib.bean.work.JobModel;
import com.zenvatra.corelib.bean.work.OrganizationModel;
import com.zenvatra.corelib.bean.work.ProfessionGroupModel;

import java.io.Serializable;
import java.util.List;

/**
 * The logged-in user's profile (cached as JSON under "PersonalInfoBean").
 */
public class PersonalInfoBean extends BaseModule<PersonalInfoBean.DataBean> {

    /**
     * Serializable so the whole profile can be stored or passed as one object. The three work
     * model types it lists are Serializable as well.
     */
    public static class DataBean implements Serializable {
        /**
         * No setter here: the account id only ever comes from the parsed answer.
         */
        private String accId;
        private String nickName;
        /** a JSON array of the uploaded image, "[{"id":...}]", or a file id */
        private String avatar;
        /** "0" man, "1" woman */
        private String sex;
        /** area id */
        private String address;
        private String signature;
        private String mobile;
        /** "0" receives new-message notifications, "1" all sessions muted */
        private String allDisturbed;
        /**
         * These lists stay null unless the answer supplies them, so check for null before
         * iterating. Each getter returns the held list itself, not a copy.
         */
        private List<OrganizationModel> orgList;
        private List<ProfessionGroupModel> professionList;
        private List<JobModel> jobList;

        public String getAccId() {
            return accId;
        }

        public String getNickName() {
            return nickName;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public String getSex() {
            return sex;
        }

        public void setSex(String sex) {
            this.sex = sex;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getSignature() {
            return signature;
        }

        public void setSignature(String signature) {
            this.signature = signature;
        }

        public String getMobile() {
            return mobile;
        }

        public String getAllDisturbed() {
            return allDisturbed;
        }

        public List<OrganizationModel> getOrgList() {
            return orgList;
        }

        public List<ProfessionGroupModel> getProfessionList() {
            return professionList;
        }

        public List<JobModel> getJobList() {
            return jobList;
        }
    }
}
