/*
 * Holds two public icon strings, read and written directly without accessors.
 */
package fentario.mchatcore.firebase.database.entity;

public class KingBadgeRes {
    public String kings_badge_icon;
    public String kings_mini_icon;
}
