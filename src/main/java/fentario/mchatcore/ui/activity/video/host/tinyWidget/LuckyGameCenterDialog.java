/*
 * Shows a bottom sheet of lucky games in a four-column grid and opens the one the user picks for
 * the current live session. show() puts the LiveBean into the arguments and adds the dialog,
 * onCreateView reads it back, and onViewCreated builds the grid and requests the game list. The
 * reply replaces the list that the adapter renders. A tap asks the server to load that game with
 * the session id, then posts a watcher event, opens the web dialog and dismisses this sheet. Both
 * requests are bound to DESTROY_VIEW, and EventBus handlers dismiss the sheet when the live ends
 * or immersion mode turns on.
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

import com.trello.rxlifecycle4.RxLifecycle;
import com.trello.rxlifecycle4.android.FragmentEvent;

import io.reactivex.rxjava3.core.Observable;

import java.util.ArrayList;
import java.util.List;

import fentario.mchatcore.Configs;
import fentario.mchatcore.event.EBGame;
import fentario.mchatcore.event.EBGoLive;
import fentario.mchatcore.event.EBLiveEvent;
import fentario.mchatcore.game.GameRequestManager;
import fentario.mchatcore.imageloader.FrescoProxy;
import fentario.mchatcore.net.retrofit.BaseHttpObserver;
import fentario.mchatcore.net.retrofit.entities.GameInfosBean;
import fentario.mchatcore.net.retrofit.entities.GameListBean;
import fentario.mchatcore.net.retrofit.entities.LiveBean;
import fentario.mchatcore.ui.activity.video.common.webdialog.LuckyGameWebDialog;
import fentario.mchatcore.ui.activity.video.player.LiveStateManager;
import fentario.mchatcore.ui.dialog.BaseBottomDialogFragment;
import fentario.mchatcore.ui.view.recyclerview.CommRecyclerViewAdapter;
import fentario.mchatcore.util.Util;
import fentario.rings.R;
import fentario.rings.databinding.DialogGameCenterBinding;
import fentario.rings.databinding.ItemSelectThemeBinding;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LuckyGameCenterDialog extends BaseBottomDialogFragment {
  private DialogGameCenterBinding binding;
  /**
   * The adapter holds this same list instance, so loadGames changes it in place rather than
   * replacing it.
   */
  private List<GameInfosBean> list = new ArrayList<>();
  GameAdapter gameAdapter;
  private LiveBean liveBean;
  /**
   * Captured in onCreate, before initView starts the first request, because both requests use it
   * to stop at DESTROY_VIEW.
   */
  private Observable<FragmentEvent> lifecycle;

  @Override
  protected int getHeight() {
    return Util.getPxFromDp(270);
  }

  private void initView() {
    binding.tvTitle.setText(R.string.lucky_game_title);
    GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 4);
    binding.recyclerView.setLayoutManager(gridLayoutManager);

    gameAdapter = new GameAdapter(getActivity(), list);
    binding.recyclerView.setAdapter(gameAdapter);
    loadGames();
  }

  private void loadGames() {
    // The list is requested for the current user id.
    GameRequestManager.getInstance().getLuckyGameList(Configs.GetUserId(), 1)
        .compose(RxLifecycle.bindUntilEvent(lifecycle, FragmentEvent.DESTROY_VIEW))
        .subscribe(new BaseHttpObserver<GameListBean>() {
          @Override
          public void onNext(@NonNull GameListBean gameListBean) {
            // The reply can arrive after the fragment has been detached, and then the list is left
            // untouched.
            if (!isAdded()) return;
            List<GameInfosBean> gameInfosBeans = gameListBean.getGame_app_infos();
            // A null or empty reply keeps whatever the list already held instead of blanking the
            // grid.
            if (!Util.isNullOrEmpty(gameInfosBeans)) {
              list.clear();
              list.addAll(gameInfosBeans);

              if (gameAdapter != null) {
                gameAdapter.notifyDataSetChanged();
              }
            }
          }

          // Failures are ignored, so the grid stays as it was, which is empty on the first load.
          @Override
          public void onFailure(int code) {

          }

        });
  }

  private class GameAdapter extends CommRecyclerViewAdapter<GameInfosBean, ItemSelectThemeBinding> {


    public GameAdapter(Context mContext, @Nullable List<GameInfosBean> datas) {
      super(mContext, datas);
    }

    @Override
    protected void onBindViewHolder(BindingViewHolder<ItemSelectThemeBinding> holder, GameInfosBean item, int position) {
      ItemSelectThemeBinding binding = ItemSelectThemeBinding.bind(holder.binding.getRoot());

      binding.tvTheme.setText(item.getName());
      FrescoProxy.displayImage(binding.imgTheme, item.getIcon());

      // The tap starts the load request and then redraws every row at once.
      holder.binding.getRoot().setOnClickListener(view -> {
        onClickGame(item);
        notifyDataSetChanged();
      });
    }

    @Override
    protected ItemSelectThemeBinding createBinding(LayoutInflater inflater, ViewGroup viewGroup) {
      return ItemSelectThemeBinding.inflate(inflater, viewGroup, false);
    }
  }

  private void onClickGame(GameInfosBean bean) {
    // The session id comes from the LIVE_BEAN argument that onCreateView read, so the dialog must
    // be created through show().
    GameRequestManager.getInstance().loadLiveGame(bean, liveBean.getSession_id())
        .compose(RxLifecycle.bindUntilEvent(lifecycle, FragmentEvent.DESTROY_VIEW))
        .subscribe(new BaseHttpObserver<GameInfosBean>() {
          @Override
          public void onNext(@NonNull GameInfosBean gameInfosBean) {
            super.onNext(gameInfosBean);
            if (!isAdded()) return;
            // The event is posted first, then the web dialog is opened from the still-attached
            // activity, and only then is this sheet dismissed. Dismissal allows state loss because
            // the reply may come after the activity saved its state.
            EventBus.getDefault().post(new EBGame.WatcherOpenLuckyGameEvent());

            LuckyGameWebDialog.showLuckyGameWebDialog(getActivity(), gameInfosBean);
            dismissAllowingStateLoss();
          }

          @Override
          public void onFailure(int code) {
            super.onFailure(code);
          }
        });
  }


  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Registered here and unregistered in onDestroyView.
    EventBus.getDefault().register(this);
    lifecycle = lifecycle();
  }

  @Override
  public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
    binding = DialogGameCenterBinding.inflate(inflater, container, false);
    // The key must match the one that show() writes.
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
  public void onEventGoLiveEnd(EBGoLive.GoLiveEnd e) {
    // Any exception thrown while dismissing is printed and swallowed.
    try {
      if (isAdded()) {
        dismissAllowingStateLoss();
      }
    } catch (Exception ex) {
      ex.printStackTrace();
    }
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onImmersionModeChanged(EBLiveEvent.ImmersionModeChanged e) {
    // The sheet is dismissed only when immersion mode turns on. Switching it off leaves the sheet
    // open.
    if (LiveStateManager.getInstance().isImmersionMode()) {
      try {
        if (isAdded()) {
          dismissAllowingStateLoss();
        }
      } catch (Exception ex) {
        ex.printStackTrace();
      }
    }
  }

  @Override
  public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    initView();
  }

  /**
   * The commit allows state loss, so the dialog can be added after the activity saved its state.
   * The commit is not immediate, so the returned dialog may not be attached yet.
   */
  public static DialogFragment show(FragmentManager fm, LiveBean liveBean) {
    LuckyGameCenterDialog dialog = new LuckyGameCenterDialog();
    Bundle bundle = new Bundle();
    bundle.putSerializable("LIVE_BEAN", liveBean);
    dialog.setArguments(bundle);
    FragmentTransaction transaction = fm.beginTransaction();
    transaction.add(dialog, "SendRedPocketDialog");
    transaction.commitAllowingStateLoss();
    return dialog;
  }
}
