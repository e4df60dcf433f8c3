/*
 * Shows a file attachment row with file name, size and a type icon, after the superclass's common
 * setup. The content is a JSON array of ChatMessageContentFile, and only its first entry is
 * displayed. When the array is null or empty, none of the three views is written, so they keep
 * whatever they held before.
 */
package dorletec.com.immodule.adapter.chatdelegate;

import android.content.Context;
import android.text.TextUtils;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import dorletec.com.immodule.R;
import dorletec.com.immodule.adapter.chatdelegate.base.CommonMessageDelegate;
import dorletec.com.immodule.adapter.chatdelegate.base.ViewHolder;
import dorletec.com.immodule.bean.ChatMessageBean;
import dorletec.com.immodule.bean.ChatMessageContentFile;

import com.zenvatra.corelib.utils.GsonUtils;

import java.util.List;

//文件数据
public abstract class BaseFileMessageDelegate extends CommonMessageDelegate {

    public BaseFileMessageDelegate(Context context, int itemViewType, List<ChatMessageBean> datas, String chat_target_id, BaseAdapter adapter) {
        super(context, itemViewType, datas, chat_target_id, adapter);
    }

    @Override
    public void convert(ViewHolder holder, ChatMessageBean messageList, int position) {
        super.convert(holder, messageList, position);
        ImageView mFileIcon = holder.getView(R.id.iv_file_type);
        TextView mFileName = holder.getView(R.id.tv_file_name);
        TextView mFileSize = holder.getView(R.id.tv_file_size);
        final List<ChatMessageContentFile> messageContentFiles = GsonUtils.parseJsonArrayWithGson(messageList.getContent(), ChatMessageContentFile.class);
        if (messageContentFiles != null && messageContentFiles.size() > 0) {
            final ChatMessageContentFile messageContentFile = messageContentFiles.get(0);
            // Size and unit are joined with no space between them; for example, "1.5" and "MB"
            // give "1.5MB".
            mFileSize.setText(messageContentFile.getShowSize() + messageContentFile.getShowUnit());
            mFileName.setText(messageContentFile.getOriginalName());
            String fileType = messageContentFile.getFileType();
            // TextUtils.equals accepts null and is case-sensitive, so "XLSX", an unknown extension
            // or a null type all get the question-mark icon. Excel, Word and PowerPoint each match
            // both their short and their x-suffixed extension.
            if (TextUtils.equals("xlsx", fileType) || TextUtils.equals("xls", fileType)) {
                mFileIcon.setImageResource(R.drawable.icon_file_preview_excel);
            } else if (TextUtils.equals("docx", fileType) || TextUtils.equals("doc", fileType)) {
                mFileIcon.setImageResource(R.drawable.icon_file_preview_word);
            } else if (TextUtils.equals("pptx", fileType) || TextUtils.equals("ppt", fileType)) {
                mFileIcon.setImageResource(R.drawable.icon_file_preview_ppt);
            } else {
                mFileIcon.setImageResource(R.drawable.icon_file_preview_question);
            }
        }
    }

}
