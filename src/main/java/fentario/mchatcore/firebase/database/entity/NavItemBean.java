/*
 * Holds one navigation item's icons for the normal, refresh and selected states, plus its two text
 * colors.
 */
package fentario.mchatcore.firebase.database.entity;

import lombok.Data;

@Data
public class NavItemBean {
    public AbstractResource icon;
    public AbstractResource refreshIcon;
    public AbstractResource selectedIcon;
    public String textColor;
    public String selectedColor;
}
