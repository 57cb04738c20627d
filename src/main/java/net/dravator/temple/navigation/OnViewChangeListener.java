package net.dravator.temple.navigation;

/**
 * 滑动后指示灯状态
 */
public interface OnViewChangeListener {
	// 滑动后位置变化后指示灯变化
	public void OnViewChange(int view);

}
