/*
 * Mutable event carrying one hide flag, which the constructor sets and the getter and setter read
 * or replace.
 */
package fentario.mchatcore.event;

public class EBExploreFragmentHide {
    private boolean fragmentHide = false;

    public EBExploreFragmentHide(boolean fragmentHide) {
        this.fragmentHide = fragmentHide;
    }

    public boolean isFragmentHide() {
        return fragmentHide;
    }

    public void setFragmentHide(boolean fragmentHide) {
        this.fragmentHide = fragmentHide;
    }
}
