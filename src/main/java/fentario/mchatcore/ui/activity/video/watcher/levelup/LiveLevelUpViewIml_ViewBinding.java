/*
 * Looks up the views of a LiveLevelUpViewIml by resource ID inside a given source view and stores
 * them in the target's fields. Some lookups also check the view against a concrete class such as
 * TextView or SimpleDraweeView. No click listeners are attached, so unbind only nulls the same
 * eleven fields and forgets the target.
 */
package fentario.mchatcore.ui.activity.video.watcher.levelup;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;

import fentario.rings.loops.R;

public class LiveLevelUpViewIml_ViewBinding implements Unbinder {
    private LiveLevelUpViewIml target;

    @UiThread
    public LiveLevelUpViewIml_ViewBinding(LiveLevelUpViewIml target, View source) {
        this.target = target;

        target.rootView = Utils.findRequiredView(source, R.id.root_view, "field 'rootView'");
        target.layoutAnim = Utils.findRequiredView(source, R.id.layout_level_up, "field 'layoutAnim'");
        target.imgBack = Utils.findRequiredViewAsType(source, R.id.img_level_anim, "field 'imgBack'", SimpleDraweeView.class);
        target.imgHead = Utils.findRequiredViewAsType(source, R.id.img_head, "field 'imgHead'", SimpleDraweeView.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
        target.imgCenter = Utils.findRequiredView(source, R.id.img_center_scale_anim, "field 'imgCenter'");
        // imgBottom comes from the ID ending in anim2 and imgBottomLevel from the one ending in
        // anim, so the field names and ID suffixes do not line up one to one.
        target.imgBottom = Utils.findRequiredView(source, R.id.img_bottom_name_anim2, "field 'imgBottom'");
        target.imgBottomLevel = Utils.findRequiredView(source, R.id.img_bottom_name_anim, "field 'imgBottomLevel'");
        target.tvLevel = Utils.findRequiredViewAsType(source, R.id.tv_level, "field 'tvLevel'", TextView.class);
        target.imgLevelStart = Utils.findRequiredViewAsType(source, R.id.img_level_start, "field 'imgLevelStart'", ImageView.class);
        target.imgLevelEnd = Utils.findRequiredViewAsType(source, R.id.img_level_end, "field 'imgLevelEnd'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // Copying to a local and nulling the field first makes a repeat call throw instead of
        // clearing the fields a second time.
        LiveLevelUpViewIml target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.rootView = null;
        target.layoutAnim = null;
        target.imgBack = null;
        target.imgHead = null;
        target.tvName = null;
        target.imgCenter = null;
        target.imgBottom = null;
        target.imgBottomLevel = null;
        target.tvLevel = null;
        target.imgLevelStart = null;
        target.imgLevelEnd = null;
    }
}
