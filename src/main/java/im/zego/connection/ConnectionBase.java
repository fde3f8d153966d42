/*
 * Declares an abstract class in this package that has no members.
 */
package im.zego.connection;

public abstract class ConnectionBase {
}
