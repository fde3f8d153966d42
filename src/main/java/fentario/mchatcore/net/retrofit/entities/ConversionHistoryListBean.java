/*
 * Holds one page of history records as plain mutable properties: a list of entries and a total
 * page count. Each field has a matching getter and setter, and no method checks or changes a
 * value. An unset list reads as null and an unset count as zero.
 */
package fentario.mchatcore.net.retrofit.entities;

import java.util.List;

public class ConversionHistoryListBean {

    /**
     * Stays null until set, so callers must check it before iterating.
     */
    private List<ContentBean> content;
    private int total_page;

    public List<ContentBean> getContent() {
        return content;
    }

    public int getTotal_page() {
        return total_page;
    }

    public void setContent(List<ContentBean> content) {
        this.content = content;
    }

    public void setTotal_page(int total_page) {
        this.total_page = total_page;
    }

    /**
     * Being a static nested class, an entry can be built without any outer list object.
     */
    public static class ContentBean {

        private int status;
        private String detail;
        /**
         * Stored as long, so values beyond the int range fit here.
         */
        private long timestamp;
        private int type;
        /**
         * Set apart from status; nothing in this class derives one from the other.
         */
        private String statusString;

        public String getDetail() {
            return detail;
        }

        public int getStatus() {
            return status;
        }

        public String getStatusString() {
            return statusString;
        }

        public long getTimestamp() {
            return timestamp;
        }

        public int getType() {
            return type;
        }

        public void setDetail(String detail) {
            this.detail = detail;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public void setStatusString(String statusString) {
            this.statusString = statusString;
        }

        public void setTimestamp(long timestamp) {
            this.timestamp = timestamp;
        }

        public void setType(int type) {
            this.type = type;
        }
    }
}
