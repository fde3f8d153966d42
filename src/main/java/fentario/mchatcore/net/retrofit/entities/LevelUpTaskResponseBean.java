/*
 * Holds a response made of an integer code, a message string and an optional ContentDetail.
 * ContentDetail groups two ints, three strings and five Lable objects, and each Lable holds four
 * strings. All three classes are mutable holders with a no-argument constructor and plain getters
 * and setters. Each defines value equality, hashing and toString over every one of its fields.
 * Equality and hashing are deep: the outer class compares its content through
 * ContentDetail.equals, which compares its Lable fields through Lable.equals, so two separately
 * built trees with equal field values are equal and hash alike.
 */
package fentario.mchatcore.net.retrofit.entities;

import java.io.Serializable;

/**
 * Outer holder whose content may be null; equals and hashCode treat a null content as a value like
 * any other, so two beans that both lack content can still be equal.
 */
public class LevelUpTaskResponseBean implements Serializable {

    /**
     * Reads 0 until set; compared and hashed as a plain int.
     */
    private int code;
    private String msg;
    private ContentDetail content;

    public int getCode() {
        return this.code;
    }

    public ContentDetail getContent() {
        return this.content;
    }

    public String getMsg() {
        return this.msg;
    }

    /**
     * Called on the other object by equals, so a subclass that overrides it to demand its own type
     * makes equality fail in both directions, which keeps equals symmetric.
     */
    protected boolean canEqual(Object obj) {
        return obj instanceof LevelUpTaskResponseBean;
    }

