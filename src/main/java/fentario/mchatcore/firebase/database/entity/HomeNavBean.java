/*
 * Holds the home navigation bar's configuration: background and center resources, a list of nav
 * items, an on switch and a spin URL. Each URL getter hands a resource to
 * ResourceUrlWraper.suitableResource with the given Resources and returns the wrapper's URL, or
 * null when it yields none. Per-item getters pick the item at the given position.
 */
package fentario.mchatcore.firebase.database.entity;

import android.content.res.Resources;

import java.util.ArrayList;

import lombok.Data;

@Data
public class HomeNavBean {
    public AbstractResource backgroundRes;
    public AbstractResource centerRes;
    public ArrayList<NavItemBean> item;
    public boolean turnOn;
    public String homeSpinUrl;

    public String getBackgroundUrl(Resources res) {
        ResourceUrlWraper wraper = ResourceUrlWraper.suitableResource(res, backgroundRes);
        if (wraper != null) {
            return wraper.url;
        }
        return null;
    }

    public String getGoLiveResource(Resources res) {
        ResourceUrlWraper wraper = ResourceUrlWraper.suitableResource(res, centerRes);
        if (wraper != null) {
            return wraper.url;
        }
        return null;
    }

    /**
     * Scans for the index equal to position instead of calling get directly, so a negative or
     * too-large position returns null rather than throwing.
     */
    public String getSelectedIconUrl(Resources res, int position) {
        for (int i = 0; i < item.size(); i++) {
            if (i == position) {
                ResourceUrlWraper wraper = ResourceUrlWraper.suitableResource(res, item.get(i).selectedIcon);
                if (wraper != null) {
                    return wraper.url;
                }
            }
        }
        return null;
    }

    public String getIconUrl(Resources res, int position) {
        for (int i = 0; i < item.size(); i++) {
            if (i == position) {
                ResourceUrlWraper wraper = ResourceUrlWraper.suitableResource(res, item.get(i).icon);
                if (wraper != null) {
                    return wraper.url;
                }
            }
        }
        return null;
    }

    public String getRefreshIconUrl(Resources res, int position) {
        for (int i = 0; i < item.size(); i++) {
            if (i == position) {
                ResourceUrlWraper wraper = ResourceUrlWraper.suitableResource(res, item.get(i).getRefreshIcon());
                if (wraper != null) {
                    return wraper.url;
                }
            }
        }
        return null;
    }

    /**
     * Returns the item's textColor as stored, which may itself be null. Only a position outside
     * the list gets the fixed fallback string below.
     */
    public String getColor(int position) {
        for (int i = 0; i < item.size(); i++) {
            if (i == position) {
                return item.get(i).textColor;
            }
        }
        return "0xff000000";
    }

    /**
     * Same lookup as getColor, but reading selectedColor.
     */
    public String getSelectedColor(int position) {
        for (int i = 0; i < item.size(); i++) {
            if (i == position) {
                return item.get(i).selectedColor;
            }
        }
        return "0xff000000";
    }
}
