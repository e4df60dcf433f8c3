/*
 * Binds one sign-in record per row of a RecyclerView: avatar, name, sign count, location, an
 * optional visited-client line, an optional remark and a block of sign images. convert fills the
 * text views, parses the record's images JSON into download URLs, and passes them to
 * initImagesView. initImagesView uses initSingle for exactly one URL and initFour otherwise. Both
 * image builders clear the row's container before adding new views, so a recycled row never stacks
 * old thumbnails. Tapping a thumbnail opens BigPicScanActivity, which requires the adapter's
 * context to be an Activity.
 */
package dorletec.com.immodule.chatsign.adapter;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import dorletec.com.immodule.R;
import dorletec.com.immodule.chatsign.bean.GroupMemberSignBean;

import com.zenvatra.corelib.image.ImageLoaderManager;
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

public class GroupSignListAdapter extends CommonAdapter<GroupMemberSignBean> {

    public GroupSignListAdapter(Context context, List<GroupMemberSignBean> datas) {
        super(context, R.layout.item_group_member_sign_info, datas);
    }

    @Override
    protected void convert(ViewHolder holder, GroupMemberSignBean groupMemberSignBean, int position) {
        ImageView iv_avatar = holder.getView(R.id.iv_avatar);
        TextView tv_nickName = holder.getView(R.id.tv_nickName);
        TextView tv_time_and_sign_count = holder.getView(R.id.tv_time_and_sign_count);
        TextView tv_location = holder.getView(R.id.tv_location);
        TextView tv_visit_client = holder.getView(R.id.tv_visit_client);
        TextView tv_remark = holder.getView(R.id.tv_remark);
        LinearLayout linearLayout = holder.getView(R.id.linearLayout);
        // The format gets an empty string as its first argument and the sign count as its second,
        // and the result goes through Html.fromHtml, so the string resource may carry markup.
        String signCountText = mContext.getString(R.string.im_chat_sign_item_time_and_sign_count,
                "", String.valueOf(groupMemberSignBean.getSignNum()));
        tv_time_and_sign_count.setText(Html.fromHtml(signCountText));
        ImageLoaderManager.getInstance().showImage(BaseImageOptions.getPortraitOptions(iv_avatar, BaseImageUtils.getImageUrl(groupMemberSignBean.getUserPhoto(), 1)));
        tv_nickName.setText(groupMemberSignBean.getUserRealName());
        tv_location.setText(groupMemberSignBean.getInterestPoint() + groupMemberSignBean.getAddress());
        // The visited-client and remark lines collapse with GONE when their text is null or empty,
        // so a recycled row does not keep the previous record's text visible.
        if (!TextUtils.isEmpty(groupMemberSignBean.getOcObject())) {
            tv_visit_client.setVisibility(View.VISIBLE);
            tv_visit_client.setText("拜访客户：" + groupMemberSignBean.getOcObject());
        } else {
            tv_visit_client.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(groupMemberSignBean.getContent())) {
            tv_remark.setVisibility(View.VISIBLE);
            tv_remark.setText(groupMemberSignBean.getContent());
        } else {
            tv_remark.setVisibility(View.GONE);
        }
        // Cleared before parsing because the holder is recycled; if the JSON parses to null, the
        // container stays empty instead of showing another record's pictures.
        linearLayout.removeAllViews();
        List<ImageBean.DataBean> signImages = GsonUtils.parseJsonArrayWithGson(groupMemberSignBean.getImages(), ImageBean.DataBean.class);
        ArrayList<String> urlList = new ArrayList<>();
        if (signImages != null) {
            for (ImageBean.DataBean dataBean : signImages) {
                // Only each entry's id is used, turned into a download URL; list order is kept,
                // and that order later sets the index the viewer opens at.
                String downloadUrl = BaseImageUtils.getDownloadUrl(dataBean.getId());
                urlList.add(downloadUrl);
            }

            initImagesView(urlList, linearLayout);
        }
    }


