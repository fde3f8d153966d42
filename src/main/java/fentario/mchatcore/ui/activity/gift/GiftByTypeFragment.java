package fentario.mchatcore.ui.activity.gift;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.trello.rxlifecycle4.components.support.RxFragment;

import java.util.HashMap;
import java.util.List;

import fentario.mchatcore.event.EBGift;
import fentario.mchatcore.firebase.analytics.FireBaseAnalyticsManager;
import fentario.mchatcore.firebase.analytics.FirebaseEvent;
import fentario.mchatcore.logic.gift.ShopManager;
import fentario.mchatcore.net.retrofit.entities.shop.ShopProducts;
import fentario.mchatcore.util.MoLog;
import fentario.mchatcore.util.Util;
import fentario.rings.R;
import fentario.rings.databinding.FragmentGiftTypeBinding;

import org.greenrobot.eventbus.EventBus;

/**
 * A gift-panel fragment for one category that fills a ViewPager of GiftListFragment pages. Its
 * arguments are written by newInstance and read back in onCreate, which builds a
 * GiftByTypePresenter. onCreateView inflates the binding and then asks the presenter to load, and
 * the presenter answers with renderShopView for the shop category or renderGiftsView for the
 * others. Each page change is saved through the presenter so the same page is restored the next
 * time the pager is built, and onDestroy unregisters the presenter from the event bus.
 */
public class GiftByTypeFragment extends RxFragment implements GiftByTypeContract$View {
    private static final String TAG = GiftByTypeFragment.class.getSimpleName();

    private FragmentGiftTypeBinding binding;
    private int index;
    private int categoryId;
    private boolean isLandscape;
    private GiftByTypePresenter giftByTypePresenter;
    private int hostClubId;
    private boolean isPrivateGift;
    private boolean isLadiesLive;

