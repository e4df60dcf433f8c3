package com.zenvatra.coreuimodule.base.web;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.common.coreuimodule.R;
import com.zenvatra.coreuimodule.base.activity.CommonBaseActivity;

/**
 * Shows a web page in the app, under its title (the page's own title when none is given).
 */
public class SimpleWebActivity extends CommonBaseActivity {
    public static final String URL = "url";
    public static final String TITLE = "title";

    public static void startActivity(Context context, String url) {
        startActivity(context, url, null);
    }

    public static void startActivity(Context context, String url, String title) {
        Intent intent = new Intent(context, SimpleWebActivity.class);
        intent.putExtra(URL, url);
        intent.putExtra(TITLE, title);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_simple_web;
    }

    @Override
    protected void initView() {
        final TextView title = findViewById(R.id.tv_web_title);
        String givenTitle = getIntent().getStringExtra(TITLE);
        title.setText(givenTitle);
        final boolean pageTitle = TextUtils.isEmpty(givenTitle);
        WebView webView = findViewById(R.id.web_view);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                if (pageTitle) {
                    title.setText(view.getTitle());
                }
            }
        });
        webView.loadUrl(getIntent().getStringExtra(URL));
    }
}