    public void initImagesView(ArrayList<String> urlList, LinearLayout linearLayout) {

        // Exactly one URL gets the single large image; every other count, zero included, goes to
        // the grid, where zero produces no rows.
        switch (urlList.size()) {
            case 1:
                initSingle(urlList.get(0), linearLayout);
                break;
            default:
                // Below API 19 the grid is skipped, matching the @RequiresApi on initFour, so
                // records with several images show no pictures there.
                if (Build.VERSION.SDK_INT >= 19) {
                    initFour(urlList, linearLayout);
                }
                break;
        }
    }

    private void initSingle(final String url, LinearLayout linearLayout) {
        linearLayout.removeAllViews();
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_chat_sign_sigle_image, null);
        final ImageView iv_single = view.findViewById(R.id.iv_single);
        int width = ScreenUtils.getScreenWidth(mContext);
        ViewGroup.LayoutParams imageParams = iv_single.getLayoutParams();
        // Width is a third of the screen with wrapped height, capped at 110dp wide and 2.5 times
        // that tall; at density 3 the caps are 330px and 825px.
        imageParams.width = (width / 3);
        imageParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        iv_single.setLayoutParams(imageParams);
        int maxWidth = SizeUtils.dp2px(mContext, 110);
        iv_single.setMaxWidth(maxWidth);
        iv_single.setMaxHeight((int) (maxWidth * 2.5f));
        iv_single.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ArrayList<String> bigImageList = new ArrayList<>();
                bigImageList.add(BaseImageUtils.getImageUrl(url, 2));
                // The viewer gets a one-element list, and the cast throws if mContext is not an
                // Activity.
                BigPicScanActivity.startActivity(((Activity) mContext), v, bigImageList);
            }
        });
        String mImageUrl = BaseImageUtils.getImageUrl(url, 2);
        ImageLoaderManager.getInstance().showImage(BaseImageOptions.getCommonOption(iv_single, mImageUrl, R.drawable.bg_chat_default_image2));

        linearLayout.addView(view);
    }


    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    private void initFour(final ArrayList<String> urlList, LinearLayout linearLayout) {
        linearLayout.removeAllViews();
        // Three images per row by default, two when there are exactly four, giving a 2x2 block.
        // Rows use ceiling division: 5 images at 3 per row gives 5/3=1 with remainder 2, so 2 rows
        // of 3 and 2.
        int singleLineImageCount = 3;
        int lines = 1;
        //水平布局
        if (urlList.size() == 4) {
            singleLineImageCount = 2;
        }
        if (urlList.size() % singleLineImageCount == 0) {
            lines = urlList.size() / singleLineImageCount;
        } else {
            lines = urlList.size() / singleLineImageCount + 1;
        }

        for (int i = 0; i < lines; i++) {
            LinearLayout lineLinearLayout = new LinearLayout(mContext);
            lineLinearLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            lineLinearLayout.setOrientation(LinearLayout.HORIZONTAL);
            // The weight sum stays 3 while each image has weight 1, so every thumbnail is a third
            // of the row wide, even in the two-per-row case.
            lineLinearLayout.setWeightSum(3);

            // j covers row i's slice, from i*count up to the next row's start, and stops at the
            // list end for a short last row.
            for (int j = i * singleLineImageCount; j < (i + 1) * singleLineImageCount && j < urlList.size(); j++) {

                final SquareImageView squareImageView = new SquareImageView(mContext);
                squareImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                String mImageUrl = BaseImageUtils.getImageUrl(urlList.get(j), 2);
                ImageLoaderManager.getInstance().showImage(BaseImageOptions.getCommonOption(squareImageView, mImageUrl, R.drawable.bg_chat_default_image2));
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
                // Margins are in pixels: 10 on top and on the right, none on the left or bottom.
                layoutParams.setMargins(0, 10, 10, 0);

                lineLinearLayout.addView(squareImageView, layoutParams);
                // Copied into a final local so each click listener captures its own image's
                // position.
                final int index = j;
                squareImageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ArrayList<String> bigImageList = new ArrayList<>();
                        // The full list is rebuilt on each tap and passed with the tapped index,
                        // so the viewer opens at that image and can move through the rest.
                        for (String url : urlList) {
                            bigImageList.add(BaseImageUtils.getImageUrl(url, 2));
                        }
                        BigPicScanActivity.startActivity(((Activity) mContext), v, bigImageList, index);
                    }
                });
            }
            linearLayout.addView(lineLinearLayout);
        }


    }


}
