/*
 * Fills a RecyclerView with sponsored listing cards, one per Sponsor in the list given to the
 * constructor, and opens a details page when a card is tapped. onCreateViewHolder picks the Arabic
 * or default card layout from the stored language. MyViewHolder then finds the card's views, sets
 * their font and sizes the card. onBindViewHolder writes the name, the rounded rating, the
 * whole-number distance, the sponsor badge and the thumbnail into those views. The adapter and its
 * holders share the preference singleton, whose stored address value picks both the placeholder
 * drawable and, on tap, which details page is started.
 */
package com.lanvato.app.Activities.NormalCategory.Adapters;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.lanvato.app.Activities.CarShowroom.CarDealerDetailsPage;
import com.lanvato.app.Activities.InsuranceDetailsPage;
import com.lanvato.app.Activities.NormalCategory.NormalDetailsPage;
import com.lanvato.app.Models.SponsoredModel.Sponsor;
import com.lanvato.app.R;
import com.lanvato.app.Utils.SharedPreferenceSingleTon;
import com.loopj.android.http.AsyncHttpClient;
import com.squareup.picasso.Picasso;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.List;
import java.util.Locale;

public class CarListingSponsoredAdapter extends RecyclerView.Adapter<CarListingSponsoredAdapter.MyViewHolder> {
    private Context mContext;
    private Activity Current_activity;
    /**
     * Backing list: its size is the item count and each position indexes it directly, so it must
     * not be null.
     */
    List<Sponsor> sponsors;
    AsyncHttpClient fav_client;
    /**
     * Set in onCreateViewHolder and in the holder constructor, then read by onBindViewHolder and
     * the click listener; this order works because RecyclerView always creates a holder before it
     * binds one.
     */
    SharedPreferenceSingleTon preferenceSingleTon;
    /**
     * Keeps the list and the activity; the activity is used both to initialize preferences and to
     * start the details pages.
     */
    public CarListingSponsoredAdapter(Context mContext, List<Sponsor> data, Activity Current_activity) {
        this.mContext = mContext;
        this.sponsors = data;
        this.Current_activity = Current_activity;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Initializing with the activity before getLanguage lets the stored setting decide the
        // layout.
        preferenceSingleTon = SharedPreferenceSingleTon.getmInstance();
        preferenceSingleTon.initialize(Current_activity);
        View itemView;
        // Exact, case-sensitive match: only "Arabic" gets arabic_card_popular_listing, and any
        // other stored language gets card_popular_listing.
        if (preferenceSingleTon.getLanguage().equals("Arabic")) {
            itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.arabic_card_popular_listing, parent, false);

        } else {
            itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.card_popular_listing, parent, false);

        }

        return new MyViewHolder(itemView);
    }
    /**
     * Holds the card's views so binding needs no lookups; clickposition is written by the click
     * listener.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView c_name,distance,ratingvalue;
        public ImageView thumbnail;
        int clickposition;
        LinearLayout wrapper;
        RatingBar rating;
        public ImageView sponsored;
        public MyViewHolder(View view) {
            super(view);
            preferenceSingleTon=SharedPreferenceSingleTon.getmInstance();
            preferenceSingleTon.initialize(Current_activity);
            c_name=(TextView)view.findViewById(R.id.title);
            rating=(RatingBar)view.findViewById(R.id.rating);
            sponsored=(ImageView)view.findViewById(R.id.sponsored);
            ratingvalue=(TextView)view.findViewById(R.id.ratingvalue);
            wrapper=(LinearLayout)view.findViewById(R.id.wrapper);
            thumbnail=(ImageView)view.findViewById(R.id.thumbnail);
            distance=(TextView)view.findViewById(R.id.popular_dist);
            // The font is loaded once per holder, so every reuse of the card keeps it without
            // loading it again.
            Typeface myTypeface2 = Typeface
                    .createFromAsset(
                            view.getResources().getAssets(),
                            "fonts/OpenSans_Regular.ttf");
            c_name.setTypeface(myTypeface2);
            ratingvalue.setTypeface(myTypeface2);
            distance.setTypeface(myTypeface2);
            DisplayMetrics dmetrics = new DisplayMetrics();
            int screen_Height = (dmetrics.heightPixels/4);
            LinearLayout layout = (LinearLayout) view.findViewById(R.id.mwrapper);
            // Each card takes a fifth of the stored screen height
            wrapper.setLayoutParams(new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    preferenceSingleTon.getScreenHeight()/5));
        }}
    @Override
    public void onBindViewHolder(final MyViewHolder holder, final  int position) {
        // getRating is turned into text and parsed back to a Float before formatting.
        Float f = Float.parseFloat(sponsors.get(position).getRating().toString());
        // Locale.US symbols keep '.' as the decimal separator whatever the device locale, so
        // Float.valueOf on the next lines can parse the formatted text.
        DecimalFormat df = new DecimalFormat("#.#", new DecimalFormatSymbols(Locale.US));
        holder.c_name.setText(sponsors.get(position).getShowroomName());
        // Rounds to one decimal and prints through Float, so 3.67 shows as 3.7 and a whole 4 shows
        // as 4.0.
        holder.ratingvalue.setText(Float.valueOf(df.format(f)).toString());

        // Only the exact flag "N" hides the badge and any other value shows it; both branches set
        // visibility because a recycled holder keeps the previous row's state.
        if (sponsors.get(position).getSponsor().toString().equals("N")) {
            holder.sponsored.setVisibility(View.GONE);
        } else {
            holder.sponsored.setVisibility(View.VISIBLE);
        }
        String distance_value=sponsors.get(position).getDistance();
        try {
            // Show only the integer part of the distance
            String[] aList = distance_value.split("\\.");
            // split takes a regex, hence the escaped dot; the part before the first dot is kept,
            // so 12.78 shows as 12 KM (truncated, not rounded), and a value with no dot is shown
            // whole.
            String distance1 = aList[0];
            holder.distance.setText(distance1 + " KM");

        }catch (Exception e)
        {
            // Any exception from the split falls back to appending KM to the value as returned.
            holder.distance.setText(sponsors.get(position).getDistance()+" KM");
        }

        // Placeholder image depends on the selected category
        int image = R.drawable.car_showrooms;
        // Each branch reads the preference again; a value outside "1" to "9" keeps the
        // car_showrooms default, which "1" also sets.
        if(preferenceSingleTon.getAddress().equals("1"))
        {
            image = R.drawable.car_showrooms;
        }
        else if(preferenceSingleTon.getAddress().equals("2"))
        {
            image = R.drawable.car_insurance;
        }
        else if(preferenceSingleTon.getAddress().equals("3"))
        {
            image = R.drawable.car_rentals;
        }
        else if(preferenceSingleTon.getAddress().equals("4"))
        {
            image = R.drawable.car_care;
        }
        else if(preferenceSingleTon.getAddress().equals("5"))
        {
            image = R.drawable.car_repairs;
        }
        else if(preferenceSingleTon.getAddress().equals("6"))
        {
            image = R.drawable.car_wheels;
        }
        else if(preferenceSingleTon.getAddress().equals("7"))
        {
            image = R.drawable.car_recovery;
        }
        else if(preferenceSingleTon.getAddress().equals("8"))
        {
            image = R.drawable.car_wash;
        }
        else if(preferenceSingleTon.getAddress().equals("9"))
        {
            image = R.drawable.car_repair;
        }
        // The placeholder shows while the image at the company path plus getImage loads.
        Picasso.with(mContext).load(
                "https://carhub.example/multimedia/company/" + sponsors.get(position).getImage())
                .placeholder(image).into(holder.thumbnail);
        // The bar takes the raw float, while the text above shows the one-decimal value.
        holder.rating.setRating(sponsors.get(position).getRating().floatValue());
        // A new listener replaces the old one on every bind and captures this bind's holder and
        // position.
        holder.wrapper.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Read at tap time, so the page follows the preference as it is then, not as it
                // was at bind.
                String clickpostionvalue=preferenceSingleTon.getAddress();
                // Integer.parseInt throws NumberFormatException on a non-numeric value, so the
                // stored value must be a whole number before any page can open.
                holder.clickposition= Integer.parseInt(clickpostionvalue);
                // "1" and "3" open the dealer page, "2" the insurance page, the others
                // NormalDetailsPage, as in the other listings.
                if(clickpostionvalue.equals("1") || clickpostionvalue.equals("3")) {

                    // Both branches send the same dealerid and dealername extras and the NEW_TASK
                    // flag; only the target class differs.
                    Intent in = new Intent(Current_activity, CarDealerDetailsPage.class);
                    in.putExtra("dealerid",sponsors.get(position).getShowroomId());
                    in.putExtra("dealername",sponsors.get(position).getShowroomName());
                    in.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    Current_activity.startActivity(in);
                }
                else
                {
                    // For example, "2" opens InsuranceDetailsPage, and "5" or any other value
                    // outside "1" to "3" opens NormalDetailsPage.
                    Intent in = new Intent(Current_activity, clickpostionvalue.equals("2") ? InsuranceDetailsPage.class : NormalDetailsPage.class);
                    in.putExtra("dealerid",sponsors.get(position).getShowroomId());
                    in.putExtra("dealername",sponsors.get(position).getShowroomName());
                    in.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    Current_activity.startActivity(in);
                }

            }
        });
    }
    @Override
    public int getItemCount() {
        // The count is the list's size at the moment RecyclerView asks, so changes to the list
        // show only once the adapter is notified.
        return sponsors.size();
    }
}
