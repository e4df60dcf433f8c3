/*
 * Binds a user's own friend-circle posts into item_moments_me rows. A day and month header appears
 * only where the date changes from the row above. The post is then shown as text only, as text
 * with a first-image thumbnail and picture count, or as neither. The picture field is parsed into
 * image ids from one of three string forms. Taps on the text, the thumbnail and the text-only view
 * go to the three ClickListener methods with the bound position and post id.
 */
package dorletec.com.friendcirclemodule.friendcircle.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import dorletec.com.friendcirclemodule.R;
import dorletec.com.friendcirclemodule.friendcircle.bean.SingleFriendCircles;

import com.zenvatra.corelib.image.ImageLoaderManager;
import com.zenvatra.corelib.utils.FormatUtils;
import com.zenvatra.corelib.utils.GsonUtils;
import com.zenvatra.corelib.utils.LogUtils;
import com.zenvatra.corelib.utils.image.BaseImageOptions;
import com.zenvatra.corelib.utils.image.BaseImageUtils;
import com.zenvatra.corelib.utils.image.ImageBean;
import com.zenvatra.coreuimodule.base.utils.TextCommon;
import com.dorletec.intelligent.emojimodule.widget.textAndEmj.textview.view.QDQQFaceView;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class DynamicListAdapter extends CommonAdapter<SingleFriendCircles.DataBean.ListBean> {

    /**
     * Set through setClickListener and null until then, in which case taps are ignored.
     */
    public ClickListener clickListener;

    public DynamicListAdapter(Context context, List<SingleFriendCircles.DataBean.ListBean> datas) {
        super(context, R.layout.item_moments_me, datas);
    }

    @Override
    protected void convert(ViewHolder holder, SingleFriendCircles.DataBean.ListBean listBean, final int position) {
        TextView tvMonth = holder.getView(R.id.tv_month);
        TextView tvDay = holder.getView(R.id.tv_day);

        long time = listBean.getCreateTime();
        String day = FormatUtils.getDay(time);
        String month = FormatUtils.getMoth(time);
        // The indexes treat adapter position 1 as the first entry and position p as data index
        // p-1, so the previous entry is at p-2. For position 3 the row is compared with
        // getDatas().get(1). Position 1 always shows its header.
        if (position == 1) {    //第一条数据
            tvDay.setVisibility(View.VISIBLE);
            tvMonth.setVisibility(View.VISIBLE);
            tvDay.setText(day);
            tvMonth.setText(month + "月");
        } else {
            SingleFriendCircles.DataBean.ListBean previous = getDatas().get(position - 2);
            long previousTime = previous.getCreateTime();
            String previousDay = FormatUtils.getDay(previousTime);
            String previousMonth = FormatUtils.getMoth(previousTime);
            // The header shows when either the day or the month text differs from the previous
            // entry; entries with the same day and month hide it and fall under the first one's
            // header.
            if (!day.equals(previousDay) || !month.equals(previousMonth)) {
                tvDay.setVisibility(View.VISIBLE);
                tvMonth.setVisibility(View.VISIBLE);
                tvDay.setText(day);
                tvMonth.setText(month + "月");
            } else {
                tvDay.setVisibility(View.GONE);
                tvMonth.setVisibility(View.GONE);
            }
        }

        ImageView image1 = holder.getView(R.id.image_1);
        QDQQFaceView tvContent = holder.getView(R.id.tv_content);
        String content = TextCommon.getAndroidText(listBean.getContentText());
        // Type 1 shows only tvType_1 with the text, type 2 shows the picture layout, and type 3
        // hides both; any other value leaves the visibilities as they were.
        int circleType = listBean.getContentType();
        QDQQFaceView tvType_1 = holder.getView(R.id.tv_type_1);
        RelativeLayout rlType_2 = holder.getView(R.id.rl_type_2);
        switch (circleType) {
            case 1:
                tvType_1.setVisibility(View.VISIBLE);
                rlType_2.setVisibility(View.GONE);
                tvType_1.setText(content);
                break;
            case 2:
                tvType_1.setVisibility(View.GONE);
                rlType_2.setVisibility(View.VISIBLE);
                tvContent.setText(content);
                TextView tvImage2Count = holder.getView(R.id.tv_num);
                final String circleImage = listBean.getContentPic();
                List<String> imgIds = new ArrayList<>();
                if (!TextUtils.isEmpty(circleImage)) {
                    // A bracket means the field is already a JSON array of image objects. A
                    // trailing },] such as [{...},{...},] is rewritten to }] so Gson can parse it,
                    // and each object's id is collected.
                    if (circleImage.contains("[")||circleImage.contains("]")){
                        String circle = circleImage;
                        if(circle.contains("},]")){
                             circle = circle.replace("},]", "}]");
                        }
                        List<ImageBean.DataBean> dataBeans = GsonUtils.parseJsonArrayWithGson(circle, ImageBean.DataBean.class);
                        if (dataBeans != null && dataBeans.size() > 0) {
                            for (ImageBean.DataBean imageBean : dataBeans) {
                                String imageId = imageBean.getId();
                                imgIds.add(imageId);
                            }
                        }
                    }else {
                        // Objects without brackets are wrapped first, so {...},{...}, becomes
                        // [{...},{...},] and then [{...},{...}] after the trailing-comma repair.
                        // The log lines record the value before and after each step.
                        if (circleImage.contains("{")) {
                            StringBuffer sbuffer = new StringBuffer();
                            LogUtils.i("原" + circleImage);
                            String bracketed = sbuffer.append("[").append(circleImage).append("]").toString();
                            LogUtils.i("前" + bracketed);
                            if(bracketed.contains("},]")){
                                bracketed = bracketed.replace("},]", "}]");
                            }
                            LogUtils.i("后" + bracketed);
                            List<ImageBean.DataBean> dataBeans = GsonUtils.parseJsonArrayWithGson(bracketed, ImageBean.DataBean.class);
                            if (dataBeans != null && dataBeans.size() > 0) {
                                for (ImageBean.DataBean imageBean : dataBeans) {
                                    String imageId = imageBean.getId();
                                    imgIds.add(imageId);
                                }
                            }
                        } else {
                            // Otherwise the field is a plain comma-separated id list, so a,b gives
                            // two ids; split drops trailing empty strings, so a,b, also gives two.
                            String[] imgs = circleImage.split(",");
                            for (int i = 0; i < imgs.length; i++) {
                                imgIds.add(imgs[i]);
                            }
                        }
                    }
                } else {
                    // A type 2 post with no picture field falls back to the text-only view.
                    tvType_1.setVisibility(View.VISIBLE);
                    rlType_2.setVisibility(View.GONE);
                    tvType_1.setText(content);
                }

                // Only the first id is loaded as the thumbnail, while the label shows the total,
                // so three ids give 共3张.
                if (imgIds.size() > 0) {
                    image1.setVisibility(View.VISIBLE);
                    String url = BaseImageUtils.getImageUrl(imgIds.get(0), 2);
                    ImageLoaderManager.getInstance().showImage(BaseImageOptions.getCommonOption(image1, url, R.drawable.default_image));
                    tvImage2Count.setText("共" + imgIds.size() + "张");
                } else {
                    // Clearing the label and hiding the thumbnail undoes what a recycled row
                    // showed.
                    tvImage2Count.setText("");
                    image1.setVisibility(View.GONE);
                }
                break;
            case 3:
                tvType_1.setVisibility(View.GONE);
                rlType_2.setVisibility(View.GONE);
                break;
            default:
        }

        // Listeners are replaced on every bind so each one captures this row's position and post
        // id. Each checks clickListener when tapped, so a listener set after binding still
        // receives taps.
        final String friendCircleId = listBean.getId();
        tvContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if ( clickListener != null) {
                    clickListener.click(position,friendCircleId);
                }
            }
        });
        image1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    clickListener.ivClick(position,friendCircleId);
                }
            }
        });
        tvType_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    clickListener.contentClick(position,friendCircleId);
                }
            }
        });
    }

    public void setClickListener(ClickListener clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * Implemented by the host: click handles tv_content, ivClick the thumbnail, and contentClick
     * the text-only view.
     */
    public interface ClickListener {
        void click(int position, String friendCircleId);
        void ivClick(int position, String friendCircleId);
        void contentClick(int position, String friendCircleId);
    }
}
