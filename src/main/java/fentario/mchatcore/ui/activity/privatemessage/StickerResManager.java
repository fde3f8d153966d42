/*
 * Holds a fixed table of 16 built-in stickers, each with a name, a static drawable and an animated
 * webp drawable. It returns them by page or looks them up by exact or case-insensitive name, and
 * StickerViewHolder uses the exact lookup to turn message text back into a sticker.
 */
package fentario.mchatcore.ui.activity.privatemessage;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import fentario.mchatcore.net.retrofit.entities.privatemessage.StickerBean;
import fentario.rings.R;

public abstract class StickerResManager
{
    private static StickerBean[] sStckerRes = new StickerBean[] {
            new StickerBean("Cool", R.drawable.cool, R.drawable.cool_webp),
            new StickerBean("Kiss", R.drawable.kiss, R.drawable.kiss_webp),
            new StickerBean("Happy", R.drawable.happy, R.drawable.happy_webp),
            new StickerBean("Cry", R.drawable.cry, R.drawable.cry_webp),
            new StickerBean("Love", R.drawable.love, R.drawable.love_webp),
            new StickerBean("Stun", R.drawable.stun, R.drawable.stun_webp),
            new StickerBean("Go", R.drawable.go, R.drawable.go_webp),
            new StickerBean("Silent", R.drawable.silent, R.drawable.silent_webp),
            new StickerBean("Play", R.drawable.play, R.drawable.play_webp),
            new StickerBean("Confuse", R.drawable.confuse, R.drawable.confuse_webp),
            new StickerBean("Eat", R.drawable.eat, R.drawable.eat_webp),
            new StickerBean("Dance", R.drawable.dance, R.drawable.dance_webp),
            new StickerBean("Angry", R.drawable.angry, R.drawable.angry_webp),
            new StickerBean("Stare", R.drawable.stare, R.drawable.stare_webp),
            new StickerBean("Drink", R.drawable.drink, R.drawable.drink_webp),
            new StickerBean("Selfie", R.drawable.selfie, R.drawable.selfie_webp),
    };

    /**
     * Returns page start of size count, covering indices start*count up to (start+1)*count-1. For
     * example, start 1 with count 8 gives Play through Selfie. The range must stay within the 16
     * entries or the array access throws.
     */
    public static List<StickerBean> getAllSticker(int start, int count){
        List<StickerBean> stickerBeans = new ArrayList<>();
        for(int i = start * count; i < (start+1) * count; i++){
            stickerBeans.add(sStckerRes[i]);
        }
        return stickerBeans;
    }

    /**
     * TextUtils.equals accepts null on either side. The match is exact and case-sensitive, the
     * first match is returned, and null means no match.
     */
    public static StickerBean getStickerByName(String stickerName){
        for(StickerBean stickerBean : sStckerRes){
            if(TextUtils.equals(stickerBean.getStickerName(), stickerName)){
                return stickerBean;
            }
        }
        return null;
    }

    /**
     * With equalsIgnoreCase, "KISS" finds Kiss; a null name matches nothing and yields null.
     */
    public static StickerBean getStickerByNameCaseNotSensitive(String stickerName){
        for(StickerBean stickerBean : sStckerRes){
            if(stickerBean.getStickerName().equalsIgnoreCase(stickerName)){
                return stickerBean;
            }
        }
        return null;
    }
}
