/*
 * Plain serializable holder for one user profile, with a getter and setter per field. equals,
 * hashCode and toString each cover all twenty fields, so two instances compare equal only when
 * every field matches. Because the objects are mutable and hashCode depends on every field,
 * changing a field of an instance held in a HashSet or used as a HashMap key leaves it stored
 * under its old hash, where lookups no longer find it.
 */
package fentario.mchatcore.net.retrofit.entities;

import java.io.Serializable;

public class LiveHouseUser implements Serializable {

    private int id;
    private String name;
    private int level;
    private int role;
    private String profile_url;
    private boolean verified;
    private int gender;
    private String tagline;
    private int broadcast_count;
    private int fans_count;
    private int following_count;
    private boolean following;
    private String suid;
    private int vip;
    private int register_time;
    private int host_title;
    private int looper_title;
    private int friendsCount;
    private int elite_start_time;
    private String talent;

    /**
     * Lets a subclass that overrides this refuse equality with a plain LiveHouseUser. equals asks
     * the other object, not this one, so the check stays symmetric in both directions.
     */
    protected boolean canEqual(Object other) { return other instanceof LiveHouseUser; }

    @Override
    public boolean equals(Object o) {
        // Identity shortcut; a null argument falls through to the instanceof test below, which
        // returns false for it.
        if (o == this) return true;
        if (!(o instanceof LiveHouseUser)) return false;
        final LiveHouseUser other = (LiveHouseUser) o;
        // The other side must accept this object as comparable, otherwise a subclass instance
        // could equal a base instance in only one direction.
        if (!other.canEqual((Object) this)) return false;
        // Primitive fields are compared first with plain inequality; booleans and ints compare by
        // value.
        if (this.getId() != other.getId()) return false;
        if (this.getLevel() != other.getLevel()) return false;
        if (this.getRole() != other.getRole()) return false;
        if (this.isVerified() != other.isVerified()) return false;
        if (this.getGender() != other.getGender()) return false;
        if (this.getBroadcast_count() != other.getBroadcast_count()) return false;
        if (this.getFans_count() != other.getFans_count()) return false;
        if (this.getFollowing_count() != other.getFollowing_count()) return false;
        if (this.isFollowing() != other.isFollowing()) return false;
        if (this.getVip() != other.getVip()) return false;
        if (this.getRegister_time() != other.getRegister_time()) return false;
        if (this.getHost_title() != other.getHost_title()) return false;
        if (this.getLooper_title() != other.getLooper_title()) return false;
        if (this.getFriendsCount() != other.getFriendsCount()) return false;
        if (this.getElite_start_time() != other.getElite_start_time()) return false;
        // Strings are compared null-safely: two nulls count as equal, while a null on only one
        // side makes the objects unequal.
        final Object this$name = this.getName();
        final Object other$name = other.getName();
        if (this$name == null ? other$name != null : !this$name.equals(other$name)) return false;
        final Object this$profile_url = this.getProfile_url();
        final Object other$profile_url = other.getProfile_url();
        if (this$profile_url == null ? other$profile_url != null : !this$profile_url.equals(other$profile_url))
            return false;
        final Object this$tagline = this.getTagline();
        final Object other$tagline = other.getTagline();
        if (this$tagline == null ? other$tagline != null : !this$tagline.equals(other$tagline)) return false;
        final Object this$suid = this.getSuid();
        final Object other$suid = other.getSuid();
        if (this$suid == null ? other$suid != null : !this$suid.equals(other$suid)) return false;
        final Object this$talent = this.getTalent();
        final Object other$talent = other.getTalent();
        if (this$talent == null ? other$talent != null : !this$talent.equals(other$talent)) return false;
        return true;
    }

