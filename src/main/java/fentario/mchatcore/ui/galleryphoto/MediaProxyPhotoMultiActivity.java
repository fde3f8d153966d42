/*
 * Lets the user build a list of gallery photos up to a maximum count, preview them in a ViewPager
 * with a horizontal thumbnail strip, and return the list to the caller. Photos come from
 * PhotoAlbumChooseActivity. Request code 2 picks one photo and is used whenever the list is empty.
 * Request code 1 returns a multi-selection that is merged into the current list. Each new photo is
 * copied into a resized temporary file. Every change to mPhotoDataArray goes through refreshView,
 * which keeps the pager, strip, selection index and title in step. Cancel deletes the temp files,
 * while send returns them in the result intent.
 */
package fentario.mchatcore.ui.galleryphoto;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;

import androidx.viewpager.widget.ViewPager;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;

import fentario.mchatcore.Configs;
import fentario.mchatcore.model.gallery.PhotoAlbumNode;
import fentario.mchatcore.model.gallery.PhotoData;
import fentario.mchatcore.model.gallery.PhotoNode;
import fentario.mchatcore.ui.dialog.CommonDialogManager;
import fentario.mchatcore.ui.widget.HorizontalListView;
import fentario.mchatcore.util.FileUtil;
import fentario.mchatcore.util.Util;
import fentario.rings.R;

public class MediaProxyPhotoMultiActivity extends MediaProxyActivity.Multiple implements View.OnClickListener, AdapterView.OnItemClickListener {

    /**
     * Selected photos in display order, handed to both adapters in onCreateCustom. It is therefore
     * changed in place and never reassigned after the adapters are built.
     */
    private ArrayList<PhotoData> mPhotoDataArray = new ArrayList<>();
    /**
     * Index of the photo shown in the pager and highlighted in the strip. refreshView clamps it,
     * and it becomes -1 when the list is empty.
     */
    private int mCurrentSelectIndex = 0;

    /**
     * Overridden by EXT_MAX_PHOTO_COUNTER. onItemClick refuses to open the chooser once the list
     * has reached this count.
     */
    private int mMaxSelectCounter = 10;
    private ViewPager mViewPager = null;
    private HorizontalListView mHorizontalListView = null;
    private PhotoMultiViewPageAdapter mPhotoMultiViewPageAdapter = null;
    private PhotoMultiListViewAdapter mPhotoMultiListViewAdapter = null;
    /**
     * Album last browsed in the chooser. It is sent back so the chooser reopens there, and it is
     * also returned to the caller.
     */
    private PhotoAlbumNode mLastAlbumNode = null;

    /**
     * The single node is treated as the whole new selection, so any existing photo that does not
     * match it has its file deleted.
     */
    private void mergerData(PhotoNode _NewPhotoNode) {
        ArrayList<PhotoNode> _Data = new ArrayList<PhotoNode>();
        _Data.add(_NewPhotoNode);
        mergerData(_Data);
    }

