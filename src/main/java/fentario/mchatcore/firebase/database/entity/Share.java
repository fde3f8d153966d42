/*
 * A plain holder for share text, url and icon, filled by the mapper through its public fields.
 */
package fentario.mchatcore.firebase.database.entity;

public class Share {
    public String text;
    public String url;
    public String icon;
}
