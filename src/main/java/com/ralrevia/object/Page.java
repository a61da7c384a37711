/*
 * Holds one page of query results plus paging counts.
 */
package com.ralrevia.object;

import java.util.List;

/**
 * 分页查询结果
 *
 */
public class Page {
	private int totalCount;
	private int pageSize;
	private int pageNo;
	private List resultList;

	public int getTotalCount() {
		return totalCount;
	}

	public void setTotalCount(int totalCount) {
		this.totalCount = totalCount;
	}

	public void setPageSize(int pageSize) {
		this.pageSize = pageSize;
	}

	public void setPageNo(int pageNo) {
		this.pageNo = pageNo;
	}

	public List getResultList() {
		return resultList;
	}

	public void setResultList(List resultList) {
		this.resultList = resultList;
	}

	public boolean hasNextPage() {
		// Ceiling division gives the page count: 25 items at 10 per page is (25+9)/10 = 3, so
		// pageNo 2 has a next page and pageNo 3 does not. A pageSize of zero throws.
		return pageNo < (totalCount + pageSize - 1) / pageSize;
	}

	public int getNextPage() {
		return pageNo + 1;
	}
}
