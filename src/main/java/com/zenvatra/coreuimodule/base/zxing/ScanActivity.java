package com.zenvatra.coreuimodule.base.zxing;

import com.common.coreuimodule.R;
import com.zenvatra.coreuimodule.base.activity.CommonBaseActivity;

/**
 * QR code scanning with the camera. A plain stand-in: the camera is a device this host does not
 * have, so the screen only says that no camera is available.
 */
public class ScanActivity extends CommonBaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_scan;
    }
}
