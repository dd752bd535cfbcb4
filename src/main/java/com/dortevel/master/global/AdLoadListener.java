package com.dortevel.master.global;

import com.google.android.gms.ads.AdListener;

/**
 * Shows the interstitial as soon as it has loaded.
 */
class AdLoadListener extends AdListener {
    final MotherActivity activity;

    AdLoadListener(MotherActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdLoaded() {
        activity.interstitialAd.show();
    }
}
