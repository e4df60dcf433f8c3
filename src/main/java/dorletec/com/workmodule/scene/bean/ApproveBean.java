package dorletec.com.workmodule.scene.bean;

import com.zenvatra.corelib.bean.BaseBean;

/**
 * The answer of an approval or scene list: data is a JSON text of the rows.
 */
public class ApproveBean extends BaseBean {
}
