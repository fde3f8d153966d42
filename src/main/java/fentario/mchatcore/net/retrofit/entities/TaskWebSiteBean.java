/*
 * Holds a url and a refresh flag; Lombok @Data generates their accessors.
 */
package fentario.mchatcore.net.retrofit.entities;

import lombok.Data;

@Data
public class TaskWebSiteBean {
	private String url;
	protected boolean isRefresh;
}
