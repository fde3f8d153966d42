/*
 * Listener for sound levels: one reading for the local capture, or a map of remote readings keyed
 * by string.
 */
package fentario.mchatcore.live;

import im.zego.zegoexpress.entity.ZegoSoundLevelInfo;

import java.util.HashMap;

public interface ILiveSoundLevelCallback {

    void onCapturedSoundLevelInfoUpdate(ZegoSoundLevelInfo soundLevelInfo);

    void onRemoteSoundLevelInfoUpdate(HashMap<String, ZegoSoundLevelInfo> soundLevelInfos);

}
