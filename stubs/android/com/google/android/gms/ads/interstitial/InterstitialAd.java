// Plain stand-in for the mobile-ads SDK (not served here, and no ad server exists here).
// A load answers later on the main looper with a blank ad, or with "No fill" once a test has
// called setNoFill(true). show() reports shown, then dismissed, later on the main looper; an
// activity that is finishing can show nothing, and the show fails.
package com.google.android.gms.ads.interstitial;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;

public class InterstitialAd {
    private static final String DOMAIN = "com.google.android.gms.ads";
    private static boolean noFill;
    private FullScreenContentCallback fullScreenContentCallback;

    /** Only a test's own call sets this. */
    public static void setNoFill(boolean value) {
        noFill = value;
    }

    public static void load(Context context, String adUnitId, AdRequest adRequest,
                            final InterstitialAdLoadCallback callback) {
        final boolean fail = noFill;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (fail) {
                callback.onAdFailedToLoad(new LoadAdError(3, "No fill", DOMAIN));
            } else {
                callback.onAdLoaded(new InterstitialAd());
            }
        });
    }

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        fullScreenContentCallback = callback;
    }

    public void show(final Activity activity) {
        new Handler(Looper.getMainLooper()).post(() -> {
            FullScreenContentCallback callback = fullScreenContentCallback;
            // Without a callback this stub shows nothing, whereas the SDK still shows the ad.
            if (callback == null) {
                return;
            }
            if (activity.isFinishing()) {
                callback.onAdFailedToShowFullScreenContent(new AdError(0, "The activity is finishing", DOMAIN));
                return;
            }
            // The SDK reports dismissal only once the user closes the ad, but here it follows the
            // show at once.
            callback.onAdShowedFullScreenContent();
            callback.onAdDismissedFullScreenContent();
        });
    }
}
