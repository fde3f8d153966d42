/*
 * Drives the video area of a live room: it binds either the broadcaster or the watcher layout and
 * installs a ZegoLiveAdapter that renders one large host window plus a list of small guest
 * windows, each backed by a StreamInfo. The presenter pushes host data, guest lists, room mode and
 * per-stream state through the View methods, and each of these rebinds the matching view holder.
 * Clicks in guest windows travel back to the presenter through ZegoViewActionListener. The room
 * mode is kept both here and in the adapter, and mode 3 changes window sizes, texture lookup and
 * host visibility. setPresenter and bindView must run before the update methods, and destroy
 * releases the adapter, presenter and bindings.
 */
package fentario.mchatcore.ui.activity.video.player;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.graphics.drawable.Animatable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.image.ImageInfo;

import java.util.ArrayList;
import java.util.List;

import fentario.mchatcore.Configs;
import fentario.mchatcore.firebase.database.entity.GuestVideoFrameBean;
import fentario.mchatcore.imageloader.FrescoProxy;
import fentario.mchatcore.net.websocket.chat.TopFanMsg;
import fentario.mchatcore.ui.activity.video.audio.AudioViewContract;
import fentario.mchatcore.ui.activity.video.audio.AudioViewImpl;
import fentario.mchatcore.ui.activity.video.common.logic.CameraSettings;
import fentario.mchatcore.ui.activity.video.duolive.DuoLiveMatchContract;
import fentario.mchatcore.ui.activity.video.pk.PKMatchContract;
import fentario.mchatcore.ui.activity.video.watcher.LiveBackgroudManager;
import fentario.mchatcore.ui.activity.video.watcher.photowall.PhotoWallLayout;
import fentario.mchatcore.util.BitmapUtilKt;
import fentario.mchatcore.util.FetchPhotoSizeUtil;
import fentario.mchatcore.util.MoLog;
import fentario.mchatcore.util.UIUtil;
import fentario.mchatcore.util.Util;
import fentario.mchatcore.util.device.DeviceInfoUtil;
import fentario.rings.R;
import fentario.rings.databinding.ActivityBroadcasterBinding;
import fentario.rings.databinding.ActivityWatcherBinding;
import fentario.rings.databinding.DuoliveMatchLayoutBinding;
import fentario.rings.databinding.GuestVideoViewBinding;
import fentario.rings.databinding.HostTextureViewBinding;
import fentario.rings.databinding.PkMatchLayoutBinding;

public class ZegoViewImpl implements ViewLiveContract.View {

  private static final String TAG = "ZegoViewImpl";

  /**
   * Value 1 selects the broadcaster binding in bindView; any other value selects the watcher
   * binding.
   */
  private int viewMode;
  private IZegoLayoutBinding layoutBinding;
  ViewLiveContract.Presenter presenter;
  ZegoLiveAdapter adapter;
  /**
   * Assigned by the host view holder's constructor, so it stays null until the adapter creates the
   * host holder; onTopFansChanged and resetPhotoWallStatus do nothing while it is null.
   */
  private PhotoWallLayout photoWallLayout;

  @Override
  public void setPresenter(ViewLiveContract.Presenter presenter) {
    this.presenter = presenter;
  }

  /**
   * Last value passed to updateRoomMode, 0 until then; it is read against 3 when deciding which
   * holder or texture a stream uses. The adapter keeps its own copy, which starts at 1.
   */
  private int mode;

  /**
   * Callbacks raised by guest window controls; the constructor's implementation forwards each one
   * to the presenter.
   */
  interface ZegoViewActionListener {

    void onGuestVideoViewClick(StreamInfo streamInfo);

    void onGuestCloseClick(StreamInfo streamInfo);

    void onMinimumClick(StreamInfo streamInfo);

    void onCameraIconClick(StreamInfo streamInfo);
  }

  /**
   * The adapter is created here, before bindView attaches it. The listener reads the presenter
   * field at click time, so the presenter may be set after construction.
   */
  public ZegoViewImpl(int viewMode) {
    this.viewMode = viewMode;
    GuestVideoFrameBean.prefetchImages();
    adapter = new ZegoLiveAdapter(new ZegoViewActionListener() {
      @Override
      public void onGuestVideoViewClick(StreamInfo streamInfo) {
        // Only the video-view click is guarded against rapid repeats; the other three callbacks
        // forward every click.
        if (Util.isFastDoubleClick()) return;
        presenter.onGuestVideoViewClick(streamInfo);
      }

      @Override
      public void onGuestCloseClick(StreamInfo streamInfo) {
        presenter.onGuestCloseClick(streamInfo);
      }

      @Override
      public void onMinimumClick(StreamInfo streamInfo) {
        presenter.onMinimumClick(streamInfo);
      }

      @Override
      public void onCameraIconClick(StreamInfo streamInfo) {
        presenter.onCameraIconClick(streamInfo);
      }
    });
  }

