/*
 * Shows an accident inquiry web page in a WebView, with a location toggle that switches between
 * two backend URLs and reloads. onCreate picks the layout and title from the saved language,
 * derives the first URL from the tag on locationText, and calls loadWebView. Each tap on
 * locationText flips the tag, the label and the link together before loading again. The link field
 * is the state shared with loadWebView, and the loading indicator is shown on each load and hidden
 * by MyBrowser when a page finishes.
 */
package com.lanvato.app.Activities;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvato.app.R;
import com.lanvato.app.Utils.SharedPreferenceSingleTon;
import com.wang.avi.AVLoadingIndicatorView;

public class AutozoneUrlLoader extends AppCompatActivity {
    TextView headeText,locationTxt;
    AVLoadingIndicatorView avLoader;
    WebView webView;
    /**
     * URL that loadWebView opens; written in onCreate and in the location click handler before
     * each load.
     */
    String link;
    SharedPreferenceSingleTon preferenceSingleTon;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getIntent();

        preferenceSingleTon= SharedPreferenceSingleTon.getmInstance();
        preferenceSingleTon.initialize(this);
        // Only the exact string "Arabic" selects the arabic_ layout; any other saved value,
        // including a different case, gets the English layout.
        if(preferenceSingleTon.getLanguage().equals("Arabic")) {
            setContentView(R.layout.arabic_activity_web_view);
        } else {
            setContentView(R.layout.activity_web_view);
        }

        headeText=(TextView)findViewById(R.id.pagetitle);
        avLoader=(AVLoadingIndicatorView)findViewById(R.id.avi);
        webView=(WebView)findViewById(R.id.webview2);
        locationTxt=(TextView)findViewById(R.id.locationText);

      if(preferenceSingleTon.getLanguage().equals("Arabic")){
          headeText.setText("التحقيق في الحوادث");
      }else  {
          headeText.setText("Accident's Inquiry");
      }

       // The starting tag comes from the layout, which must set one on locationText, because
       // getTag().equals throws on a null tag. Tag "abudhabi" pairs with the accedental_enq_dub
       // URL and any other tag with accedental_enq_abu, the same pairing the click handler keeps.
       if(locationTxt.getTag().equals("abudhabi")){
           link="https://app-backend.example/webservices/accedental_enq_dub.php?url=https://evg.ae/_layouts/EVG/trafficaccidentsservice.aspx";
       } else {
           link="https://app-backend.example/webservices/accedental_enq_abu.php?url=https://es.adpolice.gov.ae/trafficservices/PublicServices/AccidentsInquiry.aspx?Culture=en";
       }

       // Each tap flips the tag and sets the matching label in the saved language, then replaces
       // link before reloading, so label, tag and URL stay in step. For example, a tag of
       // "abudhabi" becomes "Dubai" and the accedental_enq_abu URL is loaded.
       locationTxt.setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View v) {
               if(locationTxt.getTag().equals("abudhabi")){
                   if(preferenceSingleTon.getLanguage().equals("Arabic")) {
                       locationTxt.setText("دبي");
                   } else {
                       locationTxt.setText("Dubai");
                   }
                   locationTxt.setTag("Dubai");
                   link="https://app-backend.example/webservices/accedental_enq_abu.php?url=https://es.adpolice.gov.ae/trafficservices/PublicServices/AccidentsInquiry.aspx?Culture=en";
                   loadWebView();
               } else {
                   if(preferenceSingleTon.getLanguage().equals("Arabic")) {
                       locationTxt.setText("ابو ظبي");
                   } else {
                       locationTxt.setText("Abu Dhabi");
                   }
                   locationTxt.setTag("abudhabi");
                   link="https://app-backend.example/webservices/accedental_enq_dub.php?url=https://evg.ae/_layouts/EVG/trafficaccidentsservice.aspx";
                   loadWebView();
               }
           }
       });
        loadWebView();
        ImageView back=(ImageView) findViewById(R.id.cancel);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    /**
     * Shows the indicator, then applies the client and settings and loads link; the same values
     * are reapplied on every call.
     */
    private void loadWebView() {
        avLoader.show();
        webView.setWebViewClient(new MyBrowser());
        webView.getSettings().setLoadsImagesAutomatically(true);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        webView.loadUrl(link);
    }

    private class MyBrowser extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Loading the URL here and returning true keeps followed links inside this WebView
            // instead of handing them to another app.
            view.loadUrl(url);
            return true;
        }
        @Override
        public void onLoadResource(WebView view, String url) {
        }
        @Override
        public void onPageFinished(WebView view, String url) {
            // Hides the indicator that loadWebView showed; the next tap shows it again.
            avLoader.hide();

    }

}
}
