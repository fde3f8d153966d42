package fentario.mchatcore.ui.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import androidx.annotation.LayoutRes;

import com.trello.rxlifecycle4.android.FragmentEvent;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.disposables.Disposable;

import java.util.concurrent.TimeUnit;

import fentario.mchatcore.util.Util;

/**
 * Popup bubble base class. Subclasses supply the popup, the content and the animation, and the
 * bubble stops showing once the fragment's view is destroyed.
 */
public abstract class LoopsGenericBubbleV2 {
    public LoopsGenericBubbleV2(final Context context, final Observable<FragmentEvent> fragmentLifecycle, @LayoutRes int contentViewId) {
        this(context, fragmentLifecycle, contentViewId, BubbleGravity.FLOAT_RIGHT);
    }

    //region Members
    private final boolean isLTR;
    private BubbleGravity gravity;
    private final PopupWindow popupWindow;
    private final View contentView;
    private final Context context;
    private Disposable disposable;
    private boolean isDestroyed = false;
    private boolean isPendingAutoDismiss = false;
    //endregion

    //region Init
    public LoopsGenericBubbleV2(final Context context,
                                final Observable<FragmentEvent> fragmentLifecycle,
                                @LayoutRes int contentViewId, BubbleGravity gravity) {
        this.context = context;
        this.gravity = gravity;

        // A null result from customizeBubblePopup means the default popup is used.
        final PopupWindow popupWindow = this.customizeBubblePopup(context);
        this.popupWindow = popupWindow == null ? createDefaultBubble(context) : popupWindow;
        this.contentView = LayoutInflater.from(context).inflate(contentViewId, null);
        customizeBubbleContent(this.contentView);
        // The content is set after customizeBubbleContent, so a subclass fills the view before it
        // is attached.
        this.popupWindow.setContentView(this.contentView); //Setting the popupbubble content view after customization

        // The layout direction is read once here. A later direction change does not update the
        // gravity factors.
        isLTR = context.getResources().getConfiguration().getLayoutDirection() == View.LAYOUT_DIRECTION_LTR;

        // Without a lifecycle stream the bubble is never marked destroyed, so it can still be
        // shown after the view is gone.
        if (fragmentLifecycle != null)
            fragmentLifecycle.subscribe(fragmentEvent -> {
                if (fragmentEvent == FragmentEvent.DESTROY || fragmentEvent == FragmentEvent.DESTROY_VIEW) {
                    // Cancels any pending auto-dismiss so it does not run after destruction.
                    Util.disposable(disposable);
                    isDestroyed = true;
                    onDestroyed();
                }
            }, Throwable::printStackTrace);

    }

    /**
     * Returns a negative y offset that lifts the bubble above the anchor by the anchor's height
     * plus its own. For example, a 100px anchor and a 40px bubble give -140. Returns 0 if
     * measuring fails.
     */
    private int findAltitude(View bubble, View root) {
        try {
            bubble.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            root.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            int height = root.getMeasuredHeight();
            int bubblesHeight = bubble.getMeasuredHeight();

            return Math.round((height + bubblesHeight) * ((float)-1));
        }
        catch (Exception e) {
            return 0;
        }
    }

    /**
     * Returns the x offset as the bubble width times the gravity factor. For example, a 200px
     * bubble centred gives -100. Returns 0 if measuring fails.
     */
    private int findDistance(View bubble, View root) {
        try {
            bubble.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            int bubblesWidth = bubble.getMeasuredWidth();
            return  Math.round(bubblesWidth * getGravityFactor());
        }
        catch (Exception e) {
            return 0;
        }
    }

    private float getGravityFactor() {
        // A null gravity falls back to FLOAT_RIGHT.
        BubbleGravity gravity = this.gravity == null ? BubbleGravity.FLOAT_RIGHT : this.gravity;
        return isLTR ? BubbleGravity.getFactorLtr(gravity) : BubbleGravity.getFactorRtl(gravity);
    }

    /**
     * The factors are fractions of the bubble width added to the x offset. Left-to-right and
     * right-to-left layouts mirror each other: FLOAT_LEFT shifts a full width in LTR and none in
     * RTL.
     */
    public enum BubbleGravity {
        FLOAT_LEFT(-1, 0),
        AT_CENTER(-0.5F, -0.5F),
        FLOAT_RIGHT(0,-1);

        private final float factor_ltr;
        private final float factor_rtl;

        BubbleGravity(float factorLtr, float factorRtl) {
            this.factor_ltr = factorLtr;
            this.factor_rtl = factorRtl;
        }

