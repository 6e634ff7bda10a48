/*
 * Binds a list of Showroom records to RecyclerView cards and turns taps on a card into navigation
 * to a details screen. Each card shows brand, showroom name, year, mileage, transmission and
 * price, and Picasso loads a thumbnail behind a placeholder drawable. The shared
 * SharedPreferenceSingleTon supplies two stored values. The language picks the Arabic or default
 * card layout when views are created, and the getAddress string picks both the placeholder and the
 * screen a card tap opens. onCreateViewHolder assigns the preference field before onBindViewHolder
 * reads it, so binding depends on creation having run first.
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

public class FilteredListingRentalAdapter extends RecyclerView.Adapter<FilteredListingRentalAdapter.MyViewHolder> {

    /**
     * Used for Picasso and for the SingleCarDetails launch, while Current_activity starts the
     * other screens and initializes the preferences.
     */
    private Context mContext;
    /**
     * Held by reference, so item count and bound data follow whatever the caller's list holds at
     * bind time.
     */
    List<Showroom> showrooms;
    private Activity Current_activity;
    AsyncHttpClient fav_client;
    /**
     * Assigned in onCreateViewHolder and again in each holder constructor, then read by
     * onBindViewHolder and the click listeners; as a field it stays null until the first holder is
     * created.
     */
    SharedPreferenceSingleTon preferenceSingleTon;


    /**
     * Looks up the card's child views once per inflated layout, so binding only sets text, images
     * and listeners.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView title, year, distance, gear, price;
        public ImageView thumbnail;
        LinearLayout wrapper;
        TextView subtitle;
        /**
         * Set on each card tap from the parsed getAddress value.
         */
        int clickposition;


        public MyViewHolder(View view) {
            super(view);
            // Repeats the preference setup that onCreateViewHolder has just done before calling
            // this constructor.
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

            // The font is loaded from assets for every holder created, and only the subtitle gets
            // it.
            Typeface myTypeface2 = Typeface.createFromAsset(view.getResources().getAssets(), "fonts/OpenSans_Regular.ttf");
            subtitle.setTypeface(myTypeface2);

        }
    }


    /**
     * The list is not copied, so after the caller changes it a notify call on this adapter is
     * needed for the RecyclerView to redraw.
     */
    public FilteredListingRentalAdapter(Context mContext, List<Showroom> data, Activity Current_activity) {
        this.mContext = mContext;
        this.showrooms = data;
        this.Current_activity = Current_activity;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View itemView;

        preferenceSingleTon = SharedPreferenceSingleTon.getmInstance();
        preferenceSingleTon.initialize(Current_activity);
        // Only the exact, case-sensitive value "Arabic" selects the Arabic layout, and both
        // layouts need the view ids that MyViewHolder looks up.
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
        holder.year.setText(showrooms.get(position).getYear());
        // Mileage gets a fixed " KM" suffix, e.g. "12000" is shown as "12000 KM".
        holder.distance.setText(showrooms.get(position).getMileage() + " KM");
        holder.gear.setText(showrooms.get(position).getTransmission());

        holder.price.setText(showrooms.get(position).getPrice());

        // placeholder image depends on the selected category
        int loader = R.drawable.car_showrooms;
        // Values "1" to "9" each choose a drawable, e.g. "7" gives car_recovery; any other value,
        // such as "10", keeps the car_showrooms default set above.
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
        // The item's image name is appended to a fixed base URL; Picasso shows the placeholder
        // until the download replaces it.
        Picasso.with(mContext).load("https://media-host.example/multimedia/service_gal/" + showrooms.get(position).getImage())
                .placeholder(loader)
                .into(holder.thumbnail);


        // Tapping the showroom name opens CarDealerDetailsPage with the showroom id, whatever the
        // stored value is.
        holder.subtitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent in = new Intent(Current_activity, CarDealerDetailsPage.class);
                in.putExtra("dealerid", showrooms.get(position).getShowroomId());
                in.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                Current_activity.startActivity(in);
            }
        });


        // The rest of the card routes by the stored value read at click time, not at bind time, so
        // changing that value between binding and tapping changes the destination.
        holder.wrapper.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                String clickpostionvalue = preferenceSingleTon.getAddress();
                // Integer.parseInt throws NumberFormatException unless the stored value is a
                // whole-number string, so a numeric value is a precondition for any routing below.
                holder.clickposition = Integer.parseInt(clickpostionvalue);


                // Values "1" and "3" open SingleCarDetails. "1" sends the deal id and "3" the rent
                // id as dealer_id, and the showroom id goes as car_id.
                if (clickpostionvalue.equals("1") || clickpostionvalue.equals("3")) {

                    Intent in = new Intent(Current_activity, SingleCarDetails.class);
                    in.putExtra("dealer_id", clickpostionvalue.equals("1") ? showrooms.get(position).getDealId() : showrooms.get(position).getRentId());
                    in.putExtra("car_id", showrooms.get(position).getShowroomId());
                    in.putExtra("dealername", showrooms.get(position).getShowroomName());
                    in.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    // This launch goes through mContext, and FLAG_ACTIVITY_NEW_TASK lets
                    // startActivity succeed even when that Context is not an Activity.
                    mContext.startActivity(in);

                } else if (clickpostionvalue.equals("2")) {

                    // Value "2" opens the insurance screen with the showroom id under "dealerid".
                    Intent in = new Intent(Current_activity, InsuranceDetailsPage.class);
                    in.putExtra("dealerid", showrooms.get(position).getShowroomId());
                    in.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    Current_activity.startActivity(in);

                } else {

                    // Any other numeric value, e.g. "4" through "9", lands here and opens
                    // NormalDetailsPage with the showroom id.
                    Intent in = new Intent(Current_activity, NormalDetailsPage.class);
                    in.putExtra("dealerid", showrooms.get(position).getShowroomId());
                    in.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    Current_activity.startActivity(in);

                }

            }
        });

    }


    @Override
    public int getItemCount() {
        // An empty list gives zero cards.
        return showrooms.size();


    }
}