  @Override
  public void bindView(View root) {
    // A failed bind is logged and swallowed, which leaves layoutBinding null and the adapter
    // unattached.
    try {
      if (viewMode == 1) {
        layoutBinding = new BroadcasterBindingWrapper(ActivityBroadcasterBinding.bind(root));
      } else {
        layoutBinding = new WatcherBindingWrapper(ActivityWatcherBinding.bind(root));
      }
      layoutBinding.getLiveViewContainer().setAdapter(adapter);
    } catch (Exception e) {
      MoLog.e(TAG, "bindView failed", e);
    }
  }

  @Override
  public void updateHostData(StreamInfo hostData) {
    adapter.setHostData(hostData);
  }

  @Override
  public void updatePosition(List<StreamInfo> guestData) {
    adapter.setGuestData(guestData);
  }

  @Override
  public void updateViewState(StreamInfo data) {
    // A stream ID containing "-sa-" is never pushed to the host holder, and neither is anything in
    // mode 3; the guest holder found for the same data is updated either way. Example: ID "a-sa-b"
    // in mode 1 updates only the guest holder.
    if (data != null) {
      boolean isGuestPk = data.getStreamID() != null && data.getStreamID().contains("-sa-");
      ZegoLiveAdapter.ZegoViewHolder holder = adapter.getHostViewHolder();
      if (holder != null) {
        if (!isGuestPk && mode != 3) {
          holder.updateVideoState(data);
        }
      }
      holder = adapter.getGuestViewHolder(data);
      if (holder != null) {
        holder.updateVideoState(data);
      }
    }
  }

  @Override
  public void destroy() {
    if (adapter != null) {
      // The guest list is cleared while host data is still set, so the adapter's setGuestData puts
      // the host back into the new list; the host is cleared only after that.
      adapter.setGuestData(new ArrayList<>());
      adapter.setHostData(null);
      adapter.actionListener = null;
    }
    adapter = null;
    presenter = null;
    photoWallLayout = null;
    layoutBinding = null;
  }

  @Override
  public void showHostGuestVideoView(boolean show) {
    // Returns early when the binding has no container; layoutBinding itself must already be set by
    // bindView.
    if (layoutBinding.getLiveViewContainer() == null) return;
    layoutBinding.getLiveViewContainer().setVisibility(show ? View.VISIBLE : View.GONE);
  }

  @Override
  public void updateRoomMode(int mode) {
    // The adapter's updateMode also rebuilds the guest list and rebinds every guest for the new
    // mode.
    this.mode = mode;
    adapter.updateMode(mode);
    MoLog.d(TAG, "update Room Mode:" + mode);
  }

  @Override
  public PKMatchContract.View getPKMatchTextureView() {
    // Whenever host data exists, the host view holder is expected to exist too; the PK view is
    // inflated lazily on the first call.
    if (adapter != null && adapter.getHostData() != null) return adapter.getHostViewHolder()
      .getPKMatchView();
    return null;
  }

  @Override
  public DuoLiveMatchContract.View getDuoLiveMatchTextureView() {
    if (adapter != null && adapter.getHostData() != null) return adapter.getHostViewHolder()
      .getDuoLiveMatchView();
    return null;
  }

  @Override
  public TextureView getTextureView(StreamInfo streamInfo) {
    // As a side effect, the host window is shown when mode is not 3 and hidden in mode 3. The host
    // texture is returned when the stream ID is null, or when the mode is not 3 and the stream
    // belongs to the host and does not contain "-<current user id>-sa-". Example: host uid, ID
    // "h-x", user 7, mode 1 gives the texture; the same stream in mode 3 gives null.
    if (streamInfo != null && adapter != null) {
      boolean isHost = adapter.getHostData() != null
        && streamInfo.getUid() == adapter.getHostData().getUid();
      boolean isPkRtcConnectedStreamID =
        (streamInfo.getStreamID() != null && !streamInfo.getStreamID().contains(
          "-" + Configs.GetUserId() + "-sa-"));
      boolean isHostPk = isHost && isPkRtcConnectedStreamID;
      adapter.getHostViewHolder().updateHostTextureView(mode != 3);
      if (!(streamInfo.getStreamID() != null && (mode == 3 || !isHostPk))) {
        return adapter.getHostViewHolder().getTextureView();
      }
      return null;
    }
    return null;
  }

