/*
 * Holds one live-room record that Gson fills from JSON, with a few keys renamed through
 * @SerializedName, and exposes it through getters, setters and derived checks. Several boolean
 * queries turn integer or string codes into flags: room privacy, house mode, match mode, and video
 * versus audio type. The club lookups read either a locally stored ClubInfo or the first club in
 * the host's premium profile, chosen by clubStateChanged. So whenever setClubStateChanged(true) is
 * called, setLocalClubInfo should also be called, or getClub returns null. The nested Builder
 * collects a subset of fields, and buildLiveBeanFromPKinfo uses it to make a reduced bean from
 * pkInfo.
 */
package fentario.mchatcore.net.retrofit.entities;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import fentario.mchatcore.net.retrofit.entities.subscription.ClubInfo;
import fentario.mchatcore.util.LiveTypeUtil;

/**
 * Java serialization writes the nested UserBean, PKInfo, GameInfosBean and ClubInfo objects along
 * with this bean. Those types must therefore be serializable for writing a LiveBean to succeed.
 */
public class LiveBean implements Serializable {

  /**
   * House-mode codes compared against liveHouseMode; isOfficialHouse treats both 1 and 2 as
   * official.
   */
  public static final int NORMAL_HOUSE = 0;
  public static final int OFFICIAL_HOUSE = 1;
  public static final int OFFICIAL_LIVE_HOUSE = 2;
  private static final int VIDEO_WITH_FACE = 0; // live cover and video both show face
  private static final int VIDEO_WITHOUT_FACE = 1;
  private static final int PK_MATCH_MODE = 1;
  /**
   * isDuoLiveMatchMode compares livePKMode against ONLINE_MATCH_MODE, while the PK check reads the
   * boolean pkMode instead.
   */
  private static final int ONLINE_MATCH_MODE = 2;

  private static final int AUDIO_OPEN = 0;
  private static final int AUDIO_CLOSE = 1;

  private UserBean user;
  private String session_id;
  private String room_id;
  private String title;
  private String tags;
  /**
   * Kept as the raw string: isAudioType compares its text, while isVideoType and getType parse it
   * as an int.
   */
  private String type;
  /**
   * Defaults to 0, which equals VIDEO_WITH_FACE. A bean whose JSON lacks this key therefore
   * reports isVideoWithFace() as true.
   */
  private int video_type;
  private String cover_url;
  /**
   * Gson reads the JSON key "video_capture_url" into this field; fields without the annotation use
   * their own names as keys.
   */
  @SerializedName("video_capture_url")
  private String coverWithFace; // cover with face
  private String coverExclusiveIcon; // cover exclusive icon tag

  private int unique_views;
  private int page_views;
  private int watching_users;
  private long start_time;
  private String location;
  private String distance;
  private int bcmStatus; // 0:false 1:true
  private int bcmRoomLabelType;
  /**
   * Fed by JSON "newPkMode"; both isPkMode and isPKMatchMode return this same value.
   */
  @SerializedName("newPkMode")
  private boolean pkMode;
  @SerializedName("live_pk_mode")
  private int livePKMode;
  private String stream_id;
  private GameInfosBean game_info;
  private boolean guest_chatting;
  private boolean playing_game;
  @SerializedName("score_trending")
  private double trendingScore;
  @SerializedName("score_hot")
  private double hotScore;
  private ArrayList<UserBean> guests;
  @SerializedName("pk_info")
  private PKInfo pkInfo;
  private int redPacketStatus;
  /**
   * Only the value 1 reads as private in isPrivateRoom; 0 and any other code read as not private.
   */
  private int roomType;
  private int themeType;
  private String topicTitle;// 对应的话题名称
  private String background; // 对应房间样式
  private int topicId; //对应的话题id
  private String roomPhoto;
  private String roomName;
  private boolean autoplay;
  /**
   * When true, getClub returns localClubInfo instead of digging through the user's premium
   * profile.
   */
  private boolean clubStateChanged;
  private ClubInfo localClubInfo;
  @SerializedName("live_house_mode")
  private int liveHouseMode;
  @SerializedName("live_house_info")
  private UserBean liveHouseInfo;

  public LiveBean() {
  }

