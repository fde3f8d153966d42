/*
 * Wraps one guardian record; Lombok supplies the all-arguments constructor, accessors, equals,
 * hashCode and toString.
 */
package fentario.mchatcore.event;

import lombok.AllArgsConstructor;
import lombok.Data;
import fentario.mchatcore.net.retrofit.entities.UserBean;

@Data
@AllArgsConstructor
public class EBGuardian {
    private UserBean.Guardian guardian;
}
