package net.dravator.temple.entity;

/**
 * The push message payload item: the notification text and the news item it opens.
 * Filled by JsonParse: every field is a String with a same-type public setter, and there is
 * no static field.
 */
public class PushDetailEntity {
	private String alert = "";
	private String id = "";
	private String attribute = "";

	public String getAlert() {
		return alert;
	}

	public void setAlert(String alert) {
		this.alert = alert;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getAttribute() {
		return attribute;
	}

	public void setAttribute(String attribute) {
		this.attribute = attribute;
	}
}
