/*
 * Subclass of ApplicationBase that adds no members and inherits all of its behaviour.
 */
package app;

import core.ApplicationBase;

public class BaseApplication extends ApplicationBase {
}
