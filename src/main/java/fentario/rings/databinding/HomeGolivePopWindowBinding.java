/*
 * Inflates and binds a pop-window layout whose root is a ConstraintLayout with a SimpleDraweeView,
 * an ImageView, a RecyclerView and a TextView inside it. inflate builds the view tree, attaches it
 * to the parent if asked, and passes the new root to bind. bind looks up the children in order and
 * returns a binding only when every one is present; otherwise it throws naming the missing ID.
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

import com.facebook.drawee.view.SimpleDraweeView;

import fentario.rings.R;

public final class HomeGolivePopWindowBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView_;

  @NonNull
  public final SimpleDraweeView goLiveBtn;

  @NonNull
  public final ImageView goLiveExit;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView tvHint;

  private HomeGolivePopWindowBinding(@NonNull ConstraintLayout rootView_,
      @NonNull SimpleDraweeView goLiveBtn, @NonNull ImageView goLiveExit,
      @NonNull RecyclerView recyclerView, @NonNull ConstraintLayout rootView,
      @NonNull TextView tvHint) {
    this.rootView_ = rootView_;
    this.goLiveBtn = goLiveBtn;
    this.goLiveExit = goLiveExit;
    this.recyclerView = recyclerView;
    this.rootView = rootView;
    this.tvHint = tvHint;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView_;
  }

  @NonNull
  public static HomeGolivePopWindowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates without attaching, so parent only supplies layout parameters; attaching
    // happens through addView, and when attachToParent is true parent must not be null.
    View root = inflater.inflate(R.layout.home_golive_pop_window, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Binds the inflated root rather than the parent, so lookups search only this layout's tree.
    return bind(root);
  }

  @NonNull
  public static HomeGolivePopWindowBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.go_live_btn;
      SimpleDraweeView goLiveBtn = ViewBindings.findChildViewById(rootView, id);
      if (goLiveBtn == null) {
        break missingId;
      }
      id = R.id.go_live_exit;
      ImageView goLiveExit = ViewBindings.findChildViewById(rootView, id);
      if (goLiveExit == null) {
        break missingId;
      }
      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }
      // This cast happens only after the first three lookups succeed, so a root of the wrong type
      // surfaces as ClassCastException here, after any missing-view error for those three.
      ConstraintLayout rootView_ = (ConstraintLayout) rootView;
      id = R.id.tv_hint;
      TextView tvHint = ViewBindings.findChildViewById(rootView, id);
      if (tvHint == null) {
        break missingId;
      }
      // The root appears twice, as the private root and as the public rootView field.
      return new HomeGolivePopWindowBinding((ConstraintLayout) rootView, goLiveBtn, goLiveExit,
          recyclerView, rootView_, tvHint);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
