/*
 * Compound view that inflates its icon, member count, red dot and grey overlay layout into itself
 * and binds those child views.
 */
package fentario.mchatcore.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;

import fentario.mchatcore.imageloader.FrescoProxy;
import fentario.rings.loops.R;

/**
 * Fields are filled by the matching binding class when the view is created; they are null after unbind.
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
     * Overridden to clear the Fresco image on the icon; super is not called.
     */
    @Override
    public void clearAnimation() {
        FrescoProxy.clearImage(memberClubIcon);
    }

    public MemberClubIconInLiveRoom(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Attaches the inflated children to this view, which must happen before bind can look them
        // up.
        LayoutInflater.from(context).inflate(R.layout.merbership_icon_layout, this, true);
        ButterKnife.bind(this);
    }
}
