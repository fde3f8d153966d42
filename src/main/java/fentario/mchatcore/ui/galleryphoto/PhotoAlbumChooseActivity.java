/*
 * Lets the user pick a gallery album and then hands off to PhotoChooseActivity to pick one photo
 * or several, passing the outcome back to its own caller. onCreateCustom reads the mode, the
 * preselected photos, the limit and an optional last album from the launching intent, and opens
 * that album straight away if one is given. Request code 1 brings a single photo back through
 * onActivityResult to finishPage(PhotoNode). Request code 2 brings the updated multi-selection,
 * which either closes the page with it or refreshes the counter bar. The selected list and the
 * last album are shared by every path that starts PhotoChooseActivity or sets a result.
 */
package fentario.mchatcore.ui.galleryphoto;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import java.util.ArrayList;

import fentario.mchatcore.model.gallery.PhotoAlbumNode;
import fentario.mchatcore.model.gallery.PhotoNode;
import fentario.mchatcore.ui.BaseActivity;
import fentario.mchatcore.ui.widget.MoListView;
import fentario.mchatcore.util.MoLog;
import fentario.mchatcore.util.Util;
import fentario.rings.R;

public class PhotoAlbumChooseActivity extends BaseActivity implements AdapterView.OnItemClickListener, View.OnClickListener{

	private MoListView mMoListView = null;
    private PhotoAlbumChooseListAdapter mAlbumChooseListAdapter = null;
    /**
     * True when the caller asked for several photos. It decides which finishPage overload can set
     * a result, since each one sets a result only in its own mode.
     */
    private boolean mIsSelectMulti = false;
	/**
	 * Photos picked so far in multi mode. The list is sent to PhotoChooseActivity on each launch
	 * and refilled from its result, so the counter and the final result both read the same list.
	 */
	private ArrayList<PhotoNode> mSelectedGalleryPhotoNodeArray = new ArrayList<PhotoNode>();
    /**
     * Album last opened, set from the intent or by onItemClick, and added to every result this
     * page sets.
     */
    private PhotoAlbumNode mOldAlbumNode = null;
    /**
     * Upper limit on photos, forwarded to PhotoChooseActivity. It stays 10 unless the caller
     * passes EXT_MAX_PHOTO_COUNTER in multi mode.
     */
    private int mMaxSelectCounter = 10;
    
