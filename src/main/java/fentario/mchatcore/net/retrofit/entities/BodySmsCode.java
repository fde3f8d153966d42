/*
 * Holds a Gson request body with an area code, a phone, a user agent, a resend flag and a
 * NECaptchaValidate value. Instances come only from the nested Builder: build() passes the builder
 * to the private constructor, which copies four values through the setters. That constructor
 * always sets NECaptchaValidate to an empty string, so callers fill it in afterwards with its
 * setter. equals, hashCode and toString all cover the same five fields, so two bodies are equal
 * only when every field matches.
 */
package fentario.mchatcore.net.retrofit.entities;

import com.google.gson.annotations.SerializedName;

public class BodySmsCode {

    @SerializedName("area_code")
    private String areaCode;
    private String phone;
    @SerializedName("user_agent")
    private String userAgent;
    @SerializedName("is_resend")
    private boolean resend;
    
    /**
     * After build() this holds "" rather than null, so it is still written out, since Gson drops
     * null fields by default.
     */
    @SerializedName("NECaptchaValidate")
    private String NECaptchaValidate;

    /**
     * Only Builder.build() can reach this private constructor, so each built body starts from the
     * builder's current values.
     */
    private BodySmsCode(Builder builder) {
        setAreaCode(builder.areaCode);
        setPhone(builder.phone);
        setUserAgent(builder.userAgent);
        setResend(builder.resend);
        // Builder has no field for this value, so every built body starts with the same empty
        // string until setNECaptchaValidate is called.
        setNECaptchaValidate("");
    }

    public String getAreaCode() {
        return areaCode;
    }

    public void setAreaCode(String areaCode) {
        this.areaCode = areaCode;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getUserAgent() {
        return userAgent;
    }

    public void setUserAgent(String userAgent) {
        this.userAgent = userAgent;
    }

    public boolean isResend() {
        return resend;
    }

    public void setResend(boolean resend) {
        this.resend = resend;
    }

    public String getNECaptchaValidate() {
        return NECaptchaValidate;
    }

    public void setNECaptchaValidate(String NECaptchaValidate) {
        this.NECaptchaValidate = NECaptchaValidate;
    }

    public static final class Builder {
        private String areaCode;
        private String phone;
        private String userAgent;
        private boolean resend;

        public Builder() {
        }

        public Builder areaCode(String val) {
            areaCode = val;
            return Builder.this;
        }

        public Builder phone(String val) {
            phone = val;
            return Builder.this;
        }

        public Builder userAgent(String val) {
            userAgent = val;
            return Builder.this;
        }

        public Builder resend(boolean val) {
            resend = val;
            return Builder.this;
        }

        public BodySmsCode build() {
            return new BodySmsCode(this);
        }
    }

    @Override
    public String toString() {
        return "BodySmsCode(areaCode=" + this.getAreaCode() + ", phone=" + this.getPhone() + ", userAgent=" + this.getUserAgent() + ", resend=" + this.isResend()+ ", NECaptchaValidate=" + this.getNECaptchaValidate()+ ")";
    }

    /**
     * equals calls other.canEqual(this), so a subclass that overrides canEqual to reject plain
     * BodySmsCode instances keeps equality symmetric.
     */
    protected boolean canEqual(Object other) {
        return other instanceof BodySmsCode;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof BodySmsCode)) {
            return false;
        }
        BodySmsCode other = (BodySmsCode) o;
        if (!other.canEqual(this)) {
            return false;
        }
        // The boolean is compared first because it is the cheapest check and can end the
        // comparison early.
        if (this.isResend() != other.isResend()) {
            return false;
        }
        String thisAreaCode = this.getAreaCode();
        String otherAreaCode = other.getAreaCode();
        // Null-safe comparison: two nulls count as equal, while null against a non-null value
        // counts as unequal; each string check below follows the same rule.
        if (thisAreaCode == null ? otherAreaCode != null : !thisAreaCode.equals(otherAreaCode)) {
            return false;
        }
        String thisPhone = this.getPhone();
        String otherPhone = other.getPhone();
        if (thisPhone == null ? otherPhone != null : !thisPhone.equals(otherPhone)) {
            return false;
        }
        String thisUserAgent = this.getUserAgent();
        String otherUserAgent = other.getUserAgent();
        if (thisUserAgent == null ? otherUserAgent != null : !thisUserAgent.equals(otherUserAgent)) {
            return false;
        }
        String thisCaptcha = this.getNECaptchaValidate();
        String otherCaptcha = other.getNECaptchaValidate();
        if (thisCaptcha == null ? otherCaptcha != null : !thisCaptcha.equals(otherCaptcha)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Each field is folded in as result * 59 + part, with true as 79, false as 97 and a null
        // string as 43. Example with resend false and all strings null: 1*59+97=156,
        // 156*59+43=9247, 545616, 32191387, 1899291876. Larger values simply wrap around in int
        // arithmetic.
        int result = 1;
        result = result * 59 + (this.isResend() ? 79 : 97);
        String thisAreaCode = this.getAreaCode();
        result = result * 59 + (thisAreaCode == null ? 43 : thisAreaCode.hashCode());
        String thisPhone = this.getPhone();
        result = result * 59 + (thisPhone == null ? 43 : thisPhone.hashCode());
        String thisUserAgent = this.getUserAgent();
        result = result * 59 + (thisUserAgent == null ? 43 : thisUserAgent.hashCode());
        String thisCaptcha = this.getNECaptchaValidate();
        result = result * 59 + (thisCaptcha == null ? 43 : thisCaptcha.hashCode());
        return result;
    }
}
