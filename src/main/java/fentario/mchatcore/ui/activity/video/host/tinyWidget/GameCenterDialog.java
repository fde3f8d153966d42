/*
 * Shows a bottom sheet that lists the host's available games in a four-column grid and lets the
 * host switch the live session to one of them. onCreate registers for events and captures the
 * fragment lifecycle stream, onCreateView reads the LiveBean from the arguments, and onViewCreated
 * builds the grid and starts the game-list request. A tapped tile logs a click and closes the
 * sheet, then either switches at once, shows a same-game hint, or asks for confirmation first.
 * Switching runs through the static changeCurrentGame methods, which need no dialog instance and
 * report the result by EventBus event and statistics logs. The sheet also closes itself when going
 * live ends or immersion mode turns on.
 */
package fentario.mchatcore.ui.activity.video.host.tinyWidget;

import android.app.DialogFragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.facebook.drawee.view.SimpleDraweeView;
import com.trello.rxlifecycle4.RxLifecycle;
import com.trello.rxlifecycle4.android.FragmentEvent;

import io.reactivex.rxjava3.core.Observable;

import java.util.ArrayList;
import java.util.List;

import fentario.mchatcore.Configs;
import fentario.mchatcore.CoreApp;
import fentario.mchatcore.event.EBGame;
import fentario.mchatcore.event.EBGoLive;
import fentario.mchatcore.event.EBLiveEvent;
import fentario.mchatcore.game.GameRequestManager;
import fentario.mchatcore.imageloader.FrescoProxy;
import fentario.mchatcore.logic.session.LiveGameManager;
import fentario.mchatcore.logic.statistics.StatisticsFactory;
import fentario.mchatcore.model.statistics.LogObject;
import fentario.mchatcore.net.retrofit.BaseHttpObserver;
import fentario.mchatcore.net.retrofit.entities.ErrorBean;
import fentario.mchatcore.net.retrofit.entities.GameInfosBean;
import fentario.mchatcore.net.retrofit.entities.GameListBean;
import fentario.mchatcore.net.retrofit.entities.GameListResponseBean;
import fentario.mchatcore.net.retrofit.entities.LiveBean;
import fentario.mchatcore.ui.activity.video.player.LiveStateManager;
import fentario.mchatcore.ui.dialog.BaseBottomDialogFragment;
import fentario.mchatcore.ui.dialog.CommonDialogManager;
import fentario.mchatcore.ui.view.recyclerview.CommRecyclerViewAdapter;
import fentario.mchatcore.util.Util;
import fentario.rings.R;
import fentario.rings.databinding.DialogGameCenterBinding;
import fentario.rings.databinding.ItemSelectThemeBinding;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class GameCenterDialog extends BaseBottomDialogFragment {
    private DialogGameCenterBinding binding;
    /**
     * Filled in place by loadGames, and the same instance is handed to the adapter in initView.
     */
    private List<GameInfosBean> list = new ArrayList<>();
    GameAdapter gameAdapter;
    private LiveBean liveBean;
    /**
     * Captured in onCreate so it is ready before onViewCreated calls loadGames, which binds its
     * request to it.
     */
    private Observable<FragmentEvent> lifecycle;

    private void initView() {
        // Four columns laid out vertically, so eight games fill two rows.
        binding.recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 4, LinearLayoutManager.VERTICAL, false));
        gameAdapter = new GameAdapter(getActivity(), list);
        binding.recyclerView.setAdapter(gameAdapter);
        loadGames();
    }

    private void loadGames() {
        // Binding to DESTROY_VIEW ends the request when the view goes away, so onNext cannot run
        // after onDestroyView has nulled the binding.
        GameRequestManager.getInstance().getGoLiveGameList()
                .compose(RxLifecycle.bindUntilEvent(lifecycle, FragmentEvent.DESTROY_VIEW))
                .subscribe(new BaseHttpObserver<GameListBean>() {
                    @Override
                    public void onNext(@NonNull GameListBean gameListBean) {
                        // Skips the update if the fragment has already been detached when the
                        // response arrives.
                        if (isAdded()) {
                            List<GameInfosBean> games = gameListBean.getGame_app_infos();
                            // A null or empty result leaves the current grid as it is instead of
                            // clearing it, and onFailure below also leaves it unchanged.
                            if (!Util.isNullOrEmpty(games)) {
                                list.clear();
                                list.addAll(games);
                                if (gameAdapter != null) {
                                    gameAdapter.notifyDataSetChanged();
                                }
                            }
                        }
                    }

                    @Override
                    public void onFailure(int requestCode) {

                    }
                });
    }

    /**
     * Resolves a bare game id by fetching the info list for that id and using the first entry
     * whose real game id matches. For example, with gameId 7 and entries whose ids are 3 and 7,
     * the second entry is switched to. If nothing matches or the request fails, nothing happens.
     * The request is not tied to any lifecycle.
     */
    public static void changeCurrentGame(final LiveBean liveBean, final int gameId) {
        GameRequestManager.getInstance().getGameInfos(gameId).subscribe(new BaseHttpObserver<GameListResponseBean>() {

            @Override
            public void onNext(@NonNull GameListResponseBean gameListResponseBean) {
                for (GameInfosBean bean : gameListResponseBean.getGame_app_infos()) {
                    if (bean.getRealGameId() == gameId) {
                        changeCurrentGame(liveBean, bean);
                        break;
                    }
                }
            }

            @Override
            public void onFailure(int requestCode) {

            }
        });
    }

    /**
     * Asks the server to switch the host's session to this game. Success posts
     * HostCreateGameRequestSuccessEvent and logs event 14616 with flag and status 1. Failure logs
     * the same event with 0. The tag is the session's current game id, or -1 if it has none.
     */
    public static void changeCurrentGame(final LiveBean liveBean, final GameInfosBean gameInfosBean) {
        GameRequestManager.getInstance().tryCheckSwitchGame(liveBean.getHostId(), liveBean.getSession_id(),
                gameInfosBean.getRealGameId(), gameInfosBean.getName()).subscribe(new BaseHttpObserver<ResponseBody>() {

            @Override
            public void onNext(@NonNull ResponseBody gameListResponseBean) {
                super.onNext(gameListResponseBean);
                EventBus.getDefault().post(new EBGame.HostCreateGameRequestSuccessEvent(gameInfosBean));
                StatisticsFactory.getLoginStatIns().addLogObject(new LogObject(14616)
                        .putParam("user_id", Configs.GetUserId())
                        .putParam("flag", 1)
                        .putParam("status", 1)
                        .putParam("type", gameInfosBean.getRealGameId())
                        .putParam("tag", liveBean.getGameInfo() != null ? liveBean.getGameInfo().getRealGameId() : -1)
                        .putParam("sid", liveBean.getSession_id()));
            }

            @Override
            public boolean onBadRequest(ErrorBean errorBean) {
                // A null error skips the note, but the base handling still runs and its result is
                // returned.
                if(errorBean != null ){
                    CoreApp.showNote(errorBean.getMsg());
                }
                return super.onBadRequest(errorBean);
            }

            @Override
            public void onFailure(int requestCode) {
                super.onFailure(requestCode);
                StatisticsFactory.getLoginStatIns().addLogObject(new LogObject(14616)
                        .putParam("user_id", Configs.GetUserId())
                        .putParam("flag", 0)
                        .putParam("status", 0)
                        .putParam("type", gameInfosBean.getRealGameId())
                        .putParam("tag", liveBean.getGameInfo() != null ? liveBean.getGameInfo().getRealGameId() : -1)
                        .putParam("sid", liveBean.getSession_id()));
            }
        });
    }

    private class GameAdapter extends CommRecyclerViewAdapter<GameInfosBean, ItemSelectThemeBinding> {

        public GameAdapter(Context context, List<GameInfosBean> items) {
            super(context, items);
        }

        @Override
        protected ItemSelectThemeBinding createBinding(
                LayoutInflater inflater, ViewGroup parent) {
            return ItemSelectThemeBinding.inflate(inflater, parent, false);
        }

        @Override
        protected void onBindViewHolder(BindingViewHolder<ItemSelectThemeBinding> holder, final GameInfosBean bean, int position) {
            View gameRedDot = holder.binding.gameRedDot;
            SimpleDraweeView imgTheme = holder.binding.imgTheme;
            holder.binding.tvTheme.setText(bean.getName());
            FrescoProxy.displayImage(imgTheme, bean.getIcon());
            // The red dot shows only for a hot game the host has not clicked yet. A hot game that
            // has never been tapped is VISIBLE. After a tap, clickGameInfo records it and the
            // rebind below hides the dot.
            gameRedDot.setVisibility(bean.isHot() && !LiveGameManager.getInstance().isClickedGame(bean.getRealGameId()) ?
                    View.VISIBLE : View.GONE);
            // onClickGame runs first and dismisses the sheet. The game is then marked as clicked
            // and the grid is rebound so its dot state updates.
            holder.binding.getRoot().setOnClickListener(v -> {
                onClickGame(bean);
                LiveGameManager.getInstance().clickGameInfo(bean.getRealGameId());
                notifyDataSetChanged();
            });
        }
    }

    /**
     * Puts the LiveBean in the arguments under "LIVE_BEAN", which onCreateView reads back.
     * commitAllowingStateLoss lets the sheet be added even after the host's state has been saved.
     * Returns the new dialog so the caller can keep a handle on it.
     */
    public static DialogFragment show(FragmentManager fragmentManager, LiveBean liveBean) {
        GameCenterDialog gameCenterDialog = new GameCenterDialog();
        Bundle bundle = new Bundle();
        bundle.putSerializable("LIVE_BEAN", liveBean);
        gameCenterDialog.setArguments(bundle);
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.add(gameCenterDialog, "SendRedPocketDialog");
        transaction.commitAllowingStateLoss();
        return gameCenterDialog;
    }

    @Override
    protected int getHeight() {
        // The sheet height is fixed at 270dp, converted to pixels for the current screen density.
        return Util.getPxFromDp(270);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This registration is undone in onDestroyView, not in onDestroy.
        EventBus.getDefault().register(this);
        lifecycle = lifecycle();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             Bundle savedInstanceState) {
        binding = DialogGameCenterBinding.inflate(inflater, container, false);
        // onClickGame relies on liveBean being set here. getArguments is expected to carry the
        // bean put in by show.
        liveBean = (LiveBean) getArguments().getSerializable("LIVE_BEAN");
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
        binding = null;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventGoLiveEnd(EBGoLive.GoLiveEnd event) {
        try {
            // The isAdded check and the catch keep a dismissal on a detached or saved-state
            // fragment from crashing the event delivery.
            if (isAdded()) {
                dismissAllowingStateLoss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onImmersionModeChanged(EBLiveEvent.ImmersionModeChanged message) {
        // Only entering immersion mode closes the sheet. Leaving it does nothing.
        if (LiveStateManager.getInstance().isImmersionMode()) {
            try {
                if (isAdded()) {
                    dismissAllowingStateLoss();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
    }

    private void onClickGame(GameInfosBean bean) {
        // Every tap logs event 14615 before any branch, including taps on the game that is already
        // running.
        StatisticsFactory.getLoginStatIns().addLogObject(new LogObject(14615)
                .putParam("user_id", Configs.GetUserId())
                .putParam("type", bean.getRealGameId())
                .putParam("sid", liveBean.getSession_id()));
        // The sheet closes before the decision, so any hint or confirmation alert appears on its
        // own.
        dismissAllowingStateLoss();
        // With no current game there is nothing to replace, so the switch is requested without
        // confirmation.
        if (liveBean.getGameInfo() == null) {
            requestSwitchGame(bean);
            return;
        }
        // Choosing the running game only shows a hint and sends no request.
        if (bean.getRealGameId() == liveBean.getGameInfo().getRealGameId()) {
            CoreApp.showNote(Util.getText(R.string.switch_same_game_hint));
            return;
        }
        // Switching away from a running game needs confirmation. Cancel logs 14616 with flag and
        // status 0, the same record as a failed request.
        CommonDialogManager.showAlert(getActivity(), Util.getText(R.string.switch_game_confirm), (dialog, which) -> {
            requestSwitchGame(bean);
        }, (dialog, which) -> {
            StatisticsFactory.getLoginStatIns().addLogObject(new LogObject(14616)
                    .putParam("user_id", Configs.GetUserId())
                    .putParam("flag", 0)
                    .putParam("status", 0)
                    .putParam("type", bean.getRealGameId())
                    .putParam("tag", liveBean.getGameInfo() != null ? liveBean.getGameInfo().getRealGameId() : -1)
                    .putParam("sid", liveBean.getSession_id()));
        }, Util.getText(R.string.ok), Util.getText(R.string.cancel));
    }

    private void requestSwitchGame(final GameInfosBean bean) {
        changeCurrentGame(liveBean, bean);
    }
}
