/*
 * Binds a list of Showroom records to fixed-height cards in a RecyclerView and opens a details
 * screen when a card is tapped. onCreateViewHolder picks an Arabic or default card layout from the
 * stored language and builds a MyViewHolder, which sizes the card to one fifth of the screen
 * height. onBindViewHolder then fills in the name, the whole-number distance, a placeholder and a
 * remote image, the star rating and the opening hours, and attaches the tap handler. The
 * preferences singleton field is shared by the adapter and its holders, and it is set in
 * onCreateViewHolder before any bind uses it. The stored getAddress() value chooses both the
 * placeholder drawable and which details activity a tap starts.
 */
package com.lanvato.app.Activities.NormalCategory.Adapters;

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
import android.widget.RatingBar;
import android.widget.TextView;

import com.lanvato.app.Activities.CarShowroom.CarDealerDetailsPage;
import com.lanvato.app.Activities.InsuranceDetailsPage;
import com.lanvato.app.Activities.NormalCategory.NormalDetailsPage;
import com.lanvato.app.Models.CarCareList.Showroom;
import com.lanvato.app.R;
import com.lanvato.app.Utils.SharedPreferenceSingleTon;
import com.squareup.picasso.Picasso;

import java.util.List;

public class CarListingByDistanceAdapter extends RecyclerView.Adapter<CarListingByDistanceAdapter.MyViewHolder> {
    private Context mContext;
    /**
     * Backing list: its size is the item count, and each bind indexes it directly by adapter
     * position.
     */
    List<Showroom> showrooms;
    SharedPreferenceSingleTon preferenceSingleTon;
    /**
     * Activity used to initialize the preferences singleton and to start the details activities on
     * tap.
     */
    private Activity Current_activity;

