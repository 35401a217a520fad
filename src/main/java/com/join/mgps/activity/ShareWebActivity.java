/*
 * Shows a web page whose address comes from the intentDateBean extra. afterViews enables
 * JavaScript, keeps navigation inside the WebView, copies each reported page title into the title
 * bar and then loads the link; the back image finishes the screen.
 */
package com.join.mgps.activity;

import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.BaseActivity;
import com.evsator.dianwan.R;
import com.join.mgps.Util.IntentDateBean;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;

/**
 * Loads the link of the given IntentDateBean in a WebView; the title bar shows the page title.
 */
@EActivity(R.layout.activity_share_web)
public class ShareWebActivity extends BaseActivity {

    /**
     * The subclass fills this from the intent before onCreate. afterViews dereferences it, so a
     * start without the extra ends in a NullPointerException.
     */
    @Extra
    IntentDateBean intentDateBean;

    @ViewById(R.id.title_textview)
    TextView titleView;

    @ViewById(R.id.wv_web)
    WebView webView;

    @AfterViews
    void afterViews() {
        webView.getSettings().setJavaScriptEnabled(true);
        // Links inside the page open in this WebView rather than in a browser.
        webView.setWebViewClient(new WebViewClient());
        // The title is updated every time a page reports one, so navigating within the WebView
        // also updates the bar.
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                titleView.setText(title);
            }
        });
        // The link is loaded last, after both clients are set, so the first page's title and
        // in-page link clicks are already handled.
        webView.loadUrl(intentDateBean.getLink_type_val());
    }

    @Click(R.id.back_image)
    void onBackClick() {
        finish();
    }
}
