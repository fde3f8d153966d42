/*
 * Request body carrying a phone number, a code, a platform string and a user id, assembled through
 * its own nested Builder.
 */
package fentario.mchatcore.net.retrofit.entities;

import lombok.Data;

@Data
public class BodyAddPhone {
  private String code;
  private String phone;
  private String platform;
  private int uid;

  /**
   * The constructor is private, so code creates instances only through Builder.build(). It copies
   * each builder field through the Lombok-generated setters, and a uid that was never set stays 0.
   */
  private BodyAddPhone(Builder builder) {
    setCode(builder.code);
    setPhone(builder.phone);
    setPlatform(builder.platform);
    setUid(builder.uid);
  }


  public static final class Builder {
    private String code;
    private String phone;
    private String platform;
    private int uid;

    public Builder() {
    }

    public Builder code(String val) {
      code = val;
      return this;
    }

    public Builder phone(String val) {
      phone = val;
      return this;
    }

    public Builder platform(String val) {
      platform = val;
      return this;
    }

    public Builder uid(int val) {
      uid = val;
      return this;
    }

    public BodyAddPhone build() {
      return new BodyAddPhone(this);
    }
  }
}
