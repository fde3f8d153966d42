/*
 * Renders one ranking card: avatars of the first three daily users, plus a tab icon and name taken
 * from the remote zone config entry whose type matches the card's data. The owner calls bindData
 * with one RankListData, and the card then opens the full ranking list for that type when tapped.
 */
package fentario.mchatcore.ui.activity.explore.exploreitemviews;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

import fentario.mchatcore.firebase.database.FireBaseConfigs;
import fentario.mchatcore.firebase.database.entity.RankTab;
import fentario.mchatcore.firebase.database.entity.ZoneConfigBean;
import fentario.mchatcore.imageloader.FrescoProxy;
import fentario.mchatcore.net.retrofit.entities.UserBean;
import fentario.mchatcore.net.retrofit.entities.rank.RankListBean;
import fentario.mchatcore.ui.activity.rank.RankListActivity;
import fentario.rings.R;
import fentario.rings.databinding.LayoutTopRankingSubViewBinding;

public class TopRankingSubView extends LinearLayout {
    /**
     * Avatar slots in rank order, filled in init; bindData indexes them in parallel with the daily
     * user list, so its size caps how many users are shown.
     */
    List<SimpleDraweeView> rankList;

    private LayoutTopRankingSubViewBinding binding;

    public TopRankingSubView(Context context) {
        super(context);
        init(context, null);
    }

    private void init(Context context, AttributeSet attrs) {
        LayoutInflater inflater = LayoutInflater.from(context);
        binding = LayoutTopRankingSubViewBinding.inflate(inflater, this, true);

        rankList = new ArrayList<>();
        rankList.add(binding.ivRank1);
        rankList.add(binding.ivRank2);
        rankList.add(binding.ivRank3);
    }

    public void bindData(RankListBean.RankListData rankListData) {
        if (rankListData == null) {
            return;
        }
        List<RankListBean.RankDataBean> dailyUsers = rankListData.getDailyUsers();

        if (dailyUsers == null) {
            return;
        }

        // Walks the three slots, not the users: with 2 users the third slot is skipped, and so is
        // a slot whose entry has no user; skipped slots keep whatever image they already held.
        for (int i = 0; i < rankList.size(); i++) {
            if (i < dailyUsers.size()) {
                UserBean userBean = dailyUsers.get(i).getUser();
                if (userBean == null) {
                    continue;
                }
                rankList.get(i).getHierarchy().setPlaceholderImage(R.drawable.profile_avatar);
                FrescoProxy.displayImage(rankList.get(i), userBean.getProfile_url());
            }
        }

        // Installed before the config lookup, so the card stays tappable even when no tab matches
        // and the method returns early below.
        setOnClickListener(view -> {
            RankListActivity.startRankListActivity(getContext(),rankListData.getType());
        });

        ZoneConfigBean zoneConfigBean = FireBaseConfigs.getInstance().getTargetZoneConfigBean();
        if (zoneConfigBean == null) {
            return;
        }
        ArrayList<RankTab>  rankTabs = zoneConfigBean.getRank_tab();
        if (rankTabs == null) {
            return;
        }

        RankTab targetRankTab = null;
        // Takes the first non-null tab whose type equals the data's type; later tabs with the same
        // type are ignored.
        for (RankTab rankTab : rankTabs) {
            if (rankTab != null && rankTab.getType() == rankListData.getType()) {
                targetRankTab = rankTab;
                break;
            }
        }

        if (targetRankTab == null) {
            return;
        }

        FrescoProxy.displayImage(binding.ivRankIcon, targetRankTab.getImageIcon());

        binding.tvRankName.setText(targetRankTab.getName());
    }
}
