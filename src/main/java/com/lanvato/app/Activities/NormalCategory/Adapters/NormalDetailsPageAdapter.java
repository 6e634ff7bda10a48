/*
 * Shows the images of a ServiceGalery list as RecyclerView thumbnails and opens a full-screen
 * viewer when one is tapped. Picasso loads each thumbnail from the item's image name behind a
 * placeholder drawable chosen from the stored getAddress value. The preference field is assigned
 * only in onCreateViewHolder, so onBindViewHolder depends on a holder having been created first. A
 * tap passes only the item's index to FullscreenImage.
 */
package com.lanvato.app.Activities.NormalCategory.Adapters;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.lanvato.app.Activities.FullscreenImage;
import com.lanvato.app.Models.DetailsPageModelCommon.ServiceGalery;
import com.lanvato.app.R;
import com.lanvato.app.Utils.SharedPreferenceSingleTon;
import com.loopj.android.http.AsyncHttpClient;
import com.squareup.picasso.Picasso;

import java.util.List;

public class NormalDetailsPageAdapter extends RecyclerView.Adapter<NormalDetailsPageAdapter.MyViewHolder> {

    private Context mContext;
    /**
     * Held by reference, so the item count and images follow the caller's list.
     */
    List<ServiceGalery> gallery;
    private Activity Current_activity;
    AsyncHttpClient fav_client;
    /**
     * Null until onCreateViewHolder runs; onBindViewHolder reads it for the placeholder choice.
     */
    SharedPreferenceSingleTon preferenceSingleTon;


    public class MyViewHolder extends RecyclerView.ViewHolder {
        /**
         * Looked up once per inflated card and reused when the holder is recycled.
         */
        public final ImageView thumbnail;

        public MyViewHolder(View view) {
            super(view);
            thumbnail = (ImageView) view.findViewById(R.id.img);
        }
    }


    public NormalDetailsPageAdapter(Context mContext, List<ServiceGalery> data, Activity Current_activity) {
        this.mContext = mContext;
        this.gallery = data;
        this.Current_activity = Current_activity;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {


        preferenceSingleTon = SharedPreferenceSingleTon.getmInstance();
        // Initialized with mContext here, unlike the listing adapters, which use the activity.
        preferenceSingleTon.initialize(mContext);


        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.card_detailspageimages, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {


        // placeholder image depends on the selected category
        int loader = R.drawable.car_showrooms;

        // "1" to "9" each select a drawable, e.g. "2" gives car_insurance; any other value keeps
        // car_showrooms.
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
        Picasso.with(mContext).load("https://media-host.example/multimedia/service_gal/" + gallery.get(position).getImage())
                .placeholder(loader)
                .into(holder.thumbnail);

        // Logs the same URL that Picasso loads, under tag IMAGESLINK, once per bind.
        Log.i("IMAGESLINK", "https://media-host.example/multimedia/service_gal/" + gallery.get(position).getImage());

        holder.thumbnail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent in = new Intent(Current_activity, FullscreenImage.class);
                // Only the bind-time index goes in the "position" extra; no image name or list is
                // attached.
                in.putExtra("position", position);
                in.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // FLAG_ACTIVITY_NEW_TASK lets mContext start the viewer even when it is not an
                // Activity.
                mContext.startActivity(in);
            }
        });


    }


    @Override
    public int getItemCount() {
        // An empty gallery yields no thumbnails.
        return gallery.size();


    }
}
