/*
 * Tracks voice guests from websocket messages and compares them with a server guest list passed in
 * by the caller. A message is acted on when checkGuestChange finds its version newer.
 * handleVoiceGuestChanged then stores that version, rebuilds the local guest list, copies club
 * flags from matching server entries, computes the two difference lists and sends the count of
 * real guests to LiveStateManager. The getters return the internal lists themselves, which the
 * next change replaces or refills.
 */
package fentario.mchatcore.ui.activity.video.audio;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import fentario.mchatcore.net.retrofit.entities.UserBean;
import fentario.mchatcore.net.websocket.audio.VoiceGuestMessage;
import fentario.mchatcore.net.websocket.audio.VoiceGuestUser;
import fentario.mchatcore.ui.activity.video.player.LiveStateManager;
import fentario.mchatcore.util.MoLog;
import fentario.mchatcore.util.Util;

public class VoiceGuestController {
    private static final String TAG = "VoiceGuestController";

    /**
     * Replaced by a new list on each change, so a reference obtained earlier from
     * getVoiceGuestList keeps the old guests.
     */
    private List<AudioStreamInfo> voiceGuestUserList = new ArrayList<>();
    /**
     * This list and decreasedList are cleared and refilled in place on each change, so references
     * held by callers see the new contents.
     */
    private List<AudioStreamInfo> increasedList = new ArrayList<>();
    private List<AudioStreamInfo> decreasedList = new ArrayList<>();
    /**
     * Starts at 0, so the first message needs a version above 0 to pass checkGuestChange.
     */
    private long version;

    private ArrayList<AudioStreamInfo> toAudioStreamList(List<VoiceGuestUser> list) {
        ArrayList<AudioStreamInfo> audioStreamInfos = new ArrayList<>();
        // A null or empty guest list yields an empty list; each guest must carry a non-null user,
        // since its id is read without a check.
        if (list != null && !list.isEmpty()) {
            for (VoiceGuestUser user : list) {
                UserBean userInfo = user.getUser();
                AudioStreamInfo streamInfo = AudioStreamInfo.builder()
                        .uid(userInfo.getId())
                        .streamID(user.getStreamId())
                        .position(user.getPosition())
                        .audioState(AudioStreamInfo.parseAudioState(user.getStatus()))
                        .name(userInfo.getNameToDisplay())
                        .avatar(userInfo.getProfile_url())
                        .micEffect(userInfo.getMicEffect())
                        .isOpenIncognitoPrivilege(userInfo.isOpenIcognitoPrivilege())
                        .build();
                MoLog.w(TAG, "[Audio] received websocket audio:" + streamInfo.toString());
                audioStreamInfos.add(streamInfo);
            }
        } else {
            MoLog.w(TAG, "[Audio] received websocket nothing......");
        }

        return audioStreamInfos;
    }

    private void updateServerGuestList(List<AudioStreamInfo> serverGuestList) {
        for (AudioStreamInfo local : voiceGuestUserList) {
            for (AudioStreamInfo server : serverGuestList) {
                // uid 0 marks an empty seat and is never matched; for each real uid, the server
                // entry's clubSet flag is copied onto the new local entry.
                if (local.getUid() != 0 && local.getUid() == server.getUid()) {
                    local.setClubSet(server.isClubSet());
                }
            }
        }
    }

    public boolean checkGuestChange(VoiceGuestMessage message) {
        // Only strictly newer versions pass: with a stored version of 5, a message at 5 is
        // rejected and one at 6 accepted.
        return message.getVersion() > version;
    }

    public boolean checkStreamInGuestList(String streamId) {
        // Stream ids are treated as numeric uids, so "1234" matches a guest with uid 1234, while
        // "ab12" returns false without a search.
        if (!TextUtils.isDigitsOnly(streamId)) {
            return false;
        }

        int uid = Util.parseInt(streamId);

        for (AudioStreamInfo streamInfo : voiceGuestUserList) {
            if (uid == streamInfo.getUid()) {
                return true;
            }
        }

        return false;
    }

    public List<AudioStreamInfo> getDecreasedList() {
        return decreasedList;
    }

    public List<AudioStreamInfo> getIncreasedList() {
        return increasedList;
    }

    public List<AudioStreamInfo> getVoiceGuestList() {
        return voiceGuestUserList;
    }

    /**
     * Collects server entries that are absent from the message's guest list; membership goes
     * through List.contains and so depends on AudioStreamInfo.equals.
     */
    private void setDecreasedList(List<AudioStreamInfo> serverGuestList) {
        decreasedList.clear();
        /* example data
          localGuestList    -----------    serverGuestList
               1,3           ------          1,2,4
              1,2,3            --          1,2,4,5
            null(+may be priv)--            null
        */
        for (AudioStreamInfo localStream : serverGuestList) {
            // empty seats are skipped unless they are locked
            if (localStream.getUid() == 0 && !localStream.isLocked()) {
                continue;
            }
            if (!voiceGuestUserList.contains(localStream)) {
                decreasedList.add(localStream);
            }
        }
    }

    /**
     * Collects entries from the message's guest list that the server list does not contain, using
     * the same contains test.
     */
    private void setIncreasedList(List<AudioStreamInfo> serverGuestList) {
        increasedList.clear();
        /* example data
          localGuestList    -----------    serverGuestList
               1,3           ------          1,2,4
              1,2,3            --          1,2,4,5
              null(+locked)   null           null
        */
        for (AudioStreamInfo serverStream : voiceGuestUserList) {
            if (!serverGuestList.contains(serverStream)) {
                increasedList.add(serverStream);
            }
        }
    }

    public void handleGuestChangeImpl(List<AudioStreamInfo> serverGuestList, List<VoiceGuestUser> audioStreams) {
        // Conversion must come first, because the club-flag copy and both diffs read the new
        // voiceGuestUserList.
        voiceGuestUserList = toAudioStreamList(audioStreams);
        updateServerGuestList(serverGuestList);
        setIncreasedList(serverGuestList);
        setDecreasedList(serverGuestList);
    }

    public void handleVoiceGuestChanged(VoiceGuestMessage message, List<AudioStreamInfo> serverGuestList) {
        version = message.getVersion();
        List<VoiceGuestUser> audioStreams = message.getGuestUsers();
        handleGuestChangeImpl(serverGuestList, audioStreams);
        // A null guest list is counted as empty, which gives a guest count of 0.
        updateGuestCount(audioStreams != null ? audioStreams : new ArrayList<VoiceGuestUser>());
    }

    public void updateGuestCount(List<VoiceGuestUser> audioStreams) {
        int count = 0;
        for (VoiceGuestUser guest : audioStreams) {
            // Only ids above 0 count, so user ids 12, 0 and 40 give a count of 2.
            if (guest.getUser().getId() > 0) {
                count++;
            }
        }
        LiveStateManager.getInstance().setGuestMode(count);
    }
}
