/*
 * Holds a user together with session, room and stream ids, a cover URL and three view counters,
 * and is Serializable. Instances are made through the builder and stay mutable through setters.
 * equals and hashCode read the same eight fields through the getters, so equal instances always
 * hash alike, and canEqual lets a subclass refuse equality with the base type. Because every field
 * is mutable, changing one after the object is placed in a hash-based collection changes its hash
 * code.
 */
package fentario.mchatcore.net.retrofit.entities;

import java.io.Serializable;

public class PKInfo implements Serializable{
  private UserBean user;
  private String session_id;
  private String room_id;
  private String stream_id;
  private String cover_url;
  private int unique_views;
  private int page_views;
  private int watching_users;


  public static PKInfoBuilder builder() {
    return new PKInfoBuilder();
  }

  /**
   * Package-private, so outside this package instances come from builder().
   */
  PKInfo(UserBean user, String session_id, String room_id, String stream_id, String cover_url, int unique_views, int page_views, int watching_users) {
    this.user = user;
    this.session_id = session_id;
    this.room_id = room_id;
    this.stream_id = stream_id;
    this.cover_url = cover_url;
    this.unique_views = unique_views;
    this.page_views = page_views;
    this.watching_users = watching_users;
  }

  /**
   * Fields that are never set stay null or 0 in the built object. build can be called more than
   * once, and each call creates a new PKInfo.
   */
  public static class PKInfoBuilder {
    private UserBean user;
    private String session_id;
    private String room_id;
    private String stream_id;
    private String cover_url;
    private int unique_views;
    private int page_views;
    private int watching_users;

    PKInfoBuilder() {
    }

    public PKInfoBuilder user(UserBean user) {
      this.user = user;
      return this;
    }

    public PKInfoBuilder session_id(String session_id) {
      this.session_id = session_id;
      return this;
    }

    public PKInfoBuilder room_id(String room_id) {
      this.room_id = room_id;
      return this;
    }

    public PKInfoBuilder stream_id(String stream_id) {
      this.stream_id = stream_id;
      return this;
    }

    public PKInfoBuilder cover_url(String cover_url) {
      this.cover_url = cover_url;
      return this;
    }

    public PKInfoBuilder unique_views(int unique_views) {
      this.unique_views = unique_views;
      return this;
    }

    public PKInfoBuilder page_views(int page_views) {
      this.page_views = page_views;
      return this;
    }

    public PKInfoBuilder watching_users(int watching_users) {
      this.watching_users = watching_users;
      return this;
    }

    public PKInfo build() {
      return new PKInfo(user, session_id, room_id, stream_id, cover_url, unique_views, page_views, watching_users);
    }

    public String toString() {
      return "PKInfo.PKInfoBuilder(user=" + this.user + ", session_id=" + this.session_id + ", room_id=" + this.room_id + ", stream_id=" + this.stream_id + ", cover_url=" + this.cover_url + ", unique_views=" + this.unique_views + ", page_views=" + this.page_views + ", watching_users=" + this.watching_users + ")";
    }
  }

    public String getCover_url() {
        return this.cover_url;
    }

    public int getPage_views() {
        return this.page_views;
    }

    public String getRoom_id() {
        return this.room_id;
    }

    public String getSession_id() {
        return this.session_id;
    }

    public String getStream_id() {
        return this.stream_id;
    }

    public int getUnique_views() {
        return this.unique_views;
    }

    public UserBean getUser() {
        return this.user;
    }

    public int getWatching_users() {
        return this.watching_users;
    }

    public void setCover_url(String cover_url) {
        this.cover_url = cover_url;
    }

    public void setPage_views(int page_views) {
        this.page_views = page_views;
    }

    public void setRoom_id(String room_id) {
        this.room_id = room_id;
    }

    public void setSession_id(String session_id) {
        this.session_id = session_id;
    }

    public void setStream_id(String stream_id) {
        this.stream_id = stream_id;
    }

    public void setUnique_views(int unique_views) {
        this.unique_views = unique_views;
    }

    public void setUser(UserBean user) {
        this.user = user;
    }

    public void setWatching_users(int watching_users) {
        this.watching_users = watching_users;
    }

    /**
     * Checks identity first, then type, then asks other.canEqual(this) so equality stays symmetric
     * when a subclass overrides canEqual. The three int counters are compared before the object
     * fields, and each object field matches when both are null or its equals returns true.
     */
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof PKInfo)) return false;
        PKInfo other = (PKInfo) o;
        if (!other.canEqual((Object) this)) return false;
        if (this.getUnique_views() != other.getUnique_views()) return false;
        if (this.getPage_views() != other.getPage_views()) return false;
        if (this.getWatching_users() != other.getWatching_users()) return false;
        Object this$user = this.getUser();
        Object other$user = other.getUser();
        if (this$user == null ? other$user != null : !this$user.equals(other$user))
            return false;
        Object this$session_id = this.getSession_id();
        Object other$session_id = other.getSession_id();
        if (this$session_id == null ? other$session_id != null : !this$session_id.equals(other$session_id))
            return false;
        Object this$room_id = this.getRoom_id();
        Object other$room_id = other.getRoom_id();
        if (this$room_id == null ? other$room_id != null : !this$room_id.equals(other$room_id))
            return false;
        Object this$stream_id = this.getStream_id();
        Object other$stream_id = other.getStream_id();
        if (this$stream_id == null ? other$stream_id != null : !this$stream_id.equals(other$stream_id))
            return false;
        Object this$cover_url = this.getCover_url();
        Object other$cover_url = other.getCover_url();
        if (this$cover_url == null ? other$cover_url != null : !this$cover_url.equals(other$cover_url))
            return false;
        return true;
    }

    /**
     * A subclass that adds state can override this to return false for plain PKInfo objects, which
     * makes equals fail in both directions.
     */
    protected boolean canEqual(Object other) {
        return other instanceof PKInfo;
    }

    /**
     * Starts at 1 and, for each field in order, multiplies by 59 and adds the field's value or
     * hash, with null contributing 43. With all counters 0 the first three steps give 59, 3481 and
     * 205379, and a null user then gives 205379*59+43 = 12117404. Later steps overflow int and
     * wrap silently, and equal objects wrap to the same value.
     */
    public int hashCode() {
        final int PRIME = 59;
        int result = 1;
        result = result * PRIME + this.getUnique_views();
        result = result * PRIME + this.getPage_views();
        result = result * PRIME + this.getWatching_users();
        Object $user = this.getUser();
        result = result * PRIME + ($user == null ? 43 : $user.hashCode());
        Object $session_id = this.getSession_id();
        result = result * PRIME + ($session_id == null ? 43 : $session_id.hashCode());
        Object $room_id = this.getRoom_id();
        result = result * PRIME + ($room_id == null ? 43 : $room_id.hashCode());
        Object $stream_id = this.getStream_id();
        result = result * PRIME + ($stream_id == null ? 43 : $stream_id.hashCode());
        Object $cover_url = this.getCover_url();
        result = result * PRIME + ($cover_url == null ? 43 : $cover_url.hashCode());
        return result;
    }

    /**
     * Prints every field, showing the user through its own toString.
     */
    public String toString() {
        return "PKInfo(user=" + this.getUser() + ", session_id=" + this.getSession_id() + ", room_id=" + this.getRoom_id() + ", stream_id=" + this.getStream_id() + ", cover_url=" + this.getCover_url() + ", unique_views=" + this.getUnique_views() + ", page_views=" + this.getPage_views() + ", watching_users=" + this.getWatching_users() + ")";
    }
}
