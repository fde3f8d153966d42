/*
 * Empty marker interface in the core package, declaring no methods.
 */
package fentario.mchatcore;

public interface IClearable {

}
