/*
 * Downloads an expression pack archive, unpacks it into the sticker folder, records its groups in
 * the local database and reports progress and the outcome to the view. downloadExpression saves
 * the archive in the app cache directory under the expression id. Once a non-empty file arrives,
 * it hands that file to unzipExpression with the file's base name as the pack id. unzipExpression
 * extracts the archive into a temp_ folder and registers the pack with the server. On an io thread
 * it then copies the images and cover into place and saves the groups from readme.txt. Back on the
 * main thread it posts a change event and returns the installed folder path, while each failure
 * branch reports false with a null path for the same list position.
 */
package dorletec.com.immodule.expression.presenter;

import android.text.TextUtils;

import dorletec.com.immodule.expression.bean.DownLoadExpressionConfigBean;
import dorletec.com.immodule.expression.bean.ExpressionGroupBean;
import dorletec.com.immodule.expression.contract.DownloadExpressionContract;
import dorletec.com.immodule.expression.utils.EmojiDbUtils;
import dorletec.com.immodule.expression.utils.ZipExtractorTask;
import dorletec.com.immodule.http.IMHttpUtils;

import com.zenvatra.corelib.CoreLib;
import com.zenvatra.corelib.bean.BaseModule;
import com.zenvatra.corelib.event.UIEvent;
import com.zenvatra.corelib.http.MySubscribe;
import com.zenvatra.corelib.utils.FileUtils;
import com.zenvatra.corelib.utils.GsonUtils;
import com.zenvatra.corelib.utils.LogUtils;
import com.zenvatra.corelib.utils.http.DownLoadFileUtils;
import com.zenvatra.coreuimodule.base.mvp.RxPresenter;

