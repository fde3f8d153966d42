/*
 * Shows one sticker package as a cover with price, purchase, preview and download controls, plus a
 * ViewPager of sticker pages holding eight stickers each. The package comes from the
 * "KEY_PACKAGE_DATA" argument and StickerManager supplies its initial state. Button clicks go to
 * the presenter, and download progress comes back as EmojiBuyAndDownEvent posts on the main
 * thread, which are mapped onto initPackageState. setInterceptTouchEventListener and
 * setOnStickerClickListener must be called before onActivityCreated, because initViewPager hands
 * both fields to each page and to the pager.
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

import fentario.mchatcore.CoreApp;
import fentario.mchatcore.imageloader.FrescoProxy;
import fentario.mchatcore.net.retrofit.entities.EmojiBuyAndDownEvent;
import fentario.mchatcore.net.retrofit.entities.privatemessage.StickerBean;
import fentario.mchatcore.net.retrofit.entities.privatemessage.StickerPackageBean;
import fentario.mchatcore.ui.BaseFragment;
import fentario.mchatcore.ui.activity.topup.TopUpCoinsActivity;
import fentario.mchatcore.util.MoLog;
import fentario.mchatcore.util.Util;
import fentario.rings.R;
import fentario.rings.databinding.FragmentStickerPackageBinding;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class StickerPackageFragment extends BaseFragment implements
    StickerPackageContact.View {
    private FragmentStickerPackageBinding binding;
    private StickerPackageBean stickerPackageBean;
    private StickerPackageContact.Persenter mPresenter;
    private boolean hasDestoryed = false;
    private List<StickerBean> stickerBeans;
    private int currentState;
    InterceptTouchEventListener interceptTouchEventListener;
    StickerPannelFragment.OnStickerClickListener onStickerClickListener;
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // Paired with the unregister in onDestroyView, which runs before binding is cleared.
        EventBus.getDefault().register(this);
        MoLog.d("StickerPackageFragment", "onCreateView");
        binding = FragmentStickerPackageBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        MoLog.d("StickerPackageFragment", "onCreateView");
        Bundle data = getArguments();
        // Requires the arguments to hold a StickerPackageBean under this key; neither getArguments
        // nor the cast is checked.
        stickerPackageBean = (StickerPackageBean) data.getSerializable("KEY_PACKAGE_DATA");
        stickerBeans = stickerPackageBean.getStickers();
        // The presenter is built before initView because the click handlers set there call into
        // it.
        mPresenter = new StickerPackagePresenterIml(getContext(), stickerPackageBean, this);
        initView();
    }

    private void initView() {
        // May start a background delete of leftover files when the package is not recorded as
        // downloaded.
        currentState = StickerManager.getInstance().getStickerStatus(stickerPackageBean);
        FrescoProxy.displayImage(binding.imgPackageBack,
            stickerPackageBean.getBigCoverImage());
        initPackageState(currentState);
        binding.tvPrice.setText(stickerPackageBean.getCoins()+"");
        binding.tvDownload.setOnClickListener(new View.OnClickListener(){
            @Override public void onClick(View v) {
                // Shows the loading indicator at once; later download events switch to the
                // progress bar.
                initPackageState(2);
                mPresenter.downloadAndUnzip();
            }
        });
        binding.tvPreview.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                StickerPreviewActivity.startStickerPreview(getContext(), stickerPackageBean);
            }
        });
        binding.btnPurchase.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                mPresenter.buySticker();
            }
        });
        initViewPager();
    }

    private void initViewPager() {
        MoLog.d("StickerPackageFragment","initViewPager");
        List<Fragment> fragments = new ArrayList<>();
        // 8 stickers per page
        int fragmentNum = (stickerBeans.size() - 1) / 8 + 1;
        for (int i = 0; i < fragmentNum; i++) {
            StickerPannelFragment stickerPannelFragment = new StickerPannelFragment();
            stickerPannelFragment.setOnStickerClickListener(onStickerClickListener);
            if (i == fragmentNum - 1) {
                // The last page takes whatever remains, up to eight; each page's list is a subList
                // view backed by stickerBeans.
                stickerPannelFragment.setStickerBeanList(stickerBeans.subList(i * 8, (stickerBeans.size())));
            } else {
                stickerPannelFragment.setStickerBeanList(stickerBeans.subList(i * 8, i * 8 + 8));
            }
            stickerPannelFragment.setStickerPackageBean(stickerPackageBean);
            stickerPannelFragment.setInterceptTouchEventListener(interceptTouchEventListener);
            fragments.add(stickerPannelFragment);
        }
        binding.viewPager
            .setAdapter(new FragmentPagerAdapter(getChildFragmentManager()) {
                @Override
                public int getCount() {
                    return fragments.size();
                }

                @NonNull
                @Override
                public Fragment getItem(int i) {
                    return fragments.get(i);
                }

            });
        binding.viewPager.setInterceptTouchEventListener(interceptTouchEventListener);
        binding.indicator.setViewPager(binding.viewPager);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
        hasDestoryed = true;
        // Pauses the presenter's download when the view is torn down; binding is cleared last.
        mPresenter.pauseDownload();
        binding = null;
    }

    @Override
    public void notEnoughCoinsToPay() {
        TopUpCoinsActivity.startTopupActivity(getContext(), 9);
    }

    @Override
    public void payFailed(int result) {
        // Only result 1022 opens the top-up screen; other results change nothing here.
        if (result == 1022) {
            TopUpCoinsActivity.startTopupActivity(getContext(), 9);
        }
    }

    @Override
    public void paySuccess() {
        // The bean is marked paid even when the view is gone, so later status checks on this bean
        // no longer return 5.
        stickerPackageBean.setIsPay(1);
        if (binding == null) {
            return;
        }
        // Moves to the not-downloaded layout, then starts the download at once.
        initPackageState(1);
        mPresenter.downloadAndUnzip();
    }

    /**
     * Records the state and sets every control's visibility for it; the pager gets false from
     * setSendcondIterceptEvent only in state 4. Any value outside 1 to 5 only updates
     * currentState.
     */
    public void initPackageState(int state) {
        currentState = state;
        switch (state) {
            case 1: // not downloaded
                binding.btnPurchase.setVisibility(View.GONE);
                binding.tvPreview.setVisibility(View.VISIBLE);
                binding.tvDownload.setVisibility(View.VISIBLE);
                binding.loadingBar.setVisibility(View.GONE);
                binding.progressBar.setVisibility(View.GONE);
                binding.layoutDown.setVisibility(View.VISIBLE);
                binding.viewPager.setSendcondIterceptEvent(true);
                binding.imgPackageBack.setVisibility(View.VISIBLE);
                break;
            case 5: // not paid
                binding.btnPurchase.setVisibility(View.VISIBLE);
                binding.tvPreview.setVisibility(View.VISIBLE);
                binding.tvDownload.setVisibility(View.GONE);
                binding.loadingBar.setVisibility(View.GONE);
                binding.progressBar.setVisibility(View.GONE);
                binding.layoutDown.setVisibility(View.VISIBLE);
                binding.imgPackageBack.setVisibility(View.VISIBLE);
                binding.viewPager.setSendcondIterceptEvent(true);
                break;
            case 4: // ready to send
                binding.btnPurchase.setVisibility(View.GONE);
                binding.tvPreview.setVisibility(View.GONE);
                binding.tvDownload.setVisibility(View.GONE);
                binding.loadingBar.setVisibility(View.GONE);
                binding.progressBar.setVisibility(View.GONE);
                binding.layoutDown.setVisibility(View.GONE);
                binding.imgPackageBack.setVisibility(View.GONE);
                binding.viewPager.setSendcondIterceptEvent(false);
                break;
            case 3: // download progress shown
                binding.btnPurchase.setVisibility(View.GONE);
                binding.tvPreview.setVisibility(View.GONE);
                binding.tvDownload.setVisibility(View.GONE);
                binding.loadingBar.setVisibility(View.GONE);
                binding.progressBar.setVisibility(View.VISIBLE);
                binding.layoutDown.setVisibility(View.VISIBLE);
                binding.imgPackageBack.setVisibility(View.VISIBLE);
                binding.viewPager.setSendcondIterceptEvent(true);
                break;
            case 2: // loading indicator shown
                binding.btnPurchase.setVisibility(View.GONE);
                binding.tvPreview.setVisibility(View.GONE);
                binding.tvDownload.setVisibility(View.GONE);
                binding.loadingBar.setVisibility(View.VISIBLE);
                binding.progressBar.setVisibility(View.GONE);
                binding.layoutDown.setVisibility(View.VISIBLE);
                binding.imgPackageBack.setVisibility(View.VISIBLE);
                binding.viewPager.setSendcondIterceptEvent(true);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPreviewDownEvent(EmojiBuyAndDownEvent event) {
        // Ignores events for other packages and any event before the package is read in
        // onActivityCreated. Event states use their own numbering: 2 and 3 show progress, 5
        // switches to the ready layout and records the download, and 4 returns to the download
        // button.
        if (stickerPackageBean != null &&
            stickerPackageBean.getId() == event.getPackageId()) {
            int state = event.getState();
            switch (state) {
                case 2:
                    initPackageState(3);
                    break;
                case 3:
                    // Re-applies the progress layout only on the first progress event, not on
                    // every update.
                    if (currentState != 3){
                        currentState = 3;
                        initPackageState(3);
                    }
                    binding.progressBar.update(event.getProgress());
                    break;
                case 5:
                    initPackageState(4);
                    // Records the flag and version that make later getStickerStatus calls return 4
                    // for this package.
                    StickerManager.getInstance().saveDownloadState(stickerPackageBean);
                    break;
                case 4:
                    initPackageState(1);
                    CoreApp.showNote(
                        Util.getText(R.string.no_internet_connection_and_try_again));
                    // Removes the folder, zip and temp file so that a retry starts with none of
                    // them.
                    StickerManager.getInstance().deleteDownFailedFiles(stickerPackageBean);
            }
        }
    }

    public void setInterceptTouchEventListener(
        InterceptTouchEventListener interceptTouchEventListener) {
        this.interceptTouchEventListener = interceptTouchEventListener;
    }

    public void setOnStickerClickListener(
        StickerPannelFragment.OnStickerClickListener onStickerClickListener) {
        this.onStickerClickListener = onStickerClickListener;
    }
}
