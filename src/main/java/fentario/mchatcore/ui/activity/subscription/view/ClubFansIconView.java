/*
 * Holds one fans-icon image view that is bound from a given root view and hidden as soon as it is
 * bound.
 */
package fentario.mchatcore.ui.activity.subscription.view;

import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;

import fentario.mchatcore.net.retrofit.entities.UserBean;
import fentario.mchatcore.ui.BaseView;
import fentario.rings.loops.R;

public class ClubFansIconView implements BaseView {
    @BindView(R.id.img_fans_icon)
    SimpleDraweeView imgFansIcon;

    public ClubFansIconView(int index, UserBean data){
        this(index, data, false);
    }

    /**
     * Passes a null label, so this form behaves the same as the four-argument one called with
     * null.
     */
    public ClubFansIconView(int index, UserBean data, boolean showEmptyLabel){
        this(index, data, showEmptyLabel, null );
    }

    public ClubFansIconView(int index, UserBean data, boolean showEmptyLabel, String emptyLabel){
    }

    @Override
    public void bindView(View rootView) {
        ButterKnife.bind(this, rootView);
        // GONE takes the icon out of layout as well as hiding it, so it occupies no space until
        // code elsewhere makes it visible.
        imgFansIcon.setVisibility(View.GONE);
    }
}
