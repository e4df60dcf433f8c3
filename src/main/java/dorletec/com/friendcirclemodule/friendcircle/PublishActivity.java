/*
 * Composes and publishes a friend-circle post made of text, up to nine pictures and an optional
 * picked place. mList backs the picture grid: real picture paths come first, followed by an "add"
 * sentinel tile that is dropped once pictureCount reaches nine. On publish with pictures, each
 * path is compressed off the main thread and sent to UploadImagePresenter. onUploadImage collects
 * the results in datas and, once one result per picture has arrived, orders them by
 * mUploadFileName and calls PublishPresenter.publish with them as JSON. Text-only posts go
 * straight to publish, and a place chosen in SearchPOIActivity comes back through onActivityResult
 * and is stored as JSON in address.
 */
package dorletec.com.friendcirclemodule.friendcircle;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import dorletec.com.friendcirclemodule.R;
import dorletec.com.friendcirclemodule.friendcircle.adapter.PublishPictureAdapter;
import dorletec.com.friendcirclemodule.friendcircle.contact.PublishContact;
import dorletec.com.friendcirclemodule.friendcircle.listener.OnRecyclerItemClickListener;
import dorletec.com.friendcirclemodule.friendcircle.presenter.PublishPresenter;
import dorletec.com.mapmodule.bean.LocationDataBean;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.zenvatra.corelib.event.UIEvent;
import com.zenvatra.corelib.utils.BitmapLoader;
import com.zenvatra.corelib.utils.LogUtils;
import com.zenvatra.corelib.utils.StringUtils;
import com.zenvatra.corelib.utils.UiUtil;
import com.zenvatra.corelib.utils.image.BaseImageUtils;
import com.zenvatra.corelib.utils.image.ImageBean;
import com.zenvatra.coreuimodule.base.activity.MyBaseRxActivity;
import com.zenvatra.coreuimodule.base.bigimage.BigPicScanActivity;
import com.zenvatra.coreuimodule.base.mvp.RxPresenter;
import com.zenvatra.coreuimodule.base.utils.CommonDialogUtils;
import com.zenvatra.coreuimodule.base.utils.image.UploadImageContract;
import com.zenvatra.coreuimodule.base.utils.image.UploadImagePresenter;
import com.dorletec.intelligent.emojimodule.widget.EmojiconView;
import com.hai.mediapicker.entity.Photo;
import com.hai.mediapicker.util.GalleryFinal;
import com.tbruyelle.rxpermissions.RxPermissions;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * 发表朋友圈
 */
