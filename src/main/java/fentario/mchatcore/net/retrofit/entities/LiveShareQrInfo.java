package fentario.mchatcore.net.retrofit.entities;

import lombok.Data;

/**
 * Encapsulate the info for qr code
 */
@Data
public class LiveShareQrInfo {
    /**
     * All fields stay null when the JSON omits them, since Lombok adds no defaults.
     */
    private String qrCodeUrl;
    private String deadline;
    private String userName;
    private String shareTips;
}
