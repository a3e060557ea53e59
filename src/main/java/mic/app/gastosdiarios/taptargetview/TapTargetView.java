/*
 * Draws one tour step as a view stretched over the activity's decor view and turns taps into
 * listener calls. The constructor builds the paints from the target's colours and registers for
 * the target's onReady. That callback sets isReady and runs updateGeometry, which works out the
 * target circle, the text block and the outer circle in this view's coordinates. onDraw paints
 * from those fields only, and each touch point is recorded so that click handling can test it
 * against the two radii. dismiss detaches the view and notifies the listener, and isDismissed
 * turns every later call into a no-op.
 */
package mic.app.gastosdiarios.taptargetview;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import unnamed.LongClickHandler;

/**
 * Full-screen overlay of a tour step. It dims the screen, draws an outer circle around the target
 * and its texts, a target circle with a copy of the target inside, and reports clicks to its
 * {@link Listener}: a click on the target calls onTargetClick, a click outside the outer circle
 * dismisses a cancelable target.
 */
@SuppressLint("ViewConstructor")
public class TapTargetView extends View {

    /**
     * Black at alpha 150 of 255, laid over the whole screen before the circles are drawn.
     */
    private static final int DIM_COLOR = Color.argb(150, 0, 0, 0);
    /**
     * Nearly opaque, so the dimmed screen barely shows through the outer circle.
     */
    private static final int OUTER_CIRCLE_ALPHA = 245;

    private final ViewGroup boundingParent;
    private final TapTarget target;
    private final Listener listener;

