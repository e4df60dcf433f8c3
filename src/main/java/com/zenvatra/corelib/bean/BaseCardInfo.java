package com.zenvatra.corelib.bean;

/**
 * A person's card as a chat card message carries it: owner, look and scores.
 */
public class BaseCardInfo {
    private String accId;
    private String cardStyle;
    private int evolutionary;
    private String goldCoins;
    private int collectCount;
    private String photo;
    private String name;
    private int sex;
    private String socialValue;

    /** The card's fields as a card message sends them. */
    public static BaseCardInfo transfer(BaseCardInfo card) {
        BaseCardInfo info = new BaseCardInfo();
        info.accId = card.accId;
        info.cardStyle = card.cardStyle;
        info.evolutionary = card.evolutionary;
        info.goldCoins = card.goldCoins;
        info.collectCount = card.collectCount;
        info.photo = card.photo;
        info.name = card.name;
        info.sex = card.sex;
        info.socialValue = card.socialValue;
        return info;
    }
}
