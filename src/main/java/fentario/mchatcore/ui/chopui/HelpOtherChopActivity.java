/*
 * Shows an invitation to help another user lower an item's price, and under it a two-column grid
 * of recommended items. The share code and inviter details arrive as intent extras. When the
 * invitation is open, the page shows the inviter, the item and the progress toward the target, and
 * the button sends one assist request. On success the progress and hint are updated locally rather
 * than fetched again. Tapping a grid item can claim a voucher, then fetches red-packet info to
 * choose between a dialog, a detail page or opening the item's link.
 */
package fentario.mchatcore.ui.chopui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.trello.rxlifecycle4.android.ActivityEvent;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import fentario.mchatcore.Configs;
import fentario.mchatcore.CoreApp;
import fentario.mchatcore.event.EBHome;
import fentario.mchatcore.firebase.database.entity.LuckyBuyCouponsBean;
import fentario.mchatcore.imageloader.FrescoProxy;
import fentario.mchatcore.language.LanguageManager;
import fentario.mchatcore.logic.home.lottery.shopvoucher.ShopVoucherLotteryResultDialog;
import fentario.mchatcore.logic.home.popups.RedPacketDialog;
import fentario.mchatcore.logic.home.popups.RedPacketPopupManager;
import fentario.mchatcore.logic.statistics.StatisticsFactory;
import fentario.mchatcore.model.statistics.LogObject;
import fentario.mchatcore.net.retrofit.BaseHttpObserver;
import fentario.mchatcore.net.retrofit.RetrofitManager;
import fentario.mchatcore.net.retrofit.entities.LiveTabGameBean;
import fentario.mchatcore.net.retrofit.entities.RedpacketBean;
import fentario.mchatcore.net.retrofit.entities.ShopVoucherLotteryEventBean;
import fentario.mchatcore.net.retrofit.entities.VerifyShareLinkCodeBean;
import fentario.mchatcore.net.retrofit.entities.chop.AssistConfirmResponse;
import fentario.mchatcore.ui.BaseActivity;
import fentario.mchatcore.ui.main.advertise.UrlActionHandler;
import fentario.mchatcore.ui.pruduct.manager.ProductApiManager;
import fentario.mchatcore.ui.view.recyclerview.CommRecyclerViewAdapter;
import fentario.mchatcore.ui.view.recyclerview.CommRecyclerViewHolder;
import fentario.mchatcore.util.MoLog;
import fentario.mchatcore.util.StatusBarUtil;
import fentario.mchatcore.util.UIUtil;
import fentario.mchatcore.util.UrlUtil;
import fentario.mchatcore.util.Util;
import fentario.rings.R;
import fentario.rings.databinding.ItemInviteProductBinding;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;

/**
 * Extras must be read before initView, because initView calls initData, which reads content right
 * away.
 */
public class HelpOtherChopActivity extends BaseActivity {

    private SimpleDraweeView imgHead;
    private TextView tvName, tvPrice, tvBargainHint, tvBtn;
    private SimpleDraweeView imgProduct;
    private ChopProgressView chopProgressView;
    private RecyclerView recyclerView;
    private ShoppingAdapter adapter;
    /**
     * Backing list for the grid. A refresh clears it and a load-more appends to it.
     */
    private List<LiveTabGameBean> list = new ArrayList<>();
    /**
     * requesting stops overlapping page loads, hasMore stays false until a page comes back
     * non-empty, and requestingJoinGame blocks a second link jump while one is in progress.
     */
    private boolean requesting, hasMore, requestingJoinGame;
    /**
     * Pages are 1-based. onBindView advances it before a load-more, and a failed load-more steps
     * it back.
     */
    private int pageIndex = 1;
    private View layoutUser, layoutBargain, layoutDisable;
    /**
     * Invitation details taken from the EXTRA_CONTENT extra. Most of the view setup and the assist
     * request read it.
     */
    private VerifyShareLinkCodeBean.Content content;
    /**
     * Share code from the EXTRA_CODE extra, sent unchanged with the assist request.
     */
    private String code;
    private ImageView imgBack;

    /**
     * Both title hooks return null. The layout has its own back image wired in initView.
     */
    @Override
    protected String getMainTitle() {
        return null;
    }

    @Override
    protected View getCustomTitle() {
        return null;
    }

