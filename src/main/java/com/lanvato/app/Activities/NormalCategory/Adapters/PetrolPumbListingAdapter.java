/*
 * Shows a list of petrol station listings as RecyclerView cards and opens a station's details
 * screen when its card is tapped. Each card shows the title, a thumbnail loaded through Picasso
 * and an opening-hours line. onCreateViewHolder reads the saved language from
 * SharedPreferenceSingleTon to pick the Arabic or the default card layout. MyViewHolder looks up
 * its views by the same IDs in either layout, so both layouts need title, time, wrapper, rating
 * and thumbnail. The list given to the constructor is the only source for both getItemCount and
 * binding.
 */
package com.lanvato.app.Activities.NormalCategory.Adapters;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.lanvato.app.Activities.PetrolStationsDetailsPage;
import com.lanvato.app.Models.PetrolPumbListLodel.Listing;
import com.lanvato.app.R;
import com.lanvato.app.Utils.SharedPreferenceSingleTon;
import com.loopj.android.http.AsyncHttpClient;
import com.squareup.picasso.Picasso;

import java.util.List;

public class PetrolPumbListingAdapter  extends RecyclerView.Adapter<PetrolPumbListingAdapter.MyViewHolder> {

    List<Listing> stations;
    SharedPreferenceSingleTon preferenceSingleTon;
    AsyncHttpClient fav_client;
    private Context mContext;
    private Activity Current_activity;


    @Override
    public PetrolPumbListingAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The singleton is initialized with the activity passed to the constructor each time a
        // holder is created, before the language is read.
        preferenceSingleTon = SharedPreferenceSingleTon.getmInstance();
        preferenceSingleTon.initialize(Current_activity);
        View itemView=null;
        // Only an exact "Arabic" selects the Arabic card; any other stored language gets the
        // default layout.
        if(preferenceSingleTon.getLanguage().equals("Arabic")) {
            itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.arabic_card_petrolpumb_list, parent, false);
        }
        else {
            itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.card_petrolpumb_list, parent, false);
        }
         return new PetrolPumbListingAdapter.MyViewHolder(itemView);
    }

    public class MyViewHolder extends RecyclerView.ViewHolder  {
        int clickposition;
        public ImageView sponsored;
        public TextView c_name,ratingvalue;
        public ImageView thumbnail;
        LinearLayout wrapper;
        RatingBar rating;
        TextView time;
        /**
         * The holder re-initializes the same singleton and loads the font from assets once per
         * created holder, not once per bind.
         */
        public MyViewHolder(View view) {
            super(view);

            preferenceSingleTon = SharedPreferenceSingleTon.getmInstance();
            preferenceSingleTon.initialize(Current_activity);

            c_name = (TextView) view.findViewById(R.id.title);
            time = (TextView) view.findViewById(R.id.time);
            wrapper=(LinearLayout) view.findViewById(R.id.wrapper);
            rating=(RatingBar)view.findViewById(R.id.rating);
            thumbnail = (ImageView) view.findViewById(R.id.thumbnail);


            Typeface myTypeface2 = Typeface.createFromAsset(view.getResources().getAssets(), "fonts/OpenSans_Regular.ttf");


            // Only the title and time views get the custom font.
            c_name.setTypeface(myTypeface2);
            time.setTypeface(myTypeface2);


        }


    }


    /**
     * The activity is used twice: to initialize preferences and as the context for starting the
     * details screen.
     */
    public PetrolPumbListingAdapter(Context mContext, List<Listing> data, Activity Current_activity) {
        this.mContext = mContext;
        this.stations=data;
        this.Current_activity=Current_activity;

    }


    @Override
    public void onBindViewHolder(PetrolPumbListingAdapter.MyViewHolder holder, final int position) {
        holder.c_name.setText(stations.get(position).getTitle());
        // The image URL is a fixed base path followed by the listing's image value, and the
        // placeholder stays until the download succeeds.
        Picasso.with(mContext)
                .load("https://media.example/multimedia/company/"+stations.get(position).getImage())
                .placeholder(R.drawable.splash_icon)
                .into(holder.thumbnail);
        String closed="Closed";


        // When the closing value is "Closed", only the opening value is shown; otherwise both are
        // joined, so "08:00" and "22:00" give "08:00 - 22:00".
        if(stations.get(position).getOto().equals(closed))
         {
             holder.time.setText(stations.get(position).getOfrom());
         }
         else
        {
            holder.time.setText(stations.get(position).getOfrom()+" - "+stations.get(position).getOto());

        }



        // The listener captures the bound position and reads the list again at click time.
        holder.wrapper.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                Intent in=new Intent(Current_activity, PetrolStationsDetailsPage.class);
                // The details screen receives the listing type and id as strings under the keys
                // "type" and "p_id".
                in.putExtra("type",stations.get(position).getType().toString());
                in.putExtra("p_id",stations.get(position).getId().toString());
                in.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                Current_activity.startActivity(in);

            }
        });



    }




    @Override
    public int getItemCount() {
        return stations.size();
    }
}
