/*
 * Application-wide settings object holding ids, keys, page URLs, En/Ar toast texts, heartbeat and
 * matching parameters, and nested DeveloperOption and CaptchaConfigBean sections. Each is exposed
 * through a getter and usually a setter. Several fields have initializers, so an instance built
 * with the no-arg constructor starts with usable task, polling and login defaults. Two heartbeat
 * getters scale their stored value by 1000 on every read while the setters store it unchanged, so
 * readers and writers see different numbers for the same field.
 */
package fentario.mchatcore.firebase.database.entity;

public class CommonBean {
    /**
     * The app id fields are long while the matching keys are strings. The two appkey fields are
     * stored separately, with no conversion between them.
     */
    private long zego_appid;
    private String zego_appkey;
    private String zego_appkey_str;
    private long audio_appid;
    private String audio_appkey;
    private String more_discount_url;
    private String mylevel_url;
    private String mytitle_url;
    private String cashout_rule_url;
    private String quick_level_up_url;

    private String chestboxClickedToastEn;
    private String chestboxClickedToastAr;
    private String newUserOpenDirectlyUrl;

    private String captchaId;
    /**
     * Stays null until the config supplies it. DeveloperOption's static helpers read through this
     * field and fall back to a default when it is null.
     */
    private DeveloperOption dev_option;

    //Broadcast heartBeat
    private int broadcast_heartbeat_interval;
    /**
     * The retry count is returned as stored. The interval and retry interval are not: their
     * getters multiply by 1000.
     */
    private int broadcast_heartbeat_retry_count;
    private int broadcast_heartbeat_retry_interval;
    private CaptchaConfigBean captcha;
    /**
     * An unset int reads as 0, and the getter returns it without any check.
     */
    private int equivalent_game_round_denominator;

    /**
     * Public and without a setter, so it is assigned through the field. The getter returns it
     * unscaled, unlike the heartbeat intervals.
     */
    public int websocketPingInterval;

    private String elite_color;

    /**
     * Only an is-getter exists and nothing in this class writes the field, so it stays false
     * unless it is set from outside the accessors.
     */
    private boolean video_game_live;
    /**
     * The min and max counts are stored independently; nothing here orders or clamps them.
     */
    private int online_match_min_count;
    private int online_match_max_count;

    /**
     * A public string that is read through getExps, not through a getter matching its name.
     */
    public String level_exp;
    /**
     * new host mission config -start
     */
    private int new_host_task_days = 7;
    private int new_host_task_reward = 0;

    /**
     * Defaults to 5 and, unlike the heartbeat getters, is returned without scaling.
     */
    private int private_msg_pull_interval = 5;

    /**
     * first_task_time defaults to 300 and second_task_time to 600, and both are returned as
     * stored.
     */
    private int first_task_time = 300;

    private int second_task_time = 600;

    /**
     * Unlike video_game_live, this flag defaults to true, so a config that omits it keeps the flag
     * on.
     */
    private boolean login_via_facebook = true;

    public boolean isVideo_game_live() {
        return video_game_live;
    }

    public long getZego_appid() {
        return zego_appid;
    }

    public void setZego_appid(long zego_appid) {
        this.zego_appid = zego_appid;
    }

    public String getZego_appkey() {
        return zego_appkey;
    }

    public void setZego_appkey(String zego_appkey) {
        this.zego_appkey = zego_appkey;
    }

    public String getZego_appkey_str() {
        return zego_appkey_str;
    }

    public void setZego_appkey_str(String zego_appkey_str) {
        this.zego_appkey_str = zego_appkey_str;
    }

    public long getAudio_appid() {
        return audio_appid;
    }

    public void setAudio_appid(long audio_appid) {
        this.audio_appid = audio_appid;
    }

    public String getAudio_appkey() {
        return audio_appkey;
    }

    public void setAudio_appkey(String audio_appkey) {
        this.audio_appkey = audio_appkey;
    }

    public String getMore_discount_url() {
        return more_discount_url;
    }

    public void setMore_discount_url(String more_discount_url) {
        this.more_discount_url = more_discount_url;
    }

    public String getMylevel_url() {
        return mylevel_url;
    }

    public void setMylevel_url(String mylevel_url) {
        this.mylevel_url = mylevel_url;
    }

    public String getMytitle_url() {
        return mytitle_url;
    }

    public void setMytitle_url(String mytitle_url) {
        this.mytitle_url = mytitle_url;
    }

    public String getCashout_rule_url() {
        return cashout_rule_url;
    }

    public void setCashout_rule_url(String cashout_rule_url) {
        this.cashout_rule_url = cashout_rule_url;
    }

    public String getQuick_level_up_url() {
        return quick_level_up_url;
    }

    public void setQuick_level_up_url(String quick_level_up_url) {
        this.quick_level_up_url = quick_level_up_url;
    }

