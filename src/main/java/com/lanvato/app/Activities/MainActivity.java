/*
 * Shows a list of placeholder items in a RecyclerView and appends more when Adapter calls
 * onLoadMore. The list starts with five entries. Each load-more adds a null entry, then after
 * three seconds replaces it with five new entries and calls setLoaded. It also shows one of two
 * layouts depending on whether an email is stored.
 */
package com.lanvato.app.Activities;

import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.view.View;
import android.widget.LinearLayout;

import com.lanvato.app.R;
import com.lanvato.app.Utils.SharedPreferenceSingleTon;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends AppCompatActivity {
    private List<String> list = new ArrayList<String>();
    private RecyclerView mRecyclerView;
    Adapter mAdapter;
    SharedPreferenceSingleTon singleTon;
    protected Handler handler;
    public SearchView search;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
       RecyclerView mRecyclerView = (RecyclerView) findViewById(R.id.recyclerview);

        createlist();

        mRecyclerView.setHasFixedSize(true);
        // use a linear layout manager
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        singleTon = SharedPreferenceSingleTon.getmInstance();
        singleTon.initialize(this);
        // Adapter receives this same list instance, so the additions and removals in onLoadMore
        // change what it displays.
        mAdapter = new Adapter(list, mRecyclerView);
        mRecyclerView.setAdapter(mAdapter);
        handler = new Handler();
        LinearLayout sign = (LinearLayout) findViewById(R.id.logout);
        LinearLayout profile = (LinearLayout) findViewById(R.id.profile);
        // With no stored email the layout with id logout is shown; otherwise the profile layout is
        // shown.
        if (singleTon.getEmail().equals(""))
            sign.setVisibility(View.VISIBLE);
        else
            profile.setVisibility(View.VISIBLE);

        mAdapter.setOnLoadMoreListener(new Adapter.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {

                // The null entry is the placeholder that the delayed task removes before adding
                // real entries.
                list.add(null);
                mAdapter.notifyItemInserted(list.size() - 1);

                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Remove the loading placeholder
                        list.remove(list.size() - 1);
                        // After the removal, list.size() equals the placeholder's former index.
                        // For example, with five items the placeholder sits at index 5, and size
                        // is back to 5 after removal.
                        mAdapter.notifyItemRemoved(list.size());

                        //Generating more data
                        for (int i = 0; i < 5; i++) {
                            // Names continue from the current size, so the first load-more adds
                            // "Item 6" to "Item 10".
                            list.add("Item " + (list.size() + 1));
                            mAdapter.notifyItemInserted(list.size());
                        }

                        // Called only after the five new entries have been added.
                        mAdapter.setLoaded();
                    }
                }, 3000);

                System.out.println("load");
            }
        });

    }

    public void createlist() {
        for (int i = 1; i <= 5; i++) {
            list.add("Item " + i);
        }

    }
}
