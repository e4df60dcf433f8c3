// Stand-in for CameraPosition of the AMap map SDK (com.amap.api.maps), which Maven Central does
// not serve: where the map's camera looks and how near.
package com.amap.api.maps.model;

public final class CameraPosition {
    public final LatLng target;
    public final float zoom;

    public CameraPosition(LatLng target, float zoom) {
        this.target = target;
        this.zoom = zoom;
    }
}
