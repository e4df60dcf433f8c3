package dorletec.com.immodule.bean;

/**
 * The content of a text-and-link message (a vote or an article): title, text, icon and the page.
 */
public class TextAndLinkBean {
    private String title;
    private String voteContent;
    private String icon;
    private String url;

    public String getTitle() {
        return title;
    }

    public String getVoteContent() {
        return voteContent;
    }

    public String getIcon() {
        return icon;
    }

    public String getUrl() {
        return url;
    }
}
