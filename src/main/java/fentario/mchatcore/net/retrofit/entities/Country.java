/*
 * Lombok @Data generates accessors, equality and toString for these fields.
 */
package fentario.mchatcore.net.retrofit.entities;

import lombok.Data;

@Data
public class Country {
    private String countryCode;
    private String name;
    private String dialCode;
    private char firstLetter;
}
