/*
 * Maps one row of the ORMLite table purchase_info, holding a purchase's raw JSON with a package id
 * and tier. getPurchase and getPkg rebuild richer objects from these stored columns on every call
 * rather than caching them.
 */
package fentario.mchatcore.firebase.database.entity;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import fentario.mchatcore.logic.inapppurchase.IAPProxy;

@DatabaseTable(tableName = "purchase_info")
public class PurchaseInfo {

	/**
	 * The database assigns this key on insert, so it stays 0 on an object that has not been saved
	 * yet.
	 */
	@DatabaseField(columnName = "id", generatedId = true)
	private int id;
	@DatabaseField(columnName = "purchase_info")
	private String json;
	@DatabaseField(columnName = "packageId")
	private String pkgId;
	@DatabaseField(columnName = "tier")
	private int tier;
	
	/**
	 * ORMLite creates rows through this no-argument constructor.
	 */
	public PurchaseInfo(){}
	
	public PurchaseInfo(String json , String pkgId, int tier) {
		this.json = json;
		this.pkgId = pkgId;
		this.tier = tier ; 
	}
	
	public int getId() {
		return id;
	}
	public String getJson() {
		return json;
	}
	public MemberShipPackage getPkg() {
		MemberShipPackage pkg = new MemberShipPackage() ; 
		pkg.setPackageId(pkgId);
		pkg.setTier(tier);
		return pkg;
	}
	
	public String getPkgId() {
		return pkgId;
	}
	
	public IAPProxy.BillingInfo getPurchase() {
		return IAPProxy.BillingInfo.fromJSON(json);
	}
	
	public int getTier() {
		return tier;
	}
	
	public void setId(int id) {
		this.id = id;
	}
	public void setJson(String json) {
		this.json = json;
	}
	public void setPkgId(String pkgId) {
		this.pkgId = pkgId;
	}
	
	public void setTier(int tier) {
		this.tier = tier;
	}
}
