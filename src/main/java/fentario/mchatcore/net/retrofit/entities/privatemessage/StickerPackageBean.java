/*
 * Describes one sticker package both as a row of the ORMLite table StickerPackage and as a
 * Java-serializable object, with Lombok @Data generating its accessors, equals, hashCode and
 * toString.
 */
package fentario.mchatcore.net.retrofit.entities.privatemessage;

import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;
import java.util.ArrayList;

import lombok.Data;

@Data
@DatabaseTable(tableName = "StickerPackage")
public class StickerPackageBean implements Serializable {

  private static final long serialVersionUID = 1L;

  @DatabaseField(columnName = "id", generatedId = true)
  private int key;

  @DatabaseField(columnName = "sid")
  private int id;
  @DatabaseField(columnName = "name")
  private String name;
  @DatabaseField(columnName = "coverImage")
  private String coverImage;
  @DatabaseField(columnName = "resources")
  private String resources;
  @DatabaseField(columnName = "version")
  private int version;
  /**
   * The whole list is stored in one column by Java serialization, so every StickerBean in it must
   * be serializable for a write to succeed.
   */
  @DatabaseField(columnName = "stickers", dataType = DataType.SERIALIZABLE)
  private ArrayList<StickerBean> stickers;
  // 当前贴图表情包的类型
  @DatabaseField(columnName = "typeId")
  private int typeId;

  @DatabaseField(columnName = "isPay")
  private int isPay;

  @DatabaseField(columnName = "bigCoverImage")
  private String bigCoverImage;

  @DatabaseField(columnName = "coins")
  private int coins;

}
