/*
 * Repair results: the shared results list draws rows with FilteredListingAdapter, and back only
 * finishes, since filter() keeps the base's null.
 */
package com.lanvato.app.Activities.FilterResult;

import android.support.v7.widget.RecyclerView;

import com.lanvato.app.Activities.NormalCategory.Adapters.FilteredListingAdapter;
import com.lanvato.app.Models.FilteredResultsmodel.Showroom;

import java.util.List;

public class FilteredResultsRepair extends FilteredResultsList {
    @Override
    RecyclerView.Adapter adapter(List<Showroom> results) {
        return new FilteredListingAdapter(this, results, this);
    }
}
