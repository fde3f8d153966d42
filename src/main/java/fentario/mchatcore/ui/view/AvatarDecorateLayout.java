/*
 * Draws a privilege decoration centered over an avatar, sized as the avatar size times a ratio.
 * showDecorateView(size, userBean) builds a key from the user's privilege, looks it up in the zone
 * config's privilege resource map, takes the resource's ratio and URL, resizes the decoration view
 * and starts its animation, and reports whether anything is shown. updateAvatarSize resizes with
 * the current ratio. The binding is set in onFinishInflate, so the layout must be inflated before
 * either public method is called.
 */
package fentario.mchatcore.ui.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Map;

import fentario.mchatcore.CoreApp;
import fentario.mchatcore.firebase.database.FireBaseConfigs;
import fentario.mchatcore.firebase.database.entity.ResourceBean;
import fentario.mchatcore.firebase.database.entity.ResourceUrlWraper;
import fentario.mchatcore.firebase.database.entity.ZoneConfigBean;
import fentario.mchatcore.imageloader.FrescoProxy;
import fentario.mchatcore.net.retrofit.entities.UserBean;
import fentario.mchatcore.util.MoLog;
import fentario.rings.databinding.HomeAvatarLayoutBinding;

public class AvatarDecorateLayout extends FrameLayout {

    /**
     * Default scale of the decoration relative to the avatar: a 100px avatar gets a 108x108px
     * decoration.
     */
    private double ratio = 1.08;
    private int avatarWidth, avatarHeight;
    private HomeAvatarLayoutBinding binding;

    public AvatarDecorateLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public AvatarDecorateLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Returns false and hides the decoration for a null user or a user without avatar privilege.
     * The view is made visible before the URL is known; the private overload hides it again when
     * the URL is empty.
     */
    public boolean showDecorateView(int size, UserBean userBean) {
        this.avatarWidth = size;
        this.avatarHeight = size;
        MoLog.d("AvatarDecorateLayout", "setAvatarSize " + avatarHeight + "x" + avatarWidth);
        if(userBean == null){
            binding.decorateView.setVisibility(GONE);
            return false;
        }

        if(!userBean.avatarPrivilege()){
            binding.decorateView.setVisibility(GONE);
            return false;
        }

        binding.decorateView.setVisibility(VISIBLE);

        // Example: privilege 3 gives the key "_3".
        String resKey = "_" + userBean.getAvatarPrivilege();
        ResourceBean decorateRes = getDecorateRes(resKey);

        String resUrl = getResUrl(decorateRes);
        MoLog.d("AvatarDecorateLayout", "resKey " + resKey);
        MoLog.d("AvatarDecorateLayout", "resUrl " + resUrl);

        // Runs even when no resource was found, and then falls back to the 1.08 default.
        ratio = getResRatio(decorateRes);
        updateRatio(ratio);
        return showDecorateView(resUrl);
    }

    private ResourceBean getDecorateRes(String resKey) {
        ZoneConfigBean zoneConfigBean = FireBaseConfigs.getInstance().getTargetZoneConfigBean();
        if (zoneConfigBean != null) {
            Map<String, ResourceBean> resourceBeanMap = zoneConfigBean.getPrivilege_resource();
            // Null is returned when the config or map is missing or empty, or the key is absent.
            if (resourceBeanMap != null && resourceBeanMap.size() > 0) {
                return resourceBeanMap.get(resKey);
            }
        }

        return null;
    }

    private double getResRatio(ResourceBean decorateRes) {
        double ratio = 1.08;
        // A ratio of 0 counts as unset and keeps 1.08.
        if (decorateRes != null && decorateRes.ratio != 0) {
            ratio = decorateRes.ratio;
        }

        return ratio;
    }

    private String getResUrl(ResourceBean decorateRes) {
        // A null resource variant yields a null URL, which makes showDecorateView hide the view.
        ResourceUrlWraper res = ResourceUrlWraper.suitableResource(CoreApp.getInst().getResources(), decorateRes);
        return res != null ? res.url : null;
    }

    private boolean showDecorateView(String svgaUrl) {
        if (TextUtils.isEmpty(svgaUrl)) {
            binding.decorateView.setVisibility(GONE);
            return false;
        }
        binding.decorateView.setVisibility(VISIBLE);
        // The animation is loaded through FrescoProxy and plays automatically once loaded.
        FrescoProxy.autoPlayAnimation(binding.decorateView, svgaUrl);
        return true;
    }

    private void initOrUpdateSize() {
        // The cast to FrameLayout params requires decorateView to be a direct child of this
        // layout.
        FrameLayout.LayoutParams params = (LayoutParams) binding.decorateView.getLayoutParams();
        // The product is truncated: a 45px avatar at 1.08 gives 48.6, so the size becomes 48.
        params.width = (int) (avatarWidth * ratio);
        params.height = (int) (avatarHeight * ratio);
        params.gravity = Gravity.CENTER;
        MoLog.d("AvatarDecorateLayout", "initOrUpdateSize" + params.width + params.height);
        binding.decorateView.setLayoutParams(params);
    }

    private void updateRatio(double ratio) {
        this.ratio = ratio;
        MoLog.d("AvatarDecorateLayout", "updateRatio " + ratio);
        initOrUpdateSize();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Binds to the children that are already inflated; binding stays null until this runs.
        binding = HomeAvatarLayoutBinding.bind(this);
    }

    public void updateAvatarSize(int size) {
        // Keeps the current ratio, which is 1.08 until a resource sets another.
        this.avatarWidth = size;
        this.avatarHeight = size;
        MoLog.d("AvatarDecorateLayout", "setAvatarSize " + avatarHeight + "x" + avatarWidth);
        initOrUpdateSize();
    }
}
