/*
 * Picks the image source for a chat expression message: a local file first, then an installed
 * sticker gif, then the remote icon URL.
 */
package dorletec.com.immodule.expression.utils;

import dorletec.com.immodule.bean.ChatExpressionBean;
import dorletec.com.immodule.bean.ChatMessageBean;
import dorletec.com.immodule.expression.bean.ExpressionGroupBean;

import com.zenvatra.corelib.utils.GsonUtils;
import com.zenvatra.corelib.utils.image.BaseImageUtils;

import emoji.LQREmotionKit;

import java.io.File;

public class ExpressionImageUtils {
    public static String getImageInfo(ChatMessageBean message){
        // A null message, or content that does not parse as an expression, yields an empty string.
        if (message==null) return "";
        String imageUrl=message.getLocalFilePath();
        ChatExpressionBean expressionBean=GsonUtils.parseJsonWithGson(message.getContent(),ChatExpressionBean.class);
        if (expressionBean!=null){
            if (!BaseImageUtils.isLocalFileExist(imageUrl)){
                ExpressionGroupBean expressionGroup=EmojiDbUtils.getExpression(expressionBean.getId());
                // The gif path is built from the database row, so pid g1 and id e5 give
                // <stickerPath>/g1/e5.gif.
                if (expressionGroup!=null&& BaseImageUtils.isLocalFileExist(LQREmotionKit.getStickerPath()+ File.separator+expressionGroup.getPid()+File.separator+expressionGroup.getId()+".gif")){//本地是否有gif文件
                    return new File(LQREmotionKit.getStickerPath()+ File.separator+expressionGroup.getPid()+File.separator+expressionGroup.getId()+".gif").getAbsolutePath();
                }else {
                    // Without a local copy, the icon field is turned into a loadable URL by
                    // BaseImageUtils.
                    return BaseImageUtils.getImageUrl(expressionBean.getIcon());
                }
            }
            return imageUrl;
        }
        return "";
    }
}