	public GiftByTypeFragment() {
		// Required empty public constructor
	}

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            index = getArguments().getInt(ARG_INDEX);
            categoryId = getArguments().getInt(ARG_CATEGORY_PARAM);
            isLandscape = getArguments().getBoolean(ARG_IS_LANDSCAPE);
	        hostClubId = getArguments().getInt(ARG_HOST_CLUB_ID);
	        isPrivateGift = getArguments().getBoolean(ARG_IS_PRIVATE_GIFT);
	        isLadiesLive = getArguments().getBoolean(ARG_IS_LADIES_LIVE);
        }
		// The presenter is built only once, with the values read from the arguments; when no
		// arguments are set those values stay 0 and false.
		if (giftByTypePresenter == null) {
			giftByTypePresenter = new GiftByTypePresenter(this, categoryId, this, hostClubId,
					isPrivateGift, isLadiesLive);
		}
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		binding = FragmentGiftTypeBinding.inflate(inflater, container, false);
        // initView runs after the binding is assigned because presenter.init can call
        // renderGiftsView straight away, which uses the binding.
        initView();
        return binding.getRoot();
    }

    private void initView() {
        giftByTypePresenter.init(index);

		// In landscape the pager is fixed at 130 dp high.
		if (isLandscape) {
			ViewGroup.LayoutParams params = binding.tabGiftPager.getLayoutParams();
			params.height = Util.getPxFromDp(130);
			binding.tabGiftPager.setLayoutParams(params);
			binding.tabGiftPager.requestLayout();
		}
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
		// Lets the presenter unregister from EventBus so it receives no more bag updates after the
		// fragment is gone.
		giftByTypePresenter.onDestroy();
    }

    @Override
	public void onDestroyView() {
		super.onDestroyView();
        // The binding is cleared with the view; renderShopView checks that the activity is still
        // there before it touches the binding.
        binding = null;
    }

    @Override
    public void onDetach() {
        super.onDetach();

    }

    @Override
    public void renderGiftsView() {
	    MoLog.d(TAG, "render gifts View");
	    binding.unlockLayout.setVisibility(View.GONE);
	    binding.bagEmptyLayout.setVisibility(View.GONE);
	    binding.giftTypeLayout.setVisibility(View.VISIBLE);

	    // Page count comes from the presenter, which cuts it to 0 or 1 when the panel's
	    // vertical-scroll config is on.
	    int page_size = giftByTypePresenter.getPageSize(categoryId, isLandscape);
	    GiftListFragment[] fragments = new GiftListFragment[page_size];
	    for(int i=0; i < page_size; i++){
		    fragments[i] = GiftListFragment.newInstance(i, categoryId, isLandscape, hostClubId,
				    isPrivateGift, isLadiesLive);
	    }

		GiftByTypePagerAdapter pagerAdapter = new GiftByTypePagerAdapter(getChildFragmentManager(), fragments);
	    binding.tabGiftPager.setAdapter(pagerAdapter);
	    // The offscreen limit equals the page count, so every page fragment stays built while the
	    // user swipes.
	    binding.tabGiftPager.setOffscreenPageLimit(page_size);
	    binding.indicator.setViewPager(binding.tabGiftPager);
	    binding.indicator.setRotationY(getResources().getInteger(R.integer.angle_rtl_180));
		// The indicator is shown only when there is more than one page to swipe through.
		showIndicator(page_size > 1);

		binding.indicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
	        @Override
	        public void onPageSelected(int position) {
		        MoLog.d(TAG, "page selected:"+position);
		        giftByTypePresenter.setCurrentPage(categoryId, position);
				// Besides saving the page, gift pages post a GiftHorScrollEvent with the position
				// and category; the shop pager does not post it.
				EventBus.getDefault().post(new EBGift.GiftHorScrollEvent(position, categoryId));
	        }

	        @Override
	        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		        giftByTypePresenter.onPageScrolled();
	        }

	        @Override
	        public void onPageScrollStateChanged(int state) {
	        }
        });
	    // Restores the saved page without animation; this runs after the listener is set.
	    binding.tabGiftPager.setCurrentItem(giftByTypePresenter.getCurrentPage(categoryId), false);
	    // An empty bag overrides the visibilities set above and shows the empty-bag layout.
	    if (checkBagEmpty(page_size)) {
			showBagEmpty();
		}
    }

	public boolean checkBagEmpty(int pageSize) {
		// True only for category 5 with no pages; other categories with zero pages just show an
		// empty pager.
		return categoryId == 5 && pageSize == 0;
	}

    @Override
    public void renderShopView(ShopProducts shopProducts) {
	    MoLog.d(TAG, "render renderShopView View");
	    // Network results can arrive after the fragment has left its activity, so these are
	    // skipped.
	    if(getActivity()==null || isDetached()){
	    	return;
	    }
	    binding.unlockLayout.setVisibility(View.GONE);
	    binding.bagEmptyLayout.setVisibility(View.GONE);
	    binding.giftTypeLayout.setVisibility(View.VISIBLE);
	    // The layouts are switched before this check, so null or empty products leave the gift
	    // layout visible with no new pages set.
	    if (shopProducts == null || Util.isNullOrEmpty(shopProducts.getItems())) {
		    return;
	    }
	    List<ShopProducts.Product> shopProductList = shopProducts.getItems();
	    // ShopManager turns the product count into a page count, and one GiftListFragment is built
	    // per page.
	    int page_size = ShopManager.getIns().calculatePageSize(shopProductList.size());
	    GiftListFragment[] fragments = new GiftListFragment[page_size];
	    for(int i=0; i < page_size; i++){
		    fragments[i] = GiftListFragment.newInstance(i, categoryId, isLandscape, hostClubId,
				    isPrivateGift, isLadiesLive);
	    }
	    GiftByTypePagerAdapter pagerAdapter = new GiftByTypePagerAdapter(getChildFragmentManager(), fragments);
	    binding.tabGiftPager.setAdapter(pagerAdapter);
	    binding.tabGiftPager.setOffscreenPageLimit(page_size);
	    binding.indicator.setViewPager(binding.tabGiftPager);
	    showIndicator(page_size > 1);
	    binding.indicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
		    @Override
		    public void onPageSelected(int position) {
			    MoLog.d(TAG, "page selected:" + position);
			    giftByTypePresenter.setCurrentPage(categoryId, position);
		    }

		    @Override
		    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			    giftByTypePresenter.onPageScrolled();
		    }

		    @Override
		    public void onPageScrollStateChanged(int state) {
		    }
	    });
		binding.tabGiftPager.setCurrentItem(giftByTypePresenter.getCurrentPage(categoryId), false);
    }

	private static final String ARG_INDEX = "index";
	private static final String ARG_CATEGORY_PARAM = "category_param";
	private static final String ARG_IS_LANDSCAPE = "is_landscape";
	private static final String ARG_HOST_CLUB_ID = "host_club_id";
	private static final String ARG_IS_PRIVATE_GIFT = "is_private_gift";
	private static final String ARG_IS_LADIES_LIVE = "is_ladies_live";

	/**
	 * Each value is stored under a key that onCreate reads back; both sides must use the same ARG_
	 * constants.
	 */
	public static GiftByTypeFragment newInstance(int index, int categoryId, boolean isLandscape,
												 int hostClubId, boolean isPrivateGift, boolean isLadiesLive) {
		GiftByTypeFragment fragment = new GiftByTypeFragment();
		Bundle args = new Bundle();
		args.putInt(ARG_INDEX, index);
		args.putInt(ARG_CATEGORY_PARAM, categoryId);
		args.putBoolean(ARG_IS_LANDSCAPE, isLandscape);
		args.putInt(ARG_HOST_CLUB_ID, hostClubId);
		args.putBoolean(ARG_IS_PRIVATE_GIFT, isPrivateGift);
		args.putBoolean(ARG_IS_LADIES_LIVE, isLadiesLive);
		fragment.setArguments(args);
		return fragment;
	}

	/**
	 * Serves a fixed array of prebuilt page fragments; FragmentStatePagerAdapter keeps the saved
	 * state of pages it destroys.
	 */
	public class GiftByTypePagerAdapter extends FragmentStatePagerAdapter {
		private Fragment[] fragments;

		public GiftByTypePagerAdapter(FragmentManager fm, Fragment[] fragments) {
			super(fm);
			this.fragments = fragments;
		}

		@Override
		public int getCount() {
			return (fragments == null || fragments.length == 0) ? 0 : fragments.length;
		}

		@Override
		public Fragment getItem(int position) {
			return fragments[position];
		}

		@Override
		public CharSequence getPageTitle(int position) {
			// Titles are 1-based: position 0 gives "OBJECT 1".
			return "OBJECT " + (position + 1);
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			// A negative position is logged to analytics with the item count and then clamped to
			// 0, so the parent never indexes below the array.
			if(position < 0){
				HashMap<String, String> params = new HashMap<>();
				params.put("item_name", "GiftByTypePagerAdapter");
				params.put("position", position+"");
				params.put("count", getCount()+"");
				FireBaseAnalyticsManager.getIns().logEvent(FirebaseEvent.VIEW_PAGER_POSITION_EXCEPTION, params);
				position = 0;
			}
			return super.instantiateItem(container, position);
		}
	}

	private void showIndicator(boolean visibility){
		binding.indicator.setVisibility(visibility ? View.VISIBLE : View.GONE);
	}

	private void showBagEmpty(){
		binding.bagEmptyLayout.setVisibility(View.VISIBLE);
		binding.giftTypeLayout.setVisibility(View.GONE);
		binding.unlockLayout.setVisibility(View.GONE);
	}

}
