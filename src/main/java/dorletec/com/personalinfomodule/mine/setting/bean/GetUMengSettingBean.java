package dorletec.com.personalinfomodule.mine.setting.bean;

import java.io.Serializable;

/**
 * The push setting kept by the server: whether pushes are on.
 */
public class GetUMengSettingBean implements Serializable {
    private boolean state;

    public boolean getState() {
        return state;
    }
}
