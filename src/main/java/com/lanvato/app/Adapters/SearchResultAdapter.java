/*
 * Binds a list of SearchModels results into RecyclerView cards and sends a tapped card to a
 * details screen chosen by its category id. onCreateViewHolder initializes the shared preference
 * singleton and picks an Arabic or default card layout from its language. onBindViewHolder fills
 * the name, rating, hours, distance and a thumbnail with a placeholder, then attaches the click
 * handler. That handler passes the category id to setAddress on the singleton before starting the
 * details activity, and ShowRoomFavouritesAdapter picks its placeholder by comparing getAddress on
 * that singleton against the same ids.
 */
package com.lanvato.app.Adapters;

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
import com.lanvato.app.Models.SearchModels;
import com.lanvato.app.R;
import com.lanvato.app.Utils.SharedPreferenceSingleTon;
import com.squareup.picasso.Picasso;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.List;
import java.util.Locale;

public class SearchResultAdapter extends RecyclerView.Adapter<SearchResultAdapter.MyViewHolder> {
    Context context;
    /**
     * Assigned in onCreateViewHolder and used by the click handler; RecyclerView creates a holder
     * before binding it, so this is set by the time a card can be tapped.
     */
    SharedPreferenceSingleTon preferenceSingleTon;
    Activity activity;

