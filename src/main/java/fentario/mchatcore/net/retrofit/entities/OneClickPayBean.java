/*
 * Groups one-click pay types: source tag strings, an availability result with a jump URL, and a
 * config carrying a pay item.
 */
package fentario.mchatcore.net.retrofit.entities;

import lombok.Builder;
import lombok.Data;

@Data
public class OneClickPayBean {
	public static String FROM_HOME_POPUP = "popup";
	public static String FROM_GAME_ROOM = "game";
	public static String FROM_MESSAGE = "message";
	public static String FROM_NUDGE_INSIDE = "nudge_inside";
	public static String FROM_NUDGE_OUTSIDE = "nudge_outside";

	/**
	 * 是否可以使用该功能的bean
	 */
	@Data
	public static class Availability {
		private boolean success;
		private String jumpUrl;
	}

	/**
	 * 一键充值配置bean
	 */
	@Data
	@Builder
	public static class Config {
		private boolean checked;
		private PayConfig payConfig;

		/**
		 * Built the same way, through PayConfig.builder().
		 */
		@Data
		@Builder
		public static class PayConfig {
			private String itemId;
			private int coins;
			private int id;
		}
	}
}
