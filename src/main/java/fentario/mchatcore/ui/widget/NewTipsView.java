/*
 * Shows a tip banner in an activity, inflating it from a ViewStub the first time it is needed. It
 * then hides the banner after a timeout counted by an RxJava timer on the main thread. Instances
 * come from the builder, and handle() applies the state. Each call to handle() first cancels the
 * previous timer, which also hides the layout, and then sets visibility and text again, so
 * repeated calls replace the earlier tip instead of stacking timers.
 */
package fentario.mchatcore.ui.widget;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.TextView;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.disposables.Disposable;

import java.util.concurrent.TimeUnit;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;
import fentario.mchatcore.util.UIUtil;
import fentario.rings.R;

@Getter
@EqualsAndHashCode
@ToString
public class NewTipsView {

    private Activity activity;
    private ViewStub tipViewStub;
    private String text;
    private boolean show;
    private TYPE type;
    /**
     * Seconds before the banner hides; 0 is replaced by 10 in handle().
     */
    private long disappearTimeout;
    /**
     * Holds the running hide timer so that a later handle() or disposable() can cancel it.
     */
    private Disposable disposable;
    @Setter
    private OnTipsClickListener onClickListener;

    public enum TYPE {
        GUARDIAN,
        PK,
        OTHER
    }

    /**
     * The builder offers no setter for the timeout, disposable or click listener, so built
     * instances start with 0, null and null; the listener is set afterwards with the Lombok
     * setter.
     */
    NewTipsView(Activity activity, ViewStub tipViewStub, String text, boolean show, TYPE type, long disappearTimeout, Disposable disposable, OnTipsClickListener onClickListener)
    {
        this.activity = activity;
        this.tipViewStub = tipViewStub;
        this.text = text;
        this.show = show;
        this.type = type;
        this.disappearTimeout = disappearTimeout;
        this.disposable = disposable;
        this.onClickListener = onClickListener;
    }

    public static NewTipsViewBuilder builder() {
        return new NewTipsViewBuilder();
    }

    public void handle() {
        // Cancelling first matters: the old timer's dispose hook hides the layout, and the
        // visibility set below then overrides that.
        this.disposable();

        // A ViewStub loses its parent once it is inflated, so this inflates only on the first
        // call.
        if (tipViewStub != null && tipViewStub.getParent() != null) {
            tipViewStub.inflate();
        }

        // The banner is looked up by id in the whole activity, so it must exist there after
        // inflation, or layout is null.
        final ViewGroup layout = activity.findViewById(R.id.new_tips_layout);
        final TextView textView = layout.findViewById(R.id.tips_text);

        layout.setVisibility(show ? View.VISIBLE : View.GONE);
        if (show && !TextUtils.isEmpty(text)) {
            textView.setText(text);
        }

        // default timeout in seconds
        if (disappearTimeout == 0) {
            disappearTimeout = 10;
        }

        // Cancelling the timer hides the layout at once; when the timer runs out, the layout is
        // hidden only if it was shown.
        disposable = Observable.timer(disappearTimeout, TimeUnit.SECONDS, AndroidSchedulers.mainThread())
                .doOnDispose(() -> layout.setVisibility(View.GONE))
                .subscribe(aLong -> {
                    if (show) {
                        layout.setVisibility(View.GONE);
                    }
                });

        try {
            layout.bringToFront();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Binds the click handler again on each call so that it uses this instance's listener.
        handleGuardianTips(layout);
    }

    /**
     * Safe to call when no timer was started or it was already cancelled.
     */
    public void disposable() {
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }

    private void handleGuardianTips(ViewGroup layout) {
        // Clicks go to the listener only when one is set.
        UIUtil.bindClickOn(layout, view -> {
            if (onClickListener != null) {
                onClickListener.onClick(view);

                switch (type) {
                    case PK:
                        break;
                    default:
                }
            }
        });
    }

    public interface OnTipsClickListener {

        void onClick(View v);
    }

    public static class NewTipsViewBuilder {
        private Activity activity;
        private long disappearTimeout;
        private Disposable disposable;
        private OnTipsClickListener onClickListener;
        private boolean show;
        private String text;
        private ViewStub tipViewStub;
        private TYPE type;

        NewTipsViewBuilder() {
        }

        public NewTipsViewBuilder activity(Activity activity) {
            this.activity = activity;
            return this;
        }

        /**
         * Copies the collected values as they are; fields that were never set stay null, false or
         * 0.
         */
        public NewTipsView build() {
            return new NewTipsView(activity, tipViewStub, text, show, type, disappearTimeout, disposable,
                    onClickListener);
        }

        public NewTipsViewBuilder show(boolean show) {
            this.show = show;
            return this;
        }

        public NewTipsViewBuilder text(String text) {
            this.text = text;
            return this;
        }

        public NewTipsViewBuilder tipViewStub(ViewStub tipViewStub) {
            this.tipViewStub = tipViewStub;
            return this;
        }

        @Override
        public String toString() {
            return "NewTipsView.NewTipsViewBuilder(activity=" + activity + ", tipViewStub=" + tipViewStub + ", text="
                    + text + ", show=" + show + ", type=" + type + ", disappearTimeout=" + disappearTimeout
                    + ", disposable=" + disposable + ", onClickListener=" + onClickListener + ")";
        }

        public NewTipsViewBuilder type(TYPE type) {
            this.type = type;
            return this;
        }
    }
}