    private final Paint outerCirclePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint shadowPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint targetCirclePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final TextPaint titlePaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    private final TextPaint descriptionPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);

    private final int targetPadding;
    private final int textMargin;
    private final int textSpacing;
    private final int maxTextWidth;
    private final int shadowOffset;

    private final Rect targetBounds = new Rect();
    private final Rect textBounds = new Rect();
    private StaticLayout titleLayout;
    private StaticLayout descriptionLayout;
    /**
     * Set by updateGeometry in this view's coordinates and read by onDraw and the hit tests; they
     * mean nothing while isReady is false.
     */
    private int targetCenterX;
    private int targetCenterY;
    private int targetRadius;
    private int outerRadius;
    /**
     * Where the last touch landed. Click listeners get no coordinates, so handleClick and
     * handleLongClick read these values.
     */
    private float lastTouchX;
    private float lastTouchY;
    /**
     * isReady turns true in the onReady callback; isDismissed turns true once, in dismiss, and
     * stays true.
     */
    private boolean isReady = false;
    private boolean isDismissed = false;

    /**
     * Receives the events of one TapTargetView. The defaults dismiss on a target click and do
     * nothing on dismissal.
     */
    public static class Listener {
        public void onTargetClick(TapTargetView view) {
            // The default closes the overlay and reports the dismissal as user-initiated.
            view.dismiss(true);
        }

        public void onTargetDismissed(TapTargetView view, boolean userInitiated) {
        }
    }

    /**
     * Adds a new overlay for target on top of the activity's decor view.
     */
    public static TapTargetView showFor(Activity activity, TapTarget target, Listener listener) {
        // The decor view is the window's root, so a MATCH_PARENT child added last covers the whole
        // window, is drawn on top and gets touches first.
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        TapTargetView view = new TapTargetView(activity, decor, target, listener);
        decor.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        return view;
    }

    // Entry points used by the shared listener classes
    public static void c(TapTargetView view, View clicked) {
        view.handleClick();
    }

    public static boolean handleLongClick(TapTargetView view, View clicked) {
        // A long press counts as a target click only inside the target circle; elsewhere it
        // returns false and leaves the long press unconsumed.
        if (view.isReady && view.isInTargetCircle(view.lastTouchX, view.lastTouchY)) {
            view.listener.onTargetClick(view);
            return true;
        }
        return false;
    }

    public TapTargetView(Context context, ViewGroup boundingParent, TapTarget target, Listener listener) {
        super(context);
        this.boundingParent = boundingParent;
        this.target = target;
        // A null listener gets the default, so later calls never need a null check.
        this.listener = listener != null ? listener : new Listener();

        // Sizes are in dp and converted once here; dp() truncates, so 20 dp at density 2.625 gives
        // 52 px.
        targetPadding = dp(20);
        textMargin = dp(40);
        textSpacing = dp(8);
        maxTextWidth = dp(360);
        shadowOffset = dp(4);

        int outerColor = target.getOuterCircleColor(context, Color.rgb(21, 101, 192));
        outerCirclePaint.setColor(outerColor);
        // setColor replaces the paint's alpha with the colour's own, so the fixed alpha must come
        // after it; the description paint below follows the same order.
        outerCirclePaint.setAlpha(OUTER_CIRCLE_ALPHA);
        shadowPaint.setColor(Color.BLACK);
        shadowPaint.setAlpha(60);
        targetCirclePaint.setColor(target.getTargetCircleColor(context, Color.WHITE));

        int textColor = target.getTextColor(context, Color.WHITE);
        titlePaint.setColor(textColor);
        titlePaint.setTextSize(sp(20));
        titlePaint.setTypeface(Typeface.create("sans-serif-medium", Typeface.NORMAL));
        descriptionPaint.setColor(textColor);
        descriptionPaint.setAlpha(220);
        descriptionPaint.setTextSize(sp(18));

        // Clickable lets View.onTouchEvent turn taps into onClick and long presses into
        // onLongClick; focusable in touch mode lets requestFocus succeed, so the back key reaches
        // onKeyUp.
        setClickable(true);
        setFocusableInTouchMode(true);
        setOnClickListener(v -> handleClick());
        setOnLongClickListener(new LongClickHandler(this, 1));

        // When the target is ready at once this runs inside the constructor, before the view has a
        // size; updateGeometry then measures against boundingParent.
        target.onReady(() -> {
            isReady = true;
            updateGeometry();
            requestFocus();
            invalidate();
        });
    }

    public TapTarget getTarget() {
        return target;
    }

    public boolean isVisible() {
        // False both before the target is placed and after dismissal; the back key only acts while
        // this is true.
        return !isDismissed && isReady;
    }

    /**
     * Removes the overlay; the listener hears of it once.
     */
    public void dismiss(boolean userInitiated) {
        // A second call, for example from the back key after a click, returns here without
        // touching the parent or the listener.
        if (isDismissed) {
            return;
        }
        isDismissed = true;
        // The parent may already be null if the view was removed elsewhere; the listener is told
        // either way.
        ViewGroup parent = (ViewGroup) getParent();
        if (parent != null) {
            parent.removeView(this);
        }
        listener.onTargetDismissed(this, userInitiated);
    }

    @Override
    protected void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
        super.onSizeChanged(width, height, oldWidth, oldHeight);
        // Text width and placement depend on this view's size, so a resize recomputes them; before
        // onReady there is nothing to place.
        if (isReady) {
            updateGeometry();
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Until the target is measured nothing is drawn, so touches reach the views below.
        if (!isReady) {
            return false;
        }
        // Stored before super so that the click or long click that super may fire sees this
        // touch's position.
        lastTouchX = event.getX();
        lastTouchY = event.getY();
        return super.onTouchEvent(event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // The back key closes only a visible, cancelable target; otherwise it goes on to the
        // default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && isVisible() && target.isCancelable()) {
            dismiss(false);
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // titleLayout is null until updateGeometry has run, so drawing before isReady would fail.
        if (isDismissed || !isReady) {
            return;
        }
        canvas.drawColor(DIM_COLOR);

        // The shadow is the outer circle shifted down by shadowOffset and drawn first, so the real
        // circle covers all of it but its lower edge.
        if (target.isDrawShadow()) {
            canvas.drawCircle(targetCenterX, targetCenterY + shadowOffset, outerRadius, shadowPaint);
        }
        canvas.drawCircle(targetCenterX, targetCenterY, outerRadius, outerCirclePaint);
        // Drawn after the outer circle so it lies on top of it, centred on the same point.
        canvas.drawCircle(targetCenterX, targetCenterY, targetRadius, targetCirclePaint);

        if (target.icon != null) {
            canvas.save();
            // The icon is drawn at the target's top-left corner in this view's coordinates, so it
            // lies over the real target underneath.
            canvas.translate(targetBounds.left, targetBounds.top);
            if (target.isTintTarget()) {
                // SRC_ATOP keeps the icon's shape and alpha and paints it in the outer circle
                // colour.
                target.icon.setColorFilter(new PorterDuffColorFilter(outerCirclePaint.getColor(), PorterDuff.Mode.SRC_ATOP));
            }
            target.icon.draw(canvas);
            canvas.restore();
        }

        canvas.save();
        canvas.translate(textBounds.left, textBounds.top);
        titleLayout.draw(canvas);
        if (descriptionLayout != null) {
            // The description starts one textSpacing below the title's full height; textHeight in
            // updateGeometry adds the same sum.
            canvas.translate(0, titleLayout.getHeight() + textSpacing);
            descriptionLayout.draw(canvas);
        }
        canvas.restore();
    }

    private void handleClick() {
        if (!isReady || isDismissed) {
            return;
        }
        // There are three zones. Inside the target circle is a target click, outside the outer
        // circle dismisses a cancelable target, and a tap on the ring between them does nothing.
        if (isInTargetCircle(lastTouchX, lastTouchY)) {
            listener.onTargetClick(this);
        } else if (distance(lastTouchX, lastTouchY) > outerRadius && target.isCancelable()) {
            dismiss(false);
        }
    }

    private boolean isInTargetCircle(float x, float y) {
        return distance(x, y) <= targetRadius;
    }

    private double distance(float x, float y) {
        // Distance from the target centre in this view's coordinates; a touch at (127, 504) with
        // the centre at (124, 500) is 5 px away.
        return Math.hypot(x - targetCenterX, y - targetCenterY);
    }

    /**
     * Converts the target's screen bounds to this view's coordinates and places the texts above
     * the target when it sits in the lower half, below it otherwise.
     */
    private void updateGeometry() {
        int[] offset = new int[2];
        // target.bounds() is in screen coordinates and this view fills boundingParent, so
        // subtracting the parent's screen position gives view coordinates.
        boundingParent.getLocationOnScreen(offset);
        Rect screenBounds = target.bounds();
        targetBounds.set(screenBounds);
        targetBounds.offset(-offset[0], -offset[1]);
        targetCenterX = targetBounds.centerX();
        targetCenterY = targetBounds.centerY();
        // Half the diagonal is the radius of the circle through the corners of the target
        // rectangle.
        int halfDiagonal = (int) (Math.hypot(targetBounds.width(), targetBounds.height()) / 2);
        // Example at 1 px per dp: a 48 by 48 target has a half-diagonal of 33 (67.88 / 2,
        // truncated). 33 + 10 is 43, so the 44 minimum wins and targetRadius is 44.
        targetRadius = Math.max(dp(44), halfDiagonal + targetPadding / 2);

        // Before the first layout this view has width 0, so the parent's size is used instead.
        int width = getWidth() > 0 ? getWidth() : boundingParent.getWidth();
        int height = getHeight() > 0 ? getHeight() : boundingParent.getHeight();
        // Example: a width of 400 at 1 px per dp gives min(360, 400 - 80) = 320; the floor of 100
        // applies when the width leaves less.
        int textWidth = Math.max(dp(100), Math.min(maxTextWidth, width - textMargin * 2));
        titleLayout = new StaticLayout(target.title, titlePaint, textWidth, Layout.Alignment.ALIGN_NORMAL, 1f, 0f, false);
        descriptionLayout = target.description == null ? null :
                new StaticLayout(target.description, descriptionPaint, textWidth, Layout.Alignment.ALIGN_NORMAL, 1f, 0f, false);
        // Must agree with onDraw, which places the description textSpacing below the title.
        int textHeight = titleLayout.getHeight() + (descriptionLayout == null ? 0 : textSpacing + descriptionLayout.getHeight());

        // Centres the text on the target, then clamps it between the margins: with centre x 124,
        // width 400 and text width 320, 124 - 160 = -36 is raised to 40.
        int left = Math.max(textMargin, Math.min(targetCenterX - textWidth / 2, width - textMargin - textWidth));
        int top;
        // A target in the lower half gets its text above it, such as centre y 500 on an 800 px
        // view; one in the upper half gets its text below.
        if (targetCenterY > height / 2) {
            top = targetCenterY - targetRadius - targetPadding - textHeight;
        } else {
            top = targetCenterY + targetRadius + targetPadding;
        }
        textBounds.set(left, top, left + textWidth, top + textHeight);

        // The outer circle is centred on the target, so to cover the text block it must reach the
        // farthest text corner.
        double farthest = 0;
        int[][] corners = {{textBounds.left, textBounds.top}, {textBounds.right, textBounds.top},
                {textBounds.left, textBounds.bottom}, {textBounds.right, textBounds.bottom}};
        for (int[] corner : corners) {
            farthest = Math.max(farthest, distance(corner[0], corner[1]));
        }
        // Leaves targetPadding past that corner, and at least textMargin beyond the target circle
        // when the text sits close.
        outerRadius = (int) Math.max(farthest + targetPadding, targetRadius + textMargin);
    }

    private int dp(int value) {
        // Truncates to int, so converted sizes drop their fractional pixel.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    private float sp(int value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, value, getResources().getDisplayMetrics());
    }
}
