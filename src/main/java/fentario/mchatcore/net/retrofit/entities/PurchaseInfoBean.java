/*
 * Holds a purchase data string and its signature string. Instances come only through the nested
 * Builder, because both the bean's and the builder's constructors are private; newBuilder either
 * starts empty or copies an existing bean.
 */
package fentario.mchatcore.net.retrofit.entities;

public class PurchaseInfoBean {
    private String data_signature;
    private String purchase_data;

    /**
     * Values are copied from the builder through the setters; fields the builder never set stay
     * null.
     */
    private PurchaseInfoBean(Builder builder) {
        setData_signature(builder.data_signature);
        setPurchase_data(builder.purchase_data);
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    /**
     * Copies both strings of an existing bean into a fresh Builder so one value can be replaced
     * before building a new instance; copy must not be null.
     */
    public static Builder newBuilder(PurchaseInfoBean copy) {
        Builder builder = new Builder();
        builder.data_signature = copy.getData_signature();
        builder.purchase_data = copy.getPurchase_data();
        return builder;
    }

    public static final class Builder {
        private String data_signature;
        private String purchase_data;

        /**
         * Private, so newBuilder is the only way to obtain a Builder.
         */
        private Builder() {
        }

        public Builder data_signature(String val) {
            data_signature = val;
            return this;
        }

        public Builder purchase_data(String val) {
            purchase_data = val;
            return this;
        }

        public PurchaseInfoBean build() {
            return new PurchaseInfoBean(this);
        }
    }


    public String getData_signature() {
        return data_signature;
    }

    public void setData_signature(String data_signature) {
        this.data_signature = data_signature;
    }

    public String getPurchase_data() {
        return purchase_data;
    }

    public void setPurchase_data(String purchase_data) {
        this.purchase_data = purchase_data;
    }
}
