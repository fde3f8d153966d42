/*
 * Result of a hide action: a success flag, a message and an integer status code. equals, hashCode
 * and toString consider all three fields.
 */
package fentario.mchatcore.net.retrofit.entities;

import lombok.Data;

/**
 * 隐身返回
 *
 */

@Data
public class HidActionResponse {
    /**
     * 是否成功
     */
    private boolean success;
    /**
     * 返回信息
     */
    private String message;
    private int statusCode;

    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof HidActionResponse)) return false;
        final HidActionResponse other = (HidActionResponse) o;
        if (!other.canEqual((Object) this)) return false;
        // Primitives are compared first, then message with a null-safe check, so two null messages
        // match.
        if (this.isSuccess() != other.isSuccess()) return false;
        if (this.getStatusCode() != other.getStatusCode()) return false;
        final Object this$message = this.getMessage();
        final Object other$message = other.getMessage();
        if (this$message == null ? other$message != null : !this$message.equals(other$message))
            return false;
        return true;
    }

    protected boolean canEqual(Object other) {
        return other instanceof HidActionResponse;
    }

    @Override
    public int hashCode() {
        final int PRIME = 59;
        int result = 1;
        // Booleans map to 79 for true and 97 for false. For example, success true, statusCode 0
        // and a null message give 1*59+79 = 138, then 138*59+0 = 8142, then 8142*59+43 = 480421.
        result = result * PRIME + (this.isSuccess() ? 79 : 97);
        result = result * PRIME + this.getStatusCode();
        final Object $message = this.getMessage();
        result = result * PRIME + ($message == null ? 43 : $message.hashCode());
        return result;
    }

    public String toString() {
        return "HidActionResponse(success=" + this.isSuccess() + ", message=" + this.getMessage() + ", statusCode=" + this.getStatusCode() + ")";
    }
}
