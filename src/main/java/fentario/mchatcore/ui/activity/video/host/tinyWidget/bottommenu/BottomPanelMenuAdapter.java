package fentario.mchatcore.ui.activity.video.host.tinyWidget.bottommenu;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import fentario.mchatcore.event.EBBroadcast;
import fentario.mchatcore.event.EBDuoLiveMatchEvent;
import fentario.mchatcore.event.EBGift;
import fentario.mchatcore.event.EBGoLive;
import fentario.mchatcore.net.retrofit.BaseHttpObserver;
import fentario.mchatcore.net.retrofit.entities.LiveBean;
import fentario.mchatcore.ui.activity.video.common.logic.AudioMicSettings;
import fentario.mchatcore.ui.activity.video.common.logic.CameraSettings;
import fentario.mchatcore.ui.activity.video.host.privateroom.PrivateRoomInviteDialog;
import fentario.mchatcore.ui.activity.video.host.privateroom.PrivateRoomManager;
import fentario.mchatcore.ui.activity.video.host.tinyWidget.GameCenterDialog;
import fentario.mchatcore.util.device.DeviceInfoUtil;
import fentario.mchatcore.util.Util;
import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;

import static fentario.mchatcore.ui.activity.video.host.tinyWidget.bottommenu.BottomPanelMenuFactory.*;

/**
 * One row of the live room's bottom panel: each menu is an icon over its label, and a tap runs the
 * menu's action by its tag. Both rows size their cells for the same count (at most five a screen),
 * so their columns line up.
 */
public class BottomPanelMenuAdapter extends RecyclerView.Adapter<BottomPanelMenuAdapter.MenuHolder> {

    private static final int MENUS_PER_SCREEN = 5;

    private final Activity activity;
    private final List<BottomMenu> menus;
    private final LiveBean liveBean;
    private final BottomPanelInLiveFragmentPresenter presenter;
    private final int itemWidth;

    public BottomPanelMenuAdapter(Activity activity, List<BottomMenu> menus, LiveBean liveBean,
                                  BottomPanelInLiveFragmentPresenter presenter, int dotCount) {
        this.activity = activity;
        this.menus = menus;
        this.liveBean = liveBean;
        this.presenter = presenter;
        int perScreen = Math.max(1, Math.min(MENUS_PER_SCREEN, dotCount));
        this.itemWidth = DeviceInfoUtil.getScreenWidth(activity) / perScreen;
    }

    static class MenuHolder extends RecyclerView.ViewHolder {
        final ImageView icon;
        final TextView text;

        MenuHolder(LinearLayout root, ImageView icon, TextView text) {
            super(root);
            this.icon = icon;
            this.text = text;
        }
    }

    @NonNull
    @Override
    public MenuHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LinearLayout root = new LinearLayout(parent.getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER);
        root.setLayoutParams(new RecyclerView.LayoutParams(itemWidth, ViewGroup.LayoutParams.MATCH_PARENT));
        ImageView icon = new ImageView(parent.getContext());
        int size = Util.getPxFromDp(44);
        root.addView(icon, new LinearLayout.LayoutParams(size, size));
        TextView text = new TextView(parent.getContext());
        text.setTextColor(Color.WHITE);
        text.setTextSize(11);
        text.setGravity(Gravity.CENTER);
        text.setMaxLines(2);
        root.addView(text, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new MenuHolder(root, icon, text);
    }

    @Override
    public void onBindViewHolder(@NonNull MenuHolder holder, int position) {
        BottomMenu menu = menus.get(position);
        holder.icon.setImageResource(menu.getMenuIconResId());
        holder.icon.setAlpha(menu.isActivite() ? 1f : 0.5f);
        holder.text.setText(menu.getMenuText());
        holder.text.setVisibility(menu.getMenuText() == null ? View.GONE : View.VISIBLE);
        if (menu.isFlicker()) {
            Animation flicker = new AlphaAnimation(1f, 0.3f);
            flicker.setDuration(600);
            flicker.setRepeatMode(Animation.REVERSE);
            flicker.setRepeatCount(Animation.INFINITE);
            holder.icon.startAnimation(flicker);
        } else {
            holder.icon.clearAnimation();
        }
        holder.itemView.setOnClickListener(v -> onMenuClick(menu, holder.getBindingAdapterPosition()));
    }

    @Override
    public int getItemCount() {
        return menus.size();
    }

    private void onMenuClick(BottomMenu menu, int position) {
        String tag = menu.getTag();
        if (tag == null) {
            return;
        }
        switch (tag) {
            case TAG_GUEST_VIDEO:
                presenter.clickGuestVideo();
                break;
            case TAG_DUO_LIVE:
                EventBus.getDefault().post(new EBDuoLiveMatchEvent.RequestNewMatch());
                break;
            case TAG_MESSAGE:
                presenter.clickMessages();
                break;
            case TAG_SHARE:
                presenter.clickShare();
                break;
            case TAG_LOCK_ROOM:
                lockRoom(!liveBean.isPrivateRoom());
                break;
            case TAG_INVITE:
                if (activity instanceof FragmentActivity) {
                    PrivateRoomInviteDialog.newInstance(liveBean)
                            .show(((FragmentActivity) activity).getSupportFragmentManager(), "private_room_invite");
                }
                break;
            case TAG_RED_PACKET:
                EventBus.getDefault().post(new EBGift.RedPacketClcikEvent());
                break;
            case TAG_PLAY_GROUND:
                GameCenterDialog.show(activity.getFragmentManager(), liveBean);
                break;
            case TAG_MUTE:
                presenter.clickMute(AudioMicSettings.getInstance().isEnable());
                break;
            case TAG_BEAUTY:
                EventBus.getDefault().post(new EBGoLive.ShowBeautySetting());
                break;
            case TAG_PROP:
                EventBus.getDefault().post(new EBGoLive.ShowPropSetting());
                break;
            case TAG_SWITCH_CAMERA:
                // The panel stays open so the host sees the new camera; the flag flips with it.
                EventBus.getDefault().post(new EBGoLive.SwitchCamera(true, false));
                menu.setActivite(BottomMenuFlickerManager.getInstance().isUseFrontCamera());
                notifyItemChanged(position);
                return;
            case TAG_CAMERA:
                CameraSettings.getInstance().enableCamera(!CameraSettings.getInstance().isEnable());
                presenter.clickTurnCamera(CameraSettings.getInstance().isEnable());
                break;
            case TAG_FLASH:
                EventBus.getDefault().post(new EBGoLive.SwitchFlash(true));
                break;
            default:
                return;
        }
        presenter.dismissPanel();
    }

    /**
     * Sends the room's new private state; the room takes it once the server has it.
     */
    private void lockRoom(boolean lock) {
        PrivateRoomManager.getsInstance().lockRoom(liveBean.getSession_id(), lock)
                .subscribe(new BaseHttpObserver<ResponseBody>() {
                    @Override
                    public void onNext(ResponseBody responseBody) {
                        EventBus.getDefault().post(new EBBroadcast.LockStateChange(lock));
                    }
                });
    }
}
