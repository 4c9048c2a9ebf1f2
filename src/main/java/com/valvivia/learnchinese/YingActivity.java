/*
 * Builds its layout in code: a title line above a WebView that fills the rest, and then loads the
 * url extra.
 */
package com.valvivia.learnchinese;

import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lib.RockActivity;

/**
 * Web page under a title bar. Xinhu.startActivity passes the extras "title" and "url"; tapping the
 * title closes the page.
 */
public class YingActivity extends RockActivity {
    private WebView webview;

    @Override
    protected void initCreate() {
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        TextView title = new TextView(this);
        // The "< " prefix makes the title read as a back control; a missing title extra shows "<
        // null".
        title.setText("< " + getIntent().getStringExtra("title"));
        title.setTextSize(18);
        title.setPadding(20, 20, 20, 20);
        title.setOnClickListener(OnViewClickListener);
        root.addView(title);
        webview = new WebView(this);
        // Setting a WebViewClient keeps followed links inside this WebView instead of handing them
        // to a browser app.
        webview.setWebViewClient(new WebViewClient());
        root.addView(webview, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        setContentView(root);
        webview.loadUrl(getIntent().getStringExtra("url"));
    }

    @Override
    protected void ViewClick(View v) {
        // The title is the only view given the click listener, so any click here closes the page.
        finish();
    }
}
