package dorletec.com.workmodule.scene.bean;

/**
 * A scene the user created or joined (checked while being picked).
 */
public class SceneFoot {
    private String flow_id;
    private String flow_name;
    private boolean checked;

    public String getFlow_id() {
        return flow_id;
    }

    public String getFlow_name() {
        return flow_name;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
