/*
 * Describes one real-time board entry, which RealTimeSettingPresenter parses from a JSON array:
 * identifiers, a link, a name, a creation time, a sort order and two integer flags. The flags are
 * stored as ints but read back as booleans.
 */
package dorletec.com.workmodule.work.bean;

public class RealTimeViewSettingBean {

    private String Id;
    private String AccountSets;
    private String Link;
    private String Name;
    private String CreateTime;
    private int SortCode;
    private int IsDefault;
    private int IsLogin;

    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id = id;
    }

    public String getAccountSets() {
        return AccountSets;
    }

    public void setAccountSets(String AccountSets) {
        this.AccountSets = AccountSets;
    }

    public String getLink() {
        return Link;
    }

    public void setLink(String Link) {
        this.Link = Link;
    }

    public String getName() {
        return Name;
    }

    public void setName(String Name) {
        this.Name = Name;
    }

    public String getCreateTime() {
        return CreateTime;
    }

    public void setCreateTime(String CreateTime) {
        this.CreateTime = CreateTime;
    }

    public int getSortCode() {
        return SortCode;
    }

    public void setSortCode(int SortCode) {
        this.SortCode = SortCode;
    }

    /**
     * True only when the stored value is exactly 1, so 0, 2 and -1 all read as false, and so does
     * an unset field.
     */
    public boolean getIsDefault() {
        return 1 == IsDefault;
    }

    public void setIsDefault(int IsDefault) {
        this.IsDefault = IsDefault;
    }

    /**
     * Follows the same rule as getIsDefault: only a stored 1 yields true.
     */
    public boolean getIsLogin() {
        return 1==IsLogin;
    }

    public void setIsLogin(int IsLogin) {
        this.IsLogin = IsLogin;
    }
}
