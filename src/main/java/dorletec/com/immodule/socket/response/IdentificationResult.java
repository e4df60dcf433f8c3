package dorletec.com.immodule.socket.response;

/**
 * Authentication answer (cmd 2), heartbeat answer (cmd 8) and sign-off answer (cmd 20, whose
 * body carries status).
 */
public class IdentificationResult {
    private String cmdType;
    private DataBody dataBody;

    public String getCmdType() {
        return cmdType;
    }

    public DataBody getDataBody() {
        return dataBody;
    }

    public static class DataBody {
        private boolean status;

        public boolean isStatus() {
            return status;
        }
    }
}
