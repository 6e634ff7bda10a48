/*
 * Binds Showroom records to RecyclerView cards and routes card taps to a details screen, using the
 * same layout choice, placeholder mapping and category routing as the rental listing. Year,
 * mileage and transmission rows collapse with GONE when their value is empty, and a price of
 * exactly "0.00 AED" reads "Call for Price". The showroom name and id are read once per bind into
 * final locals that both click listeners capture, and every launch also sends the name as
 * "dealername". The preference field is assigned in onCreateViewHolder and the holder constructor,
 * which must run before onBindViewHolder reads it.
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
import android.widget.TextView;

import com.lanvato.app.Activities.CarShowroom.CarDealerDetailsPage;
import com.lanvato.app.Activities.InsuranceDetailsPage;
import com.lanvato.app.Activities.NormalCategory.NormalDetailsPage;
import com.lanvato.app.Activities.SingleCarDetails;
import com.lanvato.app.Models.FilteredResultsmodel.Showroom;
import com.lanvato.app.R;
import com.lanvato.app.Utils.SharedPreferenceSingleTon;
import com.loopj.android.http.AsyncHttpClient;
import com.squareup.picasso.Picasso;

import java.util.List;

public class FilteredListingShowroomAdapter extends RecyclerView.Adapter<FilteredListingShowroomAdapter.MyViewHolder> {

    private Context mContext;
    /**
     * Held by reference, so the adapter shows whatever the caller's list contains when each
     * position is bound.
     */
    List<Showroom> showrooms;
    private Activity Current_activity;
    AsyncHttpClient fav_client;
    /**
     * Null until the first holder is created, after which binding and both listeners read it.
     */
    SharedPreferenceSingleTon preferenceSingleTon;


    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView title, year, distance, gear, price;
        public ImageView thumbnail;
        /**
         * The three row containers wrap the year, mileage and transmission views, so a whole row
         * can be hidden rather than only its text.
         */
        LinearLayout wrapper,gearLyt,yearLyt,distanceLyt;
        TextView subtitle;
        int clickposition;

        public MyViewHolder(View view) {
            super(view);

            // Repeats the preference setup that onCreateViewHolder performs just before
            // constructing this holder.
            preferenceSingleTon = SharedPreferenceSingleTon.getmInstance();
            preferenceSingleTon.initialize(Current_activity);

            title = (TextView) view.findViewById(R.id.title);
            subtitle = (TextView) view.findViewById(R.id.subname);
            year = (TextView) view.findViewById(R.id.year);
            distance = (TextView) view.findViewById(R.id.distance);
            gear = (TextView) view.findViewById(R.id.gear);
            price = (TextView) view.findViewById(R.id.price);

            thumbnail = (ImageView) view.findViewById(R.id.thumbnail);
            wrapper = (LinearLayout) view.findViewById(R.id.wrapper);

            gearLyt = (LinearLayout) view.findViewById(R.id.gearshiftLayout);
            yearLyt = (LinearLayout) view.findViewById(R.id.yearLayout);
            distanceLyt = (LinearLayout) view.findViewById(R.id.distanceLayout);

            // Loaded from assets for each new holder and applied only to the subtitle.
            Typeface myTypeface2 = Typeface.createFromAsset(view.getResources().getAssets(), "fonts/OpenSans_Regular.ttf");
            subtitle.setTypeface(myTypeface2);

        }
    }


    public FilteredListingShowroomAdapter(Context mContext, List<Showroom> data, Activity Current_activity) {
        this.mContext = mContext;
        this.showrooms = data;
        this.Current_activity = Current_activity;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View itemView;

        preferenceSingleTon = SharedPreferenceSingleTon.getmInstance();
        preferenceSingleTon.initialize(Current_activity);
        // Only the exact value "Arabic" picks the Arabic layout, and both layouts must contain
        // every id the holder looks up, including the three row containers.
        if (preferenceSingleTon.getLanguage().equals("Arabic"))
            itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.arabic_card_detailspage_showrooms, parent, false);
        else
            itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.card_detailspage_showrooms, parent, false);


        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {


        holder.title.setText(showrooms.get(position).getBrandName());
        holder.subtitle.setText(showrooms.get(position).getShowroomName());

        // Each optional row is set VISIBLE or GONE on every bind because recycled holders keep the
        // last item's visibility; e.g. an item with an empty year bound after one with a year must
        // hide the row again.
        if (!showrooms.get(position).getYear().equals(""))
        {
            holder.yearLyt.setVisibility(View.VISIBLE);
            holder.year.setText(showrooms.get(position).getYear());
        }
        else
            holder.yearLyt.setVisibility(View.GONE);

        if (!showrooms.get(position).getMileage().equals(""))
        {
            holder.distanceLyt.setVisibility(View.VISIBLE);
            // The mileage text gets a " KM" suffix, e.g. "45000" shows as "45000 KM".
            holder.distance.setText(showrooms.get(position).getMileage() + " KM");
        }
        else
            holder.distanceLyt.setVisibility(View.GONE);


        if (!showrooms.get(position).getTransmission().equals(""))
        {
            holder.gearLyt.setVisibility(View.VISIBLE);
            holder.gear.setText(showrooms.get(position).getTransmission());
        }
        else
            holder.gearLyt.setVisibility(View.GONE);


        // Only the exact string "0.00 AED" is replaced, so "0 AED" or "0.00" are shown unchanged.
        if(showrooms.get(position).getPrice().equals("0.00 AED"))
        {
            holder.price.setText("Call for Price");
        }
        else
            holder.price.setText(showrooms.get(position).getPrice());

            // Read once at bind time into final locals that both listeners send, while the deal
            // and rent ids below are still read from the list when the card is tapped.
            final String showRoom =showrooms.get(position).getShowroomName();
            final String showId =showrooms.get(position).getShowroomId();
            // placeholder image depends on the selected category
            int loader = R.drawable.car_showrooms;
        // "1" to "9" each select a drawable, e.g. "5" gives car_repairs; any other value keeps the
        // car_showrooms default.
        if (preferenceSingleTon.getAddress().equals("1")) {
            loader = R.drawable.car_showrooms;
        } else if (preferenceSingleTon.getAddress().equals("2")) {
            loader = R.drawable.car_insurance;
        } else if (preferenceSingleTon.getAddress().equals("3")) {
            loader = R.drawable.car_rentals;
        } else if (preferenceSingleTon.getAddress().equals("4")) {
            loader = R.drawable.car_care;
        } else if (preferenceSingleTon.getAddress().equals("5")) {
            loader = R.drawable.car_repairs;
        } else if (preferenceSingleTon.getAddress().equals("6")) {
            loader = R.drawable.car_wheels;
        } else if (preferenceSingleTon.getAddress().equals("7")) {
            loader = R.drawable.car_recovery;
        } else if (preferenceSingleTon.getAddress().equals("8")) {
            loader = R.drawable.car_wash;
        } else if (preferenceSingleTon.getAddress().equals("9")) {
            loader = R.drawable.car_repair;
        }
        // Picasso fetches the item's image name from a fixed base URL and keeps the placeholder
        // shown until it loads.
        Picasso.with(mContext).load("https://media-host.example/multimedia/service_gal/" + showrooms.get(position).getImage())
                .placeholder(loader)
                .into(holder.thumbnail);


        // Tapping the name opens CarDealerDetailsPage with the captured id and name, passing the
        // name as is rather than through the null check used for card taps.
        holder.subtitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent in = new Intent(Current_activity, CarDealerDetailsPage.class);
                in.putExtra("dealerid", showId);
                in.putExtra("dealername", showRoom);
                in.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                Current_activity.startActivity(in);
            }
        });


        holder.wrapper.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // Read at tap time, so the destination follows the stored value when the user
                // taps, not when the card was bound.
                String clickpostionvalue = preferenceSingleTon.getAddress();
                // parseInt throws on a non-numeric value, so this listener requires a whole-number
                // string to be stored.
                holder.clickposition = Integer.parseInt(clickpostionvalue);

                String dealerName;
                // A null showroom name becomes an empty string, so each details screen below
                // receives a non-null "dealername" extra.
                if(showRoom==null)
                     dealerName ="";
                else
                    dealerName =showRoom;

                // Values "1" and "3" open SingleCarDetails; e.g. stored "3" sends getRentId() as
                // dealer_id and showId as car_id, while "1" sends getDealId().
                if (clickpostionvalue.equals("1") || clickpostionvalue.equals("3")) {
                    String dealerId;
                    if(clickpostionvalue.equals("1"))
                         dealerId = showrooms.get(position).getDealId();
                    else
                        dealerId = showrooms.get(position).getRentId();
                    Intent in = new Intent(Current_activity, SingleCarDetails.class);
                    in.putExtra("dealer_id", dealerId);
                    in.putExtra("car_id", showId);
                    in.putExtra("dealername", dealerName);
                    in.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    // Started through mContext, where FLAG_ACTIVITY_NEW_TASK lets the launch work
                    // even if that Context is not an Activity.
                    mContext.startActivity(in);

                }
                else if (clickpostionvalue.equals("2")) {
                    Intent in = new Intent(Current_activity, InsuranceDetailsPage.class);
                    in.putExtra("dealerid", showId);
                    in.putExtra("dealername", dealerName);
                    in.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    Current_activity.startActivity(in);
                }
                else{
                    // Any other numeric value, e.g. "6", opens NormalDetailsPage.
                    Intent in = new Intent(Current_activity, NormalDetailsPage.class);
                    in.putExtra("dealerid", showId);
                    in.putExtra("dealername", dealerName);
                    in.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    Current_activity.startActivity(in);
                }

            }
        });

    }


    @Override
    public int getItemCount() {
        // An empty list shows no cards.
        return showrooms.size();


    }
}
