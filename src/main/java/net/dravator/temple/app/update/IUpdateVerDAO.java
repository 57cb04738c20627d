package net.dravator.temple.app.update;

public interface IUpdateVerDAO {
	/**
	 * 点击 检查版本升级
	 */
	public void clickUpdateVerCheck();
	/**
	 * 自动版本升级检查
	 */
	public void autoUpdateVerCheck();
	/**
	 * 从webservice 查询出对应的 更新信息 
	 */
	public void checkUpdateVer(UpdateApkVerinfo updateApkVerinfo);
}
