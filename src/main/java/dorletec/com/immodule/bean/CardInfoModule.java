/*
 * Holds a card message's content. It has getters only and no constructor arguments, so each field
 * keeps its Java default (null or 0) unless it is set by reflection.
 */
package dorletec.com.immodule.bean;

/**
 * The content of a card message: the card's owner, look and scores.
 */
public class CardInfoModule {
    private String accId;
    private String cardStyle;
    /**
     * The int fields read as 0 when they are not set; the String fields read as null.
     */
    private int evolutionary;
    private String goldCoins;
    private int collectCount;
    private String photo;
    private String name;
    private int sex;
    private String socialValue;

    public String getAccId() {
        return accId;
    }

    public String getCardStyle() {
        return cardStyle;
    }

    public int getEvolutionary() {
        return evolutionary;
    }

    public String getGoldCoins() {
        return goldCoins;
    }

    public int getCollectCount() {
        return collectCount;
    }

    public String getPhoto() {
        return photo;
    }

    public String getName() {
        return name;
    }

    public int getSex() {
        return sex;
    }

    public String getSocialValue() {
        return socialValue;
    }
}
