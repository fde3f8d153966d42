/*
 * Carries one media entry between components as a Parcelable: its type, local original, thumbnail
 * and video paths, remote URL, group and user ids, and title. Type and group id default to -1
 * until set. The CREATOR rebuilds an instance through the setters, reading values in the same
 * order writeToParcel writes them.
 */
package fentario.mchatcore.ui.adapter;

import android.os.Parcel;
import android.os.Parcelable;

public class MediaViewObject implements Parcelable {
    private int mMediaType = -1;
    private String mOriginalPath, mOriginalUrl, mThumbnailPath, mVideoPath;
    private int mGroupId = -1;
    private int mUserId;
    private String mTitle;

    public int getGroupId() {
        return mGroupId;
    }

    public void setGroupId(int id) {
        mGroupId = id;
    }

    public int getMediaType() {
        return mMediaType;
    }

    public void setMediaType(int type) {
        mMediaType = type;
    }

    public String getOriginalPath() {
        return mOriginalPath;
    }

    public void setOriginalPath(String path) {
        mOriginalPath = path;
    }

    public String getOriginalUrl() {
        return mOriginalUrl;
    }

    public void setOriginalUrl(String url) {
        mOriginalUrl = url;
    }

    public String getThumbnailPath() {
        return mThumbnailPath;
    }

    /**
     * Package-private, so only code in this package, including CREATOR, can set the thumbnail
     * path.
     */
    void setThumbnailPath(String path) {
        mThumbnailPath = path;
    }

    public String getVideoPath() {
        return mVideoPath;
    }

    public void setVideoPath(String path) {
        mVideoPath = path;
    }

    public void setTitle(String title) {
        mTitle = title;
    }

    public void setUserId(int userId) {
        mUserId = userId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(mMediaType);
        dest.writeString(mOriginalPath);
        dest.writeString(mOriginalUrl);
        dest.writeString(mThumbnailPath);
        dest.writeString(mVideoPath);
        dest.writeInt(mUserId);
        dest.writeInt(mGroupId);
        dest.writeString(mTitle);
    }

    public static final Parcelable.Creator<MediaViewObject> CREATOR = new Creator<MediaViewObject>() {
        @Override
        public MediaViewObject createFromParcel(Parcel source) {
            // Each read fills the field written at the same position: type, original path, URL,
            // thumbnail path, video path, user id, group id, title.
            MediaViewObject bean = new MediaViewObject();
            bean.setMediaType(source.readInt());
            bean.setOriginalPath(source.readString());
            bean.setOriginalUrl(source.readString());
            bean.setThumbnailPath(source.readString());
            bean.setVideoPath(source.readString());
            bean.setUserId(source.readInt());
            bean.setGroupId(source.readInt());
            bean.setTitle(source.readString());
            return bean;
        }

        @Override
        public MediaViewObject[] newArray(int size) {
            return new MediaViewObject[size];
        }
    };

}
