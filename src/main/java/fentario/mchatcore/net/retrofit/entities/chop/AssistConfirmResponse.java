/*
 * Holds the result of an assist confirmation as a plain mutable bean. The top level carries a
 * numeric code and a message, and the nested AssistConfirmInner carries the amount, a result label
 * and a success flag. Nothing is validated or computed: each getter returns its field as last set,
 * so unset references read as null and unset primitives as 0 or false.
 */
package fentario.mchatcore.net.retrofit.entities.chop;

public class AssistConfirmResponse {

    private int code;
    private AssistConfirmInner content;
    private String msg;

    public int getCode() {
        return code;
    }

    public AssistConfirmInner getContent() {
        return content;
    }

    public String getMsg() {
        return msg;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setContent(AssistConfirmInner content) {
        this.content = content;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public static class AssistConfirmInner {

        /**
         * The amount stays a String and is never parsed here, so callers must convert it before
         * doing arithmetic.
         */
        private String assistAmount;
        private String resultEnum;
        private boolean success;

        public String getAssistAmount() {
            return assistAmount;
        }

        public String getResultEnum() {
            return resultEnum;
        }

        public boolean isSuccess() {
            return success;
        }

        public void setAssistAmount(String assistAmount) {
            this.assistAmount = assistAmount;
        }

        public void setResultEnum(String resultEnum) {
            this.resultEnum = resultEnum;
        }

        public void setSuccess(boolean success) {
            this.success = success;
        }
    }
}
