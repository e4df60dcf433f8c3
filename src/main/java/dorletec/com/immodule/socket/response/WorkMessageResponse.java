package dorletec.com.immodule.socket.response;

/**
 * A work notice (cmd 77); the work tab reads its code.
 */
public class WorkMessageResponse {
    private String cmdType;
    private DataBody dataBody;

    public DataBody getDataBody() {
        return dataBody;
    }

    public static class DataBody {
        private String code;

        public String getCode() {
            return code;
        }
    }
}
