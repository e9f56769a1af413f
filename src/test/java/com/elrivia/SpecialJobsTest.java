/*
 * Drives the hospital, search, Special, robot and cost screens from Main by clicking views by id
 * and picking entries with choose. Every test starts again from Main, opened by startApp after the
 * device is placed near (37.50, 127.03). Each new screen is taken with next() on the screen that
 * opened it, right after the click that opens it, so clicks and next() calls must keep the order a
 * user would follow. BackendServer.down and BackendServer.stars are static and shared by all
 * tests. Tests that set down reset it in a finally block, and the asserted names and prices depend
 * on the data BackendServer serves.
 */
package com.elrivia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import backend.BackendServer;

import com.elrivia.healthInfo.healthDetail;
import com.elrivia.hospital.hospital;
import com.elrivia.hospital.hospitalDetail;
import com.elrivia.main.Main;
import com.elrivia.part.mapView;
import com.elrivia.part.partDetail;
import com.elrivia.search.search;
import com.elrivia.special.Special;
import com.elrivia.special.bills1;
import com.elrivia.special.bills2;
import com.elrivia.special.robot;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

/** Jobs J9 to J15: hospitals, search, Special, robot and costs, from the app's start. */
@RunWith(RobolectricTestRunner.class)
public class SpecialJobsTest extends AppTest {

	/**
	 * Set afresh before every test; all helpers below open their screens from it.
	 */
	Main main;

	@Before
	public void start() {
		// Placed before startApp, so the location is in place from the app's first screen on.
		HomeJobsTest.locate(37.50, 127.03);
		main = startApp();
	}

	/**
	 * Clicks one of Main's buttons, given by view id, and returns the hospital screen it opened.
	 * Since each call starts from Main, a test can open several hospital screens one after
	 * another.
	 */
	hospital hospitals(int button) {
		main.findViewById(button).performClick();
		return next(main);
	}

	/**
	 * Texts of the rows of the ListView with the given id; throws ClassCastException if that view
	 * is not a ListView.
	 */
	static List<String> list(android.app.Activity screen, int id) {
		return rows((ListView) screen.findViewById(id));
	}

	@Test
	public void hospitalsByLevelWithTheirChoosers() {
		hospital level2 = hospitals(1000113);
		List<String> rows = list(level2, 100021);
		// Two hospitals are listed at first, and a row's text starts with name, address and phone
		// joined by single spaces.
		assertEquals(2, rows.size());
		assertTrue(rows.get(0), rows.get(0).startsWith("새봄의료원 서울시 서초구 서초대로 303 02-555-0103"));
		level2.findViewById(100102).performClick();
		choose(4); // 성남시
		// After the area changes, the list is reloaded to a single row whose text ends in the
		// distance, with one decimal and "km".
		assertEquals(Arrays.asList("한빛대학병원 분당 성남시 분당구 구미로 404 031-555-0104 18.5km"), list(level2, 100021));

		hospital level4 = hospitals(1000114);
		choose(6); // the specialty chooser opens first: 심장
		assertEquals(1, list(level4, 100021).size());
		assertTrue(list(level4, 100021).get(0).startsWith("마포심장병원"));
		// 100101 reopens the specialty chooser; the new choice must replace the rows, so the first
		// row becomes another hospital.
		level4.findViewById(100101).performClick();
		choose(0); // 관절
		assertTrue(list(level4, 100021).get(0).startsWith("푸른숲병원"));

		hospital level5 = hospitals(1000115);
		assertTrue(list(level5, 100021).get(0).startsWith("은평섬마을의원"));
		level5.findViewById(100103).performClick();
		choose(1); // 2 등급, none in 서울시
		// An empty list is a valid answer here, and the test expects 0 rows rather than the rows
		// shown before.
		assertEquals(0, list(level5, 100021).size());
		level5.findViewById(100102).performClick();
		choose(8); // 인천시
		assertTrue(list(level5, 100021).get(0).startsWith("옹진보건의료원"));

		// the guide pop
		assertEquals(android.view.View.VISIBLE, level2.findViewById(100002).getVisibility());
		level2.findViewById(100104).performClick();
		assertEquals(android.view.View.INVISIBLE, level2.findViewById(100002).getVisibility());
	}

