package dorletec.com.immodule.work.bean;

/**
 * A node of a work flow whose members may complete it.
 */
public class WorkNodeMemberBean {
    private String id;

    public String getId() {
        return id;
    }
}
