/*
 * Answers red packet questions by reading the target zone config on every call, so a config change
 * shows on the next call. A missing zone config or red_packet section means off, no follow, level
 * 0 and an empty name. The two API methods return Observables without subscribing; the caller
 * subscribes and handles the results.
 */
package fentario.mchatcore.ui.activity.video.redpacket;

import java.util.HashMap;
import java.util.Map;

import fentario.mchatcore.Configs;
import fentario.mchatcore.firebase.database.FireBaseConfigs;
import fentario.mchatcore.firebase.database.entity.RedPacketConfigBean;
import fentario.mchatcore.firebase.database.entity.ZoneConfigBean;
import fentario.mchatcore.net.retrofit.RetrofitManager;
import fentario.mchatcore.net.retrofit.entities.redpacket.PreSendRedPacketBean;
import fentario.mchatcore.net.retrofit.entities.redpacket.PresendRedPacketResponseBean;
import fentario.mchatcore.net.retrofit.entities.redpacket.SendResponseBean;
import fentario.mchatcore.util.Util;
import io.reactivex.rxjava3.core.Observable;

/**
 * Process-wide entry to the red packet feature: its switch, name and unlock level come from the
 * zone config's red_packet section, and the packages and sending go through the API.
 */
public class RedPacketManager {

    /**
     * Lazily created single instance; getInstance is synchronized so concurrent first calls cannot
     * create two.
     */
    private static RedPacketManager sInstance;

    public static synchronized RedPacketManager getInstance() {
        if (sInstance == null) {
            sInstance = new RedPacketManager();
        }
        return sInstance;
    }

    /**
     * Read fresh each time, never cached. Returns null when the target zone config or its
     * red_packet section is absent.
     */
    private RedPacketConfigBean getConfig() {
        ZoneConfigBean zoneConfigBean = FireBaseConfigs.getInstance().getTargetZoneConfigBean();
        return zoneConfigBean == null ? null : zoneConfigBean.getRed_packet();
    }

    public boolean isRedPacketFunctionOn() {
        RedPacketConfigBean config = getConfig();
        // The feature is on only when the section exists and isOpen2 is true.
        return config != null && config.isOpen2();
    }

    public boolean isRedPacketEnableFollow() {
        RedPacketConfigBean config = getConfig();
        return config != null && config.isFollow_enable();
    }

    public int getRedPacketUnlockLevel() {
        RedPacketConfigBean config = getConfig();
        // Level 0 when no config is present.
        return config == null ? 0 : config.getUnlock_level();
    }

    /**
     * The localized name for the current language, else the plain name.
     */
    public String getRedPacketName() {
        RedPacketConfigBean config = getConfig();
        if (config == null) {
            // Returns an empty string, not null, when there is no config.
            return "";
        }
        String name = Util.getLocalizedString(config.getLocalize_name());
        // The localized value wins unless it is null or empty. For example, an empty localized
        // value falls back to getName().
        return name == null || name.isEmpty() ? config.getName() : name;
    }

    public Observable<PresendRedPacketResponseBean> getPreSendPackets() {
        // Requests the current user's pre-send packets; nothing is sent until the Observable is
        // subscribed.
        return RetrofitManager.getApiService().getPreSendRedPackets(Configs.GetUserId());
    }

    /**
     * Sends one package in the given room; incognito hides the sender's name from the room.
     */
    public Observable<SendResponseBean> sendRedPacket(String sessionId, int hostId, boolean incognito, PreSendRedPacketBean packet) {
        // Names the sender by the current user id and copies the coin and packet counts from the
        // chosen package, so packet must not be null.
        Map<String, Object> body = new HashMap<>();
        body.put("uid", Configs.GetUserId());
        body.put("sessionId", sessionId);
        body.put("hostId", hostId);
        body.put("incognito", incognito);
        body.put("numberOfCoins", packet.getNumberOfCoins());
        body.put("numberOfPackets", packet.getNumberOfPackets());
        return RetrofitManager.getApiService().sendRedPacket(body);
    }
}
