package dorletec.com.immodule.bean;

/**
 * The content of a sticker (big emoji) message: the sticker's id, its image (a JSON list of the
 * stored image's data) and title.
 */
public class ChatExpressionBean {
    private String id;
    private String icon;
    private String title;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
