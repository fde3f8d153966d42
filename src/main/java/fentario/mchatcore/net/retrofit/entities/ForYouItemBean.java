/*
 * One item in a ForYouHeadBean list, holding an id, two names, a viewer count, an icon, a URL and
 * a showFinger flag; getLocalizedName picks the name by language. The fields are package-private,
 * so code in this package can also read and write them directly.
 */
package fentario.mchatcore.net.retrofit.entities;

import fentario.mchatcore.language.LanguageManager;

public class ForYouItemBean{

    boolean showFinger;
    int id;
    String name;
    String nameAr;
    /**
     * A long, so counts above 2147483647 fit without overflow.
     */
    long viewerCount;
    String icon;
    String url;

    public boolean isShowFinger() {
        return showFinger;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getNameAr() {
        return nameAr;
    }

    public String getLocalizedName() {
        // Returns nameAr when LanguageManager.isRLanguage() is true and name otherwise, giving
        // back the chosen one as is, even when it is null or empty.
        return LanguageManager.isRLanguage() ? nameAr : name;
    }

    public long getViewerCount() {
        return viewerCount;
    }

    public String getIcon() {
        return icon;
    }

    public String getUrl() {
        return url;
    }

    public void setShowFinger(boolean showFinger) {
        this.showFinger = showFinger;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNameAr(String nameAr) {
        this.nameAr = nameAr;
    }

    public void setViewerCount(long viewerCount) {
        this.viewerCount = viewerCount;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
