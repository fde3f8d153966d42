/*
 * Shows a two-column grid of game cards, with an optional header view, inside a RecyclerView for a
 * live tab section. The constructor wires the grid: an inner GamesAdapter for the cards sits
 * inside a header-capable wrapper adapter, an item decoration sets horizontal margins, and a
 * scroll listener is added. Card clicks, item binds and scroll changes are forwarded to abstract
 * hooks that a subclass implements. After construction, callers push data through loadGames and
 * may attach a header through addHeadView, and the wrapper keeps the inner adapter's header flag
 * in step.
 */
package fentario.mchatcore.ui.fragments.livetab.section;

import android.content.Context;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.trello.rxlifecycle4.android.FragmentEvent;

import io.reactivex.rxjava3.core.Observable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import fentario.mchatcore.Configs;
import fentario.mchatcore.firebase.database.entity.LiveTabBean;
import fentario.mchatcore.imageloader.FrescoProxy;
import fentario.mchatcore.net.retrofit.entities.LiveTabGameBean;
import fentario.mchatcore.ui.rv.EasyHeaderFooterAdapter;
import fentario.mchatcore.ui.view.recyclerview.CommRecyclerViewAdapter;
import fentario.mchatcore.ui.view.recyclerview.CommRecyclerViewHolder;
import fentario.mchatcore.util.MoLog;
import fentario.mchatcore.util.Util;
import fentario.rings.R;
import fentario.rings.databinding.ItemHomeGameType4Binding;

public abstract class LiveTabGamesHallWidget {

    private final Context context;
    private final Observable<FragmentEvent> lifecycle;
    private final LiveTabBean liveTabBean;
    private final View sectionView;
    private final RecyclerView recyclerView;
    /**
     * Created once in setupSectionViews and never replaced, so the header, the data and the
     * decoration all act on the same wrapper.
     */
    private GameWithOtherSectionAdapter wrapperAdapter;


    /**
     * Setup runs inside the constructor, but the abstract hooks are only called later, when the
     * RecyclerView binds, scrolls or is clicked.
     */
    public LiveTabGamesHallWidget(Context context, Observable<FragmentEvent> lifecycle, LiveTabBean liveTabBean, View sectionView, RecyclerView recyclerView) {
        this.context = context;
        this.lifecycle = lifecycle;
        this.liveTabBean = liveTabBean;
        this.sectionView = sectionView;
        this.recyclerView = recyclerView;

        setupSectionViews();
    }

