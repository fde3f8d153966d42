/*
 * A section header with an id, a type, two titles and a list of ForYouItemBean entries;
 * getLocalizedTitle picks one of the titles based on the current language.
 */
package fentario.mchatcore.net.retrofit.entities;

import java.util.List;

import fentario.mchatcore.language.LanguageManager;

public class ForYouHeadBean{
    private int id;
    private int type;
    private String title;
    private String titleAr;
    private List<ForYouItemBean> dataList;

    public int getId() {
        return id;
    }

    public int getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public String getTitleAr() {
        return titleAr;
    }

    public String getLocalizedTitle() {
        // Returns titleAr when LanguageManager.isRLanguage() is true and title otherwise; a null
        // titleAr comes back as null, with no fallback to title.
        return LanguageManager.isRLanguage() ? titleAr : title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTitleAr(String titleAr) {
        this.titleAr = titleAr;
    }

    public void setType(int type) {
        this.type = type;
    }

    public List<ForYouItemBean> getDataList() {
        return dataList;
    }

    public void setDataList(List<ForYouItemBean> dataList) {
        this.dataList = dataList;
    }
}
