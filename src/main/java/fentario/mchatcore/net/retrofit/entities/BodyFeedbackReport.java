/*
 * A request body that can be made only through its Builder. Fields left unset stay at 0 for userId
 * and null for email and content. The class exposes no getters, and its fields are set once in the
 * constructor.
 */
package fentario.mchatcore.net.retrofit.entities;

/**
 * A feedback report: its text and the email to answer to.
 */
public class BodyFeedbackReport {
    private int userId;
    private String email;
    private String content;

    private BodyFeedbackReport(Builder builder) {
        userId = builder.userId;
        email = builder.email;
        content = builder.content;
    }

    /**
     * Each setter returns the builder so that calls can be chained. build copies the current
     * values, so one builder can make several bodies.
     */
    public static final class Builder {
        private int userId;
        private String email;
        private String content;

        public Builder userId(int val) {
            userId = val;
            return this;
        }

        public Builder email(String val) {
            email = val;
            return this;
        }

        public Builder content(String val) {
            content = val;
            return this;
        }

        public BodyFeedbackReport build() {
            return new BodyFeedbackReport(this);
        }
    }
}