    @Override
    protected void onCreateCustom(Bundle savedInstanceState) {
        this.clearLightStatusBar();
        StatusBarUtil.fullScreenUI(this);
        setContentView(R.layout.layout_help_other_chop_detail);
        content = (VerifyShareLinkCodeBean.Content) getIntent().getSerializableExtra("EXTRA_CONTENT");
        code = getIntent().getStringExtra("EXTRA_CODE");
        initView();
    }


    /**
     * Any parse failure, including a null string or a null content, gives 0. For example "2.5"
     * gives 2.5 and "abc" gives 0.
     */
    private double getAssAmount() {
        try {
            return Double.parseDouble(content.getAssistUserAmount());
        } catch (Exception e) {
        }
        return 0;
    }

    /**
     * Same fallback as getAssAmount, for amounts that come back from the assist response.
     */
    private double getDoubleFromString(String amount) {
        try {
            return Double.parseDouble(amount);
        } catch (Exception e) {
        }
        return 0;
    }

    /**
     * Helper count as an int. Null, blank or decimal text such as "3.0" all give 0.
     */
    private int getIntCount() {
        try {
            return Integer.parseInt(content.getAssistUserCount());

        } catch (Exception e) {
        }
        return 0;
    }


    /**
     * The formatted hint needs both values above zero. For example 3 helpers and 1.5 fill
     * chop_help_hint1 with "3" and the currency text for "1.5", and the result is parsed as HTML.
     * Zero helpers, or an amount of 0 (which also covers parse failures), falls back to the plain
     * hint string.
     */
    private void initBargainHint(int helperCount, double amount) {
        if (amount > 0 && helperCount > 0) {
            tvBargainHint.setText(Html.fromHtml(getString(R.string.chop_help_hint1
                    , helperCount + "", ProductApiManager.getInstance().getShowPriceBuyCurrency(amount + "", 2))));
        } else {
            tvBargainHint.setText(R.string.help_chop_bargaib_hint);
        }
    }

    /**
     * Picks one of two layouts from isAssistShow. The recommended list is requested in both cases,
     * so the grid fills even when helping is not available.
     */
    private void initData() {
        if (content.isAssistShow()) {
            layoutUser.setVisibility(View.VISIBLE);
            layoutBargain.setVisibility(View.VISIBLE);
            layoutDisable.setVisibility(View.GONE);
            tvName.setText(content.getUserName());
            // The price label shows getMaxTime formatted as currency, the same value used as the
            // progress bar's target.
            tvPrice.setText(ProductApiManager.getInstance().getShowPriceBuyCurrency(content.getMaxTime() + "", 2));
            FrescoProxy.displayImage(imgHead, content.getAvatar());
            FrescoProxy.displayImage(imgProduct, content.getCommodityVO().getCommodityImg());
            initBargainHint(getIntCount(), getAssAmount());
            chopProgressView.setChoppedPrice(content.getCurTime(), content.getMaxTime());

            // A click listener is set only in the open branch. In the closed branch this method
            // gives the button no action.
            tvBtn.setOnClickListener(v -> {
                assist();
                Util.liveBuyNewUserFlowDI(15, 2);
            });
            Util.liveBuyNewUserFlowDI(14, 1);
        } else {
            layoutUser.setVisibility(View.GONE);
            layoutBargain.setVisibility(View.GONE);
            layoutDisable.setVisibility(View.VISIBLE);
            Util.liveBuyNewUserFlowDI(17, 1);
        }
        requestList(false);
    }


