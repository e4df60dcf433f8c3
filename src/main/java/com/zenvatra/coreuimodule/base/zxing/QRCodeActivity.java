/*
 * Shows a scannable QR code for either a person (type "0") or a group chat (type "1"), built from
 * intent extras. initView reads the extras and fills the name and hint texts. For a person it also
 * asks the area presenter for the area name, which comes back through onGetAreaNameResult, and
 * then it calls initGroupQC. initGroupQC either shows a group-verification notice or calls
 * createQC, which renders the bitmap on an IO thread in one of four styles chosen by qrStyle and
 * hands it to the image view on the main thread. The title-bar button lets the user cycle qrStyle
 * or reset it, and both paths redraw through createQC.
 */
package com.zenvatra.coreuimodule.base.zxing;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenvatra.corelib.CoreLib;
import com.zenvatra.corelib.http.MySubscribe;
import com.zenvatra.corelib.image.ImageLoaderManager;
import com.zenvatra.corelib.image.glideloader.GlideApp;
import com.zenvatra.corelib.utils.MD5;
import com.zenvatra.corelib.utils.SizeUtils;
import com.zenvatra.corelib.utils.image.BaseImageOptions;
import com.zenvatra.corelib.utils.image.BaseImageUtils;
import com.zenvatra.coreuimodule.base.activity.MyBaseRxActivity;
import com.zenvatra.coreuimodule.base.bean.AreaBean;
import com.zenvatra.coreuimodule.base.mvp.RxPresenter;
import com.zenvatra.coreuimodule.base.utils.CommonDialogUtils;
import com.zenvatra.coreuimodule.base.utils.area.GetAreaListContract;
import com.zenvatra.coreuimodule.base.utils.area.GetAreaListPresenter;
import com.common.coreuimodule.R;

