/*
 * Drives the health log, health news, insurance, job and contact screens from the app's start, and
 * each test gets a fresh Main from startApp. message and press act on the latest dialog. enter
 * fills in and saves one entry through healthForm, and resume reruns onResume so that a screen
 * shows what was saved. Lists are read through AppTest.rows and web content through page.
 */
package com.elrivia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;


import com.elrivia.contact.ContactUs;
import com.elrivia.health.healthForm;
import com.elrivia.health.healthIndex;
import com.elrivia.health.healthInput;
import com.elrivia.healthInfo.healthDetail;
import com.elrivia.healthInfo.healthInfo;
import com.elrivia.insurance.Insurance;
import com.elrivia.insurance.InsuranceDetail;
import com.elrivia.main.Main;
import com.elrivia.page.Define;
import com.elrivia.part.part;
import com.elrivia.recruit.Recruit;
import com.elrivia.recruit.RecruitDetail;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

/** Jobs J16 to J23: health log, health news, insurance, jobs and contact, from the app's start. */
@RunWith(RobolectricTestRunner.class)
public class HealthJobsTest extends AppTest {

	Main main;

	@Before
	public void start() {
		main = startApp();
	}

	static String message() {
		// Reads the message of the most recently shown dialog, which must be an AlertDialog.
		return shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage().toString();
	}

	static void press(int button) {
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
		// idle(100) lets the button's handler, and anything it posts, run before the test goes on.
		idle(100);
	}

	static void resume(Activity activity) {
		// Calls onResume directly, as when the screen comes back to the front; the tests rely on
		// this to refresh the lists shown.
		new android.app.Instrumentation().callActivityOnResume(activity);
		idle(1000);
	}

	/**
	 * Enters two values for the kind shown by healthInput, through its + button and healthForm,
	 * picking the time (and the date, when year is not 0) with the form's pickers.
	 */
	static void enter(healthInput history, int year, int month, int day, int hour, int minute, String value1, String value2) {
		history.findViewById(810101).performClick();
		healthForm form = next(history);
		if (year != 0) {
			// The date picker counts months from 0, hence month - 1 below: month 1 is passed as 0.
			form.findViewById(820101).performClick();
			((android.app.DatePickerDialog) ShadowDialog.getLatestDialog()).updateDate(year, month - 1, day);
			press(AlertDialog.BUTTON_POSITIVE);
		}
		// The time is always picked, so every entry carries the given hour and minute.
		form.findViewById(820102).performClick();
		((android.app.TimePickerDialog) ShadowDialog.getLatestDialog()).updateTime(hour, minute);
		press(AlertDialog.BUTTON_POSITIVE);
		((EditText) form.findViewById(820033)).setText(value1);
		((EditText) form.findViewById(820034)).setText(value2);
		form.findViewById(820111).performClick();
		// Saving shows this message, and pressing its positive button must finish the form.
		assertEquals("등록되었습니다.", message());
		press(AlertDialog.BUTTON_POSITIVE);
		assertTrue(form.isFinishing());
		// history is resumed by hand so that its list holds the new entry before the next call.
		resume(history);
	}

	@Test
	public void healthLogEntriesShowTodayAndInHistoryAndDelete() {
		main.findViewById(1000123).performClick();
		healthIndex today = next(main);
		today.findViewById(800101).performClick();
		healthInput pressure = next(today);
		assertEquals("혈압", pressure.getIntent().getStringExtra("INDEX"));
		// Two entries are made for the current day and one with an explicit date. The rows come
		// back with the later time of the day first and the dated entry last, and 14:00 shows as
		// 오후 02:00.
		enter(pressure, 0, 0, 0, 9, 30, "120", "80");
		enter(pressure, 0, 0, 0, 14, 0, "135", "85");
		enter(pressure, 2026, 1, 2, 8, 0, "140", "90");
		List<String> history = rows((ListView) pressure.findViewById(810021));
		assertEquals(3, history.size());
		assertTrue(history.get(0), history.get(0).contains("오후 02:00 135 mmhg 85 mmhg"));
		assertTrue(history.get(1), history.get(1).contains("오전 09:30 120 mmhg 80 mmhg"));
		assertTrue(history.get(2), history.get(2).startsWith("2026-01-02 오전 08:00 140 mmhg"));

		((ListView) pressure.findViewById(810021)).performItemClick(null, 1, 1);
		// Tapping row 1, the 09:30 entry, asks before deleting; confirming leaves the 14:00 row
		// and the dated row.
		assertEquals("삭제하시겠습니까?", message());
		press(AlertDialog.BUTTON_POSITIVE);
		history = rows((ListView) pressure.findViewById(810021));
		assertEquals(2, history.size());
		assertTrue(history.get(0).contains("135 mmhg") && history.get(1).contains("140 mmhg"));
		// The back key finishes the history screen.
		pressure.onKeyDown(android.view.KeyEvent.KEYCODE_BACK, new android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.KEYCODE_BACK));
		assertTrue(pressure.isFinishing());

