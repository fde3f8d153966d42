/*
 * Response holding one friendship state code. state should be one of the four FRIENDS_STATUS
 * values, 1 through 4, but any int is accepted.
 */
package fentario.mchatcore.net.retrofit.entities.privatemessage;

public class QueryUserStatusBean {

    public static final int FRIENDS_STATUS_FOLLOWING    = 1;
    public static final int FRIENDS_STATUS_BE_FOLLOWED  = 2;
    public static final int FRIENDS_STATUS_FRIENDS      = 3;
    public static final int FRIENDS_STATUS_STRANGER     = 4;

    int state;

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

}
