package dorletec.com.immodule.socket.response;

/**
 * Password changed (cmd 90): {"dataBody":{"jsonData":{"isAndroidDevice":bool}}}, true when the
 * change came from this kind of device.
 */
public class ChangePwdMessage {
    private String cmdType;
    private DataBodyBean dataBody;

    public DataBodyBean getDataBody() {
        return dataBody;
    }

    public static class DataBodyBean {
        private JsonData jsonData;

        public JsonData getJsonData() {
            return jsonData;
        }
    }

    public static class JsonData {
        private boolean isAndroidDevice;

        public boolean isAndroidDevice() {
            return isAndroidDevice;
        }
    }
}
