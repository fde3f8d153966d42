/*
 * Shows a single horizontal row of game cards for a live tab section, with the section title taken
 * from the loaded data. The constructor sets up the layout and spacing and hides the section. Each
 * loadGames call either hides it or installs a fresh adapter over the new list and shows it.
 * Clicks on cards that have a URL are passed to the abstract onGameSelected hook along with the
 * section's type and id. Showing the section also depends on a flag in the LiveTabBean, so the
 * section can stay hidden even when it has data.
 */
package fentario.mchatcore.ui.fragments.livetab.section;

import android.content.Context;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.trello.rxlifecycle4.android.FragmentEvent;

import io.reactivex.rxjava3.core.Observable;

import java.util.List;
import java.util.Locale;

import fentario.mchatcore.Configs;
import fentario.mchatcore.firebase.database.entity.LiveTabBean;
import fentario.mchatcore.imageloader.FrescoProxy;
import fentario.mchatcore.language.LanguageManager;
import fentario.mchatcore.net.retrofit.entities.ForYouHeadBean;
import fentario.mchatcore.net.retrofit.entities.ForYouItemBean;
import fentario.mchatcore.ui.view.recyclerview.CommRecyclerViewAdapter;
import fentario.mchatcore.ui.view.recyclerview.CommRecyclerViewHolder;
import fentario.mchatcore.util.Util;
import fentario.rings.R;
import fentario.rings.databinding.ItemHomeGameType3Binding;

public abstract class LiveTabGamesWidget {

    private final Context context;
    private final Observable<FragmentEvent> lifecycle;
    private final LiveTabBean liveTabBean;
    private final View sectionView;
    private final RecyclerView recyclerView;
    private final LiveTabSectionHeader tvTitle;

    /**
     * Holds the first item of the last non-empty list; an empty list resets it to null, while a
     * null head leaves it unchanged.
     */
    private ForYouItemBean firstGame;

    public LiveTabGamesWidget(Context context, Observable<FragmentEvent> lifecycle, LiveTabBean liveTabBean, View sectionView, RecyclerView recyclerView) {
        this.context = context;
        this.lifecycle = lifecycle;
        this.liveTabBean = liveTabBean;
        this.sectionView = sectionView;
        this.recyclerView = recyclerView;

        // Looked up inside sectionView, so that layout must contain liveGameGridTitle.
        tvTitle = sectionView.findViewById(R.id.liveGameGridTitle);
        setupSectionViews();
    }