  @Override
  public TextureView getMiniTextureView(StreamInfo streamInfo) {
    // Shows the guest window when the stream has an ID and hides it otherwise; any exception, such
    // as a missing holder, is ignored. Note that isHost is true when the stream's uid differs from
    // the host's.
    try {
      adapter.getGuestViewHolder(streamInfo)
        .updateGuestTextureView(streamInfo.getStreamID() != null);
    } catch (Exception ignored) {
    }
    boolean isHost =
      adapter.getHostData() != null && streamInfo.getUid() != adapter.getHostData().getUid();
    // The guest texture is returned only for a stream with an ID, and then only in mode 3 or for a
    // non-host uid. Example: in mode 1 the host's own stream gets null, because the host holder
    // draws it.
    if (streamInfo.getStreamID() != null && (mode == 3 || isHost)) {
      if (adapter.getGuestViewHolder(streamInfo) != null) {
        return adapter.getGuestViewHolder(streamInfo).getTextureView();
      }
    }
    return null;
  }

  @Override
  public void onTopFansChanged(TopFanMsg topFanMsg) {
    if (photoWallLayout != null) {
      photoWallLayout.setTopFans(topFanMsg.getTopfans());
    }
  }

  @Override
  public void resetPhotoWallStatus(boolean isRecycled) {
    if (photoWallLayout != null) {
      photoWallLayout.reset(isRecycled);
    }
  }

  @Override
  public AudioViewContract.View getAudioView() {
    // When the adapter exists, the host holder is assumed to exist; the audio view is created on
    // the holder's first call.
    if (adapter != null) {
      ZegoLiveAdapter.ZegoViewHolder holder = adapter.getHostViewHolder();
      return holder.getAudioView();
    }
    return null;
  }

  /**
   * The adapter keeps the host StreamInfo separately and also places it at index 0 of the guest
   * list, so the host can have both a large and a small window.
   */
  class ZegoLiveAdapter extends LiveViewContainer.Adapter<StreamInfo, ZegoLiveAdapter.ZegoViewHolder> {

    ZegoViewActionListener actionListener;
    /**
     * Window edge lengths in pixels: 125 dp normal and 55 dp minimized. Mode 3 rescales both
     * through GuestSizeHelper.
     */
    private final int videoSizeNormal = Util.getPxFromDp(125);
    private final int videoSizeMinimum = Util.getPxFromDp(55);
    /**
     * Starts at 1 and is changed only by updateMode; the holders read it, not the outer class's
     * mode field.
     */
    private int mode = 1;

    public ZegoLiveAdapter(ZegoViewActionListener listener) {
      this.actionListener = listener;
    }

    @Override
    public ZegoViewHolder onCreateHostViewHolder(LayoutInflater inflater, ViewGroup parent) {
      View hostView = inflater.inflate(R.layout.host_texture_view, parent, false);
      return new ZegoHostViewHolder(hostView);
    }

    @Override
    public ZegoViewHolder onCreateGuestViewHolder(LayoutInflater inflater, ViewGroup parent) {
      View guestView = inflater.inflate(R.layout.guest_video_view, parent, false);
      return new ZegoGuestViewHolder(guestView);
    }

    @Override
    public void onBindHostViewHolder(ZegoViewHolder holder) {
      holder.bindData(getHostData());
    }

    @Override
    public void onBindGuestViewHolder(ZegoViewHolder holder, StreamInfo data, int position) {
      holder.bindData(data);
    }

    /**
     * guestData must be an ArrayList, or the cast fails. The shallow clone is iterated so that
     * rebinding each entry cannot disturb the loop, while the flags are still set on the shared
     * StreamInfo objects. In mode 3 every entry, the host included, is marked minimized; any other
     * mode clears the flag.
     */
    private void updateGuestMode(List<StreamInfo> guestData) {
      List<StreamInfo> cloneList = (List<StreamInfo>) ((ArrayList) guestData).clone();

      for (StreamInfo streamInfo : cloneList) {
        if (mode == 3) {
          streamInfo.setMinimumInGameMode(true);
        } else {
          streamInfo.setMinimumInGameMode(false);
        }
        updateViewState(streamInfo);
      }
    }

    @Override
    public void setGuestData(List<StreamInfo> guestData) {
      // add host data
      if (getHostData() != null && !guestData.contains(getHostData())) {
        guestData.add(0, getHostData());
        guestData.get(0).setHost(true);
      }
      super.setGuestData(guestData);
    }

    /**
     * The host is inserted here first, so the setGuestData call finds it already present and does
     * not add it twice; updateGuestMode then applies the minimized flags and rebinds each entry.
     */
    void updateMode(int mode) {
      this.mode = mode;
      //update guest like host
      List<StreamInfo> guestList = getGuestData();
      // add host data
      if (getHostData() != null && !guestList.contains(getHostData())) {
        guestList.add(0, getHostData());
        guestList.get(0).setHost(true);
      }
      setGuestData(guestList);
      updateGuestMode(guestList);
    }

    abstract class ZegoViewHolder extends LiveViewContainer.ViewHolder {

      /**
       * The StreamInfo from the last bindData call; click handlers read it at click time and skip
       * the click while it is null.
       */
      StreamInfo data;

