/*
 * checked is an int flag and isSelected() compares it to 1, so 0 or any other value reads as
 * unselected.
 */
package fentario.mchatcore.net.retrofit.entities.interest;

import lombok.Data;

/**
 * One interest label: its name, colour (hex) and image, and whether the user picked it
 * (checked 1). Whether it may be tapped now is screen state only, never sent or cached.
 */
@Data
public class InterestLabel {
    private int id;
    private String name;
    private String colour;
    private String image;
    private int checked;
    /**
     * Every new label starts as true, and a parsed label keeps that value because Gson skips
     * transient fields.
     */
    private transient boolean clickEnable = true;

    public boolean isSelected() {
        return checked == 1;
    }
}
