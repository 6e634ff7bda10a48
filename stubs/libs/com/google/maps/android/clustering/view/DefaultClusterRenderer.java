// Stand-in for android-maps-utils' DefaultClusterRenderer. It draws one item as one marker: fresh
// MarkerOptions at the item's position with its title and snippet go through the
// onBeforeClusterItemRendered hook and are added to the cluster manager's marker collection.
// Items are never grouped, so shouldRenderAsCluster is only an override point here.
package com.google.maps.android.clustering.view;

import android.content.Context;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.maps.android.clustering.Cluster;
import com.google.maps.android.clustering.ClusterItem;
import com.google.maps.android.clustering.ClusterManager;

public class DefaultClusterRenderer<T extends ClusterItem> {
    private final ClusterManager<T> clusterManager;

    public DefaultClusterRenderer(Context context, GoogleMap map, ClusterManager<T> clusterManager) {
        this.clusterManager = clusterManager;
    }

    /** Called by ClusterManager.cluster() for each item; returns the marker added for it. */
    public Marker renderItem(T item) {
        MarkerOptions options = new MarkerOptions()
                .position(item.getPosition())
                .title(item.getTitle())
                .snippet(item.getSnippet());
        onBeforeClusterItemRendered(item, options);
        return clusterManager.getMarkerCollection().addMarker(options);
    }

    protected boolean shouldRenderAsCluster(Cluster<T> cluster) {
        return false;
    }

    protected void onBeforeClusterItemRendered(T item, MarkerOptions markerOptions) {
    }
}
