/*
 * Pairs a UserBean with an int block_mills_left value; as an int, that value cannot exceed
 * 2,147,483,647.
 */
package fentario.mchatcore.net.retrofit.entities;

public class BlockedUserBean {

    private int block_mills_left;
    private UserBean user;

    public int getBlock_mills_left() {
        return block_mills_left;
    }

    public UserBean getUser() {
        return user;
    }

    public void setBlock_mills_left(int block_mills_left) {
        this.block_mills_left = block_mills_left;
    }

    public void setUser(UserBean user) {
        this.user = user;
    }
}
