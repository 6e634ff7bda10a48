/*
 * Tyre results: the shared results list draws rows with FilteredListingPriceAdapter, and its back
 * button starts CarTyreFilter again before finishing.
 */
package com.lanvato.app.Activities.FilterResult;

import android.support.v7.widget.RecyclerView;

import com.lanvato.app.Activities.Filters.CarTyreFilter;
import com.lanvato.app.Activities.NormalCategory.Adapters.FilteredListingPriceAdapter;
import com.lanvato.app.Models.FilteredResultsmodel.Showroom;

import java.util.List;

public class FilteredResultsTyre extends FilteredResultsList {
    @Override
    RecyclerView.Adapter adapter(List<Showroom> results) {
        // The activity is passed as both the first and the third argument.
        return new FilteredListingPriceAdapter(this, results, this);
    }

    @Override
    Class<?> filter() {
        // The filter screen finished itself when it opened this one.
        return CarTyreFilter.class;
    }
}
