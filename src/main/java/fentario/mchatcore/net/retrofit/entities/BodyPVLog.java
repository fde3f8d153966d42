/*
 * An immutable descriptor of a log upload, whose four final fields are set once from the Builder
 * and exposed only by getters; it holds the path to the log, never the log's contents.
 */
package fentario.mchatcore.net.retrofit.entities;

/**
 * Upload of one page-view log file. Not sent as such: UploadPVLogConvert reads the file at
 * logPath and sends its lines with the user id, user agent and time.
 */
public class BodyPVLog {
    private final int userId;
    private final String userAgent;
    /**
     * Taken as given from the caller; the builder adds no clock reading and no unit conversion.
     */
    private final long ts;
    private final String logPath;

    private BodyPVLog(Builder builder) {
        userId = builder.userId;
        userAgent = builder.userAgent;
        ts = builder.ts;
        logPath = builder.logPath;
    }

    public int getUserId() {
        return userId;
    }

    public String getUserAgent() {
        return userAgent;
    }

    public long getTs() {
        return ts;
    }

    public String getLogPath() {
        return logPath;
    }

    public static final class Builder {
        private int userId;
        private String userAgent;
        private long ts;
        private String logPath;

        public Builder userId(int val) {
            userId = val;
            return this;
        }

        public Builder userAgent(String val) {
            userAgent = val;
            return this;
        }

        public Builder ts(long val) {
            ts = val;
            return this;
        }

        public Builder logPath(String val) {
            logPath = val;
            return this;
        }

        /**
         * No validation: a missing logPath or userAgent stays null, and unset numbers pass through
         * as 0.
         */
        public BodyPVLog build() {
            return new BodyPVLog(this);
        }
    }
}
