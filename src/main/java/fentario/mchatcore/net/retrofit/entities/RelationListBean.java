/*
 * One page of users plus the total page count. Gson maps the total_page and content keys to these
 * fields.
 */
package fentario.mchatcore.net.retrofit.entities;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import lombok.Data;

@Data
public class RelationListBean {
    @SerializedName("total_page")
    private int totalPage;
    @SerializedName("content")
    private List<UserBean> content;
}
