/*
 * Models one sendable gift as shown in gift panels, built from server gift lists, backpack entries
 * or club special gifts, or as a red-packet placeholder. The static factories copy fields from
 * these beans, and the many setters let callers adjust an instance afterwards. Display choices
 * follow from the URLs it holds: a non-empty small WebP marks a full-screen gift, otherwise a
 * combo one, and getValidImageUrl picks the best available image. Type checks compare giftType
 * with the constants, and equality rests on the id plus two WebP URLs while hashing uses the id
 * alone.
 */
package fentario.mchatcore.model.gift;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import fentario.mchatcore.firebase.database.entity.SpecialGiftBean;
import fentario.mchatcore.logic.UserManager;
import fentario.mchatcore.net.retrofit.entities.BadgesProfile;
import fentario.mchatcore.net.retrofit.entities.NewGiftList;
import fentario.mchatcore.net.retrofit.entities.gift.PacksackList;
import fentario.mchatcore.ui.activity.subscription.SubscribeManager;
import fentario.mchatcore.ui.dialog.badge.BadgeSourceManager;
import fentario.mchatcore.util.Util;
import fentario.rings.R;

public class GiftObject implements Serializable, Cloneable {
    /**
     * Category ids, compared with category and used as keys of GiftIcons.
     */
    public static final int CATE_GIFT = 1;
    public static final int CATE_SVIP = 4;
    public static final int CATE_BAG = 5;
    public static final int CATE_SHOP = 6;
    public static final int CATE_KING = 8;
    public static final int CATE_GAME = 9;
    public static final int CATE_FIFA = 10;
    private static final int GIFT_NORMAL = 0;
    /**
     * Values for giftType; isActivityGift tests GIFT_ACTIVITY (1), which differs from
     * GIFT_TYPE_ACTIVITY (5).
     */
    private static final int GIFT_ACTIVITY = 1;
    /**
     * Further giftType values; several back the is* helpers, discountGift and lockedPremiumGift.
     */
    public static final int GIFT_TYPE_LEVEL = 4;
    public static final int GIFT_TYPE_ACTIVITY = 5;
    public static final int GIFT_TYPE_INTERACTION = 6;
    public static final int GIFT_TYPE_DISCOUNT = 7;
    public static final int GIFT_TYPE_PREMIUM = 8;
    public static final int GIFT_TYPE_PK = 9;
    private static final long serialVersionUID = -3486340899569612728L;
    /**
     * Maps each category id above to its tab icon drawable; the double-brace initializer fills an
     * anonymous HashMap subclass, the wrapper then makes it read-only, and lookups for ids not
     * listed, such as 0, return null.
     */
    public static final Map<Integer, Integer> GiftIcons = Collections.unmodifiableMap(new HashMap<Integer, Integer>() {{
        put(CATE_GIFT, R.drawable.ic_gift_cate_gift);
        put(CATE_SVIP, R.drawable.ic_gift_cate_svip);
        put(CATE_BAG, R.drawable.ic_gift_cate_bag);
        put(CATE_SHOP, R.drawable.ic_gift_cate_shop);
        put(CATE_KING, R.drawable.ic_gift_cate_king);
        put(CATE_GAME, R.drawable.ic_gift_cate_game);
        put(CATE_FIFA, R.drawable.ic_gift_cate_fifa);
    }});
    /**
     * mId, mWebpSmall and mWebpMiddle start as empty strings because equals dereferences them; a
     * setter or bean passing null would make equals or hashCode throw.
     */
    private String mId = "";
    private int mCoins = 0;
    private String mEnglish = "";
    private String mLargePic;
    private String mSmallPic;
    private String mWebpUrl;
    private String mWebpSmall = "";
    private String mWebpMiddle = "";
    private String zipUrl;
    private int category = 0;
    private int categoryType;
    private int unlockLevel;
    private String categoryName;
    private long exp;
    private boolean isNewGift;
    private boolean visible;
    private int discount_coins;
    private int giftType = 0;
    private int customisationType;
    private String name;
    private boolean isRedPacket;
    /**
     * Filled by parseBagData; a bagId of 0 means the gift did not come from the backpack.
     */
    private int num; //bag num
    private int bagId; //bag id
    private long expireDate; //bag exp date
    private float discount;
    private boolean selected;
    private int operationType;
    private String alertWord;
    private boolean stub;
    private int freeCount;

