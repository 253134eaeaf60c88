/*
 * Robolectric tests for ResultActivity that run against a local WageServer, started once per class
 * on a free port. open() writes the preferences the screen reads, including API_HOST pointed at
 * that port and the mode key split into TAB_MODE and CAL_MODE, and passes the conditions as
 * numbered extras. The HTTP reply arrives off the main thread, so awaitReply alternates between
 * idling the main looper and sleeping in real time until the html is loaded or a failure is
 * logged.
 */
package com.evnobex.countdown.uiviews;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.evnobex.countdown.R;
import com.sun.net.httpserver.HttpServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowWebView;

import wageserver.WageServer;

@RunWith(RobolectricTestRunner.class)
public class ResultScreenTest {
    private static HttpServer server;
    private final Context context = RuntimeEnvironment.getApplication();

    @BeforeClass
    public static void startServer() throws Exception {
        // Port 0 lets the system choose a free port. open() reads the actual port back from the
        // server's address.
        server = WageServer.start(0);
    }

    @AfterClass
    public static void stopServer() {
        // A delay of 0 closes the server at once, without waiting for open exchanges.
        server.stop(0);
    }

    /** Stores the mode and pay figures, then starts the screen as its Intent does. */
    private ActivityController<ResultActivity> open(String key, String... conditions) {
        // The first character of the key becomes TAB_MODE and the rest becomes CAL_MODE: "22"
        // gives "2" and "2", a one-character key gives an empty CAL_MODE, and an empty key throws.
        // The pay figures are stored as text with grouping commas.
        context.getSharedPreferences("SetValue", Context.MODE_PRIVATE).edit()
                .putString("API_HOST", "http://127.0.0.1:" + server.getAddress().getPort())
                .putString("TAB_MODE", key.substring(0, 1)).putString("CAL_MODE", key.substring(1))
                .putString("PAY_HOUR", "10,000").putString("PAY_WEEK", "400,000")
                .putString("PAY_MONTH", "1,600,000").putString("WEEK_HOUR", "40")
                .putString("MONTH_HOUR", "209").commit();
        Intent intent = new Intent(context, ResultActivity.class);
        // Extras are named condition0, condition1 and so on, in argument order. With no
        // conditions, no extras are added at all.
        for (int i = 0; i < conditions.length; i++) {
            intent.putExtra("condition" + i, conditions[i]);
        }
        return Robolectric.buildActivity(ResultActivity.class, intent).setup();
    }

    private static ShadowWebView webView(ResultActivity activity) {
        return shadowOf((android.webkit.WebView) activity.findViewById(R.id.webview));
    }

