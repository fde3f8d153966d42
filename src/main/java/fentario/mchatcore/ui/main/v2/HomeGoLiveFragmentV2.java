/*
 * A bottom dialog that offers three ways to go live (audio or video, a game, or a shopping
 * stream), each shown as a four-column grid in a submenu. When the view is created, init fetches
 * the game list and, for users allowed to bring goods, the first shopping page into caches.
 * Tapping a main entry sets listType and copies the matching cache into the shared list the
 * adapter shows. listType then decides what an item tap reports through OnSelectGoLiveTypeListener
 * before the dialog dismisses. Shopping pages keep loading as the grid binds rows near its end,
 * tracked by currentPage, pageNo and hasMore.
 */
package fentario.mchatcore.ui.main.v2;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.trello.rxlifecycle4.RxLifecycle;
import com.trello.rxlifecycle4.android.FragmentEvent;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.disposables.Disposable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import fentario.mchatcore.Configs;
import fentario.mchatcore.firebase.database.FireBaseConfigs;
import fentario.mchatcore.firebase.database.entity.SettingGeneralBean;
import fentario.mchatcore.game.GameRequestManager;
import fentario.mchatcore.imageloader.FrescoProxy;
import fentario.mchatcore.language.LanguageManager;
import fentario.mchatcore.logic.UserManager;
import fentario.mchatcore.logic.statistics.StatisticsFactory;
import fentario.mchatcore.model.statistics.LogObject;
import fentario.mchatcore.net.retrofit.BaseHttpObserver;
import fentario.mchatcore.net.retrofit.entities.GameInfosBean;
import fentario.mchatcore.net.retrofit.entities.GameListBean;
import fentario.mchatcore.ui.activity.video.player.LiveStateManager;
import fentario.mchatcore.ui.dialog.BaseBottomDialogFragment;
import fentario.mchatcore.ui.main.advertise.UrlActionHandler;
import fentario.mchatcore.ui.view.recyclerview.CommRecyclerViewAdapter;
import fentario.mchatcore.util.Json;
import fentario.mchatcore.util.MoLog;
import fentario.mchatcore.util.UIUtil;
import fentario.mchatcore.util.Util;
import fentario.rings.R;
import fentario.rings.databinding.HomeGolivePopWindowV2Binding;
import fentario.rings.databinding.ItemSelectThemeBinding;

public class HomeGoLiveFragmentV2 extends BaseBottomDialogFragment {

    public static final String TAG = "HomeGoLiveFragmentV2";

    /**
     * Created in init, so it is null until the view exists; the network callbacks check it before
     * use.
     */
    ThemeAdapter themeAdapter;
    /**
     * The one list handed to the adapter; showList and loadGames replace its contents in place
     * rather than swapping lists.
     */
    List<GameInfosBean> list = new ArrayList<>();
    private HomeGolivePopWindowV2Binding binding;
    private OnSelectGoLiveTypeListener selectGoLiveTypeListener;
    private OnDialogDismissListener mOnDialogDismissListener;
    private Observable<FragmentEvent> lifecycle;
    /**
     * Makes sure the rule text and icon are appended to shoppingRule only once, even though the
     * shopping entry can be opened many times.
     */
    private boolean rule_span_added = false;
    /**
     * Filled by network callbacks and read by click handlers, hence the synchronized wrapper; the
     * close button clears it.
     */
    private final List<GameInfosBean> gameListCache = Collections.synchronizedList(new ArrayList<GameInfosBean>());
    private final List<GameInfosBean> marketingListCache = Collections.synchronizedList(new ArrayList<GameInfosBean>());
    /**
     * Holds the shopping request in flight; it is disposed before a fresh first-page load and in
     * onDestroyView, and doOnTerminate resets it to null.
     */
    Disposable lastRequestDisposable;
    /**
     * The next shopping page to request; it is reset to 1 for the first load and incremented after
     * each page that has items.
     */
    private int currentPage = 1;
    /**
     * The page for which loadMore last fired a request. Example: after page 1 arrives, currentPage
     * is 2; a near-end bind requests page 2 and sets pageNo to 2, and further binds are skipped
     * until a non-empty reply moves currentPage to 3.
     */
    private int pageNo = 0;
    /**
     * Stays false until the first shopping page returns items, and turns false again when a later
     * page comes back empty.
     */
    private boolean hasMore = false;
    /**
     * 0 means the main view, 1 the audio/video list, 2 games and 3 shopping. Item taps, the
     * loaders and the statistics type (listType + 1) all read it.
     */
    private int listType = 0;

