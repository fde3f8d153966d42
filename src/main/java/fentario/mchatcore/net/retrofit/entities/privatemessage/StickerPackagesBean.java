/*
 * Groups a list of sticker packages under one version number, with Lombok generating accessors,
 * equality and toString.
 */
package fentario.mchatcore.net.retrofit.entities.privatemessage;

import java.util.List;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

@Getter
@Setter
@EqualsAndHashCode
@ToString
public class StickerPackagesBean {
  private int version;
  private List<StickerPackageBean> stickerPackages;

}
