/*
 * Hosts two pages of StickerPannelFragment in a ViewPager with a page indicator, and passes the
 * owner's click and intercept listeners down to each page. Each page gets its stickers from
 * StickerResManager.getAllSticker, called with the page index and 8. The listeners are copied into
 * pages in onActivityCreated and again in instantiateItem. For that reason, both setters must be
 * called before onActivityCreated runs.
 */
package fentario.mchatcore.ui.activity.privatemessage;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

import fentario.mchatcore.ui.BaseFragment;
import fentario.rings.databinding.FragmentParentStickerBinding;

public class StickerPannelParentFragment extends BaseFragment {

    /**
     * Given to the ViewPager itself as well as to every page.
     */
    InterceptTouchEventListener interceptTouchEventListener;
    StickerPannelFragment.OnStickerClickListener onStickerClickListener;
    private FragmentParentStickerBinding binding;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = FragmentParentStickerBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        List<Fragment> fragments = new ArrayList<>();

        StickerPannelFragment fragment1 = new StickerPannelFragment();
        fragment1.setOnStickerClickListener(onStickerClickListener);
        // The first argument is the page index. instantiateItem uses the same mapping from
        // position, so page order and this index must stay in step.
        fragment1.setStickerBeanList(StickerResManager.getAllSticker(0, 8));
        fragment1.setInterceptTouchEventListener(interceptTouchEventListener);

        StickerPannelFragment fragment2 = new StickerPannelFragment();
        fragment2.setOnStickerClickListener(onStickerClickListener);
        fragment2.setStickerBeanList(StickerResManager.getAllSticker(1, 8));
        fragment2.setInterceptTouchEventListener(interceptTouchEventListener);


        fragments.add(fragment1);
        fragments.add(fragment2);
        // FragmentPagerAdapter keeps these instances. After recreation the manager may restore
        // older fragments, so every page is set up again in instantiateItem.
        binding.viewPager.setAdapter(new FragmentPagerAdapter(getChildFragmentManager()) {
            @Override
            public int getCount() {
                return fragments.size();
            }

            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                // Whatever fragment the manager returns here, whether new or restored, is cast to
                // StickerPannelFragment, so every page must be of that type.
                StickerPannelFragment page = (StickerPannelFragment) super.instantiateItem(container, position);
                page.setOnStickerClickListener(onStickerClickListener);
                page.setStickerBeanList(StickerResManager.getAllSticker(position, 8));
                page.setInterceptTouchEventListener(interceptTouchEventListener);
                return page;
            }
        });
        binding.viewPager.setInterceptTouchEventListener(interceptTouchEventListener);
        binding.indicator.setViewPager(binding.viewPager);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        binding = null;
    }

    public void setInterceptTouchEventListener(InterceptTouchEventListener interceptTouchEventListener) {
        this.interceptTouchEventListener = interceptTouchEventListener;
    }

    public void setOnStickerClickListener(StickerPannelFragment.OnStickerClickListener listener) {
        this.onStickerClickListener = listener;
    }
}
