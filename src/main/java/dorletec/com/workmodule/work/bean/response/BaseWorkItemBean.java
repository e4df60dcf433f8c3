package dorletec.com.workmodule.work.bean.response;

import com.zenvatra.corelib.bean.BaseBean;

/**
 * The answer of the common-use lists: data is a JSON text of the items.
 */
public class BaseWorkItemBean extends BaseBean {
}
