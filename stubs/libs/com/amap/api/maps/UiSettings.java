// Stand-in for UiSettings of the AMap map SDK (com.amap.api.maps), which Maven Central does not
// serve: the switches are kept; the stand-in map draws no controls and takes no gestures.
package com.amap.api.maps;

public final class UiSettings {
    boolean zoomControlsEnabled = true;
    boolean allGesturesEnabled = true;

    public void setZoomControlsEnabled(boolean enabled) {
        zoomControlsEnabled = enabled;
    }

    public void setAllGesturesEnabled(boolean enabled) {
        allGesturesEnabled = enabled;
    }
}