    /**
     * Used by the factories, so gifts built there start with defaults and an empty id.
     */
    private GiftObject() {
    }

    public GiftObject(String id) {
        this.mId = id;
    }

    /**
     * Returns null when the item id is null or empty; otherwise copies the item's fields. A
     * missing URL bean leaves the picture URLs null, a missing luxury bean leaves the small and
     * middle WebP URLs empty (so the gift is a combo gift), and a null category bean leaves
     * category at 0.
     */
    public static GiftObject doParse(NewGiftList.GiftCategoriesBean.GiftItemBean giftItemBean, NewGiftList.GiftCategoriesBean giftCategoriesBean) {
        GiftObject gift = new GiftObject();
        if (!Util.isNullOrEmpty(giftItemBean.getId())) {
            gift.mId = giftItemBean.getId();
            gift.mCoins = giftItemBean.getCoins();
            gift.giftType = giftItemBean.getType();
            NewGiftList.GiftCategoriesBean.GiftItemBean.GiftUrlBean giftUrlBean = giftItemBean.getGiftUrlBean();
            if (giftUrlBean != null) {
                gift.mLargePic = giftUrlBean.getPicUrl();
                gift.mSmallPic = giftUrlBean.getAnimationUrl();
                gift.mWebpUrl = giftUrlBean.getAnimationWebp();
            }
            gift.mEnglish = giftItemBean.getPrompt();
            NewGiftList.GiftCategoriesBean.GiftItemBean.GiftLuxuryBean luxuryBean = giftItemBean.getGiftLuxuryBean();
            if (luxuryBean != null) {
                gift.mWebpMiddle = luxuryBean.getWebpMiddleUrl();
                gift.mWebpSmall = luxuryBean.getWebpSmallUrl();
                gift.zipUrl = luxuryBean.getZipUrl();
            }
            gift.unlockLevel = giftItemBean.getUnlockLevel();
            if(giftCategoriesBean != null) {
                gift.category = giftCategoriesBean.getCategoryId();
                gift.categoryType = giftCategoriesBean.getCategoryType();
                gift.categoryName = giftCategoriesBean.getCategoryName();
            }
            gift.visible = giftItemBean.isVisible();
            gift.exp = giftItemBean.getExp();
            gift.isNewGift = giftItemBean.isNewGift();
            gift.discount = giftItemBean.getDiscount();
            gift.operationType = giftItemBean.getOperationType();
            gift.alertWord = giftItemBean.getAlertWord();
            gift.stub = giftItemBean.isStub();
            gift.discount_coins = giftItemBean.getDiscount_coins();
            gift.name = giftItemBean.getName();
            gift.customisationType = giftItemBean.getCustomisationType();
            return gift;
        }
        return null;
    }

    /**
     * Placeholder entry for sending a red packet: visible, flagged as red packet, with an empty id
     * and no images.
     */
    public static GiftObject getRedPacketObject() {
        GiftObject redPacket = new GiftObject();
        redPacket.visible = true;
        redPacket.isRedPacket = true;
        return redPacket;
    }

    /**
     * Fills the given gift in place from a backpack bean and returns that same instance, so
     * callers see the change on their own object; when data is null a blank gift is returned and
     * bean is not read.
     */
    public static GiftObject parseBagData(GiftObject data, PacksackList.BackpackListBean bean) {
        if (data == null) {
            return new GiftObject();
        } else {
            data.setVisible(true);
            data.setId(bean.getObjectId());
            data.setNum(bean.getItemNum());
            data.setExpireDate(bean.getExpireTime());
            data.setBagId(bean.getId());
            data.setGiftType(bean.getObjectType());
            data.setAlertWord(bean.getItemPrompt());
            data.setLargePic(bean.getItemStaticPic());
            data.setSmallPic(bean.getItemAnimationPic());
            data.setExp(bean.getObjectExp());
            data.setName(bean.getItemName());
            return data;
        }
    }

