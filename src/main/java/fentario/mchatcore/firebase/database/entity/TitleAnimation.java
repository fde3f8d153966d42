/*
 * Holds an animation's two public strings, webp and zip_url.
 */
package fentario.mchatcore.firebase.database.entity;

public class TitleAnimation {
    public String webp;
    public String zip_url;
}
