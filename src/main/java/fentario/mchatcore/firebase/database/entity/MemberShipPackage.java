/*
 * A serializable membership package holding its id, tier, club number, localized texts, privilege
 * lists and purchase product info. The description getter picks the current-language text from a
 * map and falls back to a plain field. The getPrivileges and getUnEmpty getters build fresh lists
 * without null entries. The other getters return the stored references as they are.
 */
package fentario.mchatcore.firebase.database.entity;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import fentario.mchatcore.Configs;
import fentario.mchatcore.logic.inapppurchase.IAPProxy;
import fentario.mchatcore.util.Util;

public class MemberShipPackage implements Serializable {
    /**
     * Changing this value makes instances serialized under the old value fail to deserialize.
     */
    private static final long serialVersionUID = 4L;
    private int clubNumber;
    private String desp;
    private String packageId;
    private List<MemberShipPrivilege> privileges;
    private List<PrivilegeNewBean> privilege_new2;
    private int tier;
    /**
     * A plain flag held only through setSelected and isSelected; nothing here derives it.
     */
    private boolean selected;
    private IAPProxy.ProductInfo productInfo;
    private Map<String, String> localizable_desp;
    private Map<String, String> title;
    private Map<String, String> save_money_desc;
    private List<Map<String, String>> privileges_new;

    public int getClubNumber() {
        return clubNumber;
    }

    /**
     * Looks up localizable_desp by Configs.getLanguage(). A missing map, missing key or empty
     * string falls back to desp. For example, {"en": "Gold"} with language "ar" returns desp.
     */
    public String getDesp() {
        String languageStr = null;
        if (localizable_desp != null) {
            languageStr = localizable_desp.get(Configs.getLanguage());
        }
        return TextUtils.isEmpty(languageStr) ? desp : languageStr;
    }

    public Map<String, String> getLocalizable_desp() {
        return localizable_desp;
    }

    /**
     * The language choice for save_money_desc is left to Util.getLocalizedString.
     */
    public String getMoneySaveLocalized() {
        return Util.getLocalizedString(save_money_desc);
    }

    public String getPackageId() {
        return packageId;
    }

    /**
     * Returns the stored list itself, which may be null and may contain nulls;
     * getUnEmptyPrivilege_new2 filters both.
     */
    public List<PrivilegeNewBean> getPrivilege_new2() {
        return privilege_new2;
    }

    /**
     * Always returns a new list, empty when privileges is null or empty, with null entries
     * dropped. Changes to the result do not touch the field, but the elements are shared.
     */
    public List<MemberShipPrivilege> getPrivileges() {
        List<MemberShipPrivilege> privilegeList = new ArrayList<>();
        if (this.privileges != null && !this.privileges.isEmpty()) {
            for (MemberShipPrivilege privilege : this.privileges) {
                if (privilege != null) {
                    privilegeList.add(privilege);
                }
            }
        }
        return privilegeList;
    }

    /**
     * Returns the stored list unfiltered; use getUnEmptyPrivileges_new for a non-null list without
     * null maps.
     */
    public List<Map<String, String>> getPrivileges_new() {
        return privileges_new;
    }

    public IAPProxy.ProductInfo getProductInfo() {
        return productInfo;
    }

    public Map<String, String> getSave_money_desc() {
        return save_money_desc;
    }

    public int getTier() {
        return tier;
    }

    public Map<String, String> getTitle() {
        return title;
    }

    /**
     * The title map goes through the same Util.getLocalizedString lookup as getMoneySaveLocalized.
     */
    public String getTitleLocalized() {
        return Util.getLocalizedString(title);
    }

    /**
     * Copies non-null entries into a new list, giving an empty list when privilege_new2 is null.
     */
    public List<PrivilegeNewBean> getUnEmptyPrivilege_new2() {
        List<PrivilegeNewBean> privilegeList = new ArrayList<>();
        if (this.privilege_new2 != null) {
            for (PrivilegeNewBean privilege : this.privilege_new2) {
                if (privilege != null) {
                    privilegeList.add(privilege);
                }
            }
        }
        return privilegeList;
    }

    /**
     * Same filtering as getUnEmptyPrivilege_new2, applied to the raw map list privileges_new.
     */
    public List<Map<String, String>> getUnEmptyPrivileges_new() {
        List<Map<String, String>> privilege_new = new ArrayList<>();
        if (privileges_new != null) {
            for (Map<String, String> privilege : privileges_new) {
                if (privilege != null) {
                    privilege_new.add(privilege);
                }
            }
        }
        return privilege_new;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setClubNumber(int clubNumber) {
        this.clubNumber = clubNumber;
    }

    public void setDesp(String desp) {
        this.desp = desp;
    }

    public void setLocalizable_desp(Map<String, String> localizable_desp) {
        this.localizable_desp = localizable_desp;
    }

    public void setPackageId(String packageId) {
        this.packageId = packageId;
    }

    public void setPrivilege_new2(List<PrivilegeNewBean> privilege_new2) {
        this.privilege_new2 = privilege_new2;
    }

    public void setPrivileges(List<MemberShipPrivilege> privileges) {
        this.privileges = privileges;
    }

    public void setPrivileges_new(List<Map<String, String>> privileges_new) {
        this.privileges_new = privileges_new;
    }

    public void setProductInfo(IAPProxy.ProductInfo productInfo) {
        this.productInfo = productInfo;
    }

    public void setSave_money_desc(Map<String, String> save_money_desc) {
        this.save_money_desc = save_money_desc;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public void setTier(int tier) {
        this.tier = tier;
    }

    public void setTitle(Map<String, String> title) {
        this.title = title;
    }
}
