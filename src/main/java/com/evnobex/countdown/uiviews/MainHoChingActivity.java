/*
 * Shows a splash with a looping animation and a busy start button while an interstitial ad loads,
 * then reveals one of four zoomable image tabs. Control goes from onCreate to loadInterstitialAd,
 * whose callbacks either show the ad or fall through to showMainContent. Dismissing the ad,
 * failing to show it, a second load failure and a thrown exception all end in showMainContent.
 * That method sets "INIT_AD_YN", so later onCreate calls skip the ad until the flag is cleared
 * again, and "TAB_MODE" remembers the last tab for the next fresh start.
 */
package com.evnobex.countdown.uiviews;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import br.com.simplepass.loadingbutton.customViews.CircularProgressButton;

import com.airbnb.lottie.LottieAnimationView;
import com.github.chrisbanes.photoview.PhotoView;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.evnobex.countdown.R;
import com.evnobex.countdown.preferences.PrefsHelper;

public class MainHoChingActivity extends AppCompatActivity {

    /**
     * selectTab gives the chosen button the highlight colour and resets the other three.
     */
    Button tabButton1;
    Button tabButton2;
    Button tabButton3;
    Button tabButton4;

    /**
     * These splash views are all hidden together by showMainContent.
     */
    LinearLayout animationBox;
    LottieAnimationView animationView;
    CircularProgressButton startButton;

    /**
     * Kept so that showMainContent, which may run later from an ad callback, can tell a fresh
     * start (null) from a recreation, where the fragment manager restores the shown fragment
     * itself.
     */
    Bundle savedState;

    @Override
    protected void onPause() {
        super.onPause();
        // Passing 0, 0 turns off the transition animation for the screen change that follows the
        // pause.
        overridePendingTransition(0, 0);
    }

