/*
 * Keeps one lazily created instance that holds a private SharedPreferences file, opened through
 * the context supplied by ContextProvider.
 */
package app.secure;

import android.content.Context;
import android.content.SharedPreferences;

import provider.ContextProvider;

public class EncryptKeyStore {

  public static EncryptKeyStore instance;

  /**
   * Opened when the first instance is constructed, so ContextProvider must already return a usable
   * context before the first getInstance call.
   */
  public final SharedPreferences prefs = ContextProvider
      .getContext()
      .getSharedPreferences("sudmgp_local_file_encrypt_key", Context.MODE_PRIVATE);

  public static EncryptKeyStore getInstance() {
    if (instance == null) {
      synchronized (EncryptKeyStore.class) {
        if (instance == null) {
          instance = new EncryptKeyStore();
        }
      }
    }
    return instance;
  }
}
