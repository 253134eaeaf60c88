/*
 * Robolectric tests that take the main screen from launch, through the intro and the interstitial
 * gate, to the tabbed chart content, and then through its menu prompts and its exit prompt. Each
 * test starts the app through launch(), which runs WelcomeActivity and reuses the Intent it
 * started. The tests then steer MainHoChingActivity with the shared SetValue preferences, the
 * InterstitialAd stub's static no-fill flag and the main looper, which idle() and idleFor()
 * advance. Lottie's executor is made synchronous before each test and the no-fill flag is cleared
 * after each one, so no test leaks into the next.
 */
package com.evnobex.countdown.uiviews;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Matrix;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Looper;
import android.view.Menu;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;

import androidx.fragment.app.Fragment;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieTask;
import com.evnobex.countdown.R;
import com.github.chrisbanes.photoview.PhotoView;
import com.google.android.gms.ads.interstitial.InterstitialAd;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * This is the preference file that the screens read and write. Robolectric gives each test a
     * fresh application, so these preferences start empty in every test unless the test seeds them
     * before startMain.
     */
    private final SharedPreferences prefs = context.getSharedPreferences("SetValue", Context.MODE_PRIVATE);
    private ActivityController<MainHoChingActivity> controller;
    private MainHoChingActivity activity;

    /** Lottie reads house.json at once, so the intro animation starts in the same order each run. */
    @Before
    public void loadAnimationsInline() {
        LottieTask.EXECUTOR = Runnable::run;
    }

    @After
    public void resetAds() {
        // noFill is static in the stub, so a test that sets it would make every later test's ad
        // loads fail too if it were not cleared here.
        InterstitialAd.setNoFill(false);
    }

    /** Starts the app as the host does: WelcomeActivity, then the Intent it sends. */
    private Intent launch() {
        WelcomeActivity welcome = Robolectric.setupActivity(WelcomeActivity.class);
        // WelcomeActivity must have finished itself during setup, which means it has already
        // handed off to the next screen.
        assertTrue(welcome.isFinishing());
        // Gives the Intent WelcomeActivity started and removes it from the shadow's queue, so it
        // can be read only once per launch.
        return shadowOf(welcome).getNextStartedActivity();
    }

    private void startMain() {
        // setup() runs create, start, resume and visible in order, so the screen is fully up, but
        // work it posted to the looper has not run yet.
        controller = Robolectric.buildActivity(MainHoChingActivity.class, launch()).setup();
        activity = controller.get();
    }

    private void idle() {
        // Runs only the main-looper tasks that are already due. Delayed tasks wait for idleFor,
        // which also moves the clock.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * All four conditions must hold: the intro box and the start button gone, the action bar
     * shown, and INIT_AD_YN stored as true. The last one also checks that reaching the content
     * wrote the flag.
     */
    private boolean contentShown() {
        return activity.findViewById(R.id.animation_viewBox).getVisibility() == View.GONE
                && activity.findViewById(R.id.btnStart).getVisibility() == View.GONE
                && activity.getSupportActionBar().isShowing()
                && prefs.getBoolean("INIT_AD_YN", false);
    }

    private Fragment shownFragment() {
        return activity.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    private Button startButton() {
        return activity.findViewById(R.id.btnStart);
    }

    @Test
    public void launchStoresFlagsAndOpensMainScreen() {
        // Seeded as true so that the check below, whose default is also true, passes only if the
        // launch explicitly wrote false.
        prefs.edit().putBoolean("INIT_AD_YN", true).commit();
        Intent next = launch();
        assertEquals(MainHoChingActivity.class.getName(), next.getComponent().getClassName());
        assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        assertFalse(prefs.getBoolean("INIT_AD_YN", true));
        assertTrue(prefs.getBoolean("INIT_FIRST", false));
    }

    @Test
    public void introPlaysAndRetriesTheInterstitialOnceBeforeShowingContent() {
        // Every load in this test now answers "No fill", so the first load and its retry both
        // fail.
        InterstitialAd.setNoFill(true);
        startMain();
        assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
        assertEquals("호칭/촌수보기", activity.getSupportActionBar().getTitle());
        LottieAnimationView animation = activity.findViewById(R.id.animation_view);
        assertEquals(1.3f, animation.getSpeed(), 0.001f);
        // Five seconds of looper time covers the first failed load, the retry and enough of the
        // intro for frames to advance.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));

        // The intro played while the first load failed and the retry 1100 ms later failed too.
        assertTrue(animation.getFrame() > 0);
        long failures = ShadowLog.getLogsForTag("CHSV").stream().filter(l -> l.msg.contains("The ad error")).count();
        // Exactly two failures are expected: without the retry there would be one, and with a
        // second retry there would be three.
        assertEquals(2, failures);
        assertTrue(contentShown());
        assertTrue(shownFragment() instanceof MainHoChingActivity.Type1Fragment);
    }

    @Test
    public void loadedAdWaitsForTheStartButtonThenShowsContentOnDismissal() {
        startMain();
        // The stub's load answer runs here and an ad is held, but nothing is shown until Start is
        // pressed, so the action bar stays hidden.
        idle();
        assertFalse(activity.getSupportActionBar().isShowing());
        assertEquals("시작", startButton().getText().toString());
        // The same colour value the tab test expects for the selected tab.
        assertEquals(0xFF4A811B, ((GradientDrawable) startButton().getBackground()).getColor().getDefaultColor());
        assertFalse(((LottieAnimationView) activity.findViewById(R.id.animation_view)).isAnimating());
        assertFalse(contentShown());

        startButton().performClick();
        idle();
        assertTrue(contentShown());
        // Dismissing the ad clears the held reference, so the same ad is not shown twice.
        assertNull(activity.mInterstitialAd);
    }

    @Test
    public void adBranchesAllEndInTheContent() {
        // With USE_NOISE the loaded ad is shown at once.
        prefs.edit().putBoolean("USE_NOISE", true).commit();
        startMain();
        idle();
        assertTrue(contentShown());

        // A tap before any ad has loaded shows the content at once.
        prefs.edit().clear().commit();
        // Only create() runs and the looper is not idled, so the stub's posted load answer has not
        // arrived yet. The button still shows the stub's loading text.
        activity = Robolectric.buildActivity(MainHoChingActivity.class, launch()).create().get();
        assertEquals("…", startButton().getText().toString());
        startButton().performClick();
        assertTrue(contentShown());

        // A failed show clears the ad and shows the content.
        prefs.edit().clear().commit();
        startMain();
        idle();
        // A finishing activity makes the stub's show() report a show failure instead of shown and
        // dismissed, which is the branch under test.
        activity.finish();
        startButton().performClick();
        idle();
        assertTrue(contentShown());
        assertNull(activity.mInterstitialAd);
    }

    @Test
    public void contentRestoresTheStoredTabAndSkipsTheIntroLater() {
        // Seeded before the screen starts, so the content opens on the third tab without any tab
        // click.
        prefs.edit().putString("TAB_MODE", "3").commit();
        startMain();
        startButton().performClick();
        idle();
        assertTrue(shownFragment() instanceof MainHoChingActivity.Type3Fragment);

        // A second onCreate in the same launch goes straight to the content.
        controller = Robolectric.buildActivity(MainHoChingActivity.class).setup();
        activity = controller.get();
        assertTrue(contentShown());
        assertTrue(shownFragment() instanceof MainHoChingActivity.Type3Fragment);

        controller.recreate();
        activity = controller.get();
        // After recreate the restored fragment must not be joined by a second one that a fresh
        // onCreate would add.
        assertEquals(1, activity.getSupportFragmentManager().getFragments().size());
        assertTrue(contentShown());
    }

    @Test
    public void tabButtonsSelectTheirChart() {
        startMain();
        startButton().performClick();
        int[] buttons = {R.id.tabBox1, R.id.tabBox2, R.id.tabBox3, R.id.tabBox4};
        int[] charts = {R.drawable.type_1, R.drawable.type_2, R.drawable.type_3, R.drawable.type_4};
        // These arrays are read in parallel with buttons: index n holds tab n+1's chart and its
        // expected start scale, 0.5 for the first two tabs and 0.38 for the last two.
        float[] scales = {0.5f, 0.5f, 0.38f, 0.38f};
        for (int n = 0; n < 4; n++) {
            activity.findViewById(buttons[n]).performClick();
            idle();
            // USE_NOISE turns true only at the fourth tab. The tabs before it leave it at its
            // default, since the preferences start empty.
            assertEquals(n == 3, prefs.getBoolean("USE_NOISE", false));
            assertEquals(String.valueOf(n + 1), prefs.getString("TAB_MODE", null));
            for (int b = 0; b < 4; b++) {
                int colour = ((ColorDrawable) activity.findViewById(buttons[b]).getBackground()).getColor();
                assertEquals(b == n ? 0xFF4A811B : 0xFF004073, colour);
            }
            assertEquals("Type" + (n + 1) + "Fragment", shownFragment().getClass().getSimpleName());
            PhotoView photo = shownFragment().getView().findViewById(R.id.line_map_view);
            assertNull(photo.getDrawable());
            // The chart is set by delayed work: it is null right after idle() and present after
            // 300 ms of looper time.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
            assertEquals(charts[n], shadowOf(photo.getDrawable()).getCreatedFromResId());
            float[] matrix = new float[9];
            photo.getImageMatrix().getValues(matrix);
            // The PhotoView stub writes the scale factor straight into the matrix, so MSCALE_X
            // equals the factor the fragment passed to setScale.
            assertEquals(scales[n], matrix[Matrix.MSCALE_X], 0.001f);
        }
        // The last tab leaves the flag set, and the other tabs did not clear it again.
        assertTrue(prefs.getBoolean("USE_NOISE", false));

        // Any other tag changes nothing.
        View other = new View(activity);
        other.setTag("5");
        // linkBookmark reads the view's tag. "5" names no tab, so TAB_MODE stays "4" and the
        // fourth chart stays shown.
        activity.linkBookmark(other);
        idle();
        assertEquals("4", prefs.getString("TAB_MODE", null));
        assertTrue(shownFragment() instanceof MainHoChingActivity.Type4Fragment);
    }

    @Test
    public void menuItemsPromoteTheirApps() {
        startMain();
        startButton().performClick();
        int[] items = {R.id.TopMenuBtn1, R.id.TopMenuBtn2, R.id.TopMenuBtn3};
        // These are in the same order as items, so items[n] should prompt for packages[n].
        String[] packages = {"com.example.dojangmaker", "com.example.namecardmaker", "com.example.makeresumes"};
        // RoboMenu lets the test call onCreateOptionsMenu directly and read each item's title,
        // which the prompt reuses.
        Menu menu = new RoboMenu(activity);
        assertTrue(activity.onCreateOptionsMenu(menu));
        for (int n = 0; n < 3; n++) {
            String title = menu.findItem(items[n]).getTitle().toString();
            // None of these packages is installed in Robolectric's PackageManager, so the launch
            // attempt fails and AppPromoHelper shows its install prompt.
            assertTrue(shadowOf(activity).clickMenuItem(items[n]));
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            assertEquals(title, shadowOf(dialog).getTitle().toString());
            assertEquals(title + " 설치하기", dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            idle();
            // Pressing the confirm button queued exactly one Intent, the store page.
            Intent store = shadowOf(activity).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, store.getAction());
            assertEquals("market://details?id=" + packages[n], store.getDataString());
        }

        // Cancel only closes the prompt.
        shadowOf(activity).clickMenuItem(R.id.TopMenuBtn1);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle();
        assertFalse(dialog.isShowing());
        // Cancel started nothing, so no store Intent is queued.
        assertNull(shadowOf(activity).getNextStartedActivity());

        // An installed app is started instead.
        ComponentName installed = new ComponentName("com.example.namecardmaker", "com.example.namecardmaker.Main");
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        // Registering an activity with a MAIN and LAUNCHER filter is what gives the package a
        // launch Intent, so the app is started instead of prompted for.
        shadowOf(context.getPackageManager()).addActivityIfNotPresent(installed);
        shadowOf(context.getPackageManager()).addIntentFilterForActivity(installed, filter);
        shadowOf(activity).clickMenuItem(R.id.TopMenuBtn2);
        assertEquals(installed, shadowOf(activity).getNextStartedActivity().getComponent());
        // The latest dialog is still the cancelled one, which proves no new prompt opened.
        assertEquals(dialog, ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void backAsksBeforeLeaving() {
        startMain();
        activity.onBackPressed();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle();
        assertFalse(activity.isFinishing());

        activity.onBackPressed();
        AlertDialog again = ShadowAlertDialog.getLatestAlertDialog();
        // Each back press builds a new dialog rather than reusing the one that was cancelled.
        assertNotEquals(dialog, again);
        again.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(activity.isFinishing());
    }
}
