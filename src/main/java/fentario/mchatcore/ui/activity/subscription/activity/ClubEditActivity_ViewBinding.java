/*
 * Binds the ClubEditActivity edit-form views by resource id onto the activity's fields, and resets
 * them on unbind. It follows the same pattern as the other bindings here. The one-argument
 * constructor searches the window's decor view, and each lookup throws if its id is missing or the
 * view has the wrong class. Unbind nulls the binding's own activity reference first and refuses a
 * second call.
 */
package fentario.mchatcore.ui.activity.subscription.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;

import fentario.rings.loops.R;

public class ClubEditActivity_ViewBinding implements Unbinder {

    @UiThread
    public ClubEditActivity_ViewBinding(ClubEditActivity target) {
        // Searching the decor view requires that the activity's layout has already been inflated
        // into its window.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ClubEditActivity_ViewBinding(ClubEditActivity target, View source) {
        this.target = target;

        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.imgClubCover = Utils.findRequiredViewAsType(source, R.id.img_club_cover, "field 'imgClubCover'", SimpleDraweeView.class);
        // etClubName and etDescription are checked against EditText, so a plain TextView with the
        // same id would fail the lookup.
        target.etClubName = Utils.findRequiredViewAsType(source, R.id.et_club_name, "field 'etClubName'", EditText.class);
        target.tvClubCategory = Utils.findRequiredViewAsType(source, R.id.tv_club_category, "field 'tvClubCategory'", TextView.class);
        target.tvClubNoCategory = Utils.findRequiredViewAsType(source, R.id.tv_club_no_category, "field 'tvClubNoCategory'", TextView.class);
        target.tvEditCount = Utils.findRequiredViewAsType(source, R.id.tv_edit_count, "field 'tvEditCount'", TextView.class);
        // layoutType is bound without a cast and is kept only as a View.
        target.layoutType = Utils.findRequiredView(source, R.id.layout_type, "field 'layoutType'");
        target.etDescription = Utils.findRequiredViewAsType(source, R.id.et_description, "field 'etDescription'", EditText.class);
        target.tvDesLength = Utils.findRequiredViewAsType(source, R.id.tv_des_length, "field 'tvDesLength'", TextView.class);
        target.imgDeleteDes = Utils.findRequiredViewAsType(source, R.id.img_delete_description, "field 'imgDeleteDes'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ClubEditActivity target = this.target;
        // Guards against a double unbind by throwing instead of clearing fields a second time.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.toolbar = null;
        target.imgClubCover = null;
        target.etClubName = null;
        target.tvClubCategory = null;
        target.tvClubNoCategory = null;
        target.tvEditCount = null;
        target.layoutType = null;
        target.etDescription = null;
        target.tvDesLength = null;
        target.imgDeleteDes = null;
    }

    /**
     * Set by the constructor and cleared by unbind, which uses it to detect a repeated call.
     */
    private ClubEditActivity target;


}
