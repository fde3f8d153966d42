/*
 * Binds the live room's bottom menu widgets through the broadcaster layout binding and forwards
 * taps to a LiveBottomMenuPresenter, which drives the view back through the contract methods.
 * Methods that touch widgets read binding, so bindView must run before them. The menu switches
 * between a collapsed row of action buttons and an expanded chat input box. viewForHost decides
 * whether the game center and its red dot can appear and whether host chat-input events are posted
 * on EventBus. A 15-second RxJava timer ends one flicker of the more button, and onActivityDestroy
 * disposes that timer.
 */
package fentario.mchatcore.ui.activity.video.host.tinyWidget.bottommenu;

import android.app.Activity;
import android.os.SystemClock;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.disposables.Disposable;

import java.util.concurrent.TimeUnit;

import fentario.mchatcore.event.EBLiveEvent;
import fentario.mchatcore.firebase.database.entity.PKSettingConfigBean;
import fentario.mchatcore.imageloader.FrescoProxy;
import fentario.mchatcore.logic.session.FeatureGate;
import fentario.mchatcore.net.retrofit.BaseHttpObserver;
import fentario.mchatcore.ui.BaseActivity;
import fentario.mchatcore.ui.activity.video.player.LiveStateManager;
import fentario.mchatcore.util.LiveTypeUtil;
import fentario.mchatcore.util.UIUtil;
import fentario.mchatcore.util.Util;
import fentario.mchatcore.util.sp.SharePrefsManager;
import fentario.rings.R;
import fentario.rings.databinding.ActivityBroadcasterBinding;

import org.greenrobot.eventbus.EventBus;

public class LiveBottomMenuViewImp implements LiveBottomMenuContract.View
{
    private ActivityBroadcasterBinding binding;
    private LiveBottomMenuPresenter presenter;
    private Activity activity;
    /**
     * Gates the game center icon, its red dot and the HostInputChat events posted when chat input
     * opens or closes.
     */
    private boolean viewForHost;
    /**
     * Read only in bindView; flickerMoreMenu takes its own liveType parameter, which hides this
     * field inside that method.
     */
    private int liveType;

    /**
     * Set only by the liveType 1 branch of flickerMoreMenu and disposed in onActivityDestroy.
     */
    private Disposable flickerStopTimer;

    @Override
    public void setPresenter(LiveBottomMenuContract.Presenter presenter) {
        // The cast ties this view to the concrete presenter; passing any other Contract.Presenter
        // implementation throws ClassCastException. Until this runs, presenter is null, which is
        // why the click handlers below check it.
        this.presenter = (LiveBottomMenuPresenter) presenter;
    }

    public LiveBottomMenuViewImp(Activity activity, boolean viewForHost, int liveType)
    {
        this.activity = activity;
        this.viewForHost = viewForHost;
        this.liveType = liveType;
    }

    @Override
    public void bindView(View view)
    {
        // Every widget below is reached through tinyWidgetInclude.inputActionLayout of this
        // binding.
        binding = ActivityBroadcasterBinding.bind(view);

        // chat
        binding.tinyWidgetInclude.inputActionLayout.inputNormalInputChats.setText(Util.getText(R.string.edit_msg_enable_hint));
        binding.tinyWidgetInclude.inputActionLayout.chatInputBox.setHint(Util.getText(R.string.edit_msg_enable_hint));
        binding.tinyWidgetInclude.inputActionLayout.chatInputBox.setInputType(InputType.TYPE_CLASS_TEXT| InputType.TYPE_TEXT_FLAG_CAP_SENTENCES| InputType.TYPE_TEXT_FLAG_AUTO_CORRECT);
        // The no-extract and no-fullscreen flags keep the IME from replacing the screen with its
        // own full-screen editor. IME_ACTION_SEND gives the enter key a send action, which the
        // listener below catches.
        binding.tinyWidgetInclude.inputActionLayout.chatInputBox.setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI|EditorInfo.IME_FLAG_NO_FULLSCREEN|EditorInfo.IME_ACTION_SEND);
        binding.tinyWidgetInclude.inputActionLayout.chatInputBox.setOnEditorActionListener((TextView v, int actionId, KeyEvent event) ->
        {
            // Returning true consumes the send action. Other actions return false and get the
            // default handling. The text is passed as typed, including an empty string.
            if (actionId == EditorInfo.IME_ACTION_SEND) {
                presenter.sendMessage(binding.tinyWidgetInclude.inputActionLayout.chatInputBox.getText().toString());
                return true;
            }
            return false;
        });

