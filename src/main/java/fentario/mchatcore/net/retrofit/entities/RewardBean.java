/*
 * Per-user reward tied to a title id and a week, holding the diamonds and coins granted and
 * whether it was claimed. The getters and setters pass values through with no checks, so negative
 * amounts or a null date are stored unchanged.
 */
package fentario.mchatcore.net.retrofit.entities;

public class RewardBean {
    private int user_id;
    private int title_id;
    private boolean claimed;
    private int diamonds;
    private int coins;
    /**
     * The week start is kept as raw text. Nothing here parses it or checks its format.
     */
    private String week_start_date;

    public int getUser_id() {
        return user_id;
    }

    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }

    public int getTitle_id() {
        return title_id;
    }

    public void setTitle_id(int title_id) {
        this.title_id = title_id;
    }

    /**
     * The boolean getter uses the is prefix, so bean-style tools see the property as claimed.
     */
    public boolean isClaimed() {
        return claimed;
    }

    public void setClaimed(boolean claimed) {
        this.claimed = claimed;
    }

    public int getDiamonds() {
        return diamonds;
    }

    public void setDiamonds(int diamonds) {
        this.diamonds = diamonds;
    }

    public int getCoins() {
        return coins;
    }

    public void setCoins(int coins) {
        this.coins = coins;
    }

    public String getWeek_start_date() {
        return week_start_date;
    }

    public void setWeek_start_date(String week_start_date) {
        this.week_start_date = week_start_date;
    }
}
