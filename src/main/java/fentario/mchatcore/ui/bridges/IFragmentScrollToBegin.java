/*
 * Declares one callback, scrollToBeginOnDoubleYapped, for implementers to supply.
 */
package fentario.mchatcore.ui.bridges;

public interface IFragmentScrollToBegin {
    void scrollToBeginOnDoubleYapped();
}
