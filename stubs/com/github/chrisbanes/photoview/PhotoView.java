// Stand-in for PhotoView (com.github.chrisbanes.photoview, not served here), a small working
// replacement: an ImageView that shows its whole picture centred and fitted, turned by the angle
// given to setRotationTo.
package com.github.chrisbanes.photoview;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

public class PhotoView extends ImageView {
    private final Matrix matrix = new Matrix();
    private float rotation = 0f;

    public PhotoView(Context context) {
        this(context, null);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PhotoView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // The scale type stays MATRIX and no touch is handled, so unlike the library's PhotoView
        // there is no pinch, double-tap or fling zoom and pan.
        super.setScaleType(ScaleType.MATRIX);
    }

    /** Turns the picture to the given angle (degrees, clockwise), keeping it fitted in the view. */
    public void setRotationTo(float degrees) {
        // The whole turned picture is refitted to the view here; the library turns it in place at
        // its current zoom.
        rotation = degrees % 360f;
        updateMatrix();
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        updateMatrix();
    }

    @Override
    public void setImageResource(int resId) {
        super.setImageResource(resId);
        updateMatrix();
    }

    @Override
    protected boolean setFrame(int l, int t, int r, int b) {
        boolean changed = super.setFrame(l, t, r, b);
        updateMatrix();
        return changed;
    }

    private void updateMatrix() {
        Drawable drawable = getDrawable();
        float viewWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        float viewHeight = getHeight() - getPaddingTop() - getPaddingBottom();
        if (drawable == null || viewWidth <= 0 || viewHeight <= 0) return;
        int width = drawable.getIntrinsicWidth();
        int height = drawable.getIntrinsicHeight();
        if (width <= 0 || height <= 0) return;

        matrix.reset();
        matrix.postRotate(rotation, width / 2f, height / 2f);
        RectF bounds = new RectF(0, 0, width, height);
        matrix.mapRect(bounds);
        float scale = Math.min(viewWidth / bounds.width(), viewHeight / bounds.height());
        matrix.postTranslate(-bounds.left, -bounds.top);
        matrix.postScale(scale, scale);
        matrix.postTranslate((viewWidth - bounds.width() * scale) / 2f, (viewHeight - bounds.height() * scale) / 2f);
        setImageMatrix(matrix);
    }
}
