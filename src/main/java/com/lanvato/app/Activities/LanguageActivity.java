/*
 * Lets the user pick English or Arabic, then moves on to the legal notice screen. Both buttons
 * share one click handler. It restyles the pair, stores the choice through
 * SharedPreferenceSingleTon and opens LegalNotice. The stored string "English" or "Arabic" is what
 * LegalNotice and OfferDetailPage later compare against.
 */
package com.lanvato.app.Activities;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;

import com.lanvato.app.R;
import com.lanvato.app.Utils.SharedPreferenceSingleTon;

public class LanguageActivity extends AppCompatActivity implements View.OnClickListener{
    Button arabicBtn,englishBtn;
    SharedPreferenceSingleTon preferenceSingleTon;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.select_language);
        // The singleton is initialized with this context here, before onClick calls setLanguage.
        preferenceSingleTon = SharedPreferenceSingleTon.getmInstance();
        preferenceSingleTon.initialize(this);
        arabicBtn = (Button)findViewById(R.id.arabicLang);
        englishBtn = (Button)findViewById(R.id.englishLang);
        arabicBtn.setOnClickListener(this);
        englishBtn.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {

        // Each case swaps which button looks filled and which looks outlined, so the tapped one
        // gets the filled background and white text.
        switch(v.getId()){
                  case R.id.englishLang:
                       arabicBtn.setBackground(getResources().getDrawable(R.drawable.half_curve_holo_blue_border));
                       englishBtn.setBackground(getResources().getDrawable(R.drawable.left_half_curve_holo_blue_bg));
                       englishBtn.setTextColor(Color.parseColor("#FFFFFF"));
                       arabicBtn.setTextColor(getResources().getColor(R.color.colorPrimary));
                       // The exact string matters: other screens test only for "Arabic", so any
                       // other stored value is treated as English.
                       preferenceSingleTon.setLanguage("English");
                       Intent legalNoticeEnglish = new Intent(this,LegalNotice.class);
                       startActivity(legalNoticeEnglish);
                       // Finishing removes this screen from the back stack. LegalNotice's back
                       // buttons start a new LanguageActivity instead of returning here.
                       finish();

                       break;

                  case R.id.arabicLang:
                      arabicBtn.setBackground(getResources().getDrawable(R.drawable.half_curve_holo_blue_bg));
                      englishBtn.setBackground(getResources().getDrawable(R.drawable.left_half_curve_holo_blue_border));
                      arabicBtn.setTextColor(Color.parseColor("#FFFFFF"));
                      englishBtn.setTextColor(getResources().getColor(R.color.colorPrimary));
                      preferenceSingleTon.setLanguage("Arabic");
                      Intent legalNoticeArabic = new Intent(this,LegalNotice.class);
                      startActivity(legalNoticeArabic);
                      finish();

                      break;


        }


    }
}
