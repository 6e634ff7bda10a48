/*
 * Shows the legal notice in a WebView, in the language saved earlier, and records that it was
 * accepted. onCreate reads the stored language to pick the Arabic or English header and page URL.
 * If the notice was already accepted it skips to WelcomeActivity; otherwise it loads the page with
 * a loading indicator that MyBrowser hides when the page finishes. Accepting stores "Done" so
 * later launches skip this screen, and the back buttons return to language selection.
 */
package com.lanvato.app.Activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanvato.app.R;
import com.lanvato.app.Utils.SharedPreferenceSingleTon;
import com.wang.avi.AVLoadingIndicatorView;

public class LegalNotice extends AppCompatActivity {
    TextView accept,acceptarab;
    AVLoadingIndicatorView avi;
    LinearLayout actionarab,actioneng,back,backarab;
    WebView webView;
    SharedPreferenceSingleTon preferenceSingleTon;
    String URL;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_legal_notice);
        preferenceSingleTon = SharedPreferenceSingleTon.getmInstance();
        preferenceSingleTon.initialize(this);
        actionarab = (LinearLayout)findViewById(R.id.toplayoutarab);
        actioneng = (LinearLayout)findViewById(R.id.toplayouteng);
        // Only the exact value "Arabic" selects the Arabic header and page; any other stored value
        // falls through to English.
        if(preferenceSingleTon.getLanguage().equals("Arabic")){
            actionarab.setVisibility(View.VISIBLE);
            actioneng.setVisibility(View.GONE);
            URL = "https://motorplace.example/webservices/legal_arab.html";

        }else{
            actionarab.setVisibility(View.GONE);
            actioneng.setVisibility(View.VISIBLE);
            URL = "https://motorplace.example/webservices/legal_eng.html";
        }

        // There is no return after finish(), so the rest of onCreate still runs: views are wired
        // and the page load starts even though the activity is finishing.
        if(preferenceSingleTon.getLegalNotice().equals("Done")){
            Intent Welcome = new Intent(this,WelcomeActivity.class);
            startActivity(Welcome);
            finish();
        }

        webView = (WebView)findViewById(R.id.webview);
        accept = (TextView)findViewById(R.id.acceptTxt);
        acceptarab = (TextView)findViewById(R.id.acceptTxtarab);
        backarab = (LinearLayout)findViewById(R.id.backarab);
        back = (LinearLayout)findViewById(R.id.back);
        avi = (AVLoadingIndicatorView)findViewById(R.id.avi);
        // The two back handlers are identical. Each header layout has its own back button, and
        // only the one in the visible header can be tapped.
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                finish();
                Intent selectLanguage = new Intent(LegalNotice.this,LanguageActivity.class);
                startActivity(selectLanguage);

            }
        });
        backarab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                finish();
                Intent selectLanguage = new Intent(LegalNotice.this,LanguageActivity.class);
                startActivity(selectLanguage);

            }
        });
        // Setting a WebViewClient keeps link navigation inside this WebView and provides the
        // onPageFinished hook that hides avi.
        webView.setWebViewClient(new MyBrowser());
        avi.show();
        webView.getSettings().setLoadsImagesAutomatically(true);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        webView.loadUrl(URL);
         accept.setOnClickListener(new View.OnClickListener() {
             @Override
             public void onClick(View v) {

                 // Storing "Done" is what the check near the top of onCreate reads on later
                 // visits.
                 preferenceSingleTon.setLegalNotice("Done");
                 Intent welcome = new Intent(LegalNotice.this, WelcomeActivity.class);
                 startActivity(welcome);
                 finish();

             }
         });
        acceptarab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                preferenceSingleTon.setLegalNotice("Done");
                Intent welcome = new Intent(LegalNotice.this, WelcomeActivity.class);
                startActivity(welcome);
                finish();

            }
        });

    }
    /**
     * Keeps each link navigation inside the same WebView and hides the loading indicator once a
     * page finishes loading.
     */
    private class MyBrowser extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Loading the url here and returning true means this WebView handles the link itself
            // rather than handing it to another app.
            view.loadUrl(url);
            return true;
        }

        @Override
        public void onLoadResource(WebView view, String url) {

        }

        @Override
        public void onPageFinished(WebView view, String url) {
            // This fires for each finished page, including pages reached through links.
            avi.hide();
        }
    }
}
