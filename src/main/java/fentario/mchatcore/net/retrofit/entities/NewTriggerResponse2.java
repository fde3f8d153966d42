/*
 * Holds a single private string, nudge2, with no accessors declared.
 */
package fentario.mchatcore.net.retrofit.entities;

public class NewTriggerResponse2 {
  private String nudge2;
}
