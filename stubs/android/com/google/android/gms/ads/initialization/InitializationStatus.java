// Plain stand-in for the mobile-ads SDK (not served here, and no ad server exists here).
package com.google.android.gms.ads.initialization;

public interface InitializationStatus {
}
