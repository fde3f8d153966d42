/*
 * Empty interface that declares no methods.
 */
package fentario.mchatcore.ui.watch;

public interface IMyScrollViewListener {
}
