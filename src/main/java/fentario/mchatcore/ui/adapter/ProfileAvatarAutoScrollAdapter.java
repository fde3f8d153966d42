/*
 * Feeds a SwitchBanner BannerView with one fragment per profile photo. isContentChanged compares a
 * fresh photo list with the padded list the banner holds, so a caller can rebuild pages only when
 * ids or big picture URLs differ. getItem turns each photo into a PhotoFragment that carries only
 * an image URL.
 */
package fentario.mchatcore.ui.adapter;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;
import java.util.Objects;

import fentario.mchatcore.imageloader.FrescoProxy;
import fentario.mchatcore.net.retrofit.entities.PhotoBean;
import fentario.mchatcore.ui.widget.SwitchBanner.BannerAdapter;
import fentario.mchatcore.ui.widget.SwitchBanner.BannerFragment;
import fentario.mchatcore.ui.widget.SwitchBanner.BannerView;

/**
 * The profile photos of a user as a looping, auto-scrolling banner, one photo per page.
 */
public class ProfileAvatarAutoScrollAdapter extends BannerAdapter<PhotoBean> {
    public ProfileAvatarAutoScrollAdapter(FragmentManager fm, BannerView bannerView, int userId) {
        super(fm, bannerView);
    }

    /** True when the given photos differ from the ones shown, so the pages need rebuilding. */
    public boolean isContentChanged(List<PhotoBean> photos) {
        // The banner pads a list of two or more with a copy of the last in front and of the
        // first behind; the photos shown are what lies between.
        List<PhotoBean> shown = mDatas.size() > 1 ? mDatas.subList(1, mDatas.size() - 1) : mDatas;
        // A null list always counts as changed, and so does any difference in length, for example
        // three photos shown and two given.
        if (photos == null || photos.size() != shown.size()) {
            return true;
        }
        for (int i = 0; i < photos.size(); i++) {
            PhotoBean a = photos.get(i);
            PhotoBean b = shown.get(i);
            // Entries match by id and big picture URL only, so a change to the small picture alone
            // is not detected. A null on either side counts as changed, even when both are null.
            // For example, ids 4 and 7 against 4 and 7 with the second URL changed returns true.
            if (a == null || b == null || a.getId() != b.getId() || !Objects.equals(a.getBigPic(), b.getBigPic())) {
                return true;
            }
        }
        return false;
    }

    @NonNull
    @Override
    public BannerFragment getItem(PhotoBean photo, int position) {
        // Uses the big picture and falls back to the small one when the big URL is null or empty.
        // A null photo gives a page with no URL, which stays blank.
        return PhotoFragment.newInstance(photo == null ? null
                : (TextUtils.isEmpty(photo.getBigPic()) ? photo.getSmallPic() : photo.getBigPic()));
    }

    @Override
    public boolean showIndicator() {
        // Because mDatas holds padding copies, this is false only for zero or one photo.
        return mDatas.size() > 1;
    }

    /** One photo, filling the page. */
    public static class PhotoFragment extends BannerFragment {
        private static final String KEY_URL = "url";

        /**
         * The URL goes in the arguments Bundle rather than a field, so a fragment the system
         * recreates after a state restore still knows its image.
         */
        static PhotoFragment newInstance(String url) {
            PhotoFragment fragment = new PhotoFragment();
            Bundle args = new Bundle();
            args.putString(KEY_URL, url);
            fragment.setArguments(args);
            return fragment;
        }

        @Override
        public View onCreateViewCustom(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
            SimpleDraweeView view = new SimpleDraweeView(inflater.getContext());
            view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            String url = getArguments() == null ? null : getArguments().getString(KEY_URL);
            // Without a URL the drawee is returned empty and nothing is loaded.
            if (!TextUtils.isEmpty(url)) {
                FrescoProxy.displayImage(view, url);
            }
            return view;
        }
    }
}
