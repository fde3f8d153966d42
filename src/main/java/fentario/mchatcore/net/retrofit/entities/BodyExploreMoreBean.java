/*
 * Holds a keyword, a page number, a type index and a uid, which Gson writes under key_word,
 * page_no, type_index and uid. The nested Builder takes these in any order. build() passes them to
 * the private constructor, which stores each one through its setter. The setters stay public, so a
 * body can be sent again for another page by changing page_no rather than building a new one.
 */
package fentario.mchatcore.net.retrofit.entities;

public class BodyExploreMoreBean {
    private String key_word;
    private int page_no;
    private int type_index;
    private int uid;

    /**
     * A value not given to the builder arrives as its default: null for key_word and 0 for the
     * three ints.
     */
    private BodyExploreMoreBean(Builder builder) {
        setKey_word(Builder.getKey_word(builder));
        setPage_no(Builder.getPage_no(builder));
        setType_index(Builder.getType_index(builder));
        setUid(Builder.getUid(builder));
    }

    public String getKey_word() {
        return this.key_word;
    }

    public int getPage_no() {
        return this.page_no;
    }

    public int getType_index() {
        return this.type_index;
    }

    public int getUid() {
        return this.uid;
    }

    public void setKey_word(String key_word) {
        this.key_word = key_word;
    }

    public void setPage_no(int page_no) {
        this.page_no = page_no;
    }

    public void setType_index(int type_index) {
        this.type_index = type_index;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    /**
     * E.g. new Builder().uid(4).key_word("abc").page_no(2).type_index(1).build() gives a body with
     * those four values; leaving out key_word keeps it null.
     */
    public static final class Builder {
        private String key_word;
        private int page_no;
        private int type_index;
        private int uid;

        static String getKey_word(Builder builder) {
            return builder.key_word;
        }

        static int getPage_no(Builder builder) {
            return builder.page_no;
        }

        static int getType_index(Builder builder) {
            return builder.type_index;
        }

        static int getUid(Builder builder) {
            return builder.uid;
        }

        public Builder() {
        }

        public Builder uid(int val) {
            this.uid = val;
            return this;
        }

        public Builder key_word(String val) {
            this.key_word = val;
            return this;
        }

        public Builder page_no(int val) {
            this.page_no = val;
            return this;
        }

        public Builder type_index(int val) {
            this.type_index = val;
            return this;
        }

        public BodyExploreMoreBean build() {
            return new BodyExploreMoreBean(this);
        }
    }
}
