/*
 * Club record that is both an ORMLite table row and a Serializable object. Annotated fields become
 * columns of the ClubInfo table, while ownerAvatar, description and ranking carry no annotation
 * and exist only on the object. Ownership is judged against Configs.GetUserId(): setOwnerId stores
 * a true own flag when the ids match, and isOwn recomputes the answer from ownerId on each call.
 */
package fentario.mchatcore.net.retrofit.entities.subscription;

import android.text.TextUtils;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

import fentario.mchatcore.Configs;

@DatabaseTable(tableName = "ClubInfo")
public class  ClubInfo implements Serializable {
    /**
     * Fixed serial version; changing it makes previously serialized instances fail to deserialize.
     */
    private static final long serialVersionUID = 1L;
    /**
     * Local row key generated by ORMLite and stored in column id; the club's own id is the
     * separate id field, stored in column clubId.
     */
    @DatabaseField(generatedId = true, columnName = "id")
    private int keyid;

    @DatabaseField(columnName = "clubId")
    private int id;
    @DatabaseField(columnName = "own")
    private boolean own;
    @DatabaseField(columnName = "name")
    private String name;
    @DatabaseField(columnName = "ownerId")
    private int ownerId;
    @DatabaseField(columnName = "ownerName")
    private String ownerName;
    private String ownerAvatar;
    /**
     * Stored under the column name astDate, so renaming that column would stop it matching
     * existing tables.
     */
    @DatabaseField(columnName = "astDate")
    private long lastDate;
    @DatabaseField(columnName = "avatar")
    private String avatar;
    private String description;
    @DatabaseField(columnName = "category")
    private String category;
    @DatabaseField(columnName = "memberCount")
    private int memberCount;
    @DatabaseField(columnName = "createTime")
    private long createTime;
    /**
     * Defaults to true for newly created objects.
     */
    @DatabaseField(columnName = "avail")
    private boolean avail = true;


    private int ranking;

    public int getKeyid() {
        return keyid;
    }

    public void setKeyid(int keyid) {
        this.keyid = keyid;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getOwnerId() {
        return ownerId;
    }

    public void setOwnerId(int ownerId) {
        this.ownerId = ownerId;
        // Only sets own to true; an owner id that does not match leaves the previous own value
        // unchanged.
        if (ownerId == Configs.GetUserId()) {
            setOwn(true);
        }
    }

    public boolean isOwn() {
        // Ignores the stored own flag and compares ownerId with the current user id on every call.
        return ownerId == Configs.GetUserId();
    }

    public String getOwnerName() {
        return ownerName;
    }

    public void setOwnerName(String ownerName) {
        this.ownerName = ownerName;
    }

    public long getLastDate() {
        return lastDate;
    }

    public void setLastDate(long lastDate) {
        this.lastDate = lastDate;
    }

    public String getAvatar() {
        // Falls back to ownerAvatar when avatar is null or empty, so a club without its own
        // picture returns the owner's.
        if(TextUtils.isEmpty(avatar))
            return ownerAvatar;
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public int getMemberCount() {
        return memberCount;
    }

    public void setMemberCount(int memberCount) {
        this.memberCount = memberCount;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public String getOwnerAvatar() {
        return ownerAvatar;
    }

    public void setOwnerAvatar(String ownerAvatar) {
        this.ownerAvatar = ownerAvatar;
    }

    public boolean isAvail() {
        return avail;
    }

    public void setAvail(boolean avail) {
        this.avail = avail;
    }

    public void setOwn(boolean own) {
        this.own = own;
    }

    public int getRanking() {
        return ranking;
    }

    public void setRanking(int ranking) {
        this.ranking = ranking;
    }
}
