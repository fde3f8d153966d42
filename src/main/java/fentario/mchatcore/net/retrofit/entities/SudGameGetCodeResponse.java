/*
 * Holds a code string and a long expiry value behind getters only; with no setters, the fields
 * stay null and 0 unless filled reflectively.
 */
package fentario.mchatcore.net.retrofit.entities;

import java.io.Serializable;

public class SudGameGetCodeResponse implements Serializable{
    private String code;
    private long expireDate;

    public String getCode() {
        return code;
    }

    public long getExpireDate() {
        return expireDate;
    }
}
