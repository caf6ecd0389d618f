/*
 * Loads one page from the intent into a WebView; RegisterActivity uses it for local asset pages.
 * No WebView settings are changed, so the view's defaults apply.
 */
package com.cytaren.jiaoyou.activity;

import android.view.View;
import android.webkit.WebView;

import com.cytaren.jiaoyou.R;
import com.cytaren.jiaoyou.base.BaseActivity;

/** Shows the page at the "url" extra under the "title" extra. */
public class CommonWebViewActivity extends BaseActivity {

    @Override
    protected View getContentView() {
        return inflate(R.layout.activity_common_web_view_layout);
    }

    @Override
    protected void onContentAdded() {
        setTitle(getIntent().getStringExtra("title"));
        ((WebView) findViewById(R.id.web_view)).loadUrl(getIntent().getStringExtra("url"));
    }
}
