/*
 * Holds one focus-statistics record with host id, session id, location, tab, count and score,
 * filled through a fluent Builder. Statistics keys these records by host id and tab, raises count
 * on repeats, and serializes them with Gson, which reads the fields directly.
 */
package fentario.mchatcore.logic.statistics;

public class FocusStatisticsBean  {

	/**
	 * Gson takes the JSON keys from these field names, so renaming a field changes the uploaded
	 * payload.
	 */
	private int count;
	private int host_id;
	private int location;
	private double score;
	private String sid;
	private int tab;

	/**
	 * Copies every builder value through the setters. Values never set on the builder stay 0, 0.0
	 * or null.
	 */
	private FocusStatisticsBean(Builder builder) {

		setHost_id(builder.host_id);
		setSid(builder.sid);
		setLocation(builder.location);
		setTab(builder.tab);

		setCount(builder.count);
		setScore(builder.score);
	}

	public int getCount() {
		return count;
	}

	public int getHost_id() {
		return host_id;
	}

	public int getTab() {
		return tab;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public void setHost_id(int host_id) {
		this.host_id = host_id;
	}

	public void setLocation(int location) {
		this.location = location;
	}

	public void setScore(double score) {
		this.score = score;
	}

	public void setSid(String sid) {
		this.sid = sid;
	}

	public void setTab(int tab) {
		this.tab = tab;
	}

	/**
	 * Each setter returns the same builder so calls can be chained. Each call to build makes a new
	 * bean from the builder's current values, so one builder can produce several beans.
	 */
	public static final class Builder {
		private int count;
		private int host_id;
		private int location;
		private double score;
		private String sid;
		private int tab;

		public Builder() {
		}

		public FocusStatisticsBean build() {
			return new FocusStatisticsBean(this);
		}

		public Builder count(int val) {
			count = val;
			return this;
		}

		public Builder host_id(int val) {
			host_id = val;
			return this;
		}

		public Builder location(int val) {
			location = val;
			return this;
		}

		public Builder score(double val) {
			score = val;
			return this;
		}

		public Builder sid(String val) {
			sid = val;
			return this;
		}

		public Builder tab(int val) {
			tab = val;
			return this;
		}
	}
}
