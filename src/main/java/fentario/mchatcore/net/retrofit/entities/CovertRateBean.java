/*
 * Plain holder for one rate entry: a string id, an int id and three int amounts. Each field has a
 * getter and a setter, and none computes anything.
 */
package fentario.mchatcore.net.retrofit.entities;

public class CovertRateBean {

    private String bcmId;
    private int coins;
    private int diamonds;
    /**
     * Stored apart from diamonds; nothing here checks that it is at least diamonds or derives a
     * discount from the pair.
     */
    private int diamondsBeforeDiscount;
    private int id;

    public String getBcmId() {
        return bcmId;
    }

    public int getCoins() {
        return coins;
    }

    public int getDiamonds() {
        return diamonds;
    }

    public int getDiamondsBeforeDiscount() {
        return diamondsBeforeDiscount;
    }

    public int getId() {
        return id;
    }

    public void setBcmId(String bcmId) {
        this.bcmId = bcmId;
    }

    public void setCoins(int coins) {
        this.coins = coins;
    }

    public void setDiamonds(int diamonds) {
        this.diamonds = diamonds;
    }

    public void setDiamondsBeforeDiscount(int diamondsBeforeDiscount) {
        this.diamondsBeforeDiscount = diamondsBeforeDiscount;
    }

    public void setId(int id) {
        this.id = id;
    }
}
