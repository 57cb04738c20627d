package net.dravator.async;

/**
 * Paging state of a RequestAsyncTask: the page last requested (0 before the first load, as
 * each run adds one before loading) and the page size, the same 20 as WebParams.PAGESIZE, by
 * which a short page tells that the list has ended.
 */
public class RequestConfig {
	private int pageNo = 0;
	private int pageSize = 20;

	public void resetData() {
		pageNo = 0;
	}

	public int getPageNo() {
		return pageNo;
	}

	public void setPageNo(int pageNo) {
		this.pageNo = pageNo;
	}

	public int getPageSize() {
		return pageSize;
	}
}