    /**
     * Non-static inner class, so it can reach the adapter's Current_activity and
     * preferenceSingleTon fields.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {

        public TextView c_name,distance;
        public ImageView thumbnail;
        LinearLayout wrapper;
        int clickposition;
        RatingBar rating;
        TextView time;




        public MyViewHolder(View view) {
            super(view);

            // Reinitializes the shared singleton with the adapter's activity. onCreateViewHolder
            // has already done the same just before constructing this holder.
            preferenceSingleTon = SharedPreferenceSingleTon.getmInstance();
            preferenceSingleTon.initialize(Current_activity);

            c_name = (TextView) view.findViewById(R.id.title);
            distance = (TextView) view.findViewById(R.id.distance);
            thumbnail = (ImageView) view.findViewById(R.id.thumbnail);
            wrapper=(LinearLayout)  view.findViewById(R.id.wrapper);
            rating=(RatingBar)view.findViewById(R.id.rating);
            time=(TextView)view.findViewById(R.id.time);

            // The font is loaded from assets once per holder, not once per bind, and is applied to
            // all three text views.
            Typeface myTypeface2=Typeface.createFromAsset(view.getResources().getAssets(),"fonts/OpenSans_Regular.ttf");
            c_name.setTypeface(myTypeface2);
            distance.setTypeface(myTypeface2);
            time.setTypeface(myTypeface2);

            // Each card takes the full width and one fifth of the screen height whatever its
            // content, e.g. a 1920 px screen gives 384 px rows.
            wrapper.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,preferenceSingleTon.getScreenHeight()/5));










        }



    }


    /**
     * Stores references only; the list is assigned, not copied, so later changes the caller makes
     * to it show up on the next bind.
     */
    public CarListingByDistanceAdapter(Context mContext, List<Showroom> data, Activity Current_activity) {
        this.mContext = mContext;
        this.showrooms = data;
        this.Current_activity=Current_activity;


    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // onCreateViewHolder always runs before a holder can be bound, so setting the field here
        // lets onBindViewHolder use preferenceSingleTon without setting it again.
        preferenceSingleTon = SharedPreferenceSingleTon.getmInstance();
        preferenceSingleTon.initialize(Current_activity);

        View itemView;
        // The stored language value "Arabic" selects the mirrored card layout, and any other value
        // selects the default one. The choice is made at creation, so a recycled holder keeps the
        // layout it was created with.
        if(preferenceSingleTon.getLanguage().equals("Arabic")) {
            itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.arabic_card_popular_carcare, parent, false);
        }
        else {
            itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.card_popular_carcare, parent, false);
        }
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {

        holder.c_name.setText(showrooms.get(position).getShowroomName());


        // Keeps only the text before the first dot, so "12.87" shows "12 KM" (truncated, not
        // rounded) and "7" shows "7 KM".
        String distance=showrooms.get(position).getDistance();
        try {
            String[] getdecimalpoint = distance.split("\\.");
            String extensionRemoved = getdecimalpoint[0];

            holder.distance.setText(extensionRemoved+" KM");
        }
        catch (Exception e){
            holder.distance.setText((showrooms.get(position).getDistance())+" KM");
        }

        // Default placeholder, used when getAddress() matches none of "1" to "9".
        int image = R.drawable.car_showrooms;

        // Each stored value from "1" to "9" picks its own drawable, which shows in the thumbnail
        // while the remote image loads.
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

        // The record's image name is appended to a fixed base path. Picasso loads it
        // asynchronously, and rebinding the same ImageView replaces its earlier request.
        Picasso.with(mContext)
                .load("https://cars-directory.example/multimedia/company/"+ showrooms.get(position).getImage())
                .placeholder(image) // optional
                .into(holder.thumbnail);


        // Setting Click Listeners On Items

        holder.wrapper.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // Read at tap time, so the value stored when the card is clicked decides the
                // target, not the value at bind time.
                String clickpostionvalue = preferenceSingleTon.getAddress();
                holder.clickposition = Integer.parseInt(clickpostionvalue);
                Log.i("DEXP", "CLICK FROM DIATANCE ADAPTER" + holder.clickposition);


                // "1" and "3" open the dealer page, "2" opens the insurance page, and any other
                // value opens the normal details page. All three pass the record's id and name as
                // "dealerid" and "dealername".
                if (clickpostionvalue.equals("1") || clickpostionvalue.equals("3")) {

                    //Car Dealer Details Page
                    Intent in = new Intent(Current_activity, CarDealerDetailsPage.class);
                    in.putExtra("dealerid", showrooms.get(position).getShowroomId());
                    in.putExtra("dealername", showrooms.get(position).getShowroomName());
                    in.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    Current_activity.startActivity(in);

                    Log.i("DEXP", "INTENT FROM DIATANCE ADAPTER TO CAR DEALER DETAILS");
                } else if (clickpostionvalue.equals("2")) {
                    Intent in = new Intent(Current_activity, InsuranceDetailsPage.class);
                    in.putExtra("dealerid", showrooms.get(position).getShowroomId());
                    in.putExtra("dealername", showrooms.get(position).getShowroomName());
                    in.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    Current_activity.startActivity(in);
                } else {
                    //Normal Details Page
                    Log.i("DEXP", "INTENT FROM DIATANCE ADAPTER TO NORMAL  DETAILS");
                    Intent in = new Intent(Current_activity, NormalDetailsPage.class);
                    in.putExtra("dealerid", showrooms.get(position).getShowroomId());
                    in.putExtra("dealername", showrooms.get(position).getShowroomName());
                    in.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    Current_activity.startActivity(in);


                }


            }
        });


        // Here getRating() returns a numeric object, which is converted to float for the star bar.
        holder.rating.setRating(showrooms.get(position).getRating().floatValue());


        // When the closing value is the literal "Closed", only the opening value is shown.
        // Otherwise the two are joined, e.g. "09:00" and "21:00" give "09:00 - 21:00".
        if (showrooms.get(position).getOto().equals("Closed")) {

            holder.time.setText(showrooms.get(position).getOfrom());
        } else {

            holder.time.setText(showrooms.get(position).getOfrom() + " - " + showrooms.get(position).getOto());
        }





    }

    @Override
    public int getItemCount() {
        // Count comes straight from the backing list.
        return showrooms.size();
    }


}
