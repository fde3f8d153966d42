/*
 * One banner content item with a content string, a target string, a tab and an id. The class has
 * no setters for the two strings, and isValid decides whether PluginBanner.getContents keeps the
 * item.
 */
package fentario.mchatcore.net.retrofit.entities;

public class PluginBannerContent {

    private int id;
    private String targetUrl;
    private String contentUrl;
    private int tab;
    int pluginBanner;

    long createTime;
    long updateTime;

    public String getContentUrl() {
        return contentUrl;
    }

    public int getId() {
        return id;
    }

    public int getTab() {
        return tab;
    }

    public String getTargetUrl() {
        return targetUrl;
    }


    /**
     * Requires both strings to be non-null and non-empty. For example, contentUrl "a.png" with
     * targetUrl "" gives false, so the item is dropped from its banner's contents.
     */
    public boolean isValid(){
        if(contentUrl!=null&&targetUrl!=null&&contentUrl.length()!=0&&targetUrl.length()!=0){
            return true;
        }else{
            return false;
        }
    }


    public void setId(int id) {
        this.id = id;
    }

    public void setTab(int tab) {
        this.tab = tab;
    }
}
