/*
 * Renders an audio room screen. It binds to a layout binding, fills a four-column grid of mic
 * seats from AudioStreamInfo lists, fades in static and animated backgrounds, and switches between
 * the normal layout and a mini audio view. The presenter pushes state in through update,
 * showMicsUI, setGameMode and the photo-wall methods. Seat taps flow back out from AudioAdapter
 * through OperateMicListener to this class and on to the presenter. bindView must run before the
 * other view methods, because it creates the binding, seat list and adapter they use.
 */
package fentario.mchatcore.ui.activity.video.audio;

import android.animation.Animator;
import android.content.Context;
import android.graphics.drawable.Animatable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.GridLayoutManager;

import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.image.ImageInfo;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

import fentario.mchatcore.firebase.database.entity.GuestAudioFrameBean;
import fentario.mchatcore.imageloader.FrescoProxy;
import fentario.mchatcore.net.websocket.chat.TopFanMsg;
import fentario.mchatcore.ui.activity.video.audio.listener.MiniAudioListener;
import fentario.mchatcore.ui.activity.video.audio.listener.OperateMicListener;
import fentario.mchatcore.ui.activity.video.audio.mini.MiniAudioContract;
import fentario.mchatcore.ui.activity.video.audio.mini.MiniAudioViewImpl;
import fentario.mchatcore.ui.activity.video.watcher.photowall.PhotoWallLayout;
import fentario.mchatcore.ui.widget.WaterLoadView;
import fentario.mchatcore.util.Util;
import fentario.rings.R;
import fentario.rings.databinding.AudioRoomLayoutBinding;

public class AudioViewImpl implements AudioViewContract.View, MiniAudioListener, OperateMicListener {
    private Context context;
    private AudioRoomLayoutBinding binding;

    private MiniAudioContract.View miniAudioViewImpl;
    private AudioViewContract.Presenter audioPresenter;
    /**
     * Backing list handed to AudioAdapter; update refills this same instance in place so the
     * adapter keeps seeing it.
     */
    private List<AudioStreamInfo> audioStreamInfos;
    private AudioAdapter audioAdapter;

    public AudioViewImpl(Context context) {
        this.context = context;

        // Starts GuestAudioFrameBean's image prefetch as soon as the view is constructed, before
        // any layout is bound.
        GuestAudioFrameBean.prefetchImages();
    }

    @Override
    public void setPresenter(AudioViewContract.Presenter presenter) {
        this.audioPresenter = presenter;
    }

    @Override
    public void bindView(View view) {
        // A container view already holds its binding, so that binding is reused; any other view is
        // bound directly to the audio room layout.
        if (view instanceof AudioViewContainer) {
            this.binding = ((AudioViewContainer) view).getBinding();
        } else {
            this.binding = AudioRoomLayoutBinding.bind(view);
        }
        // The mini view is created only once, so repeated bindView calls keep the same instance,
        // while the seat list and adapter below are rebuilt on every call.
        if (null == miniAudioViewImpl) {
            miniAudioViewImpl = new MiniAudioViewImpl(binding.audioMiniContainer.getContext());
            miniAudioViewImpl.bindView(binding.audioMiniContainer);
            miniAudioViewImpl.setMiniAudioListener(this);
        }
        audioStreamInfos = new ArrayList<>(8);
        audioAdapter = new AudioAdapter(context, R.layout.live_mic_item, audioStreamInfos);
        audioAdapter.setOperateMicListener(this);
        // With four columns, seats at positions 0 to 3 fill the first row and 4 to 7 the second.
        binding.micsRecyclerview.setLayoutManager(new GridLayoutManager(context, 4));
        binding.micsRecyclerview.setAdapter(audioAdapter);
    }