  /**
   * Copies builder values in through the setters; every field the builder does not carry keeps its
   * Java default (null, 0 or false).
   */
  private LiveBean(Builder builder) {
    setUser(builder.user);
    setSession_id(builder.session_id);
    setRoom_id(builder.room_id);
    setTitle(builder.title);
    setTags(builder.tags);
    setType(builder.type);
    setCover_url(builder.cover_url);
    setUnique_views(builder.unique_views);
    setPage_views(builder.page_views);
    setWatching_users(builder.watching_users);
    setStart_time(builder.start_time);
    setLocation(builder.location);
    setGuest_chatting(builder.guest_chatting);
    setPlaying_game(builder.playing_game);
    setStream_id(builder.stream_id);
    setRoomType(builder.roomType);
    setRedPacketStatus(builder.redPacketStatus);
    setThemeType(builder.themeType);
    setTopicTitle(builder.topicTitle);
    setRoomPhoto(builder.roomPhoto);
    setRoomName(builder.roomName);
    setTopicId(builder.topicId);
  }

  /**
   * Exact text match, so "01" or " 1" give false, even though Integer.parseInt("01") yields 1 for
   * isVideoType.
   */
  public boolean isAudioType() {
    return "1".equals(type);
  }

  public void setUser(UserBean user) {
    this.user = user;
  }

  public void setVideo_type(int video_type) {
    this.video_type = video_type;
  }

  public boolean isVideoWithFace() {
    return video_type == VIDEO_WITH_FACE;
  }

  public void setClubStateChanged(boolean clubStateChanged) {
    this.clubStateChanged = clubStateChanged;
  }

  public boolean isClubStateChanged() {
    return clubStateChanged;
  }

  public ClubInfo getLocalClubInfo() {
    return localClubInfo;
  }

  public void setLocalClubInfo(ClubInfo localClubInfo) {
    this.localClubInfo = localClubInfo;
  }

  public UserBean getUser() {
    return user;
  }


  public boolean isAutoplay() {
    return autoplay;
  }

  public PKInfo getPkInfo() {
    return this.pkInfo;
  }

  public void setPkInfo(PKInfo pkInfo) {
    this.pkInfo = pkInfo;
  }

  /**
   * For example, liveHouseMode 2 gives true and 0 gives false; any code other than 1 or 2 also
   * gives false.
   */
  public boolean isOfficialHouse() {
    return liveHouseMode == OFFICIAL_HOUSE || liveHouseMode == OFFICIAL_LIVE_HOUSE;
  }

  public int getLiveHouseMode() {
    return liveHouseMode;
  }

  public void setLiveHouseMode(int liveHouseMode) {
    this.liveHouseMode = liveHouseMode;
  }

  public UserBean getLiveHouseInfo() {
    return liveHouseInfo;
  }

  public void setLiveHouseInfo(UserBean liveHouseInfo) {
    this.liveHouseInfo = liveHouseInfo;
  }

  public String getCoverWithFace() {
    return coverWithFace;
  }

  public void setCoverWithFace(String coverWithFace) {
    this.coverWithFace = coverWithFace;
  }

  public String getCoverExclusiveIcon(){
    return coverExclusiveIcon;
  }

  public void setCoverExclusiveIcon(String coverExclusiveIcon) {
    this.coverExclusiveIcon = coverExclusiveIcon;
  }

  public String getTopicTitle() {
    return topicTitle;
  }

  public void setTopicTitle(String topicTitle) {
    this.topicTitle = topicTitle;
  }

  public int getThemeType() {
    return themeType;
  }

  public boolean isLadiesLive() {
    return themeType == 1;
  }

  public void setThemeType(int themeType) {
    this.themeType = themeType;
  }

  public int getTopicId() {
    return topicId;
  }

  public void setTopicId(int topicId) {
    this.topicId = topicId;
  }

  public String getBackground() {
    return background;
  }

  public void setBackground(String background) {
    this.background = background;
  }

  public boolean isPrivateRoom() {
    return roomType == 1;
  }

  /**
   * Collapses the flag to 1 or 0, so after setPrivateRoom(true), getRoomType() returns 1 whatever
   * code was set before.
   */
  public void setPrivateRoom(boolean isPrivate) {
    this.roomType = isPrivate ? 1 : 0;
  }

  public int getRoomType() {
    return roomType;
  }

  public void setRoomType(int roomType) {
    this.roomType = roomType;
  }

  public String getRoomPhoto() {
    return roomPhoto;
  }

  public void setRoomPhoto(String roomPhoto) {
    this.roomPhoto = roomPhoto;
  }

  public String getRoomName() {
    return roomName;
  }

  public void setRoomName(String roomName) {
    this.roomName = roomName;
  }

  public String getSession_id() {
    return session_id;
  }

  public void setSession_id(String session_id) {
    this.session_id = session_id;
  }

  public String getRoom_id() {
    return room_id;
  }

