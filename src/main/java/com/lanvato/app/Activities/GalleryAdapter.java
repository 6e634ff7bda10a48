/*
 * Binds each Products entry to a gallery row. A row shows the title, distance in whole kilometres,
 * price, favourites count, a category icon chosen by service type, rating, brand, opening hours
 * and a thumbnail loaded with Picasso. onCreateViewHolder picks the Arabic or English row layout
 * from the stored language. The more icon opens CustomDialogClass with the company id, phone and
 * website. A thumbnail tap stores the service type through setAddress, then opens SingleCarDetails
 * for types "1" and "3" and FullscreenImageGallery for all others. Binding reads context and
 * activity, so rows can bind only with an adapter built by the two-argument constructor with an
 * Activity.
 */
package com.lanvato.app.Activities;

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
import android.widget.RatingBar;
import android.widget.TextView;

import com.lanvato.app.R;
import com.lanvato.app.Utils.CustomDialogClass;
import com.lanvato.app.Utils.SharedPreferenceSingleTon;
import com.squareup.picasso.Picasso;

import java.util.List;

public class GalleryAdapter extends RecyclerView.Adapter<GalleryAdapter.MyViewHolder> {


    private List<Products> productList;
    /**
     * This is the same object as context, cast to Activity. The cast throws ClassCastException if
     * the two-argument constructor receives a non-Activity context.
     */
    Activity activity;
    SharedPreferenceSingleTon preferenceSingleTon;
    Context context;
    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView title, price;
        public TextView ratingText,brand,fav;
        ImageView thumbnail,serviceImage, moreIcon;
        RatingBar rating;
        public TextView dist,time;


