package dorletec.com.friendcirclemodule.friendcircle.bean;

/**
 * Whether the user may publish an organisation's news.
 */
public class PushPremit {
    private int state;
    private boolean data;

    public int getState() {
        return state;
    }

    public boolean isData() {
        return data;
    }
}
