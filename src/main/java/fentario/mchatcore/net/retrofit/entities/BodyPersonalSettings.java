/*
 * Lombok generates the builder under the name Builder; enable_id and disable_id are boxed, so
 * either can be left null.
 */
package fentario.mchatcore.net.retrofit.entities;

/**
 * Turns notifications about another user's activity on (enable_id) or off (disable_id).
 */
@lombok.Builder(builderClassName = "Builder")
public class BodyPersonalSettings {
    private int uid;
    private Integer enable_id;
    private Integer disable_id;
}