      /**
       * The effect image is always requested. The frame is visible only when the effect string is
       * non-empty, the stream is not minimized or is the host, and incognito is off. A visible
       * frame plays its animation; a hidden one has its image cleared. Example: a minimized
       * non-host guest with an effect is hidden and cleared.
       */
      protected void updateFrameEffect(SimpleDraweeView frameViewEffect, StreamInfo box) {
        if (box == null || frameViewEffect == null) return;

        String guestEffect = box.getGuestEffect();
        BitmapUtilKt.loadFrameWithAutoScaling(frameViewEffect, guestEffect);
        boolean isVisible =
          (!TextUtils.isEmpty(guestEffect) && (!box.isMinimumInGameMode() || box.isHost()))
            && !box.isOpenIncognitoPrivilege();
        frameViewEffect.setVisibility(isVisible ? View.VISIBLE : View.GONE);

        if (frameViewEffect.getVisibility() == View.VISIBLE) {
          FrescoProxy.autoPlayAnimation(frameViewEffect, guestEffect);
        } else {
          FrescoProxy.clearImage(frameViewEffect);
        }
      }

      /**
       * Each holder type implements only the method that matches its own texture; the other one is
       * a no-op.
       */
      public abstract void updateGuestTextureView(boolean hasVideo);

      public abstract void updateHostTextureView(boolean hasVideo);

      public ZegoViewHolder(View itemView) {
        super(itemView);
      }

      public void bindData(StreamInfo data) {
        this.data = data;
      }

      public abstract TextureView getTextureView();

      public abstract PKMatchContract.View getPKMatchView();

      public abstract DuoLiveMatchContract.View getDuoLiveMatchView();

      public abstract AudioViewContract.View getAudioView();

      public abstract void updateVideoState(StreamInfo data);
    }

    class ZegoHostViewHolder extends ZegoViewHolder {

      private PKMatchContract.View pkView;
      private DuoLiveMatchContract.View duoLiveView;
      private PkMatchLayoutBinding pkMatchBinding;
      private DuoliveMatchLayoutBinding dualLiveMatchBinding;
      private HostTextureViewBinding binding;
      private AudioViewContract.View audioViewImpl;
      /**
       * The running fade-out of the loading cover, or null when none is running. It prevents the
       * fade from restarting on every rebind and is cancelled when playback stops.
       */
      ObjectAnimator coverFadeOut;

      public ZegoHostViewHolder(View itemView) {
        super(itemView);
        binding = HostTextureViewBinding.bind(itemView);
        // The photo wall lives inside the host window's loading layout, so the outer class can
        // reach it only once this holder exists.
        ZegoViewImpl.this.photoWallLayout = binding.loadingLayout.photoWall;
      }

      @Override
      public boolean isMinimum() {
        return false;
      }

      @Override
      public void updateGuestTextureView(boolean hasVideo) {

      }

      @Override
      public void updateHostTextureView(boolean hasVideo) {
        binding.getRoot().setVisibility(hasVideo ? View.VISIBLE : View.GONE);
      }

      @Override
      public void updateVideoState(StreamInfo data) {
        bindData(data);
      }

      @Override
      public AudioViewContract.View getAudioView() {
        // Created lazily on first call; bindData also obtains it here to call setGameMode during
        // audio live.
        if (audioViewImpl == null) {
          // Inflated into the host's audio container on first use and reused afterwards.
          audioViewImpl = new AudioViewImpl(binding.audioViewContainer.getContext());
          audioViewImpl.bindView(binding.audioViewContainer);
        }
        return audioViewImpl;
      }

