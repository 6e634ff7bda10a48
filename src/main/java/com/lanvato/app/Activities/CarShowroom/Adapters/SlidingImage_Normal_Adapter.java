/*
 * Feeds a ViewPager with one page per ServiceGalery entry, each page an inflated layout whose
 * ImageView gets that entry's image through Picasso. instantiateItem attaches the page to the
 * container and returns the page view itself as its key. That is why isViewFromObject can compare
 * with equals and destroyItem can cast the key back to a View and remove it. No pager state is
 * saved or restored.
 */
package com.lanvato.app.Activities.CarShowroom.Adapters;

import android.app.Activity;
import android.content.Context;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.lanvato.app.Models.DetailsPageModelCommon.ServiceGalery;
import com.lanvato.app.R;
import com.lanvato.app.Utils.SharedPreferenceSingleTon;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class SlidingImage_Normal_Adapter extends PagerAdapter {
    SharedPreferenceSingleTon preferenceSingleTon;
    private ArrayList<ServiceGalery> IMAGES;
    private LayoutInflater inflater;
    private Context context;
    Activity activity;


    public SlidingImage_Normal_Adapter(Context context, ArrayList<ServiceGalery> IMAGES) {
        this.context = context;
        this.IMAGES = IMAGES;
        inflater = LayoutInflater.from(context);
        // The context must be an Activity, or this cast throws ClassCastException when the adapter
        // is built.
        activity = ((Activity) context);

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
        // The singleton is initialized again for every page and is read only to choose the
        // placeholder.
        preferenceSingleTon = SharedPreferenceSingleTon.getmInstance();
        preferenceSingleTon.initialize(activity);
        View imageLayout = inflater.inflate(R.layout.slidingimages_layout_main, view, false);
        assert imageLayout != null;
        final ImageView imageView = (ImageView) imageLayout.findViewById(R.id.image);

        int image = R.drawable.car_showrooms;


        // Same code-to-drawable table as ShowRoomDetailsPageAdapter; values outside "1" to "9"
        // keep the default set above.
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


        Picasso.with(context).load("https://cars-portal.example/multimedia/service_gal/" + IMAGES.get(position).getImage()).placeholder(image).into(imageView);
        // The pager only shows pages the adapter itself adds to the container, so this call is
        // required before returning.
        view.addView(imageLayout, 0);

        return imageLayout;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view.equals(object);
    }

    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {

    }

    /**
     * Returning null here, with the empty restoreState above, means the adapter keeps no state
     * across recreation.
     */
    @Override
    public Parcelable saveState() {
        return null;
    }


}
