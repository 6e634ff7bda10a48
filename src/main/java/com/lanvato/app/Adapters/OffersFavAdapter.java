/*
 * Renders favourite offers as grid cells in the same way as the offers list: title, percentage and
 * struck-through previous price, current price, a favourite icon and a remote image. Empty strings
 * become "0 % Off" or "AED 0". The layout follows the stored language value, while the image
 * placeholder stays the same for every language. Tapping a cell opens OfferDetailPage with the
 * offer id under "offer_id".
 */
package com.lanvato.app.Adapters;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanvato.app.Activities.OfferDetailPage;
import com.lanvato.app.Models.OffersModel;
import com.lanvato.app.R;
import com.lanvato.app.Utils.SharedPreferenceSingleTon;
import com.squareup.picasso.Picasso;

import java.util.List;

public class OffersFavAdapter extends RecyclerView.Adapter<OffersFavAdapter.MyViewHolder> {

    private List<OffersModel> offerList;
    /**
     * The two-argument constructor sets both of these fields to the same Context object.
     */
    Context fragment,context;
    SharedPreferenceSingleTon preferenceSingleTon;
    Activity activity;
    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView title, offprice, prevprice, offerpercent;
        ImageView thumbnail;
        ImageView offerFav;
        LinearLayout wrapper;

        public MyViewHolder(View view) {
            super(view);
            title = (TextView) view.findViewById(R.id.offerTitle);
            offprice = (TextView) view.findViewById(R.id.offerPrice);
            prevprice = (TextView) view.findViewById(R.id.previousPrice);
            offerpercent = (TextView) view.findViewById(R.id.offerpercentage);
            thumbnail = (ImageView) view.findViewById(R.id.offerImage);
            offerFav = (ImageView) view.findViewById(R.id.offerFavImg);
            wrapper=(LinearLayout)view.findViewById(R.id.wrapper);

            Typeface fontStyle = Typeface.createFromAsset(view.getResources().getAssets(), "fonts/OpenSans_Regular.ttf");
            title.setTypeface(fontStyle);
            prevprice.setTypeface(fontStyle);
            offerpercent.setTypeface(fontStyle);

        }
    }


    public OffersFavAdapter(List<OffersModel> offerList) {
        this.offerList = offerList;
    }



    /**
     * The given Context is stored in both fields. onBindViewHolder needs it for drawables, the
     * detail intent and Picasso, so the one-argument constructor leaves those calls without a
     * context.
     */
    public OffersFavAdapter(Context fragment, List<OffersModel> offerList) {
        this.offerList = offerList;
        this.fragment=fragment;
        this.context=fragment;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The singleton is fetched and initialized with the stored context for each new holder; a
        // getLanguage() value of exactly "Arabic" picks the Arabic grid layout, and any other
        // value picks the default one.
        preferenceSingleTon = SharedPreferenceSingleTon.getmInstance();
        preferenceSingleTon.initialize(context);
        View itemView;
        if (preferenceSingleTon.getLanguage().equals("Arabic")){
            itemView= LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.arabic_offers_grid_item, parent, false);

        }
        else{
            itemView= LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.offers_grid_item, parent, false);
        }

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        final OffersModel offer = offerList.get(position);
        holder.title.setText(offer.getTitle());
        // For example, "20" shows "20 % Off" and "" shows "0 % Off". Empty prices become "AED 0";
        // otherwise the raw string follows "AED ".
        if(offer.getOfferpercentage().equals("")){
            holder.offerpercent.setText("0 % Off");
        }
        else {
            holder.offerpercent.setText(offer.getOfferpercentage() + " % Off");
        }
        if(offer.getMrp().equals("")){
            holder.prevprice.setText("AED 0");
        }
        else{
            holder.prevprice.setText("AED "+offer.getMrp());
        }

        if(offer.getOfferprice().equals("")){
            holder.offprice.setText("AED 0");
        }
        else{
            holder.offprice.setText("AED "+offer.getOfferprice());
        }
        // Only the exact string "0" shows the outline icon; any other value shows fav_red, which
        // is a different drawable from the one the offers list uses.
        if (offer.getFav().equals("0")){
            holder.offerFav.setImageDrawable(context.getResources().getDrawable(R.drawable.fav_holo));
        }
        else {
            holder.offerFav.setImageDrawable(context.getResources().getDrawable(R.drawable.fav_red));
        }

        // OR-ing keeps the view's other paint flags, and the flag is reapplied on every bind so
        // recycled holders keep the strike-through.
        holder.prevprice.setPaintFlags(holder.prevprice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);


        holder.offerFav.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (preferenceSingleTon.getRememberme().equals("SKIP"))
                {
                }
            }
        });

        holder.wrapper.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The cell tap uses the stored context to start OfferDetailPage, passing the offer
                // id under the "offer_id" key.
                Intent intent=new Intent(context, OfferDetailPage.class);
                intent.putExtra("offer_id",offer.getOfferId());
                context.startActivity(intent);
            }
        });

        // The image name is appended to a fixed base path, and splash_icon shows while loading
        // whatever the language.
        Picasso.with(context).load("https://www.carservices.example/multimedia/offer/"+offer.getImage())
                .placeholder(R.drawable.splash_icon)
                .into(holder.thumbnail);


    }

    private void setFavourite() {
    }

    @Override
    public int getItemCount() {
        // The size is read from the shared list on each call, so changes to that list appear only
        // after the adapter is notified.
        return offerList.size();
    }




}
