package dorletec.com.workmodule.bean;

import com.zenvatra.corelib.db.AppBean;

import java.util.List;

/**
 * The answer of an app, life, pay or recommend list.
 */
public class AllAppBean {
    private int state;
    private String message;
    private List<AppBean> data;

    public boolean isSuccess() {
        return state == 1;
    }

    public String getMessage() {
        return message;
    }

    public List<AppBean> getData() {
        return data;
    }
}
