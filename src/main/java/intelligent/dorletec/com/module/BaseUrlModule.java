/*
 * Holds four server base addresses (API, H5, file and socket) and stores them together as one JSON
 * entry under the key "baseUrlModule" through SharedPreferencesUtil. Callers build or edit an
 * instance and call saveToJson to store it. They read it back with getFromJson and remove it with
 * clearJson. Each getter turns a null field into an empty string, so callers can join a path onto
 * it without a null check.
 */
package intelligent.dorletec.com.module;

import com.zenvatra.corelib.utils.SharedPreferencesUtil;

public class BaseUrlModule {

    private String url_api;

    private String url_h5;

    private String url_file;

    private String url_socket;

    public BaseUrlModule(String url_api, String url_h5, String url_file, String url_socket) {
        this.url_api = url_api;
        this.url_h5 = url_h5;
        this.url_file = url_file;
        this.url_socket = url_socket;
    }

    /**
     * Reads the entry that saveToJson writes, so both methods and clearJson must use the same key
     * string.
     */
    public static BaseUrlModule getFromJson() {
        return SharedPreferencesUtil.getInstance().getFromJson("baseUrlModule", BaseUrlModule.class);
    }

    public static void clearJson() {
        SharedPreferencesUtil.getInstance().clearJson("baseUrlModule");
    }

    public String getUrl_api() {
        return url_api==null?"":url_api;
    }

    public void setUrl_api(String url_api) {
        this.url_api = url_api;
    }

    public String getUrl_h5() {
        return url_h5==null?"":url_h5;
    }

    public void setUrl_h5(String url_h5) {
        this.url_h5 = url_h5;
    }

    public String getUrl_file() {
        return url_file==null?"":url_file;
    }

    public void setUrl_file(String url_file) {
        this.url_file = url_file;
    }

    public String getUrl_socket() {
        return url_socket==null?"":url_socket;
    }

    public void setUrl_socket(String url_socket) {
        this.url_socket = url_socket;
    }

    @Override
    public String toString() {
        return "BaseUrlModule{" +
                "url_api='" + url_api + '\'' +
                ", url_h5='" + url_h5 + '\'' +
                ", url_file='" + url_file + '\'' +
                ", url_socket='" + url_socket + '\'' +
                '}';
    }

    public void saveToJson() {
        SharedPreferencesUtil.getInstance().saveJson("baseUrlModule", this);
    }
}