    /**
     * Builds a fresh gift from a club special-gift bean, using the panel image for both large and
     * small pictures; a null bean yields a blank gift.
     */
    public static GiftObject parseClubGiftData(SpecialGiftBean bean) {
        if (bean == null) {
            return new GiftObject();
        } else {
            GiftObject data = new GiftObject();
            data.setVisible(true);
            data.setId(bean.getId());
            data.setLargePic(bean.getGift_panel_img());
            data.setSmallPic(bean.getGift_panel_img());
            data.setExp(bean.getExp());
            data.mCoins = bean.getCoins();
            // Looks up the current user's badge of type 1, so getUser() must return a non-null
            // user here. Holders in the first three VIP levels get the badge discount; everyone
            // else pays the full coin price.
            BadgesProfile.UserBadge vipBadge = BadgeSourceManager.getBadgeByType(UserManager.getInstance().getUser().getBadges(), 1);
            if (vipBadge != null && vipBadge.isVipFirstThreeLevel()) {
                int discountCoins = getBadgeDiscountPrice(data.getCoins(), vipBadge.getBadgeGiftDiscount());
                data.setDiscount_coins(discountCoins);
            } else {
                data.setDiscount_coins(data.getCoins());
            }
            return data;
        }
    }

    /**
     * Rounds the discounted price up and never goes below 1: coins 99 with discount 15 gives
     * ceil(99 × 0.85) = ceil(84.15) = 85, and a discount of 100 on 10 coins gives 0, raised to 1.
     */
    private static int getBadgeDiscountPrice(int coins, int discount) {
        int discountPrice = (int) Math.ceil(coins*(1-discount/100.0));
        return discountPrice <= 0 ? 1 : discountPrice;
    }

