/*
 * Holds abuse-report reasons loaded from the database: a general list, a separate ladies-room list
 * and a raw string map. The boolean overloads pick between the two lists. The reason-list methods
 * sort a list in place by order and copy out its texts, and the lookup methods map a text back to
 * its reason id.
 */
package fentario.mchatcore.firebase.database.entity;

import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class SettingsAbuseBean {

	public static final String ABUSE_KEY_SUFFIX = "_";
	private Map<String, String> abuseReportReason;
	private List<AbuseReportReasonV2Entity> abuseReportReasonV2;
	private List<AbuseReportReasonV2Entity> abuseReportInLadiesRoom;

	public int getReasonIdByReason(String key, boolean isLadies) {
		return isLadies ? getLadiesReasonIdByReason(key) : getReasonIdByReason(key);
	}

	public String[] getReasons(boolean isLadies) {
		return isLadies ? getLadiesReasons() : getReasons();
	}

	/**
	 * Scans the list and returns the first entry whose text equals key, compared with
	 * Objects.equals so a null key matches a null text. Returns -1 when the list is null or
	 * nothing matches.
	 */
	public int getReasonIdByReason(String key) {
		if (abuseReportReasonV2 != null) {
			for (AbuseReportReasonV2Entity entity : abuseReportReasonV2) {
				if (Objects.equals(entity.getText(), key)) {
					return entity.getReasonId();
				}
			}
		}
		return -1;
	}

	public String[] getReasons() {
		if (abuseReportReasonV2 == null) {
			return null;
		}
		String[] strs = new String[abuseReportReasonV2.size()];
		// Sorts the stored list in place, so the array and later reads of the list both follow
		// order, e.g. orders 2, 0, 1 come out as the order-0 text first, then order 1, then order
		// 2.
		Collections.sort(abuseReportReasonV2, (entity, t1) -> entity.getOrder() - t1.getOrder());
		for (int i = 0; i < abuseReportReasonV2.size(); i++) {
			strs[i] = abuseReportReasonV2.get(i).getText();
		}
		return strs;
	}

	public List<AbuseReportReasonV2Entity> getAbuseReportInLadiesRoom() {
		return abuseReportInLadiesRoom;
	}

	public Map<String, String> getAbuseReportReason() {
		return abuseReportReason;
	}

	public List<AbuseReportReasonV2Entity> getAbuseReportReasonV2() {
		return abuseReportReasonV2;
	}

	/**
	 * Does the same lookup as getReasonIdByReason(String), but over the ladies-room list.
	 */
	public int getLadiesReasonIdByReason(String key) {
		if (abuseReportInLadiesRoom != null) {
			for (AbuseReportReasonV2Entity entity : abuseReportInLadiesRoom) {
				if (Objects.equals(entity.getText(), key)) {
					return entity.getReasonId();
				}
			}
		}
		return -1;
	}

	/**
	 * Mirrors getReases() on the ladies-room list, with the same in-place reorder and null for a
	 * missing list.
	 */
	public String[] getLadiesReasons() {
		if (abuseReportInLadiesRoom == null) {
			return null;
		}
		String[] strs = new String[abuseReportInLadiesRoom.size()];
		Collections.sort(abuseReportInLadiesRoom, (entity, t1) -> entity.getOrder() - t1.getOrder());
		for (int i = 0; i < abuseReportInLadiesRoom.size(); i++) {
			strs[i] = abuseReportInLadiesRoom.get(i).getText();
		}
		return strs;
	}

	public void setAbuseReportInLadiesRoom(List<AbuseReportReasonV2Entity> abuseReportInLadiesRoom) {
		this.abuseReportInLadiesRoom = abuseReportInLadiesRoom;
	}

	public void setAbuseReportReason(Map<String, String> abuseReportReason) {
		this.abuseReportReason = abuseReportReason;
	}

	public void setAbuseReportReasonV2(List<AbuseReportReasonV2Entity> abuseReportReasonV2) {
		this.abuseReportReasonV2 = abuseReportReasonV2;
	}

	/**
	 * Each entry's text is both returned by the reason lists and matched by the lookups, order
	 * drives the sort, and reasonId is what the lookups return.
	 */
	public static class AbuseReportReasonV2Entity {

		private int order;
		private int reasonId;
		private String text;

		public int getOrder() {
			return order;
		}

		public int getReasonId() {
			return reasonId;
		}

		public String getText() {
			return text;
		}

		public void setOrder(int order) {
			this.order = order;
		}

		public void setReasonId(int reasonId) {
			this.reasonId = reasonId;
		}

		public void setText(String text) {
			this.text = text;
		}
	}
}
