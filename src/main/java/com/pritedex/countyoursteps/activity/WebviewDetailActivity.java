/*
 * Shows a bundled HTML page whose base name arrives in the "name" extra, loading it from the app's
 * assets into a WebView. The back arrow, the system back key and the home menu item all finish the
 * screen with the reverse slide animation.
 */
package com.pritedex.countyoursteps.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;

import com.pritedex.countyoursteps.R;

public class WebviewDetailActivity extends BaseActivity {

    public WebView webView;

    public String pageName = "";

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
        overridePendingTransition(R.anim.slide_out_back, R.anim.slide_in_back);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_webview_detail);

        // The intent must carry extras: a missing bundle throws here, outside the try below.
        pageName = getIntent().getExtras().getString("name");

        ((ImageView) findViewById(R.id.imageBack)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                finish();
                overridePendingTransition(R.anim.slide_out_back, R.anim.slide_in_back);

            }
        });

        try {

            webView = (WebView) findViewById(R.id.webView);

            webView.loadUrl("file:///android_asset/" + pageName + ".html");

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        if (item != null) {
            switch (item.getItemId()) {
                case android.R.id.home:
                    finish();
                    overridePendingTransition(R.anim.slide_out_back, R.anim.slide_in_back);
                    break;
            }
        }
        // Every item still goes to super, including home after finishing.
        return super.onOptionsItemSelected(item);
    }

}
