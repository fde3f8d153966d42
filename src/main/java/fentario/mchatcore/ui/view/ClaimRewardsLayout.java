/*
 * Builds in code a row of rewards for a poll bean in the claim or unlock state: title,
 * description, diamond and coin counts, and badges for the DJ and looper titles looked up in
 * TitleManager. The constructor inflates first and then binds, so the bean is fixed when the
 * layout is created. In the unlock state, whether ClaimTitleManager.unlockDJTitle and
 * unlockLooperTitle return true finally decides which badge rows are visible, overriding the
 * lookup result.
 */
package fentario.mchatcore.ui.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.facebook.drawee.view.SimpleDraweeView;

import fentario.mchatcore.CoreApp;
import fentario.mchatcore.firebase.database.entity.TitleBean;
import fentario.mchatcore.imageloader.FrescoProxy;
import fentario.mchatcore.logic.title.TitleManager;
import fentario.mchatcore.logic.usertitle.ClaimTitleManager;
import fentario.mchatcore.net.retrofit.entities.PollCommonBean;
import fentario.mchatcore.util.Util;
import fentario.rings.R;
import fentario.rings.databinding.UserClaimRewardsLayoutBinding;

public class ClaimRewardsLayout extends LinearLayout {
    private PollCommonBean mClaimUnlockTitleBean;
    private int mAwardWidth;
    private int mAwardHeight;
    private UserClaimRewardsLayoutBinding binding;
    /**
     * Both managers are shared instances taken when the layout is constructed.
     */
    private ClaimTitleManager mClaimTitleManager = ClaimTitleManager.getInstance();
    private TitleManager mTitleConfigs = TitleManager.getInstance();

    public ClaimRewardsLayout(Context context, PollCommonBean claimUnlockTitleBean) {
        // Attributes are null because the only constructor takes a PollCommonBean, so this layout
        // is created in code rather than from XML.
        super(context, null);
        this.mClaimUnlockTitleBean = claimUnlockTitleBean;
        initLayout();
        bindData();
    }

    private void bindData() {
        // With neither state, the text fields keep their inflated values and both ids stay 0 for
        // the lookups below.
        int djTitleId = 0;
        int looperTitleId = 0;
        // Claim is checked first, so a bean in both states shows claim texts and amounts, yet the
        // unlock visibility block below still runs.
        if (mClaimUnlockTitleBean.needClaim()) {
            binding.title.setVisibility(View.VISIBLE);
            binding.title.setText(R.string.claim_rewards_title);
            binding.description.setText(R.string.claim_rewards_str);
            djTitleId = mClaimUnlockTitleBean.getClaimDjID();
            looperTitleId = mClaimUnlockTitleBean.getClaimLooperID();
            // Concatenating with "" turns the numeric amount into text.
            binding.rewardsDiamonds.setText("" + mClaimUnlockTitleBean.getClaimDjDiamonds());
            binding.rewardsCoins.setText("" + mClaimUnlockTitleBean.getClaimLooperCoins());
        } else if (mClaimUnlockTitleBean.needUnlock()) {
            // INVISIBLE keeps the title's space in the layout while hiding it.
            binding.title.setVisibility(View.INVISIBLE);
            binding.title.setText(R.string.unlock_rewards_title);
            binding.description.setText(R.string.unlock_rewards_str);
            djTitleId = mClaimUnlockTitleBean.getUnlockedDjID();
            looperTitleId = mClaimUnlockTitleBean.getUnlockedLooperID();
            binding.rewardsDiamonds.setText("" + mClaimUnlockTitleBean.getUnlockedDjDiamonds());
            binding.rewardsCoins.setText("" + mClaimUnlockTitleBean.getUnlockedLooperCoins());
        }

        TitleBean djContent = mTitleConfigs.getDjTitleById(djTitleId);
        // A null lookup leaves the row's visibility as inflated; this branch only ever shows it.
        if (djContent != null) {
            binding.anchorRewardsLayout.setVisibility(View.VISIBLE);
            binding.anchorRewards.setText(djContent.short_name);
            displayImage(binding.anchorRewardsImg, djContent.getImageUrl());
        }

        TitleBean looperContent = mTitleConfigs.getLooperTitleById(looperTitleId);
        if (looperContent != null) {
            binding.looperRewardsLayout.setVisibility(View.VISIBLE);
            binding.looperRewards.setText(looperContent.short_name);
            displayImage(binding.looperRewardsImg, looperContent.getImageUrl());
        }

        if (mClaimUnlockTitleBean.needUnlock()) {
            // The return value alone decides visibility, so a row can be shown even when its title
            // lookup failed and its text and image were never set.
            if (mClaimTitleManager.unlockDJTitle(mClaimUnlockTitleBean)) {
                binding.anchorRewardsLayout.setVisibility(View.VISIBLE);
            } else {
                binding.anchorRewardsLayout.setVisibility(View.GONE);
            }

            if (mClaimTitleManager.unlockLooperTitle(mClaimUnlockTitleBean)) {
                binding.looperRewardsLayout.setVisibility(View.VISIBLE);
            } else {
                binding.looperRewardsLayout.setVisibility(View.GONE);
            }
        }
    }

    private void displayImage(SimpleDraweeView view, String url) {
        // The image is requested resized to the award size computed in initLayout.
        FrescoProxy.displayResizeImage(view, url, mAwardWidth, mAwardHeight);
    }

    private void initLayout() {
        // Attaches the inflated views directly to this layout.
        binding = UserClaimRewardsLayoutBinding.inflate(LayoutInflater.from(getContext()), this, true);
        // The badge size is 52x42 dp, converted to pixels for the resize request.
        mAwardWidth = Util.getPxFromDp(CoreApp.getInst(), 52);
        mAwardHeight = Util.getPxFromDp(CoreApp.getInst(), 42);
    }
}
