/*
 * Holds one circle row as read. The id, name, icon and parameter are all text with no setters, so
 * a row does not change after parsing.
 */
package dorletec.com.workmodule.circle.bean;

/**
 * A business circle of the user's common list.
 */
public class CommonlyCircle {
    private String id;
    private String name;
    private String icon;
    private String parameter;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getIcon() {
        return icon;
    }

    public String getParameter() {
        return parameter;
    }
}