import emoji.LQREmotionKit;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class DownloadExpressionPresenter extends RxPresenter<DownloadExpressionContract.IDownloadExpressionView> implements DownloadExpressionContract.IDownloadExpressionPresenter {
    @Override
    public void downloadExpression(final int position, String url, final String expressionId) {
        // An empty or null url fails at once without any network call, so the view still gets a
        // result for that position.
        if (TextUtils.isEmpty(url)){
            if (mView!=null) mView.onDownloadExpressionResult(position,false,null);
        }else {
            // The archive is written to the cache directory under the name expressionId;
            // onDownLoadFail rebuilds this same path to delete a partial file.
            final String downloadPath=CoreLib.getContext().getCacheDir().getAbsolutePath();
            DownLoadFileUtils.downLoadFile(url, downloadPath, expressionId, new DownLoadFileUtils.DownloadListener() {
                @Override
                public void onDownloadSuccess(File file) {
                    // A null or zero-length file counts as a failed download instead of being
                    // passed on to extraction.
                    if (file!=null&&file.length()>0){
                        LogUtils.i("下载成功："+file.getAbsolutePath());
                        //解压文件
                        String group=file.getName().substring(0,file.getName().lastIndexOf("."));
                        // The pack id passed on is the file name up to its last dot, so 123.zip
                        // gives 123, and it names the temp folder, the final sticker folder and
                        // the cover image.
                        unzipExpression(position,file,group);
                    }else {
                        if (mView!=null) mView.onDownloadExpressionResult(position,false,null);
                    }
                }

                @Override
                public void onDownloading(int progress) {
                    if (mView!=null)mView.onDownloadProgress(position,progress);
                }

                @Override
                public void onDownLoadFail(String erroMsg) {
                    LogUtils.i("下载失败："+erroMsg);
                    File file=new File(downloadPath,expressionId);
                    if (file.exists()) file.delete();
                    if (mView!=null)mView.onDownloadExpressionResult(position,false,null);
                }
            });
        }

    }

    /**
     * Runs extraction and installation as one Rx chain: the OnSubscribe emits the extracted
     * folder, map installs it on an io thread, and the subscriber reports to the view on the main
     * thread; zipFile is deleted only when the chain errors.
     */
    public void unzipExpression(final int position, final File zipFile, final String expressionId){
        Observable.create(new Observable.OnSubscribe<File>() {
            @Override
            public void call(final Subscriber<? super File> subscriber) {
                if (zipFile!=null&&zipFile.exists()){
                    // Extraction goes to a temp_<id> folder inside the sticker path, kept apart
                    // from the final <id> folder that map fills.
                    File tempFile=new File(LQREmotionKit.getStickerPath(),"temp_"+expressionId);
                    if (!tempFile.exists()){
                        tempFile.mkdirs();
                    }
                    new ZipExtractorTask(zipFile.getAbsolutePath(),tempFile.getAbsolutePath()).unzip(new ZipExtractorTask.ZipListener() {
                        @Override
                        public void zipResult(boolean isSuccess, String fileName) {
                            if (isSuccess){
                                // The emitted File is the name the listener reports; map treats it
                                // as the folder holding emoji, the cover png and readme.txt.
                                subscriber.onNext(new File(fileName));
                                // The server registration runs alongside installation; its result
                                // is only logged and does not change what the view is told.
                                IMHttpUtils.emotionAdd(expressionId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new MySubscribe<BaseModule>() {
                                    @Override
                                    public void onNext(BaseModule baseModule) {
                                        LogUtils.i("添加表情结果："+baseModule);
                                    }
                                });
                            }else {
                                // A failed extraction skips map and reaches onError, so the view
                                // receives false and the downloaded archive is removed.
                                subscriber.onError(new IOException("解压出错"));
                            }
                            subscriber.onCompleted();
                        }
                    });
                }
            }
        }).observeOn(Schedulers.io()).map(new Func1<File, File>() {
            @Override
            public File call(File file) {
                // With id 123, images from <temp>/emoji are copied into <stickerPath>/123, and
                // <temp>/123.png becomes <stickerPath>/123.png beside it.
                File expressionDir=new File(LQREmotionKit.getStickerPath(),expressionId);
                boolean isSuccess=FileUtils.copy(new File(file,"emoji").getAbsolutePath(),expressionDir.getAbsolutePath());

                //复制图片
                boolean isCoverSuccess=FileUtils.CopySdcardFile(new File(file,expressionId+".png").getAbsolutePath(),LQREmotionKit.getStickerPath()+File.separator+expressionId+".png");

                //解析readme.txt文件
                File readmeFile=new File(file.getAbsolutePath()+File.separator+"readme.txt");
                String json= FileUtils.readFile(readmeFile.getAbsolutePath());
                DownLoadExpressionConfigBean configBean= GsonUtils.parseJsonWithGson(json,DownLoadExpressionConfigBean.class);
                if (configBean!=null){
                    List<ExpressionGroupBean> expressionGroupBeans=new ArrayList<>();
                    // The pack's own group row goes into one batch with any collection rows from
                    // the config; if readme.txt does not parse, nothing is saved.
                    expressionGroupBeans.add(configBean.getGroupBean());
                    if (configBean.getMyCollections()!=null) expressionGroupBeans.addAll(configBean.getMyCollections());

                    EmojiDbUtils.saveExpressions(expressionGroupBeans);
                }

                // The temp folder is kept unless both the images and the cover were copied.
                if (isSuccess&&isCoverSuccess){
                    FileUtils.deleteFile(file);//如果拷贝成功，删除临时缓存文件
                }
                // The final folder is returned even if a copy failed; the view hears of success
                // whenever no exception is raised.
                return expressionDir;
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new MySubscribe<File>() {
            @Override
            public void onError(Throwable e) {
                super.onError(e);
                if (zipFile!=null&&zipFile.exists()) zipFile.delete();
                if (mView!=null)mView.onDownloadExpressionResult(position,false,null);
            }

            @Override
            public void onNext(File file) {
                // The change event is posted before the view callback, so other listeners hear of
                // the new pack as well.
                new UIEvent("event_experssion_change").post();
                if (mView!=null) mView.onDownloadExpressionResult(position,true,file.getAbsolutePath());
            }
        });
    }

}
