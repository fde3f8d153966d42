/*
 * Gson parses the nested characterValue object into CharacterValue; category is an int and reads 0
 * when the field is absent.
 */
package fentario.mchatcore.net.retrofit.entities;

import lombok.Data;

/**
 * The user's character as the interest labels show it; its category picks the home tab.
 */
@Data
public class CharacterInterestBean {
    private CharacterValue characterValue;

    @Data
    public static class CharacterValue {
        private int category;
    }
}
