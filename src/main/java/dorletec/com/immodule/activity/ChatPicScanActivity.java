/*
 * Full-screen pager over a list of chat messages. Each image message becomes a BigPicFragment,
 * loaded from a local file when one exists and otherwise from a URL built from the message
 * content. Each video message becomes a PlayVideoFragment, and messages of other types get no
 * page. Because some messages yield no page, pagerPositions maps every message index to a page
 * index, and the start index from the intent is translated through it. The download button saves
 * the current image through DownLoadFilePresenter, and downingFileNames tracks in-flight file
 * names so a repeat request for the same image is refused until onDownLoadResult clears it.
 */
package dorletec.com.immodule.activity;

import android.app.Activity;
import android.app.ActivityOptions;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.Toast;

import dorletec.com.immodule.R;
import dorletec.com.immodule.bean.ChatMessageBean;
import dorletec.com.immodule.fragment.BigPicFragment;
import dorletec.com.immodule.fragment.PlayVideoFragment;
import dorletec.com.immodule.video.module.VideoContentModule;
import dorletec.com.immodule.video.module.VideoLocalModule;

import com.telrator.pressscan.ScanTools;
import com.zenvatra.corelib.secret.Sha1;
import com.zenvatra.corelib.utils.CommonUtils;
import com.zenvatra.corelib.utils.FileUtils;
import com.zenvatra.corelib.utils.GsonUtils;
import com.zenvatra.corelib.utils.UiUtil;
import com.zenvatra.corelib.utils.image.BaseImageUtils;
import com.zenvatra.coreuimodule.base.activity.MyBaseRxActivity;
import com.zenvatra.coreuimodule.base.adapter.ViewPagerAdapter;
import com.zenvatra.coreuimodule.base.bigimage.DownLoadFileContract;
import com.zenvatra.coreuimodule.base.bigimage.DownLoadFilePresenter;
import com.zenvatra.coreuimodule.base.bigimage.ViewPagerImageAdapter;
import com.zenvatra.coreuimodule.base.widget.CircleIndicator;
import com.zenvatra.coreuimodule.base.widget.ReportBottomDialog;
import com.zenvatra.coreuimodule.base.widget.ScrollControlViewPager;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * description：聊天大图浏览页面
 */

public class ChatPicScanActivity extends MyBaseRxActivity implements View.OnClickListener, DownLoadFileContract.IDownLoadFileView {

    public static final String FROM_CHAT_MESSAGES = "from_chat_messages";

    /**
     * Puts the list and start index into the intent. On API 21 and above it starts with a scene
     * transition that pairs the passed view with the "shareTransition" name, so the thumbnail
     * animates into the pager; below that it uses a zoom-in window animation instead.
     */
    public static void startActivity(Activity activity, View view, ArrayList<ChatMessageBean> messageBeans, int index) {
        Intent intent = new Intent(activity, ChatPicScanActivity.class);
        intent.putExtra(FROM_CHAT_MESSAGES, messageBeans);
        intent.putExtra(IMAGE_INDEX, index);
        if (Build.VERSION.SDK_INT >= 21) {
            //使用Transition相关的API需要通过这个方法获取一个配置好的Bundle实例来启动Activity
            ActivityOptions options = ActivityOptions.makeSceneTransitionAnimation(activity, view, "shareTransition");
            activity.startActivity(intent, options.toBundle());
        } else {
            activity.startActivity(intent);
            activity.overridePendingTransition(R.anim.zoomin, 0);
        }
    }

    public static final String IMAGE_INDEX = "image_index";

    private ScrollControlViewPager viewPager;
    private CircleIndicator circleIndicator;
    /**
     * fragments holds the pages in pager order; pagerPositions holds one entry per message, giving
     * the page index for that message.
     */
    ArrayList<Fragment> fragments;
    private List<Integer> pagerPositions;

    private List<ChatMessageBean> messageBeanList;
    /**
     * File names of downloads that were requested but not yet reported back; used to drop
     * duplicate requests.
     */
    private List<String> downingFileNames;

