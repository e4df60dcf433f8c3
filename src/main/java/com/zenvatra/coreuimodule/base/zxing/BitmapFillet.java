/*
 * Builds a rounded-rectangle path with a radius on each corner chosen by the bit mask. The source
 * bitmap, used as a clamped shader, then fills that path on a new ARGB_8888 bitmap of the same
 * size. Pixels outside the path stay transparent.
 */
package com.zenvatra.coreuimodule.base.zxing;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;

/**
 * Rounds the corners of a bitmap: the corners are a mask of TOP_LEFT, TOP_RIGHT, BOTTOM_LEFT,
 * BOTTOM_RIGHT (ALL rounds all four).
 */
public class BitmapFillet {
    public static final int TOP_LEFT = 1;
    public static final int TOP_RIGHT = 2;
    public static final int BOTTOM_LEFT = 4;
    public static final int BOTTOM_RIGHT = 8;
    public static final int ALL = 15;

    public static Bitmap fillet(Bitmap bitmap, int radius, int corners) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        float r = radius;
        // Path.addRoundRect takes x and y radii for top-left, top-right, bottom-right and
        // bottom-left, in that order; with corners 9 (TOP_LEFT and BOTTOM_RIGHT), indices 0, 1, 4
        // and 5 are r and the rest are 0.
        float[] radii = {
                (corners & TOP_LEFT) != 0 ? r : 0, (corners & TOP_LEFT) != 0 ? r : 0,
                (corners & TOP_RIGHT) != 0 ? r : 0, (corners & TOP_RIGHT) != 0 ? r : 0,
                (corners & BOTTOM_RIGHT) != 0 ? r : 0, (corners & BOTTOM_RIGHT) != 0 ? r : 0,
                (corners & BOTTOM_LEFT) != 0 ? r : 0, (corners & BOTTOM_LEFT) != 0 ? r : 0};
        Path path = new Path();
        path.addRoundRect(new RectF(0, 0, width, height), radii, Path.Direction.CW);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        new Canvas(result).drawPath(path, paint);
        return result;
    }
}
