/*
 * Holds a user's payout account details (PayPal and bank fields plus uid and activeAccount) and
 * converts them to and from a tag-length-value blob. serialize packs one entry per tag into a
 * short TLV group. parseTLVField is handed one tag and value at a time and sets the matching
 * field. Instances are made through the Builder, either empty or pre-filled from another bean, and
 * copy duplicates the values into a new bean. ibanNumber has no tag, so it neither enters the blob
 * nor takes part in equals.
 */
package fentario.mchatcore.net.retrofit.entities;

import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;

import fentario.mchatcore.util.Util;
import fentario.mchatcore.util.tlv.BytesWriter;
import fentario.mchatcore.util.tlv.ITLVEntry;
import fentario.mchatcore.util.tlv.SimpleTLVEntry;

public class CashAccountDetailBean implements IBlobAreaItem, Serializable {

    /**
     * Each tag byte identifies one field in the blob, and parseTLVField maps stored tags back to
     * fields. Renumbering a tag would make blobs written earlier decode into the wrong field. No
     * field uses tag 6.
     */
    private static final byte TAG_DB_UID = 1;
    private static final byte TAG_DB_ACTIVE_ACCOUNT = 2;
    private static final byte TAG_DB_PAYPAL_ACCOUNT = 3;
    private static final byte TAG_DB_BANK_NAME = 4;
    private static final byte TAG_DB_BANK_CITY = 5;
    private static final byte TAG_DB_BANK_ACCOUNT_NUMBER = 7;
    private static final byte TAG_DB_BANK_USER_NAME = 8;
    private static final byte TAG_DB_BANK_BRANCH = 9;
    private static final byte TAG_DB_BANK_SWIFT_CODE = 10;
    private static final byte TAG_DB_BANK_ADDRESS = 11;
    private static final byte TAG_DB_BANK_CURRENCY = 12;
    private static final byte TAG_DB_BANK_COUNTRY = 13;
    private int uid;
    private int activeAccount;
    private String paypalAccount;
    private String bankName;
    private String bankCity;
    private String bankAccountNumber;
    private String bankUserName;
    private String bankBranch;
    private String bankSwiftCode;
    private String bankAddress;
    private String accountCurrency;
    private String bankCountry;
    /**
     * Carried by the builder, copy and newBuilder(request), but absent from serialize,
     * parseTLVField and equals.
     */
    private String ibanNumber;

    /**
     * Returns a builder whose fields are all 0 or null until set.
     */
    public static Builder newBuilder(){
        return new  Builder();
    }
    /**
     * Creates a bean with every field at its default, ready for parseTLVField to fill one tag at a
     * time.
     */
    public CashAccountDetailBean() {
    }

    /**
     * Passes every field, including ibanNumber, through a fresh Builder, so the result is a
     * separate bean. The String values are shared references, which is harmless because String is
     * immutable.
     */
    public CashAccountDetailBean copy() {
        Builder builder = new Builder();
        builder.uid(this.uid).activeAccount(this.activeAccount).paypalAccount(this.paypalAccount)
                .bankName(this.bankName).bankCity(this.bankCity).bankAccountNumber(this.bankAccountNumber)
                .bankUserName(this.bankUserName).bankBranch(this.bankBranch).bankSwiftCode(this.bankSwiftCode)
                .bankAddress(this.bankAddress).bankCurrency(this.accountCurrency).bankCountry(this.bankCountry).ibankNumber(this.ibanNumber);

        return builder.build();
    }

    /**
     * Prefills a builder with all thirteen values from request, so a caller can override a few
     * before build(). A null request throws NullPointerException.
     */
    public static Builder newBuilder(CashAccountDetailBean request) {
        Builder builder = new  Builder();
        builder.uid = request.uid;
        builder.activeAccount = request.activeAccount;
        builder.paypalAccount = request.paypalAccount;
        builder.bankName = request.bankName;
        builder.bankCity = request.bankCity;
        builder.bankAccountNumber = request.bankAccountNumber;
        builder.bankUserName = request.bankUserName;
        builder.bankBranch = request.bankBranch;
        builder.bankSwiftCode = request.bankSwiftCode;
        builder.bankAddress = request.bankAddress;
        builder.accountCurrency = request.accountCurrency;
        builder.bankCountry = request.bankCountry;
        builder.ibanNumber = request.ibanNumber;
        return builder;
    }

