/*
 * Holds the device library answer as a state and data.list rows. It exposes the raw state instead
 * of an isSuccess check.
 */
package dorletec.com.workmodule.equipment.bean;

import java.util.List;

/**
 * The answer of the device library.
 */
public class LibFootEquipment {
    private int state;
    private DataBean data;

    public int getState() {
        return state;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<LibFootDevices> list;

        public List<LibFootDevices> getList() {
            return list;
        }
    }
}
