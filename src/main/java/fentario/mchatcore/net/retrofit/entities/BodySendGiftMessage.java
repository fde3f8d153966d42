/*
 * Gift-sending request body, for which Lombok generates accessors, equality and a builder. Gift,
 * combo and PK details and the session info for both sides use snake_case keys.
 */
package fentario.mchatcore.net.retrofit.entities;

import com.google.gson.annotations.SerializedName;

import lombok.Builder;
import lombok.Data;

@Data
@Builder
public class BodySendGiftMessage {

  @SerializedName("combo_id")
  private String comboId;
  @SerializedName("gift_id")
  private String giftId;
  @SerializedName("gift_amount")
  private int giftAmount;
  @SerializedName("pk_id")
  private int pkID;
  @SerializedName("pk_version")
  private int pkVersion;
  @SerializedName("session_msg_info")
  private SessionMsgInfoBean sessionMsgInfo;
  @SerializedName("opponent_session_msg_info")
  private SessionMsgInfoBean opponentSessionMsgInfo;

  /**
   * These two fields have no SerializedName, so Gson writes them under their camelCase field
   * names.
   */
  private int sendWayType;
  private int receiverId;

}
