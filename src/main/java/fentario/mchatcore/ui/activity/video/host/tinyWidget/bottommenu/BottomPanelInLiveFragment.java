/*
 * Shows a bottom dialog of live-room menus in two horizontal rows. The upper row's list depends on
 * whether the current user is the host, whether the live is video or audio, and the room mode
 * passed to show. The lower row comes from the presenter's getBottomMenus, and both rows use the
 * same adapter class and the same dot count. The first time a host opens a panel whose upper row
 * has more than five menus, that row scrolls forward and back by itself until the user drags it.
 * The dialog closes when either live-end event arrives or immersion mode turns on.
 */
package fentario.mchatcore.ui.activity.video.host.tinyWidget.bottommenu;

import android.app.Dialog;
import android.app.DialogFragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.disposables.Disposable;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import fentario.mchatcore.Configs;
import fentario.mchatcore.CoreApp;
import fentario.mchatcore.event.EBGoLive;
import fentario.mchatcore.event.EBLiveEvent;
import fentario.mchatcore.language.LanguageManager;
import fentario.mchatcore.net.retrofit.entities.LiveBean;
import fentario.mchatcore.ui.BaseView;
import fentario.mchatcore.ui.activity.video.pk.PKMatchManager;
import fentario.mchatcore.ui.activity.video.player.LiveStateManager;
import fentario.mchatcore.ui.dialog.BaseBottomDialogFragment;
import fentario.mchatcore.util.Util;
import fentario.mchatcore.util.device.DeviceInfoUtil;
import fentario.mchatcore.util.sp.SharePrefsManager;
import fentario.rings.databinding.FragDialogMsgBinding;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BottomPanelInLiveFragment extends BaseBottomDialogFragment implements BaseView {
    private FragDialogMsgBinding binding;
    private BottomPanelInLiveFragmentPresenter presenter;

    /**
     * Moves one pixel per tick, negative in right-to-left languages so the scroll follows the
     * reading direction. The timer flips the sign at the far end.
     */
    private int delta = LanguageManager.isRLanguage() ? -1 : 1;
    /**
     * Running total of the pixels scrolled; its sign and size decide when to turn back and when to
     * stop.
     */
    private int totalDetal = 0;
    private Disposable disposable;
    private LiveBean liveBean;
    private boolean isHost;
    private ArrayList<BottomMenu> bottomMenus=new ArrayList<>();
    /**
     * Overwritten in onCreateDialog from the arguments; Bundle.getInt gives 0 when the key is
     * missing.
     */
    private int liveRoomMode= 4;

    /**
     * Puts the bean and the mode into the arguments and adds the fragment with
     * commitAllowingStateLoss, so the add does not fail after state has been saved. The returned
     * fragment is not attached yet.
     */
    public static DialogFragment show(FragmentManager fragmentManager, LiveBean bean, int modes) {
        BottomPanelInLiveFragment fragment = new BottomPanelInLiveFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("LIVE_BEAN", bean);
        bundle.putInt("LIVE_ROOM_MODE", modes);
        fragment.setArguments(bundle);
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.add(fragment, "BottomPanelInLiveFragment");
        transaction.commitAllowingStateLoss();
        return fragment;
    }

    @Override
    protected int getHeight() {
        // Hosts get 180 dp and everyone else 90 dp, plus the navigation bar height. isHost stays
        // false until onCreateDialog sets it.
        int navigationBarHeight = DeviceInfoUtil.getNavigationBarHeight(getContext());
        return Util.getPxFromDp(isHost ? 180 : 90) + navigationBarHeight;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle bundle = getArguments();
        liveBean = (LiveBean) bundle.getSerializable("LIVE_BEAN");
        liveRoomMode = bundle.getInt("LIVE_ROOM_MODE");
        // dismiss() does not return early, so a null bean returns here before getHostId below.
        if (liveBean == null) {
            dismiss();
            return super.onCreateDialog(savedInstanceState);
        }
        // The user is the host when the live's host id equals the signed-in user id.
        isHost = liveBean.getHostId() == Configs.GetUserId();
        return super.onCreateDialog(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // Matches the null bean case in onCreateDialog, where dismiss was already requested. In
        // that case no views, presenter or event subscription are set up.
        if (liveBean == null) {
            return null;
        }
        binding = FragDialogMsgBinding.inflate(inflater, container, false);
        presenter = new BottomPanelInLiveFragmentPresenter(getActivity(), this, liveBean);
        initAdatper();
        binding.dividerLine.setVisibility(isHost ? View.VISIBLE : View.GONE);
        // Registered here but unregistered only in onDestroy, so events can still arrive after
        // onDestroyView. The handlers check isAdded before dismissing.
        EventBus.getDefault().register(this);
        return binding.getRoot();
    }


    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stopping the timer before binding is cleared keeps a later tick from scrolling a view
        // that no longer exists.
        Util.disposable(disposable);
        binding = null;
    }

    private ArrayList<BottomMenu> getMenuData() {
        // Reuses and clears the field list, so the returned list is the same object the upper
        // adapter holds. Calling this again would change that adapter's data.
        bottomMenus.clear();
        if (isHost) {
            if (liveBean.isVideoType()) {
                if(inDuoLiveRoom()){
                    bottomMenus.addAll(presenter.getDuoLiveMenuForHost());
                }else if(inGameRoom()){
                    bottomMenus.addAll(presenter.getVideoLiveInGameModeMenuForHost());
                }else {
                    bottomMenus.addAll(presenter.getVideoLiveMenuForHost());
                }
            } else {
                if(inGameRoom()){
                    bottomMenus.addAll(presenter.getAudioLiveMenuInGameModeForHost());
                }else {
                    bottomMenus.addAll(presenter.getAudioLiveMenuForHost());
                }
            }
        } else {
            if (liveBean.isVideoType()) {
                if(inDuoLiveRoom()){
                    bottomMenus.addAll(presenter.getDuoLiveMenuForWatcher());
                }else if(inGameRoom()){
                    bottomMenus.addAll(presenter.getVideoLiveInGameModeForWatcher());
                }else {
                    bottomMenus.addAll(presenter.getVideoLiveMenuForWatcher());
                }
            } else {
                if(inGameRoom()){
                    bottomMenus.addAll(presenter.getAudioLiveInGameModeMenuForWatcher());
                }else {
                    bottomMenus.addAll(presenter.getAudioLiveMenuForWatcher());
                }
            }
        }
        return bottomMenus;
    }

    private boolean inDuoLiveRoom(){
        return liveRoomMode==6;
    }

    private boolean inGameRoom() {
        // Modes 2 and 3 always count as a game room, and mode 7 counts only while PK mode is on.
        // For video lives, mode 6 is caught by inDuoLiveRoom before this check.
        return liveRoomMode == 2 || liveRoomMode==3 || (liveRoomMode==7&&PKMatchManager.getInstance().inPKMode());
    }

    private void initAdatper() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        ArrayList<BottomMenu> topData = getMenuData();
        ArrayList<BottomMenu> menus=presenter.getBottomMenus();
        // Both adapters get the larger of the two list sizes; for example, 7 upper and 4 lower
        // menus give 7 to each.
        int dotCount=Math.max(topData.size(),menus.size());
        BottomPanelMenuAdapter adapter = new BottomPanelMenuAdapter(getActivity(), topData, liveBean, presenter,dotCount);
        binding.recyclerView.setLayoutManager(layoutManager);
        binding.recyclerView.setAdapter(adapter);

        LinearLayoutManager layoutManager2 = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        BottomPanelMenuAdapter adapter2 = new BottomPanelMenuAdapter(getActivity(), menus, liveBean, presenter,dotCount);
        binding.recyclerView2.setLayoutManager(layoutManager2);
        binding.recyclerView2.setAdapter(adapter2);

        // The scroll runs only for hosts and only while the stored flag is false. The flag is set
        // right after the timer starts, so the scroll runs once for as long as the preference is
        // kept.
        if (isHost&&!SharePrefsManager.with(CoreApp.getInst()).defaultBool(false).getBool("KEY_HAS_SCROLL_MENU")) {
            //auto-scroll the top row only when it holds more than 5 menus
            if (topData.size() > 5) {
                // Computes the distance needed to reveal the hidden menus, taking five menus as
                // one screen width. For example, 8 menus on a 1080 px screen gives 1080 * 3 / 5 =
                // 648 px.
                int maxDis = DeviceInfoUtil.getScreenWidth(getActivity()) * (topData.size() - 5) / 5;
                totalDetal = 0;
                // Starts after 500 ms and ticks every 4 ms on the main thread. Left to right,
                // totalDetal climbs by 1 up to maxDis, then delta becomes -1 and the row scrolls
                // back until totalDetal drops below 0, where the timer is disposed. At 648 px each
                // leg takes about 2.6 s, and right to left mirrors this with the signs swapped.
                disposable = Observable.interval(500, 4, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(l -> {
                    if (LanguageManager.isRLanguage()) {
                        totalDetal += delta;
                        if (totalDetal > 0) {
                            Util.disposable(disposable);
                        }
                        if (totalDetal <= -maxDis) {
                            delta = -delta;
                        }
                        binding.recyclerView.scrollBy(delta, 0);
                    } else {
                        totalDetal += delta;
                        if (totalDetal < 0) {
                            Util.disposable(disposable);
                        }
                        if (totalDetal >= maxDis) {
                            delta = -delta;
                        }
                        binding.recyclerView.scrollBy(delta, 0);
                    }
                });
                binding.recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                    @Override
                    public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                        super.onScrollStateChanged(recyclerView, newState);
                        //停止滚动回调
                        if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                            // Any drag by the user ends the scroll at once.
                            Util.disposable(disposable);
                        }
                    }

                    @Override
                    public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                        super.onScrolled(recyclerView, dx, dy);

                    }
                });
                //user as true means user has scroll this menu, dont need to scroll again
                SharePrefsManager.with(CoreApp.getInst()).setBool("KEY_HAS_SCROLL_MENU", true);
            }
        }
    }

    /**
     * Both live-end handlers close the panel with dismissAllowingStateLoss only while it is added,
     * and they swallow any exception.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventGoLiveEnd(EBGoLive.GoLiveEnd event) {
        try {
            if (isAdded()) {
                dismissAllowingStateLoss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLiveEnd(EBLiveEvent.WatchLiveEndEvent event) {
        try {
            if (isAdded()) {
                dismissAllowingStateLoss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onImmersionModeChanged(EBLiveEvent.ImmersionModeChanged event) {
        try {
            // Only a change into immersion mode closes the panel, and this path uses a plain
            // dismiss.
            if (isAdded() && LiveStateManager.getInstance().isImmersionMode()) {
                dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
