/*
 * Shows the outcome of a wage conversion. It echoes the user's inputs in up to five label/value
 * rows, then fetches a rendered result fragment from a remote server and shows it in an embedded
 * web view. showResult and requestWageData pick their branch from the same key: the TAB_MODE
 * preference followed by the CAL_MODE preference. Both read pay and hour figures through
 * PrefsHelper. The intent extras condition0 to condition2 are copied into fields by showResult, so
 * it must run before requestWageData puts them into the request URL. The reply arrives on an
 * OkHttp worker thread and goes to showHtml, which switches to the UI thread before loading the
 * styled page.
 */
package com.evnobex.countdown.uiviews;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;
import com.evnobex.countdown.R;
import com.evnobex.countdown.preferences.PrefsHelper;

import im.delight.android.webview.AdvancedWebView;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

public class ResultActivity extends AppCompatActivity {
    /**
     * Five display rows. Each inputLayoutN wraps labelN and valueN, and showResult hides the rows
     * that the current mode does not use.
     */
    LinearLayout inputLayout1, inputLayout2, inputLayout3, inputLayout4, inputLayout5;
    TextView label1, label2, label3, label4, label5, value1, value2, value3, value4, value5;
    AdView adView;
    /**
     * Copied from the launching intent's extras condition0, condition1 and condition2, and left
     * null when an extra is absent. Only the mode keys ending in 2 show them on screen and send
     * them as query parameters.
     */
    private String firstCondition, secondCondition, thirdCondition;
    /**
     * One client per activity instance. Connect, read and write each time out after 40 seconds,
     * and a timeout reaches onFailure in requestWageData, which only logs it.
     */
    OkHttpClient httpClient = new OkHttpClient.Builder().connectTimeout(40, TimeUnit.SECONDS).readTimeout(40, TimeUnit.SECONDS).writeTimeout(40, TimeUnit.SECONDS).build();
    /**
     * Target for the HTML page built in showHtml. Its lifecycle is driven by the onPause,
     * onResume, onDestroy and onActivityResult overrides at the end of the class.
     */
    private AdvancedWebView webView;
    /**
     * Called when the activity is first created.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_result);
        // Stores USE_NOISE as true every time this screen is created, before anything else reads
        // preferences.
        PrefsHelper.setBoolean("USE_NOISE", true, ResultActivity.this);

        // The default request configuration is applied before the banner's ad request is built and
        // loaded.
        MobileAds.setRequestConfiguration(new RequestConfiguration.Builder().build());
        // Create an ad request.
        adView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        // Start loading the ad in the background.
        adView.loadAd(adRequest);
        // All rows are bound before showResult runs, because it sets their visibility and text
        // straight away.
        inputLayout1 = findViewById(R.id.inputText1);
        inputLayout2 = findViewById(R.id.inputText2);
        inputLayout3 = findViewById(R.id.inputText3);
        inputLayout4 = findViewById(R.id.inputText4);
        inputLayout5 = findViewById(R.id.inputText5);
        label1 = findViewById(R.id.inputTextH1);
        label2 = findViewById(R.id.inputTextH2);
        label3 = findViewById(R.id.inputTextH3);
        label4 = findViewById(R.id.inputTextH4);
        label5 = findViewById(R.id.inputTextH5);
        value1 = findViewById(R.id.inputTextD1);
        value2 = findViewById(R.id.inputTextD2);
        value3 = findViewById(R.id.inputTextD3);
        value4 = findViewById(R.id.inputTextD4);
        value5 = findViewById(R.id.inputTextD5);

        webView = findViewById(R.id.webview);
        // Stops the web view from loading mixed http and https content.
        webView.setMixedContentAllowed(false);

        // Order matters here: showResult fills firstCondition to thirdCondition, and
        // requestWageData builds its URLs from them.
        showResult();

        // Returns at once. The computed result appears later, when the enqueued callback hands the
        // fragment to showHtml.
        requestWageData();
    }

    private void showResult() {

        Intent intent = getIntent();

        // Each extra is read only when it is present, so a missing one leaves its field null.
        if (intent.hasExtra("condition0")) {
            firstCondition = intent.getStringExtra("condition0");
        }
        if (intent.hasExtra("condition1")) {
            secondCondition = intent.getStringExtra("condition1");
        }
        if (intent.hasExtra("condition2")) {
            thirdCondition = intent.getStringExtra("condition2");
        }

        Log.e("CHSV", "TAB_MODE mode:" + PrefsHelper.getString("TAB_MODE", "1",ResultActivity.this) + PrefsHelper.getString("CAL_MODE", "1",ResultActivity.this));

        // The key is TAB_MODE then CAL_MODE, each defaulting to "1"; for example, TAB_MODE "3"
        // with CAL_MODE "2" gives "32". Keys ending in 1 show row 1 (pay) and row 2 (hours from
        // preferences). Keys ending in 2 show row 1 plus rows 3 and 4 from the extras. Any other
        // key matches no case and leaves the rows as the layout defines them.
        switch (PrefsHelper.getString("TAB_MODE", "1",ResultActivity.this) + PrefsHelper.getString("CAL_MODE", "1",ResultActivity.this)) {
            case "11":
                inputLayout1.setVisibility(View.VISIBLE);
                inputLayout2.setVisibility(View.VISIBLE);
                inputLayout3.setVisibility(View.GONE);
                inputLayout4.setVisibility(View.GONE);
                inputLayout5.setVisibility(View.GONE);

                label1.setText("시간당 급여(시급) : ");
                // Stored pay keeps its thousands separators, such as the default "9,620", and the
                // won sign is appended only for display.
                value1.setText(PrefsHelper.getString("PAY_HOUR", "9,620",ResultActivity.this) + "원");
                label2.setText("한주 근무시간 : ");
                value2.setText(PrefsHelper.getString("WEEK_HOUR", "48",ResultActivity.this) + "시간");
                getSupportActionBar().setTitle("시급＞주급 계산 결과");
                break;
            case "41":
                inputLayout1.setVisibility(View.VISIBLE);
                inputLayout2.setVisibility(View.VISIBLE);
                inputLayout3.setVisibility(View.GONE);
                inputLayout4.setVisibility(View.GONE);
                inputLayout5.setVisibility(View.GONE);
                label1.setText("주 급여(주급) : ");
                value1.setText(PrefsHelper.getString("PAY_WEEK", "461,760",ResultActivity.this) + "원");
                label2.setText("한주 근무시간 : ");
                value2.setText(PrefsHelper.getString("WEEK_HOUR", "48",ResultActivity.this) + "시간");
                getSupportActionBar().setTitle("주급＞시급 계산 결과");
                break;
            case "21":
                inputLayout1.setVisibility(View.VISIBLE);
                inputLayout2.setVisibility(View.VISIBLE);
                inputLayout3.setVisibility(View.GONE);
                inputLayout4.setVisibility(View.GONE);
                inputLayout5.setVisibility(View.GONE);

                label1.setText("시간당 급여(시급) : ");
                value1.setText(PrefsHelper.getString("PAY_HOUR", "9,620",ResultActivity.this) + "원");
                label2.setText("한달 근무시간 : ");
                value2.setText(PrefsHelper.getString("MONTH_HOUR", "209",ResultActivity.this) + "시간");
                getSupportActionBar().setTitle("시급＞월급 계산 결과");
                break;
            case "31":
                inputLayout1.setVisibility(View.VISIBLE);
                inputLayout2.setVisibility(View.VISIBLE);
                inputLayout3.setVisibility(View.GONE);
                inputLayout4.setVisibility(View.GONE);
                inputLayout5.setVisibility(View.GONE);

                label1.setText("월 급여(월급) : ");
                value1.setText(PrefsHelper.getString("PAY_MONTH", "2,010,580",ResultActivity.this) + "원");
                label2.setText("한달 근무시간 : ");
                value2.setText(PrefsHelper.getString("MONTH_HOUR", "209",ResultActivity.this) + "시간");
                getSupportActionBar().setTitle("월급＞시급 계산 결과");
                break;
            case "22":
                inputLayout1.setVisibility(View.VISIBLE);
                inputLayout2.setVisibility(View.GONE);
                inputLayout3.setVisibility(View.VISIBLE);
                inputLayout4.setVisibility(View.VISIBLE);
                inputLayout5.setVisibility(View.GONE);

                label1.setText("시간당 급여(시급) : ");
                value1.setText(PrefsHelper.getString("PAY_HOUR", "9,620",ResultActivity.this) + "원");
                label3.setText("한루 근무시간 : ");
                // The extra is shown exactly as it was passed. A null field is displayed as empty
                // text by TextView.setText.
                value3.setText(firstCondition);
                label4.setText("한달 근무일수 : ");
                value4.setText(secondCondition);
                getSupportActionBar().setTitle("시급＞월급 계산 결과");
                break;
            case "32":
                inputLayout1.setVisibility(View.VISIBLE);
                inputLayout2.setVisibility(View.GONE);
                inputLayout3.setVisibility(View.VISIBLE);
                inputLayout4.setVisibility(View.VISIBLE);
                inputLayout5.setVisibility(View.GONE);

                label1.setText("월 급여(월급) : ");
                value1.setText(PrefsHelper.getString("PAY_MONTH", "2,010,580",ResultActivity.this) + "원");
                label3.setText("한루 근무시간 : ");
                value3.setText(firstCondition);
                label4.setText("한달 근무일수 : ");
                value4.setText(secondCondition);
                getSupportActionBar().setTitle("월급＞시급 계산 결과");
                break;
            case "12":
                inputLayout1.setVisibility(View.VISIBLE);
                inputLayout2.setVisibility(View.GONE);
                inputLayout3.setVisibility(View.VISIBLE);
                inputLayout4.setVisibility(View.VISIBLE);
                // Only keys 12 and 42 show row 5, which matches the third extra that their request
                // URLs also carry as u8.
                inputLayout5.setVisibility(View.VISIBLE);
                label1.setText("시간당 급여(시급) : ");
                value1.setText(PrefsHelper.getString("PAY_HOUR", "9,620",ResultActivity.this) + "원");
                label3.setText("한루 근무시간 : ");
                value3.setText(firstCondition);
                label4.setText("한주 근무규정 : ");
                value4.setText(secondCondition);
                label5.setText("한주 근무일수 : ");
                value5.setText(thirdCondition);
                getSupportActionBar().setTitle("시급＞주급 계산 결과");
                break;
            case "42":
                inputLayout1.setVisibility(View.VISIBLE);
                inputLayout2.setVisibility(View.GONE);
                inputLayout3.setVisibility(View.VISIBLE);
                inputLayout4.setVisibility(View.VISIBLE);
                inputLayout5.setVisibility(View.VISIBLE);

                label1.setText("주 급여(주급) : ");
                value1.setText(PrefsHelper.getString("PAY_WEEK", "461,760",ResultActivity.this) + "원");
                label3.setText("한루 근무시간 : ");
                value3.setText(firstCondition);
                label4.setText("한주 근무규정 : ");
                value4.setText(secondCondition);
                label5.setText("한주 근무일수 : ");
                value5.setText(thirdCondition);
                getSupportActionBar().setTitle("주급＞시급 계산 결과");
                break;

        }

    }

    /**
     * Can be called from any thread. It posts to the UI thread because the web view must be used
     * there, and requestWageData calls it from an OkHttp worker thread.
     */
    public void showHtml(final String html) {
        runOnUiThread(new Runnable() {

            @Override
            public void run() {

                // Inline stylesheet for the server fragment. Each dl row floats its dt to the left
                // and its dd to the right, so a label and its figure share one line. em and the
                // classes result and result_notice style the matching elements inside the
                // fragment.
                String summary = "<html><head><style>ul {"
                        + "letter-spacing: -.3px;"
                        + "font-size: 1.1rem;"
                        + "padding: 5px 0 11px;;"
                        + "margin: 5px 5px 14px;"
                        + "border: 1px solid #f0f3f6;"

                        + "border-width: 1px 0;"
                        + "background-color: #f9fafc;"
                        + "display: block;"
                        + "}"

                        + "li { list-style-type: none; "
                        + "line-height: 2.5rem;"
                        + "}"

                        + "dl { line-height: 2.5rem; "
                        + "list-style-type: none;"
                        + "margin: 0;"
                        + "padding: 0;"
                        + "overflow: hidden;"

                        + "}"
                        + "dt { float: left; }"
                        + "dd { float: right;}"

                        + "em { letter-spacing: -.3px;"
                        + "list-style-type: none;"
                        + "line-height: 1.5rem;"
                        + "margin: 0;"
                        + "padding: 0;"
                        + "font-style: normal;"
                        + "color: #242424;"
                        + "font-weight: bold;"
                        + "font-size: 1.3rem;"
                        + "margin-right: 6px;"

                        + "}"
                        + ".result {"
                        + "line-height: 2rem; letter-spacing: -.3px;"
                        + "font-size: 1.3rem;"
                        + "list-style-type: none;"
                        + "margin: 0;"
                        + "padding: 0;"
                        + "margin-top: 10px;"
                        + "}"
                        + ".result_notice {"
                        + "float: left; letter-spacing: -.3px;"
                        + "padding: 13px 0 11px;"
                        + "margin: 10px 0px;"
                        + "color: #808080;"
                        + "font-size: 1.1rem;"
                        + "border-top: 1px solid #eaeef3;"
                        + "line-height: 1.6rem;"
                        + "}"
                        + "</style></head><body>";

                // The fragment is inserted as received between the style head and the closing body
                // tag.
                summary += html + "</body></html>";

                // Loads the string directly as page content through the AdvancedWebView helper,
                // with no URL fetch.
                webView.loadHtml(summary);

            }
        });


    }