    public DeveloperOption getDev_option() {
        return dev_option;
    }

    public void setDev_option(DeveloperOption dev_option) {
        this.dev_option = dev_option;
    }

    /**
     * Returns the stored value times 1000, so a stored 5 reads as 5000. The int product overflows
     * for any stored value above 2147483.
     */
    public int getBroadcast_heartbeat_interval() {
        return broadcast_heartbeat_interval * 1000;
    }

    /**
     * Stores the raw value. Passing a getter result back in here would make the next read 1000
     * times larger again.
     */
    public void setBroadcast_heartbeat_interval(int broadcast_heartbeat_interval) {
        this.broadcast_heartbeat_interval = broadcast_heartbeat_interval;
    }

    public int getBroadcast_heartbeat_retry_count() {
        return broadcast_heartbeat_retry_count;
    }

    public void setBroadcast_heartbeat_retry_count(int broadcast_heartbeat_retry_count) {
        this.broadcast_heartbeat_retry_count = broadcast_heartbeat_retry_count;
    }

    public CaptchaConfigBean getCaptcha() {
        return captcha;
    }

    public void setCaptcha(CaptchaConfigBean captcha) {
        this.captcha = captcha;
    }

    public int getEquivalent_game_round_denominator() {
        return equivalent_game_round_denominator;
    }

    public void setEquivalent_game_round_denominator(int equivalent_game_round_denominator) {
        this.equivalent_game_round_denominator = equivalent_game_round_denominator;
    }

    /**
     * Returns level_exp as the raw string, with no parsing.
     */
    public String getExps() {
        return level_exp;
    }

    public int getWebsocketPingInterval() {
        return websocketPingInterval;
    }

    public String getElite_color() {
        return elite_color;
    }

    public void setElite_color(String elite_color) {
        this.elite_color = elite_color;
    }

    public int getOnline_match_min_count() {
        return online_match_min_count;
    }

    public void setOnline_match_min_count(int online_match_min_count) {
        this.online_match_min_count = online_match_min_count;
    }

    public int getOnline_match_max_count() {
        return online_match_max_count;
    }

    public void setOnline_match_max_count(int online_match_max_count) {
        this.online_match_max_count = online_match_max_count;
    }

    public int getNew_host_task_days() {
        return new_host_task_days;
    }

    public void setNew_host_task_days(int new_host_task_days) {
        this.new_host_task_days = new_host_task_days;
    }

    public int getNew_host_task_reward() {
        return new_host_task_reward;
    }

    public void setNew_host_task_reward(int new_host_task_reward) {
        this.new_host_task_reward = new_host_task_reward;
    }

    public int getPrivate_msg_pull_interval() {
        return private_msg_pull_interval;
    }

    public void setPrivate_msg_pull_interval(int private_msg_pull_interval) {
        this.private_msg_pull_interval = private_msg_pull_interval;
    }

    public int getFirst_task_time() {
        return first_task_time;
    }

    public void setFirst_task_time(int first_task_time) {
        this.first_task_time = first_task_time;
    }

    public int getSecond_task_time() {
        return second_task_time;
    }

    public void setSecond_task_time(int second_task_time) {
        this.second_task_time = second_task_time;
    }

    public boolean isLogin_via_facebook() {
        return login_via_facebook;
    }

    public void setLogin_via_facebook(boolean login_via_facebook) {
        this.login_via_facebook = login_via_facebook;
    }

    public String getNewUserOpenDirectlyUrl() {
        return newUserOpenDirectlyUrl;
    }

    public void setNewUserOpenDirectlyUrl(String newUserOpenDirectlyUrl) {
        this.newUserOpenDirectlyUrl = newUserOpenDirectlyUrl;
    }

    public String getChestboxClickedToastEn() {
        return chestboxClickedToastEn;
    }

    public void setChestboxClickedToastEn(String chestboxClickedToastEn) {
        this.chestboxClickedToastEn = chestboxClickedToastEn;
    }

    public String getChestboxClickedToastAr() {
        return chestboxClickedToastAr;
    }

    public void setChestboxClickedToastAr(String chestboxClickedToastAr) {
        this.chestboxClickedToastAr = chestboxClickedToastAr;
    }

    /**
     * Scaled the same way as the heartbeat interval: a stored 3 reads as 3000, with the same
     * overflow bound.
     */
    public int getBroadcast_heartbeat_retry_interval() {
        return broadcast_heartbeat_retry_interval * 1000;
    }

    /**
     * Stores the unscaled value, as the heartbeat interval setter does.
     */
    public void setBroadcast_heartbeat_retry_interval(int broadcast_heartbeat_retry_interval) {
        this.broadcast_heartbeat_retry_interval = broadcast_heartbeat_retry_interval;
    }
}
