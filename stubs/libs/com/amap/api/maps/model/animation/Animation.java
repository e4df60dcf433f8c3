// Stand-in for the marker Animation of the AMap map SDK (com.amap.api.maps), which Maven Central
// does not serve (a renderer: the stand-in plays nothing).
package com.amap.api.maps.model.animation;

import android.view.animation.Interpolator;

public abstract class Animation {
    Interpolator interpolator;
    long duration;

    public void setInterpolator(Interpolator interpolator) {
        this.interpolator = interpolator;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }
}
