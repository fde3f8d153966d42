/*
 * Holds the signed-in owner's profile: a nested user plus balances, contact details, birthday,
 * experience, cash account and privilege data. Instances come from Gson, where two fields carry
 * explicit JSON names, from the builder, or from a database row. For storage, toContentValues
 * takes the user's own columns and adds a "blob" column filled by serialize, which writes the
 * owner fields as a short-TLV group followed by the user's bytes. parseCursor reverses this: it
 * builds a profile from the user columns, then feeds the blob through parseTLVField. That method
 * keeps owner tags and hands every other tag except the unknown one to the user, so the user must
 * be set before parsing.
 */
package fentario.mchatcore.net.retrofit.entities;

import android.content.ContentValues;
import android.database.Cursor;

import com.google.gson.annotations.SerializedName;

import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import fentario.mchatcore.Configs;
import fentario.mchatcore.database.onymous.DBTableUserInfo;
import fentario.mchatcore.util.Util;
import fentario.mchatcore.util.tlv.BytesReader;
import fentario.mchatcore.util.tlv.BytesWriter;
import fentario.mchatcore.util.tlv.ITLVEntry;
import fentario.mchatcore.util.tlv.SimpleTLVEntry;

public class OwnerProfileBeen implements IBlobAreaItem, Serializable {
  private UserBean user;
  private int coins;
  private int diamonds;
  private String income;
  private String phone;
  private String email;

  /**
   * Gson maps the JSON key email_verify here; this flag is not part of the serialized blob.
   */
  @SerializedName("email_verify")
  private boolean emailVerified;


  /**
   * The boolean setter stores 0 or 1, and isSendEmailFlag treats only 1 as set, though the builder
   * accepts any int.
   */
  private int sendEmailFlag;
  private long birthday;
  private long exp;
  /**
   * Gson reads this from the JSON key cash_account.
   */
  @SerializedName("cash_account")
  private CashAccountDetailBean cashAccountDetail;
  private PrivilegeBean privilege;
  private long qrBubbleTime;


  /**
   * The all-arguments constructor is package-private, so code outside this package builds
   * instances through this builder.
   */
  public static OwnerProfileBeenBuilder builder() {
    return new OwnerProfileBeenBuilder();
  }

  /**
   * Copies every field of been into a new builder, and been must be non-null. The user goes
   * through UserBean.newBuilder(...).build() instead of being reused directly, while the
   * cashAccountDetail and privilege references are shared with been.
   */
  public static OwnerProfileBeenBuilder newBuilder(OwnerProfileBeen been) {
    UserBean bean = UserBean.newBuilder(been.user).build();
    return builder()
        .user(bean).coins(been.coins).diamonds(been.diamonds).income(been.income).phone(been.phone)
        .email(been.email).emailVerified(been.emailVerified).sendEmailFlag(been.sendEmailFlag)
        .birthday(been.birthday).exp(been.exp).cashAccountDetail(been.cashAccountDetail)
        .privilege(been.privilege).qrBubbleTime(been.qrBubbleTime);
  }

  OwnerProfileBeen(UserBean user, int coins, int diamonds, String income, String phone, String email, boolean emailVerified, int sendEmailFlag, long birthday, long exp, CashAccountDetailBean cashAccountDetail, PrivilegeBean privilege, long qrBubbleTime) {
    this.user = user;
    this.coins = coins;
    this.diamonds = diamonds;
    this.income = income;
    this.phone = phone;
    this.email = email;
    this.emailVerified = emailVerified;
    this.sendEmailFlag = sendEmailFlag;
    this.birthday = birthday;
    this.exp = exp;
    this.cashAccountDetail = cashAccountDetail;
    this.privilege = privilege;
    this.qrBubbleTime = qrBubbleTime;
  }

  /**
   * Collects field values with chained setters. Fields that are never set keep Java defaults
   * (null, 0, false), and each build call creates a new profile from the current values.
   */
  public static class OwnerProfileBeenBuilder {
    private UserBean user;
    private int coins;
    private int diamonds;
    private String income;
    private String phone;
    private String email;
    private boolean emailVerified;
    private int sendEmailFlag;
    private long birthday;
    private long exp;
    private CashAccountDetailBean cashAccountDetail;
    private PrivilegeBean privilege;
    private long qrBubbleTime;

    OwnerProfileBeenBuilder() {
    }

    public OwnerProfileBeenBuilder user(UserBean user) {
      this.user = user;
      return this;
    }

