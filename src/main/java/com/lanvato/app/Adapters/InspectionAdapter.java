/*
 * Binds Listing records to RecyclerView rows, picking an Arabic or default row layout from the
 * stored language value, then filling the title, a rounded distance in km, a time text and a
 * remote thumbnail. The list is stored by reference, so a caller that changes it must notify the
 * adapter itself.
 */
package com.lanvato.app.Adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvato.app.Models.PumbListModel.Listing;
import com.lanvato.app.R;
import com.lanvato.app.Utils.SharedPreferenceSingleTon;
import com.squareup.picasso.Picasso;

import java.text.DecimalFormat;
import java.util.List;

public class InspectionAdapter extends RecyclerView.Adapter<InspectionAdapter.MyViewHolder> {

    private List<Listing> listings;
    Context context;
    SharedPreferenceSingleTon preferenceSingleTon;
    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView title, time, distance;
        ImageView thumbnail;

        public MyViewHolder(View view) {
            super(view);
            title = (TextView) view.findViewById(R.id.vehicle_inspection_title);
            time = (TextView) view.findViewById(R.id.vehicle_inspection_time);
            distance = (TextView) view.findViewById(R.id.vehicle_inspection_distance);
            thumbnail = (ImageView) view.findViewById(R.id.vehicle_inspection_image);
        }
    }


    public InspectionAdapter(List<Listing> listings) {
        this.listings = listings;
    }



    /**
     * Only this constructor sets context, which onCreateViewHolder passes to the preference
     * singleton and onBindViewHolder passes to Picasso.
     */
    public InspectionAdapter(Context context, List<Listing> listings) {
        this.listings = listings;
        this.context=context;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The singleton is fetched and initialized on every holder creation; getLanguage() must
        // equal exactly "Arabic" to get the Arabic layout, and any other value gets the default
        // one.
        preferenceSingleTon = SharedPreferenceSingleTon.getmInstance();
        preferenceSingleTon.initialize(context);

        View itemView;
        if (preferenceSingleTon.getLanguage().equals("Arabic")){
            itemView= LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.arabic_vehicle_inspectin_list_item, parent, false);

        }
        else{
            itemView= LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.vehicle_inspectin_list_item, parent, false);
        }

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        Listing listing = listings.get(position);
        holder.title.setText(listing.getTitle());

        // The pattern "##.##" keeps at most two decimals and drops trailing zeros: "3.14159"
        // prints "3.14" and "5.0" prints "5". A non-numeric distance string makes
        // Double.parseDouble throw NumberFormatException.
        DecimalFormat df = new DecimalFormat("##.##");
        double distance =Double.parseDouble(listing.getDistance());
        String result = df.format(distance);

        holder.distance.setText( result+ " km");
        // When getOfrom() equals getOto(), only one value is shown, e.g. "9:00" rather than "9:00
        // - 9:00".
        if (listing.getOfrom().equals(listing.getOto())){
            holder.time.setText(listing.getOfrom());
        }
        else{
            holder.time.setText(listing.getOfrom()+" - "+listing.getOto());
        }

        // The listing's image name is appended to a fixed base path, and the inspection icon shows
        // in the ImageView while Picasso loads.
        Picasso.with(context).load("https://www.carservices.example/multimedia/company/"+listing.getImage())
                .placeholder(R.drawable.ic_inspection_blue)
                .into(holder.thumbnail);


    }

    @Override
    public int getItemCount() {
        return listings.size();
    }




}
