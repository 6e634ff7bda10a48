/*
 * Callback contract with a single method for asking for more items.
 */
package com.lanvato.app.Activities;

public interface OnLoadMoreListener {
        void onLoadMore();
}