      /**
       * Order: choose the background, then set the texture scroll offset, then set visibility
       * according to audio-live state, mode and playback.
       */
      @Override
      public void bindData(StreamInfo streamInfo) {
        super.bindData(streamInfo);
        // Null data only clears the stored data; the views keep their previous state.
        if (streamInfo == null) return;
        // With a dynamic background, the dynamic view is hidden and its animation load started;
        // once the final image arrives, the static background gets the same resource. The dynamic
        // view then fades in over 300 ms.
        if (!TextUtils.isEmpty(streamInfo.getDynBackgroundRes())) {
          binding.loadingLayout.enterRoomDynBg.setVisibility(View.GONE);

          FrescoProxy.autoPlayAnimation(binding.loadingLayout.enterRoomDynBg,
            streamInfo.getDynBackgroundRes(),
            new BaseControllerListener<ImageInfo>() {
              @Override
              public void onFinalImageSet(String id, ImageInfo imageInfo, Animatable animatable) {
                super.onFinalImageSet(id, imageInfo, animatable);
                FrescoProxy.autoPlayAnimation(binding.loadingLayout.enterRoomBg,
                  streamInfo.getDynBackgroundRes());
              }

              @Override
              public void onFailure(String id, Throwable throwable) {
                super.onFailure(id, throwable);
              }
            });
          Util.showWithAlpha(300, binding.loadingLayout.enterRoomDynBg, new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {

            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
          });
        } else {
          // Without a dynamic background, the static image comes from the URL LiveBackgroudManager
          // maps for the background resource, and the dynamic view stays hidden.
          FrescoProxy.displayImage(binding.loadingLayout.enterRoomBg,
            LiveBackgroudManager.getsInstance()
              .getBackgroundUrl(streamInfo.getBackgroundRes()));
          binding.loadingLayout.enterRoomDynBg.setVisibility(View.GONE);
        }
        if (!LiveStateManager.getInstance().isAudioLive()) {
          // In gaming mode with the goods or games V2 layout and the keyboard hidden, the texture
          // content scrolls down by 18 dp plus half the screen width; every other video case
          // resets the offset to 0. Example: a 1080 px wide screen with 18 dp resolving to 54 px
          // scrolls to y = 594.
          if (!LiveStateManager.getInstance().isGamingMode()) {
            binding.hostTexture.scrollTo(0, 0);
          } else if (LiveStateManager.getInstance().isLiveRoomWithGoodsV2Mode()) {
            if (!LiveStateManager.getInstance().isSoftKeyBoardShown()) {
              binding.hostTexture.scrollTo(0,
                Util.getPxFromDp(18) + DeviceInfoUtil.getScreenWidth(
                  binding.hostTexture.getContext()) / 2);
            } else {
              binding.hostTexture.scrollTo(0, 0);
            }
          } else if (LiveStateManager.getInstance().isLiveRoomWithGamesV2Mode()) {
            if (!LiveStateManager.getInstance().isSoftKeyBoardShown()) {
              binding.hostTexture.scrollTo(0,
                Util.getPxFromDp(18) + DeviceInfoUtil.getScreenWidth(
                  binding.hostTexture.getContext()) / 2);
            } else {
              binding.hostTexture.scrollTo(0, 0);
            }
          } else {
            binding.hostTexture.scrollTo(0, 0);
          }
        }
        if (LiveStateManager.getInstance().isAudioLive()) {
          binding.audioViewContainer.setVisibility(View.VISIBLE);
          // In audio live, mode 3 outside both V2 layouts hides the loading cover and puts the
          // audio view into game mode; all other audio cases turn game mode off.
          if (mode == 3 && !LiveStateManager.getInstance()
            .isLiveRoomWithGoodsV2Mode() && !LiveStateManager.getInstance()
            .isLiveRoomWithGamesV2Mode()) {
            binding.loadingLayout.getRoot().setVisibility(View.GONE);
            getAudioView().setGameMode(true);
          } else {
            getAudioView().setGameMode(false);
          }
        } else if (mode == 3 && !LiveStateManager.getInstance()
          .isLiveRoomWithGoodsV2Mode() && !LiveStateManager.getInstance()
          .isLiveRoomWithGamesV2Mode()) {
          binding.loadingLayout.getRoot().setVisibility(View.GONE);
        } else {
          // Ordinary video: the texture is shown with square corners and the audio view is hidden.
          binding.audioViewContainer.setVisibility(View.GONE);
          binding.hostTexture.setVisibility(View.VISIBLE);
          ViewRoundHelper.setRoundCorner(binding.hostTexture, Util.getPxFromDp(0));
          binding.loadingLayout.videoLoadingBall.setVisibility(View.INVISIBLE);
          if (streamInfo.isPlaying()) {
            binding.loadingLayout.videoLoadingBall.setVisibility(View.INVISIBLE);
            binding.loadingLayout.videoLoadingBall.stopAnimation();
            // The fade starts only when none is running and the cover is visible, so repeated
            // binds while playing do not restart it.
            if (coverFadeOut == null || !coverFadeOut.isRunning()) {
              if (binding.loadingLayout.getRoot().getVisibility() == View.VISIBLE) {
                coverFadeOut = Util.disappearWithAlpha(300, binding.loadingLayout.getRoot(), new Animator.AnimatorListener() {
                  @Override
                  public void onAnimationStart(Animator animation) {
                  }

                  @Override
                  public void onAnimationEnd(Animator animation) {
                    // At the end of the fade the cover is hidden and its alpha reset to 1, so it
                    // is opaque when shown again. The cover image and its cached URL tag are
                    // cleared, so the next non-playing bind reloads the image.
                    binding.loadingLayout.getRoot().setVisibility(View.INVISIBLE);
                    binding.loadingLayout.getRoot().setAlpha(1.0f);
                    FrescoProxy.clearImage(binding.loadingLayout.videoLoadingImageBg);
                    binding.loadingLayout.videoLoadingImageBg.setTag(null);
                    coverFadeOut = null;
                  }

                  @Override
                  public void onAnimationCancel(Animator animation) {
                    if (binding.loadingLayout != null) {
                      binding.loadingLayout.getRoot().setAlpha(1.0f);
                    }
                  }

                  @Override
                  public void onAnimationRepeat(Animator animation) {
                  }
                });
              }
            }
          } else {
            // Playback stopped: a fade that is still running is cancelled, so it cannot hide the
            // cover that is about to be shown.
            if (coverFadeOut != null && coverFadeOut.isRunning()) {
              coverFadeOut.cancel();
              coverFadeOut = null;
              binding.loadingLayout.getRoot().setAlpha(1.0f);
            }
            binding.loadingLayout.getRoot().setVisibility(View.VISIBLE);
            binding.loadingLayout.videoLoadingImageBg.setVisibility(View.VISIBLE);
            // The tag caches the last loaded background URL, so the cover image is reloaded only
            // when that URL changes.
            Object tag = binding.loadingLayout.videoLoadingImageBg.getTag();
            String bgUrl = streamInfo.getBackgroundRes();
            if (tag == null || !tag.equals(bgUrl)) {
              FrescoProxy.displayResizeImage(binding.loadingLayout.videoLoadingImageBg,
                FetchPhotoSizeUtil.buildProperSize(bgUrl, 360), 200.0f, 200.0f, 1);
            }
            binding.loadingLayout.videoLoadingImageBg.setTag(bgUrl);

            // The leaving layout ends up invisible in all three branches; the audio and leaving
            // cases also stop the loading ball.
            if (streamInfo.isPlayingAudio()) {
              binding.loadingLayout.videoLoadingBall.setVisibility(View.INVISIBLE);
              binding.loadingLayout.videoLoadingBall.stopAnimation();
              binding.loadingLayout.videoLeavingLayout.setVisibility(View.INVISIBLE);
            } else if (streamInfo.isLeaving()) {
              binding.loadingLayout.videoLoadingBall.setVisibility(View.INVISIBLE);
              binding.loadingLayout.videoLoadingBall.stopAnimation();
              binding.loadingLayout.videoLeavingLayout.setVisibility(View.INVISIBLE);
            } else {
              binding.loadingLayout.videoLeavingLayout.setVisibility(View.INVISIBLE);
            }
            // Reached only in mode 3 inside a V2 layout, because the branch above handles mode 3
            // outside them; the whole host window and its texture are hidden.
            if (mode == 3) {
              binding.getRoot().setVisibility(View.GONE);
              binding.hostTexture.setVisibility(View.GONE);
            }
          }
        }
      }