    private void setupSectionViews() {
        // Two spans per row; GamesAdapter sizes each card to half the usable screen width to
        // match.
        GridLayoutManager layoutManager = new GridLayoutManager(context, 2);
        recyclerView.setLayoutManager(layoutManager);
        wrapperAdapter = new GameWithOtherSectionAdapter(context);

        GamesAdapter adapter = wrapperAdapter.getGameAdapter();
        // getGameAdapter returns null only when the wrapped adapter is not a GamesAdapter, so this
        // check guards its cast.
        if (adapter != null) {
            adapter.setOnViewClickListener(bean -> {
                onGameHallSelected(bean);
            });
            // Every bind of a non-null item reports its position together with the adapter, so a
            // subclass can compare the position with the item count and decide when to fetch more.
            adapter.setOnBindViewListener(position -> onLoadMore(adapter, position));
        }

        recyclerView.addItemDecoration(new GamesHallItemDecorator(wrapperAdapter));
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                onGameListScrolled(recyclerView, dx, dy);
            }

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView rv, int newState) {
                // Only DRAGGING and IDLE are forwarded; SETTLING is ignored. An exception thrown
                // by a subclass hook is printed and swallowed so that scroll dispatch keeps
                // running.
                try {
                    if (rv.getLayoutManager() instanceof GridLayoutManager) {
                        GridLayoutManager linearLayoutManager = (GridLayoutManager) rv.getLayoutManager();
                        if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                            onGameListIsScrolling(rv, linearLayoutManager);
                        } else if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                            onGameListNotScrolling(rv, linearLayoutManager);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        // Set last, after the listeners are on the inner adapter, so the first bind already
        // reports to onLoadMore.
        recyclerView.setAdapter(wrapperAdapter);
    }

    /**
     * Does nothing while liveTabBean is null. Clearing the header with null before setting the new
     * view replaces any previous header, and each setHeader call updates the inner adapter's
     * addedHeadView flag.
     */
    public void addHeadView(View head) {
        if (wrapperAdapter == null || liveTabBean == null) {
            return;
        }
        wrapperAdapter.setHeader(null);
        wrapperAdapter.setHeader(head);
    }

    /**
     * A null or empty list is ignored, so whatever list was shown before stays on screen.
     * Otherwise the inner adapter's data is replaced and the whole list is rebound.
     */
    public void loadGames(List<LiveTabGameBean> gameHalls) {
        if (gameHalls == null || gameHalls.isEmpty()) {
            return;
        }

        GamesAdapter adapter = wrapperAdapter != null ? wrapperAdapter.getGameAdapter() : null;
        if (wrapperAdapter == null) {
            return;
        }

        if (adapter == null) {
            recyclerView.setAdapter(adapter);
        } else {
            adapter.setData(gameHalls);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Checks the adapter currently attached to the RecyclerView, and treats any exception as
     * empty.
     */
    public boolean isEmpty() {
        try {
            return recyclerView.getAdapter() == null || recyclerView.getAdapter().getItemCount() == 0;
        } catch (Exception e) {
            return true;
        }
    }

    public abstract void onGameHallSelected(LiveTabGameBean bean);

    public abstract void onGameListScrolled(RecyclerView recyclerView, int dx, int dy);

    public abstract void onGameListNotScrolling(RecyclerView recyclerView, GridLayoutManager linearLayoutManager);

    public abstract void onGameListIsScrolling(RecyclerView recyclerView, GridLayoutManager linearLayoutManager);

    public abstract void onLoadMore(LiveTabGamesHallWidget.GamesAdapter adapter, int position);


    /*  Adapter */

    public static class GamesAdapter extends CommRecyclerViewAdapter<LiveTabGameBean, ItemHomeGameType4Binding> {

        /**
         * Computed once at construction from the screen width; cards are square because the height
         * copies the width.
         */
        private final int itemViewWidth;
        private final int itemViewHeight;
        protected OnViewClickListener onViewClickListener;
        private OnBindViewListener onBindViewListener;
        /**
         * Written only through setAddedHeadView, which the wrapper calls on every setHeader.
         */
        private boolean addedHeadView = false;

        public GamesAdapter(Context context) {
            super(context, Collections.emptyList());
            // Example: on a 1080 px screen at density 3, 46 dp is 138 px, so (1080 - 138) * 0.5 =
            // 471 px per card.
            float columnWidth = (Configs.GetScreenWidth() - Util.getPxFromDp(46)) * 0.5F;
            itemViewWidth = Math.round(Math.round(columnWidth));
            itemViewHeight = itemViewWidth;
        }

        @Override
        protected ItemHomeGameType4Binding createBinding(LayoutInflater inflater, ViewGroup parent) {
            return ItemHomeGameType4Binding.inflate(inflater, parent, false);
        }

        @Override
        protected void onBindViewHolder(BindingViewHolder<ItemHomeGameType4Binding> holder, LiveTabGameBean bean, int realPosition) {
            // A null bean skips the whole bind, including the bind callback and the click
            // listener.
            if (bean != null) {
                if (onBindViewListener != null) {
                    onBindViewListener.onBindView(realPosition);
                }

                convertToViewStyle1(holder, bean, realPosition, itemViewWidth, itemViewHeight);

                // The listener is set again on every bind, so a recycled holder always reports the
                // bean it currently shows.
                CommRecyclerViewHolder.setOnClickListener(holder.binding.rootView, (view) -> {
                    if (onViewClickListener == null) {
                        return;
                    }
                    onViewClickListener.onItemClicked(bean);
                });
            }
        }

        /**
         * Sizes the card to the given width and height, loads the icon resized to those bounds,
         * and fills the title and the player count; a null bean leaves the holder as it was.
         */
        public void convertToViewStyle1(BindingViewHolder<ItemHomeGameType4Binding> holder, LiveTabGameBean bean, int realPosition, int cardWidth, int cardHeight) {
            if (bean != null) {
                View viewGameCard = holder.binding.gameCard;
                ViewGroup.LayoutParams gCardLayoutParams = viewGameCard.getLayoutParams();
                gCardLayoutParams.width = cardWidth;
                gCardLayoutParams.height = cardHeight;
                viewGameCard.setLayoutParams(gCardLayoutParams);

                FrescoProxy.displayResizeImage(holder.binding.gameIcon, bean.getIcon(), cardWidth, cardHeight);

                holder.binding.gameTitle.setText(TextUtils.isEmpty(bean.getName()) ? "" : bean.getName());

                AppCompatTextView tvPlayerCounts = holder.binding.playerCounts;
                // INVISIBLE rather than GONE keeps the text's space, so cards with and without a
                // count stay aligned.
                tvPlayerCounts.setVisibility(bean.getViewerCount() == 0 ? View.INVISIBLE : View.VISIBLE);
                // The count is capped, so 1234567 viewers is shown as 999999 followed by the
                // players_str text.
                tvPlayerCounts.setText(String.format(Locale.ENGLISH, "%d %s", Math.min(999999, bean.getViewerCount()), Util.getText(R.string.players_str)));
            }
        }

        public void setAddedHeadView(boolean addedHeadView) {
            this.addedHeadView = addedHeadView;
        }

        public LiveTabGameBean getItemByPosition(int position) {
            return getItemByPosition(position, 0, 0);
        }

        /**
         * Builds a copy of the data padded with placeholder beans: with 3 items and offsetStart 1,
         * position 0 is a placeholder and position 1 is the first real item. Returns null when
         * data is null or the position is out of range.
         */
        public final LiveTabGameBean getItemByPosition(int position, int offsetStart, int offsetEnd) {
            if (data != null) {
                List<LiveTabGameBean> combineList = new ArrayList<>(data);
                if (offsetStart > 0) {
                    for (int i=0; i<offsetStart; ++i) {
                        combineList.add(0, LiveTabGameBean.newPlaceholder());
                    }
                }
                if (offsetEnd > 0) {
                    for (int i=0; i<offsetEnd; ++i) {
                        combineList.add(LiveTabGameBean.newPlaceholder());
                    }
                }
                // -1 (RecyclerView.NO_POSITION) returns null; any other negative value reaches get
                // and throws, which the decorator's try blocks catch.
                if (position < combineList.size() && position != -1) {
                    return combineList.get(position);
                }
            }
            return null;
        }

        public void setOnViewClickListener(OnViewClickListener listener) {
            this.onViewClickListener = listener;
        }

        public void setOnBindViewListener(OnBindViewListener listener) {
            this.onBindViewListener = listener;
        }
    }

    public interface OnViewClickListener {
        void onItemClicked(LiveTabGameBean bean);
    }

    public interface OnBindViewListener {
        void onBindView(int position);
    }

    /**
     * Gives every real game card a margin on one horizontal side and none on top or bottom;
     * positions that resolve to no item get no offsets.
     */
    private static class GamesHallItemDecorator extends EasyHeaderFooterAdapter.ItemDecoration {

        final GameWithOtherSectionAdapter adapter;

        GamesHallItemDecorator(GameWithOtherSectionAdapter adapter) {
            this.adapter = adapter;
        }

        @Override
        public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);
            int margin = Util.getDimen(R.dimen.live_tab_content_gap_end);
            // This is the position in the wrapper adapter, so it still has to be mapped to the
            // inner adapter's position.
            int position = ((RecyclerView.LayoutParams) view.getLayoutParams()).getBindingAdapterPosition();

            // localizeRtl is true for a left-to-right layout, and in that case the margin goes on
            // the right side.
            boolean localizeRtl = parent.getLayoutDirection() == View.LAYOUT_DIRECTION_LTR;
            LiveTabGameBean baseItem = null;
            try {
                // If mapping to the inner position throws, the raw wrapper position is tried
                // instead; if that also throws, baseItem stays null and the view gets no offsets.
                baseItem = adapter.getItemByPosition(getRealPosition(position));
            } catch (Exception e) {
                try {
                    baseItem = adapter.getItemByPosition(position);
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
            }

            MoLog.j("GamesHallItemDecorator/" + position + "/baseItem/" + (baseItem == null ? "null" : baseItem.getClass().getSimpleName()));

            outRect.top = 0;
            outRect.bottom = 0;

            // A null item here, for example the header, gets zero left and right offsets, so it
            // spans the full width.
            if (baseItem == null) {
                outRect.left = 0;
                outRect.right = 0;
            } else {
                outRect.left = localizeRtl ? 0 : margin;
                outRect.right = localizeRtl ? margin : 0;
            }
        }

        protected int getRealPosition(int position) {
            return adapter.getRealPosition(position);
        }
    }

    /**
     * Wraps a GamesAdapter created from the given context, so the header support of
     * EasyHeaderFooterAdapter is added around the game cards.
     */
    private static class GameWithOtherSectionAdapter extends EasyHeaderFooterAdapter {

        public GameWithOtherSectionAdapter(Context context) {
            super(new GamesAdapter(context));
        }

        public GamesAdapter getGameAdapter() {
            RecyclerView.Adapter<?> adapter = getInnerAdapter();
            return adapter instanceof GamesAdapter ? (GamesAdapter) adapter : null;
        }

        public LiveTabGameBean getItemByPosition(int position) {
            return getGameAdapter() == null ? null : getGameAdapter().getItemByPosition(position);
        }

        /**
         * After the base class changes the header, the inner adapter's flag is synced to
         * hadHeader, so setting null clears it.
         */
        @Override
        public void setHeader(@Nullable View view) {
            super.setHeader(view);
            if (getGameAdapter() != null) {
                getGameAdapter().setAddedHeadView(hadHeader());
            }
        }
    }

}
