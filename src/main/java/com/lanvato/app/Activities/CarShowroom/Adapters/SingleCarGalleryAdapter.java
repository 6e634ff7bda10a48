/*
 * Shows a horizontal row of gallery thumbnails for one car, each loaded by Picasso from a URL
 * built from the gallery entry's link. Each tap passes that same URL, the row position and the
 * page's main ImageView to SingleCarDetails.ChangeImage. The list, activity and main image view
 * are handed in at construction and shared by every row.
 */
package com.lanvato.app.Activities.CarShowroom.Adapters;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.lanvato.app.Activities.SingleCarDetails;
import com.lanvato.app.Models.CarItemModel.Gallery;
import com.lanvato.app.R;
import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * The thumbnail strip of a car's photos; a tap shows that photo in the page's main image.
 */
public class SingleCarGalleryAdapter extends RecyclerView.Adapter<SingleCarGalleryAdapter.MyViewHolder> {

    /**
     * Base of every thumbnail URL; each entry's getLink() is appended to it as is.
     */
    private static final String GALLERY_URL = "https://backend.example/multimedia/service_gal/";
    List<Gallery> gallery;
    private Activity Current_activity;
    /**
     * The page's large image, which is passed unchanged to ChangeImage on every tap.
     */
    private ImageView mainimg;

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public final ImageView thumbnail;

        public MyViewHolder(View view) {
            super(view);
            // The row layout must contain an ImageView with id img.
            thumbnail = (ImageView) view.findViewById(R.id.img);
        }
    }

    public SingleCarGalleryAdapter(List<Gallery> data, Activity Current_activity, ImageView mainimg) {
        this.gallery = data;
        this.Current_activity = Current_activity;
        this.mainimg = mainimg;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.card_detailspageimages, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        // A link of "a.jpg" gives GALLERY_URL followed directly by a.jpg; the final local lets the
        // click listener below reuse the same URL.
        final String link = GALLERY_URL + gallery.get(position).getLink();
        // The car_showrooms drawable stays visible until the download finishes.
        Picasso.with(Current_activity).load(link).placeholder(R.drawable.car_showrooms).into(holder.thumbnail);
        holder.thumbnail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SingleCarDetails.ChangeImage(mainimg, link, Current_activity, position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return gallery.size();
    }
}