    /**
     * Handles back presses and the promotion menu items; it is created in onCreate before either
     * can fire.
     */
    private AppPromoHelper appPromoHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_hoching);

        //전체화면
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // The action bar is set up here but hidden until showMainContent shows it, so the splash
        // fills the screen.
        getSupportActionBar().setTitle("호칭/촌수보기");
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setIcon(R.mipmap.ic_launcher);
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        getSupportActionBar().setElevation(0);
        getSupportActionBar().hide();

        appPromoHelper = new AppPromoHelper();
        appPromoHelper.init(this);

        tabButton1 = findViewById(R.id.tabBox1);
        tabButton2 = findViewById(R.id.tabBox2);
        tabButton3 = findViewById(R.id.tabBox3);
        tabButton4 = findViewById(R.id.tabBox4);

        animationBox = findViewById(R.id.animation_viewBox);

        animationView = findViewById(R.id.animation_view);
        // The animation is read from the asset "house.json", played 1.3 times faster than normal
        // and looped until onAdLoaded cancels it or showMainContent hides it.
        animationView.setAnimation("house.json");
        animationView.setSpeed(1.3f);
        animationView.loop(true);
        animationView.playAnimation();

        startButton = findViewById(R.id.btnStart);
        // The button starts in its progress state; onAdLoaded reverts it to a plain tappable
        // button once an ad is ready.
        startButton.startAnimation();
        startButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // If no ad has loaded yet, a tap goes straight to the content; otherwise the ad's
                // full-screen callback calls showMainContent when the ad closes or fails.
                if (mInterstitialAd != null) {
                    mInterstitialAd.show(MainHoChingActivity.this);
                } else {
                    showMainContent();
                }
            }
        });

        savedState = savedInstanceState;

        MobileAds.initialize(
                this,
                new OnInitializationCompleteListener() {
                    @Override
                    public void onInitializationComplete(InitializationStatus initializationStatus) {
                    }
                });

        // This check must come after all splash views are bound, since showMainContent hides them.
        // A false or missing "INIT_AD_YN" starts the first of at most two load attempts, and true
        // skips the ad entirely.
        if(!PrefsHelper.getBoolean("INIT_AD_YN",false,this)) {
            loadInterstitialAd(true);
        } else {
            showMainContent();
        }


        // A default configuration is applied, and the banner then loads apart from the
        // interstitial and the splash flow.
        RequestConfiguration requestConfiguration = new RequestConfiguration.Builder().build();
        MobileAds.setRequestConfiguration(requestConfiguration);

        bannerAd = findViewById(R.id.adView);
        // Create an ad request.
        AdRequest adRequest = new AdRequest.Builder().build();
        // Load the bannerAd.
        bannerAd.loadAd(adRequest);
    }

    /**
     * Null until a load succeeds, and reset to null when the ad closes, fails to show or fails to
     * load, so the start button falls back to showing the content.
     */
    InterstitialAd mInterstitialAd;
    private  AdView bannerAd;
    /**
     * isReTry is true only for the first attempt. For example, a first failure schedules a second
     * attempt 1100 ms later with false, and if that one fails too the content is shown instead of
     * trying again.
     */
    private void loadInterstitialAd( final boolean isReTry) {

        try {
            AdRequest adRequest = new AdRequest.Builder().build();
            InterstitialAd.load(
                    this,
                    getString(R.string.ad_unit_id),
                    adRequest,
                    new InterstitialAdLoadCallback() {
                        @Override
                        public void onAdLoaded(final InterstitialAd interstitialAd) {
                            // The mInterstitialAd reference will be null until
                            // an ad is loaded.
                            mInterstitialAd = interstitialAd;

                            // Once "USE_NOISE" is set, which happens when the fourth tab's view is
                            // created, the ad is shown as soon as it loads instead of waiting for
                            // a tap.
                            boolean showAdAtOnce = PrefsHelper.getBoolean("USE_NOISE",false, MainHoChingActivity.this);
                            if(showAdAtOnce) {
                                mInterstitialAd.show(MainHoChingActivity.this);
                            } else {
                                // Otherwise the splash stops its progress and animation and waits
                                // for the user to tap the start button.
                                startButton.setBackgroundResource(R.drawable.round_btn98);
                                startButton.revertAnimation();
                                animationView.cancelAnimation();
                            }

                            interstitialAd.setFullScreenContentCallback(
                                    new FullScreenContentCallback() {
                                        @Override
                                        public void onAdDismissedFullScreenContent() {
                                            // Called when fullscreen content is dismissed.
                                            mInterstitialAd = null;
                                            Log.e("CHSV", "The ad was dismissed.");
                                            // Dismissal and failure to show both end the splash
                                            // the same way.
                                            showMainContent();
                                        }

                                        @Override
                                        public void onAdFailedToShowFullScreenContent(AdError adError) {
                                            // Called when fullscreen content failed to show.
                                            mInterstitialAd = null;
                                            Log.e("CHSV", "The ad failed to show.");
                                            showMainContent();
                                        }

                                        @Override
                                        public void onAdShowedFullScreenContent() {
                                            // Called when fullscreen content is shown.
                                            Log.e("CHSV", "The ad was shown.");
                                        }
                                    });
                        }

                        @Override
                        public void onAdFailedToLoad(LoadAdError loadAdError) {
                            // Handle the error
                            mInterstitialAd = null;
                            // Puts the SDK's error domain, code and message into one log line.
                            String error =
                                    String.format(
                                            "domain: %s, code: %d, message: %s",
                                            loadAdError.getDomain(), loadAdError.getCode(), loadAdError.getMessage());
                            Log.e("CHSV", "MainActivity IsReTry" + isReTry + ":::The ad error:" + error);
                            if (isReTry) {

                                Log.e("CHSV", "MainActivity IsReTry Delay Re Call");
                                // Re call Interstial Ad for once
                                Handler handler = new Handler();
                                // Waits 1100 ms before the second and final attempt.
                                handler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        loadInterstitialAd(false);
                                    }
                                }, 1100);

                            } else {
                                Log.e("CHSV", "MainActivity IsReTry onBindSreenView");
                                showMainContent();
                            }
                        }
                    });
        } catch (Exception e) {
            // Any exception while starting the load skips the ad and shows the content directly.
            showMainContent();
        }
    }

    private void showMainContent() {
        // Setting the flag first means any later onCreate, such as after a configuration change,
        // comes straight here without loading an interstitial.
        PrefsHelper.setBoolean("INIT_AD_YN", true, this);
        animationBox.setVisibility(View.GONE);
        startButton.setVisibility(View.GONE);
        animationView.setVisibility(View.GONE);
        getSupportActionBar().show();
        // On a fresh start the stored tab, "1" by default, is opened. After a recreation the
        // fragment manager has already restored the previous fragment, so it is not replaced
        // again.
        if(savedState == null) {
            String tabMode = PrefsHelper.getString("TAB_MODE","1",MainHoChingActivity.this);
            selectTab(tabMode);
        }
    }

    /**
     * Each TypeN fragment shows one zoomable image. The three scale limits are set before
     * setScale, so the starting scale of 0.5 falls between the 0.3 minimum and the 4.0 maximum.
     */
    public static class Type1Fragment extends Fragment {

        private PhotoView photoView;

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            View view = inflater.inflate(R.layout.fragment_type_1, container, false);
            photoView = view.findViewById(R.id.line_map_view);
            Handler handler = new Handler();
            // The image setup runs 300 ms after the view is created, on the looper of the thread
            // that created the Handler.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    photoView.setMaximumScale(4.0f);
                    photoView.setMediumScale(2.0f);
                    photoView.setMinimumScale(0.3f);
                    // The second argument animates the change to the starting scale.
                    photoView.setScale(0.5f,true);
                    photoView.setImageResource(R.drawable.type_1);
                }
            }, 300);
            return view;
        }
    }

    public static class Type2Fragment extends Fragment {

        private PhotoView photoView;

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            View view = inflater.inflate(R.layout.fragment_type_2, container, false);
            photoView = view.findViewById(R.id.line_map_view);
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    photoView.setMaximumScale(4.0f);
                    photoView.setMediumScale(2.0f);
                    photoView.setMinimumScale(0.3f);
                    photoView.setScale(0.5f,true);
                    photoView.setImageResource(R.drawable.type_2);
                }
            }, 300);
            return view;
        }
    }

    /**
     * Same as the first two fragments, but it starts smaller, at 0.38, still above the 0.3
     * minimum.
     */
    public static class Type3Fragment extends Fragment {

        private PhotoView photoView;

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            View view = inflater.inflate(R.layout.fragment_type_3, container, false);
            photoView = view.findViewById(R.id.line_map_view);
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    photoView.setMaximumScale(4.0f);
                    photoView.setMediumScale(2.0f);
                    photoView.setMinimumScale(0.3f);
                    photoView.setScale(0.38f,true);
                    photoView.setImageResource(R.drawable.type_3);
                }
            }, 300);
            return view;
        }
    }

    /**
     * Takes the tab number from the clicked view's tag, so each tab button's tag must be "1" to
     * "4"; a null tag would throw on toString.
     */
    public void linkBookmark(View view) {
        String tabNo = view.getTag().toString();
        selectTab(tabNo);
    }

    /**
     * Saves the choice as "TAB_MODE", colours the chosen button "#4A811B" and the rest "#004073",
     * then replaces whatever fragment is in the container. For example, "3" stores "3", highlights
     * only tabButton3 and shows Type3Fragment, while any other string changes nothing.
     */
    public void selectTab(String tabNo) {
        switch (tabNo) {
            case "1":
                PrefsHelper.setString("TAB_MODE","1",MainHoChingActivity.this);
                tabButton1.setBackgroundColor(Color.parseColor("#4A811B"));
                tabButton2.setBackgroundColor(Color.parseColor("#004073"));
                tabButton3.setBackgroundColor(Color.parseColor("#004073"));
                tabButton4.setBackgroundColor(Color.parseColor("#004073"));
                getSupportFragmentManager().beginTransaction().replace(R.id.container, new Type1Fragment()).commit();
                break;
            case "2":
                PrefsHelper.setString("TAB_MODE","2",MainHoChingActivity.this);
                tabButton1.setBackgroundColor(Color.parseColor("#004073"));
                tabButton2.setBackgroundColor(Color.parseColor("#4A811B"));
                tabButton3.setBackgroundColor(Color.parseColor("#004073"));
                tabButton4.setBackgroundColor(Color.parseColor("#004073"));
                getSupportFragmentManager().beginTransaction().replace(R.id.container, new Type2Fragment()).commit();
                break;
            case "3":
                PrefsHelper.setString("TAB_MODE","3",MainHoChingActivity.this);
                tabButton1.setBackgroundColor(Color.parseColor("#004073"));
                tabButton2.setBackgroundColor(Color.parseColor("#004073"));
                tabButton3.setBackgroundColor(Color.parseColor("#4A811B"));
                tabButton4.setBackgroundColor(Color.parseColor("#004073"));
                getSupportFragmentManager().beginTransaction().replace(R.id.container, new Type3Fragment()).commit();
                break;
            case "4":
                PrefsHelper.setString("TAB_MODE","4",MainHoChingActivity.this);
                tabButton1.setBackgroundColor(Color.parseColor("#004073"));
                tabButton2.setBackgroundColor(Color.parseColor("#004073"));
                tabButton3.setBackgroundColor(Color.parseColor("#004073"));
                tabButton4.setBackgroundColor(Color.parseColor("#4A811B"));
                getSupportFragmentManager().beginTransaction().replace(R.id.container, new Type4Fragment()).commit();
                break;
            default:
                break;
        }
    }

    /**
     * Shows its image at a starting scale of 0.38, and creating its view also sets "USE_NOISE" to
     * true, so later interstitial loads show the ad at once.
     */
    public static class Type4Fragment extends Fragment {

        private PhotoView photoView;

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            View view = inflater.inflate(R.layout.fragment_type_4, container, false);
            photoView = view.findViewById(R.id.line_map_view);
            // getActivity serves as the Context here, since the fragment is attached while
            // onCreateView runs.
            PrefsHelper.setBoolean("USE_NOISE",true, getActivity());
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    photoView.setMaximumScale(4.0f);
                    photoView.setMediumScale(2.0f);
                    photoView.setMinimumScale(0.3f);
                    photoView.setScale(0.38f,true);
                    photoView.setImageResource(R.drawable.type_4);
                }
            }, 300);
            return view;
        }
    }

    /**
     * Back presses go wholly to the promo helper; super's default handling is not called.
     */
    @Override
    public void onBackPressed() {
        appPromoHelper.handleBackPressed();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.sp_menu_main_top, menu);
        // Returning true lets the inflated menu appear once the action bar is shown.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // Each of the three menu buttons opens a promotion with a package name, a title and a
        // description; any other item goes to the default handling.
        if (id == R.id.TopMenuBtn1) {
            appPromoHelper.showAppPromotion("com.example.dojangmaker",
                    "전자 도장 만들기", "간편하게 도장형 직인, 인감형 직인, 회사형 직인을 만들어 전자문서 전자결재 전자상장등에 기입할 수 있어요.");
            return true;

        } else if (id == R.id.TopMenuBtn2) {
            appPromoHelper.showAppPromotion("com.example.namecardmaker",
                    "명함 만들기", "간편히 일반형 카드형 간편형 명함을 제작하고, 제작된 명함을 전달하거나 인쇄할 수 있어요.");
            return true;

        } else if (id == R.id.TopMenuBtn3) {
            appPromoHelper.showAppPromotion("com.example.makeresumes",
                    "퀵!퀵! 이력서 작성", "쉽고 빠르게 자기소개서를 자동으로 작성해주고, 고퀄리티 이력서를 작성해 전달할 수 있어요.");
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
