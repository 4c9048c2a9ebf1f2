/*
 * Shows a full-screen WebView loading the static mHomeUrl. It is read once in initCreate, so it
 * must be set before the screen starts.
 */
package com.valvivia.learnchinese.test_webview_demo;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.lib.RockActivity;

/**
 * Video page. shiping puts the episode's address in mHomeUrl before it starts this screen.
 */
public class BrowserActivity extends RockActivity {
    public static String mHomeUrl;

    @Override
    protected void initCreate() {
        WebView webview = new WebView(this);
        // Setting a WebViewClient keeps followed links inside this view.
        webview.setWebViewClient(new WebViewClient());
        setContentView(webview);
        webview.loadUrl(mHomeUrl);
    }
}
