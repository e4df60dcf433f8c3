package com.zenvatra.coreuimodule.base.zxing;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.ImageView;

import com.alibaba.android.arouter.core.LogisticsCenter;
import com.alibaba.android.arouter.exception.NoRouteFoundException;
import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.launcher.ARouter;
import com.common.coreuimodule.R;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.zenvatra.corelib.CoreLib;

import dorletec.com.personalinfomodule.MeTab;
import dorletec.com.personalinfomodule.mine.PersonalInfoActivity;
import dorletec.com.personalinfomodule.mine.minefragment.MineFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class QRCodeActivityTest {
    @Test
    public void showsTheUsersCodeAndScanningItOpensTheUsersProfile() throws Exception {
        MeTab tab = MeTab.loggedIn();
        MineFragment mine = tab.openLoadedPersonalCentre();
        mine.getView().findViewById(dorletec.com.personalinfomodule.R.id.rl_my_info).performClick();
        tab.waitFor(PersonalInfoActivity.class).findViewById(dorletec.com.personalinfomodule.R.id.item_qrCode).performClick();
        QRCodeActivity card = tab.waitFor(QRCodeActivity.class);
        ImageView code = card.findViewById(R.id.sdf_qrcode);
        tab.until(() -> code.getDrawable() != null);
        assertEquals(tab.user.nickName, MeTab.text(card, R.id.tv_nick_name));
        Bitmap bitmap = ((BitmapDrawable) code.getDrawable()).getBitmap();
        String cardText = CoreLib.BASE_H5_URL + CoreLib.QRCODE_LINE_FRIEND + tab.user.id;
        assertEquals(cardText, decode(bitmap));

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        ScanActivity scan = (ScanActivity) tab.host.open(new Intent(RuntimeEnvironment.getApplication(), ScanActivity.class));
        SurfaceView preview = scan.findViewById(R.id.sv_scan);
        for (SurfaceHolder.Callback callback : shadowOf(preview).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceCreated(preview.getHolder());
        }
        shadowOf(camera(scan)).invokePreviewCallback(frame(bitmap, 640, 480));
        Activity profile = tab.waitFor(dorletec.com.friendmodule.friendinfo.FriendInfoActivity.class);
        assertEquals(tab.user.id, profile.getIntent().getStringExtra("friend_id"));
    }

    /** The device's camera: the one the scanner opened. */
    private static Camera camera(ScanActivity scan) throws ReflectiveOperationException {
        Field camera = ScanActivity.class.getDeclaredField("camera");
        camera.setAccessible(true);
        return (Camera) camera.get(scan);
    }

    private static String decode(Bitmap bitmap) throws Exception {
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        RGBLuminanceSource source = new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels);
        // the bitmap holds the code alone: read its grid as drawn (zxing's finder misses about one code
        // in a hundred of these unblurred ones)
        return new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(source)),
                Collections.singletonMap(DecodeHintType.PURE_BARCODE, Boolean.TRUE)).getText();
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
