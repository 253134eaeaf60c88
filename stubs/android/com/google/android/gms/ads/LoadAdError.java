// Plain stand-in for the mobile-ads SDK (not served here, and no ad server exists here).
package com.google.android.gms.ads;

public class LoadAdError extends AdError {
    public LoadAdError(int code, String message, String domain) {
        super(code, message, domain);
    }
}
