/*
 * JUnit tests that fix Page's paging arithmetic, sort-order checks and HTML navigation output.
 * Most tests go through the page helper, which sets page size 10, then a zero-based page number,
 * then the total count.
 */
package com.alvetec.hibernate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import org.junit.Test;

public class PageTest {
	private static Page<String> page(int pageNo, long totalCount) {
		Page<String> page = new Page<String>(10).pageNo(pageNo);
		page.setTotalCount(totalCount);
		return page;
	}

	@Test
	public void choosesOneBasedPageAndItsFirstRow() {
		Page<String> page = page(2, 45);
		// Page number 2 is zero-based, so the one-based index is 3 and the first row is 2 * 10 + 1
		// = 21.
		assertEquals(3, page.getPageIndex());
		assertEquals(21, page.getFirst());
	}

	@Test
	public void pageIndexIsClampedToLastPageAndToOne() {
		// With 45 rows only five pages exist, so page number 9 is held at index 5 with first row
		// 41; a negative number and a zero total both give 1.
		Page<String> pastEnd = page(9, 45);
		assertEquals(5, pastEnd.getPageIndex());
		assertEquals(41, pastEnd.getFirst());
		assertEquals(1, page(-3, 45).getPageIndex());
		assertEquals(1, page(2, 0).getPageIndex());
	}

	@Test
	public void countsPages() {
		Page<String> page = new Page<String>(10);
		// Before any total is set getTotalPages returns -1; 45 rows round up to 5 pages, while 40
		// divide exactly into 4.
		assertEquals(-1L, page.getTotalPages());
		page.setTotalCount(45);
		assertEquals(5, page.getPageCount());
		assertEquals(5L, page.getTotalPages());
		page.setTotalCount(40);
		assertEquals(4, page.getPageCount());
		assertEquals(4L, page.getTotalPages());
	}

	@Test
	public void stepsThroughFirstMiddleAndLastPage() {
		Page<String> first = page(0, 25);
		assertTrue(first.isHasNext());
		assertEquals(2, first.getNextPage());
		assertFalse(first.isHasPre());
		// On the first page getPrePage stays at 1, and on the last page getNextPage stays at index
		// 3.
		assertEquals(1, first.getPrePage());

		Page<String> middle = page(1, 25);
		assertTrue(middle.isHasNext());
		assertEquals(3, middle.getNextPage());
		assertTrue(middle.isHasPre());
		assertEquals(1, middle.getPrePage());

		Page<String> last = page(2, 25);
		assertFalse(last.isHasNext());
		assertEquals(3, last.getNextPage());
		assertTrue(last.isHasPre());
		assertEquals(2, last.getPrePage());
	}

	@Test
	public void sortsByLowercasedOrderAndRefusesOtherParts() {
		// Each comma-separated direction is lowercased, and a blank orderBy leaves isOrderBySetted
		// false.
		Page<String> page = new Page<String>(10).order("DESC,Asc");
		assertEquals("desc,asc", page.getOrder());
		assertFalse(page.isOrderBySetted());
		page.orderBy("  ");
		assertFalse(page.isOrderBySetted());
		page.orderBy("name");
		assertTrue(page.isOrderBySetted());
		try {
			// An unknown direction throws IllegalArgumentException, and the earlier order stays in
			// place.
			page.order("desc,up");
			fail();
		} catch (IllegalArgumentException e) {
			assertEquals("排序方向up不是合法值", e.getMessage());
		}
		assertEquals("desc,asc", page.getOrder());
	}

	@Test
	public void makesJsNavOnMiddlePage() {
		// Links carry zero-based page numbers: from index 3 they are first 0, previous 1, next 3
		// and last 4.
		assertEquals("<span class='info'>共45条记录每页10条 共5页第3页</span><span class='nav'>"
				+ "<a href='javascript:goPage(0)'>首页</a>&nbsp;<a href='javascript:goPage(1);'>上一页</a>&nbsp;"
				+ "<a href='javascript:goPage(3);'>下一页</a>&nbsp;<a href='javascript:goPage(4);'>末页</a>&nbsp;</span>",
				page(2, 45).makeJsNav("goPage"));
	}

	@Test
	public void jsNavShowsPlainSpansOnFirstAndLastPage() {
		// On the first and last page, the links that cannot be followed are written as plain
		// spans.
		String first = page(0, 45).makeJsNav("goPage");
		assertTrue(first.contains("<span class='nav'><span>首页</span>&nbsp;<span>上一页</span>&nbsp;<a href='javascript:goPage(1);'>"));
		String last = page(4, 45).makeJsNav("goPage");
		assertTrue(last.endsWith("<a href='javascript:goPage(3);'>上一页</a>&nbsp;<span>下一页</span>&nbsp;<span>末页</span></span>"));
	}

	@Test
	public void makesLinkNavOnMiddlePage() {
		// Same numbers as the JavaScript version, passed as the p query parameter on the given
		// URL.
		assertEquals("<span class='info'>共45条记录每页10条 共5页第3页</span><span class='nav'>"
				+ "<a href='list.jsp?p=0'>首页</a>&nbsp;<a href='list.jsp?p=1'>上一页</a>&nbsp;"
				+ "<a href='list.jsp?p=3'>下一页</a>&nbsp;<a href='list.jsp?p=4'>末页</a>&nbsp;</span>",
				page(2, 45).makeNav("list.jsp"));
	}
}
