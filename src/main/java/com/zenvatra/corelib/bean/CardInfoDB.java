/*
 * Holds one card record that Gson fills from server JSON and that LitePal can store as a table row
 * through the DataSupport base class. The @SerializedName annotations map JSON keys onto fields
 * whose names often differ, and several fields accept more than one key. Accessors only read and
 * write fields, with no checks. Some fields are reached through more than one accessor pair, and a
 * few getters return Object instead of String.
 */
package com.zenvatra.corelib.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import org.litepal.crud.DataSupport;

public class CardInfoDB extends DataSupport implements Serializable {

    /**
     * The JSON key "id" fills cardId, and getId and setId read and write it; no accessor carries
     * the cardId name.
     */
    @SerializedName("id")
    private String cardId;
    private String name;
    @SerializedName("num")
    private String cardCode;
    /**
     * Unannotated fields such as sex take the JSON key equal to their own name, and an int keeps 0
     * when that key is absent.
     */
    private int sex;
    /**
     * Gson reads either "accId" or "pfAccId" into this field, while serializing always writes
     * "accId".
     */
    @SerializedName(value = "accId", alternate = {"pfAccId"})
    private String accId;
    @SerializedName(value = "social")
    private String socialValue;
    /**
     * Keys "light", "evolution" and "charm" fill these ints; a missing key leaves 0, which cannot
     * be told apart from a real zero.
     */
    @SerializedName(value = "light")
    private int lightNo;
    @SerializedName(value = "evolution")
    private int evolutionary;
    @SerializedName(value = "charm")
    private int charmValue;
    @SerializedName(value = "region")
    private String address;
    @SerializedName("employeesNum")
    private String staffNum;
    /**
     * Five JSON keys land in phone: "mobile" and the four photo keys listed as alternates. If one
     * object holds several of them, the one read last wins, and serializing writes "mobile".
     */
    @SerializedName(alternate = {"cityPhoto", "personalPhoto", "enterprisePhoto", "expertPhoto"},value = "mobile")
    private String phone;
    private String email;
    /**
     * Filled from "headPic"; getPhoto/setPhoto and getCityPhoto/setCityPhoto all use this one
     * field, so a JSON "cityPhoto" key never reaches it, since that key goes to phone.
     */
    @SerializedName("headPic")
    private String photo;
    private String product;
    /**
     * Labels come from "labels", "mainProduct" or "cityLabel"; getLabel/setLabel and
     * getlabel/setlabel both read and write this same field.
     */
    @SerializedName(alternate = {"mainProduct","cityLabel"},value = "labels")
    private String labels;
    @SerializedName("createName")
    private String cityCreater;
    /**
     * The JSON key "createTime" fills this String, not the long createTime below, which takes
     * "cardCreateTime"; {"createTime":"x","cardCreateTime":5} gives getTime() "x" and
     * getCreateTime() 5.
     */
    @SerializedName("createTime")
    private String time;
    /**
     * Takes the key "collectNum" and is a separate field from collectCount, which takes
     * "collectCount".
     */
    private int collectNum;
    @SerializedName("cardCreateTime")
    private long createTime;
    private String deleted;
    private String area;
    private String cardStyle;
    private String cardExpetId;
    private String goldCoins;//金币
    private String grade;//等级
    private String cityProfile;//城市简介，个人简介
    private String createUser;//创建人
    private String lastUpdateTime;//最后更新时间
    private String lastUpdateUser;//最后更新人
    private String expertDomain;//专家领域
    private String ownId;
    private String isFavorites;//是否被收藏
    private String enterpriseCreater;//创建人
    private int days;//创建时间（相差天数）
    private String circleId;
    private String isCircleCreate;//是否圈主
    private int collectCount;//被收藏数量

    public String getProduct() {
        return product;
    }

    public void setProduct(String product) {
        this.product = product;
    }

    public int getCollectNum() {
        return collectNum;
    }

