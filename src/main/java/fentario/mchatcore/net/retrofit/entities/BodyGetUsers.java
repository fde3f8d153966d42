/*
 * Collects a uid and a list of user ids, written to JSON under user_ids; the class has no getters
 * or setters, so after build() the values are reachable only by reflection such as Gson's.
 */
package fentario.mchatcore.net.retrofit.entities;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class BodyGetUsers {
    private int uid;
    @SerializedName("user_ids")
    private ArrayList<Integer> userIds;

    private BodyGetUsers(Builder builder) {
        // The list is assigned by reference, so edits to the caller's list after build() show in
        // this object; an unset list stays null.
        uid = builder.uid;
        userIds = builder.userIds;
    }

    public static final class Builder {
        private int uid;
        private ArrayList<Integer> userIds;

        public Builder() {
        }

        public BodyGetUsers build() {
            return new BodyGetUsers(this);
        }

        public Builder uid(int uid) {
            this.uid = uid;
            return this;
        }

        public Builder userIds(ArrayList<Integer> userIds) {
            this.userIds = userIds;
            return this;
        }
    }
}
