/*
 * Collects cash-out bank details with a uid as one object made from a Builder: account number,
 * holder name, bank name, city, branch, address, country, SWIFT code, currency and IBAN. The
 * constructor copies the builder's camel-case fields into fields whose names partly follow a
 * snake-case style. Gson annotations map five of the camel-case fields to snake-case keys. Getters
 * and setters use the builder-style names, so getBankName reads bank_name and getBankUserName
 * reads user_name.
 */
package fentario.mchatcore.net.retrofit.entities;

import com.google.gson.annotations.SerializedName;

public class BodyCashOutAccountDetail
{
    /**
     * Under Gson's default naming, unannotated fields keep their own names as JSON keys, so
     * account_number, bank_city, bank_name, iban_number, uid and user_name go out as written.
     */
    private String account_number;
    @SerializedName("bank_address")
    private String bankAddress;
    @SerializedName("bank_branch")
    private String bankBranch;
    @SerializedName("bank_country")
    private String bankCountry;
    /**
     * The key account_currency differs from the field name bankCurrency; getBankCurrency and
     * setBankCurrency still use the field name.
     */
    @SerializedName(value="account_currency")
    private String bankCurrency;
    @SerializedName("bank_swift_code")
    private String bankSwiftCode;
    private String bank_city;
    private String bank_name;
    private String iban_number;
    private int uid;
    private String user_name;
    
    /**
     * Copies eleven builder values into the object through the setters. Each builder name maps
     * onto a differently named field here; for example, bankAccountNumber lands in account_number
     * and bankUserName in user_name. Unset builder values leave null strings and a uid of 0.
     */
    private BodyCashOutAccountDetail(Builder builder) {
        setUid(builder.uid);
        setBankName(builder.bankName);
        setBankCity(builder.bankCity);
        setBankAccountNumber(builder.bankAccountNumber);
        setBankUserName(builder.bankUserName);
        setBankBranch(builder.bankBranch);
        setBankSwiftCode(builder.bankSwiftCode);
        setBankAddress(builder.bankAddress);
        setBankCountry(builder.bankCountry);
        setBankCurrency(builder.bankCurrency);
        // The builder field ibankNumber is the source for iban_number.
        setIban_number(builder.ibankNumber);
    }
    
    public static Builder newBuilder() {
        return new Builder();
    }
    
    public String getBankAccountNumber() {
        return this.account_number;
    }
    
    public String getBankAddress() {
        return this.bankAddress;
    }
    
    public String getBankBranch() {
        return this.bankBranch;
    }
    
    public String getBankCity() {
        return this.bank_city;
    }
    
    public String getBankCountry() {
        return this.bankCountry;
    }
    
    public String getBankCurrency() {
        return this.bankCurrency;
    }
    
    public String getBankName() {
        return this.bank_name;
    }
    
    public String getBankSwiftCode() {
        return this.bankSwiftCode;
    }
    
    public String getBankUserName() {
        return this.user_name;
    }
    
    public String getIban_number() {
        return this.iban_number;
    }
    
    public int getUid() {
        return this.uid;
    }
    
    public void setBankAccountNumber(String account_number) {
        this.account_number = account_number;
    }
    
    public void setBankAddress(String bankAddress) {
        this.bankAddress = bankAddress;
    }
    
    public void setBankBranch(String bankBranch) {
        this.bankBranch = bankBranch;
    }
    
    public void setBankCity(String bank_city) {
        this.bank_city = bank_city;
    }
    
    public void setBankCountry(String bankCountry) {
        this.bankCountry = bankCountry;
    }
    
    public void setBankCurrency(String bankCurrency) {
        this.bankCurrency = bankCurrency;
    }
    
    public void setBankName(String bank_name) {
        this.bank_name = bank_name;
    }
    
    public void setBankSwiftCode(String bankSwiftCode) {
        this.bankSwiftCode = bankSwiftCode;
    }
    
    public void setBankUserName(String user_name) {
        this.user_name = user_name;
    }
    
    public void setIban_number(String iban_number) {
        this.iban_number = iban_number;
    }
    
    public void setUid(int uid) {
        this.uid = uid;
    }
    
    /**
     * The builder's field names follow the outer class's getters and setters rather than its
     * fields, which is why the constructor maps them one by one.
     */
    public static final class Builder {
        private String bankAccountNumber;
        private String bankAddress;
        private String bankBranch;
        private String bankCity;
        private String bankCountry;
        private String bankCurrency;
        private String bankName;
        private String bankSwiftCode;
        private String bankUserName;
        private String ibankNumber;
        private int uid;
        
        /**
         * This constructor is public, so an empty builder can come from here or from newBuilder();
         * both start with every value unset.
         */
        public Builder() {
        }
        
        public Builder bankAccountNumber(String bankAccountNumber) {
            this.bankAccountNumber = bankAccountNumber;
            return this;
        }
        
        public Builder bankAddress(String bankAddress) {
            this.bankAddress = bankAddress;
            return this;
        }
        
        public Builder bankBranch(String bankBranch) {
            this.bankBranch = bankBranch;
            return this;
        }
        
        public Builder bankCity(String bankCity) {
            this.bankCity = bankCity;
            return this;
        }
        
        public Builder bankCountry(String bankCountry) {
            this.bankCountry = bankCountry;
            return this;
        }
        
        public Builder bankCurrency(String bankCurrency) {
            this.bankCurrency = bankCurrency;
            return this;
        }
        
        public Builder bankName(String bankName) {
            this.bankName = bankName;
            return this;
        }
        
        public Builder bankSwiftCode(String bankSwiftCode) {
            this.bankSwiftCode = bankSwiftCode;
            return this;
        }
        
        public Builder bankUserName(String bankUserName) {
            this.bankUserName = bankUserName;
            return this;
        }
        
        public BodyCashOutAccountDetail build() {
            return new BodyCashOutAccountDetail(this);
        }
        
        /**
         * Sets the value that becomes iban_number; callers supply the IBAN through this method
         * name, spelled as it stands.
         */
        public Builder ibankNumver(String ibankNumber) {
            this.ibankNumber = ibankNumber;
            return this;
        }
        
        public Builder uid(int uid) {
            this.uid = uid;
            return this;
        }
    }
}