    /**
     * Rebuilds the list to match _NewData in order. An existing PhotoData whose gallery node
     * equals a new node is reused with its temp file kept, and each unmatched node gets a fresh
     * temp copy. For example, old [A,B] and new [B,C] gives [B, new C]. A's file is deleted, and
     * because C was new the view jumps to the last photo.
     */
    private void mergerData(ArrayList<PhotoNode> _NewData) {
        boolean _IsNeedToAutoShowLast = false;
        ArrayList<PhotoData> _TempList = new ArrayList<PhotoData>();

        for (PhotoNode _NewItem : _NewData) {
            PhotoData _FindItem = null;
            for (PhotoData _OldItem : mPhotoDataArray) {
                if (_OldItem.mGalleryPhotoNode.equals(_NewItem)) {
                    _FindItem = _OldItem;
                    break;
                }
            }
            if (_FindItem != null) {
                _TempList.add(_FindItem);
            } else {
                _IsNeedToAutoShowLast = true;


                // Decodes the picked image, writes it to a temp file and resizes it. The resized
                // file's path backs the new PhotoData.
                File _TempFileItem = createTempFile(getBitmap(_NewItem.getContentUri()));
                PhotoData _TempPhotoData = new fentario.mchatcore.model.gallery.PhotoData(resizePictureSize(FileUtil.resolveFileUri(_TempFileItem), false));
                _TempPhotoData.setGalleryPhotoNode(_NewItem);
                _TempList.add(_TempPhotoData);
            }
        }
        //要删除的
        for (PhotoData _OldItem : mPhotoDataArray) {
            // Reused entries are the same objects that were placed in _TempList, so they match
            // here. Old entries left out of the new selection fall through to file deletion.
            boolean _IsExit = false;
            for (PhotoData _NewItem : _TempList) {
                if (_NewItem.equals(_OldItem)) {
                    _IsExit = true;
                    break;
                }
            }
            if (_IsExit == true) {
            } else {
                FileUtil.deleteFileOrFolder(_OldItem.mPhotoPath);
            }
        }
        // Clearing and refilling keeps the same list object that was passed to both adapters.
        mPhotoDataArray.clear();
        mPhotoDataArray.addAll(_TempList);

        // Jumps to the last photo only when at least one photo was newly added.
        refreshView(_IsNeedToAutoShowLast);
    }

    /**
     * Handles three exits. Sending returns the list and, when it holds exactly one photo, also
     * that photo under EXT_PHOTO_PATH. Otherwise the temp files are deleted first. With _Cancel
     * set, the single-photo chooser reopens instead of finishing. Without it, the activity
     * finishes carrying only the album node.
     */
    private void finishPage(boolean _SetRusultNeedAutoCallMeidaIntentPage, boolean _Cancel) {
        if (_SetRusultNeedAutoCallMeidaIntentPage == true) {
            Intent _ReturnIntent = new Intent();
            _ReturnIntent.putExtra("EXT_MULTI_PHOTO_PATH", mPhotoDataArray);
            if (mPhotoDataArray != null && mPhotoDataArray.size() == 1) {
                _ReturnIntent.putExtra("EXT_PHOTO_PATH", mPhotoDataArray.get(0));
            }
            if (mLastAlbumNode != null) {
                _ReturnIntent.putExtra("EXT_LAST_ALBUM_NODE", mLastAlbumNode);
            }
            setResult(Activity.RESULT_OK, _ReturnIntent);
            finish();
        } else {
            // Deletes the files but leaves the list entries in place. A later request-2 result
            // clears the list before merging.
            for (PhotoData _PhotoDataItem : mPhotoDataArray) {
                FileUtil.deleteFileOrFolder(_PhotoDataItem.mPhotoPath);
            }
            // _Cancel is set by back or home when exactly one photo is selected. The user goes
            // back to pick a replacement rather than leaving the page.
            if (_Cancel) {
                Intent _OpenAlbumIntent = new Intent();
                _OpenAlbumIntent.setClass(MediaProxyPhotoMultiActivity.this, PhotoAlbumChooseActivity.class);
                _OpenAlbumIntent.putExtra("EXT_IS_SELECT_MULTI_PICTURE", false);
                if (mLastAlbumNode != null) {
                    _OpenAlbumIntent.putExtra("EXT_ALBUM_NODE_DATA_KEY", mLastAlbumNode);
                }
                startActivityForResult(_OpenAlbumIntent, 2);
            } else {
                Intent _ReturnIntent = new Intent();
                if (mLastAlbumNode != null) {
                    _ReturnIntent.putExtra("EXT_LAST_ALBUM_NODE", mLastAlbumNode);
                }
                // Also reports RESULT_OK, but this intent carries no photo extras.
                setResult(Activity.RESULT_OK, _ReturnIntent);
                finish();
            }
        }
    }