    /**
     * Logs a stat with type 15 and status 2, then sends the inviter id, game id and share code.
     * The response is handled only while the activity is alive, because of
     * bindUntilEvent(DESTROY).
     */
    private void assist() {
        StatisticsFactory.getLoginStatIns().addLogObject(new LogObject(14664)
                .putParam("user_id", Configs.GetUserId())
                .putParam("type", 15)
                .putParam("status", 2));
        ProductApiManager.getInstance().assistUser(content.getInviterUid(), content.getCommodityVO().getGameId(), code)
                .compose(this.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new BaseHttpObserver<AssistConfirmResponse>() {
                    @Override
                    public void onNext(@NonNull AssistConfirmResponse resp) {
                        super.onNext(resp);
                        // The button is disabled on success, so a user can assist only once per
                        // visit.
                        if (resp != null && resp.getContent() != null && resp.getContent().isSuccess()) {
                            String amount = resp.getContent().getAssistAmount();
                            tvBtn.setEnabled(false);
                            tvBtn.setText(getString(R.string.chop_help_btn2, ProductApiManager.getInstance().getShowPriceBuyCurrency(amount, 2)));
                            tvBtn.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                            tvBtn.setTextColor(Color.parseColor("#999999"));
                            // Progress and hint are rebuilt from the original content values plus
                            // this response's amount. For example, curTime 10, maxTime 50 and
                            // amount "2.5" give progress 12.5 of 50. A count of 3 with 1.5
                            // assisted becomes 4 helpers and 4.0.
                            chopProgressView.setChoppedPrice(content.getCurTime() + getDoubleFromString(amount), content.getMaxTime());
                            initBargainHint(getIntCount() + 1, getAssAmount() + getDoubleFromString(amount));
                        } else {
                            // Only the INVITE_COUNT_LIMIT result shows a note. Any other
                            // unsuccessful response leaves the screen unchanged.
                            if (resp != null && resp.getContent() != null
                                    && "INVITE_COUNT_LIMIT".equals(resp.getContent().getResultEnum()))
                                CoreApp.showNote(Util.getText(R.string.help_chop_overlimit));
                        }
                    }

                    @Override
                    public void onFailure(int code) {
                        super.onFailure(code);
                    }
                });
    }

    /**
     * initRecycle runs before initData so that the adapter exists before any requestList callback
     * calls setData on it.
     */
    private void initView() {
        imgHead = findViewById(R.id.img_head);
        tvName = findViewById(R.id.tv_user_name);
        tvPrice = findViewById(R.id.tv_product_price);
        imgProduct = findViewById(R.id.img_product);
        tvBargainHint = findViewById(R.id.tv_bargain_hint);
        chopProgressView = findViewById(R.id.progress);
        tvBtn = findViewById(R.id.tv_invite_now);
        recyclerView = findViewById(R.id.recycler_product);
        layoutUser = findViewById(R.id.layout_user_info);
        layoutBargain = findViewById(R.id.layout_progress);
        layoutDisable = findViewById(R.id.layout_help_disable);
        imgBack = findViewById(R.id.img_back);
        imgBack.setOnClickListener(v -> finish());
        initRecycle();
        initData();
        // Page-open stat: type 14, status 1.
        StatisticsFactory.getLoginStatIns().addLogObject(new LogObject(14664).putParam("user_id", Configs.GetUserId()).putParam("type", 14).putParam("status", 1));

    }

    /**
     * Two-column grid; the adapter keeps a copy of the activity's list, so each page handed back
     * by requestList is set on it again.
     */
    private void initRecycle() {
        recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        adapter = new ShoppingAdapter(this);
        adapter.setData(list);
        recyclerView.setAdapter(adapter);
    }

    /**
     * Click handler for grid items, public so the inner adapter can call it. It logs type 16. The
     * voucher config then decides whether a voucher claim comes before claim(). The flow stat
     * below is sent at once, without waiting for the response: 16 when helping is open, 18 when it
     * is not.
     */
    public void onChosenShoppingItem(LiveTabGameBean bean) {
        StatisticsFactory.getLoginStatIns().addLogObject(new LogObject(14664).putParam("user_id", Configs.GetUserId()).putParam("type", 16).putParam("status", 2));
        RetrofitManager.getApiService().getShopVoucherLotteryConfig(Configs.GetUserId())
                .compose(this.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new BaseHttpObserver<ShopVoucherLotteryEventBean>() {
                    @Override
                    public void onNext(@NonNull ShopVoucherLotteryEventBean eventBean) {
                        super.onNext(eventBean);
                        if (eventBean.isShowVoucher()) {
                            receiveVouchers(bean);
                        } else {
                            claim(bean);
                        }
                    }

                    @Override
                    public void onFailure(int code) {
                        super.onFailure(code);
                    }
                });
        if (content != null)
            Util.liveBuyNewUserFlowDI(content.isAssistShow() ? 16 : 18, 2);
    }

