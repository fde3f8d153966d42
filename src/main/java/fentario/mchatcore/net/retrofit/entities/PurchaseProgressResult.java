/*
 * Plain holder for two double values, current points and a maximum time, with getters and setters;
 * both stay 0.0 until set.
 */
package fentario.mchatcore.net.retrofit.entities;

public class PurchaseProgressResult {
    private double currentPoints;
    private double maxTime;

    public double getCurrentPoints() {
        return currentPoints;
    }

    public double getMaxTime() {
        return maxTime;
    }

    public void setCurrentPoints(double currentPoints) {
        this.currentPoints = currentPoints;
    }

    public void setMaxTime(double maxTime) {
        this.maxTime = maxTime;
    }
}
