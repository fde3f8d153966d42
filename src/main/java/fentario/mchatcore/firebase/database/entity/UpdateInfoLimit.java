/*
 * Pairs two LimitItemBean values, one for avatar and one for name.
 */
package fentario.mchatcore.firebase.database.entity;

public class UpdateInfoLimit {
    public LimitItemBean avatar;
    public LimitItemBean name;
}
