/*
 * Pairs a promotion on/off flag with its icon resource.
 */
package fentario.mchatcore.firebase.database.entity;

public class PromotionBean {
    /** is running promotion*/
    public boolean turnOn;
    public AbstractResource icon;
}
