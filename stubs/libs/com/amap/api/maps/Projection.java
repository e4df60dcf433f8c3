// Stand-in for Projection of the AMap map SDK (com.amap.api.maps), which Maven Central does not
// serve: Web Mercator pixels (256 px tiles) around the camera target, which sits at the centre of
// the map view.
package com.amap.api.maps;

import android.graphics.Point;

import com.amap.api.maps.model.LatLng;

public final class Projection {
    private final AMap map;

    Projection(AMap map) {
        this.map = map;
    }

    private double worldSize() {
        return 256 * Math.pow(2, map.getCameraPosition().zoom);
    }

    private static double x(double longitude, double size) {
        return (longitude + 180) / 360 * size;
    }

    private static double y(double latitude, double size) {
        double sin = Math.sin(Math.toRadians(latitude));
        return (0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI)) * size;
    }

    public Point toScreenLocation(LatLng latLng) {
        double size = worldSize();
        LatLng center = map.getCameraPosition().target;
        double px = x(latLng.longitude, size) - x(center.longitude, size) + map.view.getWidth() / 2.0;
        double py = y(latLng.latitude, size) - y(center.latitude, size) + map.view.getHeight() / 2.0;
        return new Point((int) Math.round(px), (int) Math.round(py));
    }

    public LatLng fromScreenLocation(Point point) {
        double size = worldSize();
        LatLng center = map.getCameraPosition().target;
        double wx = x(center.longitude, size) + point.x - map.view.getWidth() / 2.0;
        double wy = y(center.latitude, size) + point.y - map.view.getHeight() / 2.0;
        double longitude = wx / size * 360 - 180;
        double latitude = Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * wy / size))));
        return new LatLng(latitude, longitude);
    }
}
