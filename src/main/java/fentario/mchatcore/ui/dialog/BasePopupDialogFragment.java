/*
 * Centered popup dialog whose content comes from a DialogContentFactory. The factory names the
 * layout to inflate and binds the inflated view together with the dialog. Builder collects the
 * factory, fragment manager, dismiss listener and tag into plain fields. show then displays the
 * fragment with that manager and tag.
 */
package fentario.mchatcore.ui.dialog;

import android.app.FragmentManager;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import fentario.rings.R;

public class BasePopupDialogFragment extends BaseDialogFragment {

    /**
     * These fields are set only by Builder.build and are not stored in the fragment arguments.
     */
    private DialogContentFactory factory;
    private View root;
    private String tag;
    private FragmentManager fm;
    private DialogInterface.OnDismissListener dismissListener;

    @Override
    protected int getStyleRes() {
        return R.style.common_dialog;
    }

    @Override
    protected int getGravity() {
        return Gravity.CENTER;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             Bundle savedInstanceState) {
        // factory is set by the Builder. A fragment recreated by the system has none, so it closes.
        if (factory == null) {
            dismissAllowingStateLoss();
            return null;
        }
        root = inflater.inflate(factory.getViewRes(), container, false);
        factory.bindView(root, getDialog());
        return root;
    }

    /**
     * Relies on the manager and tag that build copied in.
     */
    public void show() {
        show(fm, tag);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // The superclass dismissal runs first, then the caller's listener if one was set.
        super.onDismiss(dialog);
        if (dismissListener != null) {
            dismissListener.onDismiss(dialog);
        }
    }

    public static class Builder {
        private DialogContentFactory factory;
        private FragmentManager fm;
        private DialogInterface.OnDismissListener dismissListener;
        /**
         * Used when setTag is never called, so popups shown without a tag all share this tag.
         */
        private String tag = "dialog#popup";

        public Builder setFactory(DialogContentFactory factory) {
            this.factory = factory;
            return this;
        }

        public Builder setFm(FragmentManager fm) {
            this.fm = fm;
            return this;
        }

        public Builder setDismissListener(DialogInterface.OnDismissListener dismissListener) {
            this.dismissListener = dismissListener;
            return this;
        }

        public Builder setTag(String tag) {
            this.tag = tag;
            return this;
        }

        public BasePopupDialogFragment build() {
            BasePopupDialogFragment basePopupDialogFragment = new BasePopupDialogFragment();
            basePopupDialogFragment.factory = factory;
            basePopupDialogFragment.dismissListener = dismissListener;
            basePopupDialogFragment.fm = fm;
            basePopupDialogFragment.tag = tag;
            return basePopupDialogFragment;
        }

        /**
         * Builds and shows in one step, then returns the fragment that is showing.
         */
        public BasePopupDialogFragment show() {
            BasePopupDialogFragment dialogFragment = build();
            dialogFragment.show();
            return dialogFragment;
        }
    }
}
