/*
 * Binds a caller-supplied RecyclerView to a two-column grid of shopping items inside a
 * header-capable wrapper adapter, and keeps the caller's section view hidden until a non-empty
 * list arrives. The constructor does all the wiring. It sets the grid layout, builds the wrapper
 * around a ShoppingAdapter, attaches the click, bind, scroll and spacing hooks, and only then
 * installs the adapter. Subclasses supply behaviour through the abstract callbacks for selection,
 * load-more checks and scroll state. ShoppingAdapter draws each LiveTabGameBean as a square card
 * with an image, a title, a struck-through price, an order count, a promotion badge and button
 * text.
 */
package fentario.mchatcore.ui.fragments.livetab.section;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.trello.rxlifecycle4.android.FragmentEvent;

import io.reactivex.rxjava3.core.Observable;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import fentario.mchatcore.Configs;
import fentario.mchatcore.firebase.database.entity.LiveTabBean;
import fentario.mchatcore.imageloader.FrescoProxy;
import fentario.mchatcore.language.LanguageManager;
import fentario.mchatcore.net.retrofit.entities.LiveTabGameBean;
import fentario.mchatcore.ui.rv.EasyHeaderFooterAdapter;
import fentario.mchatcore.ui.view.recyclerview.CommRecyclerViewAdapter;
import fentario.mchatcore.ui.view.recyclerview.CommRecyclerViewHolder;
import fentario.mchatcore.util.UIUtil;
import fentario.mchatcore.util.Util;
import fentario.rings.R;
import fentario.rings.databinding.ItemHomeShoppingBinding;

/*
Shows a live tab section's shopping items in a two-column grid.
* */
public abstract class LiveTabShoppingWidget {

  private final Observable<FragmentEvent> lifecycle;
  private final LiveTabBean liveTabBean;
  private final Context context;
  private final View sectionView;
  private final RecyclerView recyclerView;
  /**
   * This is assigned during construction in setupSectionViews, and the public methods still check
   * it for null.
   */
  private ShopWithOtherSectionAdapter wrapperAdapter;

  public LiveTabShoppingWidget(Context context, Observable<FragmentEvent> lifecycle, LiveTabBean tabBean, View sectionView, RecyclerView recyclerView) {
    this.context = context;
    this.lifecycle = lifecycle;
    this.liveTabBean = tabBean;
    this.sectionView = sectionView;
    this.recyclerView = recyclerView;
    setupSectionViews();
  }