    public OwnerProfileBeenBuilder coins(int coins) {
      this.coins = coins;
      return this;
    }

    public OwnerProfileBeenBuilder diamonds(int diamonds) {
      this.diamonds = diamonds;
      return this;
    }

    public OwnerProfileBeenBuilder income(String income) {
      this.income = income;
      return this;
    }

    public OwnerProfileBeenBuilder phone(String phone) {
      this.phone = phone;
      return this;
    }

    public OwnerProfileBeenBuilder email(String email) {
      this.email = email;
      return this;
    }

    public OwnerProfileBeenBuilder emailVerified(boolean emailVerified) {
      this.emailVerified = emailVerified;
      return this;
    }

    public OwnerProfileBeenBuilder sendEmailFlag(int sendEmailFlag) {
      this.sendEmailFlag = sendEmailFlag;
      return this;
    }

    public OwnerProfileBeenBuilder birthday(long birthday) {
      this.birthday = birthday;
      return this;
    }

    public OwnerProfileBeenBuilder exp(long exp) {
      this.exp = exp;
      return this;
    }

    public OwnerProfileBeenBuilder cashAccountDetail(CashAccountDetailBean cashAccountDetail) {
      this.cashAccountDetail = cashAccountDetail;
      return this;
    }

    public OwnerProfileBeenBuilder privilege(PrivilegeBean privilege) {
      this.privilege = privilege;
      return this;
    }

    public OwnerProfileBeenBuilder qrBubbleTime(long qrBubbleTime) {
      this.qrBubbleTime = qrBubbleTime;
      return this;
    }

    public OwnerProfileBeen build() {
      return new OwnerProfileBeen(user, coins, diamonds, income, phone, email, emailVerified, sendEmailFlag, birthday, exp, cashAccountDetail, privilege, qrBubbleTime);
    }

    public String toString() {
      return "OwnerProfileBeen.OwnerProfileBeenBuilder(user=" + this.user + ", coins=" + this.coins + ", diamonds=" + this.diamonds + ", income=" + this.income + ", phone=" + this.phone + ", email=" + this.email + ", emailVerified=" + this.emailVerified + ", sendEmailFlag=" + this.sendEmailFlag + ", birthday=" + this.birthday + ", exp=" + this.exp + ", cashAccountDetail=" + this.cashAccountDetail + ", privilege=" + this.privilege + ", qrBubbleTime=" + this.qrBubbleTime + ")";
    }
  }

  public List<String> getAchievement() {
    return getUser().getAchievement();
  }

  /**
   * Returns the user's profile_url, or an empty string when no user is attached.
   */
  public String getAvatar() {
    if (getUser() != null) {
      return getUser().getProfile_url();
    }
    return "";
  }

  public long getBirthday() {
    return birthday;
  }


  /**
   * Ignores this instance's fields and loads the profile stored in the user-info table for the id
   * returned by Configs.GetUserId().
   */
  public OwnerProfileBeen getCachedOwnerProfile() {
    return DBTableUserInfo.getIns().getOwnerProfileBeen(Configs.GetUserId());
  }
  public CashAccountDetailBean getCashAccountDetail() {
    return cashAccountDetail;
  }

  public int getCoins() {
    return coins;
  }

  public int getDiamonds() {
    return diamonds;
  }

  public String getEmail() {
    return email;
  }

  public long getExp() {
    return exp;
  }

  public String getIncome() {
    return income;
  }


  /**
   * Falls back to level 1 when no user is attached.
   */
  public int getLevel() {
    if (getUser() != null) {
      return getUser().getLevel();
    }
    return 1;
  }

  /**
   * Without a user, falls back to the current user id from Configs as a decimal string, so id 42
   * gives "42".
   */
  public String getNameToDisplay() {
    if (getUser() != null) {
      return getUser().getNameToDisplay();
    }
    return "" + Configs.GetUserId();
  }

  /**
   * Uses the same fallback as getNameToDisplay, but returns the user's processing name when a user
   * exists.
   */
  public String getNameToProcess() {
    if (getUser() != null) {
      return getUser().getNameToProcess();
    }
    return "" + Configs.GetUserId();
  }

  public String getPhone() {
    return phone;
  }

  public PrivilegeBean getPrivilege() {
    return privilege;
  }

  public long getQrBubbleTime() {
    return qrBubbleTime;
  }

  public int getSendEmailFlag() {
    return sendEmailFlag;
  }

