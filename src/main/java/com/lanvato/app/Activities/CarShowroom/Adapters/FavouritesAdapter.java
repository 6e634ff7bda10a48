/*
 * Shows a user's saved favourite businesses as cards in a RecyclerView and opens the matching
 * detail screen when a card is tapped. The card layout depends on the stored language, and each
 * card is filled from one Favourite: its category, opening hours, name, rating and a remote logo.
 * The placeholder image comes from a category code kept in SharedPreferenceSingleTon, and tapping
 * a card first writes that code from the tapped item's category name. The detail screen it opens
 * is chosen by the item's category id. The adapter, the view holder constructor and the click
 * handler all read the same preference singleton.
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
import android.widget.RatingBar;
import android.widget.TextView;

import com.lanvato.app.Activities.CarShowroom.CarDealerDetailsPage;
import com.lanvato.app.Activities.InsuranceDetailsPage;
import com.lanvato.app.Activities.NormalCategory.NormalDetailsPage;
import com.lanvato.app.Models.FavouritesModel.Favourite;
import com.lanvato.app.R;
import com.lanvato.app.Utils.SharedPreferenceSingleTon;
import com.loopj.android.http.AsyncHttpClient;
import com.squareup.picasso.Picasso;

import java.util.List;

public class FavouritesAdapter extends RecyclerView.Adapter<FavouritesAdapter.MyViewHolder> {

    AsyncHttpClient fav_client;
    List<Favourite> favourites;
    /**
     * Assigned in onCreateViewHolder and again in each holder's constructor. onBindViewHolder
     * reads it and relies on RecyclerView creating a holder before binding it.
     */
    SharedPreferenceSingleTon preferenceSingleTon;
    private Activity Current_activity;
    private Context mContext;

    /**
     * The list is held by reference, so getItemCount and every bind read whatever the caller's
     * list holds at that moment.
     */
    public FavouritesAdapter(Context mContext, List<Favourite> data, Activity Current_activity) {
        this.mContext = mContext;
        this.favourites = data;
        this.Current_activity = Current_activity;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView;
        preferenceSingleTon = SharedPreferenceSingleTon.getmInstance();
        preferenceSingleTon.initialize(Current_activity);

        // The match on "Arabic" is exact; any other stored value, including different casing, gets
        // the default left-to-right card.
        if (preferenceSingleTon.getLanguage().equals("Arabic")) {
            itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.arabic_card_favorites, parent, false);
        } else {
            itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.card_favorites, parent, false);
        }

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {

        holder.type.setText("Service Type : " + favourites.get(position).getCategoryName());

        // A "Closed" end time shows only the start field. Otherwise both are joined, so a start of
        // "9:00" and an end of "17:00" display as "9:00 - 17:00". A null end time would throw
        // here.
        if (favourites.get(position).getOto().equals("Closed")){
            holder.time.setText(favourites.get(position).getOfrom());
        }
        else {
            holder.time.setText(favourites.get(position).getOfrom() + " - " + favourites.get(position).getOto());
        }
        holder.c_name.setText(favourites.get(position).getShowroomName());
        // The rating arrives as a String: it is shown as text here and parsed into stars further
        // down.
        holder.ratingvalue.setText(favourites.get(position).getRating().toString());
        // The placeholder follows the stored category code, which is the code written on the last
        // card tap, not this row's own category, so all rows bound at once share it. Code "1" and
        // any value outside "1"–"9" both give the showroom image.
        int image = R.drawable.car_showrooms;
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
        // The item's image field is appended to a fixed base path, so it must already be a
        // relative file name.
        String imageurl = "https://showroom-api.example/multimedia/company/" + favourites.get(position).getImage();
        // The placeholder shows while Picasso downloads the logo and stays in place if the
        // download fails.
        Picasso.with(mContext)
                .load(imageurl)
                .placeholder(image)
                .into(holder.thumbnail);

        // Float.parseFloat throws NumberFormatException on non-numeric text, so the rating must be
        // numeric. For example, "4.5" fills four and a half stars.
        holder.rating.setRating(Float.parseFloat(favourites.get(position).getRating()));

        // The listener reads the list at the position captured when this holder was bound.
        holder.wrapper.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Storing the category code before starting the next screen lets that screen read
                // the code from preferences. It also changes the placeholder for rows bound
                // afterwards.
                SetClick(favourites.get(position).getCategoryName());

                // Category ids "1" and "3" open the dealer details screen, "2" opens the insurance
                // screen, and any other id, including one not listed, opens the generic details
                // screen. Each branch passes the same two extras: dealerid and dealername.
                if (favourites.get(position).getCategoryId().equals("1") || favourites.get(position).getCategoryId().equals("3")) {
                    Log.i("DEXP", "INTENT  FROM POPULAR ADAPTER TO CAR DEALER DETAILS");
                    Intent in = new Intent(Current_activity, CarDealerDetailsPage.class);
                    in.putExtra("dealerid", favourites.get(position).getShowroomId());
                    in.putExtra("dealername", favourites.get(position).getShowroomName());
                // FLAG_ACTIVITY_NEW_TASK is set on every branch even though the intent starts from
                // an Activity.
                in.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                Current_activity.startActivity(in);

            } else if (favourites.get(position).getCategoryId().equals("2")){
                Intent in = new Intent(Current_activity, InsuranceDetailsPage.class);
                in.putExtra("dealerid", favourites.get(position).getShowroomId());
                in.putExtra("dealername", favourites.get(position).getShowroomName());
                in.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                Current_activity.startActivity(in);
            }
            else
            {
                Log.i("DEXP", "INTENT FROM POPULAR ADAPTER TO NORMAL  DETAILS");
                Intent in = new Intent(Current_activity, NormalDetailsPage.class);
                in.putExtra("dealerid", favourites.get(position).getShowroomId());
                in.putExtra("dealername", favourites.get(position).getShowroomName());
                in.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                Current_activity.startActivity(in);
            }
        }   });
    }

    @Override
    public int getItemCount() {
        return favourites.size();
    }

    /**
     * Turns a category display name into the numeric code "1"–"9" that the placeholder choice and
     * the showroom listing screen read back. The match is exact and case-sensitive. A name outside
     * the nine listed leaves the previously stored code unchanged.
     */
    private void SetClick(String serviceName) {
        SharedPreferenceSingleTon preferenceSingleTon = SharedPreferenceSingleTon.getmInstance();
        preferenceSingleTon.initialize(mContext);

        if (serviceName.equals("Car Dealers")) {
            preferenceSingleTon.setAddress("1");
        } else if (serviceName.equals("Car Insurance")) {
            preferenceSingleTon.setAddress("2");
        } else if (serviceName.equals("Car Rentals")) {
            preferenceSingleTon.setAddress("3");
        } else if (serviceName.equals("Car Care")) {
            preferenceSingleTon.setAddress("4");
        } else if (serviceName.equals("Car Repair")) {
            preferenceSingleTon.setAddress("5");
        } else if (serviceName.equals("Tyres")) {
            preferenceSingleTon.setAddress("6");
        } else if (serviceName.equals("Roadside Assisstance")) {
            preferenceSingleTon.setAddress("7");
        } else if (serviceName.equals("Car Wash")) {
            preferenceSingleTon.setAddress("8");
        } else if (serviceName.equals("Spare Parts & Accessories")) {
            preferenceSingleTon.setAddress("9");
        }

    }

    /**
     * Looks up the card's child views once per inflated card so binding does not search the layout
     * again. Both the Arabic and the default layouts must provide every id used here.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        int clickposition;

        public ImageView thumbnail;

        public ImageView sponsored;
        public TextView ratingvalue;

        LinearLayout wrapper;
        public TextView c_name;


        RatingBar rating;
        TextView type;
        TextView time;
        public MyViewHolder(View view) {
            super(view);

            preferenceSingleTon = SharedPreferenceSingleTon.getmInstance();
            preferenceSingleTon.initialize(Current_activity);
            preferenceSingleTon = SharedPreferenceSingleTon.getmInstance();
            preferenceSingleTon.initialize(Current_activity);


            c_name = (TextView) view.findViewById(R.id.title);
            rating = (RatingBar) view.findViewById(R.id.rating);
            sponsored = (ImageView) view.findViewById(R.id.sponsored);
            ratingvalue = (TextView) view.findViewById(R.id.ratingvalue);
            wrapper = (LinearLayout) view.findViewById(R.id.wrapper);
            thumbnail = (ImageView) view.findViewById(R.id.thumbnail);

            time = (TextView) view.findViewById(R.id.time);
            // The font is loaded from assets each time a holder is created. Only the title, rating
            // value and time take it; the type label keeps the layout's font.
            Typeface myTypeface2 = Typeface.createFromAsset(view.getResources().getAssets(), "fonts/OpenSans_Regular.ttf");

            c_name.setTypeface(myTypeface2);

            ratingvalue.setTypeface(myTypeface2);
            time.setTypeface(myTypeface2);
            type = (TextView) view.findViewById(R.id.type);
        }
    }
}