    private void setupSectionViews() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this.context, RecyclerView.HORIZONTAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new GamesDecorator());
        // Hidden from the start; only a non-empty loadGames call can show it.
        setVisible(false);
    }

    public boolean isEmpty() {
        try {
            return recyclerView.getAdapter() == null || recyclerView.getAdapter().getItemCount() == 0;
        } catch (Exception e) {
            return true;
        }
    }

    public boolean isVisible() {
        return sectionView != null && sectionView.getVisibility() == View.VISIBLE;
    }

    /**
     * A null head or an empty list hides the section. Otherwise the title is set, the section is
     * shown if the config allows it, and a new adapter replaces any previous one, carrying the
     * head's type and id into every click.
     */
    public void loadGames(ForYouHeadBean gamesHead) {
        if (gamesHead == null) {
            setVisible(false);
            return;
        }

        List<ForYouItemBean> gamesList = gamesHead.getDataList();
        int layoutType = gamesHead.getType();
        int layoutId = gamesHead.getId();
        if (gamesList == null || gamesList.isEmpty()) {
            firstGame = null;
            setVisible(false);
            return;
        }
        tvTitle.setLabelText(gamesHead.getLocalizedTitle());
        firstGame = gamesList.get(0);
        setVisible(true);
        recyclerView.setAdapter(new GamesAdapter(context, layoutType, layoutId, gamesList) {

            @Override
            public void onItemClicked(int layoutType, int layoutId, ForYouItemBean bean) {
                LiveTabGamesWidget.this.onGameSelected(layoutType, layoutId, bean);
            }
        });
    }

    public abstract void onGameSelected(int layoutType, int layoutId, ForYouItemBean bean);

    /**
     * Does nothing when liveTabBean or sectionView is null. Hiding always applies, but showing
     * also needs isRecommendedLiveRoomGamesEnabled to be true, otherwise the section is set to
     * GONE.
     */
    public void setVisible(boolean visible) {
        if (liveTabBean == null || sectionView == null) {
            return;
        }
        if (visible) {
            boolean visibleByConfig = liveTabBean.isRecommendedLiveRoomGamesEnabled();
            sectionView.setVisibility(visibleByConfig ? View.VISIBLE : View.GONE);
        } else {
            sectionView.setVisibility(View.GONE);
        }
    }

    /**
     * Puts a fixed 10 dp gap after each card in reading direction, on the left for right-to-left
     * languages and on the right otherwise, and leaves no gap after the last card.
     */
    private static class GamesDecorator extends RecyclerView.ItemDecoration {

        final int space = Util.getPxFromDp(10);

        @Override
        public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
            // Example: with 5 items, lastItemPos is 4, so positions 0 to 3 get the gap and
            // position 4 gets none.
            int lastItemPos = state.getItemCount() - 1;
            int position = parent.getChildAdapterPosition(view);
            if (LanguageManager.isRLanguage()) {
                outRect.right = 0;
                outRect.left = position == lastItemPos ? 0 : space;
            } else {
                outRect.left = 0;
                outRect.right = position == lastItemPos ? 0 : space;
            }
        }
    }

    private static abstract class GamesAdapter extends CommRecyclerViewAdapter<ForYouItemBean, ItemHomeGameType3Binding> {

        private final int layoutType;
        private final int layoutId;

        private final int itemViewWidth;
        private final int itemViewHeight;

        public GamesAdapter(Context context, int layoutType, int layoutId, List<ForYouItemBean> data) {
            super(context, data);

            this.layoutType = layoutType;
            this.layoutId = layoutId;

            // Four cards across the screen after 60 dp is removed: on a 1080 px screen at density
            // 3, (1080 - 180) / 4 = 225 px wide, and the height is round(225 * 0.6962025) = 157
            // px.
            float columnWidth = Math.round((Configs.GetScreenWidth() - Util.getPxFromDp(60)) / 4.0F);
            itemViewWidth = Math.round(columnWidth);
            itemViewHeight = Math.round(columnWidth * 0.6962025F);
        }

        @Override
        protected ItemHomeGameType3Binding createBinding(LayoutInflater inflater, ViewGroup parent) {
            return ItemHomeGameType3Binding.inflate(inflater, parent, false);
        }

        public abstract void onItemClicked(int layoutType, int layoutId, ForYouItemBean bean);

        @Override
        protected void onBindViewHolder(BindingViewHolder<ItemHomeGameType3Binding> holder, ForYouItemBean bean, int position) {
            if (bean != null) {
                View viewGameCard = holder.binding.gameCard;
                ViewGroup.LayoutParams gCardLayoutParams = viewGameCard.getLayoutParams();
                gCardLayoutParams.width = itemViewWidth;
                gCardLayoutParams.height = itemViewHeight;
                viewGameCard.setLayoutParams(gCardLayoutParams);

                // Unlike the grid widget, the icon is loaded through autoPlayAnimation at its own
                // size, not resized to the card bounds.
                FrescoProxy.autoPlayAnimation(holder.binding.gameIcon, bean.getIcon());
                holder.binding.gameTitle.setText(TextUtils.isEmpty(bean.getLocalizedName()) ? "" : bean.getLocalizedName());

                AppCompatTextView tvPlayerCounts = holder.binding.playerCounts;
                tvPlayerCounts.setVisibility(bean.getViewerCount() == 0 ? View.INVISIBLE : View.VISIBLE);
                tvPlayerCounts.setText(String.format(Locale.ENGLISH, "%d %s", Math.min(999999, bean.getViewerCount()), Util.getText(R.string.players_str)));

                // Items without a URL get no click listener, and any listener left on a recycled
                // holder from a previous bean is cleared.
                if (!Util.isNullOrEmpty(bean.getUrl())) {
                    CommRecyclerViewHolder.setOnClickListener(holder.binding.rootView, (view) -> {
                        onItemClicked(layoutType, layoutId, bean);
                    });
                } else {
                    holder.binding.rootView.setOnClickListener(null);
                }
            }
        }
    }
}
