/*
 * Holds one user's profile and carries it through four paths: ORMLite columns in the "UserInfo"
 * table, an Android ContentValues/Cursor pair, a TLV byte blob, and plain Java serialization. Each
 * path covers a different subset of fields. toContentValues and parseCursor share the column names
 * user_id, name, level, role, profile_url, verified, gender, tagline, the three counts and
 * following, while serialize and parseTLVField exchange only suid, vip, the two titles,
 * friendsCount, talent and elite_start_time. Builder copies a fixed subset of fields into a new
 * bean. Several boolean and int queries scan the privileges list and use the first entry whose
 * type matches.
 */
package fentario.mchatcore.net.retrofit.entities;

import android.content.ContentValues;
import android.database.Cursor;
import android.text.TextUtils;

import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import fentario.mchatcore.firebase.database.entity.GuestAudioFrameBean;
import fentario.mchatcore.firebase.database.entity.GuestVideoFrameBean;
import fentario.mchatcore.firebase.database.entity.TopFansWallBean;
import fentario.mchatcore.net.retrofit.entities.subscription.ClubInfo;
import fentario.mchatcore.ui.dialog.badge.BadgeSourceManager;
import fentario.mchatcore.util.Util;
import fentario.mchatcore.util.tlv.BytesWriter;
import fentario.mchatcore.util.tlv.ITLVEntry;
import fentario.mchatcore.util.tlv.SimpleTLVEntry;

@DatabaseTable(tableName = "UserInfo")
public class UserBean implements IBlobAreaItem, Serializable {
    /**
     * These values are compared against the role field by isOfficialUser, isPartner and
     * isRoleElite. isRoleVerify does not read role; it checks the privileges list instead.
     */
    public static final int ROLE_ADMINISTRATOR = 2;
    public static final int ROLE_PARTNER = 1;
    public static final int ROLE_NORMAL = 0;
    public static final int ROLE_VERIFY = 3;
    public static final int ROLE_ELITE = 4;
    public static final int ROLE_OFFICIAL = 98;

