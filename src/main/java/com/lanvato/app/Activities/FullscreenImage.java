/*
 * Shows the gallery images held in NormalDetailsPage.servicegallery in a full-screen swipeable
 * pager, starting at the page index passed as the "position" extra. The inner adapter inflates one
 * page per list entry and loads that entry's image with Picasso from the service gallery base URL.
 * It tags each page with its index. The previous and next buttons move the pager one step from the
 * current page. The closeimg view calls shareImage, which finds the visible page by its tag, takes
 * its bitmap, inserts it into the media store and opens a share chooser. Tapping a page outside
 * the image finishes the activity.
 */
package com.lanvato.app.Activities;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.lanvato.app.Activities.NormalCategory.NormalDetailsPage;
import com.lanvato.app.Models.DetailsPageModelCommon.ServiceGalery;
import com.lanvato.app.R;
import com.lanvato.app.Utils.TouchImageView;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class FullscreenImage extends AppCompatActivity {



    /**
     * Starting page index read from the intent. It defaults to 0 when the extra is absent.
     */
    int position;
    ViewPager mViewPager;
    RelativeLayout layout;

    CustomPagerAdapter mCustomPagerAdapter;
    ImageView prevImage;
    ImageView nextImage;

    /**
     * This is the same list object that NormalDetailsPage holds statically. The adapter and
     * shareImage both index into it, so a pager page index is also a list index.
     */
    ArrayList<ServiceGalery>data;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fullscreen_image);
        position=getIntent().getIntExtra("position",0);
        data=NormalDetailsPage.servicegallery;
        // This reads the first entry, so the shared list must hold at least one image when this
        // screen opens.
        Log.e("Response",data.get(0).getImage());

        TouchImageView simg=(TouchImageView)findViewById(R.id.imgfull);
        ImageView close=(ImageView)findViewById(R.id.closeimg);
        prevImage=(ImageView)findViewById(R.id.prevButtonImage);
        nextImage=(ImageView)findViewById(R.id.nextButtonImage);
        layout=(RelativeLayout)findViewById(R.id.mainLayout);
        mCustomPagerAdapter=new CustomPagerAdapter(FullscreenImage.this,data);
       mViewPager=(ViewPager)findViewById(R.id.pager);
        mViewPager.setAdapter(mCustomPagerAdapter);

        // This is called after setAdapter so the index is checked against the adapter's count.
        // ViewPager clamps an out-of-range value, so position 7 with 5 images shows page 4.
        mViewPager.setCurrentItem(position);

        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareImage();
            }
        });

        prevImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // On page 0 this asks for item -1, which ViewPager clamps to 0, so the pager stays
                // on the first page.
                mViewPager.setCurrentItem(getItem(-1), true);
            }
        });


        nextImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // On the last page, current plus 1 equals the count, which is clamped back to the
                // last index, so the pager does not move.
                mViewPager.setCurrentItem(getItem(+1), true);
            }
        });
    }
    /**
     * Writes the bitmap that the page on screen shows to the media store and offers the resulting
     * content URI, with that page's service id, to a share chooser.
     */
    private void shareImage() {
        int current = mViewPager.getCurrentItem();
        // This relies on instantiateItem having tagged each page with its Integer index. The
        // lookup finds only pages the pager currently holds, which always includes the current
        // one.
        Bitmap image = ((BitmapDrawable) ((ImageView) mViewPager.findViewWithTag(current).findViewById(R.id.image)).getDrawable()).getBitmap();
        Intent share = new Intent(Intent.ACTION_SEND);
        // The text extra carries the service id of the list entry at the same index as the visible
        // page.
        share.putExtra(Intent.EXTRA_TEXT, data.get(current).getServiceId());
        // insertImage returns the new content URI as a string, or null when the insert fails. The
        // null case is handled just below, before any URI is parsed.
        String path = MediaStore.Images.Media.insertImage(getContentResolver(), image, "", null);
        if (path == null) {
            Toast.makeText(FullscreenImage.this, "Could not share the image", Toast.LENGTH_SHORT).show();
            return;
        }
        Uri screenshotUri = Uri.parse(path);
        share.putExtra(Intent.EXTRA_STREAM, screenshotUri);
        share.setType("image/*");
        startActivity(Intent.createChooser(share, "Share image via..."));
    }
    /**
     * Returns the current index plus the offset with no bounds check. The pager does the clamping
     * in setCurrentItem.
     */
    private int getItem(int i) {
        return mViewPager.getCurrentItem() + i;
    }
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }
    /**
     * Builds page views on demand and removes them in destroyItem. The object returned for each
     * page is the view itself, so isViewFromObject only compares the two.
     */
    class CustomPagerAdapter extends PagerAdapter {

        private Context context;
        private LayoutInflater inflater;
        /**
         * These fields are overwritten on every instantiateItem call, so they refer to the most
         * recently built page, not the visible one.
         */
        LinearLayout imageLyt;
        LinearLayout imgLytBottom;

        private ArrayList<ServiceGalery> IMAGES;

        public CustomPagerAdapter(Context context, ArrayList<ServiceGalery> IMAGES) {
            this.context = context;
            this.IMAGES = IMAGES;
            inflater = LayoutInflater.from(context);
        }
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes pages that the ViewPager drops outside its kept range. Without this, the
            // container would keep every page ever built.
            container.removeView((View) object);

        }

        @Override
        public int getCount() {
            return IMAGES.size();
        }

        @Override
        public Object instantiateItem(ViewGroup view, final int position) {

            // attachToRoot is false because the view is added to the container explicitly below.
            View imageLayout = inflater.inflate(R.layout.slidingimages_layout_main, view, false);
            assert imageLayout != null;
            ImageView imageView = (ImageView) imageLayout.findViewById(R.id.image);
            imageLyt=(LinearLayout)imageLayout.findViewById(R.id.imageLayout);
            imgLytBottom=(LinearLayout)imageLayout.findViewById(R.id.imageLayoutBottom);

            // Tapping the page background finishes the activity. The image's own listener further
            // down stops taps on the picture from reaching this.
            imageLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
            imgLytBottom.setVisibility(View.VISIBLE);
            imgLytBottom.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
            // Consumes taps on the image so they don't close the screen
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });

            // shareImage finds the page on screen by this tag.
            imageLayout.setTag(position);
            // Picasso shows splash_icon until the download finishes, then swaps in the loaded
            // bitmap. This is the bitmap shareImage later reads.
            Picasso.with(context)
                    .load("https://media-host.example/multimedia/service_gal/" + IMAGES.get(position).getImage())
                    .placeholder(R.drawable.splash_icon)
                    .into(imageView);



            // Inserts at child index 0. ViewPager positions pages by their adapter index, not by
            // child order.
            view.addView(imageLayout, 0);

            return imageLayout;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view.equals(object);
        }

        /**
         * No adapter state is saved or restored. After recreation, the starting page comes from
         * the intent extra again.
         */
        @Override
        public void restoreState(Parcelable state, ClassLoader loader) {
        }

        @Override
        public Parcelable saveState() {
            return null;
        }

    }

}
