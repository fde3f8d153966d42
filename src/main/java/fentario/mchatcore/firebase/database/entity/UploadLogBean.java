/*
 * Plain data holder for an integer period and a users string, with hand-written accessors and a
 * toString.
 */
package fentario.mchatcore.firebase.database.entity;

public class UploadLogBean {
    public int period;
    public String users;

    public int getPeriod() {
        return period;
    }

    public String getUsers() {
        return users;
    }

    public void setPeriod(int period) {
        this.period = period;
    }

    public void setUsers(String users) {
        this.users = users;
    }

    @Override
    public String toString() {
        // Prints users in single quotes, so an empty value shows as '' and a null one as 'null'.
        return "UploadLogBean{" +
                "period=" + period +
                ", users='" + users + '\'' +
                '}';
    }
}
