/*
 * A skin entry built on AbstractResource; isSuperEnter is true only when type is 1, so the default
 * 0 and any other value read as false.
 */
package fentario.mchatcore.firebase.database.entity;

public class SkinBean extends AbstractResource {
    public int type;// 1 super enter...
    public String source;
    public String name_color;
    public String content_color;

    public boolean isSuperEnter(){
        return type == 1;
    }
}
