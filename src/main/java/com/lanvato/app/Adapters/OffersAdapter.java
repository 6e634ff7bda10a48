/*
 * Binds OffersModel items to grid cells: title, discount percentage, struck-through previous
 * price, offer price, a favourite icon and a remote image. Empty percentage or price strings fall
 * back to zero text, and the icon depends on whether getFav() is "0". Tapping the icon calls
 * setAsFav on the hosting Offers activity unless getRememberme() is "SKIP". Tapping the cell
 * starts OfferDetailPage with the offer id. Both the layout and the image placeholder follow the
 * stored language value.
 */
package com.lanvato.app.Adapters;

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
import android.widget.Toast;

import com.lanvato.app.Activities.OfferDetailPage;
import com.lanvato.app.Activities.Offers;
import com.lanvato.app.Models.OffersModel;
import com.lanvato.app.R;
import com.lanvato.app.Utils.SharedPreferenceSingleTon;
import com.squareup.picasso.Picasso;

import java.util.List;

public class OffersAdapter extends RecyclerView.Adapter<OffersAdapter.MyViewHolder> {

    private List<OffersModel> offerList;
    Context context;
    SharedPreferenceSingleTon preferenceSingleTon;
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

            // The font is applied to the title, previous price and percentage; the offer price
            // keeps its layout font.
            Typeface fontStyle = Typeface.createFromAsset(view.getResources().getAssets(), "fonts/OpenSans_Regular.ttf");
            title.setTypeface(fontStyle);
            prevprice.setTypeface(fontStyle);
            offerpercent.setTypeface(fontStyle);

        }
    }


    public OffersAdapter(List<OffersModel> offerList) {
        this.offerList = offerList;
    }



    /**
     * Only this constructor sets context, which binding needs for drawables, toasts, starting
     * activities and Picasso. The favourite click also casts it to Offers, so it must be that
     * activity.
     */
    public OffersAdapter(Context context, List<OffersModel> offerList) {
        this.offerList = offerList;
        this.context=context;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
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
        // For example, percentage "15" shows "15 % Off" and "" shows "0 % Off". Both prices follow
        // the same empty-to-zero rule and show "AED 0".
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

        // Only the exact string "0" shows the outline icon; any other value, such as "1", shows
        // the filled one.
        if (offer.getFav().equals("0")){
            holder.offerFav.setImageDrawable(context.getResources().getDrawable(R.drawable.fav_holo));
        }
        else {
            holder.offerFav.setImageDrawable(context.getResources().getDrawable(R.drawable.fav_red_white));
        }

        // The strike-through flag is OR-ed into the existing paint flags, so other flags stay set.
        // It is reapplied on every bind, so recycled holders always have it.
        holder.prevprice.setPaintFlags(holder.prevprice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);


        holder.offerFav.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // preferenceSingleTon was set in onCreateViewHolder before any bind. "SKIP" only
                // shows a toast; otherwise the offer id is handed to Offers.setAsFav, and this
                // adapter does not change the icon itself.
                if (preferenceSingleTon.getRememberme().equals("SKIP"))
                {
                    Toast.makeText(context,"Login to Access this feature",Toast.LENGTH_SHORT).show();
                }
                else{
                    ((Offers)context).setAsFav(offer.getOfferId());
                }
            }
        });

        holder.wrapper.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The offer id travels under the key "offer_id", so any reader of this intent must
                // use that same key.
                Intent intent=new Intent(context, OfferDetailPage.class);
                intent.putExtra("offer_id",offer.getOfferId());
                context.startActivity(intent);
            }
        });
        // The placeholder logo uses the same "Arabic" check as the layout choice, so Arabic rows
        // show the Arabic logo while the image loads.
        int image;
        if (preferenceSingleTon.getLanguage().equals("Arabic")){
           image=R.drawable.motari_logo_arabic;
        }
        else{
          image=R.drawable.motari_logo_eng;
        }

        // The offer's image name is appended to a fixed base path, and Picasso shows the chosen
        // logo until loading completes.
        Picasso.with(context).load("https://www.carservices.example/multimedia/offer/"+offer.getImage())
                .placeholder(image)
                .into(holder.thumbnail);


    }

    @Override
    public int getItemCount() {
        return offerList.size();
    }




}