		today.findViewById(800103).performClick();
		healthInput weight = next(today);
		enter(weight, 0, 0, 0, 7, 0, "170", "65");
		weight.onKeyDown(android.view.KeyEvent.KEYCODE_BACK, new android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.KEYCODE_BACK));
		resume(today);
		// After resume the day screen lists only the current day's entries. The deleted 09:30
		// entry is gone and the dated one belongs to another day, so one pressure row remains, one
		// weight row shows and the third list is empty.
		List<String> pressureToday = rows((ListView) today.findViewById(800071));
		assertEquals(1, pressureToday.size());
		assertTrue(pressureToday.get(0), pressureToday.get(0).contains("135 mmhg 85 mmhg"));
		assertTrue(rows((ListView) today.findViewById(800073)).get(0).contains("170 cm 65 kg"));
		assertEquals(0, rows((ListView) today.findViewById(800072)).size());
	}

	@Test
	public void emptyValueIsRefused() {
		main.findViewById(1000123).performClick();
		healthIndex today = next(main);
		today.findViewById(800102).performClick();
		healthInput sugar = next(today);
		sugar.findViewById(810101).performClick();
		healthForm form = next(sugar);
		((EditText) form.findViewById(820033)).setText("");
		((EditText) form.findViewById(820034)).setText("110");
		// Either value left empty is refused with the same message, and nothing is saved.
		form.findViewById(820111).performClick();
		assertEquals("입력값이 없습니다.", message());
		((EditText) form.findViewById(820033)).setText("1");
		((EditText) form.findViewById(820034)).setText("");
		form.findViewById(820111).performClick();
		assertEquals("입력값이 없습니다.", message());
		// resume reloads the history, which must still be empty because both saves were refused.
		resume(sugar);
		assertEquals(0, rows((ListView) sugar.findViewById(810021)).size());
	}

	@Test
	public void healthNewsListDetailAndDiseaseButton() {
		main.findViewById(1000124).performClick();
		healthInfo news = next(main);
		List<String> rows = rows((ListView) news.findViewById(500021));
		assertEquals(4, rows.size());
		((ListView) news.findViewById(500021)).performItemClick(null, 1, 1);
		healthDetail detail = next(news);
		String page = page(detail, 510011);
		// Element 0 of HEALTHLIST is the name that the disease button passes on to part as
		// PartDetail, and element 2 is the text the page shows.
		String name = detail.getIntent().getStringArrayExtra("HEALTHLIST")[0];
		assertTrue(page, page.contains(detail.getIntent().getStringArrayExtra("HEALTHLIST")[2]));
		assertEquals(View.VISIBLE, detail.findViewById(510101).getVisibility());
		detail.findViewById(510101).performClick();
		part doctors = next(detail);
		assertEquals(name, doctors.getIntent().getStringExtra("PartDetail"));
	}

	/** The page a web view was given; '#' and '%' in its styles must reach it as text. */
	static String page(android.app.Activity screen, int id) {
		// Takes the data of the last loadDataWithBaseURL call recorded for the web view; only that
		// call is recorded here.
		return shadowOf((WebView) screen.findViewById(id)).getLastLoadDataWithBaseURL().data;
	}

	@Test
	public void insuranceAndRecruitListsAndDetails() {
		main.findViewById(1000118).performClick();
		Insurance insurance = next(main);
		// Insurance shows both a list of three rows and a web view, 500022, with its own page.
		assertEquals(3, rows((ListView) insurance.findViewById(500021)).size());
		assertTrue(page(insurance, 500022).contains("상담번호"));
		((ListView) insurance.findViewById(500021)).performItemClick(null, 1, 1);
		InsuranceDetail detail = next(insurance);
		// Here element 1 of HEALTHLIST is the page text, unlike health news, where it is element
		// 2.
		assertEquals("당뇨", detail.getIntent().getStringArrayExtra("HEALTHLIST")[0]);
		assertTrue(page(detail, 510011).contains(detail.getIntent().getStringArrayExtra("HEALTHLIST")[1]));
		assertEquals(View.VISIBLE, detail.findViewById(510101).getVisibility());
		// The disease button passes HEALTHLIST element 0 on to part as PartDetail.
		detail.findViewById(510101).performClick();
		assertEquals("당뇨", ((part) next(detail)).getIntent().getStringExtra("PartDetail"));

		// Main is still open beneath, so its bottom buttons can start the next screen directly.
		main.findViewById(1000122).performClick();
		Recruit recruit = next(main);
		assertEquals(3, rows((ListView) recruit.findViewById(500021)).size());
		((ListView) recruit.findViewById(500021)).performItemClick(null, 0, 0);
		RecruitDetail job = next(recruit);
		assertTrue(texts(job).contains("한빛대학병원 간호사 모집"));
		// A job detail shows its title as a text view and element 1 of HEALTHLIST as its page.
		assertTrue(page(job, 510011).contains(job.getIntent().getStringArrayExtra("HEALTHLIST")[1]));
	}

	@Test
	public void contactPageAndBack() {
		main.findViewById(1000125).performClick();
		ContactUs contact = next(main);
		// Back here both finishes the screen and starts Main explicitly, so the next started
		// intent names Main.
		contact.findViewById(Define.BUTTON_BACK).performClick();
		assertTrue(contact.isFinishing());
		Intent back = shadowOf(contact).getNextStartedActivity();
		assertEquals("com.elrivia.main.Main", back.getComponent().getClassName());
	}

	@Test
	public void insuranceDialogButtons() {
		// goPage(16) is static and shows a dialog; press acts on the latest dialog, so the dialog
		// is reopened before each button.
		Main.goPage(16);
		press(AlertDialog.BUTTON_POSITIVE);
		// The positive button starts an email intent with one recipient.
		Intent mail = shadowOf(main).getNextStartedActivity();
		assertEquals(Intent.ACTION_SEND, mail.getAction());
		assertEquals("message/rfc822", mail.getType());
		assertEquals("insurance@mail.example", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
		Main.goPage(16);
		// The neutral button starts an intent whose data is a tel: URI.
		press(AlertDialog.BUTTON_NEUTRAL);
		assertEquals("tel:010-5555-0100", shadowOf(main).getNextStartedActivity().getDataString());
		Main.goPage(16);
		press(AlertDialog.BUTTON_NEGATIVE);
		// The negative button starts nothing and closes the dialog.
		assertEquals(null, shadowOf(main).getNextStartedActivity());
		assertTrue(!ShadowDialog.getLatestDialog().isShowing());
	}
}
