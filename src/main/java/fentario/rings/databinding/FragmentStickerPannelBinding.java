/*
 * Wraps the inflated sticker panel layout and exposes its StickerActionLayout and RecyclerView as
 * final fields. inflate builds the tree and hands it to bind, which requires both children. bind
 * looks them up in order and throws on the first one missing, so a binding never holds a null
 * view.
 */
package fentario.rings.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fentario.mchatcore.ui.activity.privatemessage.StickerActionLayout;
import fentario.rings.R;

public final class FragmentStickerPannelBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final StickerActionLayout llEventHandler;

  @NonNull
  public final RecyclerView recyclerView;

  private FragmentStickerPannelBinding(@NonNull ConstraintLayout rootView,
      @NonNull StickerActionLayout llEventHandler, @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.llEventHandler = llEventHandler;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentStickerPannelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached; the root is added to parent only when attachToParent is true, so the
    // method always returns the layout's own root.
    View root = inflater.inflate(R.layout.fragment_sticker_pannel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentStickerPannelBinding bind(@NonNull View rootView) {
    int id;
    // If ll_event_handler is absent, the break leaves id at that ID and recycler_view is never
    // checked; the code after the block reports whichever ID failed.
    missingId: {
      id = R.id.ll_event_handler;
      StickerActionLayout llEventHandler = ViewBindings.findChildViewById(rootView, id);
      if (llEventHandler == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // Reached only when both lookups succeeded; the cast requires the layout's root to be a
      // ConstraintLayout.
      return new FragmentStickerPannelBinding((ConstraintLayout) rootView, llEventHandler,
          recyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