      @Override
      public TextureView getTextureView() {
        return binding.hostTexture;
      }

      @Override
      public DuoLiveMatchContract.View getDuoLiveMatchView() {
        // Inflated from its stub once and cached. After inflation the stub has no parent, so null
        // is returned if the stub is gone and nothing was cached.
        if (duoLiveView != null) {
          return duoLiveView;
        }
        if (binding.duoliveMatchStub != null && binding.duoliveMatchStub.getParent() != null) {
          dualLiveMatchBinding = DuoliveMatchLayoutBinding.bind(binding.duoliveMatchStub.inflate());
          duoLiveView = dualLiveMatchBinding.getRoot();
        }
        return duoLiveView;
      }

      @Override
      public PKMatchContract.View getPKMatchView() {
        // Inflated from its stub on the first call and cached. Unlike the duo view, the stub's
        // parent is not checked.
        if (pkView != null) {
          return pkView;
        }
        pkMatchBinding = PkMatchLayoutBinding.bind(binding.pkStub.inflate());
        pkView = pkMatchBinding.getRoot();
        return pkView;
      }
    }

    class ZegoGuestViewHolder extends ZegoViewHolder {

      private GuestVideoViewBinding binding;

      /**
       * Every control forwards the bound data only when both the listener and the data are
       * non-null; after destroy clears the listener, clicks do nothing.
       */
      public ZegoGuestViewHolder(View itemView) {
        super(itemView);
        binding = GuestVideoViewBinding.bind(itemView);
        // round corner video view
        ViewRoundHelper.setRoundCorner(binding.videoLayout, Util.getPxFromDp(15));

        UIUtil.bindClickOn(binding.guestTextureView, v -> {
          if (actionListener != null) {
            if (data != null) {
              actionListener.onGuestVideoViewClick(data);
            }
          }
        });
        UIUtil.bindClickOn(binding.guestClose, v -> {
          if (actionListener != null) {
            if (data != null) {
              actionListener.onGuestCloseClick(data);
            }
          }
        });
        UIUtil.bindClickOn(binding.minimumIcon, v -> {
          if (actionListener != null) {
            if (data != null) {
              actionListener.onMinimumClick(data);
            }
          }
        });

        // After notifying the presenter, the window immediately reloads the avatar or texture and
        // the icon from CameraSettings as it stands at that moment.
        UIUtil.bindClickOn(binding.cameraIcon, v -> {
          if (actionListener != null) {
            if (data != null) {
              actionListener.onCameraIconClick(data);
              setStreamUi(data);
              setCameraUI();
            }
          }
        });

        // A tap on the avatar acts the same as a tap on the video.
        UIUtil.bindClickOn(binding.guestAvatar, v -> {
          if (actionListener != null) {
            if (data != null) {
              actionListener.onGuestVideoViewClick(data);
            }
          }
        });
      }

