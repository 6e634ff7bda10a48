/*
 * Shows a station's services as a list of text labels, one per Service, each set in the OpenSans
 * regular font. Rows are inflated from a card layout, and each row's label is bound to that
 * service's name.
 */
package com.lanvato.app.Activities.NormalCategory.Adapters;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanvato.app.Models.PetrolDetailsModel.Service;
import com.lanvato.app.R;

import java.util.List;

/**
 * Shows the services of a petrol station or inspection centre, one label each.
 */
public class PetrolStationServicesAdapter extends RecyclerView.Adapter<PetrolStationServicesAdapter.MyViewHolder> {
    List<Service> stationServices;
    private Context mContext;
    private Activity Current_activity;

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView services;

        public MyViewHolder(View view) {
            super(view);
            // The row layout must contain a TextView with id button.
            services = (TextView) view.findViewById(R.id.button);
            // The font is read from the assets for every new holder, not once per adapter; the
            // file must exist under that path in the app's assets.
            Typeface fontStyle = Typeface.createFromAsset(view.getResources().getAssets(), "fonts/OpenSans_Regular.ttf");
            services.setTypeface(fontStyle);
        }
    }

    public PetrolStationServicesAdapter(Context mContext, List<Service> data, Activity Current_activity) {
        this.mContext = mContext;
        this.stationServices = data;
        this.Current_activity = Current_activity;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.card_petrolstation_service, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // Only the service name is shown; rows have no click handling.
        holder.services.setText(stationServices.get(position).getName());
    }

    @Override
    public int getItemCount() {
        // The count follows the list passed in, so items added later appear only after the adapter
        // is notified.
        return stationServices.size();
    }
}