    /** Waits, at most 10 s, until the reply is handled: its html shown, or its failure logged. */
    private static String awaitReply(ResultActivity activity) throws InterruptedException {
        // 500 rounds of a 20 ms sleep give about 10 s of real time. Each round first idles the
        // main looper, so work the network thread has posted can run.
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (webView(activity).getLastLoadDataWithBaseURL() != null) {
                return webView(activity).getLastLoadDataWithBaseURL().data;
            }
            // This log line is treated as the sign that the reply failed, so the wait ends without
            // html.
            if (ShadowLog.getLogsForTag("CHSV").stream().anyMatch(l -> l.msg.contains("else onResponse"))) {
                return null;
            }
            Thread.sleep(20);
        }
        throw new AssertionError("no reply in 10 s");
    }

    private static String text(ResultActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void eachModeShowsItsRowsAndTheComputedWage() throws Exception {
        // key, title, rows 1..5 shown, the figure the server computes from the stored and sent values
        String[][] cases = {
                {"11", "시급＞주급 계산 결과", "11000", "400,000"},
                {"21", "시급＞월급 계산 결과", "11000", "2,090,000"},
                {"31", "월급＞시급 계산 결과", "11000", "7,656"},
                {"41", "주급＞시급 계산 결과", "11000", "10,000"},
                {"12", "시급＞주급 계산 결과", "10111", "400,000"},
                {"22", "시급＞월급 계산 결과", "10110", "1,600,000"},
                {"32", "월급＞시급 계산 결과", "10110", "10,000"},
                {"42", "주급＞시급 계산 결과", "10111", "10,000"},
        };
        // Row i of a case's visibility string maps to rows[i]: '1' means shown and anything else
        // means gone.
        int[] rows = {R.id.inputText1, R.id.inputText2, R.id.inputText3, R.id.inputText4, R.id.inputText5};
        for (String[] c : cases) {
            // Only modes 12 and 42 send a weekly rule as their second condition; the other modes
            // send a day count.
            boolean week = c[0].equals("12") || c[0].equals("42");
            ResultActivity activity = open(c[0], "8", week ? "주5일" : "20", "5").get();
            assertEquals(c[0], c[1], activity.getSupportActionBar().getTitle());
            for (int r = 0; r < 5; r++) {
                int visibility = c[2].charAt(r) == '1' ? View.VISIBLE : View.GONE;
                assertEquals(c[0] + " row " + (r + 1), visibility, activity.findViewById(rows[r]).getVisibility());
            }
            // The pay shown in the first detail row is the stored figure for the unit that starts
            // the title.
            String pay = c[1].startsWith("시급") ? "10,000원" : c[1].startsWith("주급") ? "400,000원" : "1,600,000원";
            assertEquals(pay, text(activity, R.id.inputTextD1));
            // Modes ending in 2 show the raw conditions, while the other modes show a stored hour
            // count ending in 시간.
            if (c[0].endsWith("2")) {
                assertEquals("8", text(activity, R.id.inputTextD3));
                assertEquals(week ? "주5일" : "20", text(activity, R.id.inputTextD4));
            } else {
                assertTrue(text(activity, R.id.inputTextD2).endsWith("시간"));
            }
            String html = awaitReply(activity);
            assertTrue(html.startsWith("<html><head><style>ul {"));
            // Characters 3 and 4 of the title are the target unit: for "시급＞주급 계산 결과", index 3 is 주
            // and index 4 is 급, giving "주급".
            String unit = c[1].substring(3, 5);
            // This matches the result paragraph WageServer renders. For example, in case 31 the
            // server computes 1,600,000 / 209 = 7,655.5, which rounds to 7,656.
            assertTrue(c[0] + ": " + html, html.contains("<em>" + unit + "</em>" + c[3] + "원</p>"));
        }
    }

    @Test
    public void aRefusedRequestIsOnlyLogged() throws Exception {
        // No extras: the text "null" goes into the URL and the server answers 400.
        ResultActivity activity = open("22").get();
        // A null result means the failure log appeared before any html was loaded.
        assertNull(awaitReply(activity));
        assertNull(webView(activity).getLastLoadDataWithBaseURL());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void controlsCloseOrPromoteAndTheWebViewFollowsTheScreen() {
        ResultActivity closed = open("11").get();
        // The views are found by their tags: tag "1" closes the screen and tag "2" opens the
        // promotion.
        closed.getWindow().getDecorView().findViewWithTag("1").performClick();
        assertTrue(closed.isFinishing());
        assertEquals(R.anim.anim_slide_in_left, shadowOf(closed).getPendingTransitionEnterAnimationResourceId());
        assertEquals(R.anim.anim_slide_out_right, shadowOf(closed).getPendingTransitionExitAnimationResourceId());

        ResultActivity backed = open("11").get();
        backed.onBackPressed();
        assertTrue(backed.isFinishing());
        // Back leaves with the same exit animation as the close control.
        assertEquals(R.anim.anim_slide_out_right, shadowOf(backed).getPendingTransitionExitAnimationResourceId());

        ActivityController<ResultActivity> controller = open("11");
        ResultActivity activity = controller.get();
        // Leaving by Home hides the keyboard of the focused view.
        View focused = activity.findViewById(R.id.webview);
        shadowOf(activity).setCurrentFocus(focused);
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(focused, 0);
        assertTrue(shadowOf(imm).isSoftInputVisible());
        // userLeaving delivers the user-leave hint, which is where the focused view's keyboard is
        // hidden.
        controller.userLeaving();
        assertFalse(shadowOf(imm).isSoftInputVisible());

        activity.getWindow().getDecorView().findViewWithTag("2").performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("소득세 계산기 설치하기", dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("market://details?id=com.evnobex.savingsale", shadowOf(activity).getNextStartedActivity().getDataString());

        // The WebView's lifecycle calls follow the activity's own: resume during setup, then
        // pause, and destroy when the activity is destroyed.
        assertTrue(webView(activity).wasOnResumeCalled());
        controller.pause();
        assertTrue(webView(activity).wasOnPauseCalled());
        controller.stop().destroy();
        assertTrue(webView(activity).wasDestroyCalled());
    }
}
