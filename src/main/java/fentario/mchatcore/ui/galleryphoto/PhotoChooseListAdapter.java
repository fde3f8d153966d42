/*
 * Grid adapter for the photo chooser, with one square cell per photo plus, in multi-select mode, a
 * trailing spacer cell with no photo. Thumbnails missing from a 30-entry cache keyed by photo id
 * are requested through getThumbnailAsync. handlerTask receives each result and finds the cell
 * again by the id stored as its image view's tag. It then caches and shows the bitmap, or recycles
 * it when no cell matches. The grid is held through a weak reference taken from the listener at
 * construction, so the adapter does not keep it alive.
 */
package fentario.mchatcore.ui.galleryphoto;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import fentario.mchatcore.Configs;
import fentario.mchatcore.CoreApp;
import fentario.mchatcore.ImgCacheMap;
import fentario.mchatcore.model.gallery.PhotoNode;
import fentario.mchatcore.task.ITaskHandler;
import fentario.mchatcore.task.KWeakTask;
import fentario.mchatcore.ui.widget.RectImageView;
import fentario.rings.R;

public class PhotoChooseListAdapter extends BaseAdapter implements ITaskHandler {
	/**
	 * This is the same list object the activity passes in, so clear empties it for both.
	 */
	private ArrayList<PhotoNode> mPhotoNodeArray = new ArrayList<>();
	private final ImgCacheMap<Long, Bitmap> mImageCacheMap = new ImgCacheMap<Long, Bitmap>(30);
	private final Context mContext;
	private boolean mIsSupportMultiSelect;
	private int IMAGE_SIZE = 120;

	private final WeakReference<GridView> mGridView;

	public PhotoChooseListAdapter(Context context, boolean isSupportMultiSelect, ArrayList<PhotoNode> photoNodeArray, OnPhotoChooseListAdapterListener listener) {
		this.mContext = context;
		this.mIsSupportMultiSelect = isSupportMultiSelect;
		this.mPhotoNodeArray = photoNodeArray;
		mGridView = new WeakReference<>(listener.getGridView());
		// Screen width minus 20dp of margins, split into three columns: 1080 px at density 3 gives
		// (1080 - 60) / 3 = 340 px per cell.
		IMAGE_SIZE = (int) ((Configs.GetScreenWidth() - 10 * Configs.GetScreenDensity() * 2) / 3);
	}

	private class ViewHolder {
		View contentLayout;
		RectImageView coverImageView;
		ImageView selectStatusImage;
		View ImageLayout;
	}

	/**
	 * Blanks the images of visible cells before clearing the cache, so no cell keeps drawing a
	 * bitmap the cache no longer holds.
	 */
	public void clear() {
		mPhotoNodeArray.clear();

		GridView gridView = mGridView.get();
		if (gridView != null) {
			for (int i = 0; i < gridView.getChildCount(); i++) {
				View childView = gridView.getChildAt(i);
				ViewHolder holder = (ViewHolder) childView.getTag();
				if (holder != null) {
					holder.coverImageView.setImageBitmap(null);
				}
			}
		}

		mImageCacheMap.clear();
	}

	@Override
	public int getCount() {
		int Counter = mPhotoNodeArray.size();
		// The extra position is the bottom spacer; getItem returns null for it.
		if (mIsSupportMultiSelect) {
			Counter++;
		}
		return Counter;
	}