    /**
     * Looks up the card views once per inflated layout so binding only sets values; both the
     * Arabic and the default layout must define every id used here, or the later setText calls
     * fail on a null view.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView c_name, brand, dist, price,ratingText,time,distance,title,fav;
        public  TextView ratingvalue;
        ImageView sponsored,thumbnail, moreIcon;
        RatingBar rating;

        LinearLayout wrapper;

        public MyViewHolder(View view) {
            super(view);
            c_name = (TextView) view.findViewById(R.id.title);
            rating = (RatingBar) view.findViewById(R.id.rating);
            sponsored  = (ImageView) view.findViewById(R.id.sponsored);
            ratingvalue= (TextView) view.findViewById(R.id.ratingvalue);
            wrapper = (LinearLayout) view.findViewById(R.id.wrapper);
            thumbnail = (ImageView) view.findViewById(R.id.thumbnail);
            time = (TextView) view.findViewById(R.id.time);
            distance = (TextView) view.findViewById(R.id.popular_dist);

            Typeface.createFromAsset(view.getResources().getAssets(), "fonts/OpenSans_Regular.ttf");

        }
    }
    private List<SearchModels> productList;

    /**
     * Leaves context and activity null, yet onCreateViewHolder, the image load and the click
     * handler all use them; the two-argument constructor is the one that sets them.
     */
    public SearchResultAdapter(List<SearchModels> productList) {
        this.productList = productList;

    }
    public SearchResultAdapter(Context context,List<SearchModels> productList) {
        this.productList = productList;
        this.context = context;
        // The cast requires context to be an Activity, otherwise a ClassCastException is thrown
        // here; activity is the source used to start every details screen.
        activity = (Activity) context;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView;
        // Read each time a holder is created, so a language change reaches newly created cards,
        // not ones already made and recycled.
        preferenceSingleTon=SharedPreferenceSingleTon.getmInstance();
        preferenceSingleTon.initialize(context);
        // Only the exact stored value "Arabic" selects the Arabic layout; any other language uses
        // the default card.
        if (preferenceSingleTon.getLanguage().equals("Arabic")) {
            itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.arabic_card_popular_listing_normal, parent, false);
        }else{
            itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.card_popular_listing_normal, parent, false);
        }
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        final SearchModels product = productList.get(position);
        holder.c_name.setText(product.getShowroomName());
        // getRating must hold a parseable number; null or non-numeric text throws here.
        Float rating = Float.parseFloat(product.getRating());
        DecimalFormat df = new DecimalFormat("#.#", new DecimalFormatSymbols(Locale.US));
        // Rounds to at most one decimal and parses the result again so whole values gain ".0",
        // e.g. "4.26" shows as "4.3" and "4" as "4.0"; US symbols keep a dot separator so
        // Float.valueOf can read the formatted text under any device locale.
        holder.ratingvalue.setText(Float.valueOf(df.format(rating)).toString());
        // Equal opening and closing values, ignoring case, are shown once; otherwise e.g. "9:00"
        // and "21:00" show as "9:00 - 21:00".
        if (product.getOfrom().equalsIgnoreCase(product.getOto())) {
            holder.time.setText(product.getOfrom());
        }
        else{
            holder.time.setText(product.getOfrom() + " - " +  product.getOto());
        }

        String dist=product.getDistance();
        // A missing distance shows as "0 KM".
        if(dist==null){
            holder.distance.setText("0"+" KM");

        }else{
            try {
                // Show only the whole-number part of the distance
                String[] splitt = dist.split("\\.");
                dist = splitt[0];
                holder.distance.setText(dist+ " KM");

            } catch (Exception e) {
                holder.distance.setText(product.getDistance() + " KM");
            }
        }

        // Placeholder drawable keyed by category ids "1" to "9"; any other id keeps car_showrooms,
        // and a null id throws on the first equals.
        int image = R.drawable.car_showrooms;
        if(product.getCategoryId().equals("1"))
        {
            image = R.drawable.car_showrooms;

        }else if(product.getCategoryId().equals("2"))
        {
            image = R.drawable.car_insurance;

        }else if(product.getCategoryId().equals("3"))
        {
            image = R.drawable.car_rentals;

        }else if(product.getCategoryId().equals("4"))
        {
            image = R.drawable.car_care;

        }else if(product.getCategoryId().equals("5"))
        {
            image = R.drawable.car_repairs;

        }else if(product.getCategoryId().equals("6"))
        {
            image = R.drawable.car_wheels;

        }else if(product.getCategoryId().equals("7"))
        {
            image = R.drawable.car_recovery;

        }else if(product.getCategoryId().equals("8"))
        {
            image = R.drawable.car_wash;

        }else if(product.getCategoryId().equals("9"))
        {
            image = R.drawable.car_repair;

        }

        // The category placeholder stays visible until the company image named by getImage
        // finishes loading.
        Picasso.with(context)
                .load("https://media-host.example/multimedia/company/"+product.getImage())
                .placeholder(image)
                .into(holder.thumbnail);
        // The star bar gets the rating parsed again without the one-decimal rounding used for the
        // text.
        holder.rating.setRating(Float.parseFloat(product.getRating()));


        holder.wrapper.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                String categoryId=product.getCategoryId();
                // Stores the category id on the shared singleton before navigating;
                // ShowRoomFavouritesAdapter compares getAddress against the same ids to choose its
                // placeholder.
                preferenceSingleTon.setAddress(product.getCategoryId());


                 // Ids "1" and "3" open the car dealer page, "2" the insurance page and every
                 // other id the normal page; all three pass the same dealerid and dealername
                 // extras.
                 if(categoryId.equals("1") || categoryId.equals("3")) {


                    Log.i("DEXP", "INTENT  FROM POPULAR ADAPTER TO CAR DEALER DETAILS");
                    Intent in = new Intent(activity, CarDealerDetailsPage.class);
                    in.putExtra("dealerid", product.getShowroomId());
                   in.putExtra("dealername",product.getShowroomName());
                    // NEW_TASK is added in each branch; starting from the Activity held in
                    // activity does not need it.
                    in.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    activity.startActivity(in);
                } else if (categoryId.equals("2"))
                 {
                     Intent in = new Intent(activity, InsuranceDetailsPage.class);
                     in.putExtra("dealerid", product.getShowroomId());
                     in.putExtra("dealername",product.getShowroomName());
                     in.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                     activity.startActivity(in);
                 }
                else
                {
                    Log.i("DEXP","INTENT FROM POPULAR ADAPTER TO NORMAL  DETAILS");
                    Intent in = new Intent(activity, NormalDetailsPage.class);
                    in.putExtra("dealerid", product.getShowroomId());
                    in.putExtra("dealername",product.getShowroomName());
                    in.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    activity.startActivity(in);
                }

            }
        });
    }

    @Override
    public int getItemCount() {
        // Reads the list passed in, so changes to that list appear only after a notify call on
        // this adapter.
        return productList.size();
    }
}
