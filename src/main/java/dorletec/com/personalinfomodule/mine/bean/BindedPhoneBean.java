package dorletec.com.personalinfomodule.mine.bean;

import java.io.Serializable;

/**
 * A phone bound to the account; ismaster 1 marks the default one.
 */
public class BindedPhoneBean implements Serializable {
    private String id;
    private String value;
    private int ismaster;

    public String getId() {
        return id;
    }

    public String getValue() {
        return value;
    }

    public int getIsmaster() {
        return ismaster;
    }

    public void setIsmaster(int ismaster) {
        this.ismaster = ismaster;
    }
}
