package dorletec.com.friendmodule.bean;

import com.zenvatra.corelib.bean.BaseModule;

/**
 * Answer of saving a label: data is present when the label was saved.
 */
public class LabelCreateBack extends BaseModule<LabelCreateBack.DataBean> {

    public static class DataBean {
    }
}
