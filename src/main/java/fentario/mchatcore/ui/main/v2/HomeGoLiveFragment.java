/*
 * Presents a bottom sheet grid for picking what to go live with: two fixed entries for video and
 * audio, followed by games fetched from the server. init sets up a four-column grid over a shared
 * list, and loadGames requests the game list for the current user. A non-empty reply is merged
 * into that same list and the adapter is refreshed. Tapping an entry logs a statistics event and
 * closes the sheet. The request is bound to the fragment lifecycle, so replies that arrive after
 * the view is destroyed are dropped.
 */
package fentario.mchatcore.ui.main.v2;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;

import com.facebook.drawee.view.SimpleDraweeView;
import com.trello.rxlifecycle4.RxLifecycle;
import com.trello.rxlifecycle4.android.FragmentEvent;

import io.reactivex.rxjava3.core.Observable;

import java.util.ArrayList;
import java.util.List;

import fentario.mchatcore.Configs;
import fentario.mchatcore.game.GameRequestManager;
import fentario.mchatcore.imageloader.FrescoProxy;
import fentario.mchatcore.logic.statistics.StatisticsFactory;
import fentario.mchatcore.model.statistics.LogObject;
import fentario.mchatcore.net.retrofit.BaseHttpObserver;
import fentario.mchatcore.net.retrofit.entities.GameInfosBean;
import fentario.mchatcore.net.retrofit.entities.GameListBean;
import fentario.mchatcore.ui.dialog.BaseBottomDialogFragment;
import fentario.mchatcore.ui.view.recyclerview.CommRecyclerViewAdapter;
import fentario.mchatcore.util.Util;
import fentario.rings.R;
import fentario.rings.databinding.HomeGolivePopWindowBinding;
import fentario.rings.databinding.ItemSelectThemeBinding;

public class HomeGoLiveFragment extends BaseBottomDialogFragment {

    private HomeGolivePopWindowBinding binding;
    /**
     * Captured in onCreate, before any view exists, so loadGames can bind its request to the
     * view's destruction.
     */
    private Observable<FragmentEvent> lifecycle;
    /**
     * Shared by reference with themeAdapter; it is changed in place and the adapter notified,
     * rather than the list being replaced.
     */
    List<GameInfosBean> list = new ArrayList<>();
    ThemeAdapter themeAdapter;

    @Override
    protected int getHeight() {
        // The sheet height is fixed at 277 dp, converted to pixels.
        return Util.getPxFromDp(277);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        lifecycle = lifecycle();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        binding = HomeGolivePopWindowBinding.inflate(inflater, container, false);
        // binding must be assigned before showAnimation and init, which both read it.
        showAnimation();
        init();
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cleared here; the DESTROY_VIEW binding in loadGames keeps late replies from reaching
        // onLoadedGames after this point.
        binding = null;
    }

    // Placeholder items for the audio (-2000) and video (-1000) themes
    private List<GameInfosBean> createAudioVideoItems() {
        List<GameInfosBean> list = new ArrayList<>();
        GameInfosBean item = new GameInfosBean();
        item.setApp_id(-2000);
        list.add(item);

        GameInfosBean item1 = new GameInfosBean();
        item1.setApp_id(-1000);
        list.add(item1);

        return list;
    }

    private void init() {
        // Four columns, vertical, not reversed.
        binding.recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 4, GridLayoutManager.VERTICAL, false));

        // The placeholders are shown right away, so the grid isn't empty while the game list
        // loads.
        list.addAll(createAudioVideoItems());

        themeAdapter = new ThemeAdapter(getActivity(), list);
        binding.recyclerView.setAdapter(themeAdapter);
        loadGames();
        binding.goLiveExit.setOnClickListener(v -> this.dismissAllowingStateLoss());


    }

    private void loadGames() {

        // Requests page 0 for the current user; the stream ends at DESTROY_VIEW, so replies
        // arriving after the view is gone are dropped.
        GameRequestManager.getInstance().getGameList(Configs.GetUserId(), 0)
                .compose(RxLifecycle.bindUntilEvent(lifecycle, FragmentEvent.DESTROY_VIEW))
                .subscribe(new BaseHttpObserver<GameListBean>() {
                    @Override
                    public void onNext(@NonNull GameListBean gameListBean) {
                        List<GameInfosBean> gameList = gameListBean.getGame_app_infos();
                        // A null or empty game list leaves the grid with only the video and audio
                        // entries.
                        if (!Util.isNullOrEmpty(gameList)) {
                            onLoadedGames(gameList);
                        }

                    }

                    @Override
                    public void onFailure(int errorCode) {

                    }
                });

    }

    private void onLoadedGames(List<GameInfosBean> gameList) {
        // Rebuilding from scratch keeps the two placeholders at the front; with three games the
        // ids become -2000, -1000, then the three game entries.
        list.clear();
        list.addAll(createAudioVideoItems());
        list.addAll(gameList);

        if (themeAdapter != null) {
            themeAdapter.notifyDataSetChanged();
        }
    }

    private void showAnimation() {
        // Rotates the exit button 135 degrees over 600 ms each time the view is created.
        binding.goLiveExit.animate().rotation(135f).setDuration(600).start();
    }

    private void selectGoLive(int state, int gameId) {
    }

    private class ThemeAdapter extends CommRecyclerViewAdapter<GameInfosBean, ItemSelectThemeBinding> {

        @Override
        protected ItemSelectThemeBinding createBinding(LayoutInflater inflater, ViewGroup parent) {
            return ItemSelectThemeBinding.inflate(inflater, parent, false);
        }

        public ThemeAdapter(Context context, List<GameInfosBean> list) {
            super(context, list);
        }

        @Override
        protected void onBindViewHolder(BindingViewHolder<ItemSelectThemeBinding> holder, GameInfosBean gameInfosBean, int position) {
            SimpleDraweeView imgTheme = holder.binding.imgTheme;
            TextView tvTheme = holder.binding.tvTheme;
            // Sentinel ids pick local string and drawable resources; any other id uses the name
            // and icon from the server entry.
            if (gameInfosBean.getRealGameId() == -1000) {
                tvTheme.setText(R.string.video);
                FrescoProxy.displayImageRes(imgTheme, R.drawable.video_theme);
            } else if (gameInfosBean.getRealGameId() == -2000) {
                tvTheme.setText(R.string.audio);
                FrescoProxy.displayImageRes(imgTheme, R.drawable.audio_theme);
            } else {
                tvTheme.setText(gameInfosBean.getName());
                FrescoProxy.displayImage(imgTheme, gameInfosBean.getIcon());
            }

            // Each branch passes a mode value and a game id (-1 for video and audio) to
            // selectGoLive and logs its own statistics event. The sheet is then dismissed allowing
            // state loss, so a tap after the state is saved doesn't throw.
            holder.binding.getRoot().setOnClickListener(view -> {
                if (gameInfosBean.getRealGameId() == -1000) {
                    selectGoLive(0, -1);
                    StatisticsFactory.getLoginStatIns().addLogObject(new LogObject(14414));
                } else if (gameInfosBean.getRealGameId() == -2000) {
                    selectGoLive(1, -1);
                    StatisticsFactory.getLoginStatIns().addLogObject(new LogObject(14415));
                } else {
                    selectGoLive(4, gameInfosBean.getRealGameId());
                    // Game taps also log the game id and the current user id as parameters.
                    StatisticsFactory.getLoginStatIns().addLogObject(new LogObject(14448).putParam("type", gameInfosBean.getRealGameId()).putParam("user_id", Configs.GetUserId()));
                }
                dismissAllowingStateLoss();
            });
        }
    }

}
