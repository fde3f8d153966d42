/*
 * Callback contract that ScreenChangeManager invokes with each new orientation.
 */
package fentario.mchatcore.configure;

public interface IScreenOrientation {
    public void onChange(int orientation);
}