  public void setRoom_id(String room_id) {
    this.room_id = room_id;
  }

  public String getCover_url() {
    return cover_url;
  }

  public void setCover_url(String cover_url) {
    this.cover_url = cover_url;
  }

  public String getTitle() {
    return title;
  }

  public void setTitle(String title) {
    this.title = title;
  }

  /**
   * Derived from isVideoType rather than returning the stored string. Any type that does not
   * parse, such as null or "abc", maps to 1.
   */
  public int getType() {
    return isVideoType() ? 0 : 1;
  }

  public void setType(String type) {
    this.type = type;
  }

  public int getUnique_views() {
    return unique_views;
  }

  public void setUnique_views(int unique_views) {
    this.unique_views = unique_views;
  }

  public int getPage_views() {
    return page_views;
  }

  public void setPage_views(int page_views) {
    this.page_views = page_views;
  }

  public int getWatching_users() {
    return watching_users;
  }

  public void setWatching_users(int watching_users) {
    this.watching_users = watching_users;
  }

  public int getVideo_type() {
    return video_type;
  }

  public String getDistance() {
    return distance;
  }

  public double getTrendingScore() {
    return trendingScore;
  }

  public void setTrendingScore(double trendingScore) {
    this.trendingScore = trendingScore;
  }

  public double getHotScore() {
    return hotScore;
  }

  public void setHotScore(double hotScore) {
    this.hotScore = hotScore;
  }

  public void setDistance(String distance) {
    this.distance = distance;
  }

  /**
   * Only bcmStatus 1 counts; 0 or any other value returns false.
   */
  public boolean isHostBcm() {
    return bcmStatus == 1;
  }

  // 0 false  1:true
  public int getBcmStatus() {
    return bcmStatus;
  }

  public void setBcmStatus(int bcmStatus) {
    this.bcmStatus = bcmStatus;
  }

  public int getBcmRoomLabelType() {
    return bcmRoomLabelType;
  }

  public void setBcmRoomLabelType(int bcmRoomLabelType) {
    this.bcmRoomLabelType = bcmRoomLabelType;
  }

  public int getRedPacketStatus() {
    return redPacketStatus;
  }

  public void setRedPacketStatus(int redPacketStatus) {
    this.redPacketStatus = redPacketStatus;
  }

  /**
   * Parses type and asks LiveTypeUtil whether that code is a video type. A null or non-numeric
   * type throws NumberFormatException, which is caught and turned into false.
   */
  public boolean isVideoType() {
    try {
      return LiveTypeUtil.isVideoLiveType(Integer.parseInt(type));
    } catch (Exception e) {
      return false;
    }

  }

  public long getStart_time() {
    return start_time;
  }

  public void setStart_time(long start_time) {
    this.start_time = start_time;
  }

  public String getTags() {
    return tags;
  }

  public void setTags(String tags) {
    this.tags = tags;
  }

  public String getLocation() {
    return location;
  }

  public void setLocation(String location) {
    this.location = location;
  }

  public String getStreamId() {
    return stream_id;
  }

  public void setStream_id(String stream_id) {
    this.stream_id = stream_id;
  }

  public GameInfosBean getGameInfo() {
    return game_info;
  }

  public void setGameInfo(GameInfosBean game_info) {
    this.game_info = game_info;
  }

  public boolean isGuest_chatting() {
    return guest_chatting;
  }

  public void setGuest_chatting(boolean guest_chatting) {
    this.guest_chatting = guest_chatting;
  }

  public boolean isPlaying_game() {
    return playing_game;
  }

  public void setPlaying_game(boolean playing_game) {
    this.playing_game = playing_game;
  }

  public ArrayList<UserBean> getGuests() {
    return guests;
  }

  public boolean isPkMode() {
    return pkMode;
  }

  public boolean isPkModeForOldVersion() {
    return false;
  }

  public void setPkMode(boolean pkMode) {
    this.pkMode = pkMode;
  }

  /**
   * If clubStateChanged is set, the local value is returned even when it is null. Otherwise the
   * first club in the host's premium profile is used.
   */
  public ClubInfo getClub() {
    if (clubStateChanged) {
      return localClubInfo;
    }
    try {
      // A null anywhere in this chain throws NullPointerException, and an empty club list throws
      // IndexOutOfBoundsException. Both are caught and turned into null.
      return getUser().getPremium().getPremiumProfile().getMyClubs().get(0);
    } catch (Exception e) {
      return null;
    }
  }

