/*
 * Carries whether the referral code upload has happened, as a boolean.
 */
package fentario.mchatcore.event;

public class UploadRefCodeStatusEvent {
  public boolean hasUpload;

  public UploadRefCodeStatusEvent(boolean hasUpload) {
    this.hasUpload = hasUpload;
  }
}
