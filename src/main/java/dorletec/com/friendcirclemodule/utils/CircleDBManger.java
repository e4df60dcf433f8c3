/*
 * Caches the current user's friend-circle feed in a LitePal database, with every row tagged by
 * ownId so that each signed-in user reads only their own rows. saveCircleData stores a fetched
 * page in three steps: it replaces each post's comments and praises, then the whole post list,
 * then the header row. getCircleData reads the header back and rebuilds its post list through
 * getCircleList, which attaches each post's comments and praises. The bulk replaces run on an io
 * thread and lock on the class, so one replace's delete and save never interleave with another's.
 * The bulk saves do nothing while the network is unavailable.
 */
package dorletec.com.friendcirclemodule.utils;

import dorletec.com.friendcirclemodule.friendcircle.bean.FriendCircleDomain;
import dorletec.com.friendcirclemodule.friendcircle.bean.FriendComment;
import dorletec.com.friendcirclemodule.friendcircle.bean.FriendDianZan;

import com.zenvatra.corelib.CoreLib;
import com.zenvatra.corelib.utils.NetworkUtils;

import java.util.ArrayList;
import java.util.List;

import org.litepal.crud.DataSupport;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class CircleDBManger {

    //保存数据
    public static void saveCircleData(FriendCircleDomain.DataBean dataBean){
        // Only data fetched while online is written, so an offline session leaves the previous
        // cache in place.
        if(!NetworkUtils.isAvailable(CoreLib.getContext()))return;
        if(dataBean==null)return;
        List<FriendCircleDomain.DataBean.ListBean> listBeanList=dataBean.getList();
        if(listBeanList!=null&&listBeanList.size()>0){
            for(FriendCircleDomain.DataBean.ListBean listBean:listBeanList){
                // ownId is set on each post before the per-post saves, so every cached row is tied
                // to the current user.
                listBean.setOwnId(CoreLib.getCurrentUserId());
                List<FriendComment>friendCommentsList=listBean.getComments();
                if(friendCommentsList!=null&&friendCommentsList.size()>0){
                    //评论列表
                    saveCircleComment(friendCommentsList,listBean.getId());
                }
                List<FriendDianZan>dianZans=listBean.getPraises();
                if(dianZans!=null&&dianZans.size()>0){
                    saveCircleDianzan(dianZans,listBean.getId());
                }
            }
            //保存动态列表
            saveCircleComment(listBeanList);
        }
        // The comment, praise and post saves above are only scheduled on an io thread, so they may
        // still be running after the header row below is written and this method returns.
        dataBean.setOwnId(CoreLib.getCurrentUserId());
        // The user's older header row is replaced, so getCircleData reads the latest one.
        DataSupport.deleteAll(FriendCircleDomain.DataBean.class, "ownId = ?", CoreLib.getCurrentUserId());
        dataBean.save();
    }

    public static void deleteItem(String id) {
        // Posts are matched by cid, while comments and praises are matched by circleContentId; all
        // three deletes are limited to the current user.
        DataSupport.deleteAll(FriendCircleDomain.DataBean.ListBean.class,"ownId = ? and cid = ?",CoreLib.getCurrentUserId(),id);
        DataSupport.deleteAll(FriendComment.class,"ownId = ? and circleContentId = ?",CoreLib.getCurrentUserId(),id);
        DataSupport.deleteAll(FriendDianZan.class,"ownId = ? and circleContentId = ?",CoreLib.getCurrentUserId(),id);
    }

    //根据当前用户获取数据
    public static FriendCircleDomain.DataBean getCircleData(){
        // Eager loading (true) pulls associated rows along with the header. The list is then
        // replaced by getCircleList so that each post carries its comments and praises. Returns
        // null when this user has no cached header.
        FriendCircleDomain.DataBean dataBean = DataSupport.where("ownId = ?",CoreLib.getCurrentUserId()).findFirst(FriendCircleDomain.DataBean.class,true);
        if(dataBean!=null) {
            dataBean.setList(getCircleList());
        }
        return dataBean;
    }

    public static List<FriendCircleDomain.DataBean.ListBean> getCircleList(){
        // Each post then costs two more queries, one for comments and one for praises, so a cache
        // of 20 posts takes 1 + 20 × 2 = 41 queries.
        List<FriendCircleDomain.DataBean.ListBean> listBeans = DataSupport.where("ownId = ?",CoreLib.getCurrentUserId()).find(FriendCircleDomain.DataBean.ListBean.class,true);
        if(listBeans!=null&&listBeans.size()>0){
            for(FriendCircleDomain.DataBean.ListBean listbean:listBeans){
                List<FriendComment> friendCommentList = new ArrayList<>();
                List<FriendComment> storedComments=getCircleCommentList(listbean.getId());
                if(storedComments!=null&&storedComments.size()>0){
                    friendCommentList.clear();
                    friendCommentList.addAll(storedComments);
                }
                // A post never ends up with null comments or praises: when nothing is stored, the
                // fresh empty list is set.
                listbean.setComments(friendCommentList);
                List<FriendDianZan> dianZans=new ArrayList<>();
                List<FriendDianZan> dianZansList=getCircleDianzanList(listbean.getId());
                if(dianZansList!=null&&dianZansList.size()>0){
                    dianZans.clear();
                    dianZans.addAll(dianZansList);
                }
                listbean.setPraises(dianZans);
            }
        }else {
            // A null or empty result becomes a new empty list, so callers never receive null.
            listBeans=new ArrayList<>();
        }
        return listBeans;
    }

    public static List<FriendComment> getCircleCommentList(String id){
        // Comments come back with no explicit ordering, unlike praises, which are sorted.
        return DataSupport.where("ownId = ? and circleContentId = ?",CoreLib.getCurrentUserId(),id).find(FriendComment.class,true);
    }

    public static List<FriendDianZan> getCircleDianzanList(String id){
        // Sorted by createTime descending, so the newest praise comes first.
        return DataSupport.where("ownId = ? and circleContentId = ?",CoreLib.getCurrentUserId(),id).order("createTime desc").find(FriendDianZan.class,true);
    }

    /**
     * This overload stores posts (ListBean), not comments, and replaces every cached post of the
     * user with the given list. It returns at once while offline or on null input. An empty list
     * still runs and clears all of the user's cached posts.
     */
    public static void saveCircleComment(final List<FriendCircleDomain.DataBean.ListBean> friendCommentList){
        if(!NetworkUtils.isAvailable(CoreLib.getContext()))return;
        if(friendCommentList==null)return;
        // The copy holds the same objects, so the ownId set below appears in what is saved, while
        // later adds or removes on the caller's list do not change what is saved.
        final List<FriendCircleDomain.DataBean.ListBean> commentList =new ArrayList<>();
        commentList.addAll(friendCommentList);
        for(FriendCircleDomain.DataBean.ListBean listBean :friendCommentList) {
            listBean.setOwnId(CoreLib.getCurrentUserId());
        }
        // The work runs only once subscribe is called at the end, on an io thread; the empty
        // Action1 discards the emitted count.
        Observable.create(new Observable.OnSubscribe<Integer>() {
            @Override
            public void call(final Subscriber<? super Integer> subscriber) {
                synchronized (CircleDBManger.class) {
                    //已经存在数据则先删除
                    // Removes all of this user's posts, not just those in the new list. The delete
                    // and save run in order under one lock, so overlapping saves cannot interleave.
                    DataSupport.deleteAll(FriendCircleDomain.DataBean.ListBean.class,"ownId=?", CoreLib.getCurrentUserId());
                    DataSupport.saveAll(commentList);
                }
                // Emitted after the delete and save have run. The count is the number of rows
                // passed in.
                subscriber.onNext(commentList.size());
                subscriber.onCompleted();
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Integer>() {
                    @Override
                    public void call(Integer integer) {

                    }
                });
    }

    /**
     * Replaces the cached comments of one post, where id is that post's circleContentId; comments
     * of other posts are left as they are. An empty list clears that post's comments.
     */
    public static void saveCircleComment(final List<FriendComment> friendCommentList, final String id){
        if(!NetworkUtils.isAvailable(CoreLib.getContext()))return;
        if(friendCommentList==null)return;
        final List<FriendComment> commentList =new ArrayList<>();
        commentList.addAll(friendCommentList);
        for(FriendComment friendComment :friendCommentList) {
            friendComment.setOwnId(CoreLib.getCurrentUserId());
        }
        Observable.create(new Observable.OnSubscribe<Integer>() {
            @Override
            public void call(final Subscriber<? super Integer> subscriber) {
                synchronized (CircleDBManger.class) {
                    //已经存在数据则先删除
                    // Only this post's comments are replaced. The delete and save run in order
                    // under one lock, as in the post list overload.
                    DataSupport.deleteAll(FriendComment.class,"ownId=? and circleContentId=?", CoreLib.getCurrentUserId(),id);
                    DataSupport.saveAll(commentList);
                }
                // Sent after the save has run, and the count is of the comments passed in.
                subscriber.onNext(commentList.size());
                subscriber.onCompleted();
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Integer>() {
                    @Override
                    public void call(Integer integer) {

                    }
                });
    }

    /**
     * Saves one praise at once on the calling thread, with no network check and without removing
     * earlier rows.
     */
    public static void saveCircleZan(FriendDianZan dianZan){
        dianZan.setOwnId(CoreLib.getCurrentUserId());
        dianZan.save();
    }

    public static void deleteCircleZan(String id){
        DataSupport.deleteAll(FriendDianZan.class,"userId = ? and circleContentId = ?",CoreLib.getCurrentUserId(),id);
    }

    /**
     * Like saveCircleZan, this writes at once on the calling thread, with no network check.
     */
    public static void saveComment(FriendComment comment){
        comment.setOwnId(CoreLib.getCurrentUserId());
        comment.save();
    }

    /**
     * cid picks out a single comment, unlike the bulk comment replace, which clears a whole post's
     * comments by circleContentId.
     */
    public static void deleteComment(String cid){
        DataSupport.deleteAll(FriendComment.class,"ownId = ? and cid = ?",CoreLib.getCurrentUserId(),cid);
    }


    //保存点赞列表
    public static void saveCircleDianzan(final List<FriendDianZan> dianZanList,final String circleId){
        // Follows the same pattern as the comment overload: offline or null input returns at once,
        // and the post's praises are replaced under the shared class lock.
        if(!NetworkUtils.isAvailable(CoreLib.getContext()))return;
        if(dianZanList==null)return;
        final List<FriendDianZan> saveDianzan =new ArrayList<>();
        saveDianzan.addAll(dianZanList);
        for(FriendDianZan dianZan :dianZanList) {
            dianZan.setOwnId(CoreLib.getCurrentUserId());
        }
        Observable.create(new Observable.OnSubscribe<Integer>() {
            @Override
            public void call(final Subscriber<? super Integer> subscriber) {
                synchronized (CircleDBManger.class) {
                    //已经存在数据则先删除
                    // Praises for this post are replaced. The delete and save run in order under
                    // one lock.
                    DataSupport.deleteAll(FriendDianZan.class,"ownId=? and circleContentId=?", CoreLib.getCurrentUserId(),circleId);
                    DataSupport.saveAll(saveDianzan);
                }
                // Emitted after the save has run, and the count is of the praises passed in.
                subscriber.onNext(saveDianzan.size());
                subscriber.onCompleted();
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Integer>() {
                    @Override
                    public void call(Integer integer) {

                    }
                });
    }
}
