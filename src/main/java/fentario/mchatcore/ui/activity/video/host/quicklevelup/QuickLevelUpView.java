package fentario.mchatcore.ui.activity.video.host.quicklevelup;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.facebook.drawee.view.SimpleDraweeView;

import fentario.mchatcore.Configs;
import fentario.mchatcore.net.retrofit.entities.OwnerProfileBeen;
import fentario.mchatcore.model.profile.ProfileDataManager;
import fentario.mchatcore.net.retrofit.entities.LiveBean;
import fentario.rings.R;

/**
 * Entrance in a live room that shows a low-level watcher (below level 5, the quick level-up range)
 * how to level up fast: a tap opens the quick level-up dialog.
 */
public class QuickLevelUpView extends FrameLayout {

    private static final int QUICK_LEVEL_UP_MAX_LEVEL = 5;

    SimpleDraweeView quickGetExperienceView;

    public QuickLevelUpView(Context context) {
        this(context, null);
    }

    public QuickLevelUpView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.layout_quick_get_expirence, this, true);
        new QuickLevelUpView_ViewBinding(this);
        setVisibility(GONE);
        setOnClickListener(v -> QuickLevelUpDialog.showQuickLevelupDialog(getContext(), true));
    }

    public void setLiveInfo(LiveBean liveBean) {
        OwnerProfileBeen profile = ProfileDataManager.getInstance().getCachedOwnerProfile();
        boolean show = liveBean != null && liveBean.getHostId() != Configs.GetUserId()
                && profile != null && profile.getLevel() < QUICK_LEVEL_UP_MAX_LEVEL;
        setVisibility(show ? VISIBLE : GONE);
    }
}
