/*
 * Declares a public class whose one static method has an empty body.
 */
package im.zego.connection;

public class ClassLoaderHelper46141 {
    static public void helperMethod() {
    }
}
