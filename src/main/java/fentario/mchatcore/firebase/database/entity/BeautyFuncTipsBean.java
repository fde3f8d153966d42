/*
 * Mutable bean with two independent boolean flags and two tip strings, one for each suffix En and
 * Ar, read and written only through its getters and setters.
 */
package fentario.mchatcore.firebase.database.entity;

public class BeautyFuncTipsBean {
    /**
     * Both flags start false, so an instance that is never given values reports nothing available.
     */
    private boolean available;
    private boolean propAvailable;
    private String beautyFuncEnTips;
    private String beautyFuncArTips;

    public boolean isAvailable() {
        return available;
    }

    public void setAvailable(boolean available) {
        this.available = available;
    }

    public String getBeautyFuncEnTips() {
        return beautyFuncEnTips;
    }

    public void setBeautyFuncEnTips(String beautyFuncEnTips) {
        this.beautyFuncEnTips = beautyFuncEnTips;
    }

    public String getBeautyFuncArTips() {
        return beautyFuncArTips;
    }

    public void setBeautyFuncArTips(String beautyFuncArTips) {
        this.beautyFuncArTips = beautyFuncArTips;
    }

    public boolean isPropAvailable() {
        return propAvailable;
    }

    public void setPropAvailable(boolean propAvailable) {
        this.propAvailable = propAvailable;
    }
}
