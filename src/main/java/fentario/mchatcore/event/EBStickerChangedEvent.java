/*
 * Wraps one changed-or-not flag, readable by getter and replaceable by setter after construction.
 */
package fentario.mchatcore.event;

public class EBStickerChangedEvent {
  private boolean stickerChanged;

  public EBStickerChangedEvent(boolean stickerChanged) {
    this.stickerChanged = stickerChanged;
  }

  public boolean isStickerChanged() {
    return stickerChanged;
  }

  public void setStickerChanged(boolean stickerChanged) {
    this.stickerChanged = stickerChanged;
  }
}
