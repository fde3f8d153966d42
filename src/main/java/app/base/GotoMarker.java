/*
 * Interface with no methods, so implementing it only gives a class this type.
 */
package app.base;

public interface GotoMarker {
    
     
}
