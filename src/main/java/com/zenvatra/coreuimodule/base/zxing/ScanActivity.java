/*
 * Opens the camera only after the preview surface exists and the camera permission is granted.
 * From then on each preview frame arrives in onPreviewFrame. Frames are decoded one at a time on a
 * computation thread, and the result comes back to the main thread. The first text read sets
 * scanned, frees the camera, routes by the text's prefix and closes the screen. releaseCamera may
 * run several times, from surfaceDestroyed, onScanned and onDestroy, because it clears the field
 * after the first release.
 */
package com.zenvatra.coreuimodule.base.zxing;

import android.Manifest;
import android.content.DialogInterface;
import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.common.coreuimodule.R;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.common.HybridBinarizer;
import com.tbruyelle.rxpermissions.RxPermissions;
import com.zenvatra.corelib.CoreLib;
import com.zenvatra.corelib.http.MySubscribe;
import com.zenvatra.corelib.utils.UiUtil;
import com.zenvatra.corelib.utils.router.ARouterUtils;
import com.zenvatra.coreuimodule.base.activity.CommonBaseActivity;
import com.zenvatra.coreuimodule.base.utils.CommonDialogUtils;

import java.io.IOException;
import java.util.Collections;
import java.util.EnumMap;
import java.util.Map;
import java.util.concurrent.Callable;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Scans QR codes with the camera (zxing reads the preview frames). A user's card code (the text
 * QrRouterUtils puts in it) opens that user's profile, a group's code the group's invitation; any
 * other code is named unknown.
 */
public class ScanActivity extends CommonBaseActivity implements SurfaceHolder.Callback, Camera.PreviewCallback {
    /**
     * Preview size asked of the camera; if the camera rejects it, the RuntimeException is caught
     * in openCamera.
     */
    private static final int PREVIEW_WIDTH = 640;
    private static final int PREVIEW_HEIGHT = 480;
    /** What a group's code holds before the group id (GroupInfoActivity). */
    private static final String GROUP_CODE = "circle/front/share/jc-tip?groupId=";

    private Camera camera;
    /**
     * decoding admits one frame at a time; scanned stops all frames after the first read.
     */
    private boolean decoding;
    private boolean scanned;
    private final MultiFormatReader reader = new MultiFormatReader();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_scan;
    }

    @Override
    protected void initView() {
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        hints.put(DecodeHintType.POSSIBLE_FORMATS, Collections.singletonList(BarcodeFormat.QR_CODE));
        hints.put(DecodeHintType.CHARACTER_SET, "UTF-8");
        // Limits the reader to QR codes read as UTF-8.
        reader.setHints(hints);
        SurfaceView preview = findViewById(R.id.sv_scan);
        // The camera needs a surface to preview on, so it is opened from surfaceCreated rather
        // than here.
        preview.getHolder().addCallback(this);
    }

    @Override
    public void surfaceCreated(final SurfaceHolder holder) {
        new RxPermissions(this).request(Manifest.permission.CAMERA)
                .subscribe(new MySubscribe<Boolean>() {
                    @Override
                    public void onNext(Boolean granted) {
                        if (granted) {
                            openCamera(holder);
                        } else {
                            // Without the permission no camera is opened; the dialog's button
                            // opens the app's settings page.
                            CommonDialogUtils.showSetPermissionDialog(ScanActivity.this, "扫一扫需要使用相机，请在设置中打开相机权限", null,
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            startActivity(UiUtil.getAppDetailSettingIntent(ScanActivity.this));
                                        }
                                    });
                        }
                    }
                });
    }

    private void openCamera(SurfaceHolder holder) {
        try {
            camera = Camera.open();
            Camera.Parameters parameters = camera.getParameters();
            parameters.setPreviewSize(PREVIEW_WIDTH, PREVIEW_HEIGHT);
            camera.setParameters(parameters);
            // Turns the preview 90 degrees for a portrait screen.
            camera.setDisplayOrientation(90);
            camera.setPreviewDisplay(holder);
            camera.setPreviewCallback(this);
            camera.startPreview();
        } catch (IOException | RuntimeException e) {
            // Any failure while opening or setting up releases what was opened and closes the
            // screen.
            releaseCamera();
            UiUtil.showToast("无法打开相机");
            finish();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        releaseCamera();
    }

    private void releaseCamera() {
        if (camera != null) {
            // The callback is cleared before stopping, so no frame arrives for a camera that is
            // being released.
            camera.setPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    @Override
    public void onPreviewFrame(final byte[] data, Camera camera) {
        // Frames that arrive while one is being decoded, or after a code was read, are dropped.
        if (decoding || scanned) {
            return;
        }
        decoding = true;
        Camera.Size size = camera.getParameters().getPreviewSize();
        final int width = size.width;
        final int height = size.height;
        Observable.fromCallable(new Callable<String>() {
            @Override
            public String call() {
                // The whole frame is used with no crop and no mirroring; the reader reads
                // luminance from the start of the preview bytes.
                PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, width, height, 0, 0, width, height, false);
                try {
                    return reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source))).getText();
                } catch (ReaderException e) {
                    return null;
                } finally {
                    // Clears the reader's state after every attempt, hit or miss.
                    reader.reset();
                }
            }
        }).subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MySubscribe<String>() {
                    @Override
                    public void onNext(String text) {
                        // Cleared on the main thread, so the next frame is tried; a null text
                        // means no code was found in this frame.
                        decoding = false;
                        // scanned is checked again because a decode could finish after another one
                        // already succeeded.
                        if (text != null && !scanned) {
                            onScanned(text);
                        }
                    }
                });
    }

    private void onScanned(String text) {
        // Set first so that no frame still waiting to be decoded can trigger a second route.
        scanned = true;
        releaseCamera();
        String friendCard = CoreLib.BASE_H5_URL + CoreLib.QRCODE_LINE_FRIEND;
        // A user's code is the card prefix followed by the user id: the prefix plus 123 opens user
        // 123. A bare prefix falls through to the later checks.
        if (text.startsWith(friendCard) && text.length() > friendCard.length()) {
            ARouterUtils.getFriendARouter().goFriendInfoActivity(text.substring(friendCard.length()));
        } else if (text.contains(GROUP_CODE) && !text.endsWith(GROUP_CODE)) {
            // The group id is everything after the first GROUP_CODE, wherever in the text that
            // occurs.
            ARouterUtils.getIMARouter().goGroupInvitedActivity(text.substring(text.indexOf(GROUP_CODE) + GROUP_CODE.length()));
        } else {
            UiUtil.showToast("无法识别的二维码");
        }
        // The screen closes after every read, whether or not the code was understood.
        finish();
    }

    @Override
    protected void onDestroy() {
        releaseCamera();
        super.onDestroy();
    }
}
