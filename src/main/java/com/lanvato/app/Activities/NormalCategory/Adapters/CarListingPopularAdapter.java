/*
 * Binds popular Showroom records to fixed-height cards that show the name, opening hours, rating
 * as stars and as text, a badge, the distance and an image, and opens a details screen when a card
 * is tapped. onCreateViewHolder sets the shared preferences singleton, picks the Arabic or default
 * card layout, and builds a MyViewHolder that sizes the card to one fifth of the screen height.
 * onBindViewHolder then fills one card per list position and attaches the tap handler. The stored
 * getAddress() value chooses both the placeholder drawable and which of three detail activities a
 * tap starts. A load-more callback can be registered through setLoadMoreListener.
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
import com.lanvato.app.Models.Popular.Showroom;
import com.lanvato.app.R;
import com.lanvato.app.Utils.SharedPreferenceSingleTon;
import com.loopj.android.http.AsyncHttpClient;
import com.squareup.picasso.Picasso;

import java.text.DecimalFormat;
import java.util.List;

public class CarListingPopularAdapter extends RecyclerView.Adapter<CarListingPopularAdapter.MyViewHolder> {

    private Context mContext;
    /**
     * Backing list: its size is the item count, and each bind indexes it by adapter position.
     */
    List<Showroom> showrooms;
    OnLoadMoreListener loadMoreListener;
    /**
     * Activity used to initialize the preferences singleton and to launch the details activities.
     */
    private Activity Current_activity;
    int width, height;
    SharedPreferenceSingleTon preferenceSingleTon;
    AsyncHttpClient fav_client;


    /**
     * Non-static inner class, so it can read the adapter's Current_activity and share its
     * preferenceSingleTon field.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {

        public TextView c_name, distance, ratingvalue;
        TextView time;
        public ImageView thumbnail, sponsored;
        LinearLayout wrapper;
        int clickposition;
        RatingBar rating;


        public MyViewHolder(View view) {
            super(view);

            // Reinitializes the shared singleton with the adapter's activity, as
            // onCreateViewHolder has just done.
            preferenceSingleTon = SharedPreferenceSingleTon.getmInstance();
            preferenceSingleTon.initialize(Current_activity);

            c_name = (TextView) view.findViewById(R.id.title);
            rating = (RatingBar) view.findViewById(R.id.rating);
            sponsored = (ImageView) view.findViewById(R.id.sponsored);
            ratingvalue = (TextView) view.findViewById(R.id.ratingvalue);
            wrapper = (LinearLayout) view.findViewById(R.id.wrapper);
            thumbnail = (ImageView) view.findViewById(R.id.thumbnail);
            time = (TextView) view.findViewById(R.id.time);
            distance = (TextView) view.findViewById(R.id.popular_dist);

            // The font is loaded once per holder and applied to all four text views, so binds
            // reuse it.
            Typeface myTypeface2 = Typeface.createFromAsset(view.getResources().getAssets(), "fonts/OpenSans_Regular.ttf");
            c_name.setTypeface(myTypeface2);
            ratingvalue.setTypeface(myTypeface2);
            time.setTypeface(myTypeface2);
            distance.setTypeface(myTypeface2);

            LinearLayout mywrapper = (LinearLayout) view.findViewById(R.id.mwrapper);


            // Fixed row height of one fifth of the screen height, e.g. a 1600 px screen gives 320
            // px cards.
            wrapper.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, preferenceSingleTon.getScreenHeight() / 5));


        }


    }


    /**
     * Keeps references only: the list is assigned, not copied.
     */
    public CarListingPopularAdapter(Context mContext, List<Showroom> data, Activity Current_activity) {
        this.mContext = mContext;
        this.showrooms = data;
        this.Current_activity = Current_activity;


    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Set before any holder exists, which is what lets onBindViewHolder and the tap handler
        // use preferenceSingleTon.
        preferenceSingleTon = SharedPreferenceSingleTon.getmInstance();
        preferenceSingleTon.initialize(Current_activity);

        View itemView;
        // "Arabic" selects the mirrored layout and every other language the default one. A
        // recycled holder keeps the layout it was created with.
        if (preferenceSingleTon.getLanguage().equals("Arabic")) {
            itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.arabic_card_popular_listing_normal, parent, false);
        } else {
            itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.card_popular_listing_normal, parent, false);
        }

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {


        // A closing value of exactly "Closed" shows only the opening value. Otherwise the two are
        // joined, e.g. "10:00 - 22:00".
        if (showrooms.get(position).getOto().equals("Closed")) {

            holder.time.setText(showrooms.get(position).getOfrom());
        } else {

            holder.time.setText(showrooms.get(position).getOfrom() + " - " + showrooms.get(position).getOto());
        }


        holder.c_name.setText(showrooms.get(position).getShowroomName());

        Float rt = Float.parseFloat(showrooms.get(position).getRating().toString());

        DecimalFormat df = new DecimalFormat("#.#");


        // Shows the rating string exactly as received, so "4.5" stays "4.5".
        holder.ratingvalue.setText(showrooms.get(position).getRating().toString());


        // A verify value of "0" hides the badge and any other value shows it. Both branches set
        // visibility, so a recycled card never keeps the previous row's badge state.
        if (showrooms.get(position).getVerify().toString().equals("0")) {
            holder.sponsored.setVisibility(View.GONE);
        } else {
            holder.sponsored.setVisibility(View.VISIBLE);
        }

        String distance = showrooms.get(position).getDistance();
        // A null distance shows "0 KM" instead of reaching split.
        if (distance == null) {

            holder.distance.setText("0 KM");

        } else {

            try {
                // Keeps only the text before the first dot, so "3.96" shows "3 KM": it truncates
                // rather than rounds.
                String[] getdecimalpoint = distance.split("\\.");
                String extensionRemoved = getdecimalpoint[0];

                holder.distance.setText(extensionRemoved + " KM");
            } catch (Exception e) {
                holder.distance.setText((showrooms.get(position).getDistance()) + " KM");
            }

        }





        // Default placeholder, used when the stored value is outside "1" to "9".
        int image = R.drawable.car_showrooms;

        // Each stored value from "1" to "9" maps to its own placeholder drawable, shown while the
        // remote image loads.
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

        // The image name is appended to a fixed base path. Picasso loads it asynchronously, and a
        // rebind replaces the earlier request for this thumbnail.
        Picasso.with(mContext)
                .load("https://cars-directory.example/multimedia/company/" + showrooms.get(position).getImage())
                .placeholder(image) // optional
                .into(holder.thumbnail);


        // Here getRating() is a string parsed to float for the star bar, e.g. "3.5" gives 3.5f.
        holder.rating.setRating(Float.parseFloat(showrooms.get(position).getRating()));


        // Setting Click Listeners On Items


        holder.wrapper.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // Read when the card is tapped, so the value stored at that moment picks the
                // target activity.
                String clickpostionvalue = preferenceSingleTon.getAddress();

                holder.clickposition = Integer.parseInt(clickpostionvalue);

                Log.i("DEXP", "CLICK FROM POPULAR ADAPTER" + holder.clickposition);

                // "1" or "3" opens the dealer page, "2" opens the insurance page, and anything
                // else opens the normal details page. Each passes the record's id and name under
                // "dealerid" and "dealername" with the new-task flag.
                if (clickpostionvalue.equals("1") || clickpostionvalue.equals("3")) {

                    Log.i("DEXP", "INTENT  FROM POPULAR ADAPTER TO CAR DEALER DETAILS");
                    //Car Dealer Details Page
                    Intent in = new Intent(Current_activity, CarDealerDetailsPage.class);
                    in.putExtra("dealerid", showrooms.get(position).getShowroomId());
                    in.putExtra("dealername", showrooms.get(position).getShowroomName());
                    in.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    Current_activity.startActivity(in);

                } else if (clickpostionvalue.equals("2")) {

                    Intent in = new Intent(Current_activity, InsuranceDetailsPage.class);
                    in.putExtra("dealerid", showrooms.get(position).getShowroomId());
                    in.putExtra("dealername", showrooms.get(position).getShowroomName());
                    in.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    Current_activity.startActivity(in);
                } else {
                    //Normal Details Page
                    Log.i("DEXP", "INTENT FROM POPULAR ADAPTER TO NORMAL  DETAILS");
                    Intent in = new Intent(Current_activity, NormalDetailsPage.class);
                    in.putExtra("dealerid", showrooms.get(position).getShowroomId());
                    in.putExtra("dealername", showrooms.get(position).getShowroomName());
                    in.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    Current_activity.startActivity(in);
                }


            }
        });


    }

    @Override
    public int getItemCount() {
        // Count comes straight from the backing list.
        return showrooms.size();
    }


    /**
     * Stores the callback, replacing any earlier one.
     */
    public void setLoadMoreListener(OnLoadMoreListener loadMoreListener) {
        this.loadMoreListener = loadMoreListener;
    }

    /**
     * Callback type with one no-argument method for requesting more items.
     */
    public interface OnLoadMoreListener {
        void onLoadMore();
    }


}
