/*
 * Declares the callbacks a host screen implements so MomentsAdapter can pass on each item's
 * actions: delete, praise, undo praise, comment, comment delete, user, image and location taps,
 * mostly with the item position.
 */
package dorletec.com.friendcirclemodule.friendcircle.adapter;

import android.view.View;

import java.util.ArrayList;

public interface AdapterListener {

    void onDeleted(int position, String objectId);

    void onPraised(int position, String objectId);

    void onCancelPraised(int position, String objectId);

    void onCommented(int position, String objectId);

    void onCommentDelete(View view,int position, String replyId, String content, String objectId);

    void onUserClicked(int position, String userId);

    void onImageClicked(View View, int position, int index, ArrayList<String> urlList);

    void onLocationClick(String location);
}
