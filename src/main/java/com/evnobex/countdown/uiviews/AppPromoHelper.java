/*
 * Offers companion apps and an exit prompt on behalf of one Activity, which init must store before
 * either public method runs. showAppPromotion first tries to launch the installed app and
 * otherwise falls back to an install prompt. handleBackPressed asks before finishing. Both prompts
 * are built through DialogHelper with a cancel button that only closes them.
 */
package com.evnobex.countdown.uiviews;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.evnobex.countdown.preferences.DialogHelper;

public class AppPromoHelper {

    /**
     * Set only by init. It supplies the PackageManager and the dialogs' context, and it is the
     * activity that starts the store page or is finished.
     */
    private Activity activity;

    public void init(Activity activity) {
        this.activity = activity;
    }

    /**
     * Starts the given package if it has a launch entry. When it has none,
     * getLaunchIntentForPackage returns null and startActivity throws. Any exception from the
     * launch leads to the install prompt, whose confirm button opens the store page for the same
     * package.
     */
    public void showAppPromotion(final String packageName, String titleName, String body) {
        Intent i;
        PackageManager manager = activity.getPackageManager();
        try {
            i = manager.getLaunchIntentForPackage(packageName);
            activity.startActivity(i);
        } catch (Exception e) {

            DialogHelper.showConfirmDialog(activity, titleName,
                    "★ " + body + "\n\n" + "※ 이 어플과 함께 사용하시면 좋아요.", titleName + " 설치하기",
                    (dialog, which) -> {
                        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
                        dialog.dismiss();
                    }, "취소", (dialog, which) -> dialog.dismiss());
        }
    }

    /**
     * Asks whether to leave: confirming finishes the activity, cancelling keeps it open.
     */
    public void handleBackPressed() {
        DialogHelper.showConfirmDialog(activity, "종료", "앱을 종료하시겠어요?", "종료",
                (dialog, which) -> {
                    dialog.dismiss();
                    activity.finish();
                }, "취소", (dialog, which) -> dialog.dismiss());
    }
}
