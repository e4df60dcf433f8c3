package dorletec.com.immodule.bean;

/**
 * An entry above the conversation list: type 1 opens an installed app (or its download page at
 * url), type 2 opens the web page at url.
 */
public class ConvHeaderBean {
    private String name;
    private String url;
    private String icon;
    private int defaultIcon;
    private int type;
    private String packageName;

    public ConvHeaderBean(String name, String url, String icon, int defaultIcon) {
        this.name = name;
        this.url = url;
        this.icon = icon;
        this.defaultIcon = defaultIcon;
    }

    public String getName() {
        return name;
    }

    public String getUrl() {
        return url;
    }

    public String getIcon() {
        return icon;
    }

    public int getDefaultIcon() {
        return defaultIcon;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }
}
