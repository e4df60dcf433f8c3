package dorletec.com.immodule.bean;

/**
 * The work pages of a group's circle: its approval flow and its scenes.
 */
public class WorkUrl {
    private String flowUrl;
    private String sceneUrl;

    public String getFlowUrl() {
        return flowUrl;
    }

    public String getSceneUrl() {
        return sceneUrl;
    }
}
