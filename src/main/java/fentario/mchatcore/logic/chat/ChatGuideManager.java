/*
 * Stores chat guide state in the MODULE_CHAT_GUIDE shared-preferences module, and one lazily
 * created singleton serves every caller. There are two kinds of state. Boolean flags cover the
 * sliding preview tips and the attention tips. Comma-joined lists of user ids sit under a key the
 * caller picks and record which users have already been shown a guide. setShowGuide adds a uid to
 * such a list and showGuide checks whether a uid is absent from it, so a caller normally checks
 * with showGuide and then records with setShowGuide. showFollowGuide first suppresses the follow
 * guide for users already followed, as reported by PublicBroadcastManager.
 */
package fentario.mchatcore.logic.chat;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import fentario.mchatcore.CoreApp;
import fentario.mchatcore.logic.publicbroadcast.PublicBroadcastManager;
import fentario.mchatcore.util.Util;
import fentario.mchatcore.util.sp.SharePrefsManager;

public class ChatGuideManager {

    /**
     * Creates the instance on first use, and only the first thread to enter the synchronized block
     * builds it.
     */
    public static ChatGuideManager getInstance(){
        if (chatGuideManager == null){
            synchronized (ChatGuideManager.class){
                if (chatGuideManager == null){
                    chatGuideManager = new ChatGuideManager();
                }
            }
        }
        return chatGuideManager;
    }

    private ChatGuideManager(){

    }

    private static ChatGuideManager chatGuideManager;

    private final static String KEY_GUIDE_FOLLOW = "KEY_GUIDE_FOLLOW";
    private final static String KEY_SHOW_SLIDING_TIPS1 = "KEY_SHOW_SLIDING_TIPS1";
    private final String MODULE_CHAT_GUIDE = "MODULE_CHAT_GUIDE";

    /**
     * The caller's string is used directly as the preference key, and the flag is always set to
     * true, never cleared here.
     */
    public void setAttentionGuide(String showAttentionTips){
        SharePrefsManager.with(CoreApp.getInst(), MODULE_CHAT_GUIDE).setBool(showAttentionTips, true);
    }

    public void setPreviewGuide(boolean isShow){
        SharePrefsManager.with(CoreApp.getInst(), MODULE_CHAT_GUIDE).setBool(KEY_SHOW_SLIDING_TIPS1, isShow);
    }

    /**
     * The first uid is stored as "uid," with a trailing comma. Later writes rebuild the string
     * with a comma after every id, so the stored form always ends in a comma. A uid already in the
     * list is appended again.
     */
    public void setShowGuide(int uid, String key){
        String guestUid = SharePrefsManager.with(CoreApp.getInst(), MODULE_CHAT_GUIDE).getString(key);
        if (TextUtils.isEmpty(guestUid)){
            guestUid = Util.appendString(String.valueOf(uid), ",");
            SharePrefsManager.with(CoreApp.getInst(), MODULE_CHAT_GUIDE).setString(key, guestUid);
        } else {
            // String.split drops trailing empty strings, so "5,7," yields ["5","7"] and the
            // trailing comma adds no blank entry.
            String[] split = guestUid.split(",");
            List<String> uidList = new ArrayList<>(Arrays.asList(split));
            List<String> finalList = null;
            // The list is capped at exactly 500 entries. Indices 200 to 499 are kept (300 ids) and
            // the new uid is added, giving 301, so the list never grows past 500.
            if (uidList.size() == 500){
                finalList = new ArrayList<>(uidList.subList(200,500));
                finalList.add(String.valueOf(uid));
            }else{
                uidList.add(String.valueOf(uid));
            }
            StringBuilder stringBuilder = new StringBuilder();
            List<String> finalList1 = finalList != null ? finalList : uidList;
            for (String id : finalList1) {
                stringBuilder.append(id).append(",");
            }
            SharePrefsManager.with(CoreApp.getInst(), MODULE_CHAT_GUIDE).setString(key, stringBuilder.toString());
        }
    }

    public boolean shouldPreviewGuide(){
        // Defaults to true when the flag was never written, so the preview guide shows until
        // setPreviewGuide(false) is called.
        return SharePrefsManager.with(CoreApp.getInst(), MODULE_CHAT_GUIDE).defaultBool(true).getBool(KEY_SHOW_SLIDING_TIPS1);
    }

    public boolean showAttentionGuide(String showAttentionTips){
        return SharePrefsManager.with(CoreApp.getInst(), MODULE_CHAT_GUIDE).getBool(showAttentionTips);
    }

    public boolean showFollowGuide(int uid){
        if (PublicBroadcastManager.getInst().isFollowingThisUserId(uid)){
            return false;
        }
        return showGuide(uid, KEY_GUIDE_FOLLOW);
    }

    /**
     * An empty or missing list means no user has seen this guide yet, so the result is true.
     */
    public boolean showGuide(int uid, String key){
        String guestUid = SharePrefsManager.with(CoreApp.getInst(), MODULE_CHAT_GUIDE).getString(key);
        if (TextUtils.isEmpty(guestUid)){
            return true;
        }
        String[] split = guestUid.split(",");
        List<String> uidList = new ArrayList<>(Arrays.asList(split));
        // Matches by exact string equality against String.valueOf(uid), so ids stored with other
        // formatting would not match.
        return !uidList.contains(String.valueOf(uid));
    }
}
