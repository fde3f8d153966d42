/*
 * Reports whether the Android AccountManager holds any account of the "com.google" type. A null
 * context counts as no account, and so does a read denied with a SecurityException.
 */
package fentario.mchatcore.util;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;

public class GoogleAccountsUtil {
    /**
     * Whether the device holds a Google account; false when the accounts cannot be read.
     */
    public static boolean hasGoogleAccount(Context context) {
        if (context == null) {
            return false;
        }
        try {
            Account[] accounts = AccountManager.get(context).getAccountsByType("com.google");
            // A null array counts as no account, the same as an empty one.
            return accounts != null && accounts.length > 0;
        } catch (SecurityException e) {
            MoLog.w("GoogleAccountsUtil", "accounts not readable", e);
            return false;
        }
    }
}
