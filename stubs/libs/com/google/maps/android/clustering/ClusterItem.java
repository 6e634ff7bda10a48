// Stand-in for android-maps-utils' ClusterItem: something placed on the map by a ClusterManager.
// Title and snippet are optional (they default to none) and become the marker's title and snippet.
package com.google.maps.android.clustering;

import com.google.android.gms.maps.model.LatLng;

public interface ClusterItem {
    LatLng getPosition();

    default String getTitle() {
        return null;
    }

    default String getSnippet() {
        return null;
    }
}
