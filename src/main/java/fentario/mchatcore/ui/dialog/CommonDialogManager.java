/*
 * Shows the app's standard alert dialog from any thread. The many showAlert overloads fill in
 * defaults and funnel into the ten-argument form, which packs everything into a CommonDialogParam.
 * That param, or one built from a caller's Builder, reaches a showAlert that drops the request
 * when the context is null or a finishing Activity. Otherwise it constructs a CommonDialog, either
 * directly on the main thread or through a KTask handed to PostToUI. CommonDialog lays out a title
 * and text or a custom view, plus one or two buttons, from the param; when asked, it watches the
 * host Activity's keyboard so that an outside tap first hides the keyboard instead of cancelling.
 */
package fentario.mchatcore.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import fentario.mchatcore.CoreApp;
import fentario.mchatcore.task.KTask;
import fentario.mchatcore.util.Util;
import fentario.rings.R;

/**
 * Has only static entry points plus nested dialog and listener types, and no instance members of
 * its own.
 */
public abstract class CommonDialogManager {
    /**
     * Content-only alert with no listeners, so it shows a single OK button that only dismisses. It
     * can be cancelled by back and by an outside touch.
     */
    public static void showAlert(Context context, String content) {
        showAlert(context, content, null, null);
    }

    /**
     * A non-null onCancelListener is what switches the dialog to the two-button layout. A null one
     * leaves only the OK button, even when onOkListener is set.
     */
    public static void showAlert(Context context, String content,
                                 DialogInterface.OnClickListener onOkListener,
                                 DialogInterface.OnClickListener onCancelListener) {
        showAlert(context, null, content, onOkListener, onCancelListener);
    }

    public static void showAlert(Context context, String content,
                                 DialogInterface.OnClickListener onOkListener,
                                 DialogInterface.OnClickListener onCancelListener,
                                 String buttonOk, String buttonCancel) {
        showAlert(context, null, content, onOkListener, onCancelListener, buttonOk, buttonCancel);
    }

    public static void showAlert(Context context, String title, String content,
                                 DialogInterface.OnClickListener onOkListener,
                                 DialogInterface.OnClickListener onCancelListener) {
        showAlert(context, title, content, onOkListener, onCancelListener, null, null);
    }

    /**
     * Null button labels fall back to the ok and cancel string resources inside CommonDialog.
     */
    public static void showAlert(Context context, String title, String content,
                                 DialogInterface.OnClickListener onOkListener,
                                 DialogInterface.OnClickListener onCancelListener,
                                 String buttonOk, String buttonCancel) {
        showAlert(context, title, content, null, onOkListener, onCancelListener, buttonOk, buttonCancel, true, true);
    }

    public static void showAlert(Context context, String title, String content,
                                 DialogInterface.OnClickListener onOkListener,
                                 DialogInterface.OnClickListener onCancelListener,
                                 String buttonOk, String buttonCancel,
                                 boolean ableToCancelOutside, boolean cancelAble) {
        showAlert(context, title, content, null, onOkListener, onCancelListener, buttonOk, buttonCancel, ableToCancelOutside, cancelAble);
    }

    /**
     * Custom-view form: title and content are passed as null because CommonDialog does not apply
     * them when a view is given.
     */
    public static void showAlert(Context context, View view,
                                 DialogInterface.OnClickListener onOkListener,
                                 DialogInterface.OnClickListener onCancelListener,
                                 String buttonOk, String buttonCancel) {
        showAlert(context, null, null, view, onOkListener, onCancelListener, buttonOk, buttonCancel, true, true);
    }

    public static void showAlert(Context context, View view,
                                 DialogInterface.OnClickListener onOkListener,
                                 DialogInterface.OnClickListener onCancelListener,
                                 String buttonOk, String buttonCancel,
                                 boolean ableToCancelOutside, boolean cancelAble) {
        showAlert(context, null, null, view, onOkListener, onCancelListener, buttonOk, buttonCancel, ableToCancelOutside, cancelAble);
    }

    /**
     * Rejects a null context, or an Activity that is finishing or destroyed, before building
     * anything, since the dialog would have no live window to attach to.
     */
    public static void showAlert(Context context, String title, String content, View view,
                                 DialogInterface.OnClickListener onOkListener,
                                 DialogInterface.OnClickListener onCancelListener,
                                 String buttonOk, String buttonCancel,
                                 boolean ableToCancelOutside, boolean cancelAble) {

        if (context == null
                || context instanceof Activity && ((Activity) context).isFinishing()
                || context instanceof Activity && ((Activity) context).isDestroyed()) {
            return;
        }

        // Both cancel flags are set explicitly here because Builder booleans default to false,
        // which would otherwise make the dialog non-cancelable.
        showAlert(context, new CommonDialogParam(new CommonDialogParam.Builder()
                .context(context)
                .title(title)
                .content(content)
                .view(view)
                .onOkListener(onOkListener)
                .onCancelListener(onCancelListener)
                .buttonOk(buttonOk)
                .buttonCancel(buttonCancel)
                .ableToCancelOutside(ableToCancelOutside)
                .cancelAble(cancelAble)));
    }

