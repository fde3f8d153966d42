/*
 * Pairs a user with the remaining silence time, which is read from the silence_mills_left key.
 */
package fentario.mchatcore.net.retrofit.entities;

import com.google.gson.annotations.SerializedName;

public class SilencedUserBean {
    @SerializedName("silence_mills_left")
    private int silenceMillsLeft;
    private UserBean user;
    /**
     * This public field has no accessor, so callers read and write it directly. It defaults to
     * false.
     */
    public boolean isUnblocked;


    public int getSilenceMillsLeft() {
        return silenceMillsLeft;
    }

    public UserBean getUser() {
        return user;
    }

    public void setSilenceMillsLeft(int silenceMillsLeft) {
        this.silenceMillsLeft = silenceMillsLeft;
    }

    public void setUser(UserBean user) {
        this.user = user;
    }
}
