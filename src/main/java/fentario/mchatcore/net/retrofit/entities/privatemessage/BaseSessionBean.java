/*
 * Marker interface that declares no methods, so implementing it adds only a type.
 */
package fentario.mchatcore.net.retrofit.entities.privatemessage;

public interface BaseSessionBean {
}
