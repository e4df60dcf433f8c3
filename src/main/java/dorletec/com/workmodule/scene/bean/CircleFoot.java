package dorletec.com.workmodule.scene.bean;

import com.zenvatra.corelib.bean.BaseBean;

/**
 * The answer of a group list: data is a JSON text of the rows.
 */
public class CircleFoot extends BaseBean {
}
