package com.zenvatra.coreuimodule.base.zxing;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.common.coreuimodule.R;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;

import intelligent.dorletec.com.host.AppHost;

import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.Collections;

import static org.robolectric.Shadows.shadowOf;

/** Test support: reads a QR code the app shows, and holds a code up to the app's scanner. */
public final class Codes {

    private Codes() {
    }

    /** The text of the code that the bitmap holds alone. */
    public static String decode(Bitmap bitmap) throws Exception {
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        RGBLuminanceSource source = new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels);
        // read its grid as drawn (zxing's finder misses about one code in a hundred of these unblurred ones)
        return new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(source)),
                Collections.singletonMap(DecodeHintType.PURE_BARCODE, Boolean.TRUE)).getText();
    }

    /** Opens the scanner, with the camera allowed, and holds the code up to its camera for one frame. */
    public static ScanActivity scan(AppHost host, Bitmap code) throws ReflectiveOperationException {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        ScanActivity scan = (ScanActivity) host.open(new Intent(RuntimeEnvironment.getApplication(), ScanActivity.class));
        SurfaceView preview = scan.findViewById(R.id.sv_scan);
        for (SurfaceHolder.Callback callback : shadowOf(preview).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceCreated(preview.getHolder());
        }
        // the device's camera: the one the scanner opened
        Field camera = ScanActivity.class.getDeclaredField("camera");
        camera.setAccessible(true);
        shadowOf((Camera) camera.get(scan)).invokePreviewCallback(frame(code, 640, 480));
        return scan;
    }

    /**
     * A camera frame (NV21) of the code held up in the middle of the view, turned a quarter to the
     * left as the sensor holds it (the screen shows the preview turned 90 degrees back).
     */
    private static byte[] frame(Bitmap code, int width, int height) {
        byte[] frame = new byte[width * height * 3 / 2];
        Arrays.fill(frame, (byte) 200);
        int size = Math.min(code.getWidth(), height - 40);
        int left = (width - size) / 2;
        int top = (height - size) / 2;
        for (int y = 0; y < size; y++) {
            for (int x = 0; x < size; x++) {
                int pixel = code.getPixel((size - 1 - y) * code.getWidth() / size, x * code.getHeight() / size);
                int luminance = (((pixel >> 16) & 0xFF) + ((pixel >> 8) & 0xFF) + (pixel & 0xFF)) / 3;
                frame[(top + y) * width + left + x] = (byte) luminance;
            }
        }
        return frame;
    }
}
