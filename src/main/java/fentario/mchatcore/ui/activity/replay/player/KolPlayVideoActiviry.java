/*
 * Full-screen video player screen that receives a cover image URL, a play URL and a host id as
 * intent extras. onCreateCustom reads the extras and calls init, which shows the cover, wires the
 * VideoView listeners and starts playback. The cover stays until onInfo reports buffering end or
 * rendering start, which also sets inited so single taps can toggle pause. An upward fling, the
 * close button or playback completion finishes the activity with a slide-out, and onDestroy logs
 * the seconds spent on screen.
 */
package fentario.mchatcore.ui.activity.replay.player;

import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import fentario.mchatcore.Configs;
import fentario.mchatcore.imageloader.FrescoProxy;
import fentario.mchatcore.logic.statistics.StatisticsFactory;
import fentario.mchatcore.model.statistics.LogObject;
import fentario.mchatcore.ui.BaseCustomEnterAnimationActivity;
import fentario.rings.R;
import fentario.rings.databinding.LayoutKolPlayVideoBinding;

public class KolPlayVideoActiviry extends BaseCustomEnterAnimationActivity
    implements MediaPlayer.OnPreparedListener,
        MediaPlayer.OnCompletionListener,
        MediaPlayer.OnSeekCompleteListener,
        MediaPlayer.OnInfoListener,
        MediaPlayer.OnErrorListener {
  private LayoutKolPlayVideoBinding binding;
  private GestureDetector mDetector;
  private MyGestureListener mgListener;
  private String cover;
  private String playUrl;
  private int hostId;
  private long enterTime;
  /**
   * Stays false until the first buffering-end or render-start info, so taps made before video
   * appears do nothing.
   */
  private boolean inited = false;
  private boolean paused = false;

  private class MyGestureListener extends GestureDetector.SimpleOnGestureListener {
    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
      // Screen Y grows downward, so a start at 900 and an end at 650 gives 250 and closes the
      // screen, while downward flings are consumed without effect.
      if (e1.getY() - e2.getY() > 200) {
        finish();
      }
      return true;
    }

    @Override
    public boolean onSingleTapConfirmed(MotionEvent e) {
      // paused is tracked here because the pause state is only toggled locally, and the stop icon
      // is visible exactly while paused.
      if (inited) {
        if (!paused) {
          binding.videoView.pause();
          paused = true;
          binding.stop.setVisibility(View.VISIBLE);
        } else {
          binding.videoView.start();
          paused = false;
          binding.stop.setVisibility(View.GONE);
        }
      }
      return false;
    }
  }

  public KolPlayVideoActiviry() {
    super();
  }

  @Override
  public boolean dispatchTouchEvent(MotionEvent ev) {
    // Every event reaches the detector before normal dispatch, so flings and taps are seen even
    // when child views consume the touch.
    mDetector.onTouchEvent(ev);
    super.dispatchTouchEvent(ev);
    return false;
  }

  @Override
  public void finish() {
    super.finish();
    overridePendingTransition(0, R.anim.anim_top_out);
  }

  @Override
  protected View getCustomTitle() {
    return null;
  }

  @Override
  protected String getMainTitle() {
    return null;
  }

  @Override
  public void onCompletion(MediaPlayer mp) {
    finish();
  }

  @Override
  protected void onCreateCustom(Bundle savedInstanceState) {
    // Slides in from the top, matching the anim_top_out used in finish.
    overridePendingTransition(R.anim.anim_top_in, 0);
    binding = LayoutKolPlayVideoBinding.inflate(getLayoutInflater());
    setContentView(binding.getRoot());
    cover = getIntent().getStringExtra("KEY_COVER");
    playUrl = getIntent().getStringExtra("KEY_URL");
    // Falls back to 0 when the extra is absent.
    hostId = getIntent().getIntExtra("KEY_HOST_ID", 0);
    enterTime = System.currentTimeMillis();
    init();
  }

  @Override
  protected void onDestroy() {
    // Whole seconds, truncated, so 2,750 ms on screen logs 2.
    int size = (int) ((System.currentTimeMillis() - enterTime) / 1000);
    StatisticsFactory.getLoginStatIns()
        .addLogObject(
            new LogObject(14539)
                .putParam("host_id", Configs.GetUserId())
                .putParam("host_id", hostId)
                .putParam("size", size));
    super.onDestroy();
  }

  @Override
  public void onPrepared(MediaPlayer mp) {}

  @Override
  public void onSeekComplete(MediaPlayer mp) {}

  @Override
  public boolean onTouchEvent(MotionEvent event) {
    return this.mDetector.onTouchEvent(event);
  }

  private void init() {
    FrescoProxy.displayImage(binding.cover, cover);

    binding.videoView.setOnPreparedListener(this);
    binding.videoView.setOnErrorListener(this);
    // The path is set before start, and VideoView begins playing once the source is prepared.
    binding.videoView.setVideoPath(playUrl);
    binding.videoView.setOnInfoListener(this);
    binding.videoView.start();
    binding.videoView.setOnCompletionListener(this);

    binding.close.setOnClickListener(v -> finish());

    mgListener = new MyGestureListener();
    // The detector must exist before the first touch, since both dispatchTouchEvent and
    // onTouchEvent call it, so init runs from onCreateCustom.
    mDetector = new GestureDetector(this, mgListener);
  }

  @Override
  public boolean onError(MediaPlayer mp, int what, int extra) {
    // Returning false leaves the error to the VideoView's own handling.
    return false;
  }

  @Override
  public boolean onInfo(MediaPlayer mp, int what, int extra) {
    // Either event means frames are showing, so the cover image is hidden.
    if (what == 702 /*MEDIA_INFO_BUFFERING_END*/ || what == 3 /*MEDIA_INFO_VIDEO_RENDERING_START*/) {
      binding.cover.setVisibility(View.GONE);
      inited = true;
    }
    return false;
  }

  /**
   * The extra keys here must match the ones read in onCreateCustom.
   */
  public static final void startKolPlayActivity(
      Context context, int hostId, String cover, String playUrl) {
    Intent intent = new Intent(context, KolPlayVideoActiviry.class);
    intent.putExtra("KEY_COVER", cover);
    intent.putExtra("KEY_URL", playUrl);
    intent.putExtra("KEY_HOST_ID", hostId);
    context.startActivity(intent);
  }
}
