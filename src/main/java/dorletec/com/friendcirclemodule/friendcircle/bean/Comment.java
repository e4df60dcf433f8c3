/*
 * Empty type with only a public no-argument constructor.
 */
package dorletec.com.friendcirclemodule.friendcircle.bean;

public class Comment {
    public Comment() {
    }
}
