/*
 * Binds the tag-choosing layout: a header with a back icon and title, a clearable text input, a
 * divider and a list. inflate creates the tree and bind fills the fields. The root
 * ConstraintLayout is stored twice, once privately for getRoot and once as the public rootView
 * field. Any missing child ID ends bind with a NullPointerException that names it.
 */
package fentario.rings.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fentario.mchatcore.ui.widget.ComposedClearableEditText;
import fentario.rings.R;

public final class FragmentChooseTagBinding implements ViewBinding {
  /**
   * This is the same object as the public rootView field, because bind passes the one cast root
   * for both. The trailing underscore only keeps the two names apart.
   */
  @NonNull
  private final ConstraintLayout rootView_;

  @NonNull
  public final View divider;

  @NonNull
  public final ComposedClearableEditText etInputTag;

  @NonNull
  public final ConstraintLayout header;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * This public field refers to the root itself, so it gives callers the same view that getRoot
   * returns.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView tvTagsTitle;

  /**
   * The constructor is private; the first and seventh arguments are always the same object when
   * called from bind.
   */
  private FragmentChooseTagBinding(@NonNull ConstraintLayout rootView_, @NonNull View divider,
      @NonNull ComposedClearableEditText etInputTag, @NonNull ConstraintLayout header,
      @NonNull ImageView ivBack, @NonNull RecyclerView recyclerView,
      @NonNull ConstraintLayout rootView, @NonNull TextView tvTagsTitle) {
    this.rootView_ = rootView_;
    this.divider = divider;
    this.etInputTag = etInputTag;
    this.header = header;
    this.ivBack = ivBack;
    this.recyclerView = recyclerView;
    this.rootView = rootView;
    this.tvTagsTitle = tvTagsTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView_;
  }

  @NonNull
  public static FragmentChooseTagBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater derive layout params without attaching. When attachToParent
    // is true, parent must not be null.
    View root = inflater.inflate(R.layout.fragment_choose_tag, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentChooseTagBinding bind(@NonNull View rootView) {
    // id is updated before each lookup, so after a break it holds the ID that was not found.
    int id;
    missingId: {
      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.et_input_tag;
      ComposedClearableEditText etInputTag = ViewBindings.findChildViewById(rootView, id);
      if (etInputTag == null) {
        break missingId;
      }

      id = R.id.header;
      ConstraintLayout header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // The root is not searched for by ID but cast from the argument, since findChildViewById
      // looks only below the given view. The cast comes before the tv_tags_title check, so a root
      // that is not a ConstraintLayout throws ClassCastException even if that title is also
      // missing.
      ConstraintLayout rootView_ = (ConstraintLayout) rootView;

      id = R.id.tv_tags_title;
      TextView tvTagsTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTagsTitle == null) {
        break missingId;
      }

      return new FragmentChooseTagBinding(rootView_, divider, etInputTag, header, ivBack,
          recyclerView, rootView_, tvTagsTitle);
    }
    // For a missing iv_back, for example, the message ends in fentario.rings:id/iv_back.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
