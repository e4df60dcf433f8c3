/*
 * Fills a business-card chat row from card JSON, after the superclass's common setup. The content
 * is parsed into CardInfoModule; if that gives null, no card view is touched. Otherwise the card
 * style picks the background. The evolutionary value drives the grade icon, the grade text and the
 * step progress. Gold coins, collect count, photo, name, sex and social value are then written to
 * their own views.
 */
package dorletec.com.immodule.adapter.chatdelegate;

import android.content.Context;
import android.text.TextUtils;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import dorletec.com.immodule.R;
import dorletec.com.immodule.adapter.chatdelegate.base.CommonMessageDelegate;
import dorletec.com.immodule.adapter.chatdelegate.base.ViewHolder;
import dorletec.com.immodule.bean.CardInfoModule;
import dorletec.com.immodule.bean.ChatMessageBean;
import dorletec.com.immodule.utils.ChatUtils;
import dorletec.com.immodule.utils.IMConstant;

import com.zenvatra.corelib.image.ImageLoaderManager;
import com.zenvatra.corelib.utils.GsonUtils;
import com.zenvatra.corelib.utils.image.BaseImageOptions;
import com.zenvatra.corelib.utils.image.BaseImageUtils;
import com.zenvatra.coreuimodule.base.widget.StepProgressView;

import java.util.List;

//名片数据
public abstract class BaseCardMessageDelegate extends CommonMessageDelegate {

    public BaseCardMessageDelegate(Context context, int itemViewType, List<ChatMessageBean> datas, String chat_target_id, BaseAdapter adapter) {
        super(context, itemViewType, datas, chat_target_id, adapter);
    }

    @Override
    public void convert(ViewHolder holder, ChatMessageBean messageList, int position) {
        super.convert(holder, messageList, position);
        final LinearLayout mLayoutBg = holder.getView(R.id.ll_bg);
        final ImageView mIcon = holder.getView(R.id.iv_grade);
        final TextView mGrade = holder.getView(R.id.tv_grade);
        final ImageView mPic = holder.getView(R.id.iv_photo);
        final TextView mTitle = holder.getView(R.id.tv_title);

        final StepProgressView mProgressView = holder.getView(R.id.spv_jinhuali);
        final TextView mProgressNumber = holder.getView(R.id.tv_gold_number);
        final TextView mTvLike = holder.getView(R.id.tv_collect_number);

        CardInfoModule cardInfoModule = GsonUtils.parseJsonWithGson(messageList.getContent(), CardInfoModule.class);
        if (cardInfoModule != null) {

            // Style "4" selects the expert background. "1" and every other value fall through to
            // the personal background.
            switch (cardInfoModule.getCardStyle()) {
                case "4":
                    mLayoutBg.setBackgroundResource(R.drawable.bg_chat_card_expert);
                    break;
                case "1"://个人
                default:
                    mLayoutBg.setBackgroundResource(R.drawable.bg_chat_card_personal);
                    break;
            }

            // One evolutionary value feeds three views: the icon resource from getGradeImage, the
            // text that getGradeText writes straight into mGrade, and the progress bar below.
            mIcon.setImageResource(ChatUtils.getGradeImage(cardInfoModule.getEvolutionary()));
            ChatUtils.getGradeText(mGrade, cardInfoModule.getEvolutionary());

            mProgressView.setProgress(cardInfoModule.getEvolutionary());
            // A null or empty coin string is shown as "0" rather than blank.
            mProgressNumber.setText(TextUtils.isEmpty(cardInfoModule.getGoldCoins()) ? "0" : cardInfoModule.getGoldCoins());
            // String.valueOf turns the count into text. For a numeric count, this avoids the
            // setText overload that takes a resource id.
            mTvLike.setText(String.valueOf(cardInfoModule.getCollectCount()));

            // The photo is resolved to an address with option 1 and loaded into mPic with portrait
            // options.
            String url = BaseImageUtils.getImageUrl(cardInfoModule.getPhoto(), 1);
            ImageLoaderManager.getInstance().showImage(BaseImageOptions.getPortraitOptions(mPic, url));

            mTitle.setText(cardInfoModule.getName());
            // Only SEX_WOMAN gives the female label. Any other value, including an unset one,
            // shows the male label inside the sex format string.
            holder.setText(R.id.tv_sex, context.getString(R.string.sex, cardInfoModule.getSex() == IMConstant.SEX_WOMAN ? context.getString(R.string.nv) : context.getString(R.string.nan)));
            // Like the coin count, a null or empty social value falls back to "0" before it is
            // formatted.
            String socialValue = TextUtils.isEmpty(cardInfoModule.getSocialValue()) ? "0" : cardInfoModule.getSocialValue();
            holder.setText(R.id.tv_sociability, context.getString(R.string.sociability, socialValue));

        }

    }

}
