/*
 * Fills a RecyclerView with filtered result cards that also carry an optional price, one per
 * Showroom, and opens a details page when a card is tapped. onCreateViewHolder picks the Arabic or
 * default price layout from the stored language, and MyViewHolder finds the views once.
 * onBindViewHolder fills them for one position, hiding the distance row or the price row when that
 * value is null. The preference singleton, shared by the adapter and its holders, provides the
 * stored address value that selects both the placeholder drawable and which details page a tap
 * starts.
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

import com.lanvato.app.Activities.CarShowroom.CarDealerDetailsPage;
import com.lanvato.app.Activities.InsuranceDetailsPage;
import com.lanvato.app.Activities.NormalCategory.NormalDetailsPage;
import com.lanvato.app.Models.FilteredResultsmodel.Showroom;
import com.lanvato.app.R;
import com.lanvato.app.Utils.SharedPreferenceSingleTon;
import com.loopj.android.http.AsyncHttpClient;
import com.squareup.picasso.Picasso;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.List;
import java.util.Locale;

public class FilteredListingPriceAdapter extends RecyclerView.Adapter<FilteredListingPriceAdapter.MyViewHolder> {
    private Context mContext;
    private Activity Current_activity;
    /**
     * Backing list indexed directly by position and sized for getItemCount, so it must not be
     * null.
     */
    List<Showroom> showrooms;
    AsyncHttpClient fav_client;
    /**
     * Set in onCreateViewHolder and the holder constructor; onBindViewHolder and the click
     * listener depend on it, which holds because a holder is always created before it is bound.
     */
    SharedPreferenceSingleTon preferenceSingleTon;
    public FilteredListingPriceAdapter(Context mContext, List<Showroom> data, Activity Current_activity) {
        this.mContext = mContext;
        this.showrooms = data;
        this.Current_activity = Current_activity;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Initializing with the activity before getLanguage lets the stored setting choose the
        // layout.
        preferenceSingleTon = SharedPreferenceSingleTon.getmInstance();
        preferenceSingleTon.initialize(Current_activity);
        View itemView;
        // Case-sensitive match: only "Arabic" gets arabic_card_filtered_price_listing, and any
        // other value gets card_filtered_price_listing.
        if (preferenceSingleTon.getLanguage().equals("Arabic")) {
            itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.arabic_card_filtered_price_listing, parent, false);

        } else {
            itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.card_filtered_price_listing, parent, false);

        }

        return new MyViewHolder(itemView);
    }

    /**
     * Caches the card's views; priceLyt and distLyt wrap their text views so each row can be
     * hidden as a whole.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView c_name;
        int clickposition;
        public ImageView thumbnail,sponsored;
        public TextView distance,ratingvalue,price;
        TextView time;
        LinearLayout wrapper,priceLyt,distLyt;
        RatingBar rating;
        public MyViewHolder(View view) {
            super(view);
            preferenceSingleTon=SharedPreferenceSingleTon.getmInstance();
            preferenceSingleTon.initialize(Current_activity);
            c_name=(TextView)view.findViewById(R.id.title);
            time=(TextView)view.findViewById(R.id.time);
            price=(TextView)view.findViewById(R.id.priceLst);
            priceLyt=(LinearLayout)view.findViewById(R.id.priceLayout);
            distLyt=(LinearLayout)view.findViewById(R.id.distanceLyt);
            distance=(TextView)view.findViewById(R.id.distance);
            wrapper=(LinearLayout)view.findViewById(R.id.wrapper);
            rating=(RatingBar)view.findViewById(R.id.rating);
            ratingvalue=(TextView)view.findViewById(R.id.ratingvalue);
            thumbnail=(ImageView)view.findViewById(R.id.thumbnail);
            Typeface myTypeface2 = Typeface
                    .createFromAsset(
                            view.getResources().getAssets(),
                            "fonts/OpenSans_Regular.ttf");
            // Only the hours text gets this font here; the other text views keep whatever the
            // layout sets.
            time.setTypeface(myTypeface2);
        }}
    @Override
    public void onBindViewHolder(MyViewHolder holder, final  int position) {
        // A closing value of exactly "Closed" shows the opening value alone; getOto must not be
        // null since equals is called on it.
        if(showrooms.get(position).getOto().equals("Closed"))
        {
            holder.time.setText(showrooms.get(position).getOfrom());
        }
        else
        {
            // Otherwise both values are joined, so an opening value A and a closing value B show
            // as "A - B".
            holder.time.setText(showrooms.get(position).getOfrom()+" - "+showrooms.get(position).getOto());
        }
            holder.c_name.setText(showrooms.get(position).getShowroomName());
        // A null distance hides the row; the else branch must make it visible again because
        // recycled holders keep the previous row's visibility.
        if(showrooms.get(position).getDistance()==null)
        {
            holder.distLyt.setVisibility(View.GONE);
        }
        else
        {
            holder.distLyt.setVisibility(View.VISIBLE);
            String distance_value=showrooms.get(position).getDistance();
            // Show only the integer part of the distance
            String[] aList = distance_value.split("\\.");
            // split uses a regex, so the dot is escaped; the text before the first dot is kept,
            // turning "12.78" into "12 KM" by truncation, and text with no dot is shown whole.
            String distance1 = aList[0];

            holder.distance.setText(distance1+" KM");
        }
        // The rating text is parsed, rounded to one decimal with US symbols so Float.valueOf can
        // read it back, and printed, so "3.67" shows 3.7 and "4" shows 4.0.
        Float f = Float.parseFloat(showrooms.get(position).getRating().toString());
        DecimalFormat df = new DecimalFormat("#.#", new DecimalFormatSymbols(Locale.US));
        holder.ratingvalue.setText(Float.valueOf(df.format(f)).toString());
        // A null price hides the price row; any other value, even an empty one, is shown as given,
        // with visibility reset for recycled holders.
        if(showrooms.get(position).getPrice()==null)
        {
            holder.priceLyt.setVisibility(View.GONE);
        }
        else
        {
            holder.priceLyt.setVisibility(View.VISIBLE);
            holder.price.setText(showrooms.get(position).getPrice());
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
        // The category placeholder stays up until the image at the company path plus getImage
        // finishes loading.
        Picasso.with(mContext).load(
                "https://carhub.example/multimedia/company/" + showrooms.get(position).getImage())
                .placeholder(image).into(holder.thumbnail);
        // The bar parses the rating text directly, so a non-numeric rating throws
        // NumberFormatException here as well as above.
        holder.rating.setRating(Float.parseFloat(showrooms.get(position).getRating()));
        // A new listener replaces the old one on each bind and uses the position captured at this
        // bind.
        holder.wrapper.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Read when the card is tapped, so the target page follows the preference value
                // current at that moment.
                String clickpostionvalue=preferenceSingleTon.getAddress();
                // The stored value must be a whole number; otherwise parseInt throws before any
                // page opens.
                holder.clickposition= Integer.parseInt(clickpostionvalue);
                // "1" and "3" share CarDealerDetailsPage; every branch sends the same dealerid and
                // dealername extras and the NEW_TASK flag.
                if(clickpostionvalue.equals("1")||clickpostionvalue.equals("3")) {

                    Intent in = new Intent(Current_activity, CarDealerDetailsPage.class);
                    in.putExtra("dealerid",showrooms.get(position).getShowroomId());
                    in.putExtra("dealername",showrooms.get(position).getShowroomName());
                    in.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    Current_activity.startActivity(in);
                }
                else
                {
                    // Only "2" opens InsuranceDetailsPage; any other value, for example "7", opens
                    // NormalDetailsPage.
                    if(clickpostionvalue.equals("2"))
                    {
                        Intent in = new Intent(Current_activity, InsuranceDetailsPage.class);
                        in.putExtra("dealerid",showrooms.get(position).getShowroomId());
                        in.putExtra("dealername",showrooms.get(position).getShowroomName());
                        in.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        Current_activity.startActivity(in);
                    }
                    else {
                        Intent in = new Intent(Current_activity, NormalDetailsPage.class);
                        in.putExtra("dealerid", showrooms.get(position).getShowroomId());
                        in.putExtra("dealername", showrooms.get(position).getShowroomName());
                        in.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        Current_activity.startActivity(in);
                    }
                }

            }
        });

    }
    @Override
    public int getItemCount() {
        // The count is the list's current size, so changes made to the list show only once the
        // adapter is notified.
        return showrooms.size();
    }
}