    /**
     * Window features must be requested before the content view is added; content transitions
     * enable the shared-element animation started by startActivity on API 21 and above.
     */
    protected void beforeSetContentView() {
        if (android.os.Build.VERSION.SDK_INT >= 21) {
            //启用内容转场动画
            getWindow().requestFeature(Window.FEATURE_CONTENT_TRANSITIONS);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_big_pic_scan;
    }

    @Override
    protected void initView() {
        viewPager = findViewById(R.id.viewPager);
        circleIndicator = findViewById(R.id.circleIndicator);

        findViewById(R.id.iv_all_pic).setOnClickListener(this);
        findViewById(R.id.iv_downLoad).setOnClickListener(this);

        // Builds fragments, which onClick later indexes by the pager's current item.
        initViewPager();

        downingFileNames = new ArrayList<>();
    }

    /**
     * One listener shared by every BigPicFragment page: a single tap closes the page, with the
     * reverse transition where available.
     */
    ViewPagerImageAdapter.OnImageClickListener imageClickListener = new ViewPagerImageAdapter.OnImageClickListener() {
        @Override
        public void onImageClick(View view, int position) {
            if (CommonUtils.is21Abolve()) {
                finishAfterTransition();    //就是调用finish()，只不过加了一个动画效果而已
            } else {
                finish();
            }
        }

        @Override
        public void onLongClick(int position, View view) {
            // Only image messages are scanned for a code; a non-empty result opens
            // ReportBottomDialog with the decoded text under "content", shown with the "qrcode"
            // tag.
            if (messageBeanList.get(position).getType() == ChatMessageBean.Type.IMAGE) {
                ScanTools.scanCode(view, new ScanTools.ScanCall() {
                    @Override
                    public void getCode(String content) {
                        if (!TextUtils.isEmpty(content)) {
                            FragmentManager fragmentManager = getSupportFragmentManager();
                            ReportBottomDialog dialog = new ReportBottomDialog();
                            Bundle bundle = new Bundle();
                            bundle.putString("content", content);
                            dialog.setArguments(bundle);
                            dialog.show(fragmentManager, "qrcode");
                        }
                    }
                });
            }
        }

        @Override
        public void onDownLoadIvClick(String url) {

        }

        @Override
        public void onShowAllClick(int position, View view) {

        }
    };

    private void initViewPager() {
        if (getIntent().hasExtra(FROM_CHAT_MESSAGES)) {
            fragments = new ArrayList<>();
            pagerPositions = new ArrayList<>();
            messageBeanList = (List<ChatMessageBean>) getIntent().getSerializableExtra(FROM_CHAT_MESSAGES);
            if (messageBeanList != null && messageBeanList.size() > 0) {
                for (int i = 0; i < messageBeanList.size(); i++) {
                    ChatMessageBean messageBean = messageBeanList.get(i);
                    // Recorded before any page is added, so this is the page the message gets if
                    // it gets one; for a skipped message it equals the next page. For example,
                    // messages [image, text, video] give pagerPositions [0, 1, 1] and two pages,
                    // so start index 1 or 2 both open the video page.
                    pagerPositions.add(fragments.size());
                    if (messageBean.getType() == ChatMessageBean.Type.IMAGE) {
                        String filePath = messageBean.getLocalFilePath();
                        // A local copy is preferred; otherwise the content is turned into a remote
                        // image URL.
                        if (FileUtils.isFileExit(filePath)) {
                            fragments.add(BigPicFragment.newFragment(filePath, i, imageClickListener));
                        } else {
                            String content = messageBean.getContent();
                            fragments.add(BigPicFragment.newFragment(BaseImageUtils.getImageUrl(content), i,
                                    imageClickListener));
                        }
                    } else if (messageBean.getType() == ChatMessageBean.Type.VIDEO) {
                        // For videos the local-path field holds JSON for VideoLocalModule. An
                        // existing thumbnail file is used first, then the content parsed as
                        // VideoContentModule; if neither works, the message adds no page.
                        VideoLocalModule videoLM = GsonUtils.parseJsonWithGson(messageBean.getLocalFilePath(), VideoLocalModule.class);
                        PlayVideoFragment fragment = null;
                        String content = messageBean.getContent();
                        if (videoLM != null && FileUtils.isFileExit(videoLM.getVideoThumbnail())) { //优先显示图片缩略图
                            fragment = PlayVideoFragment.newFragment(videoLM.getVideoThumbnail());
                        } else if (!TextUtils.isEmpty(content)) {
                            VideoContentModule videoCM = GsonUtils.parseJsonWithGson(messageBean.getContent(),
                                    VideoContentModule.class);
                            if (videoCM != null) {
                                fragment = PlayVideoFragment.newFragment(videoCM);
                            }
                        }
                        if (fragment != null) {
                            fragments.add(fragment);
                        }
                    }

                }
            }

            if (getIntent().hasExtra(IMAGE_INDEX)) {
                // Turns the message index from the caller into a page index, so skipped messages
                // do not shift the start page.
                page = pagerPosition(getIntent().getIntExtra(IMAGE_INDEX, 0));
            }
            ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager(), fragments);
            // The indicator observes the adapter so its dots follow changes to the page count.
            adapter.registerDataSetObserver(circleIndicator.getDataSetObserver());
            viewPager.setAdapter(adapter);
            // Keeps up to three pages on each side of the current one alive.
            viewPager.setOffscreenPageLimit(3);
            circleIndicator.setViewPager(viewPager);
            viewPager.setCurrentItem(page, false);
        }


    }


