package dorletec.com.workmodule.bean.scene;

import com.zenvatra.corelib.bean.BaseBean;

/**
 * The answer of the user's scenes: data is a JSON text of the scenes.
 */
public class MySceneBean extends BaseBean {
}
