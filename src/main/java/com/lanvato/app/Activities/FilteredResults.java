/*
 * Activity that shows a list of showrooms passed in the launching intent, using a
 * language-specific layout. Back opens the showroom filter screen and finishes this one, and an
 * empty list also shows a toast.
 */
package com.lanvato.app.Activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.lanvato.app.Activities.Filters.ShowrommFilter;
import com.lanvato.app.Activities.NormalCategory.Adapters.FilteredListingShowroomAdapter;
import com.lanvato.app.Models.FilteredResultsmodel.Showroom;
import com.lanvato.app.R;
import com.lanvato.app.Utils.SharedPreferenceSingleTon;

import java.util.List;

public class FilteredResults extends AppCompatActivity {
    RecyclerView recyclerView;
    SharedPreferenceSingleTon preferenceSingleTon;
    FilteredListingShowroomAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        preferenceSingleTon = SharedPreferenceSingleTon.getmInstance();
        preferenceSingleTon.initialize(this);
        if ((preferenceSingleTon.getLanguage().equals("Arabic"))) {
            setContentView(R.layout.arabic_activity_filtered_results);
        } else {
            setContentView(R.layout.activity_filtered_results);
        }
        // The launching intent must carry a serializable List of Showroom under the key "hashMap".
        // The cast is unchecked, and the list is used below without a null check.
        List<Showroom> showrooms = (List<Showroom>) getIntent().getSerializableExtra("hashMap");
        recyclerView = (RecyclerView) findViewById(R.id.recyclerview);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setNestedScrollingEnabled(false);

        LinearLayout back = (LinearLayout) findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Starting the filter screen and then finishing takes this activity off the back
                // stack.
                Intent intent = new Intent(FilteredResults.this, ShowrommFilter.class);
                startActivity(intent);
                finish();
            }
        });

        adapter = new FilteredListingShowroomAdapter(this, showrooms, this);
        recyclerView.setAdapter(adapter);
        // The adapter is attached even when the list is empty, so the toast appears over an empty
        // list.
        if (showrooms.size() == 0) {
            Toast.makeText(this, "NO RESULTS FOUND", Toast.LENGTH_SHORT).show();
        }
    }
}