    /**
     * Invoked by the pager adapter with the index of the page to remove, and an out-of-range index
     * is ignored. refreshView then re-clamps the selection: deleting index 2 of 3 leaves size 2,
     * so the index becomes 1. If the list becomes empty, the single-photo chooser opens with
     * request 2.
     */
    private final PhotoMultiViewPageAdapter.OnDeleteCallbackListener mOnDeleteCallbackListener = (_Index) -> {
        if (_Index >= 0 && _Index < mPhotoDataArray.size()) {
            mPhotoDataArray.remove(_Index);
            refreshView(false);

            if (mPhotoDataArray.size() <= 0) {
                Intent _OpenAlbumIntent = new Intent();
                _OpenAlbumIntent.setClass(MediaProxyPhotoMultiActivity.this, PhotoAlbumChooseActivity.class);
                _OpenAlbumIntent.putExtra("EXT_IS_SELECT_MULTI_PICTURE", false);
                if (mLastAlbumNode != null) {
                    _OpenAlbumIntent.putExtra("EXT_ALBUM_NODE_DATA_KEY", mLastAlbumNode);
                }
                startActivityForResult(_OpenAlbumIntent, 2);
                return;
            }
        }
    };

    private final ViewPager.OnPageChangeListener mOnPageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int _Index, float _PositionOffset, int _PositionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int _Index) {
            // refreshView calls setCurrentItem itself, so this check stops an already-current page
            // from triggering another refresh.
            if (mCurrentSelectIndex != _Index) {
                mCurrentSelectIndex = _Index;
                refreshView(false);
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    };

    /**
     * Adapters are notified first so they see the new size before the index is clamped and applied
     * to the strip and pager. They are notified again afterwards so they redraw with the new
     * selection. With an empty list the clamps run 0 and then size-1, leaving the index at -1.
     */
    private void refreshView(boolean _IsNeedToAutoShowLast) {
        mPhotoMultiViewPageAdapter.notifyDataSetChanged();
        mPhotoMultiListViewAdapter.notifyDataSetChanged();

        if (mCurrentSelectIndex < 0) {
            mCurrentSelectIndex = 0;
        }
        if (mCurrentSelectIndex >= mPhotoDataArray.size()) {
            mCurrentSelectIndex = mPhotoDataArray.size() - 1;
        }

        // Overrides the clamp after a merge that added photos, so the newest one is shown.
        if (_IsNeedToAutoShowLast == true) {
            mCurrentSelectIndex = mPhotoDataArray.size() - 1;
        }
        mPhotoMultiListViewAdapter.setSelection(mCurrentSelectIndex);
        mHorizontalListView.setSelection(mCurrentSelectIndex);

        scrollListViewToItem(mCurrentSelectIndex);

        mViewPager.setCurrentItem(mCurrentSelectIndex);

        mPhotoMultiViewPageAdapter.notifyDataSetChanged();
        mPhotoMultiListViewAdapter.notifyDataSetChanged();
        updateActionBar();
    }

    // Scrolls the thumbnail strip so that the given item comes into view.
    private void scrollListViewToItem(int _ClickedIndex) {
        // Strip width is the screen width minus 42dp. For example, 1080px at density 3 gives 1080
        // - 126 = 954px.
        int _HorizontalListViewWidth = (int)(Configs.GetScreenWidth() - Configs.GetScreenDensity() * 42.0F);

        int _RemianWidth = _HorizontalListViewWidth;
        int _LastIndex = mHorizontalListView.getLastVisiblePosition();
        // If the last visible child is clipped on the right, it does not count as fully visible.
        int _LastFullyVisibleIndex = _LastIndex;
        View _LastChild = mHorizontalListView.getChild(_LastIndex);
        if (_LastChild != null) {
            Rect _Rect = new Rect();
            if (_LastChild.getGlobalVisibleRect(_Rect) && _Rect.width() < _LastChild.getWidth()) {
                _LastFullyVisibleIndex--;
            }
            // _Rect holds the child's visible part as filled by getGlobalVisibleRect. Its width is
            // subtracted from the strip width before walking left.
            _RemianWidth -= _Rect.width();
            // Walks left from the last visible child, subtracting item widths while they still
            // fit. Each step moves _LastIndex down, so it ends near the first visible index. If
            // the strip has no child at that position, the method returns without scrolling.
            for (int i = _LastIndex - 1; i >= 0; i--) {
                if (_RemianWidth - mPhotoMultiListViewAdapter.getItemWidth(i) > 0) {
                    _RemianWidth -= mPhotoMultiListViewAdapter.getItemWidth(i);
                } else {
                    break;
                }
                _LastIndex--;
            }
        } else {
            return;
        }

        // When the target is left of the visible range, the offset is the total width of the items
        // before _ClickedIndex - 2 plus that item's getItemCenterWidth. With 100px items and a
        // click on 5, that is 300 plus the center width of item 3.
        if (_ClickedIndex < _LastIndex) {
            int _TempWidth = 0;
            for (int i = 0; i < _ClickedIndex - 2; i++) {
                _TempWidth += mPhotoMultiListViewAdapter.getItemWidth(i);
            }

            _TempWidth += mPhotoMultiListViewAdapter.getItemCenterWidth(_ClickedIndex - 2);
            mHorizontalListView.scrollTo(_TempWidth);
        } else if (_ClickedIndex > _LastFullyVisibleIndex) {
            _RemianWidth = _HorizontalListViewWidth;
            _RemianWidth -= mPhotoMultiListViewAdapter.getItemCenterWidth(_ClickedIndex + 2);
            int _OffsetIndex = 0;
            for (int i = _ClickedIndex + 1; i >= 0; i--) {
                if (_RemianWidth - mPhotoMultiListViewAdapter.getItemWidth(i) > 0) {
                    _RemianWidth -= mPhotoMultiListViewAdapter.getItemWidth(i);
                } else {
                    _OffsetIndex = i;
                    break;
                }
            }

            int _TempWidth = 0;
            for (int i = 0; i < _OffsetIndex; i++) {
                _TempWidth += mPhotoMultiListViewAdapter.getItemWidth(i);
            }

            _TempWidth += (mPhotoMultiListViewAdapter.getItemWidth(_OffsetIndex) - _RemianWidth);
            mHorizontalListView.scrollTo(_TempWidth);
        }
    }

    @Override
    protected String getMainTitle() {
        // Builds "current of total" around the R.string.of text, so index 1 of 3 gives "2 of 3".
        // It returns null when there are no pages.
        if (mPhotoMultiViewPageAdapter.getCount() >= 1) {
            return (mCurrentSelectIndex + 1) + " " + Util.getText(R.string.of) + " " + mPhotoMultiViewPageAdapter.getCount();
        }
        return null;
    }

    @Override
    protected View getCustomTitle() {
        return null;
    }


    @Override
    public void onItemClick(AdapterView<?> _ParentView, View _View, int _Position, long _Id) {
        // Positions inside the photo list only change the selection. Any other position is taken
        // as a request to add more photos.
        if (_Position >= 0 && _Position < mPhotoDataArray.size()) {
            if (mCurrentSelectIndex == _Position) {

            } else {
                mCurrentSelectIndex = _Position;
                refreshView(false);
            }
            return;
        }

        if (mPhotoDataArray.size() >= mMaxSelectCounter) {
            CommonDialogManager.showAlert(MediaProxyPhotoMultiActivity.this, null, Util.getText(R.string.select_too_many_photos, Integer.toString(mMaxSelectCounter)), new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                }
            }, null);
            return;
        }
        // Current nodes go to the chooser so the returned selection can be merged back by node
        // equality in mergerData.
        ArrayList<PhotoNode> _Data = new ArrayList<PhotoNode>();
        for (PhotoData _PhotoDataItem : mPhotoDataArray) {
            _Data.add(_PhotoDataItem.mGalleryPhotoNode);
        }
        Intent _OpenAlbumIntent = new Intent();
        _OpenAlbumIntent.setClass(MediaProxyPhotoMultiActivity.this, PhotoAlbumChooseActivity.class);
        _OpenAlbumIntent.putExtra("EXT_IS_SELECT_MULTI_PICTURE", true);
        _OpenAlbumIntent.putExtra("EXT_SELECT_MULTI_PICTURE_DATA", _Data);
        _OpenAlbumIntent.putExtra("EXT_MAX_PHOTO_COUNTER", mMaxSelectCounter);
        if (mLastAlbumNode != null) {
            _OpenAlbumIntent.putExtra("EXT_ALBUM_NODE_DATA_KEY", mLastAlbumNode);
        }
        startActivityForResult(_OpenAlbumIntent, 1);
    }

    @Override
    public void onActivityResult(int _RequestCode, int _ResultCode, Intent _Data) {
        super.onActivityResult(_RequestCode, _ResultCode, _Data);
        // Request 1 merges a multi-selection. Request 2 replaces everything with one photo, and if
        // it is not OK the page is left through finishPage(false, false).
        switch (_RequestCode) {
            case 1: {
                if (_ResultCode == Activity.RESULT_OK) {
                    ArrayList<PhotoNode> _ResultData = (ArrayList<PhotoNode>) (_Data.getSerializableExtra("EXT_SELECT_MULTI_PICTURE_DATA"));
                    if (_ResultData != null) {
                        mergerData(_ResultData);
                    }
                    // Read after the merge, so it can become null if the chooser supplied no album
                    // node.
                    mLastAlbumNode = (PhotoAlbumNode) (_Data.getSerializableExtra("EXT_ALBUM_NODE_DATA_KEY"));
                }
                break;
            }
            case 2: {
                if (_ResultCode == Activity.RESULT_OK) {
                    // Because the list is cleared first, mergerData finds no old entries, so the
                    // picked photo is always newly copied and shown.
                    mPhotoDataArray.clear();
                    PhotoNode _ResultPhotoNode = (PhotoNode) (_Data.getSerializableExtra("EXT_PHOTO_NODE_KEY"));
                    mergerData(_ResultPhotoNode);
                    mLastAlbumNode = (PhotoAlbumNode) (_Data.getSerializableExtra("EXT_ALBUM_NODE_DATA_KEY"));
                } else {
                    finishPage(false, false);
                }
                break;
            }
        }
    }

    @Override
    protected void onCreateCustom(Bundle savedInstanceState) {
        setContentView(R.layout.pg_media_proxy_photo_multi);
        int _StatusBarHeightInt = Util.getStatusBarHeight(this);
        // Pager height is the screen height minus the status bar and 171dp kept for the rest of
        // the layout.
        int _PageHeightInt = (int) (Configs.GetScreenHeight() - _StatusBarHeightInt - Configs.GetScreenDensity() * 171.0F);

        mMaxSelectCounter = getIntent().getIntExtra("EXT_MAX_PHOTO_COUNTER", 10);
        mLastAlbumNode = (PhotoAlbumNode) (getIntent().getSerializableExtra("EXT_LAST_ALBUM_NODE"));

        if (savedInstanceState != null) {
            // KEY_RECYCLE is written only by onSaveInstanceState. The restored list replaces the
            // empty one before the adapters are built, so the adapters receive it.
            if (savedInstanceState.getBoolean("KEY_RECYCLE")) {
                Serializable _Obj = savedInstanceState.getSerializable("KEY_SELECT_DATA");
                if (_Obj instanceof ArrayList) {
                    mPhotoDataArray = (ArrayList<PhotoData>) _Obj;
                }
                mCurrentSelectIndex = savedInstanceState.getInt("KEY_CURRENT_INDEX", 0);
                _Obj = savedInstanceState.getSerializable("KEY_LAST_ALBUM_NODE");
                if (_Obj instanceof PhotoAlbumNode) {
                    mLastAlbumNode = (PhotoAlbumNode) _Obj;
                }
            }
        }

        mViewPager = (ViewPager) findViewById(R.id.album_photo_view_group);
        mHorizontalListView = (HorizontalListView) findViewById(R.id.horizontallistview);
        Button _CancelButton = (Button) findViewById(R.id.button_cancel);
        Button _SendButton = (Button) findViewById(R.id.button_send);
        _CancelButton.setText(Util.getText(R.string.cancel));
        _SendButton.setText(Util.getText(R.string.send));

        _CancelButton.setOnClickListener(this);
        _SendButton.setOnClickListener(this);
        mPhotoMultiViewPageAdapter = new PhotoMultiViewPageAdapter(MediaProxyPhotoMultiActivity.this, Configs.GetScreenWidth(), _PageHeightInt, mPhotoDataArray);
        mViewPager.addOnPageChangeListener(mOnPageChangeListener);
        mPhotoMultiViewPageAdapter.setOnDeleteCallbackListener(mOnDeleteCallbackListener);
        mViewPager.setAdapter(mPhotoMultiViewPageAdapter);
        mViewPager.setCurrentItem(mCurrentSelectIndex);

        mPhotoMultiListViewAdapter = new PhotoMultiListViewAdapter(MediaProxyPhotoMultiActivity.this, mPhotoDataArray, mHorizontalListView);
        mHorizontalListView.setAdapter(mPhotoMultiListViewAdapter);
        mHorizontalListView.setOnItemClickListener(this);

        // With nothing selected or restored, the single-photo chooser opens at once.
        if (mPhotoDataArray.size() <= 0) {
            Intent _OpenAlbumIntent = new Intent();
            _OpenAlbumIntent.setClass(MediaProxyPhotoMultiActivity.this, PhotoAlbumChooseActivity.class);
            _OpenAlbumIntent.putExtra("EXT_IS_SELECT_MULTI_PICTURE", false);
            if (mLastAlbumNode != null) {
                _OpenAlbumIntent.putExtra("EXT_ALBUM_NODE_DATA_KEY", mLastAlbumNode);
            }
            startActivityForResult(_OpenAlbumIntent, 2);
        }
    }

    @Override
    public void onClick(View v) {
        int _Id = v.getId();
        if (_Id == R.id.button_cancel) {
            finishPage(false, false);
        } else if (_Id == R.id.button_send) {
            finishPage(true, false);
        }
    }

    @Override
    protected void onImageFileAccessFailure() {
        CommonDialogManager.showAlert(MediaProxyPhotoMultiActivity.this, null, Util.getText(R.string.failed_to_access_this_file), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                finishPage(false, false);
            }
        }, null);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Behaves like back. With exactly one photo the chooser reopens, and otherwise the
            // page finishes.
            finishPage(false, mPhotoDataArray.size() == 1);
        }
        // Returns true for every menu item, so all of them count as handled here.
        return true;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finishPage(false, mPhotoDataArray.size() == 1);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Marks the bundle so onCreateCustom knows the state keys below are present.
        outState.putBoolean("KEY_RECYCLE", true);
        outState.putSerializable("KEY_SELECT_DATA", mPhotoDataArray);
        outState.putInt("KEY_CURRENT_INDEX", mCurrentSelectIndex);
        if (mLastAlbumNode != null) {
            outState.putSerializable("KEY_LAST_ALBUM_NODE", mLastAlbumNode);
        }
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        // Both adapters are cleared before the base class tears the activity down.
        mPhotoMultiViewPageAdapter.clear();
        mPhotoMultiListViewAdapter.clear();
        super.onDestroy();
    }
}
