/*
 * Drives home, the department and doctor screens, the doctor detail actions and the map, each test
 * from a fresh Main. locate sets a device location before part opens, so the doctor rows carry
 * distances. BackendServer's static stars list and down flag let a test read the ratings sent and
 * make the server fail. Rows of part's doctor list are read as three texts joined by spaces.
 */
package com.elrivia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import backend.BackendServer;

import com.elrivia.healthInfo.healthDetail;
import com.elrivia.main.Main;
import com.elrivia.main.bannerDetail;
import com.elrivia.medical.center;
import com.elrivia.part.mapView;
import com.elrivia.part.part;
import com.elrivia.part.partDetail;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** Jobs J2 to J8: home, departments, doctors and map, from the app's start. */
@RunWith(RobolectricTestRunner.class)
public class HomeJobsTest extends AppTest {

	Main main;

	@Before
	public void start() {
		main = startApp();
	}

	@Test
	public void carouselTapOpensBannerAndHealthDetail() {
		ViewPager pager = (ViewPager) main.findViewById(1000301);
		// Pages 2 and 4 of the five-page carousel open a banner detail and a health detail; the
		// tap goes to view 720300, not to the pager.
		pager.setCurrentItem(2);
		idle(100);
		main.findViewById(720300).performClick();
		bannerDetail banner = next(main);
		assertEquals("건강검진 받으셨나요?", banner.getIntent().getStringArrayExtra("BANNERLIST")[0]);
		assertTrue(texts(banner).contains("건강검진 받으셨나요?"));

		pager.setCurrentItem(4);
		idle(100);
		main.findViewById(720300).performClick();
		healthDetail health = next(main);
		assertEquals("고혈압", health.getIntent().getStringArrayExtra("HEALTHLIST")[0]);

		// the 5-second step ends with Main
		pager.setCurrentItem(1);
		// Main's own onDestroy is invoked without finishing the activity; 11 s of looper time,
		// more than two 5-second steps, must then leave the pager on page 1.
		try {
			java.lang.reflect.Method onDestroy = Main.class.getDeclaredMethod("onDestroy");
			onDestroy.setAccessible(true);
			onDestroy.invoke(main);
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
		idle(11000);
		assertEquals(1, pager.getCurrentItem());
	}

	@Test
	public void homeButtonsOpenTheirScreens() {
		Object[][] buttons = {
				{ 1000111, "com.elrivia.medical.center" }, { 1000112, "com.elrivia.part.part" },
				{ 1000113, "com.elrivia.hospital.hospital" }, { 1000114, "com.elrivia.hospital.hospital" },
				{ 1000115, "com.elrivia.hospital.hospital" }, { 1000116, "com.elrivia.special.Special" },
				{ 1000117, "com.elrivia.search.search" }, { 1000118, "com.elrivia.insurance.Insurance" },
				{ 1000122, "com.elrivia.recruit.Recruit" }, { 1000123, "com.elrivia.health.healthIndex" },
				{ 1000124, "com.elrivia.healthInfo.healthInfo" }, { 1000125, "com.elrivia.contact.ContactUs" } };
		// The three hospital buttons must carry level 2, 4 and 5 in that order: level starts at 2,
		// and level == 2 ? 4 : 5 turns 2 into 4 and then 4 into 5.
		int level = 2;
		for (Object[] button : buttons) {
			main.findViewById((Integer) button[0]).performClick();
			// Reading each intent right after its click keeps every intent paired with its button.
			Intent intent = shadowOf(main).getNextStartedActivity();
			assertEquals(button[1], intent.getComponent().getClassName());
			if (button[1].equals("com.elrivia.hospital.hospital")) {
				assertEquals(level, intent.getIntExtra("level", 0));
				level = level == 2 ? 4 : 5;
			}
			if (button[1].equals("com.elrivia.part.part"))
				assertEquals("소아,청소년", intent.getStringExtra("PART"));
		}
		// b01 is home itself
		main.findViewById(1000121).performClick();
		assertNull(shadowOf(main).getNextStartedActivity());
	}

	@Test
	public void backTwiceEndsMain() {
		KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
		main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
		// The first back only shows the message_end toast and keeps Main open.
		assertEquals(main.getString(com.solvavik.doctorchoice.R.string.message_end), ShadowToast.getTextOfLatestToast());
		assertFalse(main.isFinishing());
		SecurityManager before = System.getSecurityManager();
		// This SecurityManager turns System.exit into a SecurityException that carries the status,
		// and allows every other check, including putting the old manager back in finally.
		System.setSecurityManager(new SecurityManager() {
			public void checkExit(int status) {
				throw new SecurityException("exit " + status);
			}
			public void checkPermission(java.security.Permission perm) {
			}
		});
		try {
			main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
		} catch (SecurityException exit) {
			assertEquals("exit 0", exit.getMessage());
		} finally {
			System.setSecurityManager(before);
		}
		// isFinishing is checked after the caught exit, so Main must finish before any exit call.
		assertTrue(main.isFinishing());
	}

	@Test
	public void backAfterTwoSecondsOnlyWarnsAgain() {
		main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		// 2100 ms passes the two-second window, so the second back warns again instead of ending
		// Main, which makes two toasts.
		idle(2100);
		main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertFalse(main.isFinishing());
		assertEquals(2, ShadowToast.shownToastCount());
	}

	@Test
	public void departmentThenDiseaseOpensPart() {
		main.findViewById(1000111).performClick();
		center center = next(main);
		// 가슴 tab: the pager moves to it; a second tap opens part for 가슴
		center.findViewById(1000102).performClick();
		// The scroll is given 600 ms of drawn frames, and no activity may start from the first
		// tap.
		frames(center, 600);
		assertNull(shadowOf(center).getNextStartedActivity());
		center.findViewById(1000102).performClick();
		Intent chest = shadowOf(center).getNextStartedActivity();
		assertEquals("가슴", chest.getStringExtra("PART"));
		// Opened from a tab, the part intent has no PARTlist; opened through a department, it
		// carries six entries, as shown below.
		assertNull(chest.getStringArrayExtra("PARTlist"));

		// 머리 tab, department 안과, disease 녹내장
		center.findViewById(1000101).performClick();
		frames(center, 600);
		ListView departments = (ListView) center.findViewById(720312);
		// Row 2 of the department list opens a disease chooser; choice 1 starts part with both the
		// department and the disease.
		departments.performItemClick(null, 2, 2);
		choose(1);
		Intent intent = shadowOf(center).getNextStartedActivity();
		assertEquals("안과", intent.getStringExtra("PART"));
		assertEquals("녹내장", intent.getStringExtra("PartDetail"));
		assertEquals(6, intent.getStringArrayExtra("PARTlist").length);

		// the pager steps one page right and back left
		ViewPager pages = (ViewPager) center.findViewById(1000301);
		// goImageRight and goImageLeft are static on centerPager and move the open center screen's
		// pager from 0 to 1 and back.
		com.elrivia.medical.centerPager.goImageRight();
		assertEquals(1, pages.getCurrentItem());
		com.elrivia.medical.centerPager.goImageLeft();
		assertEquals(0, pages.getCurrentItem());
	}

	/** Gives the device a location, near 푸른숲병원 in 강남. */
	static void locate(double latitude, double longitude) {
		LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
		// The network provider is enabled first, then the fix, stamped with the current time, is
		// handed to the shadow so the app's location requests get these coordinates.
		shadowOf(manager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
		Location location = new Location(LocationManager.NETWORK_PROVIDER);
		location.setLatitude(latitude);
		location.setLongitude(longitude);
		location.setTime(System.currentTimeMillis());
		shadowOf(manager).simulateLocation(location);
	}

	/** Opens part from center: department 신경과, disease 치매. */
	part openDementia() {
		// The location must be set before part opens, because the doctor rows it builds carry
		// distances.
		locate(37.50, 127.03);
		main.findViewById(1000111).performClick();
		center center = next(main);
		((ListView) center.findViewById(720312)).performItemClick(null, 0, 0);
		choose(0);
		return next(center);
	}

	static String[] rows(part screen) {
		ListView list = (ListView) screen.findViewById(100021);
		String[] out = new String[list.getAdapter().getCount()];
		for (int i = 0; i < out.length; i++) {
			// Each row is built fresh and read from three text views, joined by single spaces.
			View row = list.getAdapter().getView(i, null, list);
			out[i] = ((TextView) row.findViewById(901003)).getText() + " " + ((TextView) row.findViewById(901004)).getText()
					+ " " + ((TextView) row.findViewById(901005)).getText();
		}
		return out;
	}

	@Test
	public void partListsDoctorsForDiseaseAndAreaNearestFirst() {
		part screen = openDementia();
		String[] doctors = rows(screen);
		assertEquals(2, doctors.length);
		// The nearer doctor is listed first, at about 0.53 km, then the one at about 9 km.
		assertTrue(doctors[0], doctors[0].startsWith("푸른숲병원 신경과 / 이하은 교수 0.53km"));
		assertTrue(doctors[1], doctors[1].startsWith("한빛대학병원 신경과 / 김서준 교수 9."));
		assertEquals("기억력이 떨어지고 날짜와 장소를 자주 헷갈립니다.", ((TextView) screen.findViewById(100023)).getText().toString());

		screen.findViewById(100102).performClick();
		choose(4); // 성남시
		// Filters combine: the region choice narrows the current disease's two doctors to one.
		assertEquals(1, rows(screen).length);
		assertTrue(rows(screen)[0].startsWith("한빛대학병원 분당 신경과 / 최지우 교수"));

		screen.findViewById(100101).performClick();
		choose(2); // 뇌졸증, nobody in 성남시
		assertEquals(0, rows(screen).length);
		// An empty result shows a toast and hides 100104, the button that opens the health detail.
		assertEquals("해당된 정보가 없습니다", ShadowToast.getTextOfLatestToast());
		assertEquals(View.INVISIBLE, screen.findViewById(100104).getVisibility());
		screen.findViewById(100102).performClick();
		choose(3); // 서울시
		// Changing only the region filters again, keeping the disease chosen before.
		assertEquals(2, rows(screen).length);
		assertTrue(rows(screen)[0].startsWith("새봄의료원 신경외과(척추제외) / 박도윤 교수"));
	}

	@Test
	public void partSymptomButtonAndHospitalPop() {
		part screen = openDementia();
		// The pop view 100002 starts shown; 100103 hides it and 100111 shows it again.
		View pop = screen.findViewById(100002);
		assertEquals(View.VISIBLE, pop.getVisibility());
		screen.findViewById(100103).performClick();
		assertEquals(View.INVISIBLE, pop.getVisibility());
		screen.findViewById(100111).performClick();
		assertEquals(View.VISIBLE, pop.getVisibility());

		screen.findViewById(100104).performClick();
		// Button 100104 opens the health detail for the chosen disease, which is passed as
		// HEALTHLIST element 0.
		healthDetail health = next(screen);
		assertEquals("치매", health.getIntent().getStringArrayExtra("HEALTHLIST")[0]);
	}

	@Test
	public void doctorDetailActions() {
		part screen = openDementia();
		((ListView) screen.findViewById(100021)).performItemClick(null, 1, 1);
		// Row 1 is the farther doctor in the distance-sorted list checked above.
		partDetail detail = next(screen);
		assertTrue(texts(detail).contains("신경과 / 김서준 교수"));

		detail.findViewById(200101).performClick();
		// The homepage button starts an ACTION_VIEW intent for the hospital's web page.
		Intent web = shadowOf(detail).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, web.getAction());
		assertEquals("http://hanbit.hospital.example", web.getDataString());

		detail.findViewById(200102).performClick();
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle(100);
		// The call button asks first, and only the positive answer starts ACTION_CALL with a tel:
		// URI.
		Intent call = shadowOf(detail).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:02-555-0101", call.getDataString());

		// stars is static and shared across tests, so it is cleared before the ratings are
		// counted.
		BackendServer.stars.clear();
		detail.findViewById(200103).performClick();
		// Choice 0 is sent as star "3", together with the doctor's name and a did longer than
		// "android".
		choose(0);
		assertEquals(1, BackendServer.stars.size());
		assertEquals("3", BackendServer.stars.get(0).get("star"));
		assertEquals("김서준", BackendServer.stars.get(0).get("name"));
		assertTrue(BackendServer.stars.get(0).get("did").length() > "android".length());
		assertEquals("평가되었습니다.", shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage().toString());

		detail.findViewById(200104).performClick();
		idle(1000);
		String level = shadowOf((WebView) detail.findViewById(200022)).getLastLoadDataWithBaseURL().data;
		assertTrue(level, level.contains("의료 질  1등급") && level.contains("환자 만족도  2등급"));

		// when the server fails, the rating and the levels are told as failures
		String failure = detail.getString(com.solvavik.doctorchoice.R.string.message_fail);
		// With down set, BackendServer fails requests; the finally block resets this static flag
		// so later tests get a working server.
		BackendServer.down = true;
		try {
			detail.findViewById(200103).performClick();
			choose(0);
			assertEquals(failure, shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage().toString());
			detail.findViewById(200104).performClick();
			detail.findViewById(200104).performClick();
			idle(1000);
			assertEquals(failure, shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage().toString());
		} finally {
			BackendServer.down = false;
		}

		detail.findViewById(200105).performClick();
		mapView map = next(detail);
		// The map shows each hospital as a text with a leading ●, and tapping it toasts the name,
		// address and phone on three lines.
		shown(map, "● 한빛대학병원").performClick();
		assertEquals("한빛대학병원\n서울시 종로구 대학로 101\n02-555-0101", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void partOpenedWithoutListTakesItsPartsDiseases() {
		// c00 while the carousel shows page 1 opens part for 머리 at once
		((ViewPager) main.findViewById(1000301)).setCurrentItem(1, true);
		// A smooth setCurrentItem needs drawn frames to arrive; with page 1 shown, the first grid
		// button opens part straight away.
		frames(main, 600);
		main.findViewById(1000111).performClick();
		part head = next(main);
		// Opened without a list, part offers a disease chooser at once, holding exactly
		// DiseaseList1.
		assertEquals(java.util.Arrays.asList(com.elrivia.page.Define.DiseaseList1), java.util.Arrays.asList(choices()));
		choose(2); // 치매
		assertEquals(2, rows(head).length);

		// 전체: a second tap on the tab shown opens part with the diseases of 머리 to 기타
		((ViewPager) main.findViewById(1000301)).setCurrentItem(0, true);
		frames(main, 600);
		main.findViewById(1000111).performClick();
		center center = next(main);
		center.findViewById(1000105).performClick();
		frames(center, 600);
		center.findViewById(1000105).performClick();
		part all = next(center);
		assertEquals("전체", all.getIntent().getStringExtra("PART"));
		java.util.List<String> diseases = java.util.Arrays.asList(choices());
		// A set size equal to the list size means no disease is offered twice, although 전체 merges
		// several parts' lists.
		assertEquals(new java.util.HashSet<String>(diseases).size(), diseases.size());
		assertTrue(diseases.containsAll(java.util.Arrays.asList(com.elrivia.page.Define.DiseaseList1)));
		assertTrue(diseases.containsAll(java.util.Arrays.asList(com.elrivia.page.Define.DiseaseList4)));
		assertFalse(diseases.contains("위암"));
	}
}