    /**
     * Taken from the general settings and left null when unset; in that case the shopping rule
     * label is never shown.
     */
    private String live_marketing_rule_link;

    /**
     * onDialogShow is called from onCreate and onDialogDismissed from onDestroyView, so a listener
     * must be set before the fragment is created to receive both.
     */
    public interface OnDialogDismissListener {
        void onDialogShow();

        void onDialogDismissed();
    }

    public interface OnSelectGoLiveTypeListener {
        /**
         * type is 0 for video, 1 for audio, 3 or 4 for a game, and 3 with the oneDollarBuy extra
         * for shopping; gameId is -1 for audio and video.
         */
        void selectGoLiveType(int type, int gameId, Map<String, String> map);
    }

    public void setOnDialogDismissListener(OnDialogDismissListener listener) {
        this.mOnDialogDismissListener = listener;
    }

    public void setSelectGoLiveTypeListener(OnSelectGoLiveTypeListener listener) {
        selectGoLiveTypeListener = listener;
    }

    private void selectGoLive(int type, int gameId) {
        // Collections.EMPTY_MAP is immutable, so a listener must not write into the map it
        // receives.
        selectGoLive(type, gameId, Collections.EMPTY_MAP);
    }

    private void selectGoLive(int type, int gameId, Map<String, String> extra) {
        // With no listener set, an item tap only dismisses the dialog.
        if (selectGoLiveTypeListener != null) {
            selectGoLiveTypeListener.selectGoLiveType(type, gameId, extra);
        }
    }

