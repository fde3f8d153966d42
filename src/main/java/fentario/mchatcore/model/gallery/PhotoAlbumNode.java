/*
 * Serializable record of one photo album bucket: its id, display name, photo count and an optional
 * cover photo, with value equality over id, name and count.
 */
package fentario.mchatcore.model.gallery;

import java.io.Serializable;

public class PhotoAlbumNode implements Serializable {

    private static final long serialVersionUID = 930934060341060054L;
    private static final String TAG = PhotoAlbumNode.class.getSimpleName();

    public final long mBucketId;
    public final String mBucketDisplayName;
    /**
     * Mutable yet part of equals and hashCode, so changing it while the node sits in a hash-based
     * collection makes the node unfindable there.
     */
    public int mCounter;
    public PhotoNode mCoverGalleryPhotoNode = null;

    public PhotoAlbumNode(long bucketId, String bucketDisplayName, int count) {
        mBucketId = bucketId;
        mBucketDisplayName = bucketDisplayName;
        mCounter = count;
    }

    public boolean equals(Object obj) {
        if (obj instanceof PhotoAlbumNode) {
            PhotoAlbumNode temp = (PhotoAlbumNode) obj;
            // mBucketDisplayName must be non-null on the compared node, or this throws.
            return temp.mBucketId == this.mBucketId &&
                    temp.mCounter == this.mCounter &&
                    temp.mBucketDisplayName.equals(this.mBucketDisplayName);
        } else {
            return false;
        }
    }

    public int hashCode() {
        int result = 17;
        // Folds the upper 32 bits of the id into the lower ones by XOR before narrowing to int.
        result = 31 * result + (int) (mBucketId ^ (mBucketId >> 32));
        result = 31 * result + mBucketDisplayName.hashCode();
        result = 31 * result + mCounter;
        return result;
    }

    public String toString() {
        return "BucketId = " + mBucketId+ "; BucketDisplayName = " + mBucketDisplayName + "; mCounter = " + mCounter;
    }
}