    /**
     * Copies the builder's values through the public setters, so the bean keeps no link to the
     * builder.
     */
    private CashAccountDetailBean(Builder builder) {
        setUid(builder.uid);
        setActiveAccount(builder.activeAccount);
        setPaypalAccount(builder.paypalAccount);
        setBankName(builder.bankName);
        setBankCity(builder.bankCity);
        setBankAccountNumber(builder.bankAccountNumber);
        setBankUserName(builder.bankUserName);
        setBankBranch(builder.bankBranch);
        setBankSwiftCode(builder.bankSwiftCode);
        setBankAddress(builder.bankAddress);
        setBankCurrency(builder.accountCurrency);
        setBankCountry(builder.bankCountry);
        setIbanNumber(builder.ibanNumber);
    }

    /**
     * An overload, not an override of Object.equals: it runs only when the argument's static type
     * is CashAccountDetailBean. Collections and Object-typed calls still compare by identity. It
     * compares uid, activeAccount and eleven string fields, counting two nulls as equal and null
     * against "" as unequal; ibanNumber is ignored. Every check runs even after a mismatch, and
     * each one can only turn result from true to false.
     */
    public boolean equals(CashAccountDetailBean c) {
        if (c != null) {
            boolean result = true;
            if (this.uid != c.getUid()) {
                result = false;
            }
            if (this.activeAccount != c.getActiveAccount()) {
                result = false;
            }
            // The empty branch means the values match (both null, or both non-null and equal).
            // Only the else branch records a mismatch; the remaining string checks follow this
            // same pattern.
            if ((this.paypalAccount == null && c.getPaypalAccount() == null) ||
                    (this.paypalAccount != null && c.getPaypalAccount() != null &&
                            this.paypalAccount.equals(c.getPaypalAccount()))) {

            } else {
                result = false;
            }

            if ((this.bankName == null && c.getBankName() == null) ||
                    (this.bankName != null && c.getBankName() != null &&
                            this.bankName.equals(c.getBankName()))) {

            } else {
                result = false;
            }

            if ((this.bankCity == null && c.getBankCity() == null) ||
                    (this.bankCity != null && c.getBankCity() != null &&
                            this.bankCity.equals(c.getBankCity()))) {

            } else {
                result = false;
            }

            if ((this.bankAccountNumber == null && c.getBankAccountNumber() == null) ||
                    (this.bankAccountNumber != null && c.getBankAccountNumber() != null &&
                            this.bankAccountNumber.equals(c.getBankAccountNumber()))) {

            } else {
                result = false;
            }

            if ((this.bankUserName == null && c.getBankUserName() == null) ||
                    (this.bankUserName != null && c.getBankUserName() != null &&
                            this.bankUserName.equals(c.getBankUserName()))) {

            } else {
                result = false;
            }

            if ((this.bankBranch == null && c.getBankBranch() == null) ||
                    (this.bankBranch != null && c.getBankBranch() != null &&
                            this.bankBranch.equals(c.getBankBranch()))) {

            } else {
                result = false;
            }

            if ((this.bankSwiftCode == null && c.getBankSwiftCode() == null) ||
                    (this.bankSwiftCode != null && c.getBankSwiftCode() != null &&
                            this.bankSwiftCode.equals(c.getBankSwiftCode()))) {

            } else {
                result = false;
            }

            if ((this.bankAddress == null && c.getBankAddress() == null) ||
                    (this.bankAddress != null && c.getBankAddress() != null &&
                            this.bankAddress.equals(c.getBankAddress()))) {

            } else {
                result = false;
            }

            if ((this.accountCurrency == null && c.getBankCurrency() == null) ||
                    (this.accountCurrency != null && c.getBankCurrency() != null &&
                            this.accountCurrency.equals(c.getBankCurrency()))) {

            } else {
                result = false;
            }

            if ((this.bankCountry == null && c.getBankCountry() == null) ||
                    (this.bankCountry != null && c.getBankCountry() != null &&
                            this.bankCountry.equals(c.getBankCountry()))) {

            } else {
                result = false;
            }

            // True only if no check above cleared the flag.
            return result;
        }
        // Comparing against null returns false.
        return false;
    }

