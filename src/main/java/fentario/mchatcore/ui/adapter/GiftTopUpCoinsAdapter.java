/*
 * Lists purchasable coin packages in a ListView-style adapter and starts a purchase when an
 * enabled row is tapped. resetData replaces the backing list and asks for a redraw. getView
 * inflates a row or reuses one, caching its child views in a ViewHolder through bindViewHolder.
 * setData then fills the row from a MoAvailablePurchaseItem: coin count, reformatted price, EXP,
 * struck-through original amount, promo tag and hot tag. Because getItemViewType returns 1 for
 * every position, getView uses the plain row layout branch.
 */
package fentario.mchatcore.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import fentario.mchatcore.CoreApp;
import fentario.mchatcore.imageloader.FrescoProxy;
import fentario.mchatcore.language.LanguageManager;
import fentario.mchatcore.model.gift.MoAvailablePurchaseItem;
import fentario.mchatcore.model.profile.ProfileDataManager;
import fentario.mchatcore.task.ITaskHandler;
import fentario.mchatcore.ui.activity.topup.TopUpLauncher;
import fentario.mchatcore.util.UIUtil;
import fentario.rings.R;

public class GiftTopUpCoinsAdapter extends BaseAdapter {

    private final ArrayList<MoAvailablePurchaseItem> mAvailablePurchaseItemArray = new ArrayList<>();

    private Context mContext;
    private final ITaskHandler mTaskHandler;
    /**
     * Origin code forwarded unchanged to TopUpLauncher.launchPurchase on each tap.
     */
    private int topupFrom;


    public GiftTopUpCoinsAdapter(Context context, ITaskHandler taskHandler, int from) {
        mContext = context;
        mTaskHandler = taskHandler;
        topupFrom = from;
    }

    /**
     * Runs once per newly inflated row, so later binds reuse these lookups instead of calling
     * findViewById again.
     */
    private void bindViewHolder(View convertView, ViewHolder holder) {
        holder.mRootView = convertView.findViewById(R.id.root);
        holder.mCoinIcon = (SimpleDraweeView) convertView.findViewById(R.id.top_up_coin_icon);
        holder.mCoinName = (AppCompatTextView) convertView.findViewById(R.id.top_up_coin_name);
        holder.mCoinAddName = (AppCompatTextView) convertView.findViewById(R.id.top_up_coin_add_name);
        holder.mCoinDesc = (AppCompatTextView) convertView.findViewById(R.id.top_up_coin_description);
        holder.mCoinExp = (AppCompatTextView) convertView.findViewById(R.id.top_up_coin_exp);
        holder.mCoinPriceRt = (AppCompatTextView) convertView.findViewById(R.id.top_up_coin_price_real_time);
        holder.mCoinHotTag = (SimpleDraweeView) convertView.findViewById(R.id.top_up_coin_hot_tag);
        holder.mCoinPromoContentTag = convertView.findViewById(R.id.promo_content_tag);
        holder.mCoinPromoContentBgPart1 = convertView.findViewById(R.id.promo_content_bg_part1);
        holder.mCoinPromoContentBgPart2 = convertView.findViewById(R.id.promo_content_bg_part2);
        holder.mCoinPromoContentLogo = (SimpleDraweeView) convertView.findViewById(R.id.promo_content_logo);
        holder.mCoinPromoContentLabel = (AppCompatTextView) convertView.findViewById(R.id.promo_content_label);
    }

    private void setData(@NonNull final ViewHolder viewHolder, @NonNull final MoAvailablePurchaseItem data) {
        // When this resource flag is true, the row is forced left-to-right, and below the promo
        // background is kept unmirrored even in RTL languages.
        boolean IsForceTopupLtr = mContext.getResources().getBoolean(R.bool.topup_ui_forced_ltr);
        if (IsForceTopupLtr)
            viewHolder.mRootView.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);

