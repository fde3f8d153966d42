/*
 * Holds text fields ar and en plus a url, with accessors generated by Lombok.
 */
package fentario.mchatcore.firebase.database.entity;

import lombok.Data;

@Data
public class BannerRes {

    public String ar;
    public String en;
    public String url;
}
