/*
 * Holds one paging request and its answer: a zero-based page index, page size and sort settings go
 * in, and the result list and total row count come back. setTotalCount derives pageCount, which
 * getPageIndex then uses to clamp the index, so the total should be set before the index is read.
 * The navigation builders turn the same state into HTML links that carry zero-based page numbers.
 */
package com.alvetec.hibernate;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;

public class Page<T> {
	public static final String ASC = "asc";
	public static final String DESC = "desc";

	/**
	 * Stored zero-based; getPageIndex clamps it and reports it one-based.
	 */
	protected int pageIndex = 0;
	/**
	 * Stays -1 until set; setTotalCount and getTotalPages divide by it, and a zero size makes them
	 * throw ArithmeticException.
	 */
	protected int pageSize = -1;
	protected String orderBy = null;
	protected String order = null;
	protected boolean autoCount = true;
	/**
	 * Derived by setTotalCount. It stays 0 until then, which makes getPageIndex clamp any index
	 * back to the first page.
	 */
	protected int pageCount = 0;

	public int getPageCount() {
		return pageCount;
	}

	public void setPageCount(int pageCount) {
		this.pageCount = pageCount;
	}

	protected List<T> result = new ArrayList<T>();
	/**
	 * -1 means no count yet, and getTotalPages then returns -1.
	 */
	protected long totalCount = -1;

	public Page() {
	}

	public Page(int pageSize) {
		this.pageSize = pageSize;
	}

	/**
	 * Writes the clamped value back into pageIndex, keeping it within 0 to pageCount-1. For
	 * example, index 5 with pageCount 3 becomes 2 and 3 is returned. With pageCount 0 it ends at 0
	 * and 1 is returned.
	 */
	public int getPageIndex() {
		if (this.pageIndex > this.pageCount - 1) {
			this.pageIndex = (this.pageCount - 1);
		}

		if (this.pageIndex < 0) {
			this.pageIndex = 0;
		}

		return this.pageIndex + 1;
	}

	/**
	 * Negative input is stored as 0; values above the last page are only clamped later, in
	 * getPageIndex.
	 */
	public void setPageNo(int pageIndex) {
		this.pageIndex = pageIndex;
		if (pageIndex < 0) {
			this.pageIndex = 0;
		}
	}

	public Page<T> pageNo(int thePageNo) {
		setPageNo(thePageNo);
		return this;
	}

	public int getPageSize() {
		return this.pageSize;
	}

	public void setPageSize(int pageSize) {
		this.pageSize = pageSize;
	}

	public Page<T> pageSize(int thePageSize) {
		setPageSize(thePageSize);
		return this;
	}

	/**
	 * One-based row number of the page's first record: page 3 of size 10 gives 2*10+1 = 21.
	 */
	public int getFirst() {
		return (getPageIndex() - 1) * this.pageSize + 1;
	}

	public String getOrderBy() {
		return this.orderBy;
	}

	public void setOrderBy(String orderBy) {
		this.orderBy = orderBy;
	}

	public Page<T> orderBy(String theOrderBy) {
		setOrderBy(theOrderBy);
		return this;
	}

	public String getOrder() {
		return this.order;
	}

	/**
	 * Accepts a comma-separated list such as "ASC,desc", lowercases it and checks every part
	 * against asc or desc. Any other part throws IllegalArgumentException, and the field keeps its
	 * old value.
	 */
	public void setOrder(String order) {
		String lowcaseOrder = StringUtils.lowerCase(order);

		String[] orders = StringUtils.split(lowcaseOrder, ',');
		for (String orderStr : orders) {
			if ((!(StringUtils.equals("desc", orderStr)))
					&& (!(StringUtils.equals("asc", orderStr)))) {
				throw new IllegalArgumentException(
						new StringBuilder().append("排序方向").append(orderStr)
								.append("不是合法值").toString());
			}
		}

		this.order = lowcaseOrder;
	}

	public Page<T> order(String theOrder) {
		setOrder(theOrder);
		return this;
	}

	/**
	 * Both fields must hold non-blank text; either one alone does not count.
	 */
	public boolean isOrderBySetted() {
		if (StringUtils.isNotBlank(this.orderBy)
				&& StringUtils.isNotBlank(this.order)) {
			return true;
		}
		return false;
	}

	public boolean isAutoCount() {
		return this.autoCount;
	}

	public void setAutoCount(boolean autoCount) {
		this.autoCount = autoCount;
	}

	public Page<T> autoCount(boolean theAutoCount) {
		setAutoCount(theAutoCount);
		return this;
	}

	public List<T> getResult() {
		return this.result;
	}

	public void setResult(List<T> result) {
		this.result = result;
	}

	public long getTotalCount() {
		return this.totalCount;
	}

