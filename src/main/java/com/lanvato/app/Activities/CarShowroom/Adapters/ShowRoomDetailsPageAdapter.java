/*
 * Fills a RecyclerView with one card per Dealer from the list given to the constructor, and opens
 * SingleCarDetails when a card is tapped. onCreateViewHolder picks an Arabic or default card
 * layout from the stored language. It also stores the preference singleton that onBindViewHolder
 * later reads, so binding relies on a holder having been created first, which RecyclerView
 * ensures. onBindViewHolder copies the text fields, picks a fallback drawable from a stored code,
 * loads the first image with Picasso and wires the tap. MyViewHolder looks up its views once and
 * sets fonts on three of them.
 */
package com.lanvato.app.Activities.CarShowroom.Adapters;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanvato.app.Activities.CarShowroom.ShowroomdetailsModel.Dealer;
import com.lanvato.app.Activities.SingleCarDetails;
import com.lanvato.app.R;
import com.lanvato.app.Utils.SharedPreferenceSingleTon;
import com.loopj.android.http.AsyncHttpClient;
import com.squareup.picasso.Picasso;

import java.util.List;

public class ShowRoomDetailsPageAdapter extends RecyclerView.Adapter<ShowRoomDetailsPageAdapter.MyViewHolder> {
    AsyncHttpClient fav_client;
    SharedPreferenceSingleTon preferenceSingleTon;
    /**
     * Sent as the "car_id" extra of every tap Intent; each card's own dealer id goes in
     * "dealer_id" instead.
     */
    String dealer_id;
    String dealername;
    private Context mContext;
    private Activity Current_activity;
    /**
     * Kept by reference as passed in; getItemCount and every bind read it directly, so it must not
     * be null.
     */
    List<Dealer> dealers;


    public ShowRoomDetailsPageAdapter(Context mContext, List<Dealer> data, Activity Current_activity, String dealer_id,String dealername) {
        this.mContext = mContext;
        this.dealers = data;
        this.Current_activity = Current_activity;
        this.dealer_id = dealer_id;
        this.dealername=dealername;
    }


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView;
        // Kept in a field so onBindViewHolder can reuse it; initialize is called with the activity
        // each time a holder is created.
        preferenceSingleTon = SharedPreferenceSingleTon.getmInstance();
        preferenceSingleTon.initialize(Current_activity);
        // Only the exact string "Arabic" selects the Arabic layout; any other value, including a
        // different case, gets the default card. Both layouts must define every id MyViewHolder
        // looks up.
        if (preferenceSingleTon.getLanguage().equals("Arabic")) {
            itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.arabic_card_detailspage_showrooms, parent, false);
        } else {
            itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.card_detailspage_showrooms, parent, false);
        }
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {

        holder.title.setText(dealers.get(position).getBrandName());
        holder.subname.setText(dealers.get(position).getModelName());

        if (dealers.get(position).getPrice().equalsIgnoreCase("Call for Price")) {
            holder.price.setText(dealers.get(position).getPrice());
        } else {
            holder.price.setText(dealers.get(position).getPrice());
        }
        // The unit is appended with no space, so a mileage of "12" shows as "12KM/L".
        holder.distance.setText(dealers.get(position).getMileage() + "KM/L");
        holder.year.setText(dealers.get(position).getYear());
        holder.gear.setText(dealers.get(position).getTransmission());


        // Default placeholder, kept when the stored code is none of "1" to "9".
        int image = R.drawable.car_showrooms;


        // The code is compared as an exact string, so "01" or " 1" falls through to the default
        // set above.
        if (preferenceSingleTon.getAddress().equals("1")) {
            image = R.drawable.car_showrooms;
        } else if (preferenceSingleTon.getAddress().equals("2")) {
            image = R.drawable.car_insurance;
        } else if (preferenceSingleTon.getAddress().equals("3")) {
            image = R.drawable.car_rentals;
        } else if (preferenceSingleTon.getAddress().equals("4")) {
            image = R.drawable.car_care;
        } else if (preferenceSingleTon.getAddress().equals("5")) {
            image = R.drawable.car_repairs;
        } else if (preferenceSingleTon.getAddress().equals("6")) {
            image = R.drawable.car_wheels;
        } else if (preferenceSingleTon.getAddress().equals("7")) {
            image = R.drawable.car_recovery;
        } else if (preferenceSingleTon.getAddress().equals("8")) {
            image = R.drawable.car_wash;
        } else if (preferenceSingleTon.getAddress().equals("9")) {
            image = R.drawable.car_repair;
        }

        // Only the first image of each dealer is loaded; a dealer without images shows the
        // category's picture.
        if (dealers.get(position).getImages().isEmpty()) {
            Picasso.with(mContext).load(image).into(holder.thumbnail);
        } else {
            // The first image's name is appended to a fixed base path; the drawable chosen above
            // is shown while the download runs.
            Picasso.with(mContext).load("https://cars-portal.example/multimedia/service_gal/" + dealers.get(position).getImages()
                    .get(0).getImage()).placeholder(image).into(holder.thumbnail);

            Log.i("IMAGESLINK", ("https://cars-portal.example/multimedia/service_gal/" + dealers.get
                    (position).getImages().get(0).getImage()));
        }
        // The listener keeps the position from bind time and reads whichever dealer sits at that
        // index when the tap happens.
        holder.wrapper.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent in = new Intent(Current_activity, SingleCarDetails.class);
                in.putExtra("dealer_id", dealers.get(position).getDealId());
                in.putExtra("car_id", dealer_id);
                in.putExtra("dealername",dealername);
                // Android requires this flag to start an activity from a context that is not an
                // Activity; the start goes through mContext, not Current_activity.
                in.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                mContext.startActivity(in);

            }
        });



    }

    @Override
    public int getItemCount() {
        return dealers.size();
    }

    /**
     * Each view is found once per holder; an id missing from the inflated layout leaves that field
     * null, and the setTypeface calls below would then throw.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        public ImageView thumbnail;
        TextView title, subname, price, year, distance, gear;
        LinearLayout wrapper;

        public MyViewHolder(View view) {
            super(view);

            thumbnail = (ImageView) view.findViewById(R.id.thumbnail);
            title = (TextView) view.findViewById(R.id.title);
            subname = (TextView) view.findViewById(R.id.subname);
            price = (TextView) view.findViewById(R.id.price);
            year = (TextView) view.findViewById(R.id.year);
            distance = (TextView) view.findViewById(R.id.distance);
            gear = (TextView) view.findViewById(R.id.gear);
            wrapper = (LinearLayout) view.findViewById(R.id.wrapper);

            // Both typefaces are read from assets on every holder creation; title and price get
            // the semibold face and subname the regular one, while year, distance and gear keep
            // the layout's font.
            Typeface fontStyle = Typeface.createFromAsset(view.getResources().getAssets(), "fonts/OpenSans_Regular.ttf");
            Typeface fontStyleBold = Typeface.createFromAsset(view.getResources().getAssets(), "fonts/OpenSans-Semibold.ttf");

            title.setTypeface(fontStyleBold);
            subname.setTypeface(fontStyle);
            price.setTypeface(fontStyleBold);


        }
    }


}
