/*
 * Static helpers over MediaStore's external images table, all using the application
 * ContentResolver from CoreApp and keeping no state between calls. getAlbumNodeArray scans every
 * JPEG, BMP or PNG image newest-first and builds one PhotoAlbumNode per bucket, with the bucket's
 * newest image as cover and a photo count. getAlbumChildNodeArray then lists one bucket's images
 * as PhotoNodes. The remaining methods map gallery or media Uris back to file paths and fetch
 * thumbnails. insertNewMedia writes a Bitmap as a new gallery image and then broadcasts a scan
 * request for it.
 */
package fentario.mchatcore.ui.galleryphoto;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.BaseColumns;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.kopirealm.androiddevicestorage.core.AndroidDeviceStorage;

import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;

import fentario.mchatcore.CoreApp;
import fentario.mchatcore.model.gallery.PhotoAlbumNode;
import fentario.mchatcore.model.gallery.PhotoNode;
import fentario.mchatcore.util.Util;

public abstract class MediaProxyController {
    /**
     * Queries one album: rows whose bucket id matches and whose MIME type is one of four values,
     * newest first.
     */
    private static Cursor retrieveMedia(PhotoAlbumNode photoAlbum) {
        ContentResolver cr = CoreApp.getInst().getContentResolver();
        String[] projection2 = {MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA, MediaStore.Images.Media.DATE_ADDED};
        // Five arguments fill the selection's five placeholders in order: the bucket id first,
        // then the four MIME values. The last value matches rows whose MIME column holds the bare
        // string "png".
        String[] selectionArgs2 = {"" + photoAlbum.mBucketId, "image/jpeg", "image/bmp", "image/png", "png"};
        // The parentheses keep the OR terms inside the bucket filter. Without them AND binds
        // first, and rows from other buckets with a later MIME type would also match.
        String selection2 = MediaStore.Images.Media.BUCKET_ID + "=? AND ( "
                + MediaStore.Images.Media.MIME_TYPE + "=? or "
                + MediaStore.Images.Media.MIME_TYPE + "=? or "
                + MediaStore.Images.Media.MIME_TYPE + "=? or "
                + MediaStore.Images.Media.MIME_TYPE + "=? )";

        Uri uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        // Newest-first order matters to getAlbumNodeArray, which takes the first row seen for each
        // bucket as that album's cover.
        final String orderBy = MediaStore.Images.Media.DATE_ADDED + " DESC";

        return cr.query(uri, projection2, selection2, selectionArgs2, orderBy);
    }

    /**
     * Same MIME filter across all buckets; the bucket id and display name are projected so rows
     * can be grouped into albums.
     */
    private static Cursor retrieveMedia() {
        ContentResolver cr = CoreApp.getInst().getContentResolver();
        String[] projection1 = {MediaStore.Images.Media.BUCKET_ID, MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA, MediaStore.Images.Media.BUCKET_DISPLAY_NAME, MediaStore.Images.Media.DATE_ADDED};
        String[] selectionArgs1 = {"image/jpeg", "image/bmp", "image/png", "png"};
        String selection1 = MediaStore.Images.Media.MIME_TYPE + "=? or "
                + MediaStore.Images.Media.MIME_TYPE + "=? or "
                + MediaStore.Images.Media.MIME_TYPE + "=? or "
                + MediaStore.Images.Media.MIME_TYPE + "=?";

        Uri uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        final String orderBy = MediaStore.Images.Media.DATE_ADDED + " DESC";

        return cr.query(uri, projection1, selection1, selectionArgs1, orderBy);
    }

