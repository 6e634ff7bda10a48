/*
 * Shows one image full screen from the URL in the "link" extra, with a category drawable chosen by
 * the "type" extra as the Picasso placeholder. Taps on the surrounding layout or on the close view
 * finish the activity. Taps on the image itself are consumed. The file also declares a pager
 * adapter that builds one page per ServiceGalery entry.
 */
package com.lanvato.app.Activities;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.lanvato.app.Models.DetailsPageModelCommon.ServiceGalery;
import com.lanvato.app.R;
import com.lanvato.app.Utils.TouchImageView;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class FullscreenImageGallery extends AppCompatActivity {

    int position;
    String data;
    ViewPager mViewPager;
    LinearLayout imgLyt;
    CustomPagerAdapter mCustomPagerAdapter;
String type;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fullscreen_image_gallery);
        // "link" holds a complete image URL built by the caller. GalleryAdapter passes the service
        // gallery base URL plus the image name.
        data=getIntent().getExtras().getString("link");
        // The caller must pass a "type" extra, because equals is called on it directly below.
        type=getIntent().getStringExtra("type");
        // Maps service type codes "1" to "9" to category drawables. The chosen drawable is shown
        // as the placeholder while the link loads.
        int image = 0;
        if(type.equals("1"))
            image  = R.drawable.car_showrooms;
        if(type.equals("2"))
            image  = R.drawable.car_insurance;
        if(type.equals("3"))
            image  = R.drawable.car_rentals;
        if(type.equals("4"))
            image  = R.drawable.car_care;
        if(type.equals("5"))
            image  = R.drawable.car_repairs;
        if(type.equals("6"))
            image  = R.drawable.car_wheels;
        if(type.equals("7"))
            image  = R.drawable.car_recovery;
        if(type.equals("8"))
            image  = R.drawable.car_wash;
        if(type.equals("9"))
            image  = R.drawable.car_repair;

       TouchImageView simg=(TouchImageView)findViewById(R.id.imgfull);
        ImageView close=(ImageView)findViewById(com.lanvato.app.R.id.closeimg);
        imgLyt=(LinearLayout)findViewById(R.id.imgLayout);
        // Consumes taps on the image so they don't close the screen
        simg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        // imgLayout surrounds the image, so a tap anywhere outside the picture closes the screen.
        imgLyt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Picasso displays the placeholder first, then replaces it with the downloaded image in
        // the TouchImageView.
        Picasso.with(FullscreenImageGallery.this).load(data).placeholder(image).into(simg);
    }
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }
    /**
     * Each page is inflated from slidingimages_layout_main, and its image is loaded from the
     * gallery base URL plus the entry's image name. The page view serves as its own key.
     */
    class CustomPagerAdapter extends PagerAdapter {

        private Context context;
        private LayoutInflater inflater;

        private ArrayList<ServiceGalery> IMAGES;

        public CustomPagerAdapter(Context context, ArrayList<ServiceGalery> IMAGES) {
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
        public Object instantiateItem(ViewGroup view, final int position) {

            View imageLayout = inflater.inflate(R.layout.slidingimages_layout_main, view, false);
            assert imageLayout != null;
            ImageView imageView = (ImageView) imageLayout.findViewById(R.id.image);


            Picasso.with(context)
                    .load("https://media-host.example/multimedia/service_gal/" + IMAGES.get(position).getImage())
                    .placeholder(R.drawable.splash_icon)
                    .into(imageView);

            // Inserts at child index 0. The pager orders pages by adapter index, not by child
            // order.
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

        @Override
        public Parcelable saveState() {
            return null;
        }

    }

}
