/*
 * Keeps the guest list last received from the server as StreamInfo entries and rejects lists older
 * than the last one applied. New data enters only through updateValidRoomGuest. It checks the
 * version, updates LiveStateManager's guest mode, stores the bean and rebuilds mServerGuestInfos
 * by merging the server's guest fields onto any matching stream passed in. The lookup and diff
 * methods then read that rebuilt list, so their answers reflect the last accepted update.
 */
package fentario.mchatcore.ui.activity.video.player;

import java.util.ArrayList;
import java.util.List;

import fentario.mchatcore.net.retrofit.entities.GuestUser;
import fentario.mchatcore.net.retrofit.entities.ValidRoomGuestBean;
import fentario.mchatcore.util.MoLog;

public class GuestListManager {
    private ValidRoomGuestBean mValidRoomGuestBean;
    private List<GuestUser> mServerGuestList;
    private ArrayList<StreamInfo> mServerGuestInfos = new ArrayList<>();
    /**
     * Version of the last applied list. It starts at 0, so a first list must carry a version above
     * 0 to be accepted.
     */
    private long mPreviousVersion;

    /**
     * Turns LiveStateManager's guest video mode on when the list has any guest and off when it is
     * empty. A null guest list leaves the mode as it was.
     */
    private void setGuestMode(ValidRoomGuestBean validRoomGues) {
        List<GuestUser> guests = validRoomGues.getValidGuests();
        if (guests != null) {
            LiveStateManager.getInstance().setGuestMode(guests.size());
        }
    }

    /**
     * Rebuilds the list from the server guests, in server order. For each guest, a stream in
     * guestInfos with the same uid is copied as the base, so its other fields carry over; the
     * server's avatar, name, stream ID and effect fields then overwrite it. With no match, a fresh
     * builder is used. A null server list leaves the result empty.
     */
    private void updateServerGuestList(ArrayList<StreamInfo> guestInfos) {
        mServerGuestInfos.clear();
        if (mServerGuestList == null) {
            return;
        }
        for (GuestUser guestUser : mServerGuestList) {
            StreamInfo currentStreamInfo = null;
            for (StreamInfo item : guestInfos) {
                if (guestUser.getId() == item.getUid()) {
                    currentStreamInfo = item;
                    break;
                }
            }
            StreamInfo.StreamInfoBuilder builder = currentStreamInfo == null ? StreamInfo.builder() : StreamInfo.copy(currentStreamInfo);
            builder.uid(guestUser.getId()).avatar(guestUser.getProfile_url()).name(guestUser.getNameToDisplay()).streamID(guestUser.getStreamId()).openIncognitoPrivilege(guestUser.isOpenIcognitoPrivilege()).guestEffect(guestUser.getGuestEffect());
            mServerGuestInfos.add(builder.build());
        }
    }

    /**
     * Empties the rebuilt list only. mPreviousVersion stays as it is, so a later list with the
     * same or a lower version is still dropped.
     */
    public void clear() {
        mServerGuestInfos.clear();
    }

    /**
     * Returns the entries of oldGuestInfos that are no longer in the current list, compared with
     * StreamInfo.equals. The diff is only right after updateValidRoomGuest has applied the new
     * list.
     */
    public ArrayList<StreamInfo> getDeletedGuestList(ArrayList<StreamInfo> oldGuestInfos) {
        ArrayList<StreamInfo> deletedList = new ArrayList<>();
        for (StreamInfo item : oldGuestInfos) {
            // 如果老的列表item不在新的列表中
            if (!mServerGuestInfos.contains(item)) {
                deletedList.add(item);
            }
        }
        return deletedList;
    }

    /**
     * 通过 guest ID 获取白名单信息
     */
    public StreamInfo getGuestInfoByUserID(int userId) {
        // Linear search by uid. It returns the first match, or null when the user is not in the
        // current list.
        for (StreamInfo streamInfo : mServerGuestInfos) {
            if (streamInfo.getUid() == userId) {
                return streamInfo;
            }
        }
        return null;
    }

    /**
     * 获取合法的推流信息
     */
    public StreamInfo getLegalUserInfo(int userId) {
        // Same uid lookup as getGuestInfoByUserID, with the same null result for a user who is not
        // on the list.
        for (StreamInfo streamInfo : mServerGuestInfos) {
            if (streamInfo.getUid() == userId) {
                return streamInfo;
            }
        }
        return null;
    }


    @SuppressWarnings("unchecked")
    public ArrayList<StreamInfo> getUpdateGuestStatusList() {
        // ArrayList.clone is shallow. The caller gets its own list that later clears and rebuilds
        // do not touch, but the StreamInfo objects inside are shared.
        return (ArrayList<StreamInfo>) mServerGuestInfos.clone();
    }

    public long getlatestGuestListVersion() {
        // Gives 0 until a list has been applied.
        return mValidRoomGuestBean != null ? mValidRoomGuestBean.getVersion() : 0;
    }

    public ArrayList<StreamInfo> guestList() {
        // Returns the internal list itself, which each accepted update clears and refills in
        // place.
        return mServerGuestInfos;
    }

    public boolean isGuestStream(String streamId) {
        // A null stream ID never matches, even if an entry has a null stream ID.
        if (streamId == null) {
            return false;
        }
        for (StreamInfo streamInfo : mServerGuestInfos) {
            if (streamId.equals(streamInfo.getStreamID())) {
                return true;
            }
        }

        return false;
    }

    /**
     * 更新服务器白名单信息
     */
    public void updateValidRoomGuest(ValidRoomGuestBean validRoomGuestBean, ArrayList<StreamInfo> streams) {
        // A null bean is ignored and changes nothing.
        if(validRoomGuestBean == null) return;
        // 避免之前的Version更新
        final long currentVersion = validRoomGuestBean.getVersion();
        MoLog.d("GuestListManager", "[ZEGO] updateValidRoomGuest.......currentVersion:" + currentVersion + ", mPreviousVersion=" + mPreviousVersion);

        // 如果更新的包比之前的包版本高，则更新； 否则直接丢弃
        if (currentVersion > mPreviousVersion) {
            // Guest mode follows only the list that is applied, not a late one that is dropped.
            setGuestMode(validRoomGuestBean);
            // The bean is stored before the rebuild because updateServerGuestList reads the guest
            // list taken from it. For example, with mPreviousVersion at 5, a list of version 6 is
            // applied and a late list of version 5 or 4 is dropped.
            mValidRoomGuestBean = validRoomGuestBean;
            mServerGuestList = mValidRoomGuestBean.getValidGuests();
            updateServerGuestList(streams);
            mPreviousVersion = mValidRoomGuestBean.getVersion();
        } else {
            MoLog.d("GuestListManager", "[ZEGO] 白名单version跟上次一样或更低，不更新，丢弃");
        }
    }
}