  public UserBean getUser() {
    return user;
  }

  public boolean isEmailVerified() {
    return emailVerified;
  }

  /**
   * Strips bidirectional text from name via Util.removeBidiText and compares the result with the
   * user's processing name. Any exception, including the NullPointerException thrown when no user
   * is attached, is swallowed and gives false.
   */
  public boolean isIdenticalName(String name) {
    try {
      return Util.removeBidiText(name).equals(getUser().getNameToProcess());
    } catch (Exception ignored) {
    }
    return false;
  }

  /**
   * True only when the stored int equals 1, so a value of 2 set through the builder reads as
   * false.
   */
  public boolean isSendEmailFlag() {
    return sendEmailFlag==1;
  }



  /**
   * Called once per TLV entry while a blob is parsed. The tag byte is mapped to a UserDbTag, owner
   * fields are decoded here, and every other tag is forwarded to the user, which must already be
   * non-null.
   */
  @Override
  public void parseTLVField(byte tag, byte[] fieldBytes) {

    UserDbTag userDbTag = UserDbTag.parseByte(tag);

    switch (userDbTag) {
      case TAG_DB_DIAMONDS:
        // Numeric fields are decoded with Util.toInt or Util.toLong and text fields as UTF-8,
        // matching how serialize encodes each tag.
        setDiamonds(Util.toInt(fieldBytes));
        break;
      case TAG_DB_COIN:
        setCoins(Util.toInt(fieldBytes));
        break;

      case TAG_DB_EMAIL:
        setEmail(Util.fromUTF8(fieldBytes));
        break;
      case TAG_DB_CASH_OUT_ACCUNT:

        // The nested cash-account bytes are themselves a short-TLV stream, parsed into a fresh
        // bean. If parsing throws, the error is printed and the partly filled bean is still
        // stored, so this field is non-null after this tag.
        CashAccountDetailBean cashAccountDetailBean = new CashAccountDetailBean();
        BytesReader reader = null;
        try {
          reader = new BytesReader(fieldBytes);
          Util.parseTLVShort(reader, cashAccountDetailBean);

        } catch (Exception e) {
          e.printStackTrace();
        } finally {
          // Releases the reader whether or not parsing succeeded.
          if (reader != null) reader.finish();
        }

        setCashAccountDetail(cashAccountDetailBean);
        break;
      case TAG_DB_PRIVILEGE:
        PrivilegeBean privilege = new PrivilegeBean();
        // Reuses the reader variable declared in the earlier case, because a switch block is one
        // scope. It must be reassigned here since that declaration's initializer does not run on
        // this path.
        reader = null;
        try {
          reader = new BytesReader(fieldBytes);
          Util.parseTLVShort(reader, privilege);

        } catch (Exception e) {
          e.printStackTrace();
        } finally {
          if (reader != null) reader.finish();
        }
        // As with the cash account, a privilege bean is always stored, even when its bytes are
        // empty or fail to parse.
        setPrivilege(privilege);
        break;
      case TAG_DB_BIRTHDAY:
        setBirthday(Util.toLong(fieldBytes));
        break;
      case TAG_DB_INCOME:
        setIncome(Util.fromUTF8(fieldBytes));
        break;
      case TAG_DB_PHONE:
        setPhone(Util.fromUTF8(fieldBytes));
        break;
      case TAG_DB_EXP:
        setExp(Util.toLong(fieldBytes));
        break;
      // Entries whose tag maps to TAG_UN_KNOW are skipped instead of being passed to the user.
      case TAG_UN_KNOW:
        break;
      default:
        // Any tag not handled above belongs to the user record and is parsed by it.
        user.parseTLVField(tag, fieldBytes);
        break;
    }
  }

