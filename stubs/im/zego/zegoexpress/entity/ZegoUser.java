// Stands in for the Zego Express SDK's ZegoUser (the live-video engine is not rebuilt; see ZegoExpressEngine).
package im.zego.zegoexpress.entity;

public class ZegoUser {
    public String userID;
    public String userName;

    public ZegoUser(String userID, String userName) {
        this.userID = userID;
        this.userName = userName;
    }
}
