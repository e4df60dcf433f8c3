package dorletec.com.workmodule.equipment.bean;

import com.zenvatra.corelib.bean.BaseBean;

/**
 * The answer of the user's common devices: data is a JSON text of the devices.
 */
public class CommonlyUsedBean extends BaseBean {
}