    /**
     * Starts the given package, or asks to install it, as AppPromoHelper does for the main screen.
     */
    public void openAppOrPromptInstall(final String packageName, String titleName, String body) {
        // A fresh helper is made on each call. init receives this activity and has to run before
        // showAppPromotion uses it.
        AppPromoHelper appPromoHelper = new AppPromoHelper();
        appPromoHelper.init(this);
        appPromoHelper.showAppPromotion(packageName, titleName, body);
    }

    public void linkBookmark(View view) {
        // Dispatches on the clicked view's tag, so every view wired to this handler needs a tag.
        // Tags other than "1" and "2" do nothing.
        switch (view.getTag().toString()) {
            case "1":
                finish();
                // Runs right after finish so that closing uses the slide-in-left and
                // slide-out-right animation, the same as onBackPressed.
                overridePendingTransition(R.anim.anim_slide_in_left, R.anim.anim_slide_out_right);
                break;
            case "2":

                // Hands a package name, title and body text to the promotion helper instead of
                // opening anything itself.
                openAppOrPromptInstall("com.evnobex.savingsale", "소득세 계산기", "내 급여와 부양가족에 따른 소득세와 실수령액을 간편하게 계산할 수 있어요.");

                break;
        }
    }

    /**
     * Builds one GET request for the current mode key and enqueues it. Each URL is API_HOST plus a
     * fixed path and query. The varying parts are the pay figure with commas removed, the hour or
     * condition values, and one fixed value per mode.
     */
    public void requestWageData() {
        Request wageRequest = null;
        // API_HOST gives the scheme and host of the wage-calculation server.
        String apiHost = PrefsHelper.getString("API_HOST", "https://m.search.naver.com", ResultActivity.this);

        Log.e("CHSV", "mode:" + PrefsHelper.getString("TAB_MODE", "1",ResultActivity.this) + PrefsHelper.getString("CAL_MODE", "1",ResultActivity.this));

        // Uses the same key as showResult, so the request always matches the rows on screen. Keys
        // ending in 1 send u6 from WEEK_HOUR or MONTH_HOUR. Keys ending in 2 send the extras as u6
        // and u7, plus u8 for 12 and 42.
        switch (PrefsHelper.getString("TAB_MODE", "1",ResultActivity.this) + PrefsHelper.getString("CAL_MODE", "1",ResultActivity.this)) {
            case "11":

                Log.e("CHSV", "1:" + PrefsHelper.getString("PAY_HOUR", "9,620",ResultActivity.this) + ", 2:" + PrefsHelper.getString("WEEK_HOUR", "48",ResultActivity.this));

                // With the defaults, "9,620" becomes u4=9620 and WEEK_HOUR gives u6=48. The
                // callback parameter must stay identical to the prefix that onResponse strips, or
                // the body will not parse as JSON.
                wageRequest = new Request.Builder()
                        .url(apiHost + "/p/csearch/content/nqapirender.nhn?callback=jQuery112407494548717430978_1698696395247&u1=hourlyWage&u2=%EC%8B%9C%EA%B8%89&u3=%EC%A3%BC%EA%B8%89&u4="
                                + PrefsHelper.getString("PAY_HOUR", "9,620",ResultActivity.this).replace(",", "")
                                + "&u5=%EA%B3%A0%EC%A0%95&u6="
                                + PrefsHelper.getString("WEEK_HOUR", "48",ResultActivity.this)
                                + "&where=nexearch&pkid=394&u9=6469925&_=1698696395248")
                        .build();
                break;
            case "12":
                // This case adds u7 and u8 from the second and third extras, which are the values
                // shown in rows 4 and 5.
                wageRequest = new Request.Builder()
                        .url(apiHost + "/p/csearch/content/nqapirender.nhn?callback=jQuery112407494548717430978_1698696395247&u1=hourlyWage&u2=%EC%8B%9C%EA%B8%89&u3=%EC%A3%BC%EA%B8%89&u4="
                                + PrefsHelper.getString("PAY_HOUR", "9,620",ResultActivity.this).replace(",", "")
                                + "&u5=%EC%84%A0%ED%83%9D&u6="
                                + firstCondition
                                + "&u7="
                                + secondCondition
                                + "&u8="
                                + thirdCondition
                                + "&where=nexearch&pkid=394&u9=6469925&_=1698696395249")
                        .build();
                break;
            case "21":
                // Same as case 11, except u6 comes from MONTH_HOUR (default 209) instead of
                // WEEK_HOUR.
                wageRequest = new Request.Builder()
                        .url(apiHost + "/p/csearch/content/nqapirender.nhn?callback=jQuery112407494548717430978_1698696395247&u1=hourlyWage&u2=%EC%8B%9C%EA%B8%89&u3=%EC%9B%94%EA%B8%89&u4="
                                + PrefsHelper.getString("PAY_HOUR", "9,620",ResultActivity.this).replace(",", "")
                                + "&u5=%EA%B3%A0%EC%A0%95&u6="
                                + PrefsHelper.getString("MONTH_HOUR", "209",ResultActivity.this)
                                + "&where=nexearch&pkid=394&u9=6469925&_=1698696395250")
                        .build();
                break;
            case "31":
                wageRequest = new Request.Builder()
                        .url(apiHost + "/p/csearch/content/nqapirender.nhn?callback=jQuery112407494548717430978_1698696395247&u1=hourlyWage&u2=%EC%9B%94%EA%B8%89&u3=%EC%8B%9C%EA%B8%89&u4="
                                + PrefsHelper.getString("PAY_MONTH", "2,010,580",ResultActivity.this).replace(",", "")
                                + "&u5=%EA%B3%A0%EC%A0%95&u6="
                                + PrefsHelper.getString("MONTH_HOUR", "209",ResultActivity.this)
                                + "&where=nexearch&pkid=394&u9=6469925&_=1698696395252")
                        .build();
                break;
            case "22":
                // Two extras only (u6 and u7), matching the two condition rows that showResult
                // shows for this key.
                wageRequest = new Request.Builder()
                        .url(apiHost + "/p/csearch/content/nqapirender.nhn?callback=jQuery112407494548717430978_1698696395247&u1=hourlyWage&u2=%EC%8B%9C%EA%B8%89&u3=%EC%9B%94%EA%B8%89&u4="
                                + PrefsHelper.getString("PAY_HOUR", "9,620",ResultActivity.this).replace(",", "")
                                + "&u5=%EC%84%A0%ED%83%9D&u6="
                                + firstCondition
                                + "&u7="
                                + secondCondition
                                + "&where=nexearch&pkid=394&u9=6469925&_=1698696395251")
                        .build();
                break;
            case "32":
                wageRequest = new Request.Builder()
                        .url(apiHost + "/p/csearch/content/nqapirender.nhn?callback=jQuery112407494548717430978_1698696395247&u1=hourlyWage&u2=%EC%9B%94%EA%B8%89&u3=%EC%8B%9C%EA%B8%89&u4="
                                + PrefsHelper.getString("PAY_MONTH", "2,010,580",ResultActivity.this).replace(",", "")
                                + "&u5=%EC%84%A0%ED%83%9D&u6="
                                + firstCondition
                                + "&u7="
                                + secondCondition
                                + "&where=nexearch&pkid=394&u9=6469925&_=1698696395253")
                        .build();
                break;
            case "41":
                wageRequest = new Request.Builder()
                        .url(apiHost + "/p/csearch/content/nqapirender.nhn?callback=jQuery112407494548717430978_1698696395247&u1=hourlyWage&u2=%EC%A3%BC%EA%B8%89&u3=%EC%8B%9C%EA%B8%89&u4="
                                + PrefsHelper.getString("PAY_WEEK", "461,760",ResultActivity.this).replace(",", "")
                                + "&u5=%EA%B3%A0%EC%A0%95&u6="
                                + PrefsHelper.getString("WEEK_HOUR", "48",ResultActivity.this)
                                + "&where=nexearch&pkid=394&u9=6469925&_=1698696395254")
                        .build();
                break;
            case "42":
                wageRequest = new Request.Builder()
                        .url(apiHost + "/p/csearch/content/nqapirender.nhn?callback=jQuery112407494548717430978_1698696395247&u1=hourlyWage&u2=%EC%A3%BC%EA%B8%89&u3=%EC%8B%9C%EA%B8%89&u4="
                                + PrefsHelper.getString("PAY_WEEK", "461,760",ResultActivity.this).replace(",", "")
                                + "&u5=%EC%84%A0%ED%83%9D&u6="
                                + firstCondition
                                + "&u7="
                                + secondCondition
                                + "&u8="
                                + thirdCondition
                                + "&where=nexearch&pkid=394&u9=6469925&_=1698696395255")
                        .build();
                break;
        }

        // enqueue returns immediately and runs the call off the main thread. Both callbacks run on
        // an OkHttp worker thread, so any view work must go through showHtml.
        httpClient.newCall(wageRequest).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Failures, including the 40-second timeouts, are only logged, and the web view
                // stays empty.
                Log.e("CHSV", "onFailure:" + e.getMessage());
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {

                Log.e("CHSV", "response.isSuccessful():" + response.isSuccessful());
                // Only 2xx replies are parsed and shown. Any other status logs its body instead.
                if (response.isSuccessful()) {
                    try {

                        // The body is JSONP; dropping the callback prefix leaves a parsable JSON object
                        final String html = new JSONObject(response.body().string().replace("jQuery112407494548717430978_1698696395247(", "")).getString("html");

                        // html is the "html" field of the parsed object. A missing field or an
                        // unparsable body throws, and the catch below only logs it.
                        showHtml(html);

                    } catch (Exception e) {
                        Log.e("CHSV", "Exception e:" + e.toString());
                    }
                } else {
                    // Reads the error body as a string, which consumes it, just to log it.
                    Log.e("CHSV", "else onResponse:" + response.body().string());
                }
            }
        });
    }

    @Override
    protected void onUserLeaveHint() {
        super.onUserLeaveHint();
        // Hides the soft keyboard when the user leaves the screen, such as by pressing Home. This
        // only happens if a view has focus, because the window token comes from that view.
        View view = this.getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Applied after the superclass handles back, so the exit uses the same slide-right
        // animation as the tag "1" button.
        overridePendingTransition(R.anim.anim_slide_in_left, R.anim.anim_slide_out_right);
        finish();
    }

    /**
     * Called when leaving the activity
     */
    @Override
    public void onPause() {
        // The web view is paused before the superclass runs. onResume uses the reverse order and
        // resumes it after the superclass.
        webView.onPause();
        super.onPause();
    }

    /**
     * Called when returning to the activity
     */
    @Override
    public void onResume() {
        super.onResume();
        webView.onResume();
    }

    /**
     * Called before the activity is destroyed
     */
    @Override
    public void onDestroy() {
        // Tears down the web view before the activity's own destruction.
        webView.onDestroy();
        super.onDestroy();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Passes every result on to the web view as well, so it can finish requests it started
        // itself.
        webView.onActivityResult(requestCode, resultCode, intent);
    }

}
