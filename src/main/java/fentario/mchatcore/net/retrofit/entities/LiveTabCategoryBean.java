/*
 * Builds a serializable, display-ready row of items for a live tab, from either a home-page
 * category response or a hot-games response. The outer Converter walks the source list and maps
 * each entry through the matching ItemInfo.Converter overload. It also records the source object's
 * runtime class, so isHomeCategory and isHotGames can later tell which kind of data built the row.
 * Lombok's @Builder and @Data generate the builders, accessors, equals, hashCode and toString for
 * both classes.
 */
package fentario.mchatcore.net.retrofit.entities;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import lombok.Builder;
import lombok.Data;
import fentario.mchatcore.language.LanguageManager;
import fentario.mchatcore.net.retrofit.entities.explore.CountryBean;
import fentario.mchatcore.util.Util;

@Builder
@Data
public class LiveTabCategoryBean implements Serializable {

    private List<ItemInfo> list;
    // list 的标题
    private String listName;
    // list 是由哪种类型的数据转换过来的
    private Class<?> sourceType;
    private boolean showSeeAll;
    private String subTitle;

    /**
     * Only the hot-game converter fills these Ar fields; rows built from a home category leave
     * them null, so the localized getters fall back to the plain text.
     */
    private String listNameAr;
    private String subTitleAr;

    /**
     * Uses the Ar title only when LanguageManager.isRLanguage() is true and listNameAr is neither
     * null nor empty. Example: with isRLanguage true and listNameAr equal to "", this returns
     * listName.
     */
    public String getLocalizedListName(){
        if(!LanguageManager.isRLanguage()){
            return listName;
        }
        if(!TextUtils.isEmpty(listNameAr)){
            return listNameAr;
        }
        return listName;
    }

    public String getLocalizedSubTitle(){
        if(!LanguageManager.isRLanguage()){
            return subTitle;
        }
        if(!TextUtils.isEmpty(subTitleAr)){
            return subTitleAr;
        }
        return subTitle;
    }

    public boolean isHomeCategory(){
        // Compares exact class identity, so an instance of a subclass of HomePageCategoryResponse
        // would give false.
        return sourceType != null && sourceType == HomePageCategoryResponse.class;
    }

    public boolean isHotGames(){
        return sourceType != null && sourceType == LiveTabHotGame.class;
    }

    @Builder
    @Data
    public static class ItemInfo implements Serializable{

        private String itemValue;
        private int itemId;
        private String itemIcon;
        private String itemName;
        private String itemDesc;
        private boolean showFinger;

        public static class Converter{

            /**
             * A null category maps to null, and the outer converter adds that result as it is, so
             * the row's list can contain null entries.
             */
            public static ItemInfo parse(HomePageCategoryResponse.HomePageCategoryCategory category){
                if(category == null){
                    return null;
                }
                return ItemInfo.builder()
                        .itemId(category.getSubTabId())
                        .itemValue(category.getSubTabValue())
                        .itemName(category.getName())
                        .itemIcon(category.getIconImg())
                        .build();
            }

            /**
             * itemValue is the game id written as a decimal string, so id 42 gives "42".
             * getGameSessionInfo() is not null-checked here; if it returns null, the
             * NullPointerException reaches the outer parse, which then returns null for the whole
             * row.
             */
            public static ItemInfo parse(LiveTabHotGame.GameInfo gameInfo){
                if(gameInfo == null){
                    return null;
                }
                LiveTabHotGame.GameSessionInfo gameSessionInfo = gameInfo.getGameSessionInfo();
                return ItemInfo.builder()
                        .itemId(gameSessionInfo.getGameId())
                        .itemValue(gameSessionInfo.getGameId() + "")
                        .itemName(gameSessionInfo.getName())
                        .itemDesc(LiveTabHotGame.getViewerCountText(gameInfo))
                        .itemIcon(gameSessionInfo.getIcon())
                        .build();
            }

            /**
             * Country items never set itemId, so it keeps the int default 0; the country code goes
             * into itemValue instead.
             */
            public static ItemInfo parse(CountryBean countryBean){
                if(countryBean == null){
                    return null;
                }
                return ItemInfo.builder()
                        .itemValue(countryBean.getCountryCode())
                        .itemName(countryBean.getCountryName())
                        .itemIcon(countryBean.getCountryIcon())
                        .build();
            }
        }
    }

    public static class Converter{
        public static LiveTabCategoryBean parse(HomePageCategoryResponse pageCategoryResponse){
            if(pageCategoryResponse == null){
                return null;
            }
            // Any exception during mapping is printed, and null is returned instead of a partly
            // built row.
            try{
                ArrayList<ItemInfo> itemInfoList = new ArrayList<>();
                // A null or empty source list still produces a row, with an empty item list.
                if(!Util.isNullOrEmpty(pageCategoryResponse.getList())){
                    for (HomePageCategoryResponse.HomePageCategoryCategory category: pageCategoryResponse.getList()){
                        itemInfoList.add(ItemInfo.Converter.parse(category));
                    }
                }

                return LiveTabCategoryBean.builder()
                        .list(itemInfoList)
                        .listName(pageCategoryResponse.getListName())
                        .showSeeAll(pageCategoryResponse.isShowSeeAll())
                        .sourceType(pageCategoryResponse.getClass())
                        .build();
            }catch (Exception e){
                e.printStackTrace();
            }
            return null;
        }

        public static LiveTabCategoryBean parse(LiveTabHotGame liveTabHotGame){
            if(liveTabHotGame == null){
                return null;
            }
            try{
                ArrayList<ItemInfo> itemInfoList = new ArrayList<>();

                if(!Util.isNullOrEmpty(liveTabHotGame.getHotGameList())){
                    for (LiveTabHotGame.GameInfo category: liveTabHotGame.getHotGameList()){
                        itemInfoList.add(ItemInfo.Converter.parse(category));
                    }
                }
                // Unlike the home-category path, this also fills the Ar title, the subtitle and
                // the Ar subtitle, so the localized getters have text to choose from.
                return LiveTabCategoryBean.builder()
                        .list(itemInfoList)
                        .listName(liveTabHotGame.getHotGameTitle())
                        .listNameAr(liveTabHotGame.getHotGameTitleAr())
                        .showSeeAll(liveTabHotGame.isSeeAllBtn())
                        .subTitle(liveTabHotGame.getRecommendTitle())
                        .subTitleAr(liveTabHotGame.getRecommendTitleAr())
                        .sourceType(liveTabHotGame.getClass())
                        .build();
            }catch (Exception e){
                e.printStackTrace();
            }
            return null;
        }
    }
}