    /**
     * Returns an empty list when the query yields no cursor. Rows with an empty DATA path are
     * skipped, so the list can be shorter than the album's count.
     */
    public static ArrayList<PhotoNode> getAlbumChildNodeArray(PhotoAlbumNode photoAlbum) {
        ArrayList<PhotoNode> photoArray = new ArrayList<PhotoNode>();
        Cursor imagecursor = retrieveMedia(photoAlbum);

        if (imagecursor != null) {
            while (imagecursor.moveToNext()) {
                long _id = imagecursor.getLong(imagecursor.getColumnIndex(MediaStore.Images.Media._ID));
                String mPhotoPath = imagecursor.getString(imagecursor.getColumnIndex(MediaStore.Images.Media.DATA));
                long created = imagecursor.getLong(imagecursor.getColumnIndex(MediaStore.Images.Media.DATE_ADDED));

                if (!Util.isNullOrEmpty(mPhotoPath))
                    photoArray.add(new PhotoNode(photoAlbum, _id, created, mPhotoPath));
            }
            imagecursor.close();
        }

        return photoArray;
    }

    /**
     * One pass groups rows by bucket id. The map finds an existing album in constant time, and the
     * list keeps the albums in the order first seen, which is newest-first by their newest image.
     */
    public static ArrayList<PhotoAlbumNode> getAlbumNodeArray() {
        ArrayList<PhotoAlbumNode> photoAlbumArray = new ArrayList<PhotoAlbumNode>();
        HashMap<Long, PhotoAlbumNode> photoAlbumMap = new HashMap<Long, PhotoAlbumNode>();

        try {
            Cursor imagecursor = retrieveMedia();

            if (imagecursor != null) {
                while (imagecursor.moveToNext()) {
                    long bucket_id = imagecursor.getLong(imagecursor.getColumnIndex(MediaStore.Images.Media.BUCKET_ID));
                    // A bucket with three images is created with count 1 on its newest row and is
                    // incremented twice more, ending at 3.
                    if (!photoAlbumMap.containsKey(bucket_id)) {
                        long _id = imagecursor.getLong(imagecursor.getColumnIndex(MediaStore.Images.Media._ID));
                        String mPhotoPath = imagecursor.getString(imagecursor.getColumnIndex(MediaStore.Images.Media.DATA));
                        String bucket_display_name = imagecursor.getString(imagecursor.getColumnIndex(MediaStore.Images.Media.BUCKET_DISPLAY_NAME));
                        long created = imagecursor.getLong(imagecursor.getColumnIndex(MediaStore.Images.Media.DATE_ADDED));

                        // first photo of a new album becomes its cover
                        PhotoAlbumNode photoAlbum = new PhotoAlbumNode(bucket_id, bucket_display_name, 1);
                        photoAlbum.mCoverGalleryPhotoNode = new PhotoNode(photoAlbum, _id, created, mPhotoPath);
                        photoAlbumMap.put(bucket_id, photoAlbum);
                        photoAlbumArray.add(photoAlbum);
                    } else {
                        //counter
                        PhotoAlbumNode photoAlbum = photoAlbumMap.get(bucket_id);
                        if (photoAlbum != null) {
                            photoAlbum.mCounter++;
                        }
                    }

                }
                imagecursor.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return photoAlbumArray;
    }

    /**
     * Passes the id, kind and options straight to MediaStore's thumbnail lookup.
     */
    public static Bitmap getMediaThumbnail(long id, int kind, BitmapFactory.Options options)
    {
        return MediaStore.Images.Thumbnails.getThumbnail(CoreApp.getInst().getContentResolver(), id, kind, options);
    }

    /**
     * Resolves a document Uri from a picker result to a file path. It returns "" when the intent
     * or its data is null, when the Uri is not a document Uri, when the id part is missing, or
     * when no row matches.
     */
    public static String getPathFromGalleryIntent(Intent intent) {
        String path = "";

        if ( intent != null && intent.getData()!=null ) {
            Uri uri = intent.getData();
            ContentResolver cr = CoreApp.getInst().getContentResolver();

            String[] projection = { MediaStore.Images.Media.DATA };
            Cursor cursor = null;
            try {
                String wholeID=DocumentsContract.getDocumentId(uri);
                // Expects a document id of the form type:id, e.g. "image:42" gives "42". Without a
                // colon the index throws, and the catch returns "".
                String id = wholeID.split(":")[1];

                // The id is always looked up in the external images table, whatever authority the
                // document Uri came from.
                cursor = cr.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, BaseColumns._ID + "=?", new String[]{id}, null);
                if (cursor != null) {
                    int columnIndex = cursor.getColumnIndex(projection[0]);
                    if (cursor.moveToFirst()) {
                        path = cursor.getString(columnIndex);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                return "";
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
            return path;
        }

        return "";
    }

    /**
     * get real path from Media Uri
     * @param mediaUri uri pointing to media files
     * @return real path
     */
    public static String getPathFromMediaUri(Uri mediaUri)
    {
        if (mediaUri == null) {
            return "";
        }
        String path = "";
        ContentResolver cr = CoreApp.getInst().getContentResolver() ;
        String[] filePathColumn = { MediaStore.Images.Media.DATA };

        Cursor cursor = null;
        try {
            // A null cursor makes the next line throw; the catch then leaves path empty, so the
            // fallback below applies.
            cursor = cr.query(mediaUri, filePathColumn, null, null, null);
            int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
            if (cursor.moveToFirst()) {
                path = cursor.getString(columnIndex);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        if (TextUtils.isEmpty(path)) {
            path = mediaUri.getPath();
        }
        return path;

    }

    /**
     * Inserts a MediaStore row with size and MIME type, writes the compressed bitmap into it, and
     * requests a media scan. The Uri is returned even if writing failed after the insert
     * succeeded.
     */
    public static Uri insertNewMedia(Bitmap bmp, Bitmap.CompressFormat compressFormat) {
        if (bmp == null) {
            return null;
        }

        ContentResolver cr = CoreApp.getInst().getContentResolver();
        Uri galleryUri = null;
        OutputStream stream = null;
        try {
            ContentValues newImageDetails = new ContentValues();
            newImageDetails.put(MediaStore.Images.Media.WIDTH, bmp.getWidth());
            newImageDetails.put(MediaStore.Images.Media.HEIGHT, bmp.getHeight());

            // equals is called on the constant, so a null format is safe and falls through to
            // JPEG, like any format other than WEBP or PNG.
            if (Bitmap.CompressFormat.WEBP.equals(compressFormat))
            {
                newImageDetails.put(MediaStore.Images.Media.MIME_TYPE, "image/webp");
            }
            else if (Bitmap.CompressFormat.PNG.equals(compressFormat))
            {
                newImageDetails.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
            }
            else
            {
                newImageDetails.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
            }

            // The row must exist before bytes can be written, because the output stream is opened
            // on the Uri the insert returns.
            galleryUri = cr.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    newImageDetails);

            stream = cr.openOutputStream(galleryUri);
            if (Bitmap.CompressFormat.WEBP.equals(compressFormat))
            {
                bmp.compress(Bitmap.CompressFormat.WEBP, 100, stream);
            }
            else if (Bitmap.CompressFormat.PNG.equals(compressFormat))
            {
                bmp.compress(Bitmap.CompressFormat.PNG, 100, stream);
            }
            else
            {
                bmp.compress(Bitmap.CompressFormat.JPEG, 100, stream);
            }

            // The scan broadcast is sent only when the insert produced a Uri.
            if (galleryUri != null)
            {
                notifyMediaChanges(galleryUri);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (stream != null) {
                try {
                    stream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return galleryUri;
    }

    /**
     * Public notification goes through the storage library, while the insert path uses its own
     * scan-file broadcast below.
     */
    public static void notifyGallery(Uri uri) {
        AndroidDeviceStorage.getInstance().broadcastDeviceMediaChanges(CoreApp.getInst(), uri);
    }

    private static void notifyMediaChanges(Uri fileUri) {
        Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        mediaScanIntent.setData(fileUri);
        CoreApp.getInst().sendBroadcast(mediaScanIntent);
    }
}
