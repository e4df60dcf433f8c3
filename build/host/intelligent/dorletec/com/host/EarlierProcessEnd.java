package intelligent.dorletec.com.host;

import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;

/**
 * Host set-up, not app code: on a device an app's threads end with its process. Robolectric runs
 * every test in one JVM with one main looper, and while it sets up a test it runs that looper once
 * before the test's application exists; work that the earlier test's app left on its way (a timer,
 * a request) could post there then and run with no application. So, as each test's set-up begins,
 * the earlier test's app ends here (AppHost.endProcess).
 */
public class EarlierProcessEnd implements TestEnvironmentLifecyclePlugin {
    @Override
    public void onSetupApplicationState() {
        AppHost.endProcess();
    }
}
