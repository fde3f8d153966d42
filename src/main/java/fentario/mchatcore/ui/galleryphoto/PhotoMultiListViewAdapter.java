/*
 * Adapter for a horizontal strip of chosen photos, each drawn from a PhotoData's photo node,
 * followed by one fixed add-more tile. Thumbnails come from a 30-entry cache keyed by photo id
 * that recycles the bitmaps it evicts. Cache misses are loaded with getThumbnailAsync and
 * delivered to handlerTask, which finds the tile by its id tag. setSelection marks one position to
 * be drawn highlighted. getItemWidth and getItemCenterWidth report per-position pixel sizes that
 * match the padding getView applies.
 */
package fentario.mchatcore.ui.galleryphoto;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.facebook.drawee.view.SimpleDraweeView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import fentario.mchatcore.Configs;
import fentario.mchatcore.CoreApp;
import fentario.mchatcore.ImgCacheMap;
import fentario.mchatcore.imageloader.FrescoProxy;
import fentario.mchatcore.model.gallery.PhotoData;
import fentario.mchatcore.model.gallery.PhotoNode;
import fentario.mchatcore.task.ITaskHandler;
import fentario.mchatcore.task.KWeakTask;
import fentario.mchatcore.ui.widget.HorizontalListView;
import fentario.rings.R;

public class PhotoMultiListViewAdapter extends BaseAdapter implements ITaskHandler {
    private Context mContext;
    private ArrayList<PhotoData> mPhotoDataArray;
    // Bitmaps evicted from the cache are recycled
    private final ImgCacheMap<Long, Bitmap> mImageCacheMap = new ImgCacheMap<Long, Bitmap>(30, bitmap -> {
        if (bitmap != null) {
            bitmap.recycle();
        }
    });
    /**
     * Held weakly so the adapter does not keep the strip alive; handlerTask and clear skip their
     * view work once it is gone.
     */
    private final WeakReference<HorizontalListView> mListView;
    /**
     * -1 means no tile is highlighted.
     */
    private int mCurrentSelectIndex = -1;

    public PhotoMultiListViewAdapter(Context context, ArrayList<PhotoData> photoDataArray, HorizontalListView listView) {
        this.mContext = context;
        this.mPhotoDataArray = photoDataArray;
        mListView = new WeakReference<>(listView);
    }

    private class ViewHolder {
        View imageViewContainer;
        SimpleDraweeView imageView;
    }

    /**
     * Blanks visible tiles before clearing the cache, so no tile keeps showing a bitmap the cache
     * no longer holds.
     */
    public void clear() {
        mPhotoDataArray.clear();

        HorizontalListView listView = mListView.get();
        if (listView != null) {
            for (int i = 0; i < listView.getChildCount(); i++) {
                View childView = listView.getChildAt(i);
                ViewHolder holder = (ViewHolder) childView.getTag();
                if (holder != null) {
                    holder.imageView.setImageBitmap(null);
                }
            }
        }

        mImageCacheMap.clear();
    }

    @Override
    public int getCount() {
        // The extra position is the add-more tile after the last photo; getItem returns null for
        // it.
        return mPhotoDataArray.size() + 1;
    }

