/*
 * Shows a web page in a WebView, taking the address and header title from the "web" and "title"
 * Intent extras. JavaScript is enabled, and pages that raise SSL errors are not loaded.
 */
package com.lc.huozhuhuoyun.activity;

import android.net.http.SslError;
import android.util.Log;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.lc.huozhuhuoyun.R;
import com.fenrilio.helper.bound.BoundView;

public class WebActivity extends BaseActivity {

    @BoundView(R.id.web_view)
    private WebView web_view;

    @Override
    public void initViews() {
        initContenViewAndBack(R.layout.activity_web, "");
        // All setup depends on the Intent extras; if there is no Intent, the view stays blank and
        // keeps the empty title.
        if (getIntent() != null) {
            String url = getIntent().getStringExtra("web");
            String title = getIntent().getStringExtra("title");
            viewTitle.setTitleName(title);
            Log.e("web", url);
            web_view.loadUrl(url);
            web_view.setWebViewClient(new WebViewClient() {
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    // Returning the default result keeps link navigation inside this WebView
                    // instead of handing it to another app.
                    return super.shouldOverrideUrlLoading(view, url);
                }

                @Override
                public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                    handler.cancel();  // 拒绝无效证书
                }
            });
            web_view.getSettings().setJavaScriptEnabled(true);  //启用js
        }
    }

    @Override
    public void initEvent() {

    }
}
