/*
 * A caller pages until content comes back empty; code carries the result status.
 */
package fentario.mchatcore.net.retrofit.entities;

import java.util.List;

import lombok.Data;

/**
 * One page of the "saved dollars" purchase notices; content is empty past the last page.
 */
@Data
public class SaveDollarResponse {
    private int code;
    private List<SaveDollarItemBean> content;
}