    @Override
    public void displayAudioBg(String url) {
        // The static background is loaded first and the dynamic layer hidden, then the static
        // image fades in; it is made visible when the fade starts.
        FrescoProxy.autoPlayAnimation(binding.audioBg, url);
        binding.audioDynBg.setVisibility(View.GONE);
        Util.showWithAlpha(300, binding.audioBg, new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                binding.audioBg.setVisibility(View.VISIBLE);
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

    }

    @Override
    public void displayDynAudioBg(String url) {
        // The dynamic layer is hidden up front, so an empty URL leaves it hidden and the static
        // background untouched.
        binding.audioDynBg.setVisibility(View.GONE);
        if (!TextUtils.isEmpty(url)) {
            Util.showWithAlpha(300, binding.audioDynBg, new Animator.AnimatorListener() {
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
            // Once the dynamic image's final image is set, the same URL is also loaded into the
            // static background beneath it; a failed load changes nothing further.
            FrescoProxy.autoPlayAnimation(binding.audioDynBg, url, new BaseControllerListener<ImageInfo>() {
                @Override
                public void onFinalImageSet(String id, ImageInfo imageInfo, Animatable animatable) {
                    FrescoProxy.autoPlayAnimation(binding.audioBg, url);
                }

                @Override
                public void onFailure(String id, Throwable throwable) {
                }
            });
        }
    }

    @Override
    public MiniAudioContract.View getMiniAudioView() {
        return miniAudioViewImpl;
    }

    @Override
    public void update(List<AudioStreamInfo> list) {
        // Copies into the adapter's own list rather than swapping references; an empty input
        // clears every seat.
        audioStreamInfos.clear();
        audioStreamInfos.addAll(list);
        audioAdapter.notifyDataSetChanged();
    }

    @Override
    public void onRescaleClick(View view) {
    }

    @Override
    public void onMicClick(View view, AudioStreamInfo audioStreamInfo) {
        // Seat taps reach here from AudioAdapter; setPresenter must have been called first, since
        // the presenter is used without a check.
        audioPresenter.onMicClick(audioStreamInfo);
    }

    @Override
    public void showMicsUI(boolean isShow) {
        // Showing fades the grid in; hiding is immediate, without animation.
        if (isShow) {
            Util.showWithAlpha(300, binding.micsRecyclerview, new Animator.AnimatorListener() {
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
            binding.micsRecyclerview.setVisibility(View.GONE);
        }
    }

    @Override
    public void setGameMode(boolean gameMode) {
        // The two containers are exclusive: game mode shows only the mini audio view, otherwise
        // only the normal layout.
        binding.normalContainer.setVisibility(gameMode ? View.GONE : View.VISIBLE);
        binding.audioMiniContainer.setVisibility(gameMode ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onTopFansChanged(TopFanMsg topFanMsg) {
        PhotoWallLayout audioPhotoWall = binding.audioPhotoWall;
        // Skipped when the bound layout has no photo wall; resetPhotoWallStatus uses the same
        // check.
        if (audioPhotoWall != null) {
            audioPhotoWall.setTopFans(topFanMsg.getTopfans());
        }
    }

    @Override
    public void resetPhotoWallStatus(boolean isBan) {
        PhotoWallLayout audioPhotoWall = binding.audioPhotoWall;
        if (audioPhotoWall != null) {
            audioPhotoWall.reset(isBan);
        }
    }

    /**
     * Binds each AudioStreamInfo to a seat cell, and passes a tap on that cell to
     * operateMicListener together with the seat's info.
     */
    protected static class AudioAdapter extends CommonAdapter<AudioStreamInfo> {
        private OperateMicListener operateMicListener;

        public AudioAdapter(Context context, int layoutId, List<AudioStreamInfo> datas) {
            super(context, layoutId, datas);
        }

        @Override
        protected void convert(ViewHolder holder, AudioStreamInfo audioStreamInfo, int position) {
            // Every cell is first reset to a default state (no mask, icon shown, avatar hidden,
            // animation stopped, frame hidden), because recycled holders still carry the previous
            // seat's state. The branches below then change only what their state needs.
            View layout = holder.getView(R.id.mic_layout);
            View content = holder.getView(R.id.mic_content);
            View mask = holder.getView(R.id.mask);
            WaterLoadView anim = holder.getView(R.id.mic_anim);
            ImageView icon = holder.getView(R.id.mic_icon);
            SimpleDraweeView avatar = holder.getView(R.id.mic_avatar);
            SimpleDraweeView micEffect = holder.getView(R.id.mic_effect_frame);
            // The locked background depends only on isLocked, whichever state branch below runs.
            content.setBackgroundResource(audioStreamInfo.isLocked() ? R.drawable.shape_mic_locked_bg
                    : R.drawable.shape_mic_normal);
            anim.setFlickerColor("#ffffff");
            // The listener is read at click time, so setOperateMicListener must have been called
            // before a tap.
            layout.setOnClickListener(view -> operateMicListener.onMicClick(view, audioStreamInfo));
            mask.setVisibility(View.GONE);
            icon.setVisibility(View.VISIBLE);
            avatar.setVisibility(View.GONE);
            anim.stopAnimation();
            // updateFrameEffect loads or clears the frame image, and the next line hides it again;
            // only the connected and mute branches show it again, for non-incognito users.
            updateFrameEffect(micEffect, audioStreamInfo);
            micEffect.setVisibility(View.GONE);

            // States are tested in the order idle, connected, locked, mute, and the first true one
            // decides the cell; a seat that is both connected and locked is drawn as connected.
            if (audioStreamInfo.isIdle()) {
                icon.setImageResource(R.drawable.ic_audio_normal);
                FrescoProxy.clearImage(avatar);
            } else if (audioStreamInfo.isConnected()) {
                icon.setVisibility(View.GONE);
                avatar.setVisibility(View.VISIBLE);
                // Incognito users get a fixed placeholder avatar and no frame effect.
                if (audioStreamInfo.isOpenIncognitoPrivilege()) {
                    FrescoProxy.displayImageRes(avatar, R.drawable.img_mystery_person_m);
                    micEffect.setVisibility(View.GONE);

                } else {
                    FrescoProxy.displayImage(avatar, audioStreamInfo.getAvatar());
                    micEffect.setVisibility(View.VISIBLE);
                }
                // The wave animation was stopped during the reset, so only a connected seat with
                // sound on animates.
                if (audioStreamInfo.isSoundOn()) {
                    anim.startAnimation();
                }
            } else if (audioStreamInfo.isLocked()) {
                icon.setImageResource(R.drawable.ic_lock_live_normal);
                FrescoProxy.clearImage(avatar);
            } else if (audioStreamInfo.isMute()) {
                // A muted seat keeps the icon visible from the reset, now set to the mute image,
                // over the masked avatar.
                mask.setVisibility(View.VISIBLE);
                avatar.setVisibility(View.VISIBLE);
                if (audioStreamInfo.isOpenIncognitoPrivilege()) {
                    FrescoProxy.displayImageRes(avatar, R.drawable.img_mystery_person_m);
                    micEffect.setVisibility(View.GONE);

                } else {
                    FrescoProxy.displayImage(avatar, audioStreamInfo.getAvatar());
                    micEffect.setVisibility(View.VISIBLE);
                }
                icon.setImageResource(R.drawable.ic_mute_live);
            }
        }

        public void setOperateMicListener(OperateMicListener operateMicListener) {
            this.operateMicListener = operateMicListener;
        }

        private void updateFrameEffect(SimpleDraweeView micEffect, AudioStreamInfo info) {
            if (info == null || micEffect == null) {
                return;
            }
            String micEffectUrl =info.getMicEffect();
            boolean frameUrlIsEmpty = TextUtils.isEmpty(micEffectUrl);
            boolean isOpenIncognito = info.isOpenIncognitoPrivilege();
            // The frame is visible only when the effect URL is non-empty and the user is not
            // incognito; with a URL set but incognito on, it is hidden and its image cleared.
            micEffect.setVisibility(!frameUrlIsEmpty && !isOpenIncognito ? View.VISIBLE : View.GONE);
            if (micEffect.getVisibility() == View.VISIBLE) {
                FrescoProxy.autoPlayAnimation(micEffect, micEffectUrl);
            } else {
                FrescoProxy.clearImage(micEffect);
            }
        }
    }
}