        // The enabled flag sets the views' enabled look here and, further down, decides whether a
        // click listener is attached.
        viewHolder.mRootView.setEnabled(data.isEnable());
        viewHolder.mCoinName.setEnabled(data.isEnable());
        viewHolder.mCoinAddName.setEnabled(data.isEnable());
        viewHolder.mCoinDesc.setEnabled(data.isEnable());
        viewHolder.mCoinPriceRt.setEnabled(data.isEnable());

        // This URL feeds the promo logo; the coin icon always shows the bundled coin drawable.
        String picUrl = data.getPicUrl();
        FrescoProxy.displayImageRes(viewHolder.mCoinIcon, R.drawable.ic_coin_3d);
        viewHolder.mCoinName.setText(data.getItemName());
        viewHolder.mCoinAddName.setText(data.getItemAddName());
        // Zero EXP shows nothing; for example, 1500 becomes "+1,500 EXP".
        if (0 == data.getExp()) {
            viewHolder.mCoinExp.setText("");
        } else {
            viewHolder.mCoinExp.setText(String.format(Locale.ENGLISH, "+%,d EXP", data.getExp()));
        }
        if (TextUtils.isEmpty(data.getExtraExp())) {
            viewHolder.mCoinDesc.setText("");
        } else {
            // Wraps the extra EXP text in parentheses, for example "abc" becomes "(abc)".
            viewHolder.mCoinDesc.setText(String.format(Locale.ENGLISH, "(%1s)", data.getExtraExp()));
        }
        String priceStr = data.getPurchasePrice();
        // Finds the first run of digits, commas and dots in the price and reformats it to two
        // decimals with grouping. Example: "US$1299" matches "1299", parses to 1299.0, the text
        // becomes "US$%,.2f" and then "US$1,299.00". A match such as "1,299" makes
        // Double.parseDouble throw. That exception is caught, so the original string is kept.
        String pattern1 = "[\\d,.]+";
        Pattern p = Pattern.compile(pattern1);
        Matcher m = p.matcher(priceStr);
        try {
            if (m.find()) {
                double price = Double.parseDouble(m.group());
                priceStr = String.format(Locale.ENGLISH, priceStr.replace(m.group(), "%,.2f"), price);
                priceStr = priceStr.trim();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // format price
        viewHolder.mCoinPriceRt.setText(priceStr);

        // Original coins are formatted with no decimals and grouping, for example 12000.0 becomes
        // "12,000".
        viewHolder.mCoinName.setText(String.format(Locale.ENGLISH, "%,.0f", data.getOriginalCoins()));

        boolean hasExtraCoin = data.hasExtraCoin();
        // With extra coins, the original amount is shown struck through using an HTML del tag;
        // otherwise the field is cleared.
        CharSequence struckOriginalCoins = !hasExtraCoin ? "" : Html.fromHtml(String.format(Locale.ENGLISH, "<del>%,.0f</del>", data.getOriginalCoins()), Html.FROM_HTML_MODE_COMPACT);
        viewHolder.mCoinAddName.setText(struckOriginalCoins);

        FrescoProxy.displayResizeImage(viewHolder.mCoinPromoContentLogo, picUrl);
        // The label shows the bonus as "+N coins" from getCoinsDiff, and is empty when there is no
        // extra coin.
        viewHolder.mCoinPromoContentLabel.setText(hasExtraCoin ? String.format(Locale.ENGLISH, "+%,.0f coins", data.getCoinsDiff()) : "");
        viewHolder.mCoinDesc.setVisibility(hasExtraCoin ? View.VISIBLE : View.GONE);
        viewHolder.mCoinDesc.setTextColor(Color.parseColor("#999999"));
        // INVISIBLE keeps the tag's space in the layout, so rows with and without a promo line up.
        viewHolder.mCoinPromoContentTag.setVisibility(hasExtraCoin ? View.VISIBLE : View.INVISIBLE);
        // Mirrors the first background part horizontally for RTL languages unless the layout is
        // forced left-to-right.
        viewHolder.mCoinPromoContentBgPart1.setScaleX((IsForceTopupLtr || !LanguageManager.isRLanguage()) ? 1 : -1);

        boolean isHasHotTag = data.getDealStyle() != null && data.getDealStyle().isHasHotTag();
        viewHolder.mCoinHotTag.setVisibility(isHasHotTag ? View.VISIBLE : View.GONE);

        // set item view
        if (hasExtraCoin && data.getDealStyle() != null) {
            MoAvailablePurchaseItem.DealStyle styleItem = data.getDealStyle();
            // SRC_ATOP tints the existing drawable while keeping its shape; part 2 simply gets a
            // flat fill of the same colour.
            if (viewHolder.mCoinPromoContentBgPart1.getBackground() != null) {
                viewHolder.mCoinPromoContentBgPart1.getBackground().setColorFilter(Color.parseColor(styleItem.getBgColor()), PorterDuff.Mode.SRC_ATOP);
            }
            viewHolder.mCoinPromoContentBgPart2.setBackgroundColor(Color.parseColor(styleItem.getBgColor()));
            viewHolder.mCoinPromoContentLabel.setTextColor(Color.parseColor("#FF8F00"));
        }
        // Launch payment
        if (data.isEnable()) {
            UIUtil.bindClickOn(viewHolder.mRootView, view -> {
                // Records "normal" as the top-up reason before the purchase flow starts.
                ProfileDataManager.getInstance().setTopupReasonStatistic("normal");
                TopUpLauncher.launchPurchase(mContext, data,  mTaskHandler, topupFrom);
            });
        }
    }

    /**
     * Does not call notifyDataSetChanged, so the list is not redrawn until something else
     * notifies.
     */
    public void clear() {
        mAvailablePurchaseItemArray.clear();
    }

    @Override
    public int getCount() {
        return mAvailablePurchaseItemArray.size();
    }

    @Override
    public Object getItem(int position) {
        return mAvailablePurchaseItemArray.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0.
        return 0;
    }
    @Override
    public int getItemViewType(int position) {
        return 1;
    }

    @Override
    public int getViewTypeCount() {
        // Two types match the two layouts that getView can inflate.
        return 2;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;

        if (0 == getItemViewType(position)) {
            if (null == convertView) {
                convertView = CoreApp.inflate(mContext, R.layout.item_event_top_up_coins);
                holder = new EventViewHolder();
                bindViewHolder(convertView,holder);
                convertView.setTag(holder);
            } else {
                holder = (EventViewHolder) convertView.getTag();
            }
        } else {
            if (null == convertView) {
                convertView = CoreApp.inflate(mContext, R.layout.item_gift_top_up_coins_list);
                holder = new ViewHolder();
                bindViewHolder(convertView,holder);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
        }
        // ArrayList.get throws for an out-of-range position, so this check only catches a null
        // element stored in the list.
        MoAvailablePurchaseItem paymentItem = (MoAvailablePurchaseItem) getItem(position);
        if (null == paymentItem) {
            return convertView;
        }
        setData(holder, paymentItem);
        return convertView;
    }

    /**
     * Replaces all items and then refreshes. A null itemList makes addAll throw after the old
     * items are already cleared.
     */
    public void resetData(ArrayList<MoAvailablePurchaseItem> itemList) {
        mAvailablePurchaseItemArray.clear();
        mAvailablePurchaseItemArray.addAll(itemList);

        notifyDataSetChanged();
    }

    private class ViewHolder {
        View mRootView;
        SimpleDraweeView mCoinIcon;
        AppCompatTextView mCoinName;
        AppCompatTextView mCoinAddName;
        AppCompatTextView mCoinDesc;
        AppCompatTextView mCoinExp;
        AppCompatTextView mCoinPriceRt;
        SimpleDraweeView mCoinHotTag;
        View mCoinPromoContentTag;
        View mCoinPromoContentBgPart1;
        View mCoinPromoContentBgPart2;
        SimpleDraweeView mCoinPromoContentLogo;
        AppCompatTextView mCoinPromoContentLabel;
    }

    /**
     * Adds no fields. It exists so rows inflated from the event layout carry their own holder type
     * in the view tag.
     */
    private class EventViewHolder extends ViewHolder {
    }
}