    @Override
    protected void onCreateCustom(Bundle savedInstanceState) {
        setContentView(R.layout.pg_choose_album);
        
        mMoListView = (MoListView)findViewById(R.id.pg_pull_refresh_list);
        
        View emptyView = findViewById(R.id.list_empty_view);
        Util.resetEmptyView(emptyView, R.drawable.ic_no_profile_pictures, Util.getText(R.string.photo_empty));
        mMoListView.setEmptyView(emptyView);
		mIsSelectMulti = getIntent().getBooleanExtra("EXT_IS_SELECT_MULTI_PICTURE", false);
		mOldAlbumNode = (PhotoAlbumNode) getIntent().getSerializableExtra("EXT_ALBUM_NODE_DATA_KEY");
		if(mIsSelectMulti) {
			// In multi-pick mode this replaces the initial empty list with the caller's list. If
			// the caller left the extra out, an empty list is used.
			mSelectedGalleryPhotoNodeArray = (ArrayList<PhotoNode>) getIntent().getSerializableExtra("EXT_SELECT_MULTI_PICTURE_DATA");
			if (mSelectedGalleryPhotoNodeArray == null) {
				mSelectedGalleryPhotoNodeArray = new ArrayList<PhotoNode>();
			}
			mMaxSelectCounter = getIntent().getIntExtra("EXT_MAX_PHOTO_COUNTER", 10);
		}
		if(mIsSelectMulti) {
	        //Add empty footer
	        TextView view = new TextView(this);
	        //Convert to pixel
	        float scale = getResources().getDisplayMetrics().density;
	        // Converts 49dp to pixels and rounds to nearest: at density 3.0, 49*3+0.5 = 147.5,
	        // which casts to 147. The footer is added as not selectable, so it is not treated as
	        // an album row.
	        int pixels = (int) (49 * scale + 0.5f);
	        view.setHeight(pixels);
	        mMoListView.addFooterView(view,null,false);
	        mMoListView.setFooterDividersEnabled(false);

	        findViewById(R.id.send_operation_layout).setVisibility(View.VISIBLE);
	        findViewById(R.id.next_button).setOnClickListener(this);;
	        // Fills the counter and sets the button state from the list read above, before any
	        // album is opened.
	        refreshSendOperation();
		} else {
			findViewById(R.id.send_operation_layout).setVisibility(View.GONE);
		}
        mAlbumChooseListAdapter = new PhotoAlbumChooseListAdapter(this, mOnAlbumChooseListAdapterListener);
        
        ArrayList<PhotoAlbumNode> photoAlbumNodeArray = MediaProxyController.getAlbumNodeArray();
        ArrayList<String> list = Util.getImagePermissions(this);
        // With no albums and a non-empty list from Util.getImagePermissions, the page closes at
        // once. finishPage(false) sets no result, so the caller receives RESULT_CANCELED.
        if(photoAlbumNodeArray.isEmpty() && !list.isEmpty()) {
            finishPage(false);
            return;
        }
        mAlbumChooseListAdapter.addAll(photoAlbumNodeArray);
        mMoListView.setAdapter(mAlbumChooseListAdapter);
        mMoListView.setOnItemClickListener(this);

		// When the caller named an album, this opens that album directly with the same extras
		// onItemClick uses. The album list is still filled first.
		if(mOldAlbumNode != null) {
			Intent intent = new Intent(this, PhotoChooseActivity.class);
			if(mIsSelectMulti){
				intent.putExtra("EXT_IS_SELECT_MULTI_PICTURE", mIsSelectMulti);
				intent.putExtra("EXT_SELECT_MULTI_PICTURE_DATA", mSelectedGalleryPhotoNodeArray);
				intent.putExtra("EXT_ALBUM_NODE_DATA_KEY", mOldAlbumNode);
				intent.putExtra("EXT_MAX_PHOTO_COUNTER", mMaxSelectCounter);
				startActivityForResult(intent, 2);
				return;
			}
			intent.putExtra("EXT_ALBUM_NODE_DATA_KEY", mOldAlbumNode);
			startActivityForResult(intent, 1);
			return;
		}

    }
    
    @Override
    protected String getMainTitle() {
        return Util.getText(R.string.choose_photo);
    }

    @Override
    protected View getCustomTitle() {
        return null;
    }

    @Override
    @Nullable
    public CharSequence onCreateDescription() {
        return super.onCreateDescription();
    }
    
    /**
     * A result is set only in multi mode and only when multiSelectOver is true. Otherwise finish()
     * leaves RESULT_CANCELED. Single-mode results go through finishPage(PhotoNode).
     */
    private void finishPage(boolean multiSelectOver){
		if(mIsSelectMulti) {
			if(multiSelectOver) {
				Intent intent = new Intent();////会覆盖外部intent
				intent.putExtra("EXT_SELECT_MULTI_PICTURE_DATA", mSelectedGalleryPhotoNodeArray);
				if(mOldAlbumNode != null) {
					intent.putExtra("EXT_ALBUM_NODE_DATA_KEY", mOldAlbumNode);
				}
				setResult(RESULT_OK, intent);//设置返回
			}
		}
		finish();
	}

	/**
	 * Returns the picked photo together with the last album in single mode. In multi mode this
	 * only closes the page, without a result.
	 */
	private void finishPage(PhotoNode photoNode) {
		if(!mIsSelectMulti) {
			Intent intent = new Intent();
			intent.putExtra("EXT_PHOTO_NODE_KEY", photoNode);
			if(mOldAlbumNode != null) {
				intent.putExtra("EXT_ALBUM_NODE_DATA_KEY", mOldAlbumNode);
			}
			setResult(RESULT_OK, intent);
		}
		finish();
	}

