/*
 * Mirrors the paged fields of `ContactsSuggestBean` on top of `LiveBean`, and adds a
 * `withHeaderMode` flag.
 */
package fentario.mchatcore.net.retrofit.entities.addpeople;

import java.util.ArrayList;

import lombok.Builder;
import lombok.Data;
import lombok.EqualsAndHashCode;
import fentario.mchatcore.net.retrofit.entities.LiveBean;

@Data
@EqualsAndHashCode(callSuper = true)
@Builder
public class SuggestBean extends LiveBean {
    boolean hasNext;
    int totalPage;
    ArrayList<SuggestUserBean> list;

    private boolean withHeaderMode;
}
