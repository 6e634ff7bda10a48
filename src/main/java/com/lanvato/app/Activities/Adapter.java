/*
 * Feeds a RecyclerView from a list that may mix Showroom objects, other objects and null entries,
 * and asks the registered listener for more rows when the view is scrolled to its last row. The
 * constructor attaches that scroll listener, so the view's layout manager must be a
 * LinearLayoutManager. The loading flag is the state that the listener and setLoaded share, and
 * the caller must call setLoaded after each batch or no further requests are made.
 */
package com.lanvato.app.Activities;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lanvato.app.Models.Popular.Showroom;

import java.util.List;

/**
 * A list of companies, or of plain texts, that asks for more when it is scrolled to its end. A null item is the
 * loading row; once the listener has been called it waits for setLoaded() before it asks again.
 */
public class Adapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Adds nothing to the outer OnLoadMoreListener, but setOnLoadMoreListener accepts only this
     * nested type.
     */
    public interface OnLoadMoreListener extends com.lanvato.app.Activities.OnLoadMoreListener {
    }

    private static final int VIEW_ITEM = 1;
    private static final int VIEW_LOADING = 0;
    private final List<?> showrooms;
    private OnLoadMoreListener onLoadMoreListener;
    private boolean loading;

    public Adapter(List<?> showrooms, RecyclerView recyclerView) {
        this.showrooms = showrooms;
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                LinearLayoutManager manager = (LinearLayoutManager) recyclerView.getLayoutManager();
                // With 20 rows (positions 0 to 19), this fires once the last visible position
                // reaches 19; while loading is true, further scrolls do nothing.
                if (!loading && manager.findLastVisibleItemPosition() >= getItemCount() - 1) {
                    // The flag is set even when no listener is registered, so reaching the end
                    // before setOnLoadMoreListener blocks later requests until setLoaded.
                    loading = true;
                    if (onLoadMoreListener != null) {
                        onLoadMoreListener.onLoadMore();
                    }
                }
            }
        });
    }

    public void setOnLoadMoreListener(OnLoadMoreListener onLoadMoreListener) {
        this.onLoadMoreListener = onLoadMoreListener;
    }

    public void setLoaded() {
        loading = false;
    }

    @Override
    public int getItemViewType(int position) {
        return showrooms.get(position) == null ? VIEW_LOADING : VIEW_ITEM;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Item rows use the platform's one-line list row, whose root is a TextView that
        // onBindViewHolder casts; loading rows get a bare ProgressBar.
        View view = viewType == VIEW_ITEM
                ? LayoutInflater.from(parent.getContext()).inflate(android.R.layout.simple_list_item_1, parent, false)
                : new ProgressBar(parent.getContext());
        // An empty anonymous subclass is needed because RecyclerView.ViewHolder is abstract.
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Object showroom = showrooms.get(position);
        // Null entries are loading rows and are left unbound; a Showroom shows its name, and
        // anything else shows its toString().
        if (showroom != null) {
            ((TextView) holder.itemView).setText(showroom instanceof Showroom ? ((Showroom) showroom).getShowroomName() : showroom.toString());
        }
    }

    @Override
    public int getItemCount() {
        return showrooms.size();
    }
}
