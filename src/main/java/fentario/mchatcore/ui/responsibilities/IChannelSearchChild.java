/*
 * Empty marker interface; implementing it adds only the type.
 */
package fentario.mchatcore.ui.responsibilities;

public interface IChannelSearchChild {
}
