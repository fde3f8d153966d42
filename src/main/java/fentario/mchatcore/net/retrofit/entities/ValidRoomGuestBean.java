package fentario.mchatcore.net.retrofit.entities;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Holds a list of guest users read from the JSON key "valid_guests", together with a long version
 * number sent alongside it.
 */
public class ValidRoomGuestBean {

    @SerializedName(value = "valid_guests")
    private List<GuestUser> validGuests;
    private long version;

    public List<GuestUser> getValidGuests() {
        return validGuests;
    }

    public long getVersion() {
        return version;
    }

    public void setValidGuests(List<GuestUser> validGuests) {
        this.validGuests = validGuests;
    }

    public void setVersion(long version) {
        this.version = version;
    }
}
