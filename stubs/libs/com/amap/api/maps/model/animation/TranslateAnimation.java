// Stand-in for TranslateAnimation of the AMap map SDK (com.amap.api.maps), which Maven Central does
// not serve.
package com.amap.api.maps.model.animation;

import com.amap.api.maps.model.LatLng;

public class TranslateAnimation extends Animation {
    final LatLng target;

    public TranslateAnimation(LatLng target) {
        this.target = target;
    }
}
