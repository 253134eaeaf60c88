/*
 * Entry screen that resets the ad flags and at once hands over to MainHoChingActivity. Clearing
 * "INIT_AD_YN" makes that screen load and offer an interstitial first.
 */
package com.evnobex.countdown.uiviews;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.evnobex.countdown.R;
import com.evnobex.countdown.preferences.PrefsHelper;

public class WelcomeActivity extends Activity {
    private void openMainActivity() {

        Intent intent = new Intent(getApplication(), MainHoChingActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        // finish removes this screen, so Back does not return to it.
        finish();

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_intro);

        PrefsHelper.setBoolean("INIT_AD_YN", false, this);
        PrefsHelper.setBoolean("INIT_FIRST", true, this);

        openMainActivity();
    }
}
