/*
 * Carries a voice clip's url and length and converts itself to and from JSON through GsonImpl.
 */
package fentario.mchatcore.net.retrofit.entities.privatemessage;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;
import fentario.mchatcore.util.GsonImpl;

@Getter
@Setter
@EqualsAndHashCode
@ToString
public class VoiceMessage {
  private String url;
  private int voiceLength;// 语音长度

  public static VoiceMessage toVoiceObject(String json) {
    // Any exception during parsing is printed and swallowed, so the method returns null instead
    // and callers must check for it.
    try {
      VoiceMessage voiceMessage = new GsonImpl().toObject(json, VoiceMessage.class);
      return voiceMessage;
    } catch (Exception e) {
      e.printStackTrace();
    }
    return null;
  }


  public String toJsonString() {
    return new GsonImpl().toJson(this);
  }

  public VoiceMessage() {}

}
