/*
 * Describes the outcome of receiving a red packet: a success flag, three amount strings and the
 * AssistProgressResp that comes with it. Getters return the fields as set with no checks, so an
 * absent progressResp reads as null and an unset success reads as false.
 */
package fentario.mchatcore.net.retrofit.entities.chop;

public class ReceiveRedpacketResponse {

    private AssistProgressResp progressResp;
    /**
     * The three amounts are fixed slots rather than a list, and none of them has to be filled.
     */
    private String redPacketAmount1;
    private String redPacketAmount2;
    private String redPacketAmount3;
    private boolean success;

    public AssistProgressResp getProgressResp() {
        return progressResp;
    }

    public String getRedPacketAmount1() {
        return redPacketAmount1;
    }

    public String getRedPacketAmount2() {
        return redPacketAmount2;
    }

    public String getRedPacketAmount3() {
        return redPacketAmount3;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setProgressResp(AssistProgressResp progressResp) {
        this.progressResp = progressResp;
    }

    public void setRedPacketAmount1(String redPacketAmount1) {
        this.redPacketAmount1 = redPacketAmount1;
    }

    public void setRedPacketAmount2(String redPacketAmount2) {
        this.redPacketAmount2 = redPacketAmount2;
    }

    public void setRedPacketAmount3(String redPacketAmount3) {
        this.redPacketAmount3 = redPacketAmount3;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }
}
