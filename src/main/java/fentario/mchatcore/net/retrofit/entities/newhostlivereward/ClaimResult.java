/*
 * Holds a single boolean outcome, which stays false until the setter runs, behind a plain getter
 * and setter.
 */
package fentario.mchatcore.net.retrofit.entities.newhostlivereward;

public class ClaimResult {
    boolean status;

    public ClaimResult() {
    }

    public boolean isStatus() {
        return this.status;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }
}
