/*
 * Shows the pictures chosen for a new post in a RecyclerView, one publishpicture_layout cell per
 * entry of mList. An entry equal to add is drawn as the add-button drawable, and any other entry
 * is loaded as an image path.
 */
package dorletec.com.friendcirclemodule.friendcircle.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import dorletec.com.friendcirclemodule.R;

import com.zenvatra.corelib.image.ImageLoaderManager;
import com.zenvatra.corelib.utils.image.BaseImageOptions;

import java.util.List;

public class PublishPictureAdapter extends RecyclerView.Adapter<PublishPictureAdapter.ViewHolder> {

    private Context mContext;
    /**
     * Held by reference, so changes the caller makes to the list show up after a notify call.
     */
    private List<String> mList;

    public PublishPictureAdapter(Context mContext, List<String> mList) {
        this.mContext = mContext;
        this.mList = mList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.publishpicture_layout, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int i) {
        String imagePath = mList.get(i);
        // TextUtils.equals treats a null path as unequal to add, so a null entry goes to the image
        // loader.
        if(TextUtils.equals(imagePath,"add")){
            // The add drawable is decoded from resources every time that cell is bound.
            Bitmap bitMap = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.img_publish_add);
            viewHolder.image.setImageBitmap(bitMap);
        }else{
            ImageLoaderManager.getInstance().showImage(BaseImageOptions.getPortraitOptions(viewHolder.image,imagePath));
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero items.
        return mList == null ? 0 : mList.size();
    }

    OnAddImageClickListener addImageClickListener ;

    public void setClickListener(OnAddImageClickListener clickListener){
        this.addImageClickListener = clickListener;
    }

    /**
     * Caches iv_img so binding does not search the view tree again.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView image;

        public ViewHolder(View view) {
            super(view);
            image = view.findViewById(R.id.iv_img);
        }
    }

    interface OnAddImageClickListener{
        void onClick();
    }
}