  /**
   * Returns -1 when getClub yields null, because calling getId on null throws and is caught here.
   */
  public int getClubId() {
    try {
      return getClub().getId();
    } catch (Exception e) {
      return -1;
    }
  }

  public boolean isPKMatchMode() {
    return pkMode;
  }

  public boolean isDuoLiveMatchMode() {
    return livePKMode == ONLINE_MATCH_MODE;
  }

  /**
   * Returns null only when user is unset. Otherwise it returns a new list holding zero or one
   * club, the result of getClub when that is non-null.
   */
  public List<ClubInfo> getLiveClubs() {
    if (user == null) {
      return null;
    }
    List<ClubInfo> clubs = new ArrayList<>();
    ClubInfo myClubs = getClub();
    if (myClubs != null) {
      clubs.add(myClubs);
    }
    return clubs;
  }

  /**
   * Precondition: user must be non-null, since its id is read without a check.
   */
  public int getHostId() {
    return user.getId();
  }

  /**
   * Returns null without pkInfo. Otherwise it builds a bean carrying just user, cover, session,
   * stream and room ids from pkInfo; title, counts, type and flags stay at their defaults.
   */
  public LiveBean buildLiveBeanFromPKinfo() {
    if (pkInfo == null) {
      return null;
    }
    return new Builder()
            .user(pkInfo.getUser())
            .cover_url(pkInfo.getCover_url())
            .session_id(pkInfo.getSession_id())
            .stream_id(pkInfo.getStream_id())
            .room_id(pkInfo.getRoom_id())
            .build();
  }

  /**
   * Mutable, chainable setter set. Each build() call creates a new LiveBean from the current
   * values, so one builder can produce several beans.
   */
  public static final class Builder {
    private String session_id;
    private String room_id;
    private String cover_url;
    private String title;
    private String type;
    private int page_views;
    private boolean guest_chatting;
    private int watching_users;
    private long start_time;
    private String location;
    private String stream_id;
    private String tags;
    private UserBean user;
    private int unique_views;
    private boolean playing_game;
    private int redPacketStatus;
    private int roomType;
    private String topicTitle;
    private String roomName;
    private int topicId;
    private int themeType;
    private String roomPhoto;
    private int live_house_mode;
    private boolean pk_mode;
    private PKInfo pk_info;

    public Builder() {
    }

    public Builder session_id(String val) {
      session_id = val;
      return this;
    }

    public Builder room_id(String val) {
      room_id = val;
      return this;
    }

    public Builder cover_url(String val) {
      cover_url = val;
      return this;
    }

    public Builder title(String val) {
      title = val;
      return this;
    }

    public Builder type(String val) {
      type = val;
      return this;
    }

    public Builder page_views(int val) {
      page_views = val;
      return this;
    }

    public Builder guest_chatting(boolean val) {
      guest_chatting = val;
      return this;
    }

    public Builder watching_users(int val) {
      watching_users = val;
      return this;
    }

    public Builder start_time(long val) {
      start_time = val;
      return this;
    }

    public Builder location(String val) {
      location = val;
      return this;
    }

    public Builder stream_id(String val) {
      stream_id = val;
      return this;
    }

    public Builder tags(String val) {
      tags = val;
      return this;
    }

    public Builder user(UserBean val) {
      user = val;
      return this;
    }

    public Builder unique_views(int val) {
      unique_views = val;
      return this;
    }

    public Builder playing_game(boolean val) {
      playing_game = val;
      return this;
    }

    public Builder redPacketStatus(int redPacketStatus) {
      this.redPacketStatus = redPacketStatus;
      return this;
    }

    public Builder roomType(int roomType) {
      this.roomType = roomType;
      return this;
    }

    public Builder topicTitle(String topicTitle) {
      this.topicTitle = topicTitle;
      return this;
    }

    public Builder roomName(String roomName) {
      this.roomName = roomName;
      return this;
    }

    public Builder topicId(int topicId) {
      this.topicId = topicId;
      return this;
    }

    public Builder themeType(int themeType) {
      this.themeType = themeType;
      return this;
    }

    public Builder roomPhoto(String roomPhoto) {
      this.roomPhoto = roomPhoto;
      return this;
    }

    public Builder live_house_mode(int live_house_mode) {
      this.live_house_mode = live_house_mode;
      return this;
    }

    public Builder pkMode(boolean pkMode) {
      this.pk_mode = pkMode;
      return this;
    }

    public Builder pk_info(PKInfo pk_info) {
      return this;
    }

    public LiveBean build() {
      return new LiveBean(this);
    }
  }
}
