/*
 * Wraps one StickerPackageBean, with Lombok @Data generating its getter, setter and equality
 * methods.
 */
package fentario.mchatcore.net.retrofit.entities;

import lombok.Data;
import fentario.mchatcore.net.retrofit.entities.privatemessage.StickerPackageBean;

@Data
public class StickerPackageBeanResponse {
	private StickerPackageBean stickerPackage;
}
