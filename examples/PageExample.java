/*
 * Builds a list of numbered row strings, configures a Page from the command-line arguments, cuts
 * out the rows of the chosen page and prints its counters, sort flag and both navigation HTML
 * strings.
 */
import java.util.ArrayList;
import java.util.List;

import com.alvetec.hibernate.Page;

/**
 * Pages through made-up rows. Arguments: total record count, page size, zero-based page number,
 * then optionally orderBy and order.
 */
public class PageExample {
	public static void main(String[] args) {
		int totalCount = Integer.parseInt(args[0]);
		List<String> rows = new ArrayList<String>();
		for (int i = 1; i <= totalCount; i++) {
			rows.add("row " + i);
		}

		Page<String> page = new Page<String>(Integer.parseInt(args[1])).pageNo(Integer.parseInt(args[2]));
		if (args.length > 3) {
			page.orderBy(args[3]);
		}
		if (args.length > 4) {
			page.order(args[4]);
		}
		page.setTotalCount(totalCount);
		// getFirst is one-based, so subtracting 1 gives the list index; with page size 10 and page
		// number 2 it returns 21, giving index 20.
		int from = page.getFirst() - 1;
		// Math.min stops a short last page at the total, so 45 rows on page number 4 give
		// subList(40, 45).
		page.setResult(rows.subList(from, Math.min(from + page.getPageSize(), totalCount)));

		System.out.println("page " + page.getPageIndex() + " of " + page.getPageCount()
				+ " (total pages " + page.getTotalPages() + ")");
		System.out.println("first row " + page.getFirst());
		System.out.println("next page " + page.getNextPage() + ", previous page " + page.getPrePage());
		System.out.println("order by set: " + page.isOrderBySetted());
		System.out.println("result " + page.getResult());
		System.out.println(page.makeJsNav("goPage"));
		System.out.println(page.makeNav("list.jsp"));
	}
}
