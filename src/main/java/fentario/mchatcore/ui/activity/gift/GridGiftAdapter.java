/*
 * Binds each GiftObject in a gift-panel grid to a row view. Each row gets a price or owned count,
 * an expiry or exp label, a corner badge, lock overlays and a click handler that posts EventBus
 * events. The owner's level and SVIP flag are read once in the constructor. Club membership and
 * the selected gift arrive later through setClubMember and notifyChanged, and each one triggers a
 * rebind. The selected gift's image repeats a shrink-and-grow bounce, which its view tag drives
 * and clear() halts. Within convert, later steps overwrite earlier ones, so their order decides
 * the final badge and click behaviour.
 */
package fentario.mchatcore.ui.activity.gift;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;

import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import fentario.mchatcore.event.EBGift;
import fentario.mchatcore.imageloader.FrescoProxy;
import fentario.mchatcore.logic.UserManager;
import fentario.mchatcore.logic.gift.GiftHelper;
import fentario.mchatcore.model.gift.GiftObject;
import fentario.mchatcore.model.profile.ProfileDataManager;
import fentario.mchatcore.net.retrofit.entities.BadgesProfile;
import fentario.mchatcore.net.retrofit.entities.OwnerProfileBeen;
import fentario.mchatcore.ui.activity.video.redpacket.RedPacketManager;
import fentario.mchatcore.ui.dialog.badge.BadgeSourceManager;
import fentario.mchatcore.util.FetchPhotoSizeUtil;
import fentario.mchatcore.util.MoLog;
import fentario.mchatcore.util.TimeUtil;
import fentario.mchatcore.util.Util;
import fentario.rings.R;

import org.greenrobot.eventbus.EventBus;

public class GridGiftAdapter extends CommonAdapter<GiftObject> {
    /**
     * Owner's level from the cached profile. It stays 0 when no profile was cached, which keeps
     * level-gated gifts with a positive unlock level locked.
     */
    private int level = 0;
    private boolean isClubMember;
    private int category_Id;
    /**
     * Row view last clicked or bound as selected. It is shared across rows so that a new click can
     * clear the previous highlight.
     */
    private View lastSelectItem;
    private boolean isSvip = false;
    private BadgesProfile.UserBadge userVipBadge;
    /**
     * Gift set by notifyChanged. The row whose gift equals it is bound as selected and bounces.
     */
    private GiftObject updateStateGiftObject;
    private boolean isLandScape;
    /**
     * Set by clear(). Once true, showSelectGiftAnim starts no new bounce, so running loops stop at
     * their next 500 ms re-check.
     */
    private boolean stopAnim;

    public void clear() {
        stopAnim = true;
    }

    public GridGiftAdapter(Context context, int layoutId, List<GiftObject> datas, boolean isLandScape, boolean isClubMember, int category_Id) {
        super(context, layoutId, datas);
        this.category_Id = category_Id;

        // Level and SVIP status are read only here, and nothing in this class refreshes them
        // later.
        OwnerProfileBeen been = ProfileDataManager.getInstance().getCachedOwnerProfile();
        if (been != null && been.getUser() != null) {
            level = been.getUser().getLevel();
            userVipBadge = BadgeSourceManager.getBadgeByType(UserManager.getInstance().getUser().getBadges(), 1);
            // SVIP requires the type-1 badge to be present with status 2. Otherwise isSvip stays
            // false, and rows in category 4 are locked.
            if (userVipBadge != null && userVipBadge.getStatus() == 2) {
                isSvip = true;
            }
        }
        this.isClubMember = isClubMember;
        this.isLandScape = isLandScape;

    }

    /**
     * Sets only the row height, converted to pixels: 117 dp in landscape and 112 dp in portrait.
     */
    private void setGiftLayoutParams(View giftView) {
        ViewGroup.LayoutParams params = giftView.getLayoutParams();

        if (isLandScape) {
            params.height = Util.getPxFromDp(117);
        } else {
            params.height = Util.getPxFromDp(112);
        }
    }

