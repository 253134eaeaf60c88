/*
 * Builds and shows at once a two-button AlertDialog from the caller's texts and listeners. It
 * keeps no state, and AppPromoHelper uses it for both its install prompt and its exit prompt.
 */
package com.evnobex.countdown.preferences;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

public class DialogHelper {

    /**
     * Shows a dialog with the given title and message, a confirm button and a cancel button.
     */
    public static void showConfirmDialog(Context con, String title, String message,
                                         String positiveText, DialogInterface.OnClickListener positiveListener,
                                         String negativeText, DialogInterface.OnClickListener negativeListener) {
        // A null listener still leaves a working button, because AlertDialog closes itself after
        // any button press.
        new AlertDialog.Builder(con)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(positiveText, positiveListener)
                .setNegativeButton(negativeText, negativeListener)
                .show();
    }
}