        binding.tinyWidgetInclude.inputActionLayout.chatInputBox.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The hint only shows when the box is empty, so its colour is refreshed just then:
                // m1 if the bullet checkbox is checked, t3 otherwise.
                if (s.length() <= 0)
                {
                    int hintColor = binding.tinyWidgetInclude.inputActionLayout.chatBulletCheckbox.isChecked() ? Util.getColor(R.color.m1) : Util.getColor(R.color.t3);
                    binding.tinyWidgetInclude.inputActionLayout.chatInputBox.setHintTextColor(hintColor);
                }
            }
        });

        binding.tinyWidgetInclude.inputActionLayout.chatBulletCheckbox.setChecked(false);

        // These three buttons start unclickable; setMoreBtnClickable later makes all three
        // clickable.
        binding.tinyWidgetInclude.inputActionLayout.moreBtn.setClickable(false);
        binding.tinyWidgetInclude.inputActionLayout.imgGameCenter.setClickable(false);
        binding.tinyWidgetInclude.inputActionLayout.imgPk.setClickable(false);

        // The game center only appears for the host view outside goods V2 mode; showGameCenter
        // also applies viewForHost itself.
        showGameCenter(viewForHost && !LiveStateManager.getInstance().isLiveRoomWithGoodsV2Mode());
        this.binding.tinyWidgetInclude.inputActionLayout.imgPk.setVisibility(PKSettingConfigBean.isPKVisible() ? View.VISIBLE : View.GONE);

        binding.tinyWidgetInclude.inputActionLayout.gameRedDot.setVisibility(viewForHost && !LiveStateManager.getInstance().isLiveRoomWithGoodsV2Mode() ? View.VISIBLE : View.GONE);

        // The mute toggle appears only for the ladies live type.
        binding.tinyWidgetInclude.inputActionLayout.inputVoice.setVisibility(LiveTypeUtil.isLadiesLiveType(liveType) ? View.VISIBLE : View.GONE);

        // native close, live should expand  inputNormalInputChats
        UIUtil.bindClickOn(binding.tinyWidgetInclude.inputActionLayout.inputNormalCloseIcon, (v) -> {

            if (presenter != null) {
                presenter.tryClose();
            }
        });

        binding.tinyWidgetInclude.inputActionLayout.inputNormalInputChats.setOnClickListener((v)->
        {
            // The block runs only when requireLogin allows it. It expands the chat input before
            // telling the presenter. It returns null because the callback type must return a
            // value.
            FeatureGate.requireLogin(activity, FeatureGate.Feature.SEND_MESSAGE_IN_LIVE, () -> {
                setInputChatExpandedMode();
                if (presenter != null)
                {
                    presenter.onTabChatMenu();
                }
                return null;
            });
        });

        binding.tinyWidgetInclude.inputActionLayout.specialGift.setOnClickListener((v)->{
        });

        binding.tinyWidgetInclude.inputActionLayout.moreBtn.setOnClickListener((v)->{
            FeatureGate.requireLogin(activity, FeatureGate.Feature.LIVE_MORE_BTN, () -> {

                if(presenter != null){
                    // The tapped view is passed on, so the presenter receives the more button
                    // itself.
                    presenter.onTabMoreMenu(v);
                }
                return null;
            });

        });

        binding.tinyWidgetInclude.inputActionLayout.inputVoice.setOnClickListener((v)->{
            if (presenter != null)
            {
                presenter.onTrapMute();
            }
        });

        binding.tinyWidgetInclude.inputActionLayout.imgPk.setOnClickListener((v)->{
            if (presenter != null)
            {
                presenter.onTrapPK();
            }
        });

        binding.tinyWidgetInclude.inputActionLayout.imgGameCenter.setOnClickListener((v)->{
            // Tapping the game center hides its red dot for the rest of this binding; only
            // bindView or showGameCenter change it again.
            if(binding.tinyWidgetInclude.inputActionLayout.gameRedDot != null){
                binding.tinyWidgetInclude.inputActionLayout.gameRedDot.setVisibility(View.GONE);
            }
            if(presenter != null){
                presenter.onTapGameCenter();
            }
        });
    }

    @Override
    public void clearInputText() {
        // Clearing the Editable in place fires the TextWatcher with length 0, which recolours the
        // hint.
        binding.tinyWidgetInclude.inputActionLayout.chatInputBox.getText().clear();
    }

    @Override
    public void flickerMoreMenu(boolean show, int liveType)
    {
        // The liveType parameter picks the branch. Types 0 and 2 start the flicker with no timer,
        // so it runs until flickerMoreMenu(false). Type 1 also writes false to a
        // shared-preferences flag and schedules a hide after 15 seconds. Other values do nothing.
        if (show) {
            switch (liveType)
            {
                case 1:
                    binding.tinyWidgetInclude.inputActionLayout.flickerMoreBtn.setVisibility(View.VISIBLE);
                    binding.tinyWidgetInclude.inputActionLayout.flickerMoreBtn.startAnimation();
                    SharePrefsManager.with(activity).setBool("KEY_SHOW_ONLINE_MATCH_TIP", false);
                    // Calling this again replaces flickerStopTimer without disposing the earlier
                    // timer, so both timers fire.
                    flickerStopTimer = Observable
                            .timer(15, TimeUnit.SECONDS)
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribeWith(new BaseHttpObserver<Long>(){
                                @Override
                                public void onNext(Long aLong) {
                                    super.onNext(aLong);
                                    //倒计时结束，清空恢复标识
                                    BottomMenuFlickerManager.getInstance().setFlickerDuoLiveMenu(false);
                                    // The timer first clears the duo-live flicker flag. It then
                                    // hides the button only if BottomMenuFlickerManager reports no
                                    // other flicker still pending, so another pending reason keeps
                                    // the button animating.
                                    if (!BottomMenuFlickerManager.getInstance().isMoreMenuFicker())
                                    {
                                        if(binding.tinyWidgetInclude.inputActionLayout.flickerMoreBtn != null){
                                            binding.tinyWidgetInclude.inputActionLayout.flickerMoreBtn.stopAnimation();
                                            binding.tinyWidgetInclude.inputActionLayout.flickerMoreBtn.setVisibility(View.GONE);
                                        }
                                    }
                                }
                            });
                    break;
                case 0:
                    binding.tinyWidgetInclude.inputActionLayout.flickerMoreBtn.setVisibility(View.VISIBLE);
                    binding.tinyWidgetInclude.inputActionLayout.flickerMoreBtn.startAnimation();
                    break;
                case 2:
                    binding.tinyWidgetInclude.inputActionLayout.flickerMoreBtn.setVisibility(View.VISIBLE);
                    binding.tinyWidgetInclude.inputActionLayout.flickerMoreBtn.startAnimation();
                    break;
                default:
                    break;
            }
        }
        else
        {
            // Hiding stops the animation and clears the duo-live, guest and playground flicker
            // flags together, whichever branch started the flicker.
            binding.tinyWidgetInclude.inputActionLayout.flickerMoreBtn.setVisibility(View.GONE);
            binding.tinyWidgetInclude.inputActionLayout.flickerMoreBtn.stopAnimation();
            BottomMenuFlickerManager.getInstance().setFlickerDuoLiveMenu(false);
            BottomMenuFlickerManager.getInstance().setFlickerGuestMenu(false);
            BottomMenuFlickerManager.getInstance().setFlickerPlayGroundMenu(false);
        }
    }

    @Override
    public void onActivityDestroy() {
        // Disposing stops a pending timer callback from touching the views after the activity is
        // gone.
        Util.disposable(flickerStopTimer);
    }

    @Override
    public void setInputChatCollapseMode() {
        ((BaseActivity) activity).setHideKeyboardWhenTouch(false);
        // Collapsing restores the button row and clears the input, so a half-typed message is
        // discarded. It turns off hide-keyboard-on-touch, which expanding had turned on.
        binding.tinyWidgetInclude.inputActionLayout.bottomMenuForHost.setVisibility(View.VISIBLE);
        binding.tinyWidgetInclude.inputActionLayout.expanedChatInputLayout.setVisibility(View.GONE);
        clearInputText();
        // notify that the host left chat input
        if (viewForHost) {
            EventBus.getDefault().post(new EBLiveEvent.HostInputChat(false));
        }
    }

    @Override
    public void setInputChatExpandedMode()
    {
        binding.tinyWidgetInclude.inputActionLayout.bottomMenuForHost.setVisibility(View.GONE);
        binding.tinyWidgetInclude.inputActionLayout.expanedChatInputLayout.setVisibility(View.VISIBLE);
        // The bullet checkbox stays hidden while typing, so the hint colour logic sees whatever
        // checked state it had.
        binding.tinyWidgetInclude.inputActionLayout.chatBulletCheckbox.setVisibility(View.GONE);
        ((BaseActivity) activity).setHideKeyboardWhenTouch(true);
        // focus, trigger keyboard
        binding.tinyWidgetInclude.inputActionLayout.chatInputBox.requestFocus();
        // post runs after layout, so the measured width and height are set. A synthetic
        // ACTION_DOWN and ACTION_UP at the box's bottom-right corner act as a tap, which makes the
        // EditText open the soft keyboard. The isFinishing check skips this when the activity is
        // closing.
        binding.tinyWidgetInclude.inputActionLayout.chatInputBox.post(() ->
        {
            if (activity.isFinishing()) { return; }
            float x = binding.tinyWidgetInclude.inputActionLayout.chatInputBox.getMeasuredWidth();
            float y = binding.tinyWidgetInclude.inputActionLayout.chatInputBox.getMeasuredHeight();

            binding.tinyWidgetInclude.inputActionLayout.chatInputBox.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, x, y, 0));
            binding.tinyWidgetInclude.inputActionLayout.chatInputBox.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
        });
        // Runs 300 ms later, after the synthetic tap has placed the cursor, and moves the cursor
        // to the end of any existing text.
        binding.tinyWidgetInclude.inputActionLayout.chatInputBox.postDelayed(() ->{
            if(!activity.isFinishing())
            {
                if (binding.tinyWidgetInclude.inputActionLayout.chatInputBox != null) {
                    binding.tinyWidgetInclude.inputActionLayout.chatInputBox.setSelection(binding.tinyWidgetInclude.inputActionLayout.chatInputBox.getText().toString().length());
                }
            }
        }, 300);

        // notify that the host entered chat input
        if (viewForHost) {
            EventBus.getDefault().post(new EBLiveEvent.HostInputChat(true));
        }
    }

    @Override
    public void setMoreBtnClickable(boolean canClick) {
        binding.tinyWidgetInclude.inputActionLayout.moreBtn.setClickable(true);
        binding.tinyWidgetInclude.inputActionLayout.imgGameCenter.setClickable(true);
        binding.tinyWidgetInclude.inputActionLayout.imgPk.setClickable(true);
    }

    @Override
    public void setVisible(boolean visible) {
        // Hides the whole input action layout, both the collapsed row and the expanded chat input.
        binding.tinyWidgetInclude.inputActionLayout.getRoot().setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showGameCenter(boolean show) {
        if (binding.tinyWidgetInclude.inputActionLayout.imgGameCenter != null) {
            // The icon needs both viewForHost and show. The red dot is hidden whenever the icon is
            // hidden, but this method never shows the dot.
            binding.tinyWidgetInclude.inputActionLayout.imgGameCenter.setVisibility(viewForHost && show ? View.VISIBLE : View.GONE);
            if (!viewForHost || !show) {
                binding.tinyWidgetInclude.inputActionLayout.gameRedDot.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void showMenuForHost(Boolean isGuest) {
        // isGuest is a boxed Boolean, so null throws NullPointerException when negated. PK appears
        // only when config allows it, for a non-guest, outside goods V2 mode. The gift, like and
        // special gift icons are always hidden in the host menu.
        this.binding.tinyWidgetInclude.inputActionLayout.imgPk.setVisibility((PKSettingConfigBean.isPKVisible() && !isGuest && !LiveStateManager.getInstance().isLiveRoomWithGoodsV2Mode()) ? View.VISIBLE : View.GONE);
        this.binding.tinyWidgetInclude.inputActionLayout.inputNormalGiftIcon.setVisibility(View.GONE);
        this.binding.tinyWidgetInclude.inputActionLayout.imgLike.setVisibility(View.GONE);
        this.binding.tinyWidgetInclude.inputActionLayout.specialGift.setVisibility(View.GONE);
    }

    @Override
    public void showMoreMenuRedDot(boolean isShow) {
        this.binding.tinyWidgetInclude.inputActionLayout.msgRedDot.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showPKLoading(boolean isShow) {
        if (isShow) {
            // The loading overlay appears only over a visible PK icon. It spins 0 to 360 degrees
            // around its centre every 800 ms without end, and the PK icon is dimmed with a 40%
            // black filter. The hide path removes the overlay image and the filter.
            if (this.binding.tinyWidgetInclude.inputActionLayout.imgPk.getVisibility() == View.VISIBLE) {
                this.binding.tinyWidgetInclude.inputActionLayout.imgPkLoading.setVisibility(View.VISIBLE);
                FrescoProxy.autoPlayImageRes(this.binding.tinyWidgetInclude.inputActionLayout.imgPkLoading, R.drawable.ip_live_pk_loading);

                Animation rotateAnimation = new RotateAnimation(0f, 360f,
                        Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
                        0.5f);
                rotateAnimation.setDuration(800);
                rotateAnimation.setRepeatCount(Animation.INFINITE);
                this.binding.tinyWidgetInclude.inputActionLayout.imgPkLoading.startAnimation(rotateAnimation);
                this.binding.tinyWidgetInclude.inputActionLayout.imgPk.setColorFilter(Util.getColor(R.color.black_40_alpha));
            }
        } else {
            this.binding.tinyWidgetInclude.inputActionLayout.imgPkLoading.setVisibility(View.GONE);
            FrescoProxy.clearImage(this.binding.tinyWidgetInclude.inputActionLayout.imgPkLoading);
            this.binding.tinyWidgetInclude.inputActionLayout.imgPk.setColorFilter(null);
        }
    }

    @Override
    public void updateMuteStatus(boolean isMute) {
        binding.tinyWidgetInclude.inputActionLayout.inputVoice.setImageResource(isMute ? R.drawable.icons_mute : R.drawable.icons_un_mute);
    }

    @Override
    public void updateShowMode(int mode)
    {
        // Mode 6 selects the duolive exit artwork; every other mode uses the default exit icon.
        if (mode == 6)
        {
            binding.tinyWidgetInclude.inputActionLayout.inputNormalCloseIcon.setImageResource(R.drawable.bt_live_exit_duolive);
        }
        else
        {
            binding.tinyWidgetInclude.inputActionLayout.inputNormalCloseIcon.setImageResource(R.drawable.bt_live_exit);
        }
    }

}