      private void setCameraUI() {
        binding.cameraIcon.setImageResource(CameraSettings.getInstance().isEnable()
          ? R.drawable.ic_on_camera_live_guestvideo
          : R.drawable.ic_off_camera_live_guestvideo);
      }

      /**
       * With the camera on, the avatars are cleared and hidden and the texture is shown; with it
       * off, the avatar and its blurred background replace the texture.
       */
      private void setStreamUi(StreamInfo data) {
        if (CameraSettings.getInstance().isEnable()) {
          FrescoProxy.clearImage(binding.guestAvatar);
          FrescoProxy.clearImage(binding.guestAvatarBg);
          binding.guestAvatarBg.setVisibility(View.GONE);
          binding.guestAvatar.setVisibility(View.GONE);
          binding.guestTextureView.setVisibility(View.VISIBLE);
        } else {
          FrescoProxy.displayResizeImage(binding.guestAvatar, data.getAvatar());
          FrescoProxy.displayResizeBlurImage(binding.guestAvatarBg, data.getAvatar(), 100.0f, 100.0f, 1);
          binding.guestAvatarBg.setVisibility(View.VISIBLE);
          binding.guestAvatar.setVisibility(View.VISIBLE);
          binding.guestTextureView.setVisibility(View.GONE);
        }
      }

      @Override
      public boolean isMinimum() {
        // A window with no data never counts as minimized.
        return data != null && data.isMinimumInGameMode();
      }

      @Override
      public PKMatchContract.View getPKMatchView() {
        return null;
      }

      @Override
      public DuoLiveMatchContract.View getDuoLiveMatchView() {
        return null;
      }

      @Override
      public AudioViewContract.View getAudioView() {
        return null;
      }

      @Override
      public TextureView getTextureView() {
        return binding.guestTextureView;
      }

      @Override
      public void updateGuestTextureView(boolean hasVideo) {
        binding.getRoot().setVisibility(hasVideo ? View.VISIBLE : View.GONE);
      }

      @Override
      public void updateHostTextureView(boolean hasVideo) {
      }

      @Override
      public void updateVideoState(StreamInfo data) {
        bindData(data);
      }

