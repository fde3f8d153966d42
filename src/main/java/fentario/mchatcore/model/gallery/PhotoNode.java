/*
 * Describes one image from the device's media store: its row id, date taken, file path and owning
 * album, plus a selection flag for pickers. getContentUri turns the id into a media content URI,
 * which both the constructor's debug logging and toString use. Equality and hashing span id, date,
 * path and album, so they follow the album's own equality.
 */
package fentario.mchatcore.model.gallery;

import android.content.ContentUris;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.Serializable;

import fentario.mchatcore.util.MoLog;

public class PhotoNode implements Serializable {

    private static final long serialVersionUID = -4538027884149268379L;
    private static final String TAG = PhotoNode.class.getSimpleName();

    public final long mId;
    private final long mDateTaken;
    private final String mDataPath;
    private PhotoAlbumNode mPhotoAlbumNode;
    public boolean mIsSelected = false;

    public PhotoNode(PhotoAlbumNode photoAlbumNode, long id, long dateTaken, String contentPath) {
        this.mPhotoAlbumNode = photoAlbumNode;
        this.mId = id;
        this.mDateTaken = dateTaken;
        this.mDataPath = contentPath;

        MoLog.d(TAG, "contentPath" + contentPath);
        MoLog.d(TAG, "contentUri" + getContentUri());
    }

    public boolean equals(Object obj) {
        if (obj instanceof PhotoNode) {
            PhotoNode temp = (PhotoNode) obj;
            // Album comparison uses PhotoAlbumNode equality, which includes its photo count, so
            // the same image held under two album snapshots with different counts is unequal.
            return temp.mId == this.mId &&
                    temp.mDateTaken == this.mDateTaken &&
                    temp.mDataPath.equals(this.mDataPath) &&
                    temp.mPhotoAlbumNode.equals(this.mPhotoAlbumNode);
        } else {
            return false;
        }
    }

    public Uri getContentUri() {
        Uri uri = ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, mId);

        try{
            // getPath() is called only as a probe: if it throws, a URI is rebuilt from the literal
            // external images path with the same id.
            uri.getPath();
            return uri;
        }catch(Exception e){
            e.printStackTrace();
            return Uri.withAppendedPath(Uri.parse("content://media/external/images/media"), "" + mId);
        }

    }

    public String getDataPath() {
        return mDataPath;
    }

    public int hashCode() {
        int result = 17;
        // mDataPath and mPhotoAlbumNode must be non-null or this throws.
        result = 31 * result + (int) (mId ^ (mId >> 32));
        result = 31 * result + mDataPath.hashCode();
        result = 31 * result + (int) (mDateTaken ^ (mDateTaken >> 32));
        result = 31 * result + mPhotoAlbumNode.hashCode();
        return result;
    }

    /**
     * Builds the content URI again on each call rather than caching it.
     */
    public String toString() {
        return "id = " + mId +
                "; date_taken = " + mDateTaken +
                "; data_path = " + mDataPath +
                "; data_uri = " + getContentUri();
    }
}
