/*
 * Empty type with no fields or methods, so it holds no data.
 */
package dorletec.com.friendcirclemodule.friendcircle.bean;

public class FriendCirclePhoto {
}
