package net.dravator.widget.pagingcontrols;

/**
 * The page PageControlsView shows, kept across its instances.
 */
public class PageControViewCfg {
	private static int curPage = 0;

	public static int getCurPage() {
		return curPage;
	}

	public static void setCurPage(int page) {
		curPage = page;
	}
}