    /**
     * Claims a voucher for the current user. Any response body counts as success and opens the
     * lottery result dialog. claim() runs only when that dialog's listener fires, and a failed
     * claim ends the flow here.
     */
    private void receiveVouchers(LiveTabGameBean bean) {
        Map<String, Object> map = new HashMap<>();
        map.put("userId", Configs.GetUserId());
        RetrofitManager.getApiService().claimShopVoucher(map)
                .compose(this.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new BaseHttpObserver<ResponseBody>() {
                    @Override
                    public void onNext(@NonNull ResponseBody responseBody) {
                        super.onNext(responseBody);
                        ShopVoucherLotteryResultDialog dialog = ShopVoucherLotteryResultDialog.show(getFragmentManager(), bean, LuckyBuyCouponsBean.getLotteryResult());
                        dialog.setDialogListener(() -> {
                            claim(bean);
                        });
                        // Posts the claimed-voucher event on the default bus, whatever the dialog
                        // later does.
                        EventBus.getDefault().post(new EBHome.VoucherClaimeddEvent());
                    }

                    @Override
                    public void onFailure(int code) {
                        super.onFailure(code);
                    }
                });
    }

    /**
     * Fetches red-packet info for the item's game id, cast to int. The result is observed on the
     * main thread because each outcome touches the UI.
     */
    private void claim(LiveTabGameBean bean) {
        RedPacketPopupManager.getRedPacketInfo((int) bean.getGameId())
                .compose(this.bindUntilEvent(ActivityEvent.DESTROY))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseHttpObserver<RedpacketBean>() {
                    @Override
                    public void onNext(@NonNull RedpacketBean redpacketBean) {
                        super.onNext(redpacketBean);
                        RedpacketBean.RedpacketInfo redpacketInfo = redpacketBean.getContent();
                        MoLog.s("redpacket response is " + redpacketInfo);
                        // Three outcomes in order: show the red-packet dialog, open the help
                        // detail page, or open the item's join-game link.
                        if (redpacketInfo.isShow()) {
                            try {
                                // A null currency falls back to "USD".
                                String currencyStr = redpacketInfo.getCurrencyStr() == null ? "USD" : redpacketInfo.getCurrencyStr();
                                double discountAmount = redpacketInfo.getDiscountAmount();
                                double amountOf1 = redpacketInfo.getRedPacketAmount1();
                                double amountOf2 = redpacketInfo.getRedPacketAmount2();
                                // A ratio of 0 is treated as 1, so the amounts stay unscaled. With
                                // ratio 2, amount1 3 becomes 6 and a discount of 1.5 becomes 3.
                                double ratio = redpacketInfo.getRatio() == 0 ? 1d : redpacketInfo.getRatio();
                                amountOf1 *= ratio;
                                amountOf2 *= ratio;
                                discountAmount *= ratio;
                                // Anonymous dialog with an empty close hook, so closing it starts
                                // no further action. Any exception while building it is swallowed.
                                new RedPacketDialog(HelpOtherChopActivity.this) {
                                    @Override
                                    public void onPopupClosed() {
                                    }
                                }.show(bean.getGameId(), discountAmount, amountOf1, amountOf2, currencyStr);
                            } catch (Exception e) {
                            }
                        } else if (redpacketInfo.isGetProgress()) {
                            MyChopHelpDetailActivity.startHelpOtherChopActivity(HelpOtherChopActivity.this, (int) bean.getGameId());
                        } else
                            jumpToGame(UrlUtil.rebuildJoinGameLink(bean.getLink(), bean.getGameId() + ""));
                    }

                    @Override
                    public void onFailure(int code) {
                        super.onFailure(code);
                        // If the red-packet request fails, the item's link is still opened, so the
                        // tap still leads somewhere.
                        jumpToGame(UrlUtil.rebuildJoinGameLink(bean.getLink(), bean.getGameId() + ""));
                    }
                });
    }

    /**
     * Drops repeat calls until UrlActionHandler reports back through its callback, which clears
     * the flag, so rapid taps open only one link.
     */
    private void jumpToGame(String link) {
        if (requestingJoinGame) return;
        requestingJoinGame = true;
        new UrlActionHandler(this, handled -> requestingJoinGame = false)
                .handlerUrl(link);
    }

    /**
     * Inner (non-static) class so that binding can reach the activity's paging check and click
     * handler.
     */
    public class ShoppingAdapter extends CommRecyclerViewAdapter<LiveTabGameBean, ItemInviteProductBinding> {
        /**
         * Each cell is half of the screen width minus 30dp. For example, a 1080px screen at
         * density 3 (30dp = 90px) gives (1080 - 90) × 0.5 = 495px. Height equals width, so the
         * image is square.
         */
        private final int itemViewWidth = Math.round(Math.round((float) (Configs.GetScreenWidth() - Util.getPxFromDp(30)) * 0.50f));
        private final int itemViewHeight = itemViewWidth;

        @Override
        protected ItemInviteProductBinding createBinding(LayoutInflater inflater, ViewGroup parent) {
            return ItemInviteProductBinding.inflate(inflater, parent, false);
        }

        @Override
        protected void onBindViewHolder(final BindingViewHolder<ItemInviteProductBinding> holder, final LiveTabGameBean bean, int position) {
            // Null entries are skipped before the paging check and before any click listener is
            // set.
            if (bean == null) return;
            // The paging check runs on every bind, so scrolling near the end triggers the next
            // page.
            onBindView(this, holder);
            convertToViewStyle1(holder, bean, position, itemViewWidth, itemViewHeight);
            CommRecyclerViewHolder.setOnClickListener(holder.binding.rootView, v -> onChosenShoppingItem(bean));
            CommRecyclerViewHolder.setOnClickListener(holder.binding.shoppingBtn, v -> onChosenShoppingItem(bean));
        }

        public ShoppingAdapter(Context context) {
            // Starts empty. initRecycle then gives it the activity's list.
            super(context, Collections.<LiveTabGameBean>emptyList());
        }

        /**
         * Formats with one as the precision argument, then passes the text through cureBidiText so
         * it reads correctly next to right-to-left text.
         */
        private String formatCommonNum(BigDecimal n) {
            String orderCounts = UIUtil.formatNumericValInShoppingTab(n.doubleValue(), 1);
            orderCounts = Util.cureBidiText(orderCounts);
            return orderCounts;
        }

        /**
         * 小图片 + 商品名 + 购物 X 单； 购物 X 单 + 商品名 + 小图片
         */
        protected void convertToViewStyle1(final BindingViewHolder<ItemInviteProductBinding> holder, final LiveTabGameBean bean, int position,
                                           int imageWidth, int imageHeight) {
            if (bean == null) return;
            // shopping image.
            FrescoProxy.displayResizeImage(holder.binding.shoppingIcon, bean.getIcon(), imageWidth, imageHeight);
            // shopping flag.
            holder.binding.shoppingHistoryFlag.setVisibility(bean.isPlayed() ? View.VISIBLE : View.GONE);

            // shopping title & flag.
            TextView titleView = holder.binding.shoppingTitle;
            // A null or empty name becomes "", so concat never receives null.
            String pattern = TextUtils.isEmpty(bean.getName()) ? "" : bean.getName();
            String shopTag = bean.isPlayed() ? Util.getText(R.string.shopping_history) : "";
            // set shopping tag style.
            SpannableString shopTagSS = new SpannableString(shopTag);
            // The history tag is drawn in a transparent color. Its text takes up width at the
            // start of the title but is not visible.
            shopTagSS.setSpan(new ForegroundColorSpan(android.graphics.Color.TRANSPARENT), 0, shopTag.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            // set title.
            titleView.setText(TextUtils.concat(shopTagSS, LanguageManager.isRLanguage() ? "  " : "", pattern));

            // shopping price.
            AppCompatTextView priceView = holder.binding.shoppingPrice;
            // Going through String.valueOf gives the short decimal text of the double, instead of
            // its full binary expansion.
            BigDecimal priceDollar = new BigDecimal(String.valueOf(bean.getPriceDollar()));
            priceView.setText(String.format(Locale.ENGLISH, "%s %s",
                    formatCommonNum(priceDollar),
                    bean.getCurrencyCode()));
            // The price is drawn with a strike-through line.
            priceView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); // 中划线
            // Hidden when the integer part is 0, so a price of 0.99 is not shown.
            priceView.setVisibility(priceDollar.intValue() > 0 ? View.VISIBLE : View.GONE);

            // shopping counts.
            AppCompatTextView countsView = holder.binding.orderCounts;
            BigDecimal shoppingCount = new BigDecimal(String.valueOf(bean.getShoppingCount()));
            String orderCounts = Util.getText(R.string.shopping_order);
            if (LanguageManager.isRLanguage())
                countsView.setText(String.format(Locale.ENGLISH, "%s %s", formatCommonNum(shoppingCount), orderCounts));
            else
                countsView.setText(String.format(Locale.ENGLISH, "%s %s", orderCounts, formatCommonNum(shoppingCount)));
            // Counts of 0 or more are shown. A negative count keeps its space but is invisible.
            countsView.setVisibility(shoppingCount.intValue() >= 0 ? View.VISIBLE : View.INVISIBLE);

            // shopping promotion hint.
            AppCompatTextView promotionView = holder.binding.shoppingHighlight;
            int promotionType = bean.getPromotionType();
            // Low stock takes priority over any promotion. For example, stock 3 with promotion
            // type 2 shows the low-stock text with 3.
            if (bean.getStock() < 5) { // first to show stock number if stock < 5
                promotionType = 1000;
            }
            // Any positive type other than 1, 2 or 1000 is shown with no text and no background.
            promotionView.setVisibility(promotionType > 0 ? View.VISIBLE : View.GONE);
            // The background and text are cleared first because view holders are reused. A stale
            // badge would otherwise stay on a recycled cell.
            promotionView.setBackground(null);
            promotionView.setText("");
            if (promotionType == 1000) {
                promotionView.setBackgroundResource(R.drawable.bg_shopping_promotion_type_1);
                promotionView.setText(String.format(Locale.ENGLISH, Util.getText(R.string.shopping_search_low_stock), bean.getStock()));
            } else if (promotionType == 2) {
                promotionView.setBackgroundResource(R.drawable.bg_shopping_promotion_type_1);
                promotionView.setText(Util.getText(R.string.shopping_search_promo_type_1));
            } else if (promotionType == 1) {
                promotionView.setBackgroundResource(R.drawable.bg_shopping_promotion_type_2);
                promotionView.setText(Util.getText(R.string.shopping_search_promo_type_2));
            }

            // shopping jump btn text.
            TextView jumpBtnView = holder.binding.shoppingBtn;
            String jumpBtnText = bean.getJumpBtnText();
            // An empty button text keeps whatever text the cell layout already has.
            if (!Util.isNullOrEmpty(jumpBtnText)) jumpBtnView.setText(jumpBtnText);
        }
    }

    /**
     * Loads more only when the grid has more than 10 items and the bound row is among the last 10.
     * For example, with 20 items, position 10 triggers a load (20 - 10 = 10) and position 9 does
     * not. A holder with no adapter position (-1) never triggers it.
     */
    private void onBindView(ShoppingAdapter shoppingAdapter, CommRecyclerViewAdapter.BindingViewHolder<ItemInviteProductBinding> bindingViewHolder) {
        if (shoppingAdapter.getItemCount() > 10 &&
                shoppingAdapter.getItemCount() - bindingViewHolder.getAdapterPosition() <= 10) {
            if (!requesting && hasMore) {
                pageIndex++;
                requestList(true);
            }
        }
    }

    /**
     * Fetches 20 items for pageIndex. A refresh replaces the list and a load-more appends. An
     * empty page sets hasMore false and stops paging. A failed load-more steps pageIndex back, so
     * the next load-more asks for that page again.
     */
    private void requestList(boolean loadMore) {
        // Set before the call so that binds during the request cannot start a second page.
        requesting = true;
        ProductApiManager.getInstance().getRecommendedList(pageIndex, 20)
                .compose(this.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new BaseHttpObserver<List<LiveTabGameBean>>() {
                    @Override
                    public void onNext(@NonNull List<LiveTabGameBean> beans) {
                        super.onNext(beans);

                        requesting = false;
                        hasMore = !Util.isNullOrEmpty(beans);
                        if (!loadMore) {
                            list.clear();
                        }
                        // Appends after the optional clear. The same list is then handed to the
                        // adapter again.
                        list.addAll(beans);
                        adapter.setData(list);
                    }

                    @Override
                    public void onFailure(int code) {
                        super.onFailure(code);
                        requesting = false;
                        if (loadMore) {
                            pageIndex--;
                        }
                    }
                });
    }

    /**
     * The extra keys must match the ones read in onCreateCustom. content travels as a Serializable
     * extra.
     */
    public static void startHelpOtherChopActivity(Context context, String code, VerifyShareLinkCodeBean.Content content) {
        Intent intent = new Intent(context, HelpOtherChopActivity.class);
        intent.putExtra("EXTRA_CONTENT", content);
        intent.putExtra("EXTRA_CODE", code);
        context.startActivity(intent);
    }
}
