// Stand-in for Google Maps' Marker (not served; a map renderer): a marker that a GoogleMap keeps.
package com.google.android.gms.maps.model;

public final class Marker {

    private final MarkerOptions options;

    public Marker(MarkerOptions options) {
        this.options = options;
    }
}
