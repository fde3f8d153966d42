/*
 * Adds no members of its own and only inherits from LiveBean.
 */
package fentario.mchatcore.net.retrofit.entities;

public class TurnOnNotificationBean extends LiveBean{
}