	@Override
	public Object getItem(int position) {
		// Any position past the photos, the spacer included, maps to null, which getView and the
		// activity's click handler both treat as "not a photo".
		if (position < 0 || position >= mPhotoNodeArray.size()) {
			return null;
		}

		return mPhotoNodeArray.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final PhotoNode galleryPhotoItem = (PhotoNode) getItem(position);
		if (galleryPhotoItem != null) {
			ViewHolder holder = null;
			// Spacer views carry no ViewHolder tag, so they are never reused as photo cells; a
			// fresh cell is inflated instead.
			if (convertView == null || !(convertView.getTag() instanceof ViewHolder)) {
				convertView = CoreApp.inflate(mContext, R.layout.item_choose_photo);
				holder = new ViewHolder();
				holder.contentLayout = convertView.findViewById(R.id.content_layout);
				holder.ImageLayout = convertView.findViewById(R.id.image_layout);
				holder.coverImageView = (RectImageView) convertView.findViewById(R.id.ablumPhotoItem);
				holder.selectStatusImage = (ImageView) convertView.findViewById(R.id.select_status);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			int paddingLeft = 0;
			int paddingTop = 0;
			int paddingRight = 0;
			int paddingBottom = 0;

			// Padding is reset first because a recycled view keeps the padding of the position it
			// last showed.
			convertView.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
			// 第一行处理下顶部padding
			if (position < 3) {
				// Positions 0 to 2 form the first row and get 10dp at the top.
				paddingTop = (int) (10 * Configs.GetScreenDensity());
				convertView.setPadding(convertView.getPaddingLeft(), paddingTop, convertView.getPaddingRight(), convertView.getPaddingBottom());

			}

			// 最后一行处理下底部padding
			if (mPhotoNodeArray.size() % 3 == 0) {
				// Finds the first index of the last row. With 9 photos, (9 / 3 - 1) * 3 = 6, so
				// positions 6 to 8 get bottom padding; with 10 photos the else branch gives 10 / 3
				// * 3 = 9, so only position 9 does.
				if (position >= (mPhotoNodeArray.size() / 3 - 1) * 3) {
					paddingBottom = (int) (10 * Configs.GetScreenDensity());
					convertView.setPadding(convertView.getPaddingLeft(), convertView.getPaddingTop(), convertView.getPaddingRight(), paddingBottom);
				}

			} else {
				if (position >= (mPhotoNodeArray.size() / 3) * 3) {
					paddingBottom = (int) (10 * Configs.GetScreenDensity());
					convertView.setPadding(convertView.getPaddingLeft(), convertView.getPaddingTop(), convertView.getPaddingRight(), paddingBottom);
				}

			}

			// Selection state is redrawn on every bind because a recycled cell may still show
			// another photo's state.
			if (mIsSupportMultiSelect) {
				holder.selectStatusImage.setVisibility(View.VISIBLE);
				if (galleryPhotoItem.mIsSelected) {
					holder.selectStatusImage.setImageResource(R.drawable.ic_photo_selected);
					holder.ImageLayout.setBackgroundColor(mContext.getResources().getColor(R.color.dj_photo_select_color));
				} else {
					holder.selectStatusImage.setImageResource(R.drawable.ic_photo_not_selected);
					holder.ImageLayout.setBackgroundColor(mContext.getResources().getColor(R.color.no_color));
				}
			} else {
				holder.selectStatusImage.setVisibility(View.GONE);
				holder.ImageLayout.setBackgroundColor(mContext.getResources().getColor(R.color.no_color));
			}

			RelativeLayout.LayoutParams mLayoutParams = (RelativeLayout.LayoutParams) holder.contentLayout.getLayoutParams();

			mLayoutParams.width = IMAGE_SIZE;
			mLayoutParams.height = IMAGE_SIZE;
			holder.contentLayout.setLayoutParams(mLayoutParams);

			Bitmap bitmap = mImageCacheMap.get(galleryPhotoItem.mId);
			if (bitmap != null && !bitmap.isRecycled()) {
				holder.coverImageView.setTag(galleryPhotoItem.mId);
				holder.coverImageView.setImageBitmap(bitmap);
			} else {
				holder.coverImageView.setImageResource(R.drawable.ic_loading_images);
				// The photo id tag lets handlerTask find this cell again when the load finishes.
				// It is also set when the photo comes from the cache, so a recycled view does not
				// keep the id of an older photo.
				holder.coverImageView.setTag(galleryPhotoItem.mId);
				// KWeakTask wraps this adapter as the handler, so the result comes back through
				// handlerTask.
				PhotoAlbumController.getThumbnailAsync(galleryPhotoItem, new KWeakTask(this));
			}

		} else {
			// The spacer is inflated fresh each time and always sits at index size, just after the
			// last photo.
			convertView = CoreApp.inflate(mContext, R.layout.item_choose_photo_bottom_empty);
			View view = convertView.findViewById(R.id.empty_text_view);
			RelativeLayout.LayoutParams mLayoutParams = (RelativeLayout.LayoutParams) view.getLayoutParams();
			mLayoutParams.width = IMAGE_SIZE;
			if (mPhotoNodeArray.size() % 3 != 0) {
				// When the last photo row is partial, the spacer shares that row, so its height
				// covers a full cell plus 49dp (rounded) and 10dp. At density 3 with 340 px cells
				// that is 340 + 147 + 30 = 517 px, against 177 px when the spacer starts a row of
				// its own.
				mLayoutParams.height = IMAGE_SIZE + (int)(49 * Configs.GetScreenDensity() + 0.5) + (int)(10 * Configs.GetScreenDensity());
			} else {
				mLayoutParams.height = (int)(49 * Configs.GetScreenDensity() + 0.5) + (int)(10 * Configs.GetScreenDensity());
			}
			view.setLayoutParams(mLayoutParams);
		}
		return convertView;
	}

	@Override
	public void handlerTask(int taskType, int taskId, int taskResult, Object retrunData) {
		// retrunData is read as a two-element array holding the requested PhotoNode and the load
		// result; any result that is not a Bitmap is ignored.
		Object[] returnObjectArray = (Object[]) retrunData;
		PhotoNode photoItem = (PhotoNode) returnObjectArray[0];
		Object result = returnObjectArray[1];

		if (result == null || !(result instanceof Bitmap)) {
			return;
		}

		Bitmap bitmap = (Bitmap) result;
		GridView gridView = mGridView.get();
		if (gridView != null) {
			// Matches the tag set in getView. Null means the cell scrolled away or now shows
			// another photo, so the bitmap is recycled instead of cached.
			ImageView imageView = (ImageView) gridView.findViewWithTag(photoItem.mId);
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
	 * Supplies the grid to the adapter, which reads it only once, in its constructor.
	 */
	public interface OnPhotoChooseListAdapterListener {
		GridView getGridView();
	}
}
