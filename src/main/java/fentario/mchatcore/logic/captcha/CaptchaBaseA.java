/*
 * Declares an empty abstract class with no fields or methods of its own.
 */
package fentario.mchatcore.logic.captcha;

public abstract class CaptchaBaseA {
}
