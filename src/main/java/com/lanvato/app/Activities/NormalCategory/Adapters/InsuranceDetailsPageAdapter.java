/*
 * Lists an insurance company's policies, one title and one download control per row. A download
 * tap builds the policy's full URL and hands it to the hosting InsuranceDetailsPage, so the
 * activity passed in must be that page. The policy list is read on every bind, so changes to it
 * show only after the adapter is notified.
 */
package com.lanvato.app.Activities.NormalCategory.Adapters;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanvato.app.Activities.InsuranceDetailsPage;
import com.lanvato.app.Models.InsuranceModel.Insur;
import com.lanvato.app.R;

import java.util.List;

/**
 * The policies of an insurance company. Each row's download asks InsuranceDetailsPage to fetch the
 * policy file.
 */
public class InsuranceDetailsPageAdapter extends RecyclerView.Adapter<InsuranceDetailsPageAdapter.MyViewHolder> {

    /**
     * Base of every policy URL; each policy's getPolicy() value is appended directly.
     */
    private static final String POLICY_URL = "https://www.carservices.example/multimedia/policy/";
    private Context mContext;
    List<Insur> policies;
    /**
     * Cast to InsuranceDetailsPage on each download tap, so any other activity makes the tap throw
     * ClassCastException.
     */
    private Activity Current_activity;

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public final TextView title;
        public final LinearLayout download;

        public MyViewHolder(View view) {
            super(view);
            title = (TextView) view.findViewById(R.id.title);
            // The row layout must contain a LinearLayout with id download.
            download = (LinearLayout) view.findViewById(R.id.download);
        }
    }

    public InsuranceDetailsPageAdapter(Context mContext, List<Insur> data, Activity Current_activity) {
        this.mContext = mContext;
        this.policies = data;
        this.Current_activity = Current_activity;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.card_insurance_policy, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        // Held in a final local so that the click listener below uses this row's policy even after
        // the holder is rebound.
        final Insur insur = policies.get(position);
        holder.title.setText(insur.getName());
        // A policy value of "p.pdf" gives POLICY_URL followed directly by p.pdf, which is passed
        // to downLoad.
        holder.download.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((InsuranceDetailsPage) Current_activity).downLoad(POLICY_URL + insur.getPolicy());
            }
        });
    }

    @Override
    public int getItemCount() {
        return policies.size();
    }
}
