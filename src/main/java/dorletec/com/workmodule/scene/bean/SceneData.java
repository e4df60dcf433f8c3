/*
 * Holds one scene row as read-only text, with the same id, name, icon and parameter shape as a
 * circle row.
 */
package dorletec.com.workmodule.scene.bean;

/**
 * A scene of the user's list.
 */
public class SceneData {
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
