package dorletec.com.immodule.bean;

/**
 * An article of a service account's message: title, digest, cover picture and its page.
 */
public class TextAndImgMessage {
    private String title;
    private String digest;
    private String cover = "";
    private String url;

    public String getTitle() {
        return title;
    }

    public String getDigest() {
        return digest;
    }

    public String getCover() {
        return cover;
    }

    public String getUrl() {
        return url;
    }
}
