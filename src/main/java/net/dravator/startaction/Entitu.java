package net.dravator.startaction;

/**
 * A row of the refresh list demo.
 */
public class Entitu {
	private String title = "";

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}
}
