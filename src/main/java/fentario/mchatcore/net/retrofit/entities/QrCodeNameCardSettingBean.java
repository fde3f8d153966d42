/*
 * Lombok @Data bean pairing an int qrCode with an int userId.
 */
package fentario.mchatcore.net.retrofit.entities;

import lombok.Data;

@Data
public class QrCodeNameCardSettingBean {
    private int qrCode;
    private int userId;
}
