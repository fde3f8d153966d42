/*
 * Works in two steps. onCreateCustom reads the operation and, on a fresh start only, launches
 * either the camera or the album picker. onActivityResult then turns the returned file into the
 * result, or cancels. cameraFile is the only state kept between the steps, and it is saved to the
 * instance state so it survives recreation while the camera is open.
 */
package fentario.mchatcore.ui.galleryphoto;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;

import androidx.core.content.FileProvider;

import java.io.File;

import fentario.mchatcore.Configs;
import fentario.mchatcore.CoreApp;
import fentario.mchatcore.model.gallery.PhotoData;
import fentario.mchatcore.model.gallery.PhotoNode;
import fentario.mchatcore.util.FileUtil;
import fentario.mchatcore.util.Util;
import fentario.rings.R;

/**
 * Gets one photo for the caller, from the albums or the camera as the launcher's operation says,
 * resizes it (square for the cut operations) and returns it as a PhotoData under "EXT_PHOTO_PATH".
 * It has no screen of its own.
 */
public class MediaProxyPhotoActivity extends MediaProxyActivity.Single {
    /**
     * onActivityResult treats every request code other than REQUEST_CAMERA as an album result.
     */
    private static final int REQUEST_ALBUM = 2;
    private static final int REQUEST_CAMERA = 3;
    private MediaProxyOperation operation;
    private File cameraFile;

    @Override
    protected View getCustomTitle() {
        return null;
    }

    @Override
    protected String getMainTitle() {
        return null;
    }

    @Override
    protected void onCreateCustom(Bundle savedInstanceState) {
        operation = MediaProxyOperation.mapIntToValue(getIntent().getIntExtra("EXT_PHOTO_ACTION", MediaProxyOperation.SELECT_IMAGE.getIntValue()));
        // On recreation the child activity is already running, so only cameraFile is restored and
        // nothing is launched again.
        if (savedInstanceState != null) {
            String path = savedInstanceState.getString("KEY_CAMERA_FILE");
            cameraFile = path == null ? null : new File(path);
            return;
        }
        if (operation == MediaProxyOperation.TAKE_SNAPSHOT || operation == MediaProxyOperation.TAKE_SNAPSHOT_WITH_CUT
                || operation == MediaProxyOperation.TAKE_SNAPSHOT_WITH_AUTO_CUT_SQUARE) {
            cameraFile = createTempFile();
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // The camera app writes the image into cameraFile through a content uri from the app's
            // FileProvider authority. The write-permission flag lets that other app write to the
            // uri.
            intent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(this, Configs.getFileProviderAuthority(), cameraFile));
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            startActivityForResult(intent, REQUEST_CAMERA);
        } else {
            Intent intent = new Intent(this, PhotoAlbumChooseActivity.class);
            intent.putExtra("EXT_IS_SELECT_MULTI_PICTURE", false);
            startActivityForResult(intent, REQUEST_ALBUM);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        if (cameraFile != null) {
            outState.putString("KEY_CAMERA_FILE", cameraFile.getPath());
        }
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than OK, including the user backing out, ends in cancel, which also
        // deletes the camera temp file.
        if (resultCode != Activity.RESULT_OK) {
            cancel();
            return;
        }
        File photo;
        if (requestCode == REQUEST_CAMERA) {
            // The photo is read from the file reserved before launch, not from data, which can be
            // null when EXTRA_OUTPUT is set.
            photo = cameraFile;
        } else {
            PhotoNode node = data == null ? null : (PhotoNode) data.getSerializableExtra("EXT_PHOTO_NODE_KEY");
            // The album pick is decoded from its content uri and written to a new temp file. A
            // missing intent or node gives null and leads to the failure path.
            photo = node == null ? null : createTempFile(getBitmap(node.getContentUri()));
        }
        if (photo == null) {
            onImageFileAccessFailure();
            return;
        }
        // Example: SELECT_IMAGE and TAKE_SNAPSHOT give false. Both WITH_CUT operations and both
        // AUTO_CUT_SQUARE operations give true.
        boolean square = operation != MediaProxyOperation.SELECT_IMAGE && operation != MediaProxyOperation.TAKE_SNAPSHOT;
        Intent result = new Intent();
        result.putExtra("EXT_PHOTO_PATH", new PhotoData(resizePictureSize(FileUtil.resolveFileUri(photo), square)));
        setResult(Activity.RESULT_OK, result);
        finish();
    }

    @Override
    void onImageFileAccessFailure() {
        CoreApp.showNote(Util.getText(R.string.failed_to_access_this_file));
        cancel();
    }

    /**
     * Shared by cancellation and by onImageFileAccessFailure, so both paths remove the camera temp
     * file before returning RESULT_CANCELED.
     */
    private void cancel() {
        if (cameraFile != null) {
            FileUtil.deleteFileOrFolder(cameraFile);
        }
        setResult(Activity.RESULT_CANCELED);
        finish();
    }
}
