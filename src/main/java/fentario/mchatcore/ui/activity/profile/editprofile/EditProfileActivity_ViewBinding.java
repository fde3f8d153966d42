/*
 * Binds an EditProfileActivity to its layout. The photos recycler view, the ball-pulse loading
 * view, the delete icons for name and status, and their count text views are looked up by id under
 * the given root and stored in the activity. unbind nulls them all. No click listeners are set, so
 * unbind only clears fields.
 */
package fentario.mchatcore.ui.activity.profile.editprofile;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import fentario.mchatcore.ui.view.BallPulseLoadingView;
import fentario.rings.loops.R;

public class EditProfileActivity_ViewBinding implements Unbinder {
  private EditProfileActivity target;

  @UiThread
  public EditProfileActivity_ViewBinding(EditProfileActivity target) {
    // The decor-view root covers the whole window, so every id below must exist in the content
    // already set, or binding throws.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EditProfileActivity_ViewBinding(EditProfileActivity target, View source) {
    this.target = target;

    target.mPersonalPhotosRv = Utils.findRequiredViewAsType(source, R.id.personal_photos_rv, "field 'mPersonalPhotosRv'", RecyclerView.class);
    target.loadingView = Utils.findRequiredViewAsType(source, R.id.loading_view, "field 'loadingView'", BallPulseLoadingView.class);
    target.imgDeleteName = Utils.findRequiredViewAsType(source, R.id.img_name_delete, "field 'imgDeleteName'", ImageView.class);
    target.imgDeleteStatus = Utils.findRequiredViewAsType(source, R.id.img_status_delete, "field 'imgDeleteStatus'", ImageView.class);
    target.tvNameCount = Utils.findRequiredViewAsType(source, R.id.tv_name_count, "field 'tvNameCount'", TextView.class);
    target.tvStatusCount = Utils.findRequiredViewAsType(source, R.id.tv_status_count, "field 'tvStatusCount'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EditProfileActivity target = this.target;
    // The target is read and cleared first, so a second call finds null and throws instead of
    // running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPersonalPhotosRv = null;
    target.loadingView = null;
    target.imgDeleteName = null;
    target.imgDeleteStatus = null;
    target.tvNameCount = null;
    target.tvStatusCount = null;
  }
}
