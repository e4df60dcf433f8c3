package dorletec.com.workmodule.bean;

/**
 * A row of the notice settings: a name and its picture.
 */
public class NoticeApplication {
    private String name;
    private int drawable;
    private String avtar;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getDrawable() {
        return drawable;
    }

    public void setDrawable(int drawable) {
        this.drawable = drawable;
    }

    public String getAvtar() {
        return avtar;
    }
}
