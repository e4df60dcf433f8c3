/*
 * Carries the paged work-message list that LatestMessagePresenter passes straight to the view
 * through getData. getData turns a missing list into a new empty one, so a response without data
 * still gives the view an empty list rather than null.
 */
package dorletec.com.workmodule.work.bean.response;

import dorletec.com.workmodule.work.bean.MyWorkMessageBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * @describe 消息列表()
 */

public class WorkMessageResult implements Serializable{

    private int state;
    private List<MyWorkMessageBean> data;//工作消息数据



    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }



    public List<MyWorkMessageBean> getData() {
        return data==null?new ArrayList<MyWorkMessageBean>():data;
    }

    public void setData(List<MyWorkMessageBean> data) {
        this.data = data;
    }

    @Override
    public String toString() {
        // The list is printed under the label workMessageBeanList, not data.
        return "WorkMessageResult{" +
                "state=" + state +
                ", workMessageBeanList=" + data +
                '}';
    }
}
