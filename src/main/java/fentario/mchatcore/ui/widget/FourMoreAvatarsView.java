/*
 * Shows as many user avatars as the inflated wrapper has child slots, plus a label counting the
 * users that did not fit. The order is reversed, so the first user lands in the last filled slot,
 * and unused slots are hidden. showMoreAvatars is the entry point that hides the whole view for an
 * empty list.
 */
package fentario.mchatcore.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;

import fentario.mchatcore.imageloader.FrescoProxy;
import fentario.mchatcore.net.retrofit.entities.UserBean;
import fentario.mchatcore.util.FetchPhotoSizeUtil;
import fentario.mchatcore.util.Util;
import fentario.rings.R;

public class FourMoreAvatarsView extends ConstraintLayout {

    private final View vRootView;
    private final TextView vAvatarCount;
    private final ViewGroup vAvatarWrapper;


    public FourMoreAvatarsView(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public FourMoreAvatarsView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        vRootView = LayoutInflater.from(context).inflate(R.layout.home_more_avatars, this, true);
        vAvatarCount = vRootView.findViewById(R.id.vAvatarCount);
        vAvatarWrapper = vRootView.findViewById(R.id.vAvatarWrapper);
        initView(context);
    }

    private void initView(Context context) {
    }

    public void showAvatars(ArrayList<UserBean> uids) {
        // calculate the count
        final int realCount = uids.size();
        final int avatarCount = vAvatarWrapper.getChildCount();
        if (null != vAvatarCount)
            vAvatarCount.post(() -> {
                final int count = realCount;
                if (count > avatarCount) {
                    vAvatarCount.setVisibility(View.VISIBLE);
                    // With 5 users and 3 slots the label receives 2 as the hidden count through
                    // the hid_count string.
                    vAvatarCount.setText(Util.getText(R.string.hid_count, count - avatarCount));
                } else {
                    vAvatarCount.setVisibility(View.GONE);
                }
            });

        for (int i = 0; i < Math.min(realCount, avatarCount); i++) {
            // Every wrapper child that gets filled must be a SimpleDraweeView, or this cast
            // throws.
            final SimpleDraweeView avatar = (SimpleDraweeView) vAvatarWrapper.getChildAt(i);
            int avataIndex = Math.min(realCount, avatarCount);
            // Slot i takes user min-1-i: with 5 users and 3 slots, slot 0 shows user 2, slot 1
            // user 1 and slot 2 user 0, so users past the slot count are never shown.
            avataIndex -= (1 + i);
            if (avataIndex < 0) avataIndex = 0;

            avatar.setVisibility(View.VISIBLE);
            String photoUrl = uids.get(avataIndex).getProfile_url();
            FrescoProxy.displayImage(avatar, FetchPhotoSizeUtil.buildProperSize(photoUrl, 50));
        }
        // Starts at the user count, so with more users than slots this loop does nothing; with 2
        // users and 3 slots only slot 2 is hidden.
        for (int i = realCount; i < avatarCount; i++) {
            final View avatar = vAvatarWrapper.getChildAt(i);
            avatar.setVisibility(View.GONE);
        }
    }

    public void showMoreAvatars(ArrayList<UserBean> moreAvatars) {
        // When Util.isNullOrEmpty reports the list, the whole view is hidden and showAvatars is
        // skipped.
        if (Util.isNullOrEmpty(moreAvatars)) {
            setVisibility(View.GONE);
        } else {
            setVisibility(View.VISIBLE);
            showAvatars(moreAvatars);
        }
    }

}
