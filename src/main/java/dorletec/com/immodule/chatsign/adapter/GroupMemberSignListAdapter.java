/*
 * Shows a member's sign-in history. Each row displays the point of interest, the address, and an
 * optional visited client and remark. A date header appears only when a row's day differs from the
 * previous row's, and a divider appears only when the next row falls on the same day. Images
 * arrive as a JSON string of ids, are turned into download URLs, and are shown as one sized image
 * or a grid; tapping any image opens the full-size viewer.
 */
package dorletec.com.immodule.chatsign.adapter;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import dorletec.com.immodule.R;
import dorletec.com.immodule.chatsign.bean.SignDetaisList;

import com.zenvatra.corelib.image.ImageLoaderManager;
import com.zenvatra.corelib.utils.FormatUtils;
import com.zenvatra.corelib.utils.GsonUtils;
import com.zenvatra.corelib.utils.ScreenUtils;
import com.zenvatra.corelib.utils.SizeUtils;
import com.zenvatra.corelib.utils.image.BaseImageOptions;
import com.zenvatra.corelib.utils.image.BaseImageUtils;
import com.zenvatra.corelib.utils.image.ImageBean;
import com.zenvatra.coreuimodule.base.bigimage.BigPicScanActivity;
import com.hai.mediapicker.view.SquareImageView;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能：成员的签到列表
 */
public class GroupMemberSignListAdapter extends CommonAdapter<SignDetaisList.DataBean.SignHistoryBean> {

    public GroupMemberSignListAdapter(Context context, List<SignDetaisList.DataBean.SignHistoryBean> datas) {
        super(context, R.layout.item_group_member_sign_list, datas);
    }

    @Override
    protected void convert(ViewHolder holder, SignDetaisList.DataBean.SignHistoryBean bean, int position) {
        LinearLayout llTopDate = holder.getView(R.id.ll_top_date);
        TextView tvDate = holder.getView(R.id.tv_date);
        TextView tvTime = holder.getView(R.id.tv_time);
        TextView tvLocationAddress = holder.getView(R.id.tv_location_address);
        TextView tvLocationDetail = holder.getView(R.id.tv_location_detail);
        TextView tvVisitClient = holder.getView(R.id.tv_visit_client);
        TextView tvRemark = holder.getView(R.id.tv_remark);
        View viewLine = holder.getView(R.id.view_line);
        LinearLayout llLinearLayout = holder.getView(R.id.ll_linearlayout);

        tvLocationAddress.setText(bean.getInterestPoint());
        tvLocationDetail.setText(bean.getAddress());
        // The visit line and the remark are each hidden when their text is empty, so recycled rows
        // don't keep stale text.
        if (!TextUtils.isEmpty(bean.getOcObject())) {
            tvVisitClient.setVisibility(View.VISIBLE);
            tvVisitClient.setText("拜访客户：" + bean.getOcObject());
        } else {
            tvVisitClient.setVisibility(View.GONE);
        }
        if (TextUtils.isEmpty(bean.getContent())) {
            tvRemark.setVisibility(View.GONE);
        } else {
            tvRemark.setVisibility(View.VISIBLE);
            tvRemark.setText(bean.getContent());
        }

        // A recycled row's images are removed first.
        llLinearLayout.removeAllViews();
        // signTime is in seconds and is multiplied by 1000 for the date helpers, e.g. 1500000000
        // becomes 1500000000000 ms. A non-positive time clears the date and time, hides the date
        // header and divider and returns.
        long timeSecond = bean.getSignTime(); //秒
        if (timeSecond <= 0) {
            tvDate.setText("");
            tvTime.setText("");
            llTopDate.setVisibility(View.GONE);
            viewLine.setVisibility(View.GONE);
            return;
        }
        timeSecond = timeSecond * 1000;
        String date = FormatUtils.longToDateCommen(timeSecond, "MM-dd");
        String time = FormatUtils.longToDateCommen(timeSecond, "HH:mm");
        tvDate.setText(date);
        tvTime.setText(time);
        // Headers group rows by day. Row 0 always shows one; other rows compare their day with the
        // previous row's signTime × 1000. For example, a previous row at 09:00 and this one at
        // 17:00 on the same day hide the header.
        if (position == 0) {
            //第一条，一定不同
            llTopDate.setVisibility(View.VISIBLE);
        } else {
            long preDateTime = mDatas.get(position - 1).getSignTime() * 1000;
            if (FormatUtils.isSameDay(timeSecond, preDateTime)) {
                llTopDate.setVisibility(View.GONE);
            } else {
                llTopDate.setVisibility(View.VISIBLE);
            }
        }

        // The divider is shown only when the next row is on the same day. The last row has no next
        // row and is forced to GONE below.
        if (mDatas.size() > position + 1) {
            long nextDateTime = mDatas.get(position + 1).getSignTime() * 1000;
            if (FormatUtils.isSameDay(timeSecond, nextDateTime)) {
                viewLine.setVisibility(View.VISIBLE);
            } else {
                viewLine.setVisibility(View.GONE);
            }
        }
        if (position == mDatas.size() - 1) {
            viewLine.setVisibility(View.GONE);
        }

        //图片添加
        String photoList = bean.getImages();
        if (!TextUtils.isEmpty(photoList)) {
            // A doubled bracket wrapper is collapsed to single brackets so the string parses as
            // one flat array. Each parsed element's id becomes a download URL; a null parse leaves
            // the image area empty.
            if (photoList.contains("[[")) {
                photoList = photoList.replaceAll("\\[\\[", "[").replaceAll("]]", "]");
            }
            List<ImageBean.DataBean> imageBeans = GsonUtils.parseJsonArrayWithGson(photoList, ImageBean.DataBean.class);
            ArrayList<String> photoUrlList = new ArrayList<>();
            if (imageBeans != null) {
                for (ImageBean.DataBean imageBean : imageBeans) {
                    photoUrlList.add(BaseImageUtils.getDownloadUrl(imageBean.getId()));
                }
                initImagesView(photoUrlList, llLinearLayout);
            }
        }
    }