public class PublishActivity extends MyBaseRxActivity implements View.OnClickListener, PublishContact.PublishView,
        UploadImageContract.IUploadImageView {
    public static final String ARG_DRAWING_START_LOCATION = "arg_drawing_start_location";
    private RecyclerView mRecyclerView;
    private PublishPictureAdapter mPublishPictureAdapter;
    /**
     * Grid data: picture paths at indices 0 to pictureCount-1, then the "add" sentinel while there
     * are fewer than nine pictures.
     */
    private List<String> mList = new ArrayList<>();
    /**
     * Count of real pictures in mList; it is used as the insertion index just before the sentinel
     * and to cap new picks at 9 - pictureCount.
     */
    int pictureCount = 0;
    /**
     * Request code handled in onActivityResult, where a path list is read from the "data" extra.
     */
    private static final int REQUEST_CHOOSE_PIC = 44071;//代表选择照片
    private TextView mTextView;
    private PoiItem poiItem;
    /**
     * Request code for SearchPOIActivity; the matching branch in onActivityResult reads the picked
     * place.
     */
    public static final int LOCATION_DATA = 0x0000029a;
    /**
     * Stays empty until a place is picked, then holds the JSON of a LocationDataBean and is sent
     * to every publish call.
     */
    private String address = ""; //地图地址
    private EditText et_usertel;
    private EmojiconView ev_view;
    /**
     * Passed to publish. It starts as "1" and becomes "2" once either picture upload method runs;
     * a text-only publish sets it back to "1".
     */
    private String type = "1";
    private ScrollView sv_root;
    /**
     * JSON of the ordered upload results, built in onUploadImage; it is still empty for a
     * text-only post.
     */
    private String images = "";
    private UploadImagePresenter uploadImagePresenter;
    /**
     * Local file names in the order uploads were started, so the published image list follows grid
     * order whatever order the results arrive in.
     */
    private List<String> mUploadFileName = new ArrayList<>();
    /**
     * Upload results gathered across onUploadImage calls; cleared before each publish attempt and
     * on failure.
     */
    private List<ImageBean.DataBean> datas = new ArrayList<>();

    @Override
    protected RxPresenter createPresenter() {
        return newPublishPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_publish;
    }

    @Override
    protected void initView() {
        mRecyclerView = findViewById(R.id.recyclerview);
        mTextView = findViewById(R.id.tv_location);
        et_usertel = findViewById(R.id.et_usertel);
        ev_view = findViewById(R.id.ev_view);
        sv_root = findViewById(R.id.sv_root);
        //其他事件监听
        findViewById(R.id.tv_title_right).setOnClickListener(this);
        mTextView.setOnClickListener(this);
        et_usertel.setOnClickListener(this);

        // The emoji panel edits et_usertel, caps input at 500 characters and is laid out against
        // the scroll view.
        ev_view.initView(this, et_usertel);
        ev_view.setMaxInputLength(500);
        ev_view.bindToContent(sv_root);

        mRecyclerView.setLayoutManager(new GridLayoutManager(this, 4));
        // The sentinel is added before the adapter is created, so the grid starts with a single
        // add tile.
        mList.add("add");
        mPublishPictureAdapter = new PublishPictureAdapter(this, mList);

        mRecyclerView.setAdapter(mPublishPictureAdapter);
        mRecyclerView.addOnItemTouchListener(new OnRecyclerItemClickListener(mRecyclerView) {
            @Override
            public void onItemClick(final RecyclerView.ViewHolder vh) {
                // The adapter position indexes straight into mList, so list and grid must stay in
                // step through notifyDataSetChanged.
                int position = vh.getAdapterPosition();
                final String path = mList.get(position);
                // Tapping a real picture opens the full-size viewer with a one-element list at
                // index 0; tapping the sentinel offers camera or gallery.
                if (!TextUtils.equals(path, "add")) {
                    Intent intent = new Intent(PublishActivity.this, BigPicScanActivity.class);
                    ArrayList<String> images = new ArrayList<String>();
                    images.add(path);
                    intent.putExtra("from_images", images);
                    intent.putExtra("image_index", 0);
                    startActivity(intent);
                } else {
                    CommonDialogUtils.showChoosePicDialog(PublishActivity.this,
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    requestTakePicPermissions(false);
                                }
                            }, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // The gallery needs READ_EXTERNAL_STORAGE; if it is denied, a
                                    // dialog pointing to the permission settings is shown instead.
                                    RxPermissions rxPermissions = new RxPermissions(PublishActivity.this);
                                    rxPermissions
                                            .request(Manifest.permission.READ_EXTERNAL_STORAGE)
                                            .subscribe(new Action1<Boolean>() {
                                                @Override
                                                public void call(Boolean granted) {
                                                    if (granted) {
                                                        startPickPicture();
                                                    } else {
                                                        CommonDialogUtils.showSetPermissionDialog(PublishActivity.this, getString(R.string.choosePicPermissionTip));
                                                    }
                                                }
                                            });
                                }
                            });
                }

            }

            @Override
            public void onLongClick(RecyclerView.ViewHolder vh) {
                int position = vh.getAdapterPosition();
                final String path = mList.get(position);
                // Long press only offers deletion for real pictures; the sentinel tile is ignored.
                if (!TextUtils.equals(path, "add")) {
                    CommonDialogUtils.showBottomChooseDialog(R.string.delete_pic, -1, PublishActivity.this, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            //删除该图片
                            mList.remove(path);
                            pictureCount--;
                            // At nine pictures the sentinel had been removed, so deleting one puts
                            // it back at the end; e.g. 9 pictures, delete one, leaves 8 plus
                            // "add".
                            if (!mList.contains("add")) {
                                mList.add("add");
                            }
                            mPublishPictureAdapter.notifyDataSetChanged();
                        }
                    }, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Cancelling the delete dialog only reports "cancel" through
                            // showError.
                            showError("cancel");
                        }
                    });
                }


            }
        });
        sv_root.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                ev_view.hideSoftInput();
                ev_view.setVisibility(View.GONE);
                // Returning false lets the scroll view still handle the touch after the keyboard
                // and emoji panel are hidden.
                return false;
            }
        });
    }

    public void startPickPicture() {
        // The gallery limit is what is left of nine; e.g. with 3 pictures already chosen, at most
        // 6 more can be picked.
        GalleryFinal.selectMedias(this, 1, 9 - pictureCount, new GalleryFinal.OnSelectMediaListener() {
            @Override
            public void onSelected(ArrayList<Photo> photoList) {
                LogUtils.i("aijie", "选择结果：" + photoList);
                List<String> imgs = new ArrayList<String>();
                for (Photo p : photoList) {
                    // Only paths that StringUtils.isPicture accepts are kept, so other media from
                    // the picker are dropped.
                    if (StringUtils.isPicture(p.getPath())) {
                        imgs.add(p.getPath());
                    }
                }
                if (imgs.size() > 0) {
                    // Inserting at pictureCount places the new paths just before the sentinel;
                    // e.g. [a, b, add] with count 2 plus picks c, d gives [a, b, c, d, add] and
                    // count 4.
                    mList.addAll(pictureCount, imgs);
                    mPublishPictureAdapter.notifyDataSetChanged();
                    pictureCount += imgs.size();
                    if (pictureCount == 9) {
                        mList.remove("add");
                    }
                }
            }
        });
    }

    @Override
    protected void initData() {
        // Uploads go through this second presenter, attached to this activity, apart from the
        // PublishPresenter made in createPresenter.
        uploadImagePresenter = new UploadImagePresenter();
        uploadImagePresenter.attachView(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The title bar's right button is the publish action; it hides the keyboard and emoji
        // panel before checking content.
        if (id == R.id.tv_title_right) {
            ev_view.hideSoftInput();
            ev_view.setVisibility(View.GONE);
            checkPublishContent();
        } else if (id == R.id.et_usertel) {
            ev_view.setVisibility(View.VISIBLE);
            ev_view.show();
        } else if (id == R.id.tv_location) {
            // The picked place comes back in onActivityResult under LOCATION_DATA.
            startActivityForResult(new Intent(PublishActivity.this, SearchPOIActivity.class), LOCATION_DATA);
        }
    }

    /**
     * 检查内容
     */
    private void checkPublishContent() {
        // More than one entry means at least one picture besides the sentinel; at nine pictures
        // the sentinel is gone and the size is 9, so this still holds.
        if (mList.size() > 1) {
            showProgress("发布中...");
            onChoosePicResult();
        } else {
            String receiveString = et_usertel.getText().toString().trim();
            // A post without pictures needs non-blank text; the trimmed text is what gets
            // published.
            if (!TextUtils.isEmpty(receiveString)) {
                showProgress("发布中...");
                type = "1";
                ((PublishPresenter) mPresenter).publish(type, receiveString, images, "", "", address, "1", "");
            } else {
                UiUtil.showToast("发送内容不能为空");
            }
        }
    }

    @Override
    public void onChoosePicResult(final String filePath, final Uri uri) {
        // Marks the post as a picture post and appends the compressed copy (scaled to 580x900 and
        // saved locally). The sentinel is removed first so the new file lands before the re-added
        // "add"; at nine pictures no file is added.
        type = "2";
        if (!TextUtils.isEmpty(filePath)) {
            mList.remove("add");
            Bitmap bitmap = BitmapLoader.getBitmapFromFile(filePath, 580, 900);
            String fileName = BitmapLoader.saveBitmapToLocal(PublishActivity.this, bitmap);
            if (pictureCount < 9) {
                pictureCount++;
                mList.add(fileName);
                mList.add("add");
            }
            mPublishPictureAdapter.notifyDataSetChanged();
            if (pictureCount == 9) {
                mList.remove("add");
            }
        }
    }

    private void onChoosePicResult() {
        // With the sentinel removed, mList holds only pictures, so its size is the number of
        // upload results onUploadImage must wait for.
        type = "2";
        mList.remove("add");
        mUploadFileName.clear();
        datas.clear();
        //循环上传，并压缩图片
        Observable.from(mList).subscribeOn(Schedulers.io()).map(new Func1<String, String>() {
            @Override
            public String call(String o) {
                Bitmap bitmap = BitmapLoader.getBitmapFromFile(o, 580, 900);
                return BitmapLoader.saveBitmapToLocal(PublishActivity.this, bitmap);
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<String>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                // Any error while compressing goes to the same failure path as a failed upload,
                // which restores the sentinel and hides progress.
                onUploadImageFailed();
            }

            @Override
            public void onNext(String s) {
                // The file name is recorded before the upload starts, so mUploadFileName follows
                // the grid order.
                String fileNameByFilePath = BaseImageUtils.getFileNameByFilePath(s);
                mUploadFileName.add(fileNameByFilePath);
                uploadImagePresenter.uploadImage(s, fileNameByFilePath);
            }
        });

    }

    @Override
    public void publishSuccess() {
        // Clears the gathered results, posts the "event_sub_friend_circle" UIEvent and closes the
        // screen.
        if (datas != null) {
            datas.clear();
        }
        UiUtil.showToast("发表成功");
        new UIEvent("event_sub_friend_circle").post();
        finish();
    }

    // 监听上传结果。
    @Override
    public void onUploadImage(ImageBean imageBean) {
        // Each upload callback adds its own results; a callback with no data adds nothing, so the
        // count below does not grow for it.
        if (imageBean.getData() != null && imageBean.getData().size() > 0) {
            datas.addAll(imageBean.getData());
        }
        // Publishing waits for one result per picture; e.g. with 3 pictures, after two callbacks
        // datas holds 2 and nothing is sent yet.
        if (datas.size() == mList.size()) {
            List<ImageBean.DataBean> data = new ArrayList<>();
            // Reorders results by matching each recorded file name against the server's original
            // name, so the image JSON follows grid order.
            for (String fileName : mUploadFileName) {
                for (ImageBean.DataBean dataBean : datas) {
                    if (dataBean.getOriginalName().contains(fileName)) {
                        data.add(dataBean);
                    }
                }
            }
            LogUtils.i(data.toString());
            images = imageBean.getGson(data);
            String receiveString = et_usertel.getText().toString();
            ((PublishPresenter) mPresenter).publish(type, receiveString, images, "", "", address, "1", "");
        }
    }

    @Override
    public void onUploadImageFailed() {
        // Resets upload state so a retry starts clean, and restores the sentinel when fewer than
        // nine pictures remain so more can be added.
        mUploadFileName.clear();
        datas.clear();
        if (pictureCount < 9 && !mList.contains("add")) {
            mList.add("add");
            mPublishPictureAdapter.notifyDataSetChanged();
        }
        hideProgress();
        showError("上传失败，请重试");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only successful results are handled; both branches read from data without a null check.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case LOCATION_DATA:
                    poiItem = data.getExtras().getParcelable("location");
                    if (poiItem != null) {
                        // The POI title becomes the label, and its coordinates, snippet and type
                        // are packed into the same LocationDataBean fields
                        // LocationDeatailsActivity reads.
                        final String location = poiItem.getTitle();
                        mTextView.setText(location);
                        LatLonPoint latlon = poiItem.getLatLonPoint();
                        String latitude = String.valueOf(latlon.getLatitude());
                        String longitude = String.valueOf(latlon.getLongitude());
                        LocationDataBean locationDataBean = new LocationDataBean();
                        locationDataBean.setLongitude(longitude);
                        locationDataBean.setLatitude(latitude);
                        locationDataBean.setLocation_detail(location);
                        locationDataBean.setLocation_des(poiItem.getSnippet());
                        locationDataBean.setLocation_type(poiItem.getTypeDes());
                        LogUtils.i(locationDataBean.toString());
                        address = locationDataBean.getGson(locationDataBean);
                    }
                    break;
                case REQUEST_CHOOSE_PIC:
                    ArrayList<String> path = data.getStringArrayListExtra("data");
                    if (path != null && path.size() > 0) {
                        // Works like startPickPicture: paths are inserted before the sentinel,
                        // which is dropped once the count reaches nine.
                        mList.addAll(pictureCount, path);
                        mPublishPictureAdapter.notifyDataSetChanged();
                        pictureCount += path.size();
                        if (pictureCount == 9) {
                            mList.remove("add");
                        }
                    }
                    break;
            }
        }
    }

    @Override
    public void onBackPressed() {
        ev_view.hideSoftInput();
        ev_view.setVisibility(View.GONE);
        String receiveString = et_usertel.getText().toString().trim();
        // Leaves directly only when the trimmed text is empty and the grid holds just the
        // sentinel; otherwise it asks for confirmation, and confirming finishes.
        if (TextUtils.isEmpty(receiveString) && mList.size() <= 1) {
            super.onBackPressed();
        } else {
            CommonDialogUtils.showConfirmDialog(this, "取消", "退出",
                    "是否退出编辑", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            finish();
                        }
                    });
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Hides the soft keyboard for the text field whenever the screen is paused.
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(et_usertel.getWindowToken(), 0);
        }
    }

    /**
     * createPresenter gets its PublishPresenter from here, so a subclass can override this to
     * supply another.
     */
    protected PublishPresenter newPublishPresenter() {
        return new PublishPresenter();
    }
}
