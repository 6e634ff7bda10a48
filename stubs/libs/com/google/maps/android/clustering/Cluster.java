// Stand-in for android-maps-utils' Cluster: a group of items drawn as one marker. This stand-in
// never groups items, so it only serves as the type in DefaultClusterRenderer.shouldRenderAsCluster.
package com.google.maps.android.clustering;

public interface Cluster<T extends ClusterItem> {
}
