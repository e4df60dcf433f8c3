// Stand-in for the UMeng social SDK (com.umeng.socialize), which Maven Central does not serve:
// an image attached to a share, here a drawable resource.
package com.umeng.socialize.media;

import android.content.Context;

public class UMImage {
    private final int resId;

    public UMImage(Context context, int resId) {
        this.resId = resId;
    }
}
