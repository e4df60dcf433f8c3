/*
 * Declares an empty class with no fields or methods.
 */
package dorletec.com.friendcirclemodule.widget.pushmsg;

public class PushBean {
}
