package com.lanvato.app.Activities.FilterResult;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Toast;

import com.lanvato.app.Models.FilteredResultsmodel.Showroom;
import com.lanvato.app.R;
import com.lanvato.app.Utils.SharedPreferenceSingleTon;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the results of the filter search that started it (the extra "hashMap"), as FilteredResults
 * does for showrooms; each category's screen gives the adapter that fits its results.
 */
public abstract class FilteredResultsList extends AppCompatActivity {
    RecyclerView recyclerView;
    SharedPreferenceSingleTon preferenceSingleTon;

    /** The adapter of this category's result rows. */
    abstract RecyclerView.Adapter adapter(List<Showroom> results);

    /** The filter screen that back returns to when that screen finished itself, or null. */
    Class<?> filter() {
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        preferenceSingleTon = SharedPreferenceSingleTon.getmInstance();
        preferenceSingleTon.initialize(this);
        if (preferenceSingleTon.getLanguage().equals("Arabic")) {
            setContentView(R.layout.arabic_activity_filtered_results);
        } else {
            setContentView(R.layout.activity_filtered_results);
        }
        List<Showroom> results = (List<Showroom>) getIntent().getSerializableExtra("hashMap");
        if (results == null) {
            results = new ArrayList<>();
        }
        recyclerView = (RecyclerView) findViewById(R.id.recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setAdapter(adapter(results));
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (filter() != null) {
                    startActivity(new Intent(FilteredResultsList.this, filter()));
                }
                finish();
            }
        });
        if (results.size() == 0) {
            Toast.makeText(this, "NO RESULTS FOUND", Toast.LENGTH_SHORT).show();
        }
    }
}
