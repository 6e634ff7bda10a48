/*
 * Shows one drawable resource as a full page, with the resource id kept in the fragment's
 * arguments.
 */
package com.lanvato.app.Activities.NormalCategory.Fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

/**
 * One page of an image gallery: the drawable whose id it is given.
 */
public class ImageGalleryFragmentPage extends Fragment {
    public static Fragment getInstance(Integer image) {
        // Passing a null Integer throws NullPointerException when it is unboxed for putInt.
        ImageGalleryFragmentPage page = new ImageGalleryFragmentPage();
        Bundle args = new Bundle();
        // Stored in the arguments so that it survives the system recreating the fragment through
        // its no-argument constructor.
        args.putInt("image", image);
        page.setArguments(args);
        return page;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is built in code, with no layout file.
        ImageView image = new ImageView(getActivity());
        image.setImageResource(getArguments().getInt("image"));
        return image;
    }
}
