// Stand-in for CameraUpdate of the AMap map SDK (com.amap.api.maps), which Maven Central does not
// serve.
package com.amap.api.maps;

import com.amap.api.maps.model.CameraPosition;

public final class CameraUpdate {
    final CameraPosition position;

    CameraUpdate(CameraPosition position) {
        this.position = position;
    }
}
