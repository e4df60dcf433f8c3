/*
 * Shows a grid of picked images for a sign-in post, where an entry may be the literal "add"
 * placeholder. Each entry is a string: the placeholder decodes a drawable resource, and anything
 * else is treated as an image path and loaded through ImageLoaderManager. The adapter keeps the
 * list reference it was given, so changes to that list show after the adapter is notified.
 */
package dorletec.com.immodule.chatsign.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import dorletec.com.immodule.R;

import com.zenvatra.corelib.image.ImageLoaderManager;
import com.zenvatra.corelib.utils.image.BaseImageOptions;

import java.util.List;

public class PublishSignAdapter extends RecyclerView.Adapter<PublishSignAdapter.ViewHolder> {
    private Context mContext;
    private List<String> mList;
    OnAddImageClickListener clickListener;

    public PublishSignAdapter(Context mContext, List<String> mList) {
        this.mContext = mContext;
        this.mList = mList;
    }

    @Override
    public PublishSignAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.publish_sign_layout, parent, false);
        return new PublishSignAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(PublishSignAdapter.ViewHolder holder, int position) {
        String path = mList.get(position);
        // TextUtils.equals accepts null, so a null entry falls through to the loader branch
        // instead of throwing here.
        if (TextUtils.equals(path, "add")) {
            // The placeholder bitmap is decoded again on every bind of that row.
            Bitmap bitmap = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.chat_icon_phone);
            holder.imageView.setImageBitmap(bitmap);
        } else {
            ImageLoaderManager.getInstance().showImage(BaseImageOptions.getPortraitOptions(holder.imageView, path));
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so no rows are bound.
        return mList == null ? 0 : mList.size();
    }


    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView;

        public ViewHolder(View view) {
            super(view);
            // Looked up once per holder, so binding does not repeat the view search.
            imageView = view.findViewById(R.id.iv_img);
        }
    }

    public void setClickListener(OnAddImageClickListener clickListener) {
        this.clickListener = clickListener;
    }

    interface OnAddImageClickListener {
        void onClick();
    }
}
