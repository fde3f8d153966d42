/*
 * Lets the user pick photos from one album shown as a grid, either a single photo or several up to
 * a limit, and hands the choice back to the calling screen as an activity result. onCreateCustom
 * reads the album, the mode and any earlier selection from the launching intent, marks matching
 * photos as selected and wires the grid to PhotoChooseListAdapter. In multi mode onItemClick
 * toggles each photo's mIsSelected flag, keeps mSelectedGalleryPhotoNodeArray in step with it, and
 * calls refreshSendOperation to update the counter and the confirm button. Every exit path goes
 * through one of the two finishPage overloads.
 */
package fentario.mchatcore.ui.galleryphoto;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Locale;

import fentario.mchatcore.model.gallery.PhotoAlbumNode;
import fentario.mchatcore.model.gallery.PhotoNode;
import fentario.mchatcore.ui.BaseActivity;
import fentario.mchatcore.ui.dialog.CommonDialogManager;
import fentario.mchatcore.util.Util;
import fentario.rings.R;

public class PhotoChooseActivity extends BaseActivity implements AdapterView.OnItemClickListener, View.OnClickListener {
    private GridView mAlbumGridView = null;
    private PhotoChooseListAdapter mPhotoListAdapter = null;

    private PhotoAlbumNode mAlbumNode = null;
    private ArrayList<PhotoNode> mPhotoNodeArray = new ArrayList<>();

    private boolean mIsSelectMulti = false;
    private ArrayList<PhotoNode> mSelectedGalleryPhotoNodeArray = new ArrayList<>();
    private int mMaxSelectCounter = 10;

    /**
     * The next button passes true; back and home pass false. A result carrying that flag and the
     * current selection is set only in multi mode, so a single-select exit through here sets no
     * result and the caller sees RESULT_CANCELED.
     */
    private void finishPage(boolean isNext) {
        if (mIsSelectMulti) {
            Intent intent = new Intent();
            intent.putExtra("EXT_MULTI_SELECT_OVER", isNext);
            intent.putExtra("EXT_SELECT_MULTI_PICTURE_DATA", mSelectedGalleryPhotoNodeArray);
            this.setResult(RESULT_OK, intent);
        }
        finish();
    }

    /**
     * Single-select exit that returns the tapped photo under EXT_PHOTO_NODE_KEY; in multi mode it
     * only finishes.
     */
    private void finishPage(PhotoNode galleryPhotoNode) {
        if (!mIsSelectMulti) {
            Intent intent = new Intent();
            intent.putExtra("EXT_PHOTO_NODE_KEY", galleryPhotoNode);
            this.setResult(RESULT_OK, intent);
        }
        finish();
    }

    /**
     * The adapter calls getGridView in its constructor, which runs after mAlbumGridView is
     * assigned in onCreateCustom, so it receives the real grid rather than null.
     */
    private final PhotoChooseListAdapter.OnPhotoChooseListAdapterListener mOnPhotoChooseListAdapterListener = new
            PhotoChooseListAdapter.OnPhotoChooseListAdapterListener() {
        @Override
        public GridView getGridView() {
            return mAlbumGridView;
        }
    };

    @Override
    protected View getCustomTitle() {
        return null;
    }

    @Override
    protected String getMainTitle() {
        // Album name followed by its photo count, e.g. "Camera(42)"; Locale.ENGLISH keeps the
        // digits ASCII whatever the device locale.
        if (mAlbumNode != null && mPhotoNodeArray != null) {
            return String.format(Locale.ENGLISH, "%s(%d)", mAlbumNode.mBucketDisplayName, mPhotoNodeArray.size());
        }
        return "";
    }

