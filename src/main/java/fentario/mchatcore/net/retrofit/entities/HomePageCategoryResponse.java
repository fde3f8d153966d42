/*
 * One named home page section: a titled list of category entries and a flag for showing a see-all
 * link. Both the section and each nested entry implement Serializable and spell out equals,
 * hashCode and toString field by field, with nulls matching only nulls. Section equality reaches
 * the entries through List.equals, which calls each entry's equals in order.
 */
package fentario.mchatcore.net.retrofit.entities;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

/**
 *
 * 首页分类消息分类
 *
 */
@Data
public class HomePageCategoryResponse implements Serializable {
    /**
     * May be null; no getter here substitutes an empty list, so callers must check.
     */
    private List<HomePageCategoryCategory> list;
    private String listName;
    /**
     * A primitive boolean, so Lombok names its getter isShowSeeAll, as used below.
     */
    private boolean showSeeAll;

    /**
     * Static nested type, so an entry holds no reference to its section and can be built and
     * serialized alone.
     */
    @Data
    public static class HomePageCategoryCategory implements Serializable {
        private String subTabValue;
        private int subTabId;
        private String iconImg;
        private String name;

        @Override
        public boolean equals(Object o) {
            if (o == this) return true;
            if (!(o instanceof HomePageCategoryCategory)) return false;
            final HomePageCategoryCategory other = (HomePageCategoryCategory) o;
            if (!other.canEqual((Object) this)) return false;
            // subTabId is compared first as an int; the three strings follow, each with a
            // null-safe check.
            if (this.getSubTabId() != other.getSubTabId()) return false;
            final Object this$subTabValue = this.getSubTabValue();
            final Object other$subTabValue = other.getSubTabValue();
            if (this$subTabValue == null ? other$subTabValue != null : !this$subTabValue.equals(other$subTabValue))
                return false;
            final Object this$iconImg = this.getIconImg();
            final Object other$iconImg = other.getIconImg();
            if (this$iconImg == null ? other$iconImg != null : !this$iconImg.equals(other$iconImg))
                return false;
            final Object this$name = this.getName();
            final Object other$name = other.getName();
            if (this$name == null ? other$name != null : !this$name.equals(other$name))
                return false;
            return true;
        }

        protected boolean canEqual(Object other) {
            return other instanceof HomePageCategoryCategory;
        }

        @Override
        public int hashCode() {
            final int PRIME = 59;
            int result = 1;
            // The hash order is subTabId, subTabValue, iconImg, then name, each added as
            // result*59+part, with 43 for a null string.
            result = result * PRIME + this.getSubTabId();
            final Object $subTabValue = this.getSubTabValue();
            result = result * PRIME + ($subTabValue == null ? 43 : $subTabValue.hashCode());
            final Object $iconImg = this.getIconImg();
            result = result * PRIME + ($iconImg == null ? 43 : $iconImg.hashCode());
            final Object $name = this.getName();
            result = result * PRIME + ($name == null ? 43 : $name.hashCode());
            return result;
        }

        public String toString() {
            return "HomePageCategoryResponse.HomePageCategoryCategory(subTabValue=" + this.getSubTabValue() + ", subTabId=" + this.getSubTabId() + ", iconImg=" + this.getIconImg() + ", name=" + this.getName() + ")";
        }
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof HomePageCategoryResponse)) return false;
        final HomePageCategoryResponse other = (HomePageCategoryResponse) o;
        if (!other.canEqual((Object) this)) return false;
        // showSeeAll is checked before list and listName; the list comparison walks every entry.
        if (this.isShowSeeAll() != other.isShowSeeAll()) return false;
        final Object this$list = this.getList();
        final Object other$list = other.getList();
        if (this$list == null ? other$list != null : !this$list.equals(other$list)) return false;
        final Object this$listName = this.getListName();
        final Object other$listName = other.getListName();
        if (this$listName == null ? other$listName != null : !this$listName.equals(other$listName))
            return false;
        return true;
    }

    protected boolean canEqual(Object other) {
        return other instanceof HomePageCategoryResponse;
    }

    @Override
    public int hashCode() {
        final int PRIME = 59;
        int result = 1;
        // Example: showSeeAll true with list and listName null gives 1*59+79 = 138, then 138*59+43
        // = 8185, then 8185*59+43 = 482958.
        result = result * PRIME + (this.isShowSeeAll() ? 79 : 97);
        final Object $list = this.getList();
        result = result * PRIME + ($list == null ? 43 : $list.hashCode());
        final Object $listName = this.getListName();
        result = result * PRIME + ($listName == null ? 43 : $listName.hashCode());
        return result;
    }

    /**
     * The list is printed through its own toString, which includes each entry's toString.
     */
    public String toString() {
        return "HomePageCategoryResponse(list=" + this.getList() + ", listName=" + this.getListName() + ", showSeeAll=" + this.isShowSeeAll() + ")";
    }
}