    @Override
    public Object getItem(int position) {
        if (position < 0 || position >= mPhotoDataArray.size()) {
            return null;
        }

        return mPhotoDataArray.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder = null;
        if (convertView == null) {
            convertView = CoreApp.inflate(mContext, R.layout.item_photo_multi_list_view);

            holder = new ViewHolder();
            holder.imageViewContainer = convertView.findViewById(R.id.imageview_container);
            holder.imageView = (SimpleDraweeView) convertView.findViewById(R.id.image_view);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final PhotoData galleryPhotoItemData = (PhotoData) getItem(position);
        if (galleryPhotoItemData != null) {
            // The tag is set before any load so handlerTask can find this tile by id when the
            // thumbnail arrives.
            holder.imageView.setTag(Long.valueOf(galleryPhotoItemData.mGalleryPhotoNode.mId));
            Bitmap bitmap = mImageCacheMap.get(galleryPhotoItemData.mGalleryPhotoNode.mId);
            if (bitmap != null && !bitmap.isRecycled()) {
                holder.imageView.setImageBitmap(bitmap);
            } else {
                holder.imageView.setImageResource(R.drawable.ic_loading_images);
                PhotoAlbumController.getThumbnailAsync(galleryPhotoItemData.mGalleryPhotoNode, new KWeakTask(this));
            }

            // Only the position equal to mCurrentSelectIndex gets the highlight; every other tile,
            // the add-more tile included, is reset so recycled tiles lose it.
            if (position == mCurrentSelectIndex) {
                holder.imageViewContainer.setBackgroundColor(mContext.getResources().getColor(R.color.dj_photo_select_color));
            } else {
                holder.imageViewContainer.setBackgroundColor(mContext.getResources().getColor(R.color.no_color));
            }

        } else {
            FrescoProxy.displayImageRes(holder.imageView, R.drawable.ic_add_more_photo);
            holder.imageViewContainer.setBackgroundColor(mContext.getResources().getColor(R.color.no_color));
        }

        // Every tile but the first has a 6dp gap on its left.
        if (position > 0) {
            int paddingLeft = (int) (6 * Configs.GetScreenDensity());
            convertView.setPadding(paddingLeft, 0, 0, 0);
        } else {
            convertView.setPadding(0, 0, 0, 0);
        }
        return convertView;
    }

    /**
     * The first tile is 60dp and later tiles are 66dp, the extra 6dp being their left padding; at
     * density 2 that is 120 and 132 px. Out-of-range positions give 0, while the add-more tile
     * counts as in range.
     */
    public int getItemWidth(int position) {
        if (position < 0 || position >= getCount()) {
            return 0;
        }

        int itemWidth;
        if (position > 0) {
            itemWidth = (int) (66 * Configs.GetScreenDensity());
        } else {
            itemWidth = (int) (60 * Configs.GetScreenDensity());
        }
        return itemWidth;
    }

    /**
     * Uses the same 6dp offset as getItemWidth on 30dp and 36dp, giving 60 and 72 px at density 2.
     */
    public int getItemCenterWidth(int position) {
        if (position < 0 || position >= getCount()) {
            return 0;
        }

        int itemWidth;
        if (position > 0) {
            itemWidth = (int) (36 * Configs.GetScreenDensity());
        } else {
            itemWidth = (int) (30 * Configs.GetScreenDensity());
        }
        return itemWidth;
    }

    @Override
    public void handlerTask(int taskType, int taskId, int taskResult, Object retrunData) {
        Object[] returnObjectArray = (Object[]) retrunData;
        PhotoNode photoItem = (PhotoNode) returnObjectArray[0];
        Object result = returnObjectArray[1];

        if (result == null || !(result instanceof Bitmap)) {
            return;
        }

        Bitmap bitmap = (Bitmap) result;
        HorizontalListView listView = mListView.get();
        if (listView != null) {
            // Null means the tile is gone or now shows another photo, so the bitmap is recycled
            // instead of cached; a put may evict and recycle an older bitmap.
            ImageView imageView = (ImageView) listView.findViewWithTag(photoItem.mId);
            if (imageView != null) {
                if (bitmap != null && !bitmap.isRecycled()) {
                    mImageCacheMap.put(photoItem.mId, bitmap);
                    imageView.setImageBitmap(bitmap);
                }
            } else {
                if (bitmap != null) {
                    bitmap.recycle();
                }
            }
        } else {
            if (bitmap != null) {
                bitmap.recycle();
            }
        }
    }

    /**
     * Only stores the index; the highlight appears once getView runs again, for example after
     * notifyDataSetChanged.
     */
    public void setSelection(int selectIndex) {
        mCurrentSelectIndex = selectIndex;
    }
}
