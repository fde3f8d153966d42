/*
 * Holds a room id and a list of robot entries, all as public fields.
 */
package fentario.mchatcore.net.retrofit.entities;

import java.io.Serializable;
import java.util.List;

public class SudGameGetRobotResponse implements Serializable {
    public List<RobotBean>  robotList;
    public String roomId;

    /**
     * Non-static inner class: each RobotBean keeps a reference to its enclosing response object,
     * which Java serialization writes along with it.
     */
    public class RobotBean implements Serializable {
        public  String avatar;
        public  String userName;
        public  int    userId;
    }
}
