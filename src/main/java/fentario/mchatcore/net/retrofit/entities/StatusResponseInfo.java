/*
 * Holds a single success flag; Lombok @Data generates its accessors, equals, hashCode and
 * toString.
 */
package fentario.mchatcore.net.retrofit.entities;

import lombok.Data;

@Data
public class StatusResponseInfo {
  private boolean success;
}
