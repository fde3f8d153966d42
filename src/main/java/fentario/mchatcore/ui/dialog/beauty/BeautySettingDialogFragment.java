/*
 * A fragment that stores a sheet type and a session id through setters and inflates
 * fragment_beauty_setting as its whole view.
 */
package fentario.mchatcore.ui.dialog.beauty;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import fentario.mchatcore.ui.BaseFragment;
import fentario.rings.R;

/**
 * Beauty page of the Face++ sheet. The Face++ beauty engine is not part of this build, so the
 * page only holds the sheet's type and session and shows its empty panel.
 */
public class BeautySettingDialogFragment extends BaseFragment {

  private int type;
  private String sessionId;

  public void setType(int type) {
    this.type = type;
  }

  public void setSessionId(String sessionId) {
    this.sessionId = sessionId;
  }

  @Nullable
  @Override
  public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
    // attachToRoot is false because the fragment manager adds the returned view to the container
    // itself.
    return inflater.inflate(R.layout.fragment_beauty_setting, container, false);
  }
}
