/*
 * Holds the reply to a scanned QR code: a URL, an int type and two display payloads, with
 * accessors, equals, hashCode and toString generated by Lombok's @Data.
 */
package fentario.mchatcore.net.retrofit.entities;

import lombok.Data;

@Data
public class QRScanInfo {
    /**
     * These are compile-time constants, so their values are copied into any class that reads them.
     */
    public static final int JUMP_DIRECT = 0;
    public static final int JUMP_AFTER_DIALOG = 1;
    public static final int INVITED_USER = 2;

    private String url;
    private int type;
    private ScanTextInfo qrScanDisplay;
    private LiveInviteInfo shareScanDisplay;

    @Data
    public static class ScanTextInfo{
        private String title;
        private String content;
        private String buttonText;
        private String buttonTextColor;
        private String backgroundImgUrl;
        private String buttonImgUrl;
        private String contentImgUrl;

    }
}
