/*
 * Serializable country entry holding a code, icon, display name and session count, each behind a
 * plain getter and setter with no checks.
 */
package fentario.mchatcore.net.retrofit.entities.explore;

import java.io.Serializable;

/**
 * With no explicit serialVersionUID, adding or removing fields changes the computed one and breaks
 * reading of older serialized data.
 */
public class CountryBean implements Serializable {

    private String countryCode;
    private String countryIcon;
    private String countryName;
    /**
     * Stays 0 when never set.
     */
    private int sessionCount;

    public String getCountryCode() {
        return countryCode;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public String getCountryIcon() {
        return countryIcon;
    }

    public void setCountryIcon(String countryIcon) {
        this.countryIcon = countryIcon;
    }

    public String getCountryName() {
        return countryName;
    }

    public void setCountryName(String countryName) {
        this.countryName = countryName;
    }

    public int getSessionCount() {
        return sessionCount;
    }

    public void setSessionCount(int sessionCount) {
        this.sessionCount = sessionCount;
    }
}
