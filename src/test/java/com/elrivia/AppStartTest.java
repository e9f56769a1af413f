/*
 * Starts the app as a user would, then checks Main's grid and bottom buttons, the row counts of
 * two provider tables and the number of carousel page marks.
 */
package com.elrivia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.elrivia.main.Main;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest extends AppTest {

	/** J1: the splash loads health and banner rows from the server, then Main opens with its menus. */
	@Test
	public void introLoadsDataAndOpensMain() {
		Main main = startApp();
		for (int id = 1000111; id <= 1000118; id++)
			assertTrue("grid button " + id, main.findViewById(id) instanceof Button);
		for (int id = 1000121; id <= 1000125; id++)
			assertTrue("bottom button " + id, main.findViewById(id).getVisibility() == View.VISIBLE);
		assertEquals(4, count(main, "HealthList"));
		assertEquals(2, count(main, "BannerList"));
		// the carousel: logo, two banners and the two health rows with AD = 'Y'
		View pager = main.findViewById(1000301);
		ViewGroup carousel = (ViewGroup) pager.getParent();
		// The page marks are the sibling right after the pager, one mark per carousel page: 1 logo
		// + 2 banners + 2 health rows = 5.
		ViewGroup marks = (ViewGroup) carousel.getChildAt(carousel.indexOfChild(pager) + 1);
		assertEquals(5, marks.getChildCount());
	}

	static int count(Main main, String table) {
		// Queries the whole table through the app's content provider with no projection or filter,
		// and closes the cursor before the count is returned.
		Cursor cursor = main.getContentResolver().query(Uri.parse("content://com.elrivia.db/" + table), null, null, null, null);
		int n = cursor.getCount();
		cursor.close();
		return n;
	}
}
