/*
 * Holds new-user defaults; getDefaultTab returns table_v3 as stored, and getPeriodDays returns
 * period_days.
 */
package fentario.mchatcore.firebase.database.entity;

public class NewUserDefaultBean {
    public String table_v3;
    /**账号新号期内时间 单位天*/
    public int period_days;

    public String getDefaultTab(){
        return table_v3;
    }

    public int getPeriodDays() {
        return period_days;
    }
}