    /**
     * Shallow field copy through Object.clone; the class implements Cloneable, so super.clone()
     * does not throw here and the null return is not reached.
     */
    @Override
    public Object clone() {
        Object o = null;
        try {
            o = (super.clone());
            return o;
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return null;
    }

    public boolean discountGift() {
        return getGiftType() == GiftObject.GIFT_TYPE_DISCOUNT;
    }

    /**
     * Two gifts with the same id but different small or middle WebP URLs are unequal; hashCode
     * uses the id alone, which stays consistent because equal gifts share an id.
     */
    public boolean equals(Object obj) {
        if (obj != null && obj instanceof GiftObject) {
            GiftObject temp = (GiftObject) obj;
            return mId.equals(temp.mId)
                    && mWebpSmall.equals(temp.mWebpSmall)
                    && mWebpMiddle.equals(temp.mWebpMiddle);
        } else {
            return false;
        }
    }

    public String getAlertWord() {
        return alertWord;
    }

    public int getBagId() {
        return bagId;
    }

    public int getCategory() {
        return category;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public int getCategoryType() {
        return categoryType;
    }

    public int getCoins() {
        return mCoins;
    }

    public int getCustomisationType() {
        return customisationType;
    }

    public float getDiscount() {
        return discount;
    }

    public int getDiscount_coins() {
        return discount_coins;
    }

    public String getEnglish() {
        return mEnglish;
    }

    public long getExp() {
        return exp;
    }

    public long getExpireDate() {
        return expireDate;
    }

    public int getFreeCount() {
        return freeCount;
    }

    public String getGiftImageOriginalURL() {
        return mLargePic;
    }

    public int getGiftType() {
        return giftType;
    }

    public String getId() {
        return mId;
    }

    /**
     * A non-empty small WebP URL marks a full-screen gift; anything else, including an empty or
     * null one, is a gift-message (combo) gift, so isComboGift and isFullScreenGift never agree.
     */
    public GiftObject.IMAGE_TYPE getImageType() {
        if (!TextUtils.isEmpty(mWebpSmall)) {
            return IMAGE_TYPE.FULL_SCREEN;
        } else {
            return IMAGE_TYPE.GIFT_MESSAGE;
        }
    }

    public String getName() {
        return name;
    }

    public int getNum() {
        return num;
    }

    public int getOperationType() {
        return operationType;
    }

    public int getUnlockLevel() {
        return unlockLevel;
    }

    /**
     * Picks the first non-empty URL in the order small WebP, WebP, small pic, large pic; with only
     * mWebpUrl and mLargePic set it returns mWebpUrl. mLargePic is returned as-is even if null or
     * empty.
     */
    public String getValidImageUrl() {
        if (!TextUtils.isEmpty(mWebpSmall)) {
            return mWebpSmall;
        } else if (!TextUtils.isEmpty(mWebpUrl)) {
            return mWebpUrl;
        } else if (!TextUtils.isEmpty(mSmallPic)) {
            return mSmallPic;
        } else {
            return mLargePic;
        }
    }

    public String getZipUrl() {
        return zipUrl;
    }

    public String getmWebpUrl() {
        return mWebpUrl;
    }

    /**
     * Constant offset plus the id hash; throws if mId was set to null.
     */
    public int hashCode() {
        return 16337 + mId.hashCode();
    }

    public boolean isActivityGift() {
        return giftType == GiftObject.GIFT_ACTIVITY;
    }

    /**
     * Any non-zero bagId, set by parseBagData or setBagId, marks a backpack gift.
     */
    public boolean isBagGift() {
        return bagId != 0;
    }

    /**
     * Compares the id with the special gift id held by SubscribeManager; an empty id never
     * matches.
     */
    public boolean isClubSpecialGift() {
        return !TextUtils.isEmpty(mId) && mId.equals(SubscribeManager.getsInstance().getSpecialGiftId());
    }

    public boolean isComboGift() {
        return getImageType() == IMAGE_TYPE.GIFT_MESSAGE;
    }

    public boolean isFullScreenGift() {
        return getImageType() == IMAGE_TYPE.FULL_SCREEN;
    }

    public boolean isInteractionGift() {
        return giftType == GiftObject.GIFT_TYPE_INTERACTION;
    }

    public boolean isLevelGift() {
        return giftType == GiftObject.GIFT_TYPE_LEVEL;
    }

    public boolean isNewGift() {
        return isNewGift;
    }

    public boolean isPKGift() {
        return giftType == GIFT_TYPE_PK;
    }

    public boolean isRedPacket() {
        return isRedPacket;
    }

    public boolean isSelected() {
        return selected;
    }

    public boolean isStub() {
        return stub;
    }

    public boolean isVisible() {
        return visible;
    }

    /**
     * True only for premium-type gifts whose stub flag is set.
     */
    public boolean lockedPremiumGift() {
        return getGiftType() == GiftObject.GIFT_TYPE_PREMIUM && isStub();
    }

    public void setAlertWord(String alertWord) {
        this.alertWord = alertWord;
    }

    public void setBagId(int bagId) {
        this.bagId = bagId;
    }

    public void setCategory(int category) {
        this.category = category;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public void setCategoryType(int categoryType) {
        this.categoryType = categoryType;
    }

    public void setCustomisationType(int customisationType) {
        this.customisationType = customisationType;
    }

    public void setDiscount(float discount) {
        this.discount = discount;
    }

    public void setDiscount_coins(int discount_coins) {
        this.discount_coins = discount_coins;
    }

    public void setExp(long exp) {
        this.exp = exp;
    }

    public void setExpireDate(long expireDate) {
        this.expireDate = expireDate;
    }

    public void setFreeCount(int freeCount) {
        this.freeCount = freeCount;
    }

    public void setGiftType(int giftType) {
        this.giftType = giftType;
    }

    public void setId(String id) {
        this.mId = id;
    }

    public void setLargePic(String largePic) {
        this.mLargePic = largePic;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNewGift(boolean newGift) {
        isNewGift = newGift;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public void setOperationType(int operationType) {
        this.operationType = operationType;
    }

    public void setRedPacket(boolean redPacket) {
        isRedPacket = redPacket;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public void setSmallPic(String smallPic) {
        this.mSmallPic = smallPic;
    }

    public void setUnlockLevel(int unlockLevel) {
        this.unlockLevel = unlockLevel;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    /**
     * Changes what getImageType returns and the first choice of getValidImageUrl.
     */
    public void setWebpSmall(String webpSmall) {
        this.mWebpSmall = webpSmall;
    }

    public void setmWebpUrl(String mWebpUrl) {
        this.mWebpUrl = mWebpUrl;
    }

    public String toString() {
        return "mId = " + mId;
    }

    public static enum IMAGE_TYPE {
        GIFT_MESSAGE,
        FULL_SCREEN
    }
}
