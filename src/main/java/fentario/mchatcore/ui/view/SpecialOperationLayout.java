/*
 * A list handed to showOperation is copied into mBanners, and the private adapter reads that list
 * to build one image page per banner inside the pager. The dot indicator is bound to the pager in
 * the constructor, so it follows page changes by itself. Each call to showOperation replaces the
 * whole set of pages and resets the pager to the first one. A tap on a page posts an open-page
 * event carrying that banner on the default EventBus, and whatever subscribes to it does the
 * opening.
 */
package fentario.mchatcore.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.facebook.drawee.view.SimpleDraweeView;
import com.viewpagerindicator.CirclePageIndicator;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

import fentario.mchatcore.event.EBOpActivity;
import fentario.mchatcore.imageloader.FrescoProxy;
import fentario.mchatcore.net.websocket.opactivity.LiveBannerBean;
import fentario.mchatcore.ui.widget.FentarioRtlViewPager;
import fentario.rings.databinding.SpeacialOpentranceLayoutBinding;

/**
 * Operation banners in a live room, one page each, with dots when there is more than one. Tapping
 * a banner asks for its activity page to open.
 */
public class SpecialOperationLayout extends FrameLayout {
    FentarioRtlViewPager opViewPager;
    CirclePageIndicator circlePageIndicator;
    /**
     * Copy of the current banners. The adapter reads only this list, so it must change only inside
     * showOperation, right before notifyDataSetChanged.
     */
    private final List<LiveBannerBean> mBanners = new ArrayList<>();
    private final BannerPagerAdapter mAdapter = new BannerPagerAdapter();

    public SpecialOperationLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SpecialOperationLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflating with this view as parent and attach set to true puts the layout's pager and
        // indicator inside this frame.
        SpeacialOpentranceLayoutBinding binding = SpeacialOpentranceLayoutBinding.inflate(LayoutInflater.from(context), this, true);
        opViewPager = binding.opViewPager;
        circlePageIndicator = binding.indicator;
        opViewPager.setAdapter(mAdapter);
        // The indicator needs the pager to have its adapter already, so the adapter is set first.
        circlePageIndicator.setViewPager(opViewPager);
    }

    public void showOperation(List<LiveBannerBean> banners) {
        // Null clears every banner, so the count becomes 0 and the pager shows no pages.
        mBanners.clear();
        if (banners != null) {
            mBanners.addAll(banners);
        }
        mAdapter.notifyDataSetChanged();
        // Dots and swiping appear only from two banners up: with one banner both are off, and with
        // three banners there are three dots.
        circlePageIndicator.setVisibility(mBanners.size() > 1 ? VISIBLE : GONE);
        opViewPager.setCanScroll(mBanners.size() > 1);
        if (!mBanners.isEmpty()) {
            // Jumps back to the first banner without animation. It is skipped when the list is
            // empty, because there is no page 0.
            opViewPager.setCurrentItem(0, false);
        }
    }

    private class BannerPagerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return mBanners.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            // The page object returned by instantiateItem is the view itself.
            return view == object;
        }

        @Override
        public int getItemPosition(@NonNull Object object) {
            // POSITION_NONE makes the pager destroy and recreate every page on
            // notifyDataSetChanged, so replaced banners never leave an old image on screen.
            return POSITION_NONE;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            LiveBannerBean banner = mBanners.get(position);
            SimpleDraweeView view = new SimpleDraweeView(container.getContext());
            // The animated image is used only when the banner is marked as a gif and carries a gif
            // picture; otherwise the static picture URL is loaded.
            if (banner.isGifBanner() && banner.getGifPic() != null) {
                FrescoProxy.autoPlayAnimation(view, banner.getGifPic().getUrl());
            } else {
                FrescoProxy.displayImage(view, banner.getPicUrl());
            }
            // The lambda captures this position's banner, so a tap reports the banner the page was
            // built for.
            view.setOnClickListener(v -> EventBus.getDefault().post(new EBOpActivity.OpenOpActivityPage(banner)));
            container.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            return view;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            // The object is the view added in instantiateItem.
            container.removeView((View) object);
        }
    }
}
