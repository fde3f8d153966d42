/*
 * Lombok @Data generates accessors, equals, hashCode and toString, and @IgnoreExtraProperties lets
 * the mapper skip database keys with no matching property.
 */
package fentario.mchatcore.firebase.database.entity;

import com.google.firebase.database.IgnoreExtraProperties;

import lombok.Data;

@Data
@IgnoreExtraProperties
public class ShowADForReview {
	private boolean enableBool;

	public long dailyTaskPopupDay;
	private String enableVersion;
	private long showDailyTaskTime;
	private long autoPopupNewbieTask;

}
