package net.dravator.temple.entity;

/**
 * One page of an atlas gallery: its title and caption.
 */
public class AtlasDetailEntity {
	private String title = "";
	private String intro = "";

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getIntro() {
		return intro;
	}

	public void setIntro(String intro) {
		this.intro = intro;
	}
}