    @Override
    protected void convert(ViewHolder holder, final GiftObject gift, int position) {
        // A null gift leaves the recycled row exactly as its previous binding left it.
        if (null != gift) {
            final View giftView = holder.getView(R.id.pager_gift_gift);
            SimpleDraweeView imageView = holder.getView(R.id.item_vertical_gift_image);

            setGiftLayoutParams(giftView);
            final ConstraintLayout desLayout = holder.getView(R.id.des_layout);
            final TextView desText = holder.getView(R.id.text);
            final ImageView desIcon = holder.getView(R.id.icon);
            TextView freeNum = holder.getView(R.id.tv_free_count);
            ImageView goubleEXPIcon = holder.getView(R.id.img_gift_double_exp);
            TextView expLabel = holder.getView(R.id.exp_text);
            final TextView expireLabel = holder.getView(R.id.expire_text);
            TextView countLabel = holder.getView(R.id.item_vertical_coin_count);
            TextView coinDiscountTV = holder.getView(R.id.item_vertical_coin_discount);
            FrameLayout lockLayout = holder.getView(R.id.lock_layout);
            // Red-packet rows use a fixed image and name instead of gift data and hide the price
            // and exp labels. They return early, so none of the regular-gift steps below run.
            if (gift.isRedPacket()) {
                FrescoProxy.displayImageRes(imageView, R.drawable.gift_pannel_red_packet);
                countLabel.setText(RedPacketManager.getInstance().getRedPacketName());

                expLabel.setVisibility(View.GONE);
                goubleEXPIcon.setVisibility(View.GONE);
                expireLabel.setVisibility(View.GONE);
                holder.setVisible(R.id.coin_img, false);

                coinDiscountTV.setVisibility(View.GONE);
                desLayout.setVisibility(View.GONE);
                freeNum.setVisibility(View.GONE);

                // Below the red packet's unlock level the badge shows a lock icon, and at or above
                // it the icon is hidden. The unlock-level text is shown either way.
                if (level < RedPacketManager.getInstance().getRedPacketUnlockLevel()) {
                    desLayout.setVisibility(View.VISIBLE);
                    desIcon.setVisibility(View.VISIBLE);
                    desIcon.setImageResource(R.drawable.ic_level_locked);
                } else {
                    desLayout.setVisibility(View.VISIBLE);
                    desIcon.setVisibility(View.GONE);
                }

                desLayout.setBackgroundResource(R.drawable.ic_level_bg);
                desText.setVisibility(View.VISIBLE);
                desText.setText(String.format(new Locale("en"),
                        Util.getText(R.string.unlock_str), RedPacketManager.getInstance().getRedPacketUnlockLevel()));


                // Red-packet rows never show as selected.
                giftView.setSelected(false);

                // Non-SVIP users in category 4 get the lock overlay and a click that only posts
                // NormalUserClickSvipGiftEvent. The return skips the red-packet click handler
                // below.
                if ((!isSvip && category_Id == 4)) {
                    giftView.setOnClickListener(view -> EventBus.getDefault().post(new EBGift.NormalUserClickSvipGiftEvent()));
                    lockLayout.setVisibility(View.VISIBLE);
                    return;
                } else {
                    lockLayout.setVisibility(View.GONE);
                }

                giftView.setOnClickListener(v -> EventBus.getDefault().post(new EBGift.RedPacketClcikEvent()));

                return;
            } else {
                desIcon.setVisibility(View.GONE);
                FrescoProxy.displayImage(imageView, FetchPhotoSizeUtil.buildProperSize(gift.getGiftImageOriginalURL(), 100));
            }

            // Paint.setFlags replaces the whole flag set, leaving strike-through for the
            // original-price text.
            coinDiscountTV.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            freeNum.setText(gift.getFreeCount() + "");
            freeNum.setVisibility(gift.getFreeCount() > 0 ? View.VISIBLE : View.GONE);

            // A zero bag id takes the coin-priced path. Any other bag id shows the owned quantity,
            // such as "x 3", with no coin icon.
            if (gift.getBagId() == 0) {
                long exp = gift.getExp();
                holder.setVisible(R.id.coin_img, true);
                expLabel.setText(Util.getText(R.string.add_exp_s, exp + ""));
                expireLabel.setVisibility(View.GONE);
                expLabel.setVisibility(View.VISIBLE);
                // The double-exp icon follows the club-member flag, which setClubMember can change
                // at runtime.
                goubleEXPIcon.setVisibility(isClubMember ? View.VISIBLE : View.GONE);

                // Free copies take precedence over discounts. With 2 free copies of a 100-coin
                // gift, the row shows "0" and a struck-through "100".
                if (gift.getFreeCount() > 0) {
                    countLabel.setText("0");
                    coinDiscountTV.setText(gift.getCoins()+"");
                    coinDiscountTV.setVisibility(View.VISIBLE);
                } else if (gift.getDiscount_coins() > 0 && gift.getDiscount_coins() < gift.getCoins()) {
                    countLabel.setText(gift.getDiscount_coins() + "");
                    coinDiscountTV.setText(gift.getCoins() + "");
                    coinDiscountTV.setVisibility(View.VISIBLE);
                } else {
                    countLabel.setText(gift.getCoins() + "");
                    coinDiscountTV.setVisibility(View.GONE);
                }
            } else {
                holder.setVisible(R.id.coin_img, false);
                countLabel.setText("x " + gift.getNum());
                coinDiscountTV.setVisibility(View.GONE);

                // The expire date is multiplied by 1000, taking seconds to milliseconds. Zero
                // means no expiry, and then the exp label is shown instead if exp is positive.
                long expire = gift.getExpireDate() * 1000L;
                if (expire != 0) {
                    expLabel.setVisibility(View.GONE);
                    goubleEXPIcon.setVisibility(View.GONE);
                    expireLabel.setVisibility(View.VISIBLE);
                    expireLabel.setText(Util.getText(R.string.gift_expire_str, TimeUtil.format(expire)));
                } else {
                    expireLabel.setVisibility(View.GONE);
                    if(gift.getExp() > 0){
                        expLabel.setText(Util.getText(R.string.add_exp_s, gift.getExp() + ""));
                        expLabel.setVisibility(View.VISIBLE);
                        goubleEXPIcon.setVisibility(isClubMember ? View.VISIBLE : View.GONE);
                    } else  {
                        expLabel.setVisibility(View.GONE);
                        goubleEXPIcon.setVisibility(View.GONE);
                    }
                }
            }

            // Selection is decided by equality with updateStateGiftObject, so rebinding after
            // notifyChanged moves the highlight.
            if (null != updateStateGiftObject && updateStateGiftObject.equals(gift)) {
                giftView.setSelected(true);
                lastSelectItem = giftView;
                // The image tag records whether a bounce loop already runs for this view. Starting
                // only when it is not true stops repeated rebinds from stacking loops.
                if (imageView.getTag() == null || (imageView.getTag() != null && !(Boolean) imageView.getTag())) {
                    imageView.setTag(true);
                    showSelectGiftAnim(imageView);
                }
            } else {
                // Setting the tag false makes the call below clear the animation and makes any
                // pending 500 ms re-check end the loop. This matters when the recycled view last
                // showed the selected gift.
                giftView.setSelected(false);
                imageView.setTag(false);
                showSelectGiftAnim(imageView);
            }

            // Badge priority is the new mark, then the sale percentage, then the gift-type icon. A
            // gift type with no icon resource (0) hides the badge.
            if (gift.isNewGift()) {
                desLayout.setVisibility(View.VISIBLE);
                desIcon.setVisibility(View.VISIBLE);
                desIcon.setImageResource(R.drawable.ic_new);
                desLayout.setBackground(null);
                desText.setVisibility(View.GONE);
            } else if (gift.discountGift()) {
                desLayout.setVisibility(View.VISIBLE);
                desLayout.setBackgroundResource(R.drawable.ic_sale);
                desIcon.setVisibility(View.GONE);
                desText.setVisibility(View.VISIBLE);
                // The discount fraction is scaled by 100 and truncated, so 0.5 becomes 50 in the
                // sale text.
                desText.setText(String.format(new Locale("en"), Util.getText(R.string.discount_str), (int) (gift.getDiscount() * 100)));
            } else {
                int giftType = GiftHelper.getGiftTypeRes(gift.getGiftType());
                if (giftType == 0) {
                    desLayout.setVisibility(View.GONE);
                } else {
                    desLayout.setVisibility(View.VISIBLE);
                    desLayout.setBackground(null);
                    desIcon.setVisibility(View.VISIBLE);
                    desIcon.setImageResource(giftType);
                    desText.setVisibility(View.GONE);
                }
            }

            // Toggles this row, unselects any other previously clicked row, then posts
            // GiftSelected with the new state. The locks below may remove or replace this
            // listener.
            giftView.setOnClickListener(v -> {
                v.setSelected(!v.isSelected());
                if (null != lastSelectItem && v != lastSelectItem) {
                    lastSelectItem.setSelected(false);
                }
                lastSelectItem = v;
                EventBus.getDefault().post(new EBGift.GiftSelected(gift, v.isSelected()));
            });

            // Level gifts always replace the badge with the unlock-level text. Below that level
            // the click listener is removed, so the row cannot be selected.
            if (gift.isLevelGift()) {
                if (level < gift.getUnlockLevel()) {
                    giftView.setOnClickListener(null);
                    desLayout.setVisibility(View.VISIBLE);
                    desIcon.setVisibility(View.VISIBLE);
                    desIcon.setImageResource(R.drawable.ic_level_locked);
                } else {
                    desLayout.setVisibility(View.VISIBLE);
                    desIcon.setVisibility(View.GONE);
                }

                desLayout.setBackgroundResource(R.drawable.ic_level_bg);
                desText.setVisibility(View.VISIBLE);
                desText.setText(String.format(new Locale("en"), Util.getText(R.string.unlock_str), gift.getUnlockLevel()));

            }
            // Locked premium gifts show a mystery image and a lock icon, hide the coin price and
            // drop the click listener. The exp label then carries the unlock level, or a
            // coming-soon text once the level is reached.
            if (gift.lockedPremiumGift()) {
                desIcon.setVisibility(View.VISIBLE);
                SimpleDraweeView draweeView = holder.getView(R.id.item_vertical_gift_image);
                FrescoProxy.displayImageRes(draweeView, R.drawable.ic_mystery);
                holder.getView(R.id.coin_layout).setVisibility(View.GONE);
                holder.setOnClickListener(R.id.pager_gift_gift, null);
                desIcon.setImageResource(R.drawable.ic_premium_locked);
                if (level < gift.getUnlockLevel()) {
                    expLabel.setText(Util.getText(R.string.unlock_premium_gift_str, gift.getUnlockLevel()));
                } else {//has already unlocked
                    expLabel.setText(Util.getText(R.string.coming_soon));
                }
            } else {
                holder.getView(R.id.coin_layout).setVisibility(View.VISIBLE);
            }


            // Applied after all other click setup, so for non-SVIP users in category 4 this
            // listener replaces whichever one was set above.
            if ((!isSvip && category_Id == 4)) {
                giftView.setOnClickListener(view -> EventBus.getDefault().post(new EBGift.NormalUserClickSvipGiftEvent()));
                lockLayout.setVisibility(View.VISIBLE);
            } else {
                lockLayout.setVisibility(View.GONE);
            }

            // customisation type mark
            switch (gift.getCustomisationType()) {
                // Runs last, so customisation types 1 to 4 replace any badge chosen above with
                // their own icon. Any other value keeps the earlier badge.
                case 4:
                    desIcon.setVisibility(View.VISIBLE);
                    desIcon.setImageResource(R.drawable.ic_gift_file);

                    desText.setVisibility(View.GONE);
                    desLayout.setVisibility(View.VISIBLE);
                    desLayout.setBackground(null);

                    break;
                case 1:
                    desIcon.setVisibility(View.VISIBLE);
                    desIcon.setImageResource(R.drawable.ic_gift_heart);

                    desText.setVisibility(View.GONE);
                    desLayout.setVisibility(View.VISIBLE);
                    desLayout.setBackground(null);
                    break;
                case 2:
                case 3:
                    desIcon.setVisibility(View.VISIBLE);
                    desIcon.setImageResource(R.drawable.ic_gift_badge);

                    desText.setVisibility(View.GONE);
                    desLayout.setVisibility(View.VISIBLE);
                    desLayout.setBackground(null);
                    break;
                default:
                    break;
            }

        }

    }

