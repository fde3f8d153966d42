/*
 * total_page lets a caller know when to stop paging; each entry pairs a long timestamp with a
 * detail line.
 */
package fentario.mchatcore.net.retrofit.entities;

import java.util.List;

import lombok.Data;

/**
 * One page of the coins history, with the number of pages there are.
 */
@Data
public class CoinsHistoryBean {
    private int total_page;
    private List<ContentBean> content;

    @Data
    public static class ContentBean {
        private long timestamp;
        private String detail;
    }
}
