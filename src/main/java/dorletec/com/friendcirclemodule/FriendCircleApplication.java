/*
 * Configures the shared CoreLib when the process starts. After the multidex base setup, it
 * initialises the library and then sets the network hosts, the file base URL, and the current
 * user's id, session and display name.
 */
package dorletec.com.friendcirclemodule;

import android.support.multidex.MultiDexApplication;

import com.zenvatra.corelib.CoreLib;

public class FriendCircleApplication extends MultiDexApplication {

  @Override
  public void onCreate() {
    super.onCreate();
    CoreLib.init(this);
    CoreLib.initNet("http://server.example","http://office.example");
    CoreLib.setBaseFileUrl("http://server.example");
    CoreLib.setCurrentUserId("YOUR_USER_ID");
    CoreLib.setSession("YOUR_SESSION");
    CoreLib.setCurrentUserName("演示用户");
  }
}
