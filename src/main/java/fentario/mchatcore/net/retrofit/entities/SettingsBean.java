/*
 * Holds one integer setting value alongside an integer type.
 */
package fentario.mchatcore.net.retrofit.entities;

public class SettingsBean {
    private int setting;
    private int type;

    /**
     * The type argument comes first and the setting second.
     */
    public SettingsBean(int type, int setting) {
        this.type = type;
        this.setting = setting;
    }

    public int getSetting() {
        return setting;
    }

    public int getType() {
        return type;
    }

    public void setSetting(int setting) {
        this.setting = setting;
    }

    public void setType(int type) {
        this.type = type;
    }
}
