/*
 * Carries the server's answer to a conversation operation; getDataBody() tells whether it
 * succeeded and which operation it answered.
 */
package dorletec.com.immodule.socket.response;

import java.io.Serializable;

/**
 * Result of a conversation operation (cmd 18): optType "1" pin, "2" unpin, "4" delete.
 */
public class OperateConvResponse {
    private String cmdType;
    private DataBodyBean dataBody;

    public DataBodyBean getDataBody() {
        return dataBody;
    }

    public static class DataBodyBean implements Serializable {
        private boolean status;
        /**
         * This is a string, so compare it with string values, not numbers.
         */
        private String optType;

        public boolean isStatus() {
            return status;
        }

        public String getOptType() {
            return optType;
        }
    }
}
