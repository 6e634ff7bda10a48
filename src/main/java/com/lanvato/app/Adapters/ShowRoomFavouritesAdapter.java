/*
 * Shows a dealer's favourite cars as RecyclerView cards and opens SingleCarDetails for a tapped
 * car. onCreateViewHolder initializes the shared preference singleton and picks an Arabic or
 * default card layout from its language. onBindViewHolder fills brand, model, price, mileage, year
 * and transmission, then loads the car's first gallery image over a placeholder. The placeholder
 * is chosen by comparing getAddress on the singleton with ids "1" to "9", the same ids
 * SearchResultAdapter passes to setAddress when a search result is tapped.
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
import android.widget.TextView;

import com.lanvato.app.Activities.CarShowroom.ShowroomdetailsModel.FavDealer;
import com.lanvato.app.Activities.SingleCarDetails;
import com.lanvato.app.R;
import com.lanvato.app.Utils.SharedPreferenceSingleTon;
import com.loopj.android.http.AsyncHttpClient;
import com.squareup.picasso.Picasso;

import java.util.List;

public class ShowRoomFavouritesAdapter extends RecyclerView.Adapter<ShowRoomFavouritesAdapter.MyViewHolder> {

    /**
     * Owned by the caller; getItemCount and each bind read it directly, and each click reads it
     * again at the bound position.
     */
    List<FavDealer> favouriteCars;
    AsyncHttpClient fav_client;
    private Activity Current_activity;
    private Context mContext;
    /**
     * Assigned in onCreateViewHolder; onBindViewHolder reads getAddress from it, which works
     * because RecyclerView creates a holder before binding it.
     */
    SharedPreferenceSingleTon preferenceSingleTon;
    /**
     * Each holder loads two OpenSans faces from assets, semibold for title and price and regular
     * for subname; the other text views keep the layout's font.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView title, subname,price,year,distance,gear;
        public ImageView thumbnail;
        LinearLayout wrapper;

        public MyViewHolder(View view) {
            super(view);
            thumbnail = (ImageView) view.findViewById(R.id.thumbnail);
            title = (TextView) view.findViewById(R.id.title);
            subname = (TextView) view.findViewById(R.id.subname);
            price = (TextView) view.findViewById(R.id.price);
            year = (TextView) view.findViewById(R.id.year);
            distance=(TextView)view.findViewById(R.id.distance);
            gear = (TextView) view.findViewById(R.id.gear);
            wrapper= (LinearLayout) view.findViewById(R.id.wrapper);
            Typeface fontStyle= Typeface.createFromAsset(view.getResources().getAssets(), "fonts/OpenSans_Regular.ttf");
            Typeface fontStyleBold= Typeface.createFromAsset(view.getResources().getAssets(), "fonts/OpenSans-Semibold.ttf");
            title.setTypeface(fontStyleBold);
            subname.setTypeface(fontStyle);
            price.setTypeface(fontStyleBold);


        }
    }

    /**
     * mContext loads images and starts the details activity, while Current_activity initializes
     * the preferences and is the Intent's source, so both must be non-null.
     */
    public ShowRoomFavouritesAdapter(Context mContext, List<FavDealer> data, Activity Current_activity) {
        this.mContext = mContext;
        this.favouriteCars = data;
        this.Current_activity = Current_activity;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView;
        preferenceSingleTon=SharedPreferenceSingleTon.getmInstance();
        preferenceSingleTon.initialize(Current_activity);
        // Only the exact stored value "Arabic" selects the Arabic card layout.
        if (preferenceSingleTon.getLanguage().equals("Arabic")) {
            itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.arabic_card_detailspage_showrooms, parent, false);
        }else{
            itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.card_detailspage_showrooms, parent, false);
        }
        return new MyViewHolder(itemView);
    }


    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        holder.title.setText(favouriteCars.get(position).getBrandName());
        holder.subname.setText(favouriteCars.get(position).getModelName());
        if (favouriteCars.get(position).getPrice().equalsIgnoreCase("Call for Price")) {
            holder.price.setText(favouriteCars.get(position).getPrice());
        }
        else{
            holder.price.setText(favouriteCars.get(position).getPrice());

        }
        // Mileage gets a "KM/L" suffix with no space, e.g. "14" shows as "14KM/L".
        holder.distance.setText(favouriteCars.get(position).getMileage()+"KM/L");
        holder.year.setText(favouriteCars.get(position).getYear());
        holder.gear.setText(favouriteCars.get(position).getTransmission());
        // Same id-to-drawable table as SearchResultAdapter but keyed by the stored address value;
        // unmatched values keep car_showrooms, and a null value throws on the first equals.
        int image = R.drawable.car_showrooms;
        if(preferenceSingleTon.getAddress().equals("1"))
        {
            image = R.drawable.car_showrooms;

        }else if(preferenceSingleTon.getAddress().equals("2"))
        {
            image = R.drawable.car_insurance;

        }else if(preferenceSingleTon.getAddress().equals("3"))
        {
            image = R.drawable.car_rentals;

        }else if(preferenceSingleTon.getAddress().equals("4"))
        {
            image = R.drawable.car_care;

        }else if(preferenceSingleTon.getAddress().equals("5"))
        {
            image = R.drawable.car_repairs;

        }else if(preferenceSingleTon.getAddress().equals("6"))
        {
            image = R.drawable.car_wheels;

        }else if(preferenceSingleTon.getAddress().equals("7"))
        {
            image = R.drawable.car_recovery;

        }else if(preferenceSingleTon.getAddress().equals("8"))
        {
            image = R.drawable.car_wash;

        }else if(preferenceSingleTon.getAddress().equals("9"))
        {
            image = R.drawable.car_repair;

        }


        // Only the first gallery image is shown; an empty image list shows the placeholder alone.
        String link = favouriteCars.get(position).getImages().isEmpty() ? null
                : "https://media-host.example/multimedia/service_gal/"+favouriteCars.get(position).getImages().get(0).getImage();
        Picasso.with(mContext)
                .load(link)
                .placeholder(image)
                .into(holder.thumbnail);
        // Logs "null" for a car with no images, since String.valueOf accepts the null link.
        Log.i("IMAGESLINK",String.valueOf(link));

        // The listener captures position at bind time, so the extras come from whatever item is at
        // that index in favouriteCars when the card is tapped.
        holder.wrapper.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent in = new Intent(Current_activity, SingleCarDetails.class);
                // Extras carry the product id, showroom id and showroom name under the keys shown.
                in.putExtra("dealer_id", favouriteCars.get(position).getProductId());
                in.putExtra("car_id", favouriteCars.get(position).getShowroomId());
                in.putExtra("dealername",favouriteCars.get(position).getShowroomName());
                // NEW_TASK lets mContext start the activity even when it is not an Activity
                // context.
                in.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                mContext.startActivity(in);
            }
        });

    }


    @Override
    public int getItemCount() {
        // Reads the list passed in, so changes to it appear only after a notify call on this
        // adapter.
        return favouriteCars.size();
    }

}
