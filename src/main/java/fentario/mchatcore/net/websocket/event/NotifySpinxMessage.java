/*
 * Room message for a notice with paired text fields (button, body and title, each with an Ar
 * variant), a user id, a URL and a nested sender profile. The outer class has hand-written getters
 * and setters, while Lombok's @Data generates members only for SenderInfo. No setter checks its
 * input, so any String or object field may stay null.
 */
package fentario.mchatcore.net.websocket.event;

import lombok.Data;
import fentario.mchatcore.net.websocket.chat.RoomMsg;

public class NotifySpinxMessage extends RoomMsg {

    /**
     * Each plain text field pairs with the field suffixed Ar below it; they are stored separately
     * and nothing keeps them in step.
     */
    private String button;
    private String buttonAr;

    private String msg;
    private String msgAr;

    /**
     * A primitive int, so it reads 0 when never set rather than null.
     */
    private int userId;

    private String url;

    private SenderInfo senderInfo;

    private String title;
    private String titleAr;

    public String getButton() {
        return button;
    }

    public String getButtonAr() {
        return buttonAr;
    }

    public String getMsg() {
        return msg;
    }

    public String getMsgAr() {
        return msgAr;
    }

    public SenderInfo getSenderInfo() {
        return senderInfo;
    }

    public String getTitle() {
        return title;
    }

    public String getTitleAr() {
        return titleAr;
    }

    public String getUrl() {
        return url;
    }

    public int getUserId() {
        return userId;
    }

    public void setButton(String button) {
        this.button = button;
    }

    public void setButtonAr(String buttonAr) {
        this.buttonAr = buttonAr;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setMsgAr(String msgAr) {
        this.msgAr = msgAr;
    }

    public void setSenderInfo(SenderInfo senderInfo) {
        this.senderInfo = senderInfo;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTitleAr(String titleAr) {
        this.titleAr = titleAr;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }


    @Data
    public class SenderInfo {
        private String levelBadgeUrl;
        private String levelBadgeUrlIOS;
        private String tagline;
        private int broadcast_count;
        private int fans_count;
        private int following_count;
        private boolean following;
        private int register_time;
        private int host_title;
        private int looper_title;
        private int friendsCount;
        private int elite_start_time;
        private int id;
        private String name;
        private int level;
        private int role;
        private String profile_url;
        private boolean verified;
        private int gender;
        private String suid;
        private int vip;
        private int incognito;
        private int king;
        private int giftNaming;
    }
}
