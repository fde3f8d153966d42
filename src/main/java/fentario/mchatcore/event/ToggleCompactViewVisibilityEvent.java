/*
 * Lombok generates a builder, getter and setter for the single visibility flag.
 */
package fentario.mchatcore.event;

import lombok.Builder;
import lombok.Getter;
import lombok.Setter;

@Builder
@Getter
@Setter
public class ToggleCompactViewVisibilityEvent {
  private boolean isVisible;
}
