// Stand-in for BitmapDescriptor of the AMap map SDK (com.amap.api.maps), which Maven Central does
// not serve: a marker icon, kept as the drawable resource or the view it was made from.
package com.amap.api.maps.model;

import android.view.View;

public final class BitmapDescriptor {
    final int resourceId;
    final View view;

    BitmapDescriptor(int resourceId, View view) {
        this.resourceId = resourceId;
        this.view = view;
    }
}
