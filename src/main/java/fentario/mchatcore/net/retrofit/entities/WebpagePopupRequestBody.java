/*
 * Request body that carries a user id and an int action, built through a nested builder that
 * passes both values to the package-private constructor. equals and hashCode both use only these
 * two ints, so two bodies with the same pair are interchangeable as map keys. canEqual lets a
 * subclass refuse equality with a plain instance, which keeps equals symmetric.
 */
package fentario.mchatcore.net.retrofit.entities;

@java.lang.SuppressWarnings("all")
public class WebpagePopupRequestBody {
    private int userId;
    private int action;

    /**
     * Package-private, so code outside this package must go through builder().
     */
    @java.lang.SuppressWarnings("all")
    WebpagePopupRequestBody(final int userId, final int action) {
        this.userId = userId;
        this.action = action;
    }

    public static WebpagePopupRequestBodyBuilder builder() {
        return new WebpagePopupRequestBodyBuilder();
    }

    protected boolean canEqual(final Object other) {
        return other instanceof WebpagePopupRequestBody;
    }

    @Override
    @java.lang.SuppressWarnings("all")
    public boolean equals(final Object o) {
        if (o == this) return true;
        if (!(o instanceof WebpagePopupRequestBody)) return false;
        final WebpagePopupRequestBody other = (WebpagePopupRequestBody) o;
        // Asks the other object whether it accepts this one, so a subclass that overrides canEqual
        // is not equal to a base instance.
        if (!other.canEqual((Object) this)) return false;
        if (this.getUserId() != other.getUserId()) return false;
        if (this.getAction() != other.getAction()) return false;
        return true;
    }

    @java.lang.SuppressWarnings("all")
    public int getAction() {
        return this.action;
    }

    @java.lang.SuppressWarnings("all")
    public int getUserId() {
        return this.userId;
    }

    @Override
    @java.lang.SuppressWarnings("all")
    public int hashCode() {
        // Folds both fields with the prime 59: userId 2 and action 3 give (1*59+2)*59+3 = 3602.
        final int PRIME = 59;
        int result = 1;
        result = result * PRIME + this.getUserId();
        result = result * PRIME + this.getAction();
        return result;
    }

    @java.lang.SuppressWarnings("all")
    public void setAction(final int action) {
        this.action = action;
    }

    @java.lang.SuppressWarnings("all")
    public void setUserId(final int userId) {
        this.userId = userId;
    }

    @Override
    @java.lang.SuppressWarnings("all")
    public String toString() {
        return "WebpagePopupRequestBody(userId=" + this.getUserId() + ", action=" + this.getAction() + ")";
    }

    /**
     * Collects the two values through chained calls; a field that is never set stays 0 when
     * build() runs.
     */
    @java.lang.SuppressWarnings("all")
    public static class WebpagePopupRequestBodyBuilder {
        @java.lang.SuppressWarnings("all")
        private int userId;
        @java.lang.SuppressWarnings("all")
        private int action;

        @java.lang.SuppressWarnings("all")
        WebpagePopupRequestBodyBuilder() {
        }

        @java.lang.SuppressWarnings("all")
        public WebpagePopupRequestBodyBuilder action(final int action) {
            this.action = action;
            return this;
        }

        /**
         * Each call creates a new body from the current builder values, so one builder can produce
         * several bodies.
         */
        @java.lang.SuppressWarnings("all")
        public WebpagePopupRequestBody build() {
            return new WebpagePopupRequestBody(this.userId, this.action);
        }

        @Override
        @java.lang.SuppressWarnings("all")
        public String toString() {
            return "WebpagePopupRequestBody.WebpagePopupRequestBodyBuilder(userId=" + this.userId + ", action=" + this.action + ")";
        }

        @java.lang.SuppressWarnings("all")
        public WebpagePopupRequestBodyBuilder userId(final int userId) {
            this.userId = userId;
            return this;
        }
    }
}
