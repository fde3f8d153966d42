/*
 * Builds one ViewPager page per PhotoData in the list the caller passed in, which the adapter
 * keeps and reads on every call. Each page's image is scaled to fit a box 48dp smaller than the
 * given area on each side, and the image is loaded from its file path. The delete button on each
 * page reports that page's index to the registered listener. Because every item reports
 * POSITION_NONE, all pages are rebuilt on a data change, so the index each delete button holds is
 * refreshed.
 */
package fentario.mchatcore.ui.galleryphoto;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.PagerAdapter;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;

import fentario.mchatcore.Configs;
import fentario.mchatcore.CoreApp;
import fentario.mchatcore.imageloader.FrescoProxy;
import fentario.mchatcore.model.gallery.PhotoData;
import fentario.rings.R;

/**
 * @brief 多选照片浏览页面控制器
 */
public class PhotoMultiViewPageAdapter extends PagerAdapter {

    private       ArrayList<PhotoData>     mPhotoDataArray     = null;
    private       Context                  mContext            = null;
    private       int                      mCanShowWidth       = 0;
    private       int                      mCanShowHeight      = 0;
    private       OnDeleteCallbackListener mOnDeleteCallbackListener = null;

    /**
     * canShowWidth and canShowHeight are in pixels; the list must be non-null, because getCount
     * and page binding read it directly.
     */
    public PhotoMultiViewPageAdapter(Context ctx, int canShowWidth, int canShowHeight, ArrayList<PhotoData> photoDataArray) {
        mContext       = ctx;
        // Removes 48dp from each side of the box; at density 2, a 1080px width becomes 1080 - 96 =
        // 984px.
        mCanShowWidth  = (int) (canShowWidth  - 48*Configs.GetScreenDensity());
        mCanShowHeight = (int) (canShowHeight - 48*Configs.GetScreenDensity());
        mPhotoDataArray = photoDataArray;
    }

    /**
     * @brief 更新当前页
     */
    private void updateCurrentPage(View view, final int index) {
        if (view == null) {
            return;
        }
        SimpleDraweeView imageView = view.findViewById(R.id.image_view);
        ImageView deleteImageButton = view.findViewById(R.id.delete_imageview);
        // For an index outside the list, the image is left unsized, unloaded and untagged, but the
        // delete button below is still wired.
        if (index >= 0 && index < mPhotoDataArray.size()) {
            PhotoData photoData   = mPhotoDataArray.get(index);
            // The tag lets other code get the PhotoData shown by this page view.
            view.setTag(photoData);
            int imageWidth  = photoData.mImageWidth;
            int imageHeight = photoData.mImageHeight;
            double widthRatio  = (double) imageWidth  / mCanShowWidth;
            double heightRatio = (double) imageHeight / mCanShowHeight;
            // 宽高比适配
            if (widthRatio > heightRatio) {
                //按照宽比适配
                imageHeight = (int) ((double) mCanShowWidth / imageWidth * imageHeight);
                imageWidth = mCanShowWidth;
            } else {
                //按照高比适配
                imageWidth = (int) ((double) mCanShowHeight / imageHeight * imageWidth);
                imageHeight = mCanShowHeight;
            }

            // The cast requires image_view's parent in item_photo_multi_view_page to be a
            // RelativeLayout.
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) imageView.getLayoutParams();
            layoutParams.width = imageWidth;
            layoutParams.height = imageHeight;
            imageView.setLayoutParams(layoutParams);
            FrescoProxy.displayImageFile(imageView, photoData.mPhotoPath);
        }

        // 删除按钮
        deleteImageButton.setOnClickListener(v -> {
            // index is the position captured when this page was built, not a value looked up at
            // tap time.
            if (mOnDeleteCallbackListener != null) {
                mOnDeleteCallbackListener.onDeleteCallback(index);
            }
        });
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Negative positions and null objects are ignored.
        if (position < 0 || object == null) {
            return;
        }
        View photoItemView = (View) object;
        container.removeView(photoItemView);
        ImageView imageView = photoItemView.findViewById(R.id.image_view);
        // Clears the image drawable once the page is detached.
        imageView.setImageBitmap(null);
    }

    @Override
    public int getCount() {
        return mPhotoDataArray.size();
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes the pager destroy and re-instantiate every page after
        // notifyDataSetChanged, so positions and delete indices are bound again.
        return POSITION_NONE;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // A fresh view is inflated for each page, and no views are reused.
        View view = CoreApp.inflate(mContext, R.layout.item_photo_multi_view_page);
        updateCurrentPage(view, position);
        container.addView(view);
        return view;
    }

    public void clear() {
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The page object is the inflated view itself, as returned by instantiateItem.
        return view == object;
    }

    /**
     * Receives the position of the page whose delete button was tapped.
     */
    public interface OnDeleteCallbackListener {
        void onDeleteCallback(int index);
    }

    /**
     * Replaces any earlier listener; passing null makes delete taps do nothing.
     */
    public void setOnDeleteCallbackListener(OnDeleteCallbackListener onDeleteCallbackListener) {
        mOnDeleteCallbackListener = onDeleteCallbackListener;
    }
}