    /**
     * Dialog views must be created on the main looper's thread. From any other thread,
     * construction and show are deferred into a KTask given to PostToUI, with the param captured
     * by the lambda.
     */
    public static void showAlert(Context context, final CommonDialogParam commonDialogParam) {
        if (context == null
                || context instanceof Activity && ((Activity) context).isFinishing()
                || context instanceof Activity && ((Activity) context).isDestroyed()) {
            return;
        }

        if (Looper.myLooper() != Looper.getMainLooper()) {
            new KTask((what, arg1, arg2, obj) ->
                    new CommonDialog(commonDialogParam).show()
            ).PostToUI(commonDialogParam);
        } else {
            new CommonDialog(commonDialogParam).show();
        }
    }

    /**
     * Builder entry point: it builds the param once up front and checks only isFinishing, not
     * isDestroyed. Unlike the ten-argument path, nothing here sets the cancel flags. Callers that
     * never call ableToCancelOutside or cancelAble on the Builder get a dialog that ignores back
     * and outside taps.
     */
    public static void showAlert(CommonDialogParam.Builder builder) {
        final CommonDialogParam commonDialogParam = builder.build();
        if (commonDialogParam.getContext() == null
                || commonDialogParam.getContext() instanceof Activity && ((Activity) commonDialogParam.getContext()).isFinishing()) {
            return;
        }

        // Compares threads rather than loopers, which equally detects a call made off the main
        // thread.
        if (Thread.currentThread() != Looper.getMainLooper().getThread()) {
            new KTask((what, arg1, arg2, obj) -> {
                // the activity may have finished before the task reached the UI thread
                if (commonDialogParam.getContext() instanceof Activity && ((Activity) commonDialogParam.getContext()).isFinishing()) {
                    return;
                }
                new CommonDialog(commonDialogParam).show();
            }).PostToUI(builder.build());
            // Returning here keeps the direct show below from also running off the main thread.
            return;
        }
        new CommonDialog(commonDialogParam).show();
    }

    /**
     * common dialog
     **/
    public static class CommonDialog extends Dialog {
        /**
         * The param's context when it is an Activity, else null. It is needed to reach the
         * Activity window for keyboard tracking and to get the input method service.
         */
        private final Activity activity;
        /**
         * Copied from the param. When true, an outside tap with the keyboard up only hides the
         * keyboard.
         */
        private boolean hideSoftKeyboardFirstWhenCancel = false;
        /**
         * Kept so that dismiss can unregister the exact listener instance that was added to the
         * Activity's view tree.
         */
        private ViewTreeObserver.OnGlobalLayoutListener forSoftKeyboardVisibilityObserver;
        /**
         * Changed only by the layout listener, so it stays false whenever keyboard monitoring was
         * not installed.
         */
        private boolean isKeyboardShowing;

