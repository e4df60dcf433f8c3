/*
 * Creates the Bluetooth client lazily on first request with the library context; synchronized, so
 * concurrent first calls still share one instance.
 */
package dorletec.com.workmodule.equipment;

import com.inuker.bluetooth.library.BluetoothClient;
import com.zenvatra.corelib.CoreLib;

/**
 * The app's one Bluetooth client.
 */
public class ClientManager {
    private static BluetoothClient client;

    public static synchronized BluetoothClient getClient() {
        if (client == null) {
            client = new BluetoothClient(CoreLib.getContext());
        }
        return client;
    }
}
