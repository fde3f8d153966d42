/*
 * Carries two public boolean flags, both false until assigned.
 */
package fentario.mchatcore.firebase.database.entity;

public class LoginBean {
    public boolean update_profile_skip_enable;
    public boolean tp_update_profile_enable;
}
