/*
 * Holds a picked photo's file path, pixel size and optional gallery node, filled either by probing
 * a file's bitmap size or from given values. Equality and hashing cover path, size and node but
 * not originReturnDataString.
 */
package fentario.mchatcore.model.gallery;

import java.io.File;
import java.io.Serializable;

import fentario.mchatcore.util.BitmapUtil;

public class PhotoData implements Serializable{
    private static final long serialVersionUID = -2606534695971467186L;

    public String mPhotoPath = "";
    public String originReturnDataString = "";

    public int mImageWidth = 0;
    public int mImageHeight = 0;

    public PhotoNode mGalleryPhotoNode = null;

    /**
     * If BitmapUtil cannot read the size, width and height stay 0, so 0 has to be read as an
     * unknown size.
     */
    public PhotoData(File file) {
        mPhotoPath = file.getPath();

        int[] widthHeight = new int[2];
        boolean succeed = BitmapUtil.getBitmapSize(file, widthHeight);
        if (succeed) {
            mImageWidth = widthHeight[0];
            mImageHeight = widthHeight[1];
        }
    }

    public PhotoData() {
    }

    public PhotoData(String photoPath, int imageWidth, int imageHeight) {
        this.mPhotoPath = photoPath;
        this.mImageWidth = imageWidth;
        this.mImageHeight = imageHeight;
    }

    public void setGalleryPhotoNode(PhotoNode node) {
        mGalleryPhotoNode = node;
    }

    /**
     * Arrays that are null or not exactly two long are ignored and the previous size is kept; for
     * example {640} leaves width and height unchanged.
     */
    public void setImageSize(int[] size) {
        if (size != null && size.length == 2) {
            mImageWidth = size[0];
            mImageHeight = size[1];
        }
    }

    public boolean equals(Object obj) {
        if (obj instanceof PhotoData) {
            PhotoData temp = (PhotoData) obj;
            // Null-safe on the gallery node, but the compared object's mPhotoPath must be non-null
            // or this throws.
            return temp.mImageWidth == this.mImageWidth
                    && temp.mImageHeight == this.mImageHeight
                    && temp.mPhotoPath.equals(this.mPhotoPath)
                    && (temp.mGalleryPhotoNode == null
                            ? this.mGalleryPhotoNode == null
                            : temp.mGalleryPhotoNode.equals(this.mGalleryPhotoNode));
        } else {
            return false;
        }
    }

    public int hashCode() {
        int result = 17;
        // Uses the same fields as equals so equal objects hash alike; a null mPhotoPath, which the
        // three-argument constructor accepts, makes this throw.
        result = 31 * result + mPhotoPath.hashCode();
        result = 31 * result + (mGalleryPhotoNode == null ? 0 : mGalleryPhotoNode.hashCode());
        result = 31 * result + mImageWidth;
        result = 31 * result + mImageHeight;
        return result;
    }
}
