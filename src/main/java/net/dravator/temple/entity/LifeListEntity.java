package net.dravator.temple.entity;

/**
 * One shop of the life circle list (wsGetShopInfoList).
 * Filled by JsonParse: every field is a String with a same-type public setter, and there is
 * no static field.
 */
public class LifeListEntity {
	private String id = "";
	private String shopName = "";
	private String shopAddress = "";
	private String shopPhone = "";
	private String shopImgUrl = "";

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getShopName() {
		return shopName;
	}

	public void setShopName(String shopName) {
		this.shopName = shopName;
	}

	public String getShopAddress() {
		return shopAddress;
	}

	public void setShopAddress(String shopAddress) {
		this.shopAddress = shopAddress;
	}

	public String getShopPhone() {
		return shopPhone;
	}

	public void setShopPhone(String shopPhone) {
		this.shopPhone = shopPhone;
	}

	public String getShopImgUrl() {
		return shopImgUrl;
	}

	public void setShopImgUrl(String shopImgUrl) {
		this.shopImgUrl = shopImgUrl;
	}
}
