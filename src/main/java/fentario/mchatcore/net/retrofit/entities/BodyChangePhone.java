/*
 * Holds a phone number, a code and a uid for one request body, built once from a Builder, with
 * value-based equals, hashCode and toString. equals compares uid first, then code and phone with
 * null-safe checks. hashCode mixes the same three fields, so two bodies with equal values match.
 */
package fentario.mchatcore.net.retrofit.entities;

public class BodyChangePhone
{
    private String code;
    private String phone;
    private int uid;
    
    private BodyChangePhone(Builder builder) {
        setCode(builder.code);
        setPhone(builder.phone);
        setUid(builder.uid);
    }
    
    /**
     * Lets equals refuse a match when the other side is a subclass that narrows this check,
     * keeping a.equals(b) and b.equals(a) in agreement.
     */
    protected boolean canEqual(Object other) {
        return other instanceof BodyChangePhone;
    }
    
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof BodyChangePhone)) return false;
        BodyChangePhone other = (BodyChangePhone) o;
        // Asks the other object rather than this one, so a subclass that overrides canEqual can
        // reject a plain BodyChangePhone.
        if (!other.canEqual(this)) return false;
        if (this.getUid() != other.getUid()) return false;
        Object this$code = this.getCode();
        Object other$code = other.getCode();
        // Two null codes count as equal; a null on one side only makes the bodies differ.
        if (this$code == null) {
            if (other$code != null) return false;
        } else if (!this$code.equals(other$code)) return false;
        Object this$phone = this.getPhone();
        Object other$phone = other.getPhone();
        if (this$phone == null) {
            if (other$phone != null) return false;
        } else if (!this$phone.equals(other$phone)) return false;
        return true;
    }
    
    public String getCode() {
        return this.code;
    }
    
    public String getPhone() {
        return this.phone;
    }
    
    public int getUid() {
        return this.uid;
    }
    
    public int hashCode() {
        // Starts at 1 and folds in uid, code and phone with multiplier 59, using 43 for null. For
        // example, uid 5 with null code and phone gives 64, then 3819, then 225364.
        int result = 1;
        result = result * 59 + this.getUid();
        Object $code = this.getCode();
        result = result * 59 + ($code == null ? 43 : $code.hashCode());
        Object $phone = this.getPhone();
        result = result * 59 + ($phone == null ? 43 : $phone.hashCode());
        return result;
    }
    
    public void setCode(String code) {
        this.code = code;
    }
    
    public void setPhone(String phone) {
        this.phone = phone;
    }
    
    public void setUid(int uid) {
        this.uid = uid;
    }
    
    public String toString() {
        return "BodyChangePhone(code=" + this.getCode() + ", phone=" + this.getPhone() + ", uid=" + this.getUid() + ")";
    }
    
    public static final class Builder {
        private String code;
        private String phone;
        private int uid;
        
        public BodyChangePhone build() {
            return new BodyChangePhone(this);
        }
        
        public Builder code(String code) {
            this.code = code;
            return this;
        }
        
        public Builder phone(String phone) {
            this.phone = phone;
            return this;
        }
        
        public Builder uid(int uid) {
            this.uid = uid;
            return this;
        }
    }
}
