// Stand-in for MarkerOptions of the AMap map SDK (com.amap.api.maps), which Maven Central does not
// serve.
package com.amap.api.maps.model;

/**
 * Collects marker settings through chained setters that each store a value and return this same
 * object; the stored fields have no public getters.
 */
public final class MarkerOptions {
    BitmapDescriptor icon;
    LatLng position;
    boolean visible = true;
    boolean draggable;
    float anchorU = 0.5f;
    float anchorV = 1f;

    public MarkerOptions icon(BitmapDescriptor icon) {
        this.icon = icon;
        return this;
    }

    public MarkerOptions position(LatLng position) {
        this.position = position;
        return this;
    }

    public MarkerOptions visible(boolean visible) {
        this.visible = visible;
        return this;
    }

    public MarkerOptions draggable(boolean draggable) {
        this.draggable = draggable;
        return this;
    }

    public MarkerOptions anchor(float u, float v) {
        this.anchorU = u;
        this.anchorV = v;
        return this;
    }
}
