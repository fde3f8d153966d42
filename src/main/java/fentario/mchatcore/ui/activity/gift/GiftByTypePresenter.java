/*
 * Loads the data for one gift-panel category and tells the fragment's view what to draw. init
 * sends category 6 (shop, per the comment) to a network fetch of shop products and draws any other
 * category from GiftManager's cached gift list. The presenter registers on EventBus when built, so
 * it must get onDestroy to unregister; while registered, bag updates redraw category 5. The
 * current page per category is kept in GiftManager, so it lasts longer than one fragment.
 */
package fentario.mchatcore.ui.activity.gift;

import com.trello.rxlifecycle4.android.FragmentEvent;

import java.util.ArrayList;
import java.util.List;

import fentario.mchatcore.event.EBGift;
import fentario.mchatcore.firebase.database.FireBaseConfigs;
import fentario.mchatcore.logic.gift.GiftManager;
import fentario.mchatcore.logic.gift.ShopManager;
import fentario.mchatcore.net.retrofit.BaseHttpObserver;
import fentario.mchatcore.net.retrofit.entities.NewGiftList;
import fentario.mchatcore.net.retrofit.entities.shop.ShopProducts;
import fentario.mchatcore.util.sp.SharePrefsManager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class GiftByTypePresenter {

    private int categoryId;
    private GiftByTypeContract$View view;
    private GiftByTypeFragment fragment;
	private int clubId;
	private boolean isPrivateGift;
	private boolean isLadiesLive;


    public GiftByTypePresenter(GiftByTypeFragment gfrag, int id, GiftByTypeContract$View view, int clubId,
			boolean isPrivateGift, boolean isLadiesLive){
        this.view = view;
        fragment = gfrag;
        categoryId = id;
	    this.clubId = clubId;
	    this.isPrivateGift = isPrivateGift;
	    this.isLadiesLive = isLadiesLive;
        EventBus.getDefault().register(this);
    }

	private void checkShopTabRedDot(long latestTime) {
		//比较显示过的updateTime是否一致，不一致则保存
		long updateTime = SharePrefsManager.with(fragment.getContext()).defaultInt(0).getLong("KEY_LASTEST_UPDATE_SHOP_PRODUCT_TIME");
		if (latestTime != updateTime){
			SharePrefsManager.with(fragment.getContext()).setLong("KEY_LASTEST_UPDATE_SHOP_PRODUCT_TIME", latestTime);
		}
	}

    public int getCurrentPage(int categoryId) {
        return GiftManager.getIns().getGiftByTypePage(categoryId);
    }

    public int getPageSize(int categoryId, boolean isLandscape) {
		int page_size = GiftManager.getIns().getGiftPageByCategoryId(categoryId, isLandscape,
				clubId, isPrivateGift, isLadiesLive);

		// When the panel is not in vertical-scroll mode the GiftManager page count is used as is.
		if (!FireBaseConfigs.getInstance().getSettingGeneralConfig().isGift_pannel_scoll_vetical()) {
			return page_size;
		}

		// In vertical-scroll mode all gifts share one page: 3 pages become 1, and 0 stays 0 so the
		// empty case still shows.
		if (page_size == 0) {
			return 0;
		}else {
			return 1;
		}
    }

    public void init(int index) {
        if(categoryId == 6) { //商城
            fetchShopProducts();
        }else { //送礼
            NewGiftList giftList = GiftManager.getIns().getAllGiftsBean();
            if(giftList != null) {
                List<NewGiftList.GiftCategoriesBean> giftCategoriesBeans = giftList.getGiftCategory();
                // The view is drawn only if the cached list has a non-null category at this index;
                // otherwise nothing is drawn.
                if (giftCategoriesBeans != null && giftCategoriesBeans.size() > index && giftCategoriesBeans.get(index) != null) {
					view.renderGiftsView();
                }
            }
        }
    }
	private void fetchShopProducts(){
		// The request is bound to the fragment's DESTROY event, so no callbacks arrive after the
		// fragment is destroyed.
		ShopManager.getIns().getShopProducts().compose(fragment.bindUntilEvent(FragmentEvent.DESTROY))
				.subscribe(new BaseHttpObserver<ShopProducts>(){
					@Override
					public void onNext(ShopProducts shopProducts) {
						super.onNext(shopProducts);
						view.renderShopView(shopProducts);
						// The red-dot time is checked after rendering, using the update time from
						// the response.
						checkShopTabRedDot(shopProducts.getUpdateTime());
							}

					@Override
					public void onFailure(int code) {
						super.onFailure(code);
						//请求失败时使用一个空商品
						ShopProducts.Product empty = new ShopProducts.Product();
						List<ShopProducts.Product> list = new ArrayList<ShopProducts.Product>();
						list.add(empty);
						ShopProducts shopProductstmp = new ShopProducts();
						shopProductstmp.setItems(list);
						ShopManager.getIns().setProducts(shopProductstmp);
						view.renderShopView(shopProductstmp);
					}
				});
	}

    public void onDestroy() {
        EventBus.getDefault().unregister(this);
    }

	public void onPageScrolled() {
		EventBus.getDefault().post(new EBGift.GiftScrollPage());

	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onReceivedBagUpdate(EBGift.GiftBagUpdate event) {
		// Only category 5 draws from the bag, so other categories ignore the update;
		// ThreadMode.MAIN makes the redraw run on the UI thread.
		if (categoryId == 5) {
			view.renderGiftsView();
		}
	}
    public void setCurrentPage(int categoryId, int position) {
        GiftManager.getIns().setGiftByTypePage(categoryId, position);
    }
}
