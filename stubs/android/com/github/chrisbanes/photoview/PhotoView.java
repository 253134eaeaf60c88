// Stand-in for the PhotoView library (not served here): an ImageView that keeps its zoom range and
// shows the image at a scale inside it.
package com.github.chrisbanes.photoview;

import android.content.Context;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.widget.ImageView;

public class PhotoView extends ImageView {
    private float minimumScale = 1.0f;
    private float mediumScale = 1.75f;
    private float maximumScale = 3.0f;

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The PhotoView library throws when the minimum, medium and maximum scales are not in rising
     * order, but this stub accepts any value.
     */
    public void setMinimumScale(float minimumScale) {
        this.minimumScale = minimumScale;
    }

    public void setMediumScale(float mediumScale) {
        this.mediumScale = mediumScale;
    }

    public void setMaximumScale(float maximumScale) {
        this.maximumScale = maximumScale;
    }

    /** Scales the image by the given factor; animate is accepted and the scale applies at once. */
    public void setScale(float scale, boolean animate) {
        if (scale < minimumScale || scale > maximumScale) {
            throw new IllegalArgumentException("Scale must be within the range of minScale and maxScale");
        }
        Matrix matrix = new Matrix();
        matrix.setScale(scale, scale);
        setScaleType(ScaleType.MATRIX);
        setImageMatrix(matrix);
    }
}