    @Override
    protected void onDestroy() {
        // Clearing the adapter drops the album list, removes covers from attached rows and empties
        // the cover cache.
        if(mAlbumChooseListAdapter != null){
        	mAlbumChooseListAdapter.clear();
        }
        super.onDestroy();
    }
    
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// List positions count header rows, so the header count is subtracted before indexing the
		// adapter. A negative index means a header was tapped, and it is ignored.
		int index = position - mMoListView.getHeaderViewsCount();
		if(index >= 0) {
			PhotoAlbumNode albumNode = (PhotoAlbumNode) mAlbumChooseListAdapter.getItem(index);
			if(albumNode != null){
                mOldAlbumNode = albumNode;
                Intent intent = new Intent(this, PhotoChooseActivity.class);
    			// Multi mode uses request code 2 and sends the current selection and limit. Single
    			// mode uses request code 1 and sends only the album.
    			if(mIsSelectMulti){
    				intent.putExtra("EXT_IS_SELECT_MULTI_PICTURE", mIsSelectMulti);
    				intent.putExtra("EXT_SELECT_MULTI_PICTURE_DATA", mSelectedGalleryPhotoNodeArray);
    				intent.putExtra("EXT_ALBUM_NODE_DATA_KEY", mOldAlbumNode);
    				intent.putExtra("EXT_MAX_PHOTO_COUNTER", mMaxSelectCounter);
    				startActivityForResult(intent, 2);
    				return;
    			}
				intent.putExtra("EXT_ALBUM_NODE_DATA_KEY", albumNode);
				startActivityForResult(intent, 1);
			}
		}
	}
	
	
	private final PhotoAlbumChooseListAdapter.OnAlbumChooseListAdapterListener mOnAlbumChooseListAdapterListener = new PhotoAlbumChooseListAdapter.OnAlbumChooseListAdapterListener(){

        @Override
        public ListView getListView() {
            return mMoListView;
        }
	    
	};

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back closes the page without a result in both modes, so any multi-selection made here is
        // not returned.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finishPage(false);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
    
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		// A cancelled child page leaves the current selection and the page unchanged.
		if(resultCode != RESULT_OK){
		    return;
		}
		
		switch (requestCode) {
		case 1:
			finishPage((PhotoNode) data.getSerializableExtra("EXT_PHOTO_NODE_KEY"));
			break;
		case 2:
			boolean multiSelectOver = data.getBooleanExtra("EXT_MULTI_SELECT_OVER", false);
			// A returned list replaces the local contents in place. If the extra is missing, the
			// previous selection is kept.
			ArrayList<PhotoNode> selectedPhotos = (ArrayList<PhotoNode>) data.getSerializableExtra("EXT_SELECT_MULTI_PICTURE_DATA");
			if(selectedPhotos != null) {
				mSelectedGalleryPhotoNodeArray.clear();
				mSelectedGalleryPhotoNodeArray.addAll(selectedPhotos);
			}
			// When the child reports EXT_MULTI_SELECT_OVER, the selection is returned at once.
			// Otherwise the page stays open with the counter and list redrawn.
			if(multiSelectOver){
				finishPage(true);
			} else {
				refreshSendOperation();
				mAlbumChooseListAdapter.notifyDataSetChanged();
			}
			break;
		default:
			MoLog.e("PhotoAlbumChooseActivity", "un deal with handler task");
		}
	}
	
	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch(id){
			case R.id.next_button:{
				// Util.isFastDoubleClick filters rapid repeat taps before the selection is
				// returned.
				if(Util.isFastDoubleClick()){
					return;
				}
				finishPage(true);
			}
			break;
		}
	}
	
	private void refreshSendOperation() {
		Button nextButton = (Button)findViewById(R.id.next_button);
		nextButton.setText(R.string.ok);
		((TextView)findViewById(R.id.select_counter)).setText(Util.getText(R.string.selected_count, mSelectedGalleryPhotoNodeArray.size()));
		// Enabled only when at least one photo is selected, so an empty selection can't be
		// confirmed from this bar.
		findViewById(R.id.next_button).setEnabled(mSelectedGalleryPhotoNodeArray.size() > 0);
	}
	
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if(item.getItemId() == android.R.id.home){
			finishPage(false);
		}
		// Returns true for every menu item, but only the home item closes the page.
		return true;
	}
	
}
