/*
 * Holds one favourite as five strings, each starting as "" rather than null, so readers such as
 * CollectionAdapter get text until a setter stores another value.
 */
package net.dravator.temple.entity;

/**
 * A favourite saved in tab_collection_news (subtitle holds the date it was added).
 */
public class CollectionEntity {
	private String id = "";
	private String title = "";
	private String subtitle = "";
	/**
	 * CollectionAdapter shows its album mark only when this is exactly "1".
	 */
	private String type = "";
	private String imgUrl = "";

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getSubtitle() {
		return subtitle;
	}

	public void setSubtitle(String subtitle) {
		this.subtitle = subtitle;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getImgUrl() {
		return imgUrl;
	}

	public void setImgUrl(String imgUrl) {
		this.imgUrl = imgUrl;
	}
}
