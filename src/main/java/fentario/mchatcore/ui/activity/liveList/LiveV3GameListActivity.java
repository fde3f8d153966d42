/*
 * Shows every game card of the home page in a vertical list. onCreateCustom inflates the layout,
 * sets up the toolbar and builds a recycler adapter whose rows show a card's icon, name and
 * dynamicAffect text. It then requests the games for the current user id and hands the returned
 * gameCards to the adapter. A tap on a row passes the card's jumpUrl to UrlActionHandler when that
 * url is not empty. The request is bound to the activity lifecycle, so its result is dropped once
 * the activity is destroyed.
 */
package fentario.mchatcore.ui.activity.liveList;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.trello.rxlifecycle4.android.ActivityEvent;

import fentario.mchatcore.Configs;
import fentario.mchatcore.imageloader.FrescoProxy;
import fentario.mchatcore.net.retrofit.BaseHttpObserver;
import fentario.mchatcore.net.retrofit.RetrofitManager;
import fentario.mchatcore.net.retrofit.entities.HomePageGameBean;
import fentario.mchatcore.ui.BaseActivity;
import fentario.mchatcore.ui.main.advertise.UrlActionHandler;
import fentario.mchatcore.ui.view.recyclerview.CommRecyclerViewAdapter;
import fentario.mchatcore.util.Util;
import fentario.rings.R;
import fentario.rings.databinding.ItemHotGamesListBinding;
import fentario.rings.databinding.LayoutLiveHotGamesListBinding;

/**
 * Every game card of the home page ("see all games" of the live tab); a card opens its jump link.
 */
public class LiveV3GameListActivity extends BaseActivity {
    /**
     * Created in onCreateCustom before the request starts, so onNext always has an adapter to
     * fill.
     */
    private CommRecyclerViewAdapter<HomePageGameBean.GameCardBean, ItemHotGamesListBinding> adapter;

    public static void startActivity(Context context) {
        context.startActivity(new Intent(context, LiveV3GameListActivity.class));
    }

    @Override
    protected View getCustomTitle() {
        return null;
    }

    @Override
    protected String getMainTitle() {
        return Util.getText(R.string.game_title);
    }

    @Override
    protected void onCreateCustom(Bundle savedInstanceState) {
        LayoutLiveHotGamesListBinding binding = LayoutLiveHotGamesListBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        setupToolbar(binding.toolbar);
        // Row views are inflated by createBinding and filled by onBindViewHolder for each card the
        // adapter holds.
        adapter = new CommRecyclerViewAdapter<HomePageGameBean.GameCardBean, ItemHotGamesListBinding>(this, null) {
            @Override
            protected ItemHotGamesListBinding createBinding(LayoutInflater layoutInflater, ViewGroup parent) {
                return ItemHotGamesListBinding.inflate(layoutInflater, parent, false);
            }

            @Override
            protected void onBindViewHolder(BindingViewHolder<ItemHotGamesListBinding> holder, HomePageGameBean.GameCardBean item, int position) {
                FrescoProxy.displayImage(holder.binding.vCatImg, item.icon);
                holder.binding.vCatName.setText(item.name);
                holder.binding.vCatDesc.setText(item.dynamicAffect);
                // The listener is set again on every bind, so a recycled row always acts on the
                // card it currently shows.
                holder.itemView.setOnClickListener(v -> {
                    // A card with a null or empty jumpUrl still takes the tap but does nothing.
                    if (!Util.isNullOrEmpty(item.jumpUrl)) {
                        new UrlActionHandler(LiveV3GameListActivity.this).handlerUrl(item.jumpUrl);
                    }
                });
            }
        };
        binding.hotGameList.setLayoutManager(new LinearLayoutManager(this));
        binding.hotGameList.setAdapter(adapter);

        // bindUntilEvent(DESTROY) stops delivery after the activity is destroyed, so onNext never
        // touches a finished screen.
        RetrofitManager.getApiService().getHomePageGames(Configs.GetUserId())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new BaseHttpObserver<HomePageGameBean>() {
                    @Override
                    public void onNext(@NonNull HomePageGameBean bean) {
                        // Only the success path is handled here; on failure nothing in this code
                        // changes the list, which stays as it was.
                        adapter.setData(bean.gameCards);
                    }
                });
    }
}