    public void setCollectNum(int collectNum) {
        this.collectNum = collectNum;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getCardStyle() {
        return cardStyle;
    }

    public void setCardStyle(String cardStyle) {
        this.cardStyle = cardStyle;
    }

    public String getCardExpetId() {
        return cardExpetId;
    }

    public void setCardExpetId(String cardExpetId) {
        this.cardExpetId = cardExpetId;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public String getExpertDomain() {
        return expertDomain;
    }

    public void setExpertDomain(String expertDomain) {
        this.expertDomain = expertDomain;
    }

    public String getOwnId() {
        return ownId;
    }

    public String getLabel(){
        return labels;
    }

    public void setLabel(String labels){
        this.labels = labels;
    }

    public void setOwnId(String ownId) {
        this.ownId = ownId;
    }

    public String getIsFavorites() {
        return isFavorites;
    }

    public void setIsFavorites(String isFavorites) {
        this.isFavorites = isFavorites;
    }

    public String getEnterpriseCreater() {
        return enterpriseCreater;
    }

    public void setEnterpriseCreater(String enterpriseCreater) {
        this.enterpriseCreater = enterpriseCreater;
    }

    public int getDays() {
        return days;
    }

    public void setDays(int days) {
        this.days = days;
    }

    public String getCircleId() {
        return circleId;
    }

    public void setCircleId(String circleId) {
        this.circleId = circleId;
    }

    public String getIsCircleCreate() {
        return isCircleCreate;
    }

    public void setIsCircleCreate(String isCircleCreate) {
        this.isCircleCreate = isCircleCreate;
    }

    public int getCollectCount() {
        return collectCount;
    }

    public void setCollectCount(int collectCount) {
        this.collectCount = collectCount;
    }

    public String getId() {
        return cardId;
    }

    public void setId(String cardId) {
        this.cardId = cardId;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public String getSocialValue() {
        return socialValue;
    }

    public void setSocialValue(String socialValue) {
        this.socialValue = socialValue;
    }

    public int getLightNo() {
        return lightNo;
    }

    public void setLightNo(int lightNo) {
        this.lightNo = lightNo;
    }

    public String getStaffNum() {
        return staffNum;
    }

    public void setStaffNum(String staffNum) {
        this.staffNum = staffNum;
    }

    public String getGoldCoins() {
        return goldCoins;
    }

    public void setGoldCoins(String goldCoins) {
        this.goldCoins = goldCoins;
    }

    public String getAccId() {
        return accId;
    }

    public void setAccId(String accId) {
        this.accId = accId;
    }

    public String getCardCode() {
        return cardCode;
    }

    public void setCardCode(String cardCode) {
        this.cardCode = cardCode;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }


    public String getCityPhoto() {
        return photo;
    }

    public void setCityPhoto(String photo) {
        this.photo = photo;
    }

    public int getCharmValue() {
        return charmValue;
    }

    public void setCharmValue(int charmValue) {
        this.charmValue = charmValue;
    }

    public int getEvolutionary() {
        return evolutionary;
    }

    public void setEvolutionary(int evolutionary) {
        this.evolutionary = evolutionary;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    /**
     * Returns Object though the field is a String, so callers must cast or call toString;
     * getGrade, getCityProfile, getLastUpdateTime and getLastUpdateUser do the same.
     */
    public Object getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public Object getGrade() {
        return grade;
    }

    public void setGrade(String grade) {
        this.grade = grade;
    }

    public String getlabel() {
        return labels;
    }

    public void setlabel(String label) {
        this.labels = label;
    }

    public Object getCityProfile() {
        return cityProfile;
    }

    public void setCityProfile(String cityProfile) {
        this.cityProfile = cityProfile;
    }

    public String getCityCreater() {
        return cityCreater;
    }

    public void setCityCreater(String cityCreater) {
        this.cityCreater = cityCreater;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public String getCreateUser() {
        return createUser;
    }

    public void setCreateUser(String createUser) {
        this.createUser = createUser;
    }

    public Object getLastUpdateTime() {
        return lastUpdateTime;
    }

    public void setLastUpdateTime(String lastUpdateTime) {
        this.lastUpdateTime = lastUpdateTime;
    }

    public Object getLastUpdateUser() {
        return lastUpdateUser;
    }

    public void setLastUpdateUser(String lastUpdateUser) {
        this.lastUpdateUser = lastUpdateUser;
    }

    public String getDeleted() {
        return deleted;
    }

    public void setDeleted(String deleted) {
        this.deleted = deleted;
    }
}