    private void refreshSendOperation() {
        ((Button) findViewById(R.id.next_button)).setText(R.string.ok);
        ((TextView) findViewById(R.id.select_counter)).setText(Util.getText(R.string.selected_count,
                mSelectedGalleryPhotoNodeArray.size()));
        // The confirm button stays disabled until at least one photo is selected.
        findViewById(R.id.next_button).setEnabled(mSelectedGalleryPhotoNodeArray.size() > 0);

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.next_button) {
            // Ignores a quick second tap so the page is not finished twice.
            if (!Util.isFastDoubleClick()) {
                finishPage(true);
            }
        }
    }

    @Override
    protected void onCreateCustom(Bundle savedInstanceState) {
        setContentView(R.layout.pg_choose_photo);

        Intent intent = getIntent();
        if (intent.hasExtra("EXT_ALBUM_NODE_DATA_KEY")) {
            mAlbumNode = (PhotoAlbumNode) intent.getSerializableExtra("EXT_ALBUM_NODE_DATA_KEY");
        }

        // Without an album there is nothing to show, so the page closes at once.
        if (mAlbumNode == null) {
            finish();
            return;
        }

        mPhotoNodeArray = MediaProxyController.getAlbumChildNodeArray(mAlbumNode);
        mIsSelectMulti = intent.getBooleanExtra("EXT_IS_SELECT_MULTI_PICTURE", false);
        if (mIsSelectMulti) {
            mSelectedGalleryPhotoNodeArray = (ArrayList<PhotoNode>)
                    intent.getSerializableExtra("EXT_SELECT_MULTI_PICTURE_DATA");
            if (mSelectedGalleryPhotoNodeArray != null) {
                for (PhotoNode galleryPhotoNode : mPhotoNodeArray) {
                    // Every flag is reset before matching, so a node ends up selected only if it
                    // equals an entry in the incoming selection; equals is used because those
                    // entries are the caller's objects, not the grid's nodes.
                    galleryPhotoNode.mIsSelected = false;
                    for (PhotoNode selectedPhotoNode : mSelectedGalleryPhotoNodeArray) {
                        if (galleryPhotoNode.equals(selectedPhotoNode)) {
                            galleryPhotoNode.mIsSelected = true;
                            break;
                        }
                    }
                }
            } else {
                mSelectedGalleryPhotoNodeArray = new ArrayList<>();
            }
            // The limit defaults to 10 when the caller passes no EXT_MAX_PHOTO_COUNTER.
            mMaxSelectCounter = getIntent().getIntExtra("EXT_MAX_PHOTO_COUNTER", 10);
        }

        if (mIsSelectMulti) {
            findViewById(R.id.send_operation_layout).setVisibility(View.VISIBLE);

            View button = findViewById(R.id.next_button);
            button.setOnClickListener(this);

            refreshSendOperation();
        } else {
            findViewById(R.id.send_operation_layout).setVisibility(View.GONE);
        }

        mAlbumGridView = (GridView) findViewById(R.id.albumGridView);
        mAlbumGridView.setOnItemClickListener(this);

        View emptyView = findViewById(R.id.list_empty_view);
        Util.resetEmptyView(emptyView, R.drawable.ic_no_profile_pictures, Util.getText(R.string.no_photos));
        mAlbumGridView.setEmptyView(emptyView);

        // The adapter keeps this same list, so its clear in onDestroy empties mPhotoNodeArray too.
        mPhotoListAdapter = new PhotoChooseListAdapter(this, mIsSelectMulti, mPhotoNodeArray,
                mOnPhotoChooseListAdapterListener);
        mAlbumGridView.setAdapter(mPhotoListAdapter);
    }

    @Override
    protected void onDestroy() {
        if (mPhotoListAdapter != null) {
            mPhotoListAdapter.clear();
        }
        super.onDestroy();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        PhotoNode galleryPhotoNode = (PhotoNode) mPhotoListAdapter.getItem(position);
        // In multi mode the adapter reports one extra trailing cell with no photo; with 5 photos,
        // position 5 yields null and the tap is ignored.
        if (galleryPhotoNode == null) {
            return;
        }

        if (!mIsSelectMulti) {
            finishPage(galleryPhotoNode);
            return;
        }

        if (galleryPhotoNode.mIsSelected) {
            galleryPhotoNode.mIsSelected = false;
            // Removal goes by equals because the selected list may hold the caller's objects;
            // breaking right after remove stops the loop before it walks the changed list.
            for (PhotoNode photoNode : mSelectedGalleryPhotoNodeArray) {
                if (photoNode.equals(galleryPhotoNode)) {
                    mSelectedGalleryPhotoNodeArray.remove(photoNode);
                    break;
                }
            }
        } else {
            // Deselecting is always allowed, but adding stops at the limit: with a limit of 10 and
            // 10 selected, the next tap shows an alert and changes nothing.
            if (mSelectedGalleryPhotoNodeArray.size() >= mMaxSelectCounter) {
                CommonDialogManager.showAlert(this, Util.getText(R.string.select_too_many_photos,
                        "" + mMaxSelectCounter));
                return;
            }
            galleryPhotoNode.mIsSelected = true;
            mSelectedGalleryPhotoNodeArray.add(galleryPhotoNode);

        }
        mPhotoListAdapter.notifyDataSetChanged();
        refreshSendOperation();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed and handled like home, returning the selection in multi mode with the
        // over flag false.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finishPage(false);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finishPage(false);
        }
        // Returns true for every item, home or not.
        return true;
    }
}
