/*
 * Publishes a group sign-in. Group, time, location and visit values come from the launching
 * Intent, and the user can attach up to nine pictures in a four-column grid. mList holds the
 * picture paths followed by a literal "add" cell, and picCount counts only the real pictures.
 * Submitting with no pictures calls the presenter's publish at once. Otherwise each picture is
 * rescaled off the main thread and uploaded separately, and the results gather in datas until
 * their count equals mList. They are then ordered by mUploadFileName and published as one images
 * string.
 */
package dorletec.com.immodule.chatsign;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import dorletec.com.immodule.R;
import dorletec.com.immodule.chatsign.adapter.PublishSignAdapter;
import dorletec.com.immodule.chatsign.bean.ChatSignBean;
import dorletec.com.immodule.chatsign.contract.IPublishSignContract;
import dorletec.com.immodule.chatsign.presenter.PublishSignPresenter;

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
import com.zenvatra.coreuimodule.base.widget.OnRecyclerItemClickListener;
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

public class PublishSignActivity extends MyBaseRxActivity implements View.OnClickListener,
        IPublishSignContract.PublishSignView, UploadImageContract.IUploadImageView {
    /**
     * Count of real pictures in mList, kept apart from the list size because the "add" cell may or
     * may not be present; it is also the insert index for new pictures, which always sit before
     * the "add" cell.
     */
    int picCount = 0;

    /**
     * Intent extra keys read in initData; each value is read as a String and may be absent,
     * leaving the matching field null.
     */
    public static final String GROUP_ID = "group_id";
    public static final String GROUP_NAME = "group_name";
    public static final String TIME = "time";
    public static final String LONGITUDE = "longitude";
    public static final String LATITUDE = "latitude";
    public static final String INTEREST_POINT = "interest_point";
    public static final String ADDRESS = "address";
    public static final String VISIT = "visit";

    /**
     * Request code matched in onActivityResult to recognise the picture-choosing result.
     */
    private static final int REQUEST_CHOOSE_PIC = 0xac27;
    private TextView tv_group_name;
    private TextView tv_group_sign_time;
    private TextView tv_group_sign_address;
    private TextView tv_group_sign_visit;
    private RecyclerView rv_phone;
    private TextView tv_submit;

    private PublishSignAdapter publishSignAdapter;
    /**
     * Backing list of the grid adapter: picture paths, then the literal "add" string that click
     * handlers treat as the add-picture button, so a real path equal to "add" would be taken for
     * that button.
     */
    private List<String> mList = new ArrayList<>();
    private UploadImagePresenter uploadImagePresenter;

    private String groupId, groupName, time, longitude, latitude,
            interest_point, address, visit,images;
    private List<String> mUploadFileName = new ArrayList<>();//存放上传的文件名,用于保证上传有序
    private EditText et_content;
    private List<ImageBean.DataBean> datas = new ArrayList<>();//记录图片上传成功的list,只有在这个list中的图片,才进行更新操作


    @Override
    protected RxPresenter createPresenter() {
        return buildPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_publish_sign;
    }

    @Override
    protected void initView() {
        tv_group_name = findViewById(R.id.tv_group_name);
        tv_group_sign_time = findViewById(R.id.tv_group_sign_time);
        tv_group_sign_address = findViewById(R.id.tv_group_sign_address);
        tv_group_sign_visit = findViewById(R.id.tv_group_sign_visit);
        et_content = findViewById(R.id.et_content);
        rv_phone = findViewById(R.id.rv_phone);
        rv_phone.setLayoutManager(new GridLayoutManager(this, 4));
        // The list starts with only the "add" cell, so an empty form shows just the add button.
        mList.add("add");
        publishSignAdapter = new PublishSignAdapter(this, mList);
        rv_phone.setAdapter(publishSignAdapter);

        //图片点击事件
        rv_phone.addOnItemTouchListener(new OnRecyclerItemClickListener(rv_phone) {
            @Override
            public void onItemClick(RecyclerView.ViewHolder vh) {
                int adapterPosition = vh.getAdapterPosition();
                // The adapter position indexes mList directly because the grid shows mList in
                // order.
                String path = mList.get(adapterPosition);
                // A picture cell opens the large-image viewer with a one-item list at index 0; the
                // "add" cell offers camera or gallery instead.
                if (!TextUtils.equals(path, "add")) {
                    Intent intent = new Intent(PublishSignActivity.this, BigPicScanActivity.class);
                    ArrayList<String> sId = new ArrayList<>();
                    sId.add(path);
                    intent.putExtra("from_images", sId);
                    intent.putExtra("image_index", 0);
                    startActivity(intent);
                } else {
                    CommonDialogUtils.showChoosePicDialog(PublishSignActivity.this,
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    requestTakePicPermissions(false);
                                }
                            },
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // The gallery option first asks for read-storage permission
                                    // and picks pictures only when it is granted, otherwise it
                                    // shows the permission tip dialog.
                                    new RxPermissions(PublishSignActivity.this)
                                            .request(Manifest.permission.READ_EXTERNAL_STORAGE)
                                            .subscribe(new Action1<Boolean>() {
                                                @Override
                                                public void call(Boolean granted) {
                                                    if (granted) {
                                                        startPickPicture();
                                                    } else {
                                                        CommonDialogUtils.showSetPermissionDialog(PublishSignActivity.this, getString(R.string.choosePicPermissionTip));
                                                    }
                                                }
                                            });
                                }
                            });
                }
            }

            @Override
            public void onLongClick(RecyclerView.ViewHolder vh) {
                int adapterPosition = vh.getAdapterPosition();
                // Final so the delete listener below can use it after this method returns.
                final String path = mList.get(adapterPosition);

                if (!TextUtils.equals(path, "add")) {
                    CommonDialogUtils.showBottomChooseDialog(R.string.delete_pic, -1, PublishSignActivity.this, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Removes the first entry equal to this path; after a deletion there
                            // are fewer than nine pictures, so the "add" cell is brought back if
                            // it was gone.
                            mList.remove(path);
                            picCount--;
                            if (!mList.contains("add")) {
                                mList.add("add");
                            }
                            publishSignAdapter.notifyDataSetChanged();
                        }
                    }, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            showError("cancel");
                        }
                    });
                }
            }
        });

        //提交按钮
        tv_submit = findViewById(R.id.tv_submit);
        tv_submit.setOnClickListener(this);

        // A separate presenter handles image uploads; this activity implements its view interface,
        // whose callbacks onUploadImage and onUploadImageFailed collect the results.
        uploadImagePresenter = new UploadImagePresenter();
        uploadImagePresenter.attachView(this);
    }


    private void startPickPicture() {
        // The gallery limit is what remains of nine, e.g. with 3 pictures already chosen at most 6
        // more can be picked.
        GalleryFinal.selectMedias(PublishSignActivity.this, 1, 9 - picCount, new GalleryFinal.OnSelectMediaListener() {
            @Override
            public void onSelected(ArrayList<Photo> photos) {
                LogUtils.i("aijie", "选择结果：" + photos);
                List<String> list = new ArrayList<>();
                for (Photo photo : photos) {
                    // Selected media that are not pictures are dropped.
                    if (StringUtils.isPicture(photo.getPath())) {
                        list.add(photo.getPath());
                    }
                }
                if (list.size() > 0) {
                    // Inserting at picCount places new paths before the "add" cell, e.g.
                    // ["a","b","add"] plus c and d gives ["a","b","c","d","add"].
                    mList.addAll(picCount, list);
                    publishSignAdapter.notifyDataSetChanged();
                    picCount = picCount + list.size();
                    // At exactly nine pictures the add cell is removed so no more can be chosen.
                    if (picCount == 9) mList.remove("add");
                }
            }
        });
    }

    @Override
    protected void initData() {
        super.initData();
        // Every extra is optional; missing ones stay null and are passed as such to publish.
        if (getIntent().hasExtra(GROUP_ID)) {
            groupId = getIntent().getStringExtra(GROUP_ID);
        }
        if (getIntent().hasExtra(GROUP_NAME)) {
            groupName = getIntent().getStringExtra(GROUP_NAME);
            tv_group_name.setText(groupName);
        }

        if (getIntent().hasExtra(TIME)) {
            time = getIntent().getStringExtra(TIME);
            tv_group_sign_time.setText(time);
        }

        if (getIntent().hasExtra(LONGITUDE)) {
            longitude = getIntent().getStringExtra(LONGITUDE);
        }

        if (getIntent().hasExtra(LATITUDE)) {
            latitude = getIntent().getStringExtra(LATITUDE);
        }

        if (getIntent().hasExtra(INTEREST_POINT)) {
            interest_point = getIntent().getStringExtra(INTEREST_POINT);
        }

        if (getIntent().hasExtra(ADDRESS)) {
            address = getIntent().getStringExtra(ADDRESS);
            tv_group_sign_address.setText(address);
        }

        if (getIntent().hasExtra(VISIT)) {
            visit = getIntent().getStringExtra(VISIT);
            tv_group_sign_visit.setText(visit);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_submit) {
            // picCount counts only real pictures, whether or not the "add" cell is present.
            if (picCount > 0) {
                uploadPictures();
            } else {
                // With no pictures the sign-in is published at once, with an empty images string.
                String content = et_content.getText().toString().trim();
                showProgress();
                ((PublishSignPresenter) mPresenter).publish(groupId, longitude, latitude, address, interest_point, visit, content,"");
            }
        }
    }


    @Override
    public void publishSuccess(ChatSignBean chatSignBean) {
        // Clearing the upload results lets a later submit start counting from zero.
        if (datas != null) datas.clear();
        Bundle bd = new Bundle();
        bd.putSerializable("chatSignBean", chatSignBean);

        // Other screens get the returned bean in a bundle under "chatSignBean" through this event.
        new UIEvent("event_publish_sign_success").
                setBundle(bd)
                .post();
        // After 500 ms the progress is hidden, a success toast is shown and the screen closes.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                hideProgress();
                UiUtil.showToast("签到成功");
                finish();
            }
        }, 500);
    }

    @Override
    public void fail(String msg) {
        // Partial upload results are dropped so a retry is not compared against stale counts.
        datas.clear();
        hideProgress();
        restoreAddCell();
    }

    /**
     * Brings back the "add" cell that uploadPictures removed, unless nine pictures already fill
     * the grid.
     */
    private void restoreAddCell() {
        if (picCount < 9 && !mList.contains("add")) {
            mList.add("add");
        }
        publishSignAdapter.notifyDataSetChanged();
    }

    protected PublishSignPresenter buildPresenter() {
        return new PublishSignPresenter();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored.
        if (resultCode != Activity.RESULT_OK) return;
        switch (requestCode) {
            case REQUEST_CHOOSE_PIC:
                // Paths arrive under "data" and are inserted before the "add" cell the same way
                // gallery picks are.
                ArrayList<String> strings = data.getStringArrayListExtra("data");
                if (strings != null && strings.size() > 0) {
                    mList.addAll(picCount, strings);
                    publishSignAdapter.notifyDataSetChanged();
                    picCount = picCount + strings.size();
                    if (picCount == 9) mList.remove("add");
                }
                break;
        }
    }


    @Override
    public void onChoosePicResult(String picIconPath, Uri iconCacheUrl) {
        // An empty path means nothing was chosen, so the grid is left alone.
        if (TextUtils.isEmpty(picIconPath)) return;
        // The "add" cell is taken off first so the new path can be appended and "add" put back at
        // the end.
        mList.remove("add");
        // The picture is decoded within 580 by 900 bounds and saved as a new local file, whose
        // path is what the grid shows.
        String path = BitmapLoader.saveBitmapToLocal(PublishSignActivity.this, BitmapLoader.getBitmapFromFile(picIconPath, 580, 900));
        // Example: at 8 pictures the count becomes 9 and the path plus "add" are appended, then
        // the check below removes "add" again.
        if (picCount < 9) {
            picCount += 1;
            mList.add(path);
            mList.add("add");
        }
        publishSignAdapter.notifyDataSetChanged();
        if (picCount == 9) mList.remove("add");
    }


    @Override
    public void onUploadImage(ImageBean imageBean) {
        // Each picture is uploaded on its own, so results accumulate across several calls to this
        // method.
        if (imageBean.getData() != null && imageBean.getData().size() > 0)
            datas.addAll(imageBean.getData());
        LogUtils.i("aijie", "datas.size()==" + datas.size() + "  mList.size()==" + mList.size());
        // mList can be compared with datas here because uploadPictures() removed the "add" cell
        // before uploading, so mList then holds only picture paths. Publishing happens once per
        // round, when the count of uploaded results reaches the count of pictures.
        if (datas.size() == mList.size()) {
            // The result list follows mUploadFileName, the order uploads were started, not the
            // order responses arrived; a result is matched when its original name contains the
            // recorded file name.
            List<ImageBean.DataBean> loadedDatas = new ArrayList<>();
            for (String fileName : mUploadFileName) {
                for (ImageBean.DataBean dataBean : datas) {
                    if (dataBean.getOriginalName().contains(fileName)) {
                        loadedDatas.add(dataBean);
                    }
                }
            }
            LogUtils.i(loadedDatas.toString());
            // The ordered results are serialised into the images string that publish sends with
            // the other sign-in fields.
            images = imageBean.getGson(loadedDatas);
            String content = et_content.getText().toString();
            LogUtils.logL("aijie", "上传图片信息images==" + images);
            ((PublishSignPresenter) mPresenter).publish(groupId, longitude, latitude, address, interest_point, visit, content, images);
        }
    }

    @Override
    public void onUploadImageFailed() {
        // One failed upload discards all results collected so far and returns the grid to its
        // editable state.
        datas.clear();
        hideProgress();
        restoreAddCell();
    }

    private void uploadPictures() {
        // Without the "add" cell, mList holds only pictures, which the size check in onUploadImage
        // relies on.
        mList.remove("add");
        // A copy is streamed so changes to mList during processing do not affect which pictures
        // are uploaded.
        Observable
                .from(new ArrayList<>(mList))
                .subscribeOn(Schedulers.io())
                .map(new Func1<String, String>() {
                    @Override
                    public String call(String picCachePath) {
                        // Runs on the IO scheduler: each picture is re-decoded within 580 by 900
                        // bounds and saved to a local file before upload.
                        return BitmapLoader.saveBitmapToLocal(PublishSignActivity.this,
                                BitmapLoader.getBitmapFromFile(picCachePath, 580, 900));
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<String>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // A processing failure resets the form the same way an upload failure
                        // does.
                        LogUtils.i("aijie", "图片处理失败：" + e);
                        datas.clear();
                        hideProgress();
                        restoreAddCell();
                    }

                    @Override
                    public void onNext(String picCachePath) {
                        // Runs on the main thread: the file name is recorded for later ordering,
                        // then that picture's upload starts at once, before the remaining pictures
                        // are processed.
                        String fileName = BaseImageUtils.getFileNameByFilePath(picCachePath);
                        mUploadFileName.add(fileName);
                        showProgress();
                        uploadImagePresenter.uploadImage(picCachePath, fileName);

                    }
                });
    }


}
