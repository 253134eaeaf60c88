// Stand-in for the loading-button library (not served here): a button that shows "…" while it is
// loading and its own text again when reverted. It stays clickable in both states.
package br.com.simplepass.loadingbutton.customViews;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

public class CircularProgressButton extends Button {
    private CharSequence idleText;

    public CircularProgressButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void startAnimation() {
        if (idleText == null) {
            idleText = getText();
        }
        setText("…");
    }

    public void revertAnimation() {
        if (idleText != null) {
            setText(idleText);
            idleText = null;
        }
    }
}
