package com.zenvatra.coreuimodule.base.zxing;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.util.EnumMap;
import java.util.Map;

/**
 * Draws QR codes (zxing): plain, with a logo in the middle, in colour, over a background. The
 * codes use the highest error correction, so a logo over the middle still reads.
 */
public class QRUtils {

    private static BitMatrix encode(String content, int width) throws WriterException {
        Map<EncodeHintType, Object> hints = new EnumMap<>(EncodeHintType.class);
        hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
        hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);
        hints.put(EncodeHintType.MARGIN, 1);
        return new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, width, width, hints);
    }

    private static Bitmap draw(BitMatrix matrix, int[] darkColors) {
        int width = matrix.getWidth();
        int height = matrix.getHeight();
        int[] pixels = new int[width * height];
        for (int y = 0; y < height; y++) {
            int dark = darkColors[y * darkColors.length / height];
            for (int x = 0; x < width; x++) {
                pixels[y * width + x] = matrix.get(x, y) ? dark : Color.WHITE;
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        return bitmap;
    }

    /** A black and white code width pixels wide. */
    public static Bitmap encodeToQRWidth(String content, int width) throws WriterException {
        return draw(encode(content, width), new int[]{Color.BLACK});
    }

    /** A black and white code with the logo in its middle (at most a fifth of its width). */
    public static Bitmap encodeToQRWithLogo(String content, int width, Bitmap logo) throws WriterException {
        Bitmap code = encodeToQRWidth(content, width);
        if (logo == null) {
            return code;
        }
        int size = Math.min(width / 5, Math.max(logo.getWidth(), logo.getHeight()));
        int left = (code.getWidth() - size) / 2;
        int top = (code.getHeight() - size) / 2;
        new Canvas(code).drawBitmap(logo, null, new Rect(left, top, left + size, top + size), null);
        return code;
    }

    /** A code whose dark modules run from blue at the top through green to red at the bottom. */
    public static Bitmap makeColorQRImage(String content, int width) throws WriterException {
        return draw(encode(content, width), new int[]{Color.rgb(0x15, 0x65, 0xC0), Color.rgb(0x2E, 0x7D, 0x32), Color.rgb(0xC6, 0x28, 0x28)});
    }

    /** The code over the background (stretched to the code's size): the code's light modules let the background through. */
    public static Bitmap addBackground(Bitmap code, Bitmap background) {
        if (background == null) {
            return code;
        }
        int width = code.getWidth();
        int height = code.getHeight();
        Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        canvas.drawBitmap(background, null, new Rect(0, 0, width, height), null);
        int[] pixels = new int[width * height];
        code.getPixels(pixels, 0, width, 0, 0, width, height);
        for (int i = 0; i < pixels.length; i++) {
            if (pixels[i] == Color.WHITE) {
                pixels[i] = Color.argb(0x99, 0xFF, 0xFF, 0xFF);
            }
        }
        canvas.drawBitmap(Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888), 0, 0, null);
        return result;
    }

    /** The drawable resource as a bitmap (drawn at its own size when it is no picture file). */
    public static Bitmap gainBitmap(Context context, int resId) {
        Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), resId);
        if (bitmap != null) {
            return bitmap;
        }
        Drawable drawable = ContextCompat.getDrawable(context, resId);
        if (drawable == null) {
            return null;
        }
        int width = Math.max(1, drawable.getIntrinsicWidth());
        int height = Math.max(1, drawable.getIntrinsicHeight());
        bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        drawable.setBounds(0, 0, width, height);
        drawable.draw(new Canvas(bitmap));
        return bitmap;
    }
}
