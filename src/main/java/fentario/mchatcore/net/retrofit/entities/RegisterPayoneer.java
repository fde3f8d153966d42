/*
 * Carries a single URL string with Lombok-generated accessors and equality.
 */
package fentario.mchatcore.net.retrofit.entities;

import lombok.Data;

@Data
public class RegisterPayoneer {
    String url;
}
