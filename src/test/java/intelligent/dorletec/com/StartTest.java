/*
 * Starts the app with no user logged in and checks that the launch ends on LoginActivity, whose
 * shown texts include the login label "登录".
 */
package intelligent.dorletec.com;

import com.dorletec.intelligent.loginmodule.activity.LoginActivity;

import intelligent.dorletec.com.host.AppHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void launcherWithNoSessionShowsLogin() {
        AppHost host = new AppHost();
        host.start();
        LoginActivity login = host.waitFor(LoginActivity.class, 20000);
        assertNotNull("login screen shows", login);
        assertTrue(AppHost.texts(login).contains("登录"));
    }
}
