/*
 * Adds a ratio value to the inherited resource urls.
 */
package fentario.mchatcore.firebase.database.entity;

public class ResourceBean extends AbstractResource {

  public double ratio;
}