    @Override
    public int hashCode() {
        // Mixes each field into a running int with multiplier 59, in the same order and over the
        // same fields as equals, so equal objects always hash alike. For example, starting from 1,
        // id 5 gives 1*59+5 = 64, then level 2 gives 64*59+2 = 3778.
        final int PRIME = 59;
        int result = 1;
        result = result * PRIME + this.getId();
        result = result * PRIME + this.getLevel();
        result = result * PRIME + this.getRole();
        // Booleans contribute 79 for true and 97 for false, so flipping verified alone changes the
        // hash.
        result = result * PRIME + (this.isVerified() ? 79 : 97);
        result = result * PRIME + this.getGender();
        result = result * PRIME + this.getBroadcast_count();
        result = result * PRIME + this.getFans_count();
        result = result * PRIME + this.getFollowing_count();
        result = result * PRIME + (this.isFollowing() ? 79 : 97);
        result = result * PRIME + this.getVip();
        result = result * PRIME + this.getRegister_time();
        result = result * PRIME + this.getHost_title();
        result = result * PRIME + this.getLooper_title();
        result = result * PRIME + this.getFriendsCount();
        // Arithmetic wraps silently on int overflow once many fields are mixed in. This is
        // harmless here, because only consistency with equals matters.
        result = result * PRIME + this.getElite_start_time();
        final Object $name = this.getName();
        // Null strings contribute the fixed value 43, so an instance with all fields null or zero
        // still hashes deterministically.
        result = result * PRIME + ($name == null ? 43 : $name.hashCode());
        final Object $profile_url = this.getProfile_url();
        result = result * PRIME + ($profile_url == null ? 43 : $profile_url.hashCode());
        final Object $tagline = this.getTagline();
        result = result * PRIME + ($tagline == null ? 43 : $tagline.hashCode());
        final Object $suid = this.getSuid();
        result = result * PRIME + ($suid == null ? 43 : $suid.hashCode());
        final Object $talent = this.getTalent();
        result = result * PRIME + ($talent == null ? 43 : $talent.hashCode());
        return result;
    }

    public int getId() {
        return this.id;
    }

    public String getName() {
        return this.name;
    }

    public int getLevel() {
        return this.level;
    }

    public int getRole() {
        return this.role;
    }

    public String getProfile_url() {
        return this.profile_url;
    }

    public boolean isVerified() {
        return this.verified;
    }

    public int getGender() {
        return this.gender;
    }

    public String getTagline() {
        return this.tagline;
    }

    public int getBroadcast_count() {
        return this.broadcast_count;
    }

    public int getFans_count() {
        return this.fans_count;
    }

    public int getFollowing_count() {
        return this.following_count;
    }

    public boolean isFollowing() {
        return this.following;
    }

    public String getSuid() {
        return this.suid;
    }

    public int getVip() {
        return this.vip;
    }

    public int getRegister_time() {
        return this.register_time;
    }

    public int getHost_title() {
        return this.host_title;
    }

    public int getLooper_title() {
        return this.looper_title;
    }

    public int getFriendsCount() {
        return this.friendsCount;
    }

    public int getElite_start_time() {
        return this.elite_start_time;
    }

    public String getTalent() {
        return this.talent;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setRole(int role) {
        this.role = role;
    }

    public void setProfile_url(String profile_url) {
        this.profile_url = profile_url;
    }

    public void setVerified(boolean verified) {
        this.verified = verified;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public void setTagline(String tagline) {
        this.tagline = tagline;
    }

    public void setBroadcast_count(int broadcast_count) {
        this.broadcast_count = broadcast_count;
    }

    public void setFans_count(int fans_count) {
        this.fans_count = fans_count;
    }

    public void setFollowing_count(int following_count) {
        this.following_count = following_count;
    }

    public void setFollowing(boolean following) {
        this.following = following;
    }

    public void setSuid(String suid) {
        this.suid = suid;
    }

    public void setVip(int vip) {
        this.vip = vip;
    }

    public void setRegister_time(int register_time) {
        this.register_time = register_time;
    }

    public void setHost_title(int host_title) {
        this.host_title = host_title;
    }

    public void setLooper_title(int looper_title) {
        this.looper_title = looper_title;
    }

    public void setFriendsCount(int friendsCount) {
        this.friendsCount = friendsCount;
    }

    public void setElite_start_time(int elite_start_time) {
        this.elite_start_time = elite_start_time;
    }

    public void setTalent(String talent) {
        this.talent = talent;
    }

    @Override
    public String toString() {
        // Lists every field in declaration order as name=value pairs. Null strings print as
        // "null", and booleans print as true or false.
        return "LiveHouseUser(id=" + this.getId()
                + ", name=" + this.getName()
                + ", level=" + this.getLevel()
                + ", role=" + this.getRole()
                + ", profile_url=" + this.getProfile_url()
                + ", verified=" + this.isVerified()
                + ", gender=" + this.getGender()
                + ", tagline=" + this.getTagline()
                + ", broadcast_count=" + this.getBroadcast_count()
                + ", fans_count=" + this.getFans_count()
                + ", following_count=" + this.getFollowing_count()
                + ", following=" + this.isFollowing()
                + ", suid=" + this.getSuid()
                + ", vip=" + this.getVip()
                + ", register_time=" + this.getRegister_time()
                + ", host_title=" + this.getHost_title()
                + ", looper_title=" + this.getLooper_title()
                + ", friendsCount=" + this.getFriendsCount()
                + ", elite_start_time=" + this.getElite_start_time()
                + ", talent=" + this.getTalent()
                + ")";
    }
}
