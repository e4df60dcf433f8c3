/*
 * Shows one sign-in record: the sign id comes from the launching intent, the presenter is asked
 * for that record, and onGetSignList fills in the portrait, name, group, day and time, address,
 * visit target, remark, photos and map. The map stays hidden from initMap until showMap gets a
 * record with positive coordinates; its marker is added one second after the camera moves.
 * Location permission is requested alongside the load, and refusing it opens a dialog whose
 * confirm button goes to the app's settings screen and closes this screen. The activity's resume,
 * pause, save and destroy callbacks are forwarded to the MapView, and each one is skipped while
 * mapView is still null.
 */
package dorletec.com.immodule.chatsign;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import dorletec.com.immodule.R;
import dorletec.com.immodule.chatsign.bean.SignDetails;
import dorletec.com.immodule.chatsign.contract.ISignDetailsContract;
import dorletec.com.immodule.chatsign.presenter.SigeDetailsPresenter;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MarkerOptions;
import com.zenvatra.corelib.http.MySubscribe;
import com.zenvatra.corelib.image.ImageLoaderManager;
import com.zenvatra.corelib.utils.FormatUtils;
import com.zenvatra.corelib.utils.LogUtils;
import com.zenvatra.corelib.utils.ScreenUtils;
import com.zenvatra.corelib.utils.SizeUtils;
import com.zenvatra.corelib.utils.UiUtil;
import com.zenvatra.corelib.utils.image.BaseImageOptions;
import com.zenvatra.corelib.utils.image.BaseImageUtils;
import com.zenvatra.coreuimodule.base.activity.MyBaseRxActivity;
import com.zenvatra.coreuimodule.base.bigimage.BigPicScanActivity;
import com.zenvatra.coreuimodule.base.mvp.RxPresenter;
import com.zenvatra.coreuimodule.base.utils.CommonDialogUtils;
import com.zenvatra.coreuimodule.base.widget.CircleImageView;
import com.hai.mediapicker.view.SquareImageView;
import com.tbruyelle.rxpermissions.RxPermissions;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class SignDetailsActivity extends MyBaseRxActivity implements View.OnClickListener, ISignDetailsContract.IView {

    /**
     * Intent extra read in initView; its value is the only argument of the presenter request in
     * initData.
     */
    public static final String KEY_SIGN_ID = "key_sign_id";
    public static final String KEY_FROM_MEMBER_ID = "key_from_member_id";
    private CircleImageView ivPortrait;
    private TextView tvName;
    private TextView tvGroupName;
    private TextView tv_day;
    private TextView tv_time;
    private TextView tv_location;
    private TextView tv_visit_client;
    private TextView tv_remark;
    private LinearLayout linearLayout;

    /**
     * Null when the launching intent lacks KEY_SIGN_ID; it is passed to the presenter unchanged.
     */
    private String signId;
    private String memberId;

    private MapView mapView;
    private AMap aMap;

    /**
     * Returns the same presenter type as createPresenter; initData casts mPresenter to
     * SigeDetailsPresenter, so any other type here would throw at that cast.
     */
    protected RxPresenter createRxPresenter() {
        return createPresenter();
    }

    @Override
    protected void initMap(Bundle savedInstanceState) {
        mapView = findViewById(R.id.mapView);
        // The MapView must receive onCreate with the saved state before getMap is used below.
        mapView.onCreate(savedInstanceState);
        // Hidden until showMap finds usable coordinates, so a record without a location shows no
        // map.
        hideViews(new View[]{mapView});
        // The null check keeps the existing AMap instance if this runs again.
        if (aMap == null) {
            aMap = mapView.getMap();
            aMap.getUiSettings().setZoomControlsEnabled(false);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_sign_details;
    }

    @Override
    protected void initView() {
        ivPortrait = findViewById(R.id.iv_portrait);
        tvName = findViewById(R.id.tv_name);
        tvGroupName = findViewById(R.id.tv_group_name);
        tv_day = findViewById(R.id.tv_day);
        tv_time = findViewById(R.id.tv_time);
        tv_location = findViewById(R.id.tv_location);
        tv_visit_client = findViewById(R.id.tv_visit_client);
        tv_remark = findViewById(R.id.tv_remark);
        linearLayout = findViewById(R.id.linearLayout);

        // Stored for initData, which sends it to the presenter.
        signId = getIntent().getStringExtra(KEY_SIGN_ID);
    }

    @Override
    protected void initData() {
        // The permission request and the data load start together; the load does not wait for the
        // permission answer.
        getLocationPermission();
        // Hidden again at the start of onGetSignList, whether or not data arrived.
        showProgress();
        ((SigeDetailsPresenter) mPresenter).getSignList(signId);
    }

    private void getLocationPermission() {
        RxPermissions rxPermissions = new RxPermissions(this);
        rxPermissions.request(Manifest.permission.ACCESS_FINE_LOCATION)
                .subscribe(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean granted) {
                        // Only refusal is handled; a grant needs no further step because the map
                        // here shows a fixed point rather than the device location.
                        if (!granted) {
                            CommonDialogUtils.showSetPermissionDialog(SignDetailsActivity.this, "需要定位权限", null, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // The confirm action opens the app's system settings page and
                                    // finishes this activity, so the user comes back to the
                                    // previous screen.
                                    Intent localIntent = UiUtil.getAppDetailSettingIntent(SignDetailsActivity.this);
                                    startActivity(localIntent);
                                    finish();
                                }
                            });
                        }
                    }
                });
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mapView != null)
            mapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mapView != null)
            mapView.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (mapView != null)
            mapView.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        // The map is destroyed before the base class tears the activity down.
        if (mapView != null)
            mapView.onDestroy();
        super.onDestroy();
    }

    protected SigeDetailsPresenter createPresenter() {
        return new SigeDetailsPresenter();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            default:
                break;
        }
    }

    @Override
    public void onGetSignList(SignDetails.DataBean dataBean) {
        // With a null dataBean only the progress is hidden, and every view keeps its layout
        // default.
        hideProgress();
        if (dataBean != null) {
            LogUtils.logL("sign_debug", dataBean.toString());

            // Runs first; showMap returns at once for non-positive coordinates, and the rest of
            // the fields are filled either way.
            showMap(dataBean.getLatitude(), dataBean.getLongitude());

            String userRealName = dataBean.getUserRealName();
            // Empty name, group and address are shown as blank text, while an empty visit target
            // or remark hides its view entirely.
            tvName.setText(TextUtils.isEmpty(userRealName) ? "" : userRealName);
            String userPhoto = dataBean.getUserPhoto();
            // Without a photo id a built-in default portrait is shown instead of loading a URL.
            if (!TextUtils.isEmpty(userPhoto)) {
                String url = BaseImageUtils.getImageUrl(userPhoto, 1);
                ImageLoaderManager.getInstance().showImage(BaseImageOptions.getPortraitOptions(ivPortrait, url));
            } else {
                ivPortrait.setImageResource(R.drawable.icon_chat_default_photo_square);
            }
            String groupName = dataBean.getGroupName();
            tvGroupName.setText(TextUtils.isEmpty(groupName) ? "" : groupName);
            // signTime is in seconds and is multiplied by 1000 in long arithmetic to get
            // milliseconds, e.g. 90 becomes 90000, before being formatted as month-day and
            // hour-minute.
            long signTime = dataBean.getSignTime();
            String day = FormatUtils.longToDateCommen(signTime * 1000, "MM-dd");
            String time = FormatUtils.longToDateCommen(signTime * 1000, "HH:mm");
            tv_day.setText(day);
            tv_time.setText(time);
            String address = dataBean.getAddress();
            tv_location.setText(TextUtils.isEmpty(address) ? "" : address);
            String ocObject = dataBean.getOcObject();
            // GONE removes the row from the layout, so the rows below move up.
            if (TextUtils.isEmpty(ocObject)) {
                tv_visit_client.setVisibility(View.GONE);
            } else {
                tv_visit_client.setVisibility(View.VISIBLE);
                tv_visit_client.setText(ocObject);
            }
            String remark = dataBean.getContent();
            if (TextUtils.isEmpty(remark)) {
                tv_remark.setVisibility(View.GONE);
            } else {
                tv_remark.setVisibility(View.VISIBLE);
                tv_remark.setText(remark);
            }

            String images = dataBean.getImages();

            // Starts empty so that a record without images reaches initPic with an empty list and
            // the photo area is hidden.
            List<String> picList = new ArrayList<>();

            if (!TextUtils.isEmpty(images)) {
                // Doubled brackets are collapsed before parsing: every "[[" becomes "[" and every
                // "]]" becomes "]", so [["a","b"]] turns into ["a","b"].
                if (images.contains("[[")) {
                    images = images.replaceAll("\\[\\[", "[").replaceAll("]]", "]");
                }
                picList = BaseImageUtils.getImageIdList(images);
            }

            initPic(picList);
        }
    }

    private void showMap(final double latitude, final double longitude) {
        // A latitude or longitude at or below zero counts as no location, and the map stays
        // hidden.
        if (latitude <= 0 || longitude <= 0) {
            return;
        }
        showViews(new View[]{mapView});
        // Clearing first keeps a repeated callback from stacking a second marker on the map.
        aMap.clear();
        // The camera jumps to the point at zoom level 17 right away; only the marker waits.
        aMap.moveCamera(com.amap.api.maps.CameraUpdateFactory.newLatLngZoom(new com.amap.api.maps.model.LatLng(latitude, longitude), 17));
        // A one-shot timer fires after one second and delivers on the main thread, which is
        // required before the marker is added to the map.
        Observable.timer(1, TimeUnit.SECONDS).compose(this.<Long>bind())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MySubscribe<Long>() {
                    @Override
                    public void onNext(Long aLong) {
                        final LatLng latLng = new LatLng(latitude, longitude);
                        // The marker uses a fixed coordinate icon and cannot be dragged.
                        aMap.addMarker(new MarkerOptions()
                                .icon(BitmapDescriptorFactory.fromResource(R.drawable.icon_group_sign_coordinate))
                                .position(latLng).draggable(false));
                    }
                });
    }

    private void initPic(List<String> picList) {
        // A null or empty list hides the container; otherwise its old children are removed first
        // so that a second callback does not duplicate the photos.
        if (picList != null && picList.size() > 0) {
            linearLayout.setVisibility(View.VISIBLE);
            linearLayout.removeAllViews();
            initImgaesView(picList, linearLayout);
        } else
            linearLayout.setVisibility(View.GONE);
    }


    /**
     * 初始化数据
     *
     * @param picList 图片集合
     * @param ll      布局
     */
    public void initImgaesView(final List<String> picList, LinearLayout ll) {
        // Exactly one image gets the single large view; two or more get the grid, which is built
        // only on API 19 and above, and below that the container is left visible but empty.
        switch (picList.size()) {
            case 1:
                initSingle(picList.get(0), ll);
                break;
            default:
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    initFour(picList, ll);
                }
        }
    }

    /**
     * 初始化单图
     *
     * @param imageId 图片ID
     * @param ll      布局
     */
    private void initSingle(final String imageId, LinearLayout ll) {
        LayoutInflater inflater = LayoutInflater.from(this);
        // Inflated without a parent; the image's layout params are then adjusted and the view is
        // added to ll at the end.
        View view = inflater.inflate(R.layout.item_chat_sign_sigle_image, null);
        ImageView image = view.findViewById(R.id.iv_single);
        //设置图片宽为屏幕1/3
        int screenWidth = ScreenUtils.getScreenWidth(this);
        ViewGroup.LayoutParams layoutParams = image.getLayoutParams();
        layoutParams.width = screenWidth / 3;
        //高度设为-2，按图片自适应
        layoutParams.height = LinearLayout.LayoutParams.WRAP_CONTENT;
        image.setLayoutParams(layoutParams);


        // The width cap is 110 dp converted to pixels, and the height cap is 2.5 times that, i.e.
        // 275 dp.
        int maxCorner = SizeUtils.dp2px(this, 110);
        image.setMaxWidth(maxCorner);
        image.setMaxHeight((int)(maxCorner * 2.5f));

        image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ArrayList<String> imageList = new ArrayList<>();
                // The viewer gets a one-item list with the same size-2 URL that the thumbnail
                // loads.
                imageList.add(BaseImageUtils.getImageUrl(imageId, 2));
                BigPicScanActivity.startActivity(SignDetailsActivity.this, v, imageList);
            }
        });
        String url = BaseImageUtils.getImageUrl(imageId, 2);

        ImageLoaderManager.getInstance().showImage(BaseImageOptions.getCommonOption(image, url, R.drawable.bg_chat_default_image2));
        ll.addView(view);
    }

    /**
     * 初始化四宫格
     *
     * @param picList 图片集合
     * @param ll      布局
     */
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    private void initFour(final List<String> picList, LinearLayout ll) {
        // Each id is turned into a URL with the one-argument getImageUrl; the viewer gets this
        // list, and each cell's display URL passes its entry through getImageUrl again with size
        // 2.
        final ArrayList<String> imageUrls = new ArrayList<>();
        for (String imageId : picList) {
            imageUrls.add(BaseImageUtils.getImageUrl(imageId));
        }
        //四张图片时每行两张，否则每行三张
        int column = 3;
        // Exactly four images use a 2 by 2 grid; any other count uses three columns.
        if (imageUrls.size() == 4) {
            column = 2;
        }
        //行数
        int line = imageUrls.size() % column == 0 ? imageUrls.size() / column : imageUrls.size() / column + 1;
        //循环生成图片
        for (int i = 0; i < line; i++) {
            LinearLayout single = new LinearLayout(this);
            ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            single.setLayoutParams(lp);
            single.setOrientation(LinearLayout.HORIZONTAL);
            // The weight sum is always 3 and each cell has weight 1, so every cell is one third of
            // the row wide; in the four-image grid each row fills two thirds, and a short last row
            // is not stretched.
            single.setWeightSum(3);
            // j walks the column slots of row i, and the bound check skips slots past the end,
            // e.g. with 5 images row 1 tries 3, 4 and 5 and skips 5.
            for (int j = i * column; j < (i + 1) * column; j++) {
                if (j < imageUrls.size()) {
                    SquareImageView image = new SquareImageView(this);
                    image.setScaleType(ImageView.ScaleType.CENTER_CROP);

                    String url = BaseImageUtils.getImageUrl(imageUrls.get(j), 2);
                    ImageLoaderManager.getInstance().showImage(BaseImageOptions.getCommonOption(image, url, R.drawable.bg_chat_default_image2));

                    LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
                    // The top and right margins are 10 raw pixels, not dp.
                    lp1.setMargins(0, 10, 10, 0);
                    single.addView(image, lp1);

                    // A final copy of j is needed for the anonymous listener, which opens the
                    // viewer at that index of imageUrls.
                    final int finalJ = j;
                    image.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            BigPicScanActivity.startActivity(SignDetailsActivity.this, v, imageUrls, finalJ);
                        }
                    });
                }
            }
            ll.addView(single);
        }
    }


}
