/*
 * Builds typed access to the select-login-account screen. inflate creates the tree from
 * R.layout.activity_select_login_account, and bind checks for the account list, the note text and
 * the toolbar in that order. Every path ends in bind, which either returns a binding holding all
 * three views and the root LinearLayout or throws, naming the first missing id.
 */
package fentario.rings.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fentario.rings.R;

public final class ActivitySelectLoginAccountBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView selectAccounts;

  @NonNull
  public final TextView selectNote;

  @NonNull
  public final Toolbar toolbar;

  private ActivitySelectLoginAccountBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView selectAccounts, @NonNull TextView selectNote,
      @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.selectAccounts = selectAccounts;
    this.selectNote = selectNote;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySelectLoginAccountBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent and without attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySelectLoginAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params; the root is added to it by hand below when
    // attachToParent is true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_select_login_account, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySelectLoginAccountBinding bind(@NonNull View rootView) {
    // id keeps the last looked-up view id so a missing view can be reported by name.
    int id;
    // The lookups run in the listed order and the first miss ends the block, so at most one
    // missing id is ever reported.
    missingId: {
      id = R.id.select_accounts;
      RecyclerView selectAccounts = ViewBindings.findChildViewById(rootView, id);
      if (selectAccounts == null) {
        break missingId;
      }

      id = R.id.select_note;
      TextView selectNote = ViewBindings.findChildViewById(rootView, id);
      if (selectNote == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's root is not a LinearLayout.
      return new ActivitySelectLoginAccountBinding((LinearLayout) rootView, selectAccounts,
          selectNote, toolbar);
    }
    // Reached only through a break, with id holding the lookup that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
