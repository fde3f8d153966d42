/*
 * Hosts a bottom-anchored dialog whose single FrameLayout swaps child pages through the child
 * fragment manager. Callers change targetState with updateState or updateStateAndFragment.
 * showFragment then asks the subclass for a page, commits the replace, and reapplies the
 * background and window height that the subclass chose while building the page. The container
 * exists only between onCreateView and onDestroyView, so page swaps requested outside that span
 * are logged and skipped.
 */
package fentario.mchatcore.ui.gamification.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import fentario.mchatcore.ui.gamification.model.SpinEnterSource;
import fentario.mchatcore.util.MoLog;
import fentario.mchatcore.util.Util;
import fentario.rings.R;

/**
 * Bottom task dialog that shows one child page at a time in its fragment_container. The page
 * follows targetState: subclasses build it in createFragmentByState and set the page's background
 * and height (a share of the screen height) there.
 */
public abstract class BaseTaskDialogFragment extends DialogFragment {
    private static final String TAG = "BaseTaskDialogFragment";

    /**
     * Called from onDismiss, so it runs for every way the dialog closes.
     */
    public interface OnDialogDismissListener {
        void onDialogDismissed();
    }

    /**
     * Page selector read by createFragmentByState; it is 0 until set. For example,
     * openDailyTaskSpin sets it to 99.
     */
    private int targetState;
    /**
     * Drawable resource for the container background. With 0, setBackgroundResource removes the
     * background.
     */
    private int dialogBgRes;
    private float dialogHeightPerc = 0.6f;
    /**
     * Null before onCreateView and after onDestroyView; setDialogBg and showFragment check it
     * before use.
     */
    private FrameLayout container;
    private OnDialogDismissListener onDismissListener;

    /**
     * Called on every page swap. Implementations choose the page from getTargetState and may call
     * setDialogBg and setDialogHeightPerc, which showFragment applies right after the commit.
     */
    protected abstract Fragment createFragmentByState();

    /**
     * The close button of a page; subclasses may show another page instead of closing.
     */
    protected void onCloseClicked() {
        dismissProperly();
    }

    public void onBaseDialogCloseClicked() {
        onCloseClicked();
    }

    public int getTargetState() {
        return targetState;
    }

    public void updateState(int state) {
        targetState = state;
    }

    public void updateStateAndFragment(int state) {
        updateStateAndFragment(state, false);
    }

    /**
     * With addToBackStack the page before can come back through popBackStack.
     */
    public void updateStateAndFragment(int state, boolean addToBackStack) {
        updateState(state);
        showFragment(addToBackStack);
    }

    public void updateCurrentFragment() {
        showFragment(false);
    }

    /**
     * Opens the spin page, recording where it was opened from (a SpinEnterSource value).
     */
    public void openDailyTaskSpin(int spinEnterSource) {
        // The source is stored before the swap, so it is already in place when
        // createFragmentByState builds the page for state 99.
        SpinEnterSource.set(spinEnterSource);
        updateStateAndFragment(99);
    }

    public void setOnDismissListener(@Nullable OnDialogDismissListener listener) {
        onDismissListener = listener;
    }

    protected void setDialogBg(int drawableRes) {
        // The resource is kept even without a container, so the next showFragment can apply it.
        dialogBgRes = drawableRes;
        if (container != null) {
            container.setBackgroundResource(drawableRes);
        }
    }

    /**
     * Takes effect with the page that createFragmentByState returns.
     */
    protected void setDialogHeightPerc(float perc) {
        dialogHeightPerc = perc;
    }

    /**
     * Resizes the window at once, unlike setDialogHeightPerc, which waits for the next page swap
     * or onStart.
     */
    public void updateDialogHeight(float perc) {
        dialogHeightPerc = perc;
        applyDialogHeight();
    }

    /**
     * Gives the page's root view and the dialog the same share of the screen height.
     */
    public void updateChildDialogHeight(@Nullable View childRoot, float perc) {
        if (childRoot != null && childRoot.getLayoutParams() != null) {
            // Example: perc 0.816 on a 2400 px screen gives 1958 px, since the cast truncates
            // 1958.4. With no layout params, only the dialog is resized.
            childRoot.getLayoutParams().height = (int) (getScreenHeight() * perc);
            childRoot.requestLayout();
        }
        updateDialogHeight(perc);
    }

    private void showFragment(boolean addToBackStack) {
        // When detached or without a view, the new state is kept but no page is built; a later
        // updateCurrentFragment can show it.
        if (!isAdded() || container == null) {
            MoLog.d(TAG, "showFragment skipped, state " + targetState);
            return;
        }
        Fragment fragment = createFragmentByState();
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction()
                .replace(R.id.fragment_container, fragment);
        if (addToBackStack) {
            transaction.addToBackStack(null);
        }
        // The swap goes ahead even after state was saved. The page attaches when the transaction
        // runs, not during this call.
        transaction.commitAllowingStateLoss();
        setDialogBg(dialogBgRes);
        applyDialogHeight();
    }

    private int getScreenHeight() {
        return getResources().getDisplayMetrics().heightPixels;
    }

    private void applyDialogHeight() {
        Dialog dialog = getDialog();
        Window window = dialog == null ? null : dialog.getWindow();
        // Both checks are needed: before the dialog exists there is no window, and getScreenHeight
        // reads resources, which needs an attached fragment. onStart applies the height again
        // later.
        if (window != null && isAdded()) {
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, (int) (getScreenHeight() * dialogHeightPerc));
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // The window sits at the bottom with a transparent background, so only the container's
        // drawable shows.
        Dialog dialog = new Dialog(requireContext(), R.style.common_dialog_btm);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setBackgroundDrawable(new ColorDrawable(0));
        }
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, @Nullable Bundle savedInstanceState) {
        container = new FrameLayout(inflater.getContext());
        // The id must match what showFragment's replace targets, or the child manager has no view
        // to place the page in.
        container.setId(R.id.fragment_container);
        container.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return container;
    }

    /**
     * Shows the page for the current state; subclasses that get their state later show it again.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // After a restore, the child fragment manager brings the page back itself, so no second
        // page is created.
        if (savedInstanceState == null) {
            updateCurrentFragment();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        applyDialogHeight();
    }

    @Override
    public void onDestroyView() {
        container = null;
        super.onDestroyView();
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        if (onDismissListener != null) {
            onDismissListener.onDialogDismissed();
        }
    }

    /**
     * Dismisses only while the activity is alive and the dialog still shows.
     */
    protected void dismissProperly() {
        // Skips when the activity is invalid or when the dialog exists but is hidden; with no
        // dialog at all, it still calls dismissAllowingStateLoss.
        if (Util.isInvalidActivity(getActivity()) || (getDialog() != null && !getDialog().isShowing())) {
            return;
        }
        dismissAllowingStateLoss();
    }
}