        /**
         * The whole dialog is built from the param in the constructor, so each show needs a fresh
         * CommonDialog. setContentView must run before the findViewById calls. The created
         * listener runs last, so it receives a dialog whose views, click handlers and flags are
         * all set.
         */
        public CommonDialog(CommonDialogParam commonDialogParam) {
            super(commonDialogParam.context, R.style.common_dialog);
            setContentView(R.layout.dialog_common);
            String content = commonDialogParam.content;
            if (content == null) {
                content = "";
            }
            final LinearLayout contentWrap = findViewById(R.id.content_wrap);
            TextView tvContent = findViewById(R.id.content);
            TextView tvLeftBtn = findViewById(R.id.left_button);
            TextView tvRightBtn = findViewById(R.id.right_button);
            TextView fullBtn = findViewById(R.id.full_button);
            TextView tvTitle = findViewById(R.id.title);
            View view = findViewById(R.id.diver);
            LinearLayout contentLayout = findViewById(R.id.content_layout);
            View bottomDiver = findViewById(R.id.bottom_divider);
            final ImageView iconTitle = findViewById(R.id.icon_title);//头图

            // These casts assume content_layout sits in a FrameLayout and bottom_divider in a
            // LinearLayout inside dialog_common; any other parent type throws ClassCastException.
            FrameLayout.LayoutParams contentLayoutParams = (FrameLayout.LayoutParams) contentLayout.getLayoutParams();
            LinearLayout.LayoutParams bottomDiverLayoutParams = (LinearLayout.LayoutParams) bottomDiver.getLayoutParams();
            //有icon的时候
            if (commonDialogParam.hasIconTitle && commonDialogParam.resIconTitle != 0) {
                // The icon style needs both the flag and a non-zero drawable id; if either is
                // missing, the else branch uses the plain white style. In icon style the card is
                // shifted down by 35dp and the divider is inset by 2dp on each side.
                iconTitle.setVisibility(View.VISIBLE);
                iconTitle.setImageResource(commonDialogParam.resIconTitle);

                contentLayout.setBackgroundResource(R.drawable.round_stroke_red_10);
                contentLayoutParams.topMargin = Util.getPxFromDp(CoreApp.getInst(), 35);

                bottomDiverLayoutParams.leftMargin = Util.getPxFromDp(CoreApp.getInst(), 2);
                bottomDiverLayoutParams.rightMargin = Util.getPxFromDp(CoreApp.getInst(), 2);

                fullBtn.setBackgroundResource(R.drawable.dialog_full_btn_custom_bg);
            } else {
                // Resets each property that the icon branch changes, so the result is the same
                // whichever branch ran before.
                iconTitle.setVisibility(View.GONE);

                contentLayout.setBackgroundResource(R.drawable.round_white_10);
                contentLayoutParams.topMargin = 0;

                bottomDiverLayoutParams.leftMargin = 0;
                bottomDiverLayoutParams.rightMargin = 0;

                fullBtn.setBackgroundResource(R.drawable.dialog_full_btn_bg);
            }
            // A custom view replaces everything inside content_wrap. Title and content are not
            // applied in this branch.
            if (commonDialogParam.view != null) {
                // dialog with customized view
                contentWrap.removeAllViews();
                contentWrap.addView(commonDialogParam.view, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.MATCH_PARENT));
            } else {
                // dialog with fixed style
                if (Util.isNullOrEmpty(commonDialogParam.title)) {
                    // Without a title the text is centred both ways; with a title the text hangs
                    // from the top under it.
                    tvTitle.setVisibility(View.GONE);
                    tvContent.setGravity(Gravity.CENTER);
                } else {
                    tvTitle.setText(commonDialogParam.title);
                    tvTitle.setVisibility(View.VISIBLE);
                    tvContent.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
                }
                // content was turned from null into an empty string above, so setText always gets
                // a non-null value.
                tvContent.setText(content);
            }

            // The presence of a cancel listener picks the layout, not the presence of a cancel
            // label. Null gives one full-width OK button; otherwise the left cancel and right OK
            // buttons show with the diver view between them.
            if (commonDialogParam.onCancelListener == null) {
                tvRightBtn.setVisibility(View.GONE);
                tvLeftBtn.setVisibility(View.GONE);
                view.setVisibility(View.GONE);
                fullBtn.setVisibility(View.VISIBLE);
            } else {
                tvRightBtn.setVisibility(View.VISIBLE);
                tvLeftBtn.setVisibility(View.VISIBLE);
                view.setVisibility(View.VISIBLE);
                fullBtn.setVisibility(View.GONE);
            }
            // Labels are set on all three buttons whichever are visible, and fullBtn reuses the OK
            // label.
            String buttonCancel = commonDialogParam.buttonCancel;
            if (buttonCancel == null) {
                buttonCancel = Util.getText(R.string.cancel);
            }
            String buttonOk = commonDialogParam.buttonOk;
            if (buttonOk == null) {
                buttonOk = Util.getText(R.string.ok);
            }
            tvLeftBtn.setText(buttonCancel);
            tvRightBtn.setText(buttonOk);
            fullBtn.setText(buttonOk);
            // Every button passes which=1 to its listener, so that value does not identify the
            // button. Each button dismisses after its listener returns, which in turn fires the
            // dismiss listener below.
            fullBtn.setOnClickListener(v -> {
                if (commonDialogParam.onOkListener != null) {
                    commonDialogParam.onOkListener.onClick(CommonDialog.this, 1);
                }
                dismiss();
            });
            tvLeftBtn.setOnClickListener(v -> {
                if (commonDialogParam.onCancelListener != null) {
                    commonDialogParam.onCancelListener.onClick(CommonDialog.this, 1);
                }
                dismiss();
            });
            tvRightBtn.setOnClickListener(v -> {
                if (commonDialogParam.onOkListener != null) {
                    commonDialogParam.onOkListener.onClick(CommonDialog.this, 1);
                }
                dismiss();
            });
            // Runs for any dismissal, whether by a button, by back or by an outside tap, so the
            // manager listener hears every close.
            setOnDismissListener(dialog -> {
                if (commonDialogParam.iCommonDialogManagerListener != null) {
                    commonDialogParam.iCommonDialogManagerListener.dismiss();
                }
            });
            setCanceledOnTouchOutside(commonDialogParam.ableToCancelOutside);
            setCancelable(commonDialogParam.cancelAble);
            // A transparent window background lets the rounded drawables on content_layout show
            // without a rectangular backdrop behind them.
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            if (commonDialogParam.getiCommonDialogCreatedListener() != null) {
                commonDialogParam.getiCommonDialogCreatedListener().onCreated(this);
            }

