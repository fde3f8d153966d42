/*
 * Groups an error message, a minute count and a tip as public fields.
 */
package fentario.mchatcore.firebase.database.entity;

public class LimitItemBean {
    public String errorMsg;
    public int limiteMinutes;
    public String tip;
}
