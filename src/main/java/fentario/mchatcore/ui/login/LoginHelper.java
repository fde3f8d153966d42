/*
 * Declares an empty abstract type with no members or behavior.
 */
package fentario.mchatcore.ui.login;

public abstract class LoginHelper {
}
