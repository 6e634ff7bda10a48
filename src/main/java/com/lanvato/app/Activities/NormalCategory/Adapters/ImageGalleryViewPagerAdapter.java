/*
 * Feeds a ViewPager one ImageGalleryFragmentPage per entry of an Integer list, building each page
 * from that entry through getInstance.
 */
package com.lanvato.app.Activities.NormalCategory.Adapters;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.lanvato.app.Activities.NormalCategory.Fragments.ImageGalleryFragmentPage;

import java.util.List;

public class ImageGalleryViewPagerAdapter extends FragmentStatePagerAdapter {

    private List<Integer> images;

    public ImageGalleryViewPagerAdapter(FragmentManager fm, List<Integer> imagesList) {
        super(fm);
        this.images = imagesList;
    }

    @Override
    public Fragment getItem(int position) {
        // FragmentStatePagerAdapter may destroy and recreate pages, so a fresh fragment is built
        // from images.get(position) on each call, with position from 0 to getCount() - 1.
        return ImageGalleryFragmentPage.getInstance(images.get(position));
    }

    @Override
    public int getCount() {
        return images.size();
    }
}
