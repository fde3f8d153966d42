/*
 * Connects KolPlayVideoActiviry's cover, video, close and pause fields to views in its layout, and
 * releases them again. Construction looks up each view by id under a source view and writes it
 * into the activity. Unbind clears the activity reference first and then nulls each field, so it
 * may run only once per binding.
 */
package fentario.mchatcore.ui.activity.replay.player;

import android.view.View;
import android.widget.ImageView;
import android.widget.VideoView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;

import fentario.rings.loops.R;

public class KolPlayVideoActiviry_ViewBinding implements Unbinder {
  private KolPlayVideoActiviry target;

  @UiThread
  public KolPlayVideoActiviry_ViewBinding(KolPlayVideoActiviry target) {
    // Uses the window's decor view as the search root, so the activity's content view must already
    // be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public KolPlayVideoActiviry_ViewBinding(KolPlayVideoActiviry target, View source) {
    this.target = target;

    target.imgCover = Utils.findRequiredViewAsType(source, R.id.cover, "field 'imgCover'", SimpleDraweeView.class);
    target.videoView = Utils.findRequiredViewAsType(source, R.id.video_view, "field 'videoView'", VideoView.class);
    target.imgClose = Utils.findRequiredView(source, R.id.close, "field 'imgClose'");
    target.imgPause = Utils.findRequiredViewAsType(source, R.id.stop, "field 'imgPause'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    KolPlayVideoActiviry target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgCover = null;
    target.videoView = null;
    target.imgClose = null;
    target.imgPause = null;
  }
}
