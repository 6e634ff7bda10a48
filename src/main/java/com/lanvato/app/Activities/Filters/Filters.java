/*
 * Shows a header image chosen by the service number stored in preferences and read through the
 * address getter, loading the matching drawable into the dummy view with Picasso.
 */
package com.lanvato.app.Activities.Filters;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.ImageView;

import com.lanvato.app.R;
import com.lanvato.app.Utils.SharedPreferenceSingleTon;
import com.squareup.picasso.Picasso;

public class Filters extends AppCompatActivity {
    SharedPreferenceSingleTon preferenceSingleTon;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_filters);
        preferenceSingleTon= SharedPreferenceSingleTon.getmInstance();
        preferenceSingleTon.initialize(this);

        ImageView dummy = (ImageView)findViewById(R.id.dummy);
        // Each test compares the same value with a different number, so at most one matches, and
        // the mix of else-if and separate ifs acts as a single choice. Several numbers share the
        // car care image, and any value outside 1 to 9 leaves the view as the layout set it.
        if(preferenceSingleTon.getAddress().equals("1")) {
            Picasso.with(this).load(R.drawable.filter_carcare).into(dummy);
        }else if(preferenceSingleTon.getAddress().equals("2")) {
            Picasso.with(this).load(R.drawable.filter_insurance).into(dummy);
        }if(preferenceSingleTon.getAddress().equals("3")) {
            Picasso.with(this).load(R.drawable.filter_rental).into(dummy);
        }if(preferenceSingleTon.getAddress().equals("4")) {
            Picasso.with(this).load(R.drawable.filter_carcare).into(dummy);
        }if(preferenceSingleTon.getAddress().equals("5")) {
            Picasso.with(this).load(R.drawable.filter_carcare).into(dummy);
        }if(preferenceSingleTon.getAddress().equals("6")) {
            Picasso.with(this).load(R.drawable.filter_tyres).into(dummy);
        }if(preferenceSingleTon.getAddress().equals("7")) {
            Picasso.with(this).load(R.drawable.filter_carcare).into(dummy);
        }if(preferenceSingleTon.getAddress().equals("8")) {
            Picasso.with(this).load(R.drawable.filter_wash).into(dummy);
        }if(preferenceSingleTon.getAddress().equals("9")) {
            Picasso.with(this).load(R.drawable.filter_spareparts).into(dummy);
        }
    }
}
