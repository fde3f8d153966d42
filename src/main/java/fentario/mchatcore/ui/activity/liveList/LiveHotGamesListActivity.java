/*
 * Reuses the extras, title and startActivity helper of LiveCategoryListActivity but replaces
 * onCreateCustom entirely. It inflates its own layout and fills a linear list from
 * HomeDataManager.requestHotGames for the tab type. Each row shows the game session's icon and
 * name and the viewer count text. Tapping a row calls joinGame, which checks the network and then
 * hands the rebuilt link to a UrlActionHandler.
 */
package fentario.mchatcore.ui.activity.liveList;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.trello.rxlifecycle4.android.ActivityEvent;

import fentario.mchatcore.CoreApp;
import fentario.mchatcore.imageloader.FrescoProxy;
import fentario.mchatcore.logic.list.HomeDataManager;
import fentario.mchatcore.logic.network.NetworkStateManager;
import fentario.mchatcore.net.retrofit.BaseHttpObserver;
import fentario.mchatcore.net.retrofit.entities.LiveTabHotGame;
import fentario.mchatcore.ui.main.advertise.UrlActionHandler;
import fentario.mchatcore.ui.view.recyclerview.CommRecyclerViewAdapter;
import fentario.mchatcore.util.UrlUtil;
import fentario.mchatcore.util.Util;
import fentario.rings.R;
import fentario.rings.databinding.ItemHotGamesListBinding;
import fentario.rings.databinding.LayoutLiveHotGamesListBinding;

/**
 * Every hot game of a home live tab ("see all" of its hot games row); a game is joined through its
 * link. Opened and titled like LiveCategoryListActivity.
 */
public class LiveHotGamesListActivity extends LiveCategoryListActivity {
    /**
     * A separate field from the parent's private adapter, which stays unset here because the
     * parent's onCreateCustom is never called.
     */
    private CommRecyclerViewAdapter<LiveTabHotGame.GameInfo, ItemHotGamesListBinding> adapter;

    public static void startActivity(Context context, int tabType, String listName) {
        // Passing this class makes the shared helper open the hot games screen instead of the
        // category list.
        startActivity(context, LiveHotGamesListActivity.class, tabType, listName);
    }

    @Override
    protected void onCreateCustom(Bundle savedInstanceState) {
        LayoutLiveHotGamesListBinding binding = LayoutLiveHotGamesListBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        setupToolbar(binding.toolbar);
        adapter = new CommRecyclerViewAdapter<LiveTabHotGame.GameInfo, ItemHotGamesListBinding>(this, null) {
            @Override
            protected ItemHotGamesListBinding createBinding(LayoutInflater layoutInflater, ViewGroup parent) {
                return ItemHotGamesListBinding.inflate(layoutInflater, parent, false);
            }

            @Override
            protected void onBindViewHolder(BindingViewHolder<ItemHotGamesListBinding> holder, LiveTabHotGame.GameInfo item, int position) {
                // A game without session info gets a null icon and an empty name instead of
                // failing.
                LiveTabHotGame.GameSessionInfo session = item.getGameSessionInfo();
                FrescoProxy.displayImage(holder.binding.vCatImg, session == null ? null : session.getIcon());
                holder.binding.vCatName.setText(session == null ? "" : session.getName());
                holder.binding.vCatDesc.setText(LiveTabHotGame.getViewerCountText(item));
                holder.itemView.setOnClickListener(v -> joinGame(item));
            }
        };
        binding.hotGameList.setLayoutManager(new LinearLayoutManager(this));
        binding.hotGameList.setAdapter(adapter);

        HomeDataManager.getIns().requestHotGames(getIntent().getIntExtra(EXT_TAB_TYPE, 0))
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new BaseHttpObserver<LiveTabHotGame>() {
                    @Override
                    public void onNext(@NonNull LiveTabHotGame hotGame) {
                        // The server's list replaces the adapter's data as it is.
                        adapter.setData(hotGame.getHotGameList());
                    }
                });
    }

    private void joinGame(LiveTabHotGame.GameInfo game) {
        // When offline, a note is shown and nothing is opened.
        if (!NetworkStateManager.isConnected()) {
            CoreApp.showNote(Util.getText(R.string.no_internet_connection_and_try_again));
            return;
        }
        // A game with no link does nothing. Otherwise the link is rebuilt with the game id before
        // it is handled.
        if (!Util.isNullOrEmpty(game.getLink())) {
            new UrlActionHandler(this).handlerUrl(UrlUtil.rebuildJoinGameLink(game.getLink(), game.getGameId()));
        }
    }
}