    /**
     * Returns false for null and for any non-instance, checks the cheap int code first, then
     * compares msg and content in turn.
     */
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (obj instanceof LevelUpTaskResponseBean) {
            LevelUpTaskResponseBean levelUpTaskResponseBean = (LevelUpTaskResponseBean) obj;
            if (levelUpTaskResponseBean.canEqual(this) && getCode() == levelUpTaskResponseBean.getCode()) {
                Object msg = getMsg();
                Object msg2 = levelUpTaskResponseBean.getMsg();
                // Null-safe comparison: two nulls match, a null against a non-null never does,
                // otherwise String.equals decides.
                if (msg == null ? msg2 != null : !msg.equals(msg2)) {
                    return false;
                }
                Object content = getContent();
                Object content2 = levelUpTaskResponseBean.getContent();
                // As the last field, content decides the result directly instead of falling
                // through to a final true.
                if (content == null) {
                    if (content2 != null) {
                        return false;
                    }
                    return true;
                } else if (content.equals(content2)) {
                    return true;
                } else {
                    return false;
                }
            }
            return false;
        }
        return false;
    }

    /**
     * Starts from 1 and, for each field in the order code, msg, content, multiplies by 59 and adds
     * that field's hash, using 43 for a null; int overflow simply wraps. With code 0 and both
     * references null: 1*59+0=59, 59*59+43=3524, 3524*59+43=207959. It uses the same fields as
     * equals, so equal objects hash alike.
     */
    public int hashCode() {
        // Same value as 1*59 + code, the first step of the fold.
        int code = getCode() + 59;
        Object msg = getMsg();
        code = code * 59;
        int hashCode = msg == null ? 43 : msg.hashCode();
        Object content = getContent();
        // Adds msg's hash and scales by 59 ready for content.
        code = (code + hashCode) * 59;
        hashCode = content == null ? 43 : content.hashCode();
        return code + hashCode;
    }

    public void setCode(int code) {
        this.code = code;
    }

    /**
     * Stores the given reference as-is, so later changes to that object show through this bean and
     * change its equals and hashCode results.
     */
    public void setContent(ContentDetail contentDetail) {
        this.content = contentDetail;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    /**
     * Expands content through ContentDetail.toString and its Lables in turn; unset references
     * print as null.
     */
    public String toString() {
        return "LevelUpTaskResponseBean(code=" + getCode() + ", msg=" + getMsg() + ", content=" + getContent() + ")";
    }


    /**
     * Nested payload; every reference field may be null, and the two int fields read 0 until set.
     */
    public static class ContentDetail {

        private int needCloseBtn;
        private String bgColor;
        private Lable title;
        private Lable deputyTitle;
        private Lable btn;
        private Lable desc;
        private Lable rewardDesc;
        private String rewardPicUrl;
        private int rewardType;


        /**
         * Four optional strings; equality and hashing use all four in the order text, color,
         * textColor, bgColor.
         */
        public static class Lable {
            private String text;
            private String color;
            private String textColor;
            private String bgColor;

            public String getBgColor() {
                return this.bgColor;
            }

            public String getColor() {
                return this.color;
            }

            public String getText() {
                return this.text;
            }

            public String getTextColor() {
                return this.textColor;
            }

            protected boolean canEqual(Object obj) {
                return obj instanceof Lable;
            }

            /**
             * Same pattern as the outer equals: identity shortcut, type and canEqual checks, then
             * null-safe comparison of each string field in turn.
             */
            public boolean equals(Object obj) {
                if (obj == this) {
                    return true;
                }
                if (obj instanceof Lable) {
                    Lable lable = (Lable) obj;
                    if (lable.canEqual(this)) {
                        Object text = getText();
                        Object text2 = lable.getText();
                        if (text == null ? text2 != null : !text.equals(text2)) {
                            return false;
                        }
                        // Reuses the text locals for the next field; each comparison returns false
                        // at the first mismatch.
                        text = getColor();
                        text2 = lable.getColor();
                        if (text == null ? text2 != null : !text.equals(text2)) {
                            return false;
                        }
                        text = getTextColor();
                        text2 = lable.getTextColor();
                        if (text == null ? text2 != null : !text.equals(text2)) {
                            return false;
                        }
                        Object bgColor = getBgColor();
                        Object bgColor2 = lable.getBgColor();
                        if (bgColor == null) {
                            if (bgColor2 != null) {
                                return false;
                            }
                            return true;
                        } else if (bgColor.equals(bgColor2)) {
                            return true;
                        } else {
                            return false;
                        }
                    }
                    return false;
                }
                return false;
            }

            /**
             * Folds the four strings with multiplier 59 and 43 for null. With all four null: 43,
             * (43+59)*59+43=6061, 6061*59+43=357642, 357642*59+43=21100921.
             */
            public int hashCode() {
                Object text = getText();
                int hashCode = text == null ? 43 : text.hashCode();
                text = getColor();
                // (h + 59) * 59 equals the start value 1*59 + h multiplied by 59 again, so the
                // fold matches the outer class's form.
                hashCode = ((hashCode + 59) * 59) + (text == null ? 43 : text.hashCode());
                text = getTextColor();
                hashCode = (hashCode * 59) + (text == null ? 43 : text.hashCode());
                text = getBgColor();
                return (hashCode * 59) + (text == null ? 43 : text.hashCode());
            }

            public void setBgColor(String bgColor) {
                this.bgColor = bgColor;
            }

            public void setColor(String color) {
                this.color = color;
            }

            public void setText(String text) {
                this.text = text;
            }

            public void setTextColor(String textColor) {
                this.textColor = textColor;
            }

            public String toString() {
                return "LevelUpTaskResponseBean.ContentDetail.Lable(text=" + getText() + ", color=" + getColor() + ", textColor=" + getTextColor() + ", bgColor=" + getBgColor() + ")";
            }
        }

        public String getBgColor() {
            return this.bgColor;
        }

        public Lable getBtn() {
            return this.btn;
        }

        public Lable getDeputyTitle() {
            return this.deputyTitle;
        }

        public Lable getDesc() {
            return this.desc;
        }

        public int getNeedCloseBtn() {
            return this.needCloseBtn;
        }

        public Lable getRewardDesc() {
            return this.rewardDesc;
        }

        public String getRewardPicUrl() {
            return this.rewardPicUrl;
        }

        public int getRewardType() {
            return this.rewardType;
        }

        public Lable getTitle() {
            return this.title;
        }

        protected boolean canEqual(Object obj) {
            return obj instanceof ContentDetail;
        }

        /**
         * Compares the int fields needCloseBtn and rewardType first, then bgColor, the five Lables
         * via Lable.equals, and rewardPicUrl last; any mismatch returns false at once.
         */
        public boolean equals(Object obj) {
            if (obj == this) {
                return true;
            }
            if (obj instanceof ContentDetail) {
                ContentDetail contentDetail = (ContentDetail) obj;
                if (contentDetail.canEqual(this) && getNeedCloseBtn() == contentDetail.getNeedCloseBtn() && getRewardType() == contentDetail.getRewardType()) {
                    Object bgColor = getBgColor();
                    Object bgColor2 = contentDetail.getBgColor();
                    if (bgColor == null ? bgColor2 != null : !bgColor.equals(bgColor2)) {
                        return false;
                    }
                    Object title = getTitle();
                    Object title2 = contentDetail.getTitle();
                    // Delegates to Lable.equals, so two distinct Lable objects with equal strings
                    // count as equal here.
                    if (title == null ? title2 != null : !title.equals(title2)) {
                        return false;
                    }
                    title = getDeputyTitle();
                    title2 = contentDetail.getDeputyTitle();
                    if (title == null ? title2 != null : !title.equals(title2)) {
                        return false;
                    }
                    title = getBtn();
                    title2 = contentDetail.getBtn();
                    if (title == null ? title2 != null : !title.equals(title2)) {
                        return false;
                    }
                    title = getDesc();
                    title2 = contentDetail.getDesc();
                    if (title == null ? title2 != null : !title.equals(title2)) {
                        return false;
                    }
                    title = getRewardDesc();
                    title2 = contentDetail.getRewardDesc();
                    if (title == null ? title2 != null : !title.equals(title2)) {
                        return false;
                    }
                    Object rewardPicUrl = getRewardPicUrl();
                    Object rewardPicUrl2 = contentDetail.getRewardPicUrl();
                    if (rewardPicUrl == null) {
                        if (rewardPicUrl2 != null) {
                            return false;
                        }
                        return true;
                    } else if (rewardPicUrl.equals(rewardPicUrl2)) {
                        return true;
                    } else {
                        return false;
                    }
                }
                return false;
            }
            return false;
        }

        /**
         * Hashes the fields in the same order equals checks them, with multiplier 59 and 43 for
         * null, keeping equal objects at equal hashes.
         */
        public int hashCode() {
            // Folds both ints before any reference: with needCloseBtn 1 and rewardType 2,
            // (1+59)*59+2=3542, then *59 gives 208978.
            int needCloseBtn = (((getNeedCloseBtn() + 59) * 59) + getRewardType()) * 59;
            Object bgColor = getBgColor();
            int hashCode = bgColor == null ? 43 : bgColor.hashCode();
            bgColor = getTitle();
            // Adds bgColor's hash, scales by 59 and adds title's hash in one step.
            needCloseBtn = ((needCloseBtn + hashCode) * 59) + (bgColor == null ? 43 : bgColor.hashCode());
            bgColor = getDeputyTitle();
            needCloseBtn = (needCloseBtn * 59) + (bgColor == null ? 43 : bgColor.hashCode());
            bgColor = getBtn();
            needCloseBtn = (needCloseBtn * 59) + (bgColor == null ? 43 : bgColor.hashCode());
            bgColor = getDesc();
            needCloseBtn = (needCloseBtn * 59) + (bgColor == null ? 43 : bgColor.hashCode());
            bgColor = getRewardDesc();
            needCloseBtn = (needCloseBtn * 59) + (bgColor == null ? 43 : bgColor.hashCode());
            bgColor = getRewardPicUrl();
            return (needCloseBtn * 59) + (bgColor == null ? 43 : bgColor.hashCode());
        }

        public void setBgColor(String bgColor) {
            this.bgColor = bgColor;
        }

        public void setBtn(Lable lable) {
            this.btn = lable;
        }

        public void setDeputyTitle(Lable lable) {
            this.deputyTitle = lable;
        }

        public void setDesc(Lable lable) {
            this.desc = lable;
        }

        public void setNeedCloseBtn(int needCloseBtn) {
            this.needCloseBtn = needCloseBtn;
        }

        public void setRewardDesc(Lable lable) {
            this.rewardDesc = lable;
        }

        public void setRewardPicUrl(String rewardPicUrl) {
            this.rewardPicUrl = rewardPicUrl;
        }

        public void setRewardType(int rewardType) {
            this.rewardType = rewardType;
        }

        public void setTitle(Lable lable) {
            this.title = lable;
        }

        /**
         * Lists fields in declaration order, which differs from the order used by equals and
         * hashCode; Lables print through Lable.toString.
         */
        public String toString() {
            return "LevelUpTaskResponseBean.ContentDetail(needCloseBtn=" + getNeedCloseBtn() + ", bgColor=" + getBgColor() + ", title=" + getTitle() + ", deputyTitle=" + getDeputyTitle() + ", btn=" + getBtn() + ", desc=" + getDesc() + ", rewardDesc=" + getRewardDesc() + ", rewardPicUrl=" + getRewardPicUrl() + ", rewardType=" + getRewardType() + ")";
        }
    }
}
