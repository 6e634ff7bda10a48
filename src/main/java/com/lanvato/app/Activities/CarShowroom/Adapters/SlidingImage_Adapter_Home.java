/*
 * Supplies a ViewPager with one page per full image URL, each page inflated from a layout and
 * filled by Picasso. Each inflated view doubles as the page key, which is why isViewFromObject
 * compares the view with that key and destroyItem removes the key as a view.
 */
package com.lanvato.app.Activities.CarShowroom.Adapters;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.lanvato.app.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

/**
 * Pages through the home screen's banners, one ImageView per full image URL.
 */
public class SlidingImage_Adapter_Home extends PagerAdapter {
    private ArrayList<String> IMAGES;
    private LayoutInflater inflater;
    private Context context;

    public SlidingImage_Adapter_Home(Context context, ArrayList<String> IMAGES) {
        this.context = context;
        this.IMAGES = IMAGES;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        return IMAGES.size();
    }

    @Override
    public Object instantiateItem(ViewGroup view, int position) {
        // Inflated without attaching, so the explicit addView below adds it exactly once.
        View imageLayout = inflater.inflate(R.layout.slidingimages_layout_main, view, false);
        ImageView imageView = (ImageView) imageLayout.findViewById(R.id.image);
        // The URL is loaded as given, with no base prepended.
        Picasso.with(context).load(IMAGES.get(position)).placeholder(R.drawable.car_showrooms).into(imageView);
        view.addView(imageLayout, 0);
        // Returning the view itself as the key lets destroyItem cast it back to a View to remove
        // it.
        return imageLayout;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view.equals(object);
    }
}
