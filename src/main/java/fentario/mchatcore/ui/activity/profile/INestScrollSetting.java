/*
 * Single-method contract for switching nested scrolling on or off.
 */
package fentario.mchatcore.ui.activity.profile;

public interface INestScrollSetting {

    void setNestScroll(boolean enable);
}
