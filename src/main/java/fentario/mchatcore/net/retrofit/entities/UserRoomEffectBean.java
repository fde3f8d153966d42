/*
 * Lombok getter and setter for a single hiddenGame flag, which defaults to false.
 */
package fentario.mchatcore.net.retrofit.entities;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class UserRoomEffectBean {
    private boolean hiddenGame;
}
