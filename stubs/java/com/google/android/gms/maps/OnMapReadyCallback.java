// Stand-in for Google Maps' OnMapReadyCallback (not served; a map renderer).
package com.google.android.gms.maps;

public interface OnMapReadyCallback {

    void onMapReady(GoogleMap map);
}
