// Stand-in for the BluetoothKit library (com.inuker.bluetooth.library), which Maven Central does
// not serve: the application context the library keeps.
package com.inuker.bluetooth.library;

import android.content.Context;

public class BluetoothContext {
    private static Context context;

    public static void set(Context ctx) {
        context = ctx == null ? null : ctx.getApplicationContext();
    }

    public static Context get() {
        return context;
    }
}
