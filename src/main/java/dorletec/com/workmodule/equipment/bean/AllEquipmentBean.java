package dorletec.com.workmodule.equipment.bean;

import com.zenvatra.corelib.bean.BaseBean;

/**
 * The answer of all the user's devices: data is a JSON text of the devices.
 */
public class AllEquipmentBean extends BaseBean {
}
