/*
 * Binds a password-login screen: a toolbar, a number label, a password field with a checkbox, a
 * next button, a verify button and a reset label inside a LinearLayout root. Either inflate
 * overload builds the tree and hands it to bind. bind finds all seven children by ID and passes
 * them to the private constructor, and it also accepts a root inflated by other means. The binding
 * exposes the views as final public fields and the root through getRoot.
 */
package fentario.rings.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fentario.rings.R;

public final class LayoutPwdLoginBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final CheckBox checkBoxPwd;

    @NonNull
    public final EditText etSetPwd;

    @NonNull
    public final Button nextButton;

    @NonNull
    public final Toolbar toolbar;

    /**
     * Typed as Button, so the view found under tv_login_verify must be a Button or a subclass;
     * otherwise the generic lookup result fails a cast when it is assigned in bind.
     */
    @NonNull
    public final Button tvLoginVerify;

    @NonNull
    public final TextView tvNumber;

    @NonNull
    public final TextView tvReset;

    private LayoutPwdLoginBinding(@NonNull LinearLayout rootView, @NonNull CheckBox checkBoxPwd,
                                  @NonNull EditText etSetPwd, @NonNull Button nextButton, @NonNull Toolbar toolbar,
                                  @NonNull Button tvLoginVerify, @NonNull TextView tvNumber, @NonNull TextView tvReset) {
        this.rootView = rootView;
        this.checkBoxPwd = checkBoxPwd;
        this.etSetPwd = etSetPwd;
        this.nextButton = nextButton;
        this.toolbar = toolbar;
        this.tvLoginVerify = tvLoginVerify;
        this.tvNumber = tvNumber;
        this.tvReset = tvReset;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutPwdLoginBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with no parent and no attaching, so the returned root is detached and has no
        // layout params from a parent.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutPwdLoginBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                                boolean attachToParent) {
        // attachToRoot is false, so the view is added below only on request; with attachToParent
        // true, parent must be non-null or addView throws NullPointerException.
        View root = inflater.inflate(R.layout.layout_pwd_login, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutPwdLoginBinding bind(@NonNull View rootView) {
        // Looks up each required child; the first missing one leaves the block and its ID is reported.
        int id;
        // The seven lookups run in order, and id always holds the one tried last, so on a break it
        // names the first absent child: for example, R.id.toolbar when check_box_pwd, et_set_pwd
        // and next_button were found but no toolbar was.
        missingId: {
            id = R.id.check_box_pwd;
            CheckBox checkBoxPwd = ViewBindings.findChildViewById(rootView, id);
            if (checkBoxPwd == null) {
                break missingId;
            }

            id = R.id.et_set_pwd;
            EditText etSetPwd = ViewBindings.findChildViewById(rootView, id);
            if (etSetPwd == null) {
                break missingId;
            }

            id = R.id.next_button;
            Button nextButton = ViewBindings.findChildViewById(rootView, id);
            if (nextButton == null) {
                break missingId;
            }

            id = R.id.toolbar;
            Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            id = R.id.tv_login_verify;
            Button tvLoginVerify = ViewBindings.findChildViewById(rootView, id);
            if (tvLoginVerify == null) {
                break missingId;
            }

            id = R.id.tv_number;
            TextView tvNumber = ViewBindings.findChildViewById(rootView, id);
            if (tvNumber == null) {
                break missingId;
            }

            id = R.id.tv_reset;
            TextView tvReset = ViewBindings.findChildViewById(rootView, id);
            if (tvReset == null) {
                break missingId;
            }

            return new LayoutPwdLoginBinding((LinearLayout) rootView, checkBoxPwd, etSetPwd, nextButton, toolbar,
                tvLoginVerify, tvNumber, tvReset);
        }
        // Throws NullPointerException instead of returning null, so callers never receive a
        // binding with an absent view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
