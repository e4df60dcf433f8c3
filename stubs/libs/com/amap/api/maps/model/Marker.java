// Stand-in for Marker of the AMap map SDK (com.amap.api.maps), which Maven Central does not serve:
// a marker at a map point, or pinned to a screen pixel (then its point is the one under that
// pixel). Animations are kept, not played: nothing is drawn.
package com.amap.api.maps.model;

import android.graphics.Point;

import com.amap.api.maps.Projection;
import com.amap.api.maps.model.animation.Animation;

public final class Marker {
    private final Projection projection;
    private final MarkerOptions options;
    private LatLng position;
    private Point pixel;
    private Animation animation;

    public Marker(MarkerOptions options, Projection projection) {
        this.options = options;
        this.projection = projection;
        this.position = options.position;
    }

    public LatLng getPosition() {
        return pixel != null ? projection.fromScreenLocation(pixel) : position;
    }

    public void setPosition(LatLng position) {
        this.position = position;
        this.pixel = null;
    }

    public void setPositionByPixels(int x, int y) {
        pixel = new Point(x, y);
    }

    public void setAnimation(Animation animation) {
        this.animation = animation;
    }

    public boolean startAnimation() {
        return animation != null;
    }
}