  /**
   * The section starts hidden so that an empty section never shows; loadShoppingItem reveals it.
   * If the wrapper yields no ShoppingAdapter, no listeners, no decoration and no adapter are
   * attached.
   */
  private void setupSectionViews() {
    GridLayoutManager layoutManager = new GridLayoutManager(context, 2);
    recyclerView.setLayoutManager(layoutManager);

    setVisible(false);
    wrapperAdapter = new ShopWithOtherSectionAdapter(context);
    ShoppingAdapter adapter = wrapperAdapter.getShopAdapter();
    if (adapter != null) {
      adapter.setOnViewClickListener(this::onShoppingSelected);
      // The shop adapter is read from the wrapper each time an item is bound, and the subclass
      // gets the inner adapter's position so it can decide when to fetch more.
      adapter.setOnBindViewListener((position) -> onLoadMore(wrapperAdapter.getShopAdapter(), position));
      recyclerView.addItemDecoration(new ShoppingItemDecorator(wrapperAdapter));
      recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
          try {
            // Only DRAGGING and IDLE are forwarded. SETTLING, which covers a fling in progress,
            // triggers neither callback.
            if (recyclerView.getLayoutManager() instanceof GridLayoutManager) {
              GridLayoutManager layoutManager = (GridLayoutManager) recyclerView.getLayoutManager();
              switch (newState) {
                case RecyclerView.SCROLL_STATE_DRAGGING:
                  onShoppingListIsScrolling(recyclerView, layoutManager);
                  break;
                case RecyclerView.SCROLL_STATE_IDLE:
                  onShoppingListNotScrolling(recyclerView, layoutManager);
                  break;
              }
            }
          } catch(Exception e) {
            e.printStackTrace();
          }
        }

        @Override
        public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
          super.onScrolled(recyclerView, dx, dy);
          onShoppingListScrolled(recyclerView, dx, dy);
        }
      });

      recyclerView.setAdapter(wrapperAdapter);
    }
  }

  /**
   * Passing null first also runs the overridden setHeader, which resets the shop adapter's header
   * flag before the new view is set. Nothing happens when there is no tab bean.
   */
  public void addHeadView(View headView) {
    if (wrapperAdapter == null || liveTabBean == null) return;
    wrapperAdapter.setHeader(null);
    wrapperAdapter.setHeader(headView);
  }

  /**
   * A null or empty list is ignored, so the section keeps its current visibility. A list with
   * items shows the section and replaces the data. The wrapper refresh is posted, so it runs from
   * the RecyclerView's message queue after the current pass instead of during it.
   */
  public void loadShoppingItem(List<LiveTabGameBean> shoppingItems) {
    if (shoppingItems != null
            && !shoppingItems.isEmpty()
            && wrapperAdapter != null) {
      ShoppingAdapter adapter = wrapperAdapter.getShopAdapter();
      if (adapter == null) return;
      setVisible(true);
      adapter.setData(shoppingItems);
      recyclerView.post(wrapperAdapter::notifyDataSetChanged);
    }
  }

  public abstract void onShoppingSelected(LiveTabGameBean bean);

  /**
   * This is called on every bind of a non-null item, before the card is drawn.
   */
  public abstract void onLoadMore(ShoppingAdapter adapter, int position);

  public abstract void onShoppingListScrolled(RecyclerView recyclerView, int dx, int dy);

  /**
   * This is called when the user starts dragging; onShoppingListNotScrolling is called when the
   * list returns to idle.
   */
  public abstract void onShoppingListIsScrolling(RecyclerView recyclerView, GridLayoutManager layoutManager);

  public abstract void onShoppingListNotScrolling(RecyclerView recyclerView, GridLayoutManager layoutManager);

  /**
   * Both directions do nothing when the tab bean or the section view is null. Hiding uses GONE, so
   * the section takes no layout space.
   */
  public void setVisible(boolean isVisible) {
    if (liveTabBean != null && sectionView != null) {
      if (isVisible) {
        sectionView.setVisibility(View.VISIBLE);
      } else {
        sectionView.setVisibility(View.GONE);
      }
    }
  }


  /**
   * Puts a horizontal gap on the end side of each cell that resolves to a shop item, and no gap on
   * rows that resolve to no item.
   */
  private static class ShoppingItemDecorator extends EasyHeaderFooterAdapter.ItemDecoration {

    final ShopWithOtherSectionAdapter adapter;

    ShoppingItemDecorator(ShopWithOtherSectionAdapter wrapperAdapter) {
      this.adapter = wrapperAdapter;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view,
                               @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
      super.getItemOffsets(outRect, view, parent, state);
      int halfGap = Util.getDimen(R.dimen.live_tab_content_gap_end);
      // The binding position is first mapped through the wrapper's getRealPosition. If that
      // throws, the raw position is tried. If that also fails, bean stays null and the cell gets
      // no side gap.
      int position = ((RecyclerView.LayoutParams)view.getLayoutParams()).getBindingAdapterPosition();
      boolean isLtr = parent.getLayoutDirection() == View.LAYOUT_DIRECTION_LTR;
      LiveTabGameBean bean = null;
      try {
        bean = adapter.getItemByPosition(getRealPosition(position));
      } catch(Exception e) {
        try {
          bean = adapter.getItemByPosition(position);
        } catch (Exception e2) {
          e2.printStackTrace();
        }
      }
      outRect.top = 0;
      outRect.bottom = 0;
      if (bean == null) {
        outRect.left = outRect.right = 0;
      } else {
        // The gap goes on the right in LTR and on the left in RTL. For example, with a 6px dimen
        // an LTR item gets left 0 and right 6, and an RTL item gets left 6 and right 0.
        outRect.left = isLtr ? 0 : halfGap;
        outRect.right = isLtr ? halfGap : 0;
      }
    }

    protected int getRealPosition(int position) {
      return adapter.getRealPosition(position);
    }
  }


  /**
   * Wraps a ShoppingAdapter so that a header view can sit above the grid. getShopAdapter returns
   * null for any other inner adapter type, and callers check for that.
   */
  private static class ShopWithOtherSectionAdapter extends EasyHeaderFooterAdapter {

    public ShopWithOtherSectionAdapter(Context context) {
      super(new ShoppingAdapter(context));
    }

    public LiveTabGameBean getItemByPosition(int position) {
      return getShopAdapter() == null ? null : getShopAdapter().getItemByPosition(position);
    }

    public ShoppingAdapter getShopAdapter() {
      RecyclerView.Adapter<?> inner = getInnerAdapter();
      if (inner instanceof ShoppingAdapter) {
        return ((ShoppingAdapter) inner);
      }
      return null;
    }

    /**
     * After the base header update, the shop adapter is told whether a header is now present.
     */
    @Override
    public void setHeader(@Nullable View headerView) {
      super.setHeader(headerView);
      if (getShopAdapter() != null) getShopAdapter().setAddedHeadView(hadHeader());
    }
  }

  public static class ShoppingAdapter extends CommRecyclerViewAdapter<LiveTabGameBean, ItemHomeShoppingBinding> {

    private boolean addedHeadView = false;
    protected OnViewClickListener onViewClickListener;
    private OnBindViewListener onBindViewListener;

    /**
     * Cells are square, with each side equal to half of the screen width minus 30dp, rounded. For
     * example, on a 1080px screen where 30dp is 90px, (1080 - 90) * 0.5 = 495px. The size is
     * computed once for each adapter instance.
     */
    private final int itemViewWidth = Math.round(Math.round((Configs.GetScreenWidth() - Util.getPxFromDp(30)) * 0.5f));
    private final int itemViewHeight = itemViewWidth;

    public ShoppingAdapter(Context context) {
      super(context, Collections.emptyList());
    }

    public LiveTabGameBean getItemByPosition(int position) {
      return getItemByPosition(position, 0, 0);
    }

    @Override
    protected ItemHomeShoppingBinding createBinding(LayoutInflater inflater, ViewGroup parent) {
      return ItemHomeShoppingBinding.inflate(inflater, parent, false);
    }

    /**
     * Copies the data, pads the copy with placeholder beans at the front and back, and then
     * indexes it, so positions count the placeholders. With one leading placeholder, position 0
     * returns a placeholder and position 1 returns the first real item. NO_POSITION, or any
     * position at or past the padded end, returns null.
     */
    public final LiveTabGameBean getItemByPosition(int position, int headPlacePorderSize, int trailingPlaceHolderSize) {
      if (data == null) {
        return null;
      }
      List<LiveTabGameBean> items = new ArrayList<>(data);
      if (headPlacePorderSize > 0) {
        for(int i = 0; i < headPlacePorderSize; i++) {
          items.add(0, LiveTabGameBean.newPlaceholder());
        }
      }
      if (trailingPlaceHolderSize > 0) {
        for(int i = 0; i < trailingPlaceHolderSize; i++) {
          items.add(LiveTabGameBean.newPlaceholder());
        }
      }
      if (position >= items.size() || position == RecyclerView.NO_POSITION) {
        return null;
      }
      return items.get(position);
    }

    /**
     * A null item draws nothing and skips the bind callback. Both the card root and its button
     * send this item to onItemClicked. The listener is read at click time, so a listener set after
     * binding still receives the click.
     */
    @Override
    protected void onBindViewHolder(BindingViewHolder<ItemHomeShoppingBinding> holder, LiveTabGameBean item, int position) {
      if (item == null)
        return;

      if (onBindViewListener != null) {
        onBindViewListener.onBindView(position);
      }
      convertToViewStyle1(holder, item, position, itemViewWidth, itemViewHeight);
      CommRecyclerViewHolder.setOnClickListener(holder.binding.rootView, v -> {
        if(null == onViewClickListener){
          return;
        }
        onViewClickListener.onItemClicked(item);
      });

      CommRecyclerViewHolder.setOnClickListener(holder.binding.shoppingBtn, v -> {
        if(null == onViewClickListener){
          return;
        }
        onViewClickListener.onItemClicked(item);
      });
    }

    private String formatCommonNum(BigDecimal shoppingPriceBigDecimal) {
      return Util.cureBidiText(UIUtil.formatNumericValInShoppingTab(shoppingPriceBigDecimal.doubleValue(), 1));
    }

    protected void convertToViewStyle1(BindingViewHolder<ItemHomeShoppingBinding> holder, LiveTabGameBean item, int position, int itemViewWidth, int itemViewHeight){
      if (item == null) return;
      FrescoProxy.displayResizeImage(holder.binding.shoppingIcon, item.getIcon(), itemViewWidth, itemViewHeight);

      holder.binding.shoppingHistoryFlag.setVisibility(item.isPlayed() ? View.VISIBLE : View.GONE);

      TextView shoppingTitleView = holder.binding.shoppingTitle;
      // When the item has been played, the history label is prefixed in a transparent colour, so
      // it holds its space in the title without being seen. In right-to-left languages, two spaces
      // separate that prefix from the name.
      String name = TextUtils.isEmpty(item.getName()) ? "" : item.getName();
      String hor = item.isPlayed() ? Util.getText(R.string.shopping_history) : "";
      SpannableString horSpan = new SpannableString(hor);
      horSpan.setSpan(new ForegroundColorSpan(Color.TRANSPARENT), 0, hor.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

      String tText = "";
      if (LanguageManager.isRLanguage()) {
        tText = "  ";
      }
      shoppingTitleView.setText(TextUtils.concat(
              horSpan,
              tText,
              name
      ));


      AppCompatTextView shoppingPriceView = holder.binding.shoppingPrice;
      BigDecimal shoppingPriceBigDecimal = new BigDecimal(String.valueOf(item.getPriceDollar()));
      shoppingPriceView.setText(String.format(Locale.ENGLISH, "%s %s", formatCommonNum(shoppingPriceBigDecimal), item.getCurrencyCode()));
      // The price is drawn struck through and is hidden when its integer part is 0 or less.
      // intValue truncates, so a price of 0.5 is hidden and 1.2 is shown.
      shoppingPriceView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
      shoppingPriceView.setVisibility(shoppingPriceBigDecimal.intValue() > 0 ? View.VISIBLE : View.GONE);

      AppCompatTextView nameView = holder.binding.orderCounts;
      BigDecimal shoppingCount = new BigDecimal(String.valueOf(item.getShoppingCount()));

      String shopOrderText = Util.getText(R.string.shopping_order);
      // Right-to-left languages put the count before the label, and others put it after. The view
      // becomes INVISIBLE only for a negative count, so it keeps its space.
      if (LanguageManager.isRLanguage()) {
        nameView.setText(String.format(Locale.ENGLISH, "%s %s", formatCommonNum(shoppingCount), shopOrderText));
      } else {
        nameView.setText(String.format(Locale.ENGLISH, "%s %s", shopOrderText, formatCommonNum(shoppingCount)));
      }
      nameView.setVisibility(shoppingCount.intValue() >= 0 ? View.VISIBLE : View.INVISIBLE);


      AppCompatTextView shoppingHighlightView = holder.binding.shoppingHighlight;
      int promotionType = item.getPromotionType();
      // Stock below 5 overrides any promotion type with 1000, which selects the low-stock branch
      // that formats the stock count into its text. Otherwise type 2 and type 1 each pick a badge.
      // Any other positive type shows an empty badge with no background.
      if (item.getStock() < 5) {
        promotionType = 1000;
      }
      shoppingHighlightView.setVisibility(promotionType > 0 ? View.VISIBLE : View.GONE);
      // The background and text are cleared first because view holders are reused and would
      // otherwise keep the previous item's badge.
      shoppingHighlightView.setBackground(null);
      shoppingHighlightView.setText("");

      if (promotionType == 1000) {

        shoppingHighlightView.setBackgroundResource(R.drawable.bg_shopping_promotion_type_1);
        shoppingHighlightView.setText(String.format(Locale.ENGLISH, Util.getText(R.string.shopping_search_low_stock), item.getStock()));
      } else if (promotionType == 2) {

        shoppingHighlightView.setBackgroundResource(R.drawable.bg_shopping_promotion_type_1);
        shoppingHighlightView.setText(Util.getText(R.string.shopping_search_promo_type_1));
      } else if (promotionType == 1) {

        shoppingHighlightView.setBackgroundResource(R.drawable.bg_shopping_promotion_type_2);
        shoppingHighlightView.setText(Util.getText(R.string.shopping_search_promo_type_2));
      }

      TextView shoppingBtn = holder.binding.shoppingBtn;
      // Only non-empty button text is applied, so an item without it keeps whatever text the
      // layout or an earlier bind left.
      if (!Util.isNullOrEmpty(item.getJumpBtnText())) {
        shoppingBtn.setText(item.getJumpBtnText());
      }
    }

    public void setAddedHeadView(boolean addedHeadView) {
      this.addedHeadView = addedHeadView;
    }

    public void setOnBindViewListener(OnBindViewListener onBindViewListener) {
      this.onBindViewListener = onBindViewListener;
    }

    public void setOnViewClickListener(OnViewClickListener onViewClickListener) {
      this.onViewClickListener = onViewClickListener;
    }
  }

  public interface OnViewClickListener{
    void onItemClicked(LiveTabGameBean naDealsBean);
  }

  public interface OnBindViewListener {
    void onBindView(int position);
  }
}