        public MyViewHolder(View view) {
            super(view);
            title = (TextView) view.findViewById(R.id.title);
            time = (TextView) view.findViewById(R.id.galleryTime);
            dist = (TextView) view.findViewById(R.id.galleryDist);
            ratingText= (TextView) view.findViewById(R.id.ratingTxt);
            price = (TextView) view.findViewById(R.id.priceTxt);
            brand= (TextView) view.findViewById(R.id.brandName);
            fav = (TextView) view.findViewById(R.id.favTxt);
            thumbnail = (ImageView) view.findViewById(R.id.galleryImg);
            serviceImage =(ImageView) view.findViewById(R.id.serviceImg);
            moreIcon = (ImageView) view.findViewById(R.id.gallerymoreIcon);
            // The font is loaded from assets each time a holder is created, and it is applied only
            // to the time and distance texts.
            Typeface face = Typeface.createFromAsset(view.getResources().getAssets(), "fonts/OpenSans_Regular.ttf");
            time.setTypeface(face);
            dist.setTypeface(face);


        }
    }


    /**
     * This constructor leaves context and activity null. Since binding reads both, it works only
     * while no row is bound.
     */
    public GalleryAdapter(List<Products> productList) {
        this.productList = productList;

    }

    public GalleryAdapter(Context context ,List<Products> productList) {
        this.productList = productList;
        this.context=context;
        this.activity = (Activity) context;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {


        // The language is read each time a holder is created, so already-created holders keep the
        // layout chosen when they were inflated.
        preferenceSingleTon = SharedPreferenceSingleTon.getmInstance();
        preferenceSingleTon.initialize(context);

        View itemView;
        if(preferenceSingleTon.getLanguage().equals("Arabic")) {
            itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.arabic_gallery_list_item, parent, false);
        }else{

            itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.gallery_list_item, parent, false);

        }
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {

        final Products product = productList.get(position);

        // The literal text "null" from the JSON is shown as an empty title. Any other name is
        // shown as is.
        if(!product.getShowRoomName().equals(null) &&!product.getShowRoomName().equals("null") )
            holder.title.setText(product.getShowRoomName());
        else
            holder.title.setText("");

        String distance = product.getDistance();
        if (product.getDistance() != null && !product.getDistance().equals("null")) {
            try {
                // Splitting on the dot keeps the whole-kilometre part without rounding: "12.84"
                // becomes "12", shown as "12 KM". A value with no dot is kept whole.
                distance =distance.split("\\.")[0];
                holder.dist.setText(distance + " KM");
            } catch (Exception e) {
                holder.dist.setText(product.getDistance() + " KM");
            }
        } else {
            // A missing distance, or the literal "null", is shown as "0 KM".
            holder.dist.setText("0 KM");
        }
        // Only the exact string "0.00" is replaced with "Call for Price". Any other value is shown
        // unchanged.
        if(product.getPrice().equals("0.00"))
        holder.price.setText("Call for Price");
        else
            holder.price.setText(product.getPrice());

        holder.fav.setText(product.getFavourites());

        // Maps service type codes "1" to "9" to category icons. The same resource is set on
        // serviceImage and used as the thumbnail placeholder below.
        int image  = 0;
        if(product.getServiceType().equals("1"))
            image  = R.drawable.car_showrooms;
        if(product.getServiceType().equals("2"))
            image  = R.drawable.car_insurance;
        if(product.getServiceType().equals("3"))
            image  = R.drawable.car_rentals;
        if(product.getServiceType().equals("4"))
            image  = R.drawable.car_care;
        if(product.getServiceType().equals("5"))
            image  = R.drawable.car_repairs;
        if(product.getServiceType().equals("6"))
            image  = R.drawable.car_wheels;
        if(product.getServiceType().equals("7"))
            image  = R.drawable.car_recovery;
        if(product.getServiceType().equals("8"))
            image  = R.drawable.car_wash;
        if(product.getServiceType().equals("9"))
            image  = R.drawable.car_repair;
        holder.serviceImage.setImageDrawable(context.getResources().getDrawable(image));


        // Comparing with "null" on the literal side means a missing rating from the JSON, sent as
        // "null", shows as "0".
        if("null".equals(product.getRating()))
        {
            holder.ratingText.setText("0");
        }
        else
        {
            holder.ratingText.setText(product.getRating());
        }

        // Brand Name
        if(!product.getBrandName().equals(""))
        {
            holder.brand.setVisibility(View.VISIBLE);
            holder.brand.setText(product.getBrandName()+" - ");
        }
        else
        {
            holder.brand.setVisibility(View.GONE);
        }

        // Identical opening and closing values, ignoring case, are shown once. Otherwise a range
        // is shown: "9:00" and "21:00" give "9:00 - 21:00".
        if(product.getOfrom().equalsIgnoreCase(product.getOto()))
        {
            holder.time.setText(product.getOfrom());
        }
        else {
            holder.time.setText(product.getOfrom() + " - " + product.getOto());
        }
        // The final product captured here ties each listener to the entry bound at this position,
        // including after the holder is recycled and rebound.
        holder.moreIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Create custom dialog object

                final CustomDialogClass cdd = new CustomDialogClass(activity,product.getCompanyId(),product.getPhone(),product.getWebsite());

                // Show dialog
                cdd.show();

            }
        });
        // loading  Showroom  images using Picasso library
        Picasso.with(context)
                .load("https://media-host.example/multimedia/service_gal/" + product.getImage())
                .placeholder(image)
                .into(holder.thumbnail);

        // Each rebind replaces the listener, so a recycled row always opens the entry it currently
        // shows.
        holder.thumbnail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String value =product.getServiceType();
                // The service type is stored in preferences through setAddress before any screen
                // is opened.
                preferenceSingleTon.setAddress(value);
                // Types "1" and "3" open SingleCarDetails. The product id goes in as dealer_id and
                // the company id as car_id.
                if(value.equals("1") || value.equals("3")) {

                    Log.i("DEXP", "INTENT  FROM POPULAR ADAPTER TO CAR DEALER DETAILS");
                    Intent in = new Intent(activity, SingleCarDetails.class);
                    in.putExtra("dealer_id", product.getId());
                    in.putExtra("car_id", product.getCompanyId());
                    in.putExtra("dealername", product.getShowRoomName());
                    // NEW_TASK is added on every branch before the activity is started from the
                    // adapter.
                    in.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    activity.startActivity(in);

                }
                else if(value.equals("2")){
                    // Type "2" and every other type send identical extras to
                    // FullscreenImageGallery. There, "type" picks the placeholder and "link" is
                    // the full image URL.
                    Intent in = new Intent(activity, FullscreenImageGallery.class);
                    in.putExtra("type", product.getServiceType());
                    in.putExtra("dealername", product.getShowRoomName());
                    in.putExtra("link", "https://media-host.example/multimedia/service_gal/" + product.getImage());
                    in.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    activity.startActivity(in);
                }

                else {
                    Log.i("DEXP", "INTENT FROM POPULAR ADAPTER TO NORMAL  DETAILS");
                    Intent in = new Intent(activity, FullscreenImageGallery.class);
                    in.putExtra("type", product.getServiceType());
                    in.putExtra("dealername", product.getShowRoomName());
                    in.putExtra("link", "https://media-host.example/multimedia/service_gal/" + product.getImage());
                    in.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    activity.startActivity(in);
                }
            }
        });


    }

    @Override
    public int getItemCount() {
        // The count reads the list's current size, so entries appended to the shared list appear
        // only after the adapter is notified or replaced.
        return productList.size();
    }



}
