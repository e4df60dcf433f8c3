/*
 * Vibrates the device briefly through the system Vibrator service, and does nothing on devices
 * without a vibrator.
 */
package dorletec.com.immodule.utils;

import android.app.Activity;
import android.content.Context;
import android.os.Vibrator;

/**
 * A short vibration, as feedback to a long press.
 */
public class VibrateUtils {
    /**
     * In milliseconds, as passed to Vibrator.vibrate(long).
     */
    private static final long DURATION = 40;

    public static void vibrate(Activity activity) {
        Vibrator vibrator = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);
        if (vibrator != null && vibrator.hasVibrator()) {
            vibrator.vibrate(DURATION);
        }
    }
}