    public int getUid() { return this.uid; }

    public void setUid(int uid) { this.uid = uid; }

    public int getActiveAccount() { return this.activeAccount; }

    public void setActiveAccount(int activeAccount) { this.activeAccount = activeAccount; }

    public String getPaypalAccount() { return this.paypalAccount; }

    public void setPaypalAccount(String paypalAccount) { this.paypalAccount = paypalAccount; }

    public String getBankName() { return this.bankName; }

    public void setBankName(String bankName) { this.bankName = bankName; }

    public String getBankCity() { return this.bankCity; }

    public void setBankCity(String bankCity) { this.bankCity = bankCity; }

    public String getBankAccountNumber() { return this.bankAccountNumber; }

    public void setBankAccountNumber(String bankAccountNumber) { this.bankAccountNumber = bankAccountNumber; }

    public String getBankUserName() { return this.bankUserName; }

    public void setBankUserName(String bankUserName) { this.bankUserName = bankUserName; }

    public String getBankBranch() { return this.bankBranch; }

    public void setBankBranch(String bankBranch) { this.bankBranch = bankBranch; }

    public String getBankSwiftCode() { return this.bankSwiftCode; }

    public void setBankSwiftCode(String bankSwiftCode) { this.bankSwiftCode = bankSwiftCode; }

    public String getBankAddress() { return this.bankAddress; }

    public void setBankAddress(String bankAddress) { this.bankAddress = bankAddress; }

    /**
     * The accessor pair named bankCurrency reads and writes the accountCurrency field.
     */
    public String getBankCurrency() { return this.accountCurrency; }

    public void setBankCurrency(String accountCurrency) { this.accountCurrency = accountCurrency; }

    public String getBankCountry() { return this.bankCountry; }

    public void setBankCountry(String bankCountry) { this.bankCountry = bankCountry; }

    public String getIbanNumber() { return this.ibanNumber; }

    public void setIbanNumber(String ibanNumber) { this.ibanNumber = ibanNumber; }

