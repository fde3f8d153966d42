/*
 * Builds typed access to the special-user-id screen: a list, a search field with its container,
 * several text views and nested LinearLayouts, plus the toolbar. inflate creates the tree from
 * R.layout.activity_special_userid and passes its root to bind. bind requires twelve children by
 * id. The root is not looked up; it is cast once and stored twice, as both rootView and root. A
 * binding is returned only when every lookup succeeds, and the first one that fails is named in
 * the exception.
 */
package fentario.rings.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fentario.rings.R;

public final class ActivitySpecialUseridBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView chooseSpecialUidRecyclerview;

  @NonNull
  public final EditText etSearch;

  @NonNull
  public final LinearLayout layoutSearch;

  @NonNull
  public final TextView reachLevelNote;

  /**
   * Holds the same object as rootView, so getRoot() and root are interchangeable.
   */
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final TextView specialUid;

  @NonNull
  public final LinearLayout specialUidLayout;

  @NonNull
  public final LinearLayout suidLayout;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvErrorHint;

  @NonNull
  public final LinearLayout upLevelLayout;

  @NonNull
  public final TextView upSpecialUid;

  @NonNull
  public final TextView userId;

  private ActivitySpecialUseridBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView chooseSpecialUidRecyclerview, @NonNull EditText etSearch,
      @NonNull LinearLayout layoutSearch, @NonNull TextView reachLevelNote,
      @NonNull LinearLayout root, @NonNull TextView specialUid,
      @NonNull LinearLayout specialUidLayout, @NonNull LinearLayout suidLayout,
      @NonNull Toolbar toolbar, @NonNull TextView tvErrorHint, @NonNull LinearLayout upLevelLayout,
      @NonNull TextView upSpecialUid, @NonNull TextView userId) {
    this.rootView = rootView;
    this.chooseSpecialUidRecyclerview = chooseSpecialUidRecyclerview;
    this.etSearch = etSearch;
    this.layoutSearch = layoutSearch;
    this.reachLevelNote = reachLevelNote;
    this.root = root;
    this.specialUid = specialUid;
    this.specialUidLayout = specialUidLayout;
    this.suidLayout = suidLayout;
    this.toolbar = toolbar;
    this.tvErrorHint = tvErrorHint;
    this.upLevelLayout = upLevelLayout;
    this.upSpecialUid = upSpecialUid;
    this.userId = userId;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySpecialUseridBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so no layout params come from a parent and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySpecialUseridBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by hand below so bind always receives the inflated root. attachToParent
    // set to true needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_special_userid, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySpecialUseridBinding bind(@NonNull View rootView) {
    // id keeps the last looked-up view id so a missing view can be reported by name.
    int id;
    // Lookups run in the field order; the first null breaks out, leaving id on that view, and the
    // code after the block runs only then.
    missingId: {
      id = R.id.choose_special_uid_recyclerview;
      RecyclerView chooseSpecialUidRecyclerview = ViewBindings.findChildViewById(rootView, id);
      if (chooseSpecialUidRecyclerview == null) {
        break missingId;
      }

      id = R.id.et_search;
      EditText etSearch = ViewBindings.findChildViewById(rootView, id);
      if (etSearch == null) {
        break missingId;
      }

      id = R.id.layout_search;
      LinearLayout layoutSearch = ViewBindings.findChildViewById(rootView, id);
      if (layoutSearch == null) {
        break missingId;
      }

      id = R.id.reach_level_note;
      TextView reachLevelNote = ViewBindings.findChildViewById(rootView, id);
      if (reachLevelNote == null) {
        break missingId;
      }

      // The root is taken by casting rather than by lookup. The lookup helper searches the root's
      // children, so it would not find the root itself. This cast runs only after the first four
      // lookups succeed and throws ClassCastException if the root is not a LinearLayout.
      LinearLayout root = (LinearLayout) rootView;

      id = R.id.special_uid;
      TextView specialUid = ViewBindings.findChildViewById(rootView, id);
      if (specialUid == null) {
        break missingId;
      }

      id = R.id.special_uid_layout;
      LinearLayout specialUidLayout = ViewBindings.findChildViewById(rootView, id);
      if (specialUidLayout == null) {
        break missingId;
      }

      id = R.id.suid_layout;
      LinearLayout suidLayout = ViewBindings.findChildViewById(rootView, id);
      if (suidLayout == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_error_hint;
      TextView tvErrorHint = ViewBindings.findChildViewById(rootView, id);
      if (tvErrorHint == null) {
        break missingId;
      }

      id = R.id.up_level_layout;
      LinearLayout upLevelLayout = ViewBindings.findChildViewById(rootView, id);
      if (upLevelLayout == null) {
        break missingId;
      }

      id = R.id.up_special_uid;
      TextView upSpecialUid = ViewBindings.findChildViewById(rootView, id);
      if (upSpecialUid == null) {
        break missingId;
      }

      id = R.id.user_id;
      TextView userId = ViewBindings.findChildViewById(rootView, id);
      if (userId == null) {
        break missingId;
      }

      // root fills both the rootView and the root parameter, so the two fields refer to one view.
      return new ActivitySpecialUseridBinding(root, chooseSpecialUidRecyclerview, etSearch,
          layoutSearch, reachLevelNote, root, specialUid, specialUidLayout, suidLayout, toolbar,
          tvErrorHint, upLevelLayout, upSpecialUid, userId);
    }
    // Only a break reaches here. For example, if tv_error_hint is absent, id is R.id.tv_error_hint
    // and that name appears in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
