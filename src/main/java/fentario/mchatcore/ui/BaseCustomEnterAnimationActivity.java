/*
 * Abstract BaseActivity subclass that adds no members or behavior.
 */
package fentario.mchatcore.ui;

public abstract class BaseCustomEnterAnimationActivity extends BaseActivity {
}
