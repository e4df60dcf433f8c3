/*
 * startActivity puts the url and optional title into the Intent, and initView reads them back into
 * a WebView screen. A fixed title is shown at once. If it is empty, every title the page reports
 * replaces it. The left title arrow finishes the activity.
 */
package com.zenvatra.coreuimodule.base.web;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.common.coreuimodule.R;
import com.zenvatra.coreuimodule.base.activity.CommonBaseActivity;

/**
 * Shows a web page, titled with the given title or else the page's own.
 */
public class SimpleWebActivity extends CommonBaseActivity {
    /**
     * These keys are shared by startActivity and initView, so the two must stay in step.
     */
    private static final String KEY_URL = "url";
    private static final String KEY_TITLE = "title";

    public static void startActivity(Context context, String url) {
        // A null title means the page's own title is shown.
        startActivity(context, url, null);
    }

    public static void startActivity(Context context, String url, String title) {
        Intent intent = new Intent(context, SimpleWebActivity.class);
        intent.putExtra(KEY_URL, url);
        intent.putExtra(KEY_TITLE, title);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_simple_web;
    }

    @Override
    protected void initView() {
        final TextView title = findViewById(R.id.tv_title_center);
        String fixedTitle = getIntent().getStringExtra(KEY_TITLE);
        // With no fixed title this shows nothing until the page reports one.
        title.setText(fixedTitle);
        findViewById(R.id.iv_title_left).setOnClickListener(v -> finish());
        WebView webView = findViewById(R.id.webView);
        webView.getSettings().setJavaScriptEnabled(true);
        // Setting a plain WebViewClient makes links load inside this WebView rather than being
        // passed to another app.
        webView.setWebViewClient(new WebViewClient());
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String pageTitle) {
                // isEmpty covers both null and "", so a fixed title is never overwritten.
                if (TextUtils.isEmpty(fixedTitle)) {
                    title.setText(pageTitle);
                }
            }
        });
        webView.loadUrl(getIntent().getStringExtra(KEY_URL));
    }
}