    /**
     * Bounces the view while its tag is true. The two playTogether calls pair the X and Y scales,
     * and playSequentially chains shrink before grow. Both axes go from 1.0 to 0.8 in 250 ms, then
     * back to 1.0 in 250 ms.
     */
    private void showSelectGiftAnim(final View view) {
        boolean selected = view.getTag() != null && (boolean) view.getTag();
        if (selected && !stopAnim) { //gift bouncing anim
            MoLog.w("GridGiftAdapter", "[Gift] showSelectGiftAnim......view:" + view);
            float from = 1.0f;
            float to = 0.8f;
            ObjectAnimator animatorIn1 = ObjectAnimator.ofFloat(view, "scaleX", from, to);
            animatorIn1.setDuration(250);

            ObjectAnimator animatorIn2 = ObjectAnimator.ofFloat(view, "scaleY", from, to);
            animatorIn2.setDuration(250);

            ObjectAnimator animatorOut1 = ObjectAnimator.ofFloat(view, "scaleX", to, from);
            animatorOut1.setDuration(250);

            ObjectAnimator animatorOut2 = ObjectAnimator.ofFloat(view, "scaleY", to, from);
            animatorOut2.setDuration(250);

            AnimatorSet animSet = new AnimatorSet();
            animSet.playTogether(animatorIn1, animatorIn2);
            animSet.playTogether(animatorOut1, animatorOut2);
            animSet.playSequentially(animatorIn1, animatorOut1);
            animSet.start();
            animSet.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {

                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    // After each cycle, the method calls itself again on the main thread 500 ms
                    // later. The loop continues until the tag turns false or stopAnim is set.
                    Observable.timer(500, TimeUnit.MILLISECONDS)
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(aLong -> showSelectGiftAnim(view));

                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });

        } else {
            // When the view is not selected or animation is stopped, no new cycle is scheduled,
            // which ends the loop.
            view.clearAnimation();
        }
    }

    /**
     * With update false, every row is rebound. Otherwise only the first row matching both id and
     * bag id is refreshed, which keeps a bag copy and a coin-priced copy with the same id apart.
     */
    public void notifyChanged(GiftObject updateStateGiftObject, boolean update) {
        this.updateStateGiftObject = updateStateGiftObject;
        if (!update) {
            notifyDataSetChanged();
        } else {
            for (int i = 0; i < mDatas.size(); i++) {
                if (TextUtils.equals(this.updateStateGiftObject.getId(), mDatas.get(i).getId()) && this.updateStateGiftObject.getBagId() == mDatas.get(i).getBagId()) {
                    notifyItemChanged(i);
                    return;
                }
            }

        }
    }

    /**
     * The double-exp icon depends on this flag, so every row is rebound.
     */
    public void setClubMember(boolean clubMember) {
        isClubMember = clubMember;
        notifyDataSetChanged();
    }


}