            // Only an Activity context enables keyboard tracking. Any other context leaves
            // activity null and the feature off, even if it was requested.
            activity = (commonDialogParam.getContext() instanceof Activity) ? Activity.class.cast(commonDialogParam.getContext()) : null;
            hideSoftKeyboardFirstWhenCancel = commonDialogParam.isHideSoftKeyboardFirstWhenCancel();
            if (activity != null && isHideSoftKeyboardFirstWhenCancel()) {
                monitorSoftKeyboardVisibility(activity.getWindow().getDecorView());
            }
        }

        /**
         * Installs a global layout listener on the Activity's decor view. On each layout pass it
         * recomputes isKeyboardShowing from how much of the root view the visible frame leaves
         * uncovered.
         */
        private void monitorSoftKeyboardVisibility(View decorView) {
            if (decorView == null) {
                return;
            }

            forSoftKeyboardVisibilityObserver = () -> {
                if (decorView != null) {
                    Rect r = new Rect();

                    decorView.getWindowVisibleDisplayFrame(r);
                    int screenHeight = decorView.getRootView().getHeight();
                    // r.bottom is the position above soft keypad, screenHeight is the sum of root view height and soft keypad height
                    int keypadHeight = screenHeight - r.bottom;

                    // The keyboard counts as open when more than 15% of the root height is hidden.
                    // For example, a 2000px root with visible bottom 1300 gives 700 > 300, so it
                    // is open; bottom 1950 gives 50, so it is closed, and a small gap below the
                    // visible frame does not count.
                    if (keypadHeight > screenHeight * 0.15) {
                        // keyboard open
                        if (!isKeyboardShowing) {
                            isKeyboardShowing = true;
                        }
                    } else {
                        // keyboard close
                        if (isKeyboardShowing) {
                            isKeyboardShowing = false;
                        }
                    }
                }
            };

            // Registration is posted to run later on the decor view's queue rather than inside the
            // constructor.
            decorView.post(() -> decorView.getViewTreeObserver().addOnGlobalLayoutListener(forSoftKeyboardVisibilityObserver));
        }


        @Override
        public void show() {
            super.show();
        }

        @Override
        public void dismiss() {
            // Removes the layout listener from the Activity's view tree before dismissing. The
            // listener captures this dialog, so leaving it registered would keep the dialog
            // reachable from the Activity.
            if (activity != null && forSoftKeyboardVisibilityObserver != null) {
                activity.getWindow().getDecorView().getViewTreeObserver().removeOnGlobalLayoutListener(forSoftKeyboardVisibilityObserver);
            }
            super.dismiss();
        }

        @Override
        public boolean dispatchTouchEvent(@NonNull MotionEvent ev) {
            // With the flag on, a touch outside the dialog window's hit rect only hides the
            // keyboard and is consumed when an EditText has focus and the keyboard is up. The next
            // outside touch, once the keyboard is down, reaches super and can cancel the dialog if
            // ableToCancelOutside allows.
            if (isHideSoftKeyboardFirstWhenCancel()) {
                // avoid dismiss dialog when outside touch but expect soft keyboard hide only
                Rect dialogRect = new Rect();
                getWindow().getDecorView().getHitRect(dialogRect);
                if (!dialogRect.contains((int) ev.getX(), (int) ev.getY())) {
                    View v = getCurrentFocus();
                    if (isKeyboardShowing && v instanceof EditText) {
                        // activity is non-null here because isKeyboardShowing can become true only
                        // through the listener, which is installed only when activity is set.
                        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(getWindow().getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                        return true;
                    }
                }
            }

            return super.dispatchTouchEvent(ev);
        }

        public boolean isHideSoftKeyboardFirstWhenCancel() {
            return hideSoftKeyboardFirstWhenCancel;
        }
    }

    /**
     * Called once at the end of CommonDialog's constructor, before show, with the fully configured
     * dialog.
     */
    public interface ICommonDialogCreatedListener {
        void onCreated(Dialog dialog);
    }

    /**
     * Called from the dialog's dismiss listener after the dialog closes by any path.
     */
    public interface ICommonDialogManagerListener {
        void dismiss();
    }
}
