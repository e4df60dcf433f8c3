/*
 * Wraps a single work-message detail response: an integer state and one MyWorkMessageBean payload.
 * isSuccess treats only state 1 as success, so the default 0 of an unset field reads as failure.
 */
package dorletec.com.workmodule.work.bean.response;

import dorletec.com.workmodule.work.bean.MyWorkMessageBean;

/**
 * @describe 工作应用详情
 */

public class WorkMessageAppDetailBean {

    private int state;
    private MyWorkMessageBean data;


    public boolean isSuccess() {
        return 1 == getState();
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public MyWorkMessageBean getData() {
        return data;
    }

    public void setData(MyWorkMessageBean data) {
        this.data = data;
    }


    @Override
    public String toString() {
        // The payload is printed through its own toString.
        return "WorkMessageAppDetailBean{" +
                "state=" + state +
                ", data=" + data +
                '}';
    }
}
