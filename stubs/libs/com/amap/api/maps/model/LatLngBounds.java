// Stand-in for LatLngBounds of the AMap map SDK (com.amap.api.maps), which Maven Central does not
// serve: the builder keeps the south-west and north-east corners of the points it is given.
package com.amap.api.maps.model;

public final class LatLngBounds {

    public static final class Builder {
        private double south = Double.NaN;
        private double west;
        private double north;
        private double east;

        public Builder include(LatLng point) {
            if (Double.isNaN(south)) {
                south = north = point.latitude;
                west = east = point.longitude;
            } else {
                south = Math.min(south, point.latitude);
                north = Math.max(north, point.latitude);
                west = Math.min(west, point.longitude);
                east = Math.max(east, point.longitude);
            }
            return this;
        }
    }
}
