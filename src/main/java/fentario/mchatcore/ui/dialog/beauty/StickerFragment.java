/*
 * Sticker page of the face dialog pager. It inflates the sticker chooser layout, then hands the
 * root to a StickerFragmentViewImpl built with the activity and this fragment's child fragment
 * manager, which binds it.
 */
package fentario.mchatcore.ui.dialog.beauty;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import fentario.mchatcore.ui.BaseFragment;
import fentario.rings.loops.R;

public class StickerFragment extends BaseFragment {

  private View root;

  private void init() {
    StickerFragmentViewImpl stickerFragmentView = new StickerFragmentViewImpl(getActivity(), getChildFragmentManager());
    stickerFragmentView.bindView(root);
  }

  @Nullable
  @Override
  public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
    // root must be set before init, which passes it to bindView.
    root = inflater.inflate(R.layout.fragment_choose_sticer, container,false);
    init();
    return root;
  }
}
