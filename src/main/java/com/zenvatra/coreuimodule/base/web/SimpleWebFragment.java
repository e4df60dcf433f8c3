/*
 * newInstance stores the url, title and two flags in the fragment arguments. initView reads them
 * back, sets up the title, a WebView with JavaScript and DOM storage, a client that reloads
 * followed links in the same view, and a chrome client that drives the progress bar. changeUrl
 * loads later pages into the same WebView. onDestroyView destroys the WebView before the
 * fragment's views go.
 */
package com.zenvatra.coreuimodule.base.web;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.common.coreuimodule.R;
import com.zenvatra.coreuimodule.base.fragment.BaseFragment;

/**
 * A web page inside a screen: the page of the url, kept inside the app when it follows links;
 * optionally with its title above it and a progress bar while it loads.
 */
public class SimpleWebFragment extends BaseFragment {
    private static final String URL = "url";
    private static final String TITLE = "title";
    private static final String SHOW_TITLE = "show_title";
    private static final String SHOW_PROGRESS = "show_progress";

    private WebView webView;
    private ProgressBar progressBar;
    /**
     * Kept in a field because the chrome client reads it on every progress change.
     */
    private boolean showProgress;

    public static SimpleWebFragment newInstance(String url, String title, boolean showTitle, boolean showProgress) {
        SimpleWebFragment fragment = new SimpleWebFragment();
        Bundle args = new Bundle();
        args.putString(URL, url);
        args.putString(TITLE, title);
        args.putBoolean(SHOW_TITLE, showTitle);
        args.putBoolean(SHOW_PROGRESS, showProgress);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_simple_web;
    }

    @Override
    protected void initView() {
        // Missing arguments act like an empty bundle: the title is null, both flags are false and
        // no url loads.
        Bundle args = getArguments() == null ? new Bundle() : getArguments();
        TextView title = rootView.findViewById(R.id.tv_web_title);
        title.setText(args.getString(TITLE));
        title.setVisibility(args.getBoolean(SHOW_TITLE) ? View.VISIBLE : View.GONE);
        progressBar = rootView.findViewById(R.id.pb_web);
        showProgress = args.getBoolean(SHOW_PROGRESS);
        // The bar starts hidden and only the progress callback shows it.
        progressBar.setVisibility(View.GONE);
        webView = rootView.findViewById(R.id.webView);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Loading the url here and returning true keeps the followed link in this WebView.
                view.loadUrl(url);
                return true;
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                progressBar.setProgress(newProgress);
                // With showProgress true, progress 40 shows the bar and 100 hides it. With
                // showProgress false the bar always stays hidden.
                progressBar.setVisibility(showProgress && newProgress < 100 ? View.VISIBLE : View.GONE);
            }
        });
        // A null or empty url leaves the page blank.
        changeUrl(args.getString(URL));
    }

    public void changeUrl(String url) {
        // Before initView the webView is null, so calls made then are ignored, as are empty urls.
        if (webView != null && !TextUtils.isEmpty(url)) {
            webView.loadUrl(url);
        }
    }

    public WebView getWebView() {
        return webView;
    }

    @Override
    public void onDestroyView() {
        if (webView != null) {
            // Destroyed before super so the WebView is released while the view tree still holds
            // it.
            webView.destroy();
        }
        super.onDestroyView();
    }
}
