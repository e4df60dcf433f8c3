/*
 * Holds one approval row as parsed text, and jump_path keeps a snake-case name. Only checked can
 * change after parsing, and it starts false until a picker sets it.
 */
package dorletec.com.workmodule.scene.bean;

/**
 * An approval flow of the user's list (checked while being picked).
 */
public class ApproveData {
    private String id;
    private String name;
    private String icon;
    private String parameter;
    private String jump_path;
    private boolean checked;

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

    public String getJump_path() {
        return jump_path;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