	public void setTotalCount(long totalCount) {
		this.totalCount = totalCount;
		// Rounds up: 25 rows at size 10 gives 25/10 = 2, and the remainder 5 adds one, so 3.
		this.pageCount = (int) totalCount / this.pageSize;
		if (totalCount % this.pageSize != 0L)
			this.pageCount += 1;
	}

	/**
	 * Computes the same rounded-up count as pageCount, but from totalCount on each call.
	 */
	public long getTotalPages() {
		if (this.totalCount < 0L) {
			return -1L;
		}

		long count = this.totalCount / this.pageSize;
		if (this.totalCount % this.pageSize > 0L) {
			count += 1L;
		}

		return count;
	}

	/**
	 * The current one-based page plus one must not exceed the total. With no count, the total is
	 * -1, so this is false.
	 */
	public boolean isHasNext() {
		if (getPageIndex() + 1 <= getTotalPages()) {
			return true;
		}
		return false;
	}

	public int getNextPage() {
		if (isHasNext()) {
			return getPageIndex() + 1;
		}
		return getPageIndex();
	}

	public boolean isHasPre() {
		if (getPageIndex() - 1 >= 1) {
			return true;
		}
		return false;
	}

	public int getPrePage() {
		if (isHasPre()) {
			return getPageIndex() - 1;
		}
		return getPageIndex();
	}

	/**
	 * Reads the raw pageIndex rather than the clamped getter, and passes zero-based numbers to the
	 * script method: first is 0, last is pageCount-1.
	 */
	public String makeJsNav(String jsMethod) {
		StringBuilder sb = new StringBuilder();
		sb.append(new StringBuilder().append("<span class='info'>共")
				.append(this.totalCount).append("条记录每页").append(this.pageSize)
				.append("条 共").append(this.pageCount).append("页第")
				.append(this.pageIndex + 1).append("页</span>").toString());
		sb.append("<span class='nav'>");
		// On the first page, first and previous are plain text instead of links.
		if (this.pageIndex == 0) {
			sb.append("<span>首页</span>&nbsp;<span>上一页</span>&nbsp;");
		} else {
			sb.append(new StringBuilder().append("<a href='javascript:")
					.append(jsMethod).append("(0)'>首页</a>&nbsp;").toString());
			sb.append(new StringBuilder().append("<a href='javascript:")
					.append(jsMethod).append("(").append(this.pageIndex - 1)
					.append(");'>上一页</a>&nbsp;").toString());
		}
		// With pageCount 0 this holds for index 0, so next and last also stay plain text.
		if (this.pageIndex >= this.pageCount - 1) {
			sb.append("<span>下一页</span>&nbsp;<span>末页</span>");
		} else {
			sb.append(new StringBuilder().append("<a href='javascript:")
					.append(jsMethod).append("(").append(this.pageIndex + 1)
					.append(");'>下一页</a>&nbsp;").toString());
			sb.append(new StringBuilder().append("<a href='javascript:")
					.append(jsMethod).append("(").append(this.pageCount - 1)
					.append(");'>末页</a>&nbsp;").toString());
		}
		sb.append("</span>");

		return sb.toString();
	}

	/**
	 * Same layout as makeJsNav, but each link points to the given page with the zero-based number
	 * as query parameter p.
	 */
	public String makeNav(String jsp) {
		StringBuilder sb = new StringBuilder();
		sb.append(new StringBuilder().append("<span class='info'>共")
				.append(this.totalCount).append("条记录每页").append(this.pageSize)
				.append("条 共").append(this.pageCount).append("页第")
				.append(this.pageIndex + 1).append("页</span>").toString());
		sb.append("<span class='nav'>");
		if (this.pageIndex == 0) {
			sb.append("<span>首页</span>&nbsp;<span>上一页</span>&nbsp;");
		} else {
			sb.append(new StringBuilder().append("<a href='").append(jsp)
					.append("?p=0'>首页</a>&nbsp;").toString());
			sb.append(new StringBuilder().append("<a href='").append(jsp)
					.append("?p=").append(this.pageIndex - 1)
					.append("'>上一页</a>&nbsp;").toString());
		}
		if (this.pageIndex >= this.pageCount - 1) {
			sb.append("<span>下一页</span>&nbsp;<span>末页</span>");
		} else {
			sb.append(new StringBuilder().append("<a href='").append(jsp)
					.append("?p=").append(this.pageIndex + 1)
					.append("'>下一页</a>&nbsp;").toString());
			sb.append(new StringBuilder().append("<a href='").append(jsp)
					.append("?p=").append(this.pageCount - 1)
					.append("'>末页</a>&nbsp;").toString());
		}
		sb.append("</span>");

		return sb.toString();
	}
}
