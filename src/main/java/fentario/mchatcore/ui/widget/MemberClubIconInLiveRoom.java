package fentario.mchatcore.ui.widget;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;

import com.facebook.drawee.view.SimpleDraweeView;

import fentario.mchatcore.imageloader.FrescoProxy;
import fentario.rings.loops.R;

/**
 * Fields are filled by the matching binding class; they are null before binding or after unbind.
 */
public class MemberClubIconInLiveRoom extends ConstraintLayout {
    @BindView(R.id.icon_memberclub)
    SimpleDraweeView memberClubIcon;

    @BindView(R.id.member_count)
    TextView memberCount;

    @BindView(R.id.red_dot)
    View redDot;

    @BindView(R.id.view_grey)
    View viewGrey;

    /**
     * Overridden to clear the Fresco image rather than a view animation.
     */
    @Override
    public void clearAnimation() {
        FrescoProxy.clearImage(memberClubIcon);
    }

    /**
     * Passes a null context to the parent constructor.
     */
    protected MemberClubIconInLiveRoom() {
        super(null);
    }
}