      /**
       * streamInfo must not be null, because equals is called on it. Host status comes from
       * equality with the adapter's host data, not from the stream's host flag.
       */
      @Override
      public void bindData(StreamInfo streamInfo) {
        super.bindData(streamInfo);
        boolean isHost =
          streamInfo.equals(ZegoLiveAdapter.this.getHostData());
        // In audio live the video area is hidden and nothing else in the window is updated.
        if (LiveStateManager.getInstance().isAudioLive()) {
          binding.videoArea.setVisibility(View.GONE);
        } else {
          // Outside mode 3 the host's small window is hidden, because the host holder shows the
          // host.
          if (isHost && mode != 3) {
            binding.videoArea.setVisibility(View.GONE);
          } else {
            binding.videoArea.setVisibility(View.VISIBLE);
          }
          updateFrameEffect(binding.guestEffectFrame, streamInfo);
          // In modes 2, 4 and 7 the host's window is stripped of its close button, effect, video,
          // avatar and icons, and the rest of the method is skipped.
          if (isHost && (mode == 2 || mode == 4 || mode == 7)) {
            binding.guestClose.setVisibility(View.INVISIBLE);
            binding.guestEffectArea.setVisibility(View.GONE);
            binding.videoLayout.setVisibility(View.GONE);
            binding.guestAvatar.setVisibility(View.GONE);
            binding.minimumIcon.setVisibility(View.GONE);
            binding.cameraIcon.setVisibility(View.GONE);
          } else {
            binding.guestEffectArea.setVisibility(View.VISIBLE);
            binding.videoLayout.setVisibility(View.VISIBLE);
            // The close button appears only when the stream is not minimized and asks for it;
            // INVISIBLE keeps its space in the layout.
            binding.guestClose.setVisibility(
              !streamInfo.isMinimumInGameMode() && streamInfo.isShowClose() ? View.VISIBLE
                : View.INVISIBLE);
            // The minimize icon is hidden for the host and for a window that is already minimized.
            binding.minimumIcon.setVisibility(isHost || streamInfo.isMinimumInGameMode() ? View.GONE
              : View.VISIBLE);
            binding.guestFollowGuideLayout.followGuideLayout.show(streamInfo, mode);
            //change size mode
            ViewGroup.LayoutParams params = binding.videoLayout.getLayoutParams();
            FrameLayout.LayoutParams videoLayoutParams = (FrameLayout.LayoutParams) params;
            int normalSize = videoSizeMinimum;
            int nomalSize = videoSizeNormal;
            if (mode == 3) {
              nomalSize =
                GuestSizeHelper.calculateNormalSize((Activity) binding.videoLayout.getContext(),
                  videoSizeNormal);
              normalSize =
                GuestSizeHelper.calculateMiniSize((Activity) binding.videoLayout.getContext(),
                  videoSizeMinimum);
            }
            if (streamInfo.isMinimumInGameMode() && !isHost) {
              if (videoLayoutParams.width != normalSize) {
                videoLayoutParams.width = normalSize;
                videoLayoutParams.height = normalSize;
                binding.videoLayout.requestLayout();
              }
            } else {
              if (videoLayoutParams.width != nomalSize) {
                videoLayoutParams.width = nomalSize;
                videoLayoutParams.height = nomalSize;
                binding.videoLayout.requestLayout();
              }
            }

            // Without video the avatar is shown and, when minimized, given the minimized size;
            // only its params change here, with no layout request.
            if (streamInfo.isPlaying()) {
              binding.guestAvatar.setVisibility(View.GONE);
            } else {
              binding.guestAvatar.setVisibility(View.VISIBLE);
              FrameLayout.LayoutParams avatarParams =
                (FrameLayout.LayoutParams) binding.guestAvatar.getLayoutParams();
              if (streamInfo.isMinimumInGameMode() && avatarParams.width != normalSize) {
                avatarParams.width = normalSize;
                avatarParams.height = normalSize;
              }
            }
            // The icon image follows CameraSettings. The icon is hidden by default and re-shown
            // below only where a branch allows it.
            setCameraUI();
            binding.cameraIcon.setVisibility(View.GONE);

            // A minimized window with a stream ID that carries the host flag raises the
            // video-click callback during binding, which reaches the presenter through the
            // double-click guard.
            if (streamInfo.getStreamID() != null && streamInfo.isMinimumInGameMode()) {
              if (streamInfo.isHost()) {
                actionListener.onGuestVideoViewClick(streamInfo);
              }
            }

            if (streamInfo.isPlaying()) {
              binding.guestEffectArea.setVisibility(View.VISIBLE);
              binding.videoLayout.setVisibility(View.VISIBLE);
              binding.loadingLayout.setVisibility(View.INVISIBLE);
              binding.waterLoadingView.stopAnimation();
              FrescoProxy.clearImage(binding.guestAvatarBg);
              // While playing, the camera icon is shown only on the current user's own window, and
              // only when it is neither the host nor minimized.
              if (Configs.GetUserId() == streamInfo.getUid() && !isHost
                && !streamInfo.isMinimumInGameMode()) {
                binding.cameraIcon.setVisibility(View.VISIBLE);
              } else {
                binding.cameraIcon.setVisibility(View.GONE);
              }
            } else {
              // Audio-only streams stop the loading animation; streams that are still connecting
              // keep it running.
              if (streamInfo.isPlayingAudio()) {
                //audio status
                binding.waterLoadingView.stopAnimation();

              } else {
                binding.waterLoadingView.startAnimation();
              }
              binding.loadingLayout.setVisibility(View.VISIBLE);
              binding.guestAvatar.setVisibility(View.VISIBLE);
              binding.cameraIcon.setVisibility(View.VISIBLE);
              // A minimized window without video shows only its avatar: the effect, the video and
              // the camera icon are hidden.
              if (streamInfo.isMinimumInGameMode()) {
                binding.guestEffectArea.setVisibility(View.GONE);
                binding.videoLayout.setVisibility(View.GONE);
                binding.cameraIcon.setVisibility(View.GONE);
              }

              // A non-host using incognito gets the mystery avatar. Otherwise a non-empty avatar
              // URL loads the image and its blurred background, and with no URL both are cleared.
              if (!isHost && streamInfo.isOpenIncognitoPrivilege()) {
                FrescoProxy.displayImageRes(binding.guestAvatar,
                  R.drawable.img_mystery_person_m);
                FrescoProxy.displayResizeBlurRes(binding.guestAvatarBg,
                  R.drawable.img_mystery_person_m, 100.0f, 100.0f, 1);
              } else if (!TextUtils.isEmpty(streamInfo.getAvatar())) {
                FrescoProxy.displayResizeImage(binding.guestAvatar, streamInfo.getAvatar());
                FrescoProxy.displayResizeBlurImage(binding.guestAvatarBg, streamInfo.getAvatar(),
                  100.0f, 100.0f, 1);
              } else {
                FrescoProxy.clearImage(binding.guestAvatar);
                FrescoProxy.clearImage(binding.guestAvatarBg);
              }

              // only the current user's own window keeps its camera icon state
              if (Configs.GetUserId() != streamInfo.getUid() || isHost) {
                binding.cameraIcon.setVisibility(View.GONE);
              }
            }
          }
        }
      }
    }
  }
}