    public boolean isOfficialUser() {
        return role == ROLE_OFFICIAL;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    /**
     * Copies only the fields passed to the builder below. Privileges, guardian, badges, premium,
     * effects and the flag fields are left at their defaults in the bean that build() later makes.
     * The name goes through setName again in the private constructor.
     */
    public static Builder newBuilder(UserBean userBean) {
        Builder builder = newBuilder()
                .id(userBean.id)
                .name(userBean.name)
                .level(userBean.level)
                .profile_url(userBean.profile_url)
                .verified(userBean.verified)
                .gender(userBean.gender)
                .broadcast_count(userBean.broadcast_count)
                .fans_count(userBean.fans_count)
                .following_count(userBean.following_count)
                .friendsCount(userBean.friendsCount)
                .following(userBean.following)
                .tagline(userBean.tagline)
                .role(userBean.role)
                .suid(userBean.suid)
                .vip(userBean.vip)
                .hostTitle(userBean.host_title)
                .looperTitle(userBean.looper_title)
                .talent(userBean.talent);
        // Assigned straight to the builder field because the builder's elite_start_time setter
        // takes an int. This direct assignment keeps the full long value.
        builder.elite_start_time = userBean.elite_start_time;
        return builder;
    }

    /**
     * Java deserialization of a stored or transferred UserBean requires this value to match.
     * Changing it makes previously serialized instances unreadable.
     */
    private static final long serialVersionUID = 4L;
    @DatabaseField(columnName = "profile_url")
    private String profile_url;
    @DatabaseField(columnName = "name")
    private String name;
    @DatabaseField(columnName = "broadcast_count")
    private int broadcast_count;
    @DatabaseField(columnName = "following_count")
    private int following_count;
    @DatabaseField(columnName = "friendsCount")
    private int friendsCount;
    @DatabaseField(columnName = "fans_count")
    private int fans_count;
    /**
     * These fields are not written by toContentValues, serialize or ORMLite, so no persistence
     * path shown here saves them.
     */
    private String micEffect;
    private String guestEffect;
    private String photoWallFrame;
    private String levelEffect;
    private int incognito;
    private String countryCode;
    private int gameLevel;
    private int showGameLevel;
    private boolean showBeautyFunc; // 播主是否显示打开美颜功能开关
    private boolean allowHostChestbox;// 被后台允许主播送宝箱入口开关
    private boolean allowSVIPGame;// 后台允许ＳＶＩＰ游戏开关
    private boolean allowBringGoods;// 后台允许播主带货入口开关
    /**
     * 徽章字段
     */
    private String labelImage;

    private boolean tribe;
    private String levelBadgeUrl;
    /**
     * Read by isSvipUser through BadgeSourceManager.
     */
    private BadgesProfile badges;
    /**
     * getMemberCount walks through this object; a null value makes that count 0.
     */
    private Premium premium;
    private PhoneInfo thirdPartyInfo;

    @DatabaseField(columnName = "vip")
    private int vip;

    public int getVip() {
        return vip;
    }

    public void setVip(int vip) {
        this.vip = vip;
    }

    public void setShowGameLevel(int showGameLevel) {
        this.showGameLevel = showGameLevel;
    }

    public int getShowGameLevel() {
        return showGameLevel;
    }

    public void setGameLevel(int gameLevel) {
       this.gameLevel = gameLevel;
    }

    public int getGameLevel() {
        return gameLevel;
    }

    public void setCountryCode(String code) {
        this.countryCode = code;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public int getIncognito() {
        return incognito;
    }

    public void setIncognito(int incognito) {
        this.incognito = incognito;
    }

    public String getLevelEffect() {
        return levelEffect;
    }

    /**
     * While svipRight is 0, the stored micEffect is returned. Otherwise the URL comes from
     * GuestAudioFrameBean for that svipRight value and the stored field is ignored. Any exception
     * from the lookup is printed and turned into an empty string, so callers get "" rather than a
     * failure.
     */
    public String getMicEffect() {
        if (getSvipRight() == 0) {
            return micEffect;
        }
        try {
            return GuestAudioFrameBean.getImgUrlBy(getSvipRight());
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Works like getMicEffect, but the lookup for a nonzero svipRight goes through
     * GuestVideoFrameBean. A failed lookup also returns "".
     */
    public String getGuestEffect() {
        if (getSvipRight() == 0) {
            return guestEffect;
        }
        try {
            return GuestVideoFrameBean.getImgUrlBy(getSvipRight());
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Works like getMicEffect, but the lookup for a nonzero svipRight goes through
     * TopFansWallBean. A failed lookup also returns "".
     */
    public String getPhotoWallFrame() {
        if (getSvipRight() == 0) {
            return photoWallFrame;
        }
        try {
            return TopFansWallBean.getImgUrlBy(getSvipRight());
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    public String getLabelImage() {
        return labelImage;
    }

    public void setLabelImage(String labelImage) {
        this.labelImage = labelImage;
    }

    @DatabaseField(columnName = "gender")
    private int gender;

    @DatabaseField(columnName = "host_title")
    private int host_title;
    @DatabaseField(columnName = "looper_title")
    private int looper_title;

    public int getHostTitle() {
        return host_title;
    }

    public void setHostTitle(int host_title) {
        this.host_title = host_title;
    }

    public int getLooperTitle() {
        return looper_title;
    }


    public void setLooperTitle(int looper_title) {
        this.looper_title = looper_title;
    }

    public String getTalent() {
        return talent;
    }

    @DatabaseField(columnName = "talent")
    private String talent;

    public void setTalent(String talent) {
        this.talent = talent;
    }

    @DatabaseField(columnName = "tagline")
    private String tagline;
    /**
     * This is the ORMLite id column, so it identifies the row in UserInfo. In ContentValues and
     * Cursor rows the same value travels under the column name user_id instead.
     */
    @DatabaseField(columnName = "id", id = true)
    private int id;

    @DatabaseField(columnName = "role")
    private int role;

    public int getRole() {
        return role;
    }

    public void setRole(int role) {
        this.role = role;
    }

    public String getLevelBadgeUrl() {
        return levelBadgeUrl;
    }

    public void setLevelBadgeUrl(String levelBadgeUrl) {
        this.levelBadgeUrl = levelBadgeUrl;
    }


    /**
     * Also written and read as the TAG_DB_SUID entry of the TLV blob, where a null value is
     * written as an empty string.
     */
    @DatabaseField(columnName = "suid")
    private String suid;// streaming user id

    /**
     * The value 0 selects the stored effect fields in the three effect getters. Any other value
     * switches those getters to a table lookup.
     */
    private int svipRight = 0;

    public int getSvipRight() {
        return svipRight;
    }

    /**
     * Looks up the badge of type 1 in badges. The user counts as SVIP only when such a badge
     * exists and its status is exactly 2; any other status, or no badge, gives false.
     */
    public boolean isSvipUser() {
        BadgesProfile.UserBadge badge = BadgeSourceManager.getBadgeByType(getBadges(), 1);
        return badge != null && badge.getStatus() == 2;
    }

    @DatabaseField(columnName = "verified")
    private boolean verified;

    /**
     * ORMLite stores the whole list as one serialized blob. Privilege's serialVersionUID therefore
     * has to stay stable for stored rows to load.
     */
    @DatabaseField(columnName = "privileges", dataType = DataType.SERIALIZABLE)
    private ArrayList<Privilege> privileges; // 特权字段

    private List<String> honorBadges;

    /**
     * Stored the same way as privileges, so Guardian's serialVersionUID governs whether stored
     * rows can be read back.
     */
    @DatabaseField(columnName = "guardian", dataType = DataType.SERIALIZABLE)
    private Guardian guardian;

    private boolean hiddenPrivilege;

    @DatabaseField(columnName = "following")
    private boolean following;
    private boolean guest;

    private int king;

    /**
     * 开启隐身特权
     */
    public boolean isOpenIcognitoPrivilege() {
        // Only the exact value 1 counts as enabled; 0, 2 or any other value reads as off.
        return incognito == 1;
    }

    public int getBroadcast_count() {
        return broadcast_count;
    }

    public Guardian getGuardian() {
        return guardian;
    }


    public String getSuid() {
        return suid;
    }

    public void setSuid(String suid) {
        this.suid = suid;
    }

    public UserBean() {

    }

    /**
     * Returns the name after Util.removeBidiText, while getNameToDisplay passes it through
     * Util.cureBidiText instead. Pick the variant that matches whether the text is processed or
     * shown.
     */
    public String getNameToProcess() {
        return Util.removeBidiText(name);
    }

    public String getNameToDisplay() {
        return Util.cureBidiText(name);// display user name with bidi text
    }

    /**
     * 获取短名字，最后由"..."结尾展示
     *
     * @param maxNameLen max number of code points kept from the original name
     * @return a string presents display name
     */
    public String getShorterNameToDisplay(int maxNameLen) {
        return getShorterNameToDisplay(maxNameLen, "...");
    }

    /**
     * @param maxNameLen max number of code points kept from the original name
     * @param tail       tail appended to the name, nullable
     * @return a string presents display name
     */
    public String getShorterNameToDisplay(int maxNameLen, String tail) {
        // offsetByCodePoints counts code points, so a surrogate pair is never split. For example,
        // "abcdef" with maxNameLen 3 yields "abc" plus the tail, giving "abc...". A name of
        // exactly 3 code points still gets the tail, because the offset 3 equals its length and is
        // valid. A shorter name, a negative maxNameLen or a null name throws, and the catch
        // returns the whole cured name without a tail.
        try {
            String shorterName = name.substring(0, name.offsetByCodePoints(0, maxNameLen)) + (Util.isNullOrEmpty(tail) ? "" : tail);
            return Util.cureBidiText(shorterName);
        } catch (Exception e) {
            // actual length not more than maxNameLen
            return Util.cureBidiText(name);
        }
    }


    /**
     * Uses only the first club in myClubs. The count is 0 when premium, its profile or the list is
     * null, or when the list is empty.
     */
    public int getMemberCount() {
        if (premium != null && premium.getPremiumProfile() != null && premium.getPremiumProfile().getMyClubs() != null && premium.getPremiumProfile().getMyClubs().size() > 0) {
            return premium.getPremiumProfile().getMyClubs().get(0).getMemberCount();
        }
        return 0;
    }

    /**
     * The name goes through setName, so the builder's raw name receives the same
     * Util.removeBidiText treatment as any other assignment.
     */
    private UserBean(Builder builder) {
        this.id = builder.id;
        setName(builder.name);
        this.verified = builder.verified;
        this.level = builder.level;
        this.role = builder.role;
        this.profile_url = builder.profile_url;
        this.broadcast_count = builder.broadcast_count;
        this.fans_count = builder.fans_count;
        this.following_count = builder.following_count;
        this.friendsCount = builder.friendsCount;
        this.following = builder.following;
        this.tagline = builder.tagline;
        this.gender = builder.gender;
        this.suid = builder.suid;
        this.vip = builder.vip;
        this.host_title = builder.host_title;
        this.looper_title = builder.looper_title;
        this.talent = builder.talent;
        this.elite_start_time = builder.elite_start_time;
    }

    /**
     * Reads exactly the column names that toContentValues writes, including user_id for the id.
     * Fields outside that set, such as friendsCount, suid, vip and the privileges, stay at their
     * defaults.
     */
    public static UserBean parseCursor(Cursor cursor) {
        UserBean userBean = new UserBean();
        userBean.setId(cursor.getInt(cursor.getColumnIndex("user_id")));
        userBean.setName(cursor.getString(cursor.getColumnIndex("name")));
        userBean.setLevel(cursor.getInt(cursor.getColumnIndex("level")));
        userBean.setRole(cursor.getInt(cursor.getColumnIndex("role")));
        userBean.setProfile_url(cursor.getString(cursor.getColumnIndex("profile_url")));
        // Only a stored 1 becomes true; 0 or any other integer becomes false, which mirrors the
        // 1/0 encoding in toContentValues.
        if (cursor.getInt(cursor.getColumnIndex("verified")) == 1) {
            userBean.setVerified(true);
        } else {
            userBean.setVerified(false);
        }

        userBean.setGender(cursor.getInt(cursor.getColumnIndex("gender")));
        userBean.setTagline(cursor.getString(cursor.getColumnIndex("tagline")));
        userBean.setBroadcast_count(cursor.getInt(cursor.getColumnIndex("broadcast_count")));
        userBean.setFans_count(cursor.getInt(cursor.getColumnIndex("fans_count")));
        userBean.setFollowing_count(cursor.getInt(cursor.getColumnIndex("following_count")));

        // Decoded the same way as verified: only a stored 1 becomes true.
        if (cursor.getInt(cursor.getColumnIndex("following")) == 1) {
            userBean.setFollowing(true);
        } else {
            userBean.setFollowing(false);
        }

        return userBean;
    }

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public String getTagline() {
        return tagline;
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

    public int getFans_count() {
        return fans_count;
    }

    public int getFollowing_count() {
        return following_count;
    }

    public void setFriendsCount(int friendsCount) {
        this.friendsCount = friendsCount;
    }

    public int getFriendsCount() {
        return friendsCount;
    }

    public void setFollowing_count(int following_count) {
        this.following_count = following_count;
    }

    public boolean isFollowing() {
        return following;
    }

    public void setFollowing(boolean following) {
        this.following = following;
    }

    public void setPrivileges(ArrayList<Privilege> privileges) {
        this.privileges = privileges;
    }

    public void setGuardian(Guardian guardian) {
        this.guardian = guardian;
    }


    public void setVerified(boolean verified) {
        this.verified = verified;
    }

    public void setHiddenPrivilege(boolean hiddenPrivilege) {
        this.hiddenPrivilege = hiddenPrivilege;
    }

    public boolean isHiddenPrivilege() {
        return hiddenPrivilege;
    }

    public String getProfile_url() {
        return profile_url;
    }

    public void setProfile_url(String profile_url) {
        this.profile_url = profile_url;
    }

    public void setName(String name) {
        // Because the name is cleaned on every assignment, getName returns the already cleaned
        // form. The Cursor, builder and setter paths all go through here.
        this.name = Util.removeBidiText(name);
    }

    public String getName() {
        return name;
    }

    public boolean isVerified() {
        return verified;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    @DatabaseField(columnName = "level")
    private int level;

    public boolean isTribe() {
        return tribe;
    }

    public void setTribe(boolean tribe) {
        this.tribe = tribe;
    }

    public void setThirdPartyInfo(PhoneInfo thirdPartyInfo) {
        this.thirdPartyInfo = thirdPartyInfo;
    }

    public PhoneInfo getThirdPartyInfo() {
        return thirdPartyInfo;
    }

    /**
     * Each setter returns the builder, so calls can be chained in any order. Values never set stay
     * 0, false or null. build() makes a new UserBean on every call, so one builder can produce
     * several beans.
     */
    public static final class Builder {
        private int id;
        private String name;
        private boolean verified;
        private int level;
        private int role;
        private String profile_url;
        private int broadcast_count;
        private int fans_count;
        private int following_count;
        private int friendsCount;
        private boolean following;
        private boolean email_verify;
        private String tagline;
        private int gender;
        private String suid;
        private int vip;
        private long exp;

        private int host_title;
        private int looper_title;
        private String talent;
        private long elite_start_time;

        private Builder() {
        }

        public Builder id(int val) {
            id = val;
            return this;
        }

        public Builder name(String val) {
            name = val;
            return this;
        }

        public Builder verified(boolean val) {
            verified = val;
            return this;
        }

        public Builder level(int val) {
            level = val;
            return this;
        }

        public Builder role(int val) {
            role = val;
            return this;
        }

        public Builder profile_url(String val) {
            profile_url = val;
            return this;
        }

        public Builder broadcast_count(int val) {
            broadcast_count = val;
            return this;
        }

        public Builder fans_count(int val) {
            fans_count = val;
            return this;
        }

        public Builder following_count(int val) {
            following_count = val;
            return this;
        }

        public Builder friendsCount(int val) {
            friendsCount = val;
            return this;
        }

        public Builder following(boolean val) {
            following = val;
            return this;
        }

        public Builder email_verify(boolean val) {
            email_verify = val;
            return this;
        }

        public Builder tagline(String val) {
            tagline = val;
            return this;
        }

        public Builder gender(int val) {
            gender = val;
            return this;
        }

        public Builder suid(String val) {
            suid = val;

            return this;
        }

        public Builder vip(int val) {
            vip = val;

            return this;
        }

        public Builder exp(long val) {
            exp = val;
            return this;
        }

        public Builder hostTitle(int val) {
            host_title = val;

            return this;
        }

        public Builder looperTitle(int val) {
            looper_title = val;

            return this;
        }

        public Builder talent(String val) {
            talent = val;

            return this;
        }

        /**
         * The int argument is widened to long. Values beyond the int range can only be set through
         * the field assignment used in newBuilder(UserBean).
         */
        public Builder elite_start_time(int val) {
            elite_start_time = val;

            return this;
        }

        public UserBean build() {
            return new UserBean(this);
        }
    }

    /**
     * Produces the row that parseCursor reads back, so the column names here and there must stay
     * in step. Booleans are written as 1 or 0, and the name passes through Util.removeBidiText
     * again before it is stored.
     */
    public ContentValues toContentValues() {
        ContentValues cv = new ContentValues();
        cv.put("user_id", id);
        cv.put("name", Util.removeBidiText(name));
        cv.put("level", level);
        cv.put("role", role);
        cv.put("profile_url", profile_url);
        cv.put("verified", verified ? 1 : 0);
        cv.put("gender", gender);
        cv.put("tagline", tagline);
        cv.put("broadcast_count", broadcast_count);
        cv.put("fans_count", fans_count);
        cv.put("following_count", following_count);
        cv.put("following", following ? 1 : 0);
        return cv;
    }

    public boolean isPartner() {
        return role == ROLE_PARTNER;
    }

    public boolean isRoleElite() {
        return role == ROLE_ELITE;
    }

    public boolean isRoleVerify() {
        // Returns true when any non-null entry has the green-verify type, whatever its value. The
        // role field and ROLE_VERIFY are not consulted.
        if (null != privileges) {
            for (Privilege privilege : privileges) {
                if (privilege != null && Privilege.typeOf(privilege) == Privilege.PRIVILEGE_GREEN_VERIFY) {
                    return true;
                }
            }
        }
        return false;
    }

    public boolean avatarPrivilege() {
        // Only the first avatar-type entry decides the answer. For example, with entries (12,0)
        // then (12,3) the loop stops at the first one and returns false.
        if (null != privileges) {
            for (Privilege privilege : privileges) {
                if (privilege != null && Privilege.typeOf(privilege) == Privilege.PRIVILEGE_AVATAR) {
                    return Privilege.valueOf(privilege) > 0;
                }
            }
        }
        return false;
    }

    public boolean borderPrivilege() {
        // As with avatarPrivilege, the first border-type entry decides: its value must be above 0.
        // Null entries are skipped.
        if (null != privileges) {
            for (Privilege privilege : privileges) {
                if (privilege != null && Privilege.typeOf(privilege) == Privilege.PRIVILEGE_BORDER) {
                    return Privilege.valueOf(privilege) > 0;
                }
            }
        }
        return false;
    }

    public int getBorderPrivilegeValue() {
        // Returns the raw value of the first border entry. The result is 0 both when no such entry
        // exists and when its value is 0, so callers cannot tell these apart.
        if (null != privileges) {
            for (Privilege privilege : privileges) {
                if (privilege != null && Privilege.typeOf(privilege) == Privilege.PRIVILEGE_BORDER) {
                    return Privilege.valueOf(privilege);
                }
            }
        }
        return 0;
    }

    public int getAvatarPrivilege() {
        // Returns the value of the first avatar-type entry, or 0 if there is none. Later
        // duplicates of the same type are ignored.
        if (null != privileges) {
            for (Privilege privilege : privileges) {
                if (privilege != null && Privilege.typeOf(privilege) == Privilege.PRIVILEGE_AVATAR) {
                    return Privilege.valueOf(privilege);
                }
            }
        }
        return 0;
    }

    public int getAvatarBackgroundPrivilege() {
        // Returns the value of the first avatar-background entry, or 0 when none is found.
        if (null != privileges) {
            for (Privilege privilege : privileges) {
                if (privilege != null && Privilege.typeOf(privilege) == Privilege.PRIVILEGE_AVATAR_BACKGROUND) {
                    return Privilege.valueOf(privilege);
                }
            }
        }
        return 0;
    }

    public int getLiverBackgroundPrivilege() {
        // Returns the value of the first live-background entry, or 0 when none is found.
        if (null != privileges) {
            for (Privilege privilege : privileges) {
                if (privilege != null && Privilege.typeOf(privilege) == Privilege.PRIVILEGE_LIVE_BACKGROUND) {
                    return Privilege.valueOf(privilege);
                }
            }
        }
        return 0;
    }


    public boolean titlePrivilege() {
        // True only when the first title-type entry has a value above 0.
        if (null != privileges) {
            for (Privilege privilege : privileges) {
                if (privilege != null && Privilege.typeOf(privilege) == Privilege.PRIVILEGE_TITLE) {
                    return Privilege.valueOf(privilege) > 0;
                }
            }
        }
        return false;
    }

    public ArrayList<Privilege> getPrivileges() {
        return privileges;
    }

    public boolean isKolVerify() {
        // Like isRoleVerify, but it matches the blue-verify type; the value of the entry is not
        // checked.
        if (null != privileges) {
            for (Privilege privilege : privileges) {
                if (privilege != null && Privilege.typeOf(privilege) == Privilege.PRIVILEGE_BLUE_VERIFY) {
                    return true;
                }
            }
        }
        return false;
    }

    public BadgesProfile getBadges() {
        return badges;
    }

    public void setBadges(BadgesProfile badges) {
        this.badges = badges;
    }

    public int isKing() {
        return king;
    }


    @Override
    public void parseTLVField(byte tag_id, byte[] data) {
        // Called once per TLV tag and overwrites only the field for that tag. Tags that reach the
        // default branch are ignored. Each decoder must match the encoder used in serialize: UTF-8
        // for strings, toInt for ints and toLong for elite_start_time.
        switch (UserDbTag.parseByte(tag_id)) {
            case TAG_DB_SUID:
                suid = Util.fromUTF8(data);
                break;
            case TAG_DB_VIP:
                vip = Util.toInt(data);
                break;
            case TAG_DB_HOST_TITLE:
                host_title = Util.toInt(data);
                break;
            case TAG_DB_LOOPER_TITLE:
                looper_title = Util.toInt(data);
                break;
            case TAG_DB_FRIENDSCOUNT:
                friendsCount = Util.toInt(data);
                break;
            case TAG_DB_TALENT:
                talent = Util.fromUTF8(data);
                break;
            case TAG_DB_ELITE_START_TIME:
                elite_start_time = Util.toLong(data);
                break;
            default:
                break;
        }
    }

    /**
     * Writes the seven entries as one short TLV group, in the order listed, and parseTLVField
     * reads each one back by its tag.
     */
    @Override
    public byte[] serialize() {
        // Stays null when writing throws IOException, so callers receive null instead of a partial
        // blob.
        byte[] data = null;

        BytesWriter writer = new BytesWriter();

        ArrayList<ITLVEntry> primitives = new ArrayList<>();
        String temp = suid;
        // A null suid is written as an empty string. After a round trip it therefore comes back as
        // "" and not null.
        if (temp == null) {
            temp = "";
        }
        primitives.add(new SimpleTLVEntry(UserDbTag.TAG_DB_SUID.getByteValue(), Util.toBytes(temp)));
        primitives.add(new SimpleTLVEntry(UserDbTag.TAG_DB_VIP.getByteValue(), Util.toBytes(vip)));
        primitives.add(new SimpleTLVEntry(UserDbTag.TAG_DB_HOST_TITLE.getByteValue(), Util.toBytes(host_title)));
        primitives.add(new SimpleTLVEntry(UserDbTag.TAG_DB_LOOPER_TITLE.getByteValue(), Util.toBytes(looper_title)));
        primitives.add(new SimpleTLVEntry(UserDbTag.TAG_DB_FRIENDSCOUNT.getByteValue(), Util.toBytes(friendsCount)));
        primitives.add(new SimpleTLVEntry(UserDbTag.TAG_DB_TALENT.getByteValue(), Util.toBytes(talent)));
        primitives.add(new SimpleTLVEntry(UserDbTag.TAG_DB_ELITE_START_TIME.getByteValue(), Util.toBytes(elite_start_time)));

        try {
            Util.writeTLVShortGroup(writer, primitives);
            // The bytes are taken before finish() is called on the writer.
            data = writer.toByteArray();
            writer.finish();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return data;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    /**
     * Wraps the premium profile that getMemberCount navigates. Every part of that chain may be
     * null.
     */
    public static class Premium implements Serializable {
        private PremiumProfile premiumProfile;
        private int userId;

        public PremiumProfile getPremiumProfile() {
            return premiumProfile;
        }

        public void setPremiumProfile(PremiumProfile premiumProfile) {
            this.premiumProfile = premiumProfile;
        }

        public int getUserId() {
            return userId;
        }

        public void setUserId(int userId) {
            this.userId = userId;
        }


    }

    /**
     * Stores the premium state; myClubs is read by getMemberCount, which uses only its first
     * element.
     */
    public static class PremiumProfile implements Serializable {
        private long expiryTime;
        private int id;
        private boolean isAvail;
        private List<ClubInfo> myClubs;
        private List<ClubInfo> myJoinedClubs;
        private int tier;
        private int userId;

        public long getExpiryTime() {
            return expiryTime;
        }

        public int getId() {
            return id;
        }

        public List<ClubInfo> getMyClubs() {
            return myClubs;
        }

        public List<ClubInfo> getMyJoinedClubs() {
            return myJoinedClubs;
        }

        public int getTier() {
            return tier;
        }

        public int getUserId() {
            return userId;
        }

        public boolean isAvail() {
            return isAvail;
        }

        public void setAvail(boolean avail) {
            isAvail = avail;
        }

        public void setExpiryTime(long expiryTime) {
            this.expiryTime = expiryTime;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setMyClubs(List<ClubInfo> myClubs) {
            this.myClubs = myClubs;
        }

        public void setMyJoinedClubs(List<ClubInfo> myJoinedClubs) {
            this.myJoinedClubs = myJoinedClubs;
        }

        public void setTier(int tier) {
            this.tier = tier;
        }

        public void setUserId(int userId) {
            this.userId = userId;
        }


        @Override
        public String toString() {
            return "PremiumProfile{" +
                    "expiryTime=" + expiryTime +
                    ", id=" + id +
                    ", isAvail=" + isAvail +
                    ", myClubs=" + myClubs +
                    ", myJoinedClubs=" + myJoinedClubs +
                    ", tier=" + tier +
                    ", userId=" + userId +
                    '}';
        }
    }

    public Premium getPremium() {
        return premium;
    }

    public void setPremium(Premium premium) {
        this.premium = premium;
    }


    public boolean isAllowHostChestbox() {
        return allowHostChestbox;
    }

    public void setAllowHostChestbox(boolean allowHostChestbox) {
        this.allowHostChestbox = allowHostChestbox;
    }

    public boolean isShowBeautyFunc() {
        return showBeautyFunc;
    }

    public void setShowBeautyFunc(boolean showBeautyFunc) {
        this.showBeautyFunc = showBeautyFunc;
    }

    public boolean isAllowSVIPGame() {
        return allowSVIPGame;
    }

    public void setAllowSVIPGame(boolean allowSVIPGame) {
        this.allowSVIPGame = allowSVIPGame;
    }

    public boolean isAllowBringGoods() {
        return allowBringGoods;
    }

    public void setAllowBringGoods(boolean allowBringGoods) {
        this.allowBringGoods = allowBringGoods;
    }


    /**
     * Persisted as an ORMLite column and in the TLV blob. It is not part of the ContentValues row,
     * so parseCursor leaves it at 0.
     */
    @DatabaseField(columnName = "elite_start_time")
    private long elite_start_time;

    public long getEliteStartTime() {
        return elite_start_time;
    }

    public void setEliteStartTime(long elite_start_time) {
        this.elite_start_time = elite_start_time;
    }


    public boolean isGuest() {
        return guest;
    }

    public void setGuest(boolean guest) {
        this.guest = guest;
    }

    public boolean hasReplayPrivalige() {
        // Compares level directly: level 9 gives false, while 10 and above give true.
        return level >= 10;
    }

    public boolean hasMedalEffect() {
        // TextUtils.isEmpty treats null as empty, so a null levelEffect and "" both give false.
        return !TextUtils.isEmpty(levelEffect);
    }

    public boolean hasSpecialTitle() {
        // True when either title is positive. Titles of 0 or negative values both count as no
        // title.
        return getHostTitle() > 0 || getLooperTitle() > 0;
    }


    /**
     * Holds a single phone string, built through PhoneInfoBuilder or the package-private
     * constructor. equals and hashCode depend only on phone.
     */
    public static class PhoneInfo implements Serializable {
        String phone;

        public static PhoneInfoBuilder builder() {
            return new PhoneInfoBuilder();
        }

        public String getPhone() {
            return this.phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        @SuppressWarnings("all")
        public static class PhoneInfoBuilder {
            private String phone;

            PhoneInfoBuilder() {
            }

            public UserBean.PhoneInfo build() {
                return new UserBean.PhoneInfo(this.phone);
            }

            public UserBean.PhoneInfo.PhoneInfoBuilder phone(String phone) {
                this.phone = phone;
                return this;
            }

            public String toString() {
                return "UserBean.PhoneInfo.PhoneInfoBuilder(phone=" + this.phone + ")";
            }
        }

        @SuppressWarnings("all")
        PhoneInfo(String phone) {
            this.phone = phone;
        }

        /**
         * Two instances are equal only when each accepts the other through canEqual and their
         * phones are equal, where null equals null. A subclass that overrides canEqual can thereby
         * stay unequal to a plain PhoneInfo in both directions.
         */
        public boolean equals(Object o) {
            if (o == this) return true;
            if (!(o instanceof UserBean.PhoneInfo)) return false;
            final UserBean.PhoneInfo other = (UserBean.PhoneInfo) o;
            if (!other.canEqual((Object) this)) return false;
            final Object this$phone = this.getPhone();
            final Object other$phone = other.getPhone();
            if (this$phone == null ? other$phone != null : !this$phone.equals(other$phone)) return false;
            return true;
        }

        protected boolean canEqual(Object other) {
            return other instanceof UserBean.PhoneInfo;
        }

        public int hashCode() {
            // For a null phone the result is 1 × 59 + 43 = 102. Otherwise it is 59 plus the
            // phone's hashCode, which matches equals in giving equal objects equal hashes.
            final int PRIME = 59;
            int result = 1;
            final Object $phone = this.getPhone();
            result = result * PRIME + ($phone == null ? 43 : $phone.hashCode());
            return result;
        }

        public String toString() {
            return "UserBean.PhoneInfo(phone=" + this.getPhone() + ")";
        }
    }
    /**
     * A type and value pair. The lookup methods in UserBean match on type through typeOf and read
     * the number through valueOf. Instances are stored inside the serialized privileges column,
     * which is why the fixed serialVersionUID matters.
     */
    public static class Privilege implements Serializable{
        public static final int PRIVILEGE_AVATAR = 12;
        public static final int PRIVILEGE_LIVE_BACKGROUND = 16;
        public static final int PRIVILEGE_AVATAR_BACKGROUND = 14;
        public static final int PRIVILEGE_GIFT = 100;
        private static final long serialVersionUID = 4L;
        private int type;
        private int value;

        public Privilege(int type, int value) {
            this.type = type;
            this.value = value;
        }
        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public int getValue() {
            return value;
        }

        public void setValue(int value) {
            this.value = value;
        }

        static int valueOf(Privilege instance){
            return instance.value;
        }

        static int typeOf(Privilege instance){
            return instance.type;
        }

        /**
         * These private type codes are used by the border, title and verify lookups in UserBean,
         * which can reach them because it is the enclosing class.
         */
        private final static int PRIVILEGE_BORDER = 10;
        private final static int PRIVILEGE_TITLE = 11;
        private final static int PRIVILEGE_GREEN_VERIFY = 13;
        private final static int PRIVILEGE_BLUE_VERIFY = 15;
    }


    /**
     * Stored as a serialized blob in the guardian column, so changing serialVersionUID breaks
     * loading of existing rows. As in UserBean, setName cleans the name when it is stored and the
     * two name getters return processed or display forms.
     */
    public static class Guardian implements Serializable{
        private static final long serialVersionUID = 4L;

        public String getProfile_url() {
            return profile_url;
        }

        public String getNameToProcess() {
            return Util.removeBidiText(name);
        }

        public String getNameToDisplay() {
            return Util.cureBidiText(name);// display user name with bidi text
        }

        public void setProfile_url(String profile_url) {
            this.profile_url = profile_url;
        }

        public void setName(String name) {
            this.name = Util.removeBidiText(name);
        }

        public int getIncognito() {
            return incognito;
        }

        public void setIncognito(int incognito) {
            this.incognito = incognito;
        }

        public int getUser_id() {
            return user_id;
        }

        public void setUser_id(int user_id) {
            this.user_id = user_id;
        }

        private String profile_url;
        private String name;
        private int incognito;
        private int user_id;
        private String resource;

        public String getResource() {
            return resource;
        }

        public void setResource(String resource) {
            this.resource = resource;
        }

        /**
         * 开启隐身特权
         */
        public boolean isOpenIcognitoPrivilege() {
            // Only incognito equal to 1 counts as enabled, the same rule the outer class uses.
            return incognito == 1;
        }
    }


    public List<String> getAchievement() {
        // Returns the honorBadges list itself, so it may be null and the caller shares it with
        // this bean.
        return honorBadges;
    }
}