        static float getFactorLtr(BubbleGravity gravity) {
            return gravity.factor_ltr;
        }

        static float getFactorRtl(BubbleGravity gravity) {
            return gravity.factor_rtl;
        }
    }

    //endregion

    //region Controls

    /**
     * To be Called on view destroy, override in case if the popup requires clean up on destroy
     */
    public void onDestroyed() {
    }

    /**
     * To be called to dismiss the popup, override if the case requires any custom dismissal UX.
     */
    public void dismiss() {
        if (popupWindow == null) return;
        // The pending flag is cleared even when nothing is showing, so a timed dismiss leaves it
        // false.
        isPendingAutoDismiss = false;
        // The popup is dismissed even after the view is destroyed.
        if (popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    /**
     * No-Implementation for developer to override and customize this popup window.
     * The content view is set on the returned window afterwards.
     *
     * @param context Context from base
     * @return Customized popupWindow should be returned to be used by the current instance, or null if developer does not intend to modify
     * the default properties
     */
    protected abstract PopupWindow customizeBubblePopup(Context context);

    /**
     * No-Implementation to this popUpWindow to play any kind of animation developer thinks its fit.
     * You would need to customize the popup & hence I have provided the instance of the popupWindow for developer to
     * perform the animation. Also, showAsDropDown() is called immediately after this as a result any customization should be
     * done in this method.
     */
    public abstract void applyAnimation(PopupWindow window);

    /**
     * Default implementation for creating the bubble.
     */
    protected PopupWindow createDefaultBubble(Context context) {
        PopupWindow window = new PopupWindow(context);
        window.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        window.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setFocusable(false);
        window.setTouchable(true);
        window.setOutsideTouchable(true);
        window.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        return window;
    }

    /**
     * To be Implemented by subClass for callback when the content view has been initialized. The implementation
     * should be used to populate necessary contents needed for Popup.
     */
    protected abstract void customizeBubbleContent(View popupContentView);
    //endregion

    //region Public Methods
    public View getContentView() {
        return contentView;
    }

    /**
     * Sets the listener invoked when the popup is dismissed; a null listener is ignored.
     */
    public LoopsGenericBubbleV2 setOnDismissListener(PopupWindow.OnDismissListener onDismissListener) {
        // A null listener is skipped, so an existing listener cannot be cleared this way.
        if (popupWindow != null && onDismissListener != null)
            popupWindow.setOnDismissListener(onDismissListener);
        return this;
    }

    /**
     * Shows the popup below the anchor at the given offsets, unless the view has been destroyed.
     */
    public final void showAsDropDown(View anchor, int xOffset, int yOffset) {
        if (popupWindow != null && !isDestroyed) {
            try {
            // The animation has to be applied before the show call so that it takes effect on this
            // showing. Exceptions from the show, such as a detached anchor, are only logged.
            applyAnimation(popupWindow);
            popupWindow.showAsDropDown(anchor, xOffset, yOffset);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void showAtTop(View anchor) {
        showAsDropDown(anchor, findDistance(getContentView(), anchor), findAltitude(getContentView(), anchor));
    }

    public final void showAtTopAndDismissAfter(View anchor, long delay) {
        if (popupWindow == null || isDestroyed) return;
        if(delay > 0) {
            // The dismiss is scheduled before the bubble is shown. Calling this again overwrites
            // the earlier disposable without cancelling it, so the old timer still fires.
            disposable = AndroidSchedulers.mainThread().scheduleDirect(this::dismiss, Math.round(delay), TimeUnit.MILLISECONDS);
            showAtTop(anchor);
            // A delay of zero or less shows the bubble with no timer and leaves the pending flag
            // unchanged.
            isPendingAutoDismiss = true;
        }
        else
            showAtTop(anchor);
    }

    public void showAtBottom(View anchor) {
        // A y offset of 0 places the bubble directly under the anchor.
        showAsDropDown(anchor, findDistance(getContentView(), anchor), 0);
    }

    public final void showAtBottomAndDismissAfter(View anchor, long delay) {
        if (popupWindow == null || isDestroyed) return;
        if(delay > 0) {
            disposable = AndroidSchedulers.mainThread().scheduleDirect(this::dismiss, Math.round(delay), TimeUnit.MILLISECONDS);
            showAtBottom(anchor);
            isPendingAutoDismiss = true;
        }
        else
            showAtBottom(anchor);
    }

    public boolean isPendingAutoDismiss() {
        return isPendingAutoDismiss;
    }

    public boolean isShowing() {
        return popupWindow != null && popupWindow.isShowing();
    }
    //endregion
}
