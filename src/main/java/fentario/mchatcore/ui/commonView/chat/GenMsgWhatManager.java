/*
 * Lazily creates one shared instance with double-checked locking on a volatile field. The first id
 * it hands out is 2, because the counter starts at 1 and is incremented before it is returned.
 */
package fentario.mchatcore.ui.commonView.chat;

public class GenMsgWhatManager {


  private GenMsgWhatManager() {

  }

  public static volatile GenMsgWhatManager genMsgWhatManager;


  private int generatedId = 1;

  public static GenMsgWhatManager getInstance() {
    if(genMsgWhatManager == null ){
      synchronized (GenMsgWhatManager.class) {
        if(genMsgWhatManager == null ){
          genMsgWhatManager = new GenMsgWhatManager();
        }
      }
    }
    return genMsgWhatManager;
  }

  public int getGenaratedId() {
    generatedId ++;
    return generatedId;
  }
}
