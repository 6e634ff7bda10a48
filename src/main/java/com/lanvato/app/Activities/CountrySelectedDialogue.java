/*
 * Shows a dialog with the country and city already saved in preferences; tapping Save moves on to
 * CountrySelector so a new country can be chosen. ChooseCountry must be called with a live
 * Activity. It builds the dialog, fills each spinner with the single saved value, and wires Save
 * to dismiss this dialog before opening the next one.
 */
package com.lanvato.app.Activities;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import com.lanvato.app.Models.CityModel.City;
import com.lanvato.app.Models.CountriesModel.Country;
import com.lanvato.app.R;
import com.lanvato.app.Utils.ProgressBarHandler;
import com.lanvato.app.Utils.SharedPreferenceSingleTon;
import com.jaredrummler.materialspinner.MaterialSpinner;

import java.util.ArrayList;

public class CountrySelectedDialogue {
    Dialog dialog;

    Button save;
    Activity context;
    MaterialSpinner countrySpinner,citySpinner,cyear,transmission;
    ProgressBarHandler progress;
    SharedPreferenceSingleTon preferenceSingleTon;


    String[] brandsarray,brand_models_id,brand_models_name,years,brandid;
    ArrayList<com.lanvato.app.Models.CountriesModel.Country> country=new ArrayList<Country>();
    ArrayList<com.lanvato.app.Models.CityModel.City> city=new ArrayList<com.lanvato.app.Models.CityModel.City>();
    String catid="NIL";
    String sizeid="NIL";
    /**
     * Stores the activity so the Save handler can pass it on to CountrySelector.
     */
    public void ChooseCountry(final Activity context){
        this.context=context;
        dialog=new Dialog(context);
        // The no-title feature is requested before setContentView, since Window requires features
        // to be set before content is added.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        // Touches outside do not close the dialog, so Save is the on-screen way out; the back key
        // is not disabled here.
        dialog.setCanceledOnTouchOutside(false);
        dialog.getWindow().setBackgroundDrawable(
                new ColorDrawable(android.graphics.Color.TRANSPARENT));
        progress=new ProgressBarHandler(context);
        preferenceSingleTon = SharedPreferenceSingleTon.getmInstance();
        preferenceSingleTon.initialize(context);

        if(preferenceSingleTon.getLanguage().equals("Arabic")) {
            dialog.setContentView(R.layout.arabic_dialog_countrychoosed);
        } else {
            dialog.setContentView(R.layout.dialog_countrychoosed);
        }

        // Width is set after the content, so the dialog spans the screen while its height follows
        // the layout.
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        save   = (Button)dialog.findViewById(R.id.save);

        countrySpinner=(MaterialSpinner)dialog.findViewById(R.id.cbrand);
        citySpinner=(MaterialSpinner)dialog.findViewById(R.id.cmodel);


        // Each spinner holds just one item, the saved country or city, so the dialog shows the
        // current choice rather than offering alternatives.
        countrySpinner.setItems(new String[]{preferenceSingleTon.getSavedCountry()});
        citySpinner.setItems(new String[]{preferenceSingleTon.getSavedCity()});
        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                CountrySelector dialogue=new CountrySelector();
                dialogue.ChooseCountry(context);
            }
        });
        dialog.show();
    }

}