  /**
   * Writes nine owner fields as one short-TLV group, then appends the user's own serialized bytes
   * to the same writer. emailVerified, sendEmailFlag and qrBubbleTime are not written, so after a
   * round trip through parseCursor they read back as false, 0 and 0.
   */
  @Override
  public byte[] serialize() {

    BytesWriter writer = new BytesWriter();

    ArrayList<ITLVEntry> tlvList = new ArrayList<>();

    tlvList.add(new SimpleTLVEntry(UserDbTag.TAG_DB_COIN.getByteValue(),
        Util.toBytes(coins)));

    tlvList.add(new SimpleTLVEntry(UserDbTag.TAG_DB_DIAMONDS.getByteValue(),
        Util.toBytes(diamonds)));

    // Null strings are written as empty strings, so each of these tags is always present.
    tlvList.add(new SimpleTLVEntry(UserDbTag.TAG_DB_EMAIL.getByteValue(),
        Util.toBytes(email != null ? email : "")));

    // A null nested bean is written as zero bytes, which parseTLVField turns back into an empty,
    // non-null bean.
    tlvList.add(new SimpleTLVEntry(UserDbTag.TAG_DB_CASH_OUT_ACCUNT.getByteValue(),
        cashAccountDetail != null ? cashAccountDetail.serialize() : new byte[0]));

    tlvList.add(new SimpleTLVEntry(UserDbTag.TAG_DB_BIRTHDAY.getByteValue(),
        Util.toBytes(birthday)));

    tlvList.add(new SimpleTLVEntry(UserDbTag.TAG_DB_INCOME.getByteValue(),
        Util.toBytes(income != null ? income : "")));

    tlvList.add(new SimpleTLVEntry(UserDbTag.TAG_DB_PRIVILEGE.getByteValue(),
        privilege != null ? privilege.serialize() : new byte[0]));

    tlvList.add(new SimpleTLVEntry(UserDbTag.TAG_DB_PHONE.getByteValue(),
        Util.toBytes(phone != null ? phone : "")));

    tlvList.add(new SimpleTLVEntry(UserDbTag.TAG_DB_EXP.getByteValue(),
        Util.toBytes(exp)));


    try {
      // Owner entries go first, and the user's bytes are written after them in the same buffer.
      Util.writeTLVShortGroup(writer, tlvList);
      writer.write(user.serialize());
    } catch (IOException e) {
      e.printStackTrace();
      // An IOException makes the whole result null, and toContentValues then puts that null as the
      // blob value.
      return null;
    }

    byte[] blob = writer.toByteArray();
    writer.finish();

    return blob;
  }

  public void setBirthday(long birthday) {
    this.birthday = birthday;
  }

  public void setCashAccountDetail(CashAccountDetailBean cashAccountDetail) {
    this.cashAccountDetail = cashAccountDetail;
  }

  public void setCoins(int coins) {
    this.coins = coins;
  }

  public void setDiamonds(int diamonds) {
    this.diamonds = diamonds;
  }

  public void setEmail(String email) {
    this.email = email;
  }

  public void setEmailVerified(boolean emailVerified) {
    this.emailVerified = emailVerified;
  }

  public void setExp(long exp) {
    this.exp = exp;
  }

  public void setIncome(String income) {
    this.income = income;
  }

  public void setPhone(String phone) {
    this.phone = phone;
  }

  public void setPrivilege(PrivilegeBean privilege) {
    this.privilege = privilege;
  }

  public void setQrBubbleTime(long qrBubbleTime) {
    this.qrBubbleTime = qrBubbleTime;
  }

  /**
   * Stores the boolean as 1 or 0 so it matches the int form kept by the builder and read by
   * isSendEmailFlag.
   */
  public void setSendEmailFlag(boolean sendEmailFlag) {
    this.sendEmailFlag = sendEmailFlag?1:0;
  }

  public void setUser(UserBean user) {
    this.user = user;
  }

  /**
   * Returns null when no user is attached. Otherwise it returns the user's column values plus a
   * blob column holding serialize().
   */
  public ContentValues toContentValues() {

    if (user==null){
      return null;
    }

    ContentValues values = user.toContentValues();
    values.put("blob", serialize());
    return values;
  }

  /**
   * Rebuilds a profile from a row written by toContentValues: the user columns are read first,
   * then the blob's TLV entries are applied through parseTLVField. Exceptions are printed and
   * swallowed, so the result may be partly filled, or null if reading the user columns threw
   * before the profile was built.
   */
  public static OwnerProfileBeen parseCursor(Cursor cursor) {
    OwnerProfileBeen been = null;
    BytesReader reader = null;

    try {

      // The user must be set before the blob is parsed, because parseTLVField forwards non-owner
      // tags to it.
      been = OwnerProfileBeen.builder().user(UserBean.parseCursor(cursor)).build();
      reader = new BytesReader(cursor.getBlob(cursor.getColumnIndex("blob")));
      Util.parseTLVShort(reader, been);

    } catch (Exception e) {
      e.printStackTrace();
    } finally {
      if (reader != null) reader.finish();
    }
    return been;
  }
}