    /**
     * Appends two spaces, then the rule text as a 12dp underlined, link-coloured clickable span,
     * then an icon. live_marketing_rule_link is read at tap time, not when the label is built.
     */
    private void appendRuleLabel(TextView textView) {
        String ruleText = Util.getText(R.string.go_live_reward_rule);
        SpannableString spanText = new SpannableString(ruleText);

        spanText.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View view) {
                new UrlActionHandler(getActivity()).handlerUrl(live_marketing_rule_link);
            }
        }, 0, ruleText.length(),
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        spanText.setSpan(new AbsoluteSizeSpan(12, true), 0, ruleText.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        spanText.setSpan(new UnderlineSpan(), 0, ruleText.length(),
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        spanText.setSpan(new ForegroundColorSpan(Util.getColor(R.color.blue_link2)), 0,
                ruleText.length(),
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        textView.append("  ");
        textView.append(spanText);

        // The four characters of "icon" are a placeholder that the ImageSpan over 0..4 draws over.
        // The icon variant depends on whether the language is right-to-left.
        SpannableStringBuilder imageSb = new SpannableStringBuilder("icon");
        Drawable d = Util.getDrawable(LanguageManager.isRLanguage() ? R.drawable.ic_more_shopping_reward_ar : R.drawable.ic_more_shopping_reward_en);
        // ImageSpan draws the drawable at its bounds, so the bounds must be set before the span is
        // used; here each side is shrunk by 12 px from the minimum size.
        d.setBounds(0, 0, d.getMinimumWidth() - 12, d.getMinimumHeight() - 12);

        ImageSpan imageSpan = new ImageSpan(d);
        imageSb.setSpan(imageSpan, 0, 4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.append(imageSb);

        // Without LinkMovementMethod the ClickableSpan would never receive taps.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * Every view gets the same handler, which branches on its id. Exceptions are printed and
     * swallowed, so a failing branch leaves the dialog as it was.
     */
    private void bindClickOn(View... view) {
        if (Util.isNullOrEmpty(view))
            return;

        for (View iv : view) {
            UIUtil.bindClickOn(iv, v -> {
                try {
                    if (iv.getId() == R.id.go_live_1) {
                        listType = 1;
                        // The audio/video items are rebuilt on every tap rather than cached.
                        showList(createAudioVideoItems(), getString(R.string.go_live_hint));
                    } else if (iv.getId() == R.id.go_live_2) {
                        listType = 2;
                        showList(gameListCache, getString(R.string.go_live_game_list));
                    } else if (iv.getId() == R.id.go_live_3) {
                        listType = 3;
                        // The rule label is shown only when a rule link exists; otherwise the
                        // shopping list opens without it.
                        if (!Util.isNullOrEmpty(live_marketing_rule_link)) {
                            if (!rule_span_added)
                                appendRuleLabel(binding.shoppingRule);
                            binding.shoppingRule.setVisibility(View.VISIBLE);
                            rule_span_added = true;
                        }
                        showList(marketingListCache, getString(R.string.go_live_shopping_list));
                    } else if (iv.getId() == R.id.img_back) {
                        listType = 0;
                        showMainView();
                    } else if (iv.getId() == R.id.img_close) {
                        listType = 0;
                        // dismissAllowingStateLoss lets the dialog close even after state is
                        // saved; both caches are emptied after the dismiss call.
                        dismissAllowingStateLoss();
                        gameListCache.clear();
                        marketingListCache.clear();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            });
        }
    }

    /**
     * Returns two placeholder items, audio first with app id -2000 and then video with -1000. The
     * adapter tells them apart by getRealGameId returning -2000 or -1000, so it depends on these
     * values.
     */
    private List<GameInfosBean> createAudioVideoItems() {
        List<GameInfosBean> list = new ArrayList<>();
        GameInfosBean audioGameInfosBean = new GameInfosBean();
        audioGameInfosBean.setApp_id(-2000);
        list.add(audioGameInfosBean);
        GameInfosBean videoGameInfosBean = new GameInfosBean();
        videoGameInfosBean.setApp_id(-1000);
        list.add(videoGameInfosBean);
        return list;
    }

    private void init() {
        MoLog.debugLog("FireBaseConfigs.getInstance().getGameBean()=" + Json.get().toJson(FireBaseConfigs.getInstance().getGameBean()));
        binding.recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 4, LinearLayoutManager.VERTICAL, false));

        themeAdapter = new ThemeAdapter(getActivity(), list);
        // Every row bind calls loadMore with that row's position, which is what drives shopping
        // paging.
        themeAdapter.setOnBindViewListener(position -> loadMore(themeAdapter, position));
        binding.recyclerView.setAdapter(themeAdapter);

        // Event 14662 carries type 1 for the main view; showList sends listType + 1 instead.
        StatisticsFactory.getLoginStatIns().addLogObject(new LogObject(14662)
                .putParam("user_id", Configs.GetUserId())
                .putParam("flag", 1)
                .putParam("type", 1));

        SettingGeneralBean bean = FireBaseConfigs.getInstance().getSettingGeneralConfig();
        if (bean != null && !TextUtils.isEmpty(bean.getLive_marketing_rule())) {
            live_marketing_rule_link = bean.getLive_marketing_rule();
        }

        MoLog.traceLog("live_marketing_rule_link is " + live_marketing_rule_link);
        // Games load for every user, while the shopping list loads, and its entry is shown, only
        // for users allowed to bring goods.
        loadGames();

        if (UserManager.getInstance().getUser().isAllowBringGoods()) {
            loadLiveMarketing();
            binding.goShoppingView.setVisibility(View.VISIBLE);
        } else {
            binding.goShoppingView.setVisibility(View.GONE);
        }

        bindClickOn(binding.goLive1,
                binding.goLive2,
                binding.goLive3,
                binding.imgBack,
                binding.imgClose);
    }

    /**
     * Appends the returned games to gameListCache. If the game list is already open, it refreshes
     * the shown list; otherwise the data is picked up when showList copies the cache. The
     * subscription ends at DESTROY_VIEW, and a failure changes nothing.
     */
    private void loadGames() {
        //拉取游戏直播列表
        GameRequestManager.getInstance().getGoLiveGameList()
                .compose(RxLifecycle.bindUntilEvent(lifecycle, FragmentEvent.DESTROY_VIEW))
                .subscribe(new BaseHttpObserver<GameListBean>() {
                    @Override
                    public void onNext(@NonNull GameListBean gameListBean) {
                        List<GameInfosBean> liveInfosBeanList = gameListBean.getGame_app_infos();
                        if (!Util.isNullOrEmpty(liveInfosBeanList)) {
                            HomeGoLiveFragmentV2.this.gameListCache.addAll(liveInfosBeanList);
                            if (listType == 2 && null != themeAdapter) {
                                list.clear();
                                list.addAll(gameListCache);
                                themeAdapter.setData(list);
                                themeAdapter.notifyDataSetChanged();
                            }
                        }
                        MoLog.traceLog("gameListCache = " + gameListCache);
                    }

                    @Override
                    public void onFailure(int code) {

                    }
                });
    }


    /**
     * Starts shopping paging from scratch. It disposes any earlier request, asks for page 1 with
     * 15 items, and on a non-empty reply replaces the cache, moves currentPage to 2 and sets
     * hasMore. It does not refresh the adapter, so the data appears on the next showList. An empty
     * reply leaves hasMore false, which stops loadMoreShopping.
     */
    private void loadLiveMarketing() {
        MoLog.traceLog("fetchLiveMarketingListData");
        if (lastRequestDisposable != null) {
            lastRequestDisposable.dispose();
        }

        currentPage = 1;

        // doOnTerminate runs on completion or error but not on disposal, so the field is cleared
        // only when the request actually ends.
        lastRequestDisposable = GameRequestManager.getInstance().getGoLiveShoppingList(currentPage, 15)
                .doOnTerminate(() -> lastRequestDisposable = null)
                .compose(RxLifecycle.bindUntilEvent(lifecycle, FragmentEvent.DESTROY_VIEW))
                .subscribeWith(new BaseHttpObserver<GameListBean>() {
                    @Override
                    public void onNext(@NonNull GameListBean gameListBean) {
                        List<GameInfosBean> liveInfosBeanList = gameListBean.getGame_app_infos();
                        if (Util.isNullOrEmpty(liveInfosBeanList)) {
                            return;
                        }

                        currentPage++;
                        hasMore = true;

                        marketingListCache.clear();
                        marketingListCache.addAll(liveInfosBeanList);

                        MoLog.traceLog("marketingListCache = " + marketingListCache);
                    }

                    @Override
                    public void onFailure(int code) {
                        super.onFailure(code);
                    }
                });
    }

    /**
     * Fires only in the shopping list, with more than 10 rows, once the bound row is within 10 of
     * the end. Example: with 15 rows, binding position 5 gives 15 - 5 = 10 and triggers. pageNo is
     * set even when loadMoreShopping returns early because hasMore is false.
     */
    private void loadMore(ThemeAdapter themeAdapter, int position) {
        if (pageNo != currentPage && listType == 3) {
            if (themeAdapter.getItemCount() > 10 && (themeAdapter.getItemCount() - position) <= 10) {
                loadMoreShopping();
                pageNo = currentPage;
            }
        }
    }

    /**
     * Returns without a request when hasMore is false. An empty page sets hasMore false and ends
     * paging. On failure currentPage does not move, and since pageNo already equals it, loadMore
     * will not ask for that page again. This subscription is bound until DESTROY rather than
     * DESTROY_VIEW.
     */
    private void loadMoreShopping() {
        MoLog.traceLog("loadMoreShopping with page = " + currentPage);
        if (!hasMore)
            return;
        lastRequestDisposable = GameRequestManager.getInstance().getGoLiveShoppingList(currentPage, 15)
                .compose(RxLifecycle.bindUntilEvent(lifecycle, FragmentEvent.DESTROY))
                .doOnTerminate(() -> lastRequestDisposable = null)
                .subscribeWith(new BaseHttpObserver<GameListBean>() {
                    @Override
                    public void onNext(@NonNull GameListBean gameListBean) {
                        List<GameInfosBean> liveInfosBeanList = gameListBean.getGame_app_infos();
                        if (Util.isNullOrEmpty(liveInfosBeanList)) {
                            hasMore = false;
                            return;
                        }

                        currentPage++;
                        hasMore = true;
                        MoLog.traceLog("liveInfosBeanList = " + liveInfosBeanList);

                        // Appends into the cache, then, while the shopping list is open, hands the
                        // whole cache to the adapter, so the shown list follows the cache, not the
                        // list field that showList filled.
                        marketingListCache.addAll(liveInfosBeanList);
                        // The adapter is touched only while the shopping list is open; otherwise
                        // the new rows wait in the cache for the next showList.
                        if (null != themeAdapter && listType == 3) {
                            themeAdapter.setData(marketingListCache);
                            themeAdapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onFailure(int code) {
                        super.onFailure(code);
                    }
                });
    }


    /**
     * Switches to the submenu, swaps the close button for back, and copies the given cache into
     * list. Later changes to the cache show only when a callback refreshes the adapter. listType
     * must be set before the call, because the statistics type is listType + 1, giving 2, 3 or 4.
     */
    private void showList(List<GameInfosBean> listCache, String title) {
        binding.goLiveTitle.setText(title);
        binding.goLiveMain.setVisibility(View.GONE);
        binding.goLiveSubmenu.setVisibility(View.VISIBLE);
        binding.imgBack.setVisibility(View.VISIBLE);
        binding.imgClose.setVisibility(View.GONE);

        list.clear();
        list.addAll(listCache);
        if (themeAdapter != null)
            themeAdapter.setData(list);
        StatisticsFactory.getLoginStatIns().addLogObject(new LogObject(14662)
                .putParam("user_id", Configs.GetUserId())
                .putParam("flag", 1)
                .putParam("type", listType + 1));
    }

    /**
     * Hides the rule label, but rule_span_added stays true, so reopening the shopping list shows
     * the same label without appending it again.
     */
    private void showMainView() {
        binding.goLiveTitle.setText(getString(R.string.go_live_hint));
        binding.goLiveMain.setVisibility(View.VISIBLE);
        binding.goLiveSubmenu.setVisibility(View.GONE);
        binding.imgBack.setVisibility(View.GONE);
        binding.imgClose.setVisibility(View.VISIBLE);
        binding.shoppingRule.setVisibility(View.GONE);

        StatisticsFactory.getLoginStatIns().addLogObject(new LogObject(14662)
                .putParam("user_id", Configs.GetUserId())
                .putParam("flag", 1)
                .putParam("type", 1));
    }

    @Override
    protected int getHeight() {
        // Returns 300dp converted to pixels as the dialog's height.
        return Util.getPxFromDp(300);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both loaders compose with this lifecycle observable, so it must exist before init runs
        // from onCreateView, which the fragment lifecycle order provides.
        lifecycle = lifecycle();
        if (mOnDialogDismissListener != null)
            mOnDialogDismissListener.onDialogShow();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        binding = HomeGolivePopWindowV2Binding.inflate(inflater, container, false);
        // init reads binding, so the binding is inflated before init is called.
        init();
        return binding.getRoot();

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The pending shopping request is disposed and the dismiss listener notified before
        // binding is cleared, so nothing after this point may read binding.
        Util.disposable(lastRequestDisposable);
        if (mOnDialogDismissListener != null)
            mOnDialogDismissListener.onDialogDismissed();
        binding = null;
    }

    /**
     * A non-static inner class, so it reads the fragment's listType and calls selectGoLive and
     * dismissAllowingStateLoss directly.
     */
    private class ThemeAdapter extends CommRecyclerViewAdapter<GameInfosBean, ItemSelectThemeBinding> {
        private OnBindViewListener onBindViewListener;

        public ThemeAdapter(Context context, List<GameInfosBean> data) {
            super(context, data);
        }

        @Override
        protected ItemSelectThemeBinding createBinding(LayoutInflater inflater, ViewGroup parent) {
            return ItemSelectThemeBinding.inflate(inflater, parent, false);
        }

        @Override
        protected void onBindViewHolder(BindingViewHolder<ItemSelectThemeBinding> holder, GameInfosBean gameInfosBean, int position) {
            // Null items are skipped entirely, including the paging callback.
            if (null != gameInfosBean) {
                if (null != onBindViewListener) {
                    onBindViewListener.onBindView(position);
                }
                convertToViewStyle1(holder, gameInfosBean);
            }
        }

        /**
         * Items with ids -1000 and -2000 get the fixed video or audio label and image; any other
         * item shows its name and plays its icon. The click listener is set again on every bind,
         * so it always captures the item currently bound.
         */
        public void convertToViewStyle1(final BindingViewHolder<ItemSelectThemeBinding> holder, GameInfosBean gameInfosBean) {
            // Rebinds from the holder's root view to get typed access to the row's views.
            final ItemSelectThemeBinding binding = ItemSelectThemeBinding.bind(holder.binding.getRoot());
            if (gameInfosBean.getRealGameId() == -1000) {
                binding.tvTheme.setText(R.string.video_live);
                FrescoProxy.displayImageRes(binding.imgTheme, R.drawable.lp_live_img_live_vediolive_100x100);
            } else if (gameInfosBean.getRealGameId() == -2000) {
                binding.tvTheme.setText(R.string.audio_live);
                FrescoProxy.displayImageRes(binding.imgTheme, R.drawable.lp_live_img_live_audiolive_100x100);
            } else {
                binding.tvTheme.setText(gameInfosBean.getName());
                FrescoProxy.autoPlayAnimation(binding.imgTheme, gameInfosBean.getIcon());
            }
            holder.binding.getRoot().setOnClickListener(view -> {
                if (listType == 1) {
                    // Example: tapping the audio placeholder (-2000) in list 1 calls
                    // selectGoLive(1, -1) and logs event 14415.
                    if (gameInfosBean.getRealGameId() == -1000) {
                        selectGoLive(0, -1);
                        StatisticsFactory.getLoginStatIns().addLogObject(new LogObject(14414));
                    } else if (gameInfosBean.getRealGameId() == -2000) {
                        selectGoLive(1, -1);
                        StatisticsFactory.getLoginStatIns().addLogObject(new LogObject(14415));
                    }
                    StatisticsFactory.getLoginStatIns().addLogObject(new LogObject(14662)
                            .putParam("user_id", Configs.GetUserId())
                            .putParam("flag", 2)
                            .putParam("type", listType + 1));
                } else if (listType == 2) {
                    int gameId = gameInfosBean.getRealGameId();
                    // Whitelisted games are reported as type 3 and all others as type 4.
                    boolean isGamingStart = LiveStateManager.isWhiteListedLiveRoomGamesV2(gameId);
                    if (isGamingStart) {
                        selectGoLive(3, gameId);
                    } else {
                        selectGoLive(4, gameId);
                    }
                    StatisticsFactory.getLoginStatIns().addLogObject(new LogObject(14448)
                            .putParam("type", gameId)
                            .putParam("user_id", Configs.GetUserId()));
                    StatisticsFactory.getLoginStatIns().addLogObject(new LogObject(14662)
                            .putParam("user_id", Configs.GetUserId())
                            .putParam("game_id", gameId)
                            .putParam("flag", 2)
                            .putParam("type", listType + 1));
                } else if (listType == 3) {

                    int gameId = gameInfosBean.getRealGameId();
                    HashMap<String, String> extraArgs = new HashMap<>();
                    // Shopping reuses type 3 and adds the extra "oneDollarBuy" set to "true" to
                    // mark the stream.
                    extraArgs.put("oneDollarBuy", String.valueOf(true));
                    selectGoLive(3, gameId, extraArgs);
                    StatisticsFactory.getLoginStatIns().addLogObject(new LogObject(14662)
                            .putParam("user_id", Configs.GetUserId())
                            .putParam("game_id", gameId)
                            .putParam("flag", 2)
                            .putParam("type", listType + 1));
                }
                // Runs after every tap, including a tap where no branch matched.
                dismissAllowingStateLoss();
            });
        }

        public void setOnBindViewListener(OnBindViewListener listener) {
            this.onBindViewListener = listener;
        }
    }

    /**
     * Called from ThemeAdapter on each non-null row bind, with that row's adapter position.
     */
    public interface OnBindViewListener {
        public void onBindView(int position);
    }
}
