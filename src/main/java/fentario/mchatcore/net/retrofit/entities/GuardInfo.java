/*
 * Lombok data holder for one guard record linking a host and guardian with times and coins.
 */
package fentario.mchatcore.net.retrofit.entities;

import java.io.Serializable;

import lombok.Data;

@Data
public class GuardInfo implements Serializable {

    UserBean host;
    UserBean guardian;
    long guard_start_time;
    long guard_end_time;
    long guard_time_left_in_milli;
    int coins;

    /**
     * Integer division truncates, e.g. 2500 ms gives 2.
     */
    public long getLeftSeconds(){
        return guard_time_left_in_milli / 1000;
    }


}
