/*
 * Banner entry that rides in LiveBean lists and carries banner contents, exposed only through a
 * filtered copy.
 */
package fentario.mchatcore.net.retrofit.entities;

import java.util.ArrayList;
import java.util.List;

public class PluginBanner extends LiveBean {

    int id;
    String name;
    int tab ;
    List<PluginBannerContent> pluginBannerContents = new ArrayList<>();


    long createTime;
    long updateTime;

    /**
     * Builds a new list holding only the entries whose isValid() is true. Editing the returned
     * list leaves the stored one unchanged. If the field is null, for example after
     * deserialization, the result is an empty list rather than null.
     */
    public List<PluginBannerContent> getContents() {
        List<PluginBannerContent> list = new ArrayList<>();
        if (pluginBannerContents != null) {
            for(PluginBannerContent pluginBannerContent:pluginBannerContents){
                if(pluginBannerContent.isValid()){
                    list.add(pluginBannerContent);
                }
            }
        }
        return list;
    }
}
