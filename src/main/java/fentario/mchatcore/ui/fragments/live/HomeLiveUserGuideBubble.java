/*
 * Shows a timed guide popup anchored to the home filter button, using the filter-preferences
 * layout and the per-tab guide config from HomeDataManager. Instances come from the static factory
 * ForFilterButton, since the constructor is private. setBubbleInfo fills the text, display time
 * and enabled flag, and showAtAnchorAndAutoDismiss then shows the bubble below the anchor for that
 * duration unless the config turned it off.
 */
package fentario.mchatcore.ui.fragments.live;

import android.content.Context;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.trello.rxlifecycle4.android.FragmentEvent;

import io.reactivex.rxjava3.core.Observable;

import fentario.mchatcore.firebase.database.entity.LiveTabBean;
import fentario.mchatcore.firebase.database.entity.UserGuideBean;
import fentario.mchatcore.language.LanguageManager;
import fentario.mchatcore.logic.list.HomeDataManager;
import fentario.mchatcore.ui.fragments.livetab.section.LiveTabForYouUserGuideWidget;
import fentario.mchatcore.ui.widget.LoopsGenericBubbleV2;
import fentario.rings.R;

public class HomeLiveUserGuideBubble extends LoopsGenericBubbleV2 {

    /**
     * This value is passed unchanged to showAtBottomAndDismissAfter, in milliseconds. The default of
     * 5 seconds is kept when there is no bubble info, while config values are converted with a
     * factor of 1000.
     */
    private long duration = 5 * 1000L;

    /**
     * Lets callers receive the bubble that was dismissed rather than a bare callback.
     */
    public interface OnBubbleDismissListener {
        void onDismiss(HomeLiveUserGuideBubble bubble);
    }

    /**
     * Turned false only by a config whose isEnabled() is false; a disabled bubble is never shown.
     */
    private boolean enabled = true;
    public static HomeLiveUserGuideBubble ForFilterButton(Context context, Observable<FragmentEvent> observable, LiveTabBean bean) {
        return new HomeLiveUserGuideBubble(context, observable, bean, LiveTabForYouUserGuideWidget.UserGuide.Property.FILTER_PREF);
    }

    /**
     * The guide config is applied inside the constructor, so text, duration and enabled flag are
     * set before a caller can show the bubble.
     */
    private HomeLiveUserGuideBubble(Context context, Observable<FragmentEvent> observable, LiveTabBean bean, LiveTabForYouUserGuideWidget.UserGuide.Property property) {
        super(context, observable, R.layout.layout_home_tab_bubble_filter_preferences);
        UserGuideBean.BubbleInfo userGuideBean = HomeDataManager.getIns().getHomeFilterUserGuide(bean);
        setBubbleInfo(userGuideBean, property);
    }

    @Override
    protected void customizeBubbleContent(View v) {

    }

    @Override
    protected PopupWindow customizeBubblePopup(Context popupWindow) {
        return null;
    }

    @Override
    public void applyAnimation(PopupWindow popupWindow) {
        popupWindow.setAnimationStyle(R.style.HomeLiveBubbleAnimation);
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }


    public HomeLiveUserGuideBubble setBubbleInfo(UserGuideBean.BubbleInfo bubbleInfo, LiveTabForYouUserGuideWidget.UserGuide.Property property) {
        // Without a content view or a property, the bubble keeps its defaults: duration 5 seconds
        // and enabled true.
        if (property == null || getContentView() == null) {
            return this;
        }
        try {
            TextView tv = getContentView().findViewById(R.id.content);
            if (bubbleInfo == null) {
                tv.setText(property.stringId);
                return this;
            }
            // Config time is in seconds; a show_time of 3 becomes 3000 milliseconds.
            duration = bubbleInfo.getShow_time() * 1000L;
            // The Arabic label is chosen when LanguageManager reports a right-to-left language,
            // otherwise the English one.
            tv.setText(LanguageManager.isRLanguage() ? bubbleInfo.getLabel_ar() : bubbleInfo.getLabel_en());
            enabled = bubbleInfo.isEnabled();
        } catch (Exception e) {
            // Fields set before an exception keep their new values, so a failure after the
            // duration line still leaves the new duration.
            e.printStackTrace();
        }
        return this;
    }

    /**
     * Adapts the typed listener to the base class's no-argument one, passing this bubble; a null
     * listener leaves any earlier listener in place.
     */
    public HomeLiveUserGuideBubble setOnDismissListener(OnBubbleDismissListener listener) {
        if (listener != null) {
            HomeLiveUserGuideBubble instance = this;
            super.setOnDismissListener(() -> listener.onDismiss(instance));
        }
        return this;
    }


    public void showAtAnchorAndAutoDismiss(View view) {
        if (!enabled) {
            return;
        }
        showAtBottomAndDismissAfter(view, duration);
    }


}