    /**
     * 加载图片
     *
     * @param images
     * @param linearLayout
     */
    public void initImagesView(ArrayList<String> images, LinearLayout linearLayout) {
        // One image uses the single layout. Any other count, zero included, goes to the grid, and
        // only on API 19 or higher; on older devices no images are added.
        switch (images.size()) {
            case 1:
                initSingle(images.get(0), linearLayout);
                break;
            default:
                if (Build.VERSION.SDK_INT >= 19) {
                    initFour(images, linearLayout);
                }
                break;
        }
    }

    /**
     * 单张图片
     *
     * @param imageUrl
     * @param linearLayout
     */
    private void initSingle(final String imageUrl, LinearLayout linearLayout) {
        linearLayout.removeAllViews();
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_chat_sign_sigle_image, null);
        ImageView imageView = view.findViewById(R.id.iv_single);
        int screenWidth = ScreenUtils.getScreenWidth(mContext);
        ViewGroup.LayoutParams lp = imageView.getLayoutParams();
        // The image is a third of the screen wide, but capped at 110 dp, with height capped at 2.5
        // × that, which is 275 dp.
        lp.width = screenWidth / 3;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        imageView.setLayoutParams(lp);
        int maxWidth = SizeUtils.dp2px(mContext, 110);
        imageView.setMaxWidth(maxWidth);
        imageView.setMaxHeight((int) (maxWidth * 2.5f));
        //点击查看大图
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ArrayList<String> pictureUrlList = new ArrayList<>();
                // The viewer gets the variant-2 URL of this one image.
                pictureUrlList.add(BaseImageUtils.getImageUrl(imageUrl, 2));
                BigPicScanActivity.startActivity((Activity) mContext, v, pictureUrlList);
            }
        });
        String localPath = BaseImageUtils.getImageUrl(imageUrl, 2);
        ImageLoaderManager.getInstance().showImage(BaseImageOptions.getCommonOption(imageView, localPath, R.drawable.bg_chat_default_image2));
        linearLayout.addView(view);
    }

    /**
     * 多张图片，4张时每行2张，否则每行3张
     *
     * @param imageUrls
     * @param linearLayout
     */
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    private void initFour(final ArrayList<String> imageUrls, LinearLayout linearLayout) {
        linearLayout.removeAllViews();
        int maxRowItem; //每行最大图片数
        // Four images form a 2 × 2 grid; other counts use 3 per row. For example, 5 images give 5
        // % 3 = 2, so 5 / 3 + 1 = 2 rows, and 7 images give 3 rows.
        if (imageUrls.size() == 4) {
            maxRowItem = 2;
        } else {
            maxRowItem = 3;
        }
        int rowCount = imageUrls.size() % maxRowItem == 0 ? imageUrls.size()
                / maxRowItem : imageUrls.size() / maxRowItem + 1;
        LinearLayout tempList;
        for (int i = 0; i < rowCount; i++) {
            tempList = new LinearLayout(mContext);
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            tempList.setLayoutParams(layoutParams);
            tempList.setOrientation(LinearLayout.HORIZONTAL);
            // Each row has a weight sum of 3 and every image a weight of 1, so an image always
            // takes a third of the width, even in the two-per-row layout for four images.
            tempList.setWeightSum(3f);
            LinearLayout.LayoutParams wlp;
            SquareImageView imageView;
            for (int j = i * maxRowItem; j < (i + 1) * maxRowItem; j++) {
                // The last row may be partial; indices past the end are skipped, so a row holds
                // fewer images.
                if (j < imageUrls.size()) {
                    imageView = new SquareImageView(mContext);
                    imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    String localPath = BaseImageUtils.getImageUrl(imageUrls.get(j), 2);
                    ImageLoaderManager.getInstance().showImage(BaseImageOptions.getCommonOption(imageView, localPath, R.drawable.bg_chat_default_image2));
                    wlp = new LinearLayout.LayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
                    // Margins are raw pixels, not dp: 10 px on the top and right.
                    wlp.setMargins(0, 10, 10, 0);
                    tempList.addView(imageView, wlp);
                    // The viewer receives every image's URL and opens at the tapped image's index.
                    final int finalJ = j;
                    imageView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ArrayList<String> pictureUrlList = new ArrayList<>();
                            for (String imageUrl : imageUrls) {
                                String url = BaseImageUtils.getImageUrl(imageUrl, 2);
                                pictureUrlList.add(url);
                            }
                            BigPicScanActivity.startActivity((Activity) mContext, v, pictureUrlList, finalJ);
                        }
                    });
                }
            }
            linearLayout.addView(tempList);
        }
    }
}
