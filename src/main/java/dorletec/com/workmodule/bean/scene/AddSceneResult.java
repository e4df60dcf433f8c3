package dorletec.com.workmodule.bean.scene;

/**
 * The answer of adding or removing a scene.
 */
public class AddSceneResult {
    private int state;

    public boolean isSuccess() {
        return state == 1;
    }
}
