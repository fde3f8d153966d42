/*
 * Mutable pair of two values held in public fields.
 */
package fentario.mchatcore.util.wrapper;

public class Wrapper2<E1, E2> {
  public E1 entity1;
  public E2 entity2;

  public Wrapper2(E1 entity1, E2 entity2) {
    this.entity1 = entity1;
    this.entity2 = entity2;
  }
}
