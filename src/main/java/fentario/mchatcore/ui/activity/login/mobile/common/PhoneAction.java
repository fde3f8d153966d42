/*
 * Maps each phone operation to a fixed integer code and back again.
 */
package fentario.mchatcore.ui.activity.login.mobile.common;

import java.io.Serializable;

public enum PhoneAction implements Serializable {
    LOGIN(1),
    ADD(2),
    UPDATE(3),
    DELETE(4),
    VERIFY(5),
    MODIFY_PWD(6),
    ;

    private int action;

    PhoneAction(int action) {
        this.action = action;
    }

    /**
     * Scans values() linearly, so an unknown code such as 0 or 7 yields LOGIN rather than null.
     */
    public static PhoneAction parsePhoneAction(int action) {
        for (PhoneAction value : PhoneAction.values()) {
            if (value.action == action) {
                return value;
            }
        }

        return LOGIN;
    }

    public int getPhoneAction() {
        return action;
    }
}