import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class QRCodeActivity extends MyBaseRxActivity implements View.OnClickListener, GetAreaListContract.IGetAreaListView {
    /**
     * Intent extra keys read in initView; TYPE carries the string "0" or "1", and GROUP_IS_SETTING
     * carries a boolean.
     */
    public static final String NAME = "name";
    public static final String ICON_URL = "icon_url";
    public static final String CODE = "code";
    public static final String TYPE = "type";
    public static final String AREA = "area";
    public static final String GROUP_IS_SETTING = "group_is_setting";
    //type 0:用户 1:群聊
    private String from;
    private String icon_url;
    private String code;
    private String name;
    private String area;
    private ImageView sdfImage;
    private TextView tvNickName;
    private TextView tv_setting;
    private TextView tv_content;
    private TextView tvAddress;
    private ImageView sdfQrcode;
    /**
     * Selects the rendering style in createQC, from 0 to 3; it starts at 1, the avatar-logo style,
     * and the title-bar dialog advances it.
     */
    private int qrStyle = 1;
    /**
     * When true for a group, no QR is drawn and the verification notice replaces the hint text.
     */
    private boolean is_setting = false;

    @Override
    protected RxPresenter createPresenter() {
        // createAreaListPresenter is the overridable hook; initView casts mPresenter to
        // GetAreaListPresenter, which that method's return type guarantees.
        return createAreaListPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_qr_code;
    }

    @Override
    protected void initView() {
        sdfImage = findViewById(R.id.sdf_image);
        tvNickName = findViewById(R.id.tv_nick_name);
        tv_setting = findViewById(R.id.tv_setting);
        tvAddress = findViewById(R.id.tv_address);
        tv_content = findViewById(R.id.tv_content);
        sdfQrcode = findViewById(R.id.sdf_qrcode);

        ImageView ivTitleRight = findViewById(R.id.iv_title_right);
        ivTitleRight.setOnClickListener(this);

        // Each extra is read only when present, so an absent one leaves its field null, or
        // is_setting false.
        if (getIntent().hasExtra(ICON_URL)) {
            icon_url = getIntent().getStringExtra(ICON_URL);
        }
        if (getIntent().hasExtra(CODE)) {
            code = getIntent().getStringExtra(CODE);
        }
        if (getIntent().hasExtra(NAME)) {
            name = getIntent().getStringExtra(NAME);
        }
        if (getIntent().hasExtra(TYPE)) {  //0:个人 1:群聊
            from = getIntent().getStringExtra(TYPE);
        }
        if (getIntent().hasExtra(AREA)) {
            area = getIntent().getStringExtra(AREA);
        }
        if (getIntent().hasExtra(GROUP_IS_SETTING)) { //群聊是否开启进群验证
            is_setting = getIntent().getBooleanExtra(GROUP_IS_SETTING, false);
        }
        // A type other than "0" or "1" matches no case, so the name and hint texts stay as in the
        // layout.
        switch (from) {
            case "0":
                tvNickName.setText(TextUtils.isEmpty(name) ? "智人" : name);
                tv_content.setText("扫一扫上面的二维码图案,加我好友");
                ((GetAreaListPresenter) mPresenter).getAreaNameById(area);
                break;
            case "1":
                tvNickName.setText(TextUtils.isEmpty(name) ? "群聊" : name);
                tv_content.setText("扫一扫上面的二维码图案,加入群聊");
                break;
        }
        // code is the QR payload for both types.
        initGroupQC(code);
    }


    private void initGroupQC(String content) {
        // The avatar is loaded for both types, even when no QR is drawn.
        ImageLoaderManager.getInstance().showImage(BaseImageOptions.getPortraitOptions(sdfImage, icon_url));
        switch (from) {
            case "1": //群聊
                if (is_setting) {
                    tv_content.setVisibility(View.GONE);
                    tv_setting.setVisibility(View.VISIBLE);
                    tv_setting.setText("群主已开启进群验证\n只能通过邀请进群");
                } else {
                    // Without verification, a group gets the same QR flow as a person.
                    createQC(content, icon_url);
                    tv_content.setVisibility(View.VISIBLE);
                }
                break;
            case "0": //个人
                tv_setting.setVisibility(View.GONE);
                tv_content.setVisibility(View.VISIBLE);
                createQC(content, icon_url);
                break;
        }
    }

    private void createQC(String content, String icon_url) {
        // Wraps the style so repeated increments cycle through 0 to 3: after style 3, qrStyle++
        // makes 4, and this resets it to 0.
        if (qrStyle > 3) {
            qrStyle = 0;
        }
        // Copied into a final local so the background work uses the style chosen at call time,
        // even if qrStyle changes before it runs.
        final int style = qrStyle;
        Observable.just(content)
                .subscribeOn(Schedulers.io())
                .map(new Func1<String, Bitmap>() {
                    @Override
                    public Bitmap call(String content) {
                        hideProgress();
                        // The hash of payload plus avatar URL is both the key for reading the
                        // stored bitmap and the name passed to saveTempBitmap, so the same inputs
                        // map to the same entry.
                        String md5 = MD5.md5(content + icon_url);
                        // Every style branch replaces this bitmap; it survives only when encoding
                        // throws before bitmap is reassigned, and then it serves as the fallback.
                        Bitmap bitmap = BaseImageUtils.getBitmapFromSDCard(CoreLib.getContext().getExternalFilesDir(Environment.DIRECTORY_PICTURES) + md5 + ".jpg");
                        try {
                            switch (style) {
                                case 0: //无logo颜色单一
                                    bitmap = QRUtils.encodeToQRWidth(content, SizeUtils.dp2px(QRCodeActivity.this, 240));
                                    break;
                                case 1: //带头像logo
                                    // With an avatar URL the avatar is fetched and embedded, and a
                                    // failed or null fetch falls back to a plain QR; with no URL,
                                    // the launcher icon is used as the logo.
                                    if (!TextUtils.isEmpty(icon_url)) {
                                        Bitmap tempIcon = null;
                                        try {
                                            tempIcon = GlideApp.getBitmap(QRCodeActivity.this, icon_url);
                                        } catch (Exception e) {
                                            tempIcon = null;
                                        }
                                        if (tempIcon == null) {
                                            bitmap = QRUtils.encodeToQRWidth(content, SizeUtils.dp2px(QRCodeActivity.this, 240));
                                        } else {
                                            // The avatar is scaled to a 50dp square and rounded
                                            // before being embedded in the 240dp code.
                                            tempIcon = Bitmap.createScaledBitmap(tempIcon, SizeUtils.dp2px(QRCodeActivity.this, 50), SizeUtils.dp2px(QRCodeActivity.this, 50), true);
                                            tempIcon = BitmapFillet.fillet(tempIcon, 30, 15);
                                            bitmap = QRUtils.encodeToQRWithLogo(content, SizeUtils.dp2px(QRCodeActivity.this, 240), tempIcon);
                                        }
                                    } else {
                                        // The launcher icon is decoded unscaled, unlike the avatar
                                        // in the branch above.
                                        Bitmap tempIcon = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher);
                                        bitmap = QRUtils.encodeToQRWithLogo(content, SizeUtils.dp2px(QRCodeActivity.this, 240), tempIcon);
                                    }
                                    break;
                                case 2://无logo彩色
                                    bitmap = QRUtils.makeColorQRImage(content, SizeUtils.dp2px(QRCodeActivity.this, 240));
                                    break;
                                case 3: //带背景二维码
                                    // Style 3 draws a plain 240dp code and combines it with a
                                    // drawable resource as its background.
                                    bitmap = QRUtils.addBackground(QRUtils.encodeToQRWidth(content, SizeUtils.dp2px(QRCodeActivity.this, 240)),
                                            QRUtils.gainBitmap(QRCodeActivity.this, R.drawable.ic_rong_pic_dir));
                                    break;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // Only a non-null result is saved under the hash name.
                        if (bitmap != null) {
                            BaseImageUtils.saveTempBitmap(bitmap, md5);
                        }
                        return bitmap;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .filter(new Func1<Bitmap, Boolean>() {
                    @Override
                    public Boolean call(Bitmap bitmap) {
                        return bitmap != null;
                    }
                })
                .subscribe(new MySubscribe<Bitmap>() {

                    @Override
                    public void onNext(Bitmap bitmap) {
                        // Runs on the main thread because of the observeOn above.
                        sdfQrcode.setImageBitmap(bitmap);
                    }
                });
    }

    @Override
    public void onGetArea(List<AreaBean> areaBeans) {

    }

    @Override
    public void onGetAreaNameResult(String areaName) {
        tvAddress.setText(areaName);
    }


    /**
     * Protected so a subclass can supply its own GetAreaListPresenter.
     */
    protected GetAreaListPresenter createAreaListPresenter() {
        return new GetAreaListPresenter();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_title_right) {
            // The person type offers both a style change and a reset; the group type offers only a
            // style change.
            switch (from) {
                case "0":
                    CommonDialogUtils.showBottomChooseDialog("换个样式", "重置二维码", this,
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // An increment past 3 is wrapped back to 0 inside createQC.
                                    qrStyle++;
                                    createQC(code, icon_url);
                                }
                            }, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Reset hides the code, waits 500 ms, then shows it again and
                                    // redraws with style 1, the avatar-logo style.
                                    sdfQrcode.setVisibility(View.INVISIBLE);
                                    Observable.timer(500, TimeUnit.MILLISECONDS)
                                            .subscribeOn(Schedulers.io())
                                            .observeOn(AndroidSchedulers.mainThread())
                                            .subscribe(new Action1<Long>() {
                                                @Override
                                                public void call(Long aLong) {
                                                    sdfQrcode.setVisibility(View.VISIBLE);
                                                    qrStyle = 1;
                                                    createQC(code, icon_url);
                                                }
                                            });
                                }
                            });
                    break;
                case "1":
                    CommonDialogUtils.showBottomChooseDialog("换个样式", QRCodeActivity.this, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The group option also waits 500 ms before redrawing.
                            Observable.timer(500, TimeUnit.MILLISECONDS)
                                    .subscribeOn(Schedulers.io())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(new Action1<Long>() {
                                        @Override
                                        public void call(Long aLong) {
                                            // With verification on, qrStyle is left unchanged, so the
                                            // next redraw uses the same style.
                                            if (!is_setting) { //未开启进群验证
                                                // The style advances only when verification is off,
                                                // which matches initGroupQC drawing no code in that
                                                // case.
                                                qrStyle++;
                                                createQC(code, icon_url);
                                            }
                                        }
                                    });
                        }
                    });
                    break;
            }
        }
    }
}