    private int page = 0;

    /**
     * With no map, or an index outside it, the index is returned unchanged; otherwise the mapped
     * page index.
     */
    private int pagerPosition(int index) {
        if (pagerPositions == null || index < 0 || index >= pagerPositions.size()) {
            return index;
        }
        return pagerPositions.get(index);
    }

    @Override
    protected DownLoadFilePresenter createPresenter() {
        return new DownLoadFilePresenter();
    }

    @Override
    public void onClick(View view) {

        int id = view.getId();
        if (id == R.id.iv_all_pic) {
            // Opens the grid view with the same message list this pager was built from.
            AllChatPicActivity.startActivity(this, (ArrayList<ChatMessageBean>) messageBeanList);
        } else if (id == R.id.iv_downLoad) {
            // Only image pages can be downloaded; on a video page the button does nothing.
            Fragment current = fragments.get(viewPager.getCurrentItem());
            if (current instanceof BigPicFragment) {
                downloadImage(((BigPicFragment) current).getImageUrl());
            }
        }
    }

    /**
     * 下载图片
     *
     * @param imageUrl 图片地址
     */
    private void downloadImage(String imageUrl) {
        // A string not starting with "http" is treated as a local path: if the file exists, the
        // user is told it is already saved there and nothing is downloaded. Otherwise the code
        // falls through to the download.
        if (!imageUrl.startsWith("http")) {
            if (BaseImageUtils.isLocalFileExist(imageUrl)) {
                String msg = "图片已保存至" + imageUrl;
                Toast.makeText(ChatPicScanActivity.this, msg, Toast.LENGTH_SHORT).show();
                return;
            }
        }
        // The name is the first ten characters of the Sha1 digest of the URL, so the same URL
        // always gives the same name and the duplicate check below can match it. If the digest is
        // empty, the current time in milliseconds is used.
        String md5Name = Sha1.shaEncrypt(imageUrl);
        String fileName;
        if (!TextUtils.isEmpty(md5Name)) {
            fileName = md5Name.substring(0, 10) + ".jpg";
        } else {
            fileName = System.currentTimeMillis() + ".jpg";
        }
        if (downingFileNames.contains(fileName)) {
            UiUtil.showToast("图片下载中...");
            return;
        }
        // Marked as in flight before the request; onDownLoadResult removes it, which allows a
        // retry after either success or failure.
        downingFileNames.add(fileName);
        ((DownLoadFilePresenter) mPresenter).downLoadImage(imageUrl, fileName);
    }

    @Override
    public void onDownLoadResult(boolean isSuccess, String filePath) {
        // The in-flight entry is cleared by the last path segment of the reported path.
        File file = new File(filePath);
        downingFileNames.remove(file.getName());
        if (isSuccess) {
            String msg = "图片已保存至" + filePath;
            Toast.makeText(ChatPicScanActivity.this, msg, Toast.LENGTH_SHORT).show();
        } else {
            UiUtil.showToast("下载失败，请重试");
        }
    }

    @Override
    public void downLoadProgress(float progress, long total) {

    }

    /**
     * Replaces the stored intent so later getIntent calls see the new extras, then jumps to the
     * new index without animation if the pager exists.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        if (getIntent().hasExtra(IMAGE_INDEX)) {
            page = getIntent().getIntExtra(IMAGE_INDEX, 0);
            if (viewPager != null) {
                viewPager.setCurrentItem(page, false);
            }
        }
    }
}
