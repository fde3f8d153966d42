/*
 * Maps a paged response, with fields named exactly as the JSON keys; Lombok `@Data` generates the
 * accessors.
 */
package fentario.mchatcore.net.retrofit.entities.addpeople;

import java.util.ArrayList;

import lombok.Data;

@Data
public class ContactsSuggestBean {

    boolean hasNext;
    int totalPage;
    ArrayList<SuggestUserBean> list;
}