	@Test
	public void hospitalDetailActions() {
		hospital level2 = hospitals(1000113);
		((ListView) level2.findViewById(100021)).performItemClick(null, 1, 1);
		hospitalDetail detail = next(level2);
		assertTrue(texts(detail).contains("서울시 종로구 대학로 101"));

		detail.findViewById(200101).performClick();
		// The web button's result is read from the data of the next started activity.
		assertEquals("http://hanbit.hospital.example", shadowOf(detail).getNextStartedActivity().getDataString());
		detail.findViewById(200102).performClick();
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle(100);
		assertEquals("tel:02-555-0101", shadowOf(detail).getNextStartedActivity().getDataString());
		// stars is static and outlives tests, so it is emptied here; get(0) below is then this
		// click's rating.
		BackendServer.stars.clear();
		detail.findViewById(200103).performClick();
		choose(1);
		// Entry 1 of the chooser arrives at the server as star "2".
		assertEquals("한빛대학병원", BackendServer.stars.get(0).get("hospital"));
		assertEquals("2", BackendServer.stars.get(0).get("star"));
		// While down is set, every /xml/ request gets a 503. The finally resets it, so a failing
		// assertion cannot leave later tests without a server.
		BackendServer.down = true;
		try {
			detail.findViewById(200103).performClick();
			choose(1);
		} finally {
			BackendServer.down = false;
		}
		// The failed rating must end in the message_fail dialog.
		assertEquals(detail.getString(com.solvavik.doctorchoice.R.string.message_fail),
				shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage().toString());
		detail.findViewById(200105).performClick();
		// The GoogleMap class in this build draws each marker as a TextView that reads "● " plus
		// the title once its info window shows, and shown() finds it by that text. Tapping it must
		// toast name, address and phone on three lines.
		mapView map = next(detail);
		shown(map, "● 한빛대학병원").performClick();
		assertEquals("한빛대학병원\n서울시 종로구 대학로 101\n02-555-0101", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void searchShowsHealthAndDoctorRows() {
		main.findViewById(1000117).performClick();
		search screen = next(main);
		screen.findViewById(700101).performClick();
		// An empty search box is refused with this dialog.
		assertEquals("검색어는 1자 이상입니다.", shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage().toString());

		((EditText) screen.findViewById(700012)).setText("치매");
		screen.findViewById(700101).performClick();
		idle(1000);
		List<String> rows = list(screen, 700021);
		// Four rows: the health row comes first (row 0 mentions 치매), then doctor rows written as
		// hospital, department / name 교수.
		assertEquals(4, rows.size());
		assertTrue(rows.get(0), rows.get(0).contains("치매"));
		assertTrue(rows.get(1), rows.get(1).startsWith("푸른숲병원 신경과 / 이하은 교수"));
		ListView list = (ListView) screen.findViewById(700021);
		list.performItemClick(null, 0, 0);
		// Row 0 opens healthDetail with the term first in HEALTHLIST; row 3 opens partDetail,
		// whose PARTLIST holds the doctor's name at index 4.
		assertEquals("치매", ((healthDetail) next(screen)).getIntent().getStringArrayExtra("HEALTHLIST")[0]);
		list.performItemClick(null, 3, 3);
		assertEquals("최지우", ((partDetail) next(screen)).getIntent().getStringArrayExtra("PARTLIST")[4]);

		((EditText) screen.findViewById(700012)).setText("없는말");
		screen.findViewById(700101).performClick();
		idle(1000);
		// A search with no match empties the list and toasts that nothing was found.
		assertEquals(0, list(screen, 700021).size());
		assertEquals("해당된 정보가 없습니다", ShadowToast.getTextOfLatestToast());

		// a server that fails is told apart from a search that finds nothing
		BackendServer.down = true;
		try {
			((EditText) screen.findViewById(700012)).setText("치매");
			screen.findViewById(700101).performClick();
			idle(1000);
		} finally {
			BackendServer.down = false;
		}
		// One row is expected, neither zero nor the four of the earlier search. The toast must be
		// message_fail, not the nothing-found message, so the user can tell a failure from an
		// empty answer.
		assertEquals(1, list(screen, 700021).size());
		assertEquals(screen.getString(com.solvavik.doctorchoice.R.string.message_fail), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void specialMenuOpensItsThreeScreens() {
		main.findViewById(1000116).performClick();
		Special special = next(main);
		String[] screens = { "com.elrivia.special.robot", "com.elrivia.special.bills1", "com.elrivia.special.bills2" };
		for (int i = 0; i < 3; i++) {
			// The three buttons have consecutive ids from 600101, so i picks both the button and
			// screens[i]; only the started intent's class is checked, and no screen is opened.
			special.findViewById(600101 + i).performClick();
			assertEquals(screens[i], shadowOf(special).getNextStartedActivity().getComponent().getClassName());
		}
	}

	/**
	 * Opens Special from Main anew; call it before clicking any of Special's buttons.
	 */
	Special special() {
		main.findViewById(1000116).performClick();
		return next(main);
	}

	@Test
	public void robotListsDoctorsForCancerAndArea() {
		Special special = special();
		special.findViewById(600101).performClick();
		robot screen = next(special);
		assertEquals(1, list(screen, 600021).size()); // 간암 in 서울시
		assertTrue(list(screen, 600021).get(0).startsWith("한빛대학병원 외과 / 윤지호 교수"));
		screen.findViewById(600101).performClick();
		// 600101 is the cancer chooser; after entry 11 the list holds one doctor.
		choose(11); // 위암
		List<String> rows = list(screen, 600021);
		assertEquals(1, rows.size());
		assertTrue(rows.get(0), rows.get(0).startsWith("푸른숲병원 소화기내과 / 임수아 교수"));
		screen.findViewById(600102).performClick();
		choose(5); // 수원시
		assertTrue(list(screen, 600021).get(0).startsWith("수원바른병원 외과 / 한예준 교수"));
		((ListView) screen.findViewById(600021)).performItemClick(null, 0, 0);
		// Opening row 0 hands the doctor's fields to partDetail, with the name at index 4 as in
		// the search test.
		assertEquals("한예준", ((partDetail) next(screen)).getIntent().getStringArrayExtra("PARTLIST")[4]);
	}

	/** The texts of the price dialog shown last. */
	static List<String> priceDialog() {
		// Reads every text of the dialog's decor view, title included, which is why the exam test
		// subtracts one.
		return texts(((AlertDialog) ShadowDialog.getLatestDialog()).getWindow().getDecorView());
	}

	/** The scrolled box of the price dialog is as high as the lines it holds. */
	static void assertBoxHoldsEveryLine() {
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		// Looks for the first ScrollView under rl_01; its first child is the box whose height is
		// checked.
		android.widget.ScrollView scroll = find(dialog.findViewById(com.solvavik.doctorchoice.R.id.rl_01), android.widget.ScrollView.class);
		android.view.ViewGroup box = (android.view.ViewGroup) scroll.getChildAt(0);
		int bottom = 0;
		for (int i = 0; i < box.getChildCount(); i++) {
			android.view.ViewGroup.MarginLayoutParams line = (android.view.ViewGroup.MarginLayoutParams) box.getChildAt(i).getLayoutParams();
			// bottom is the largest topMargin + height over the lines. For example, lines at
			// margins 0 and 60, each 60 high, need a box 120 high; a child whose layout params are
			// not MarginLayoutParams throws ClassCastException.
			bottom = Math.max(bottom, line.topMargin + line.height);
		}
		assertEquals(bottom, box.getLayoutParams().height);
	}

	/**
	 * Depth-first search from view, the view itself included, for the first view of the given
	 * type, visiting children in index order. Null means none was found in that subtree.
	 */
	static <T> T find(android.view.View view, Class<T> type) {
		if (type.isInstance(view))
			return type.cast(view);
		if (view instanceof android.view.ViewGroup)
			for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
				T found = find(((android.view.ViewGroup) view).getChildAt(i), type);
				if (found != null)
					return found;
			}
		return null;
	}

	@Test
	public void surgeryCostShowsEveryPriceOrAsksForTheMissingChoice() {
		Special special = special();
		special.findViewById(600102).performClick();
		bills1 screen = next(special);
		screen.findViewById(600103).performClick();
		idle(500);
		// With nothing chosen, the message names the category first.
		assertEquals("분류를 선택해 주세요.", shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage().toString());
		screen.findViewById(600123).performClick();
		choose(0); // 암수술비
		screen.findViewById(600103).performClick();
		idle(500);
		// With only a category chosen, the message moves to the disease, so the missing choices
		// are reported in screen order.
		assertEquals("병명을 선택해 주세요.", shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage().toString());
		screen.findViewById(600124).performClick();
		choose(0); // 간절제술(간엽)
		screen.findViewById(600125).performClick();
		choose(0); // 서울
		screen.findViewById(600103).performClick();
		idle(500);
		List<String> prices = priceDialog();
		assertTrue(prices.toString(), prices.containsAll(Arrays.asList("한빛대학병원", "1,250 만원", "새봄의료원", "1,100 만원")));
		// containsAll and contains compare whole texts, so "한빛대학병원" does not match "한빛대학병원 분당".
		// The second check keeps that hospital, which the level-2 test lists under 성남시, out of the
		// 서울 prices.
		assertTrue(prices.toString(), !prices.contains("한빛대학병원 분당"));
		assertBoxHoldsEveryLine();
	}

	@Test
	public void examCostShowsInsuredRangeAndEveryPrice() {
		Special special = special();
		special.findViewById(600103).performClick();
		bills2 screen = next(special);
		screen.findViewById(600121).performClick();
		choose(0); // MRI-뇌
		screen.findViewById(600122).performClick();
		choose(0); // 서울
		screen.findViewById(600102).performClick();
		idle(500);
		List<String> prices = priceDialog();
		assertTrue(prices.toString(), prices.containsAll(Arrays.asList("보험적용비용", "보험미적용", "215,100 ~ 233,000\n236,700 ~ 256,500",
				"서울중앙영상의원", "470,000 원", "한빛대학병원", "650,000 원")));
		// prices.size() must be 18, the title and 17 texts. The count reads as six name-and-price
		// pairs plus five other texts, among them the insured labels and ranges.
		assertEquals(6 * 2 + 5, prices.size() - 1); // the title besides
		assertBoxHoldsEveryLine();
	}
}