    /**
     * Builds twelve entries: uid and activeAccount through the int overload of Util.toBytes, the
     * rest as strings. Util.writeTLVShortGroup then writes them into the writer. Because
     * parseTLVField picks the field by tag, the entries need not follow tag order.
     */
    @Override
    public byte[] serialize() {
        BytesWriter bw = new BytesWriter();
        ArrayList<ITLVEntry> tlvList = new ArrayList<>();
        tlvList.add(new SimpleTLVEntry(TAG_DB_ACTIVE_ACCOUNT, Util.toBytes(activeAccount)));
        tlvList.add(new SimpleTLVEntry(TAG_DB_BANK_ACCOUNT_NUMBER, Util.toBytes(bankAccountNumber)));
        // A null string is written as "", so after parseTLVField it comes back as "" rather than
        // null. For example, a bean with bankCity null that is serialized and parsed into a new
        // bean no longer equals the original, because equals treats null and "" as different.
        tlvList.add(new SimpleTLVEntry(TAG_DB_BANK_CITY, Util.toBytes((bankCity != null) ? bankCity : "")));
        tlvList.add(new SimpleTLVEntry(TAG_DB_BANK_NAME, Util.toBytes((bankName != null) ? bankName : "")));
        tlvList.add(new SimpleTLVEntry(TAG_DB_BANK_USER_NAME, Util.toBytes((bankUserName != null) ? bankUserName : "")));
        tlvList.add(new SimpleTLVEntry(TAG_DB_PAYPAL_ACCOUNT, Util.toBytes((paypalAccount != null) ? paypalAccount : "")));
        tlvList.add(new SimpleTLVEntry(TAG_DB_BANK_BRANCH, Util.toBytes((bankBranch != null) ? bankBranch : "")));
        tlvList.add(new SimpleTLVEntry(TAG_DB_BANK_SWIFT_CODE, Util.toBytes((bankSwiftCode != null) ? bankSwiftCode : "")));
        tlvList.add(new SimpleTLVEntry(TAG_DB_BANK_ADDRESS, Util.toBytes((bankAddress != null) ? bankAddress : "")));
        tlvList.add(new SimpleTLVEntry(TAG_DB_UID, Util.toBytes(uid)));
        tlvList.add(new SimpleTLVEntry(TAG_DB_BANK_CURRENCY, Util.toBytes((accountCurrency != null) ? accountCurrency : "")));
        tlvList.add(new SimpleTLVEntry(TAG_DB_BANK_COUNTRY, Util.toBytes((bankCountry != null) ? bankCountry : "")));
        // On an IOException the stack trace is printed and null is returned instead of bytes, so
        // callers must handle a null result.
        try {
            Util.writeTLVShortGroup(bw, tlvList);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
        byte[] bytes = bw.toByteArray();
        bw.finish();
        return bytes;
    }

    @Override
    public void parseTLVField(byte tag, byte[] value) {
        switch (tag) {
            case TAG_DB_ACTIVE_ACCOUNT:
                activeAccount = Util.toInt(value);
                break;
            case TAG_DB_PAYPAL_ACCOUNT:
                paypalAccount = Util.fromUTF8(value);
                break;
            case TAG_DB_BANK_NAME:
                bankName = Util.fromUTF8(value);
                break;
            case TAG_DB_BANK_CITY:
                bankCity = Util.fromUTF8(value);
                break;
            case TAG_DB_BANK_ACCOUNT_NUMBER:
                bankAccountNumber = Util.fromUTF8(value);
                break;
            case TAG_DB_BANK_USER_NAME:
                bankUserName = Util.fromUTF8(value);
                break;
            case TAG_DB_BANK_BRANCH:
                bankBranch = Util.fromUTF8(value);
                break;
            case TAG_DB_BANK_SWIFT_CODE:
                bankSwiftCode = Util.fromUTF8(value);
                break;
            case TAG_DB_BANK_ADDRESS:
                bankAddress = Util.fromUTF8(value);
                break;
            case TAG_DB_UID:
                uid = Util.toInt(value);
                break;
            case TAG_DB_BANK_CURRENCY:
                accountCurrency = Util.fromUTF8(value);
                break;
            case TAG_DB_BANK_COUNTRY:
                bankCountry = Util.fromUTF8(value);
                break;
            default:
        }
    }

    /**
     * Mutable staging object holding the same thirteen values as the bean. Setters can be chained,
     * and it has no validation, so unset fields stay 0 or null.
     */
    public static final class Builder {
        private int uid;
        private int activeAccount;
        private String paypalAccount;
        private String bankName;
        private String bankCity;
        private String bankAccountNumber;
        private String bankUserName;
        private String bankBranch;
        private String bankSwiftCode;
        private String bankAddress;
        private String accountCurrency;
        private String bankCountry;
        private String ibanNumber;

        public Builder uid(int val) {
            uid = val;
            return this;
        }

        public Builder activeAccount(int val) {
            activeAccount = val;
            return this;
        }

        public Builder paypalAccount(String val) {
            paypalAccount = val;
            return this;
        }

        public Builder bankName(String val) {
            bankName = val;
            return this;
        }

        public Builder bankCity(String val) {
            bankCity = val;
            return this;
        }

        public Builder bankAccountNumber(String val) {
            bankAccountNumber = val;
            return this;
        }

        public Builder bankUserName(String val) {
            bankUserName = val;
            return this;
        }

        public Builder bankBranch(String val) {
            bankBranch = val;
            return this;
        }

        public Builder bankSwiftCode(String val) {
            bankSwiftCode = val;
            return this;
        }

        public Builder bankAddress(String val) {
            bankAddress = val;
            return this;
        }

        /**
         * Stores into accountCurrency, the field behind getBankCurrency.
         */
        public Builder bankCurrency(String val) {
            accountCurrency = val;
            return this;
        }

        public Builder bankCountry(String val) {
            bankCountry = val;
            return this;
        }

        /**
         * Stores into ibanNumber, despite the method name.
         */
        public Builder ibankNumber(String val) {
            ibanNumber = val;
            return this;
        }

        /**
         * Each call creates a new bean from the builder's current values. The builder is not
         * reset, so it can be reused to build further beans.
         */
        public CashAccountDetailBean build() {
            return new CashAccountDetailBean(this);
        }
    }
}
