/*
 * Counts a user's captcha attempts against an optional limit. A subclass sets the limit, calls
 * `incrementUserAttempts` once per try and asks `isUserAttemptsReached` whether to stop.
 */
package fentario.mchatcore.logic.captcha;

import androidx.annotation.IntRange;

/** 验证码处理插件 */
public abstract class CaptchaPlugin {
    private int userAttempts = 0;
    private int userAttemptsLimit = 0;

    /** 统计用户尝试次数, 用于判断是否继续尝试. */
    public void incrementUserAttempts() {
        ++userAttempts;
    }

    /** 判断用户可尝试总次数是否已经达到限制次数. */
    protected boolean isUserAttemptsReached() {
        // A limit of 0 means unlimited. With a limit of 3, the third increment makes attempts
        // equal 3, which is at least 3, so this returns true.
        return userAttemptsLimit == 0 ? false : userAttempts >= userAttemptsLimit;
    }

    /** 重置用户尝试统计. */
    protected void resetUserAttempts() {
        userAttempts = 0;
    }

    /** 设置最后一次尝试允许次数, 0用户次数无限 */
    protected void setUserAttemptsLimit(@IntRange(from = 0) int maxAttemptsLimit) {
        // A negative limit is clamped to 0, and the count is reset so the new limit starts from
        // zero.
        userAttemptsLimit = Math.max(0, maxAttemptsLimit);
        resetUserAttempts();
    }
}
