/*
 * Holds one response's day, level, level-up flag, experience figures, rate, code and message, with
 * Lombok accessors.
 */
package fentario.mchatcore.net.retrofit.entities;

import lombok.Data;

@Data
public class NewUserBoardingResponseBean {
	private int day;
	private int level;
	/**
	 * Boxed, so it can stay null.
	 */
	private Boolean level_up;
	private long exp;
	private long reward_exp;
	private long exp_to_next;
	private double rate;
	private int code;
	private String msg;
}
