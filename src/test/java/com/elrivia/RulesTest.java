/*
 * Tests the lower-level rules the screens depend on, each test building its own fixtures under
 * Robolectric. It covers distances from GeoTrans, the content provider's update and table checks,
 * LocationMgr's single listener and network state, and how the getDoctor, getInsurance and
 * getLevel clients read XML. The server tests write the XML to temporary files and pass their
 * file: URI to connectServer where a server address would go. connectServer is always called after
 * getData on the same client, never alone. idle and the other unqualified helpers are inherited
 * from AppTest.
 */
package com.elrivia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import android.content.ContentValues;
import android.net.Uri;

import com.elrivia.util.GeoTrans;
import com.elrivia.util.GeoTransPoint;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The rules that the jobs rest on. */
@RunWith(RobolectricTestRunner.class)
public class RulesTest extends AppTest {

	@Test
	public void distanceIsGreatCircleKilometres() {
		// Seoul City Hall to Busan City Hall, about 325 km; x is the longitude
		GeoTransPoint seoul = new GeoTransPoint(126.9780, 37.5665);
		GeoTransPoint busan = new GeoTransPoint(129.0756, 35.1796);
		// The 3 km tolerance leaves room for the Earth radius used, and the third check pins it:
		// 111.19 km per degree means a radius near 6371 km, since 6371 × π / 180 ≈ 111.19.
		assertEquals(325.0, GeoTrans.getDistancebyGeo(seoul, busan), 3.0);
		assertEquals(0.0, GeoTrans.getDistancebyGeo(seoul, seoul), 1e-9);
		// one degree of latitude is 111.2 km
		assertEquals(111.19, GeoTrans.getDistancebyGeo(new GeoTransPoint(127, 37), new GeoTransPoint(127, 38)), 0.01);
	}

	@Test
	public void providerUpdatesByWhereArgumentsAndRefusesUnknownTable() {
		android.content.ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
		Uri banners = Uri.parse("content://com.elrivia.db/BannerList");
		// The two rows differ only in TITLE, so an update selected by TITLE must touch exactly one
		// of them.
		for (String title : new String[] { "봄", "여름" }) {
			ContentValues row = new ContentValues();
			row.put("TITLE", title);
			row.put("BANNER", "");
			row.put("CONTENT", "");
			resolver.insert(banners, row);
		}
		ContentValues content = new ContentValues();
		content.put("CONTENT", "x");
		// A count of 1 shows that the selection and its ? argument reach the update; an update
		// that ignored them would report 2.
		assertEquals(1, resolver.update(banners, content, "TITLE=?", new String[] { "여름" }));
		// Reading back by the new CONTENT value shows that the right row changed, not merely that
		// one row did.
		android.database.Cursor rows = resolver.query(banners, new String[] { "TITLE" }, "CONTENT=?", new String[] { "x" }, null);
		rows.moveToFirst();
		assertEquals("여름", rows.getString(0));
		rows.close();

		ContentValues row = new ContentValues();
		row.put("TITLE", "t");
		try {
			// Users is not a table the provider knows, so insert must throw
			// IllegalArgumentException; the empty catch is the passing path.
			resolver.insert(Uri.parse("content://com.elrivia.db/Users"), row);
			fail("a table that is not one of the eight was accepted");
		} catch (IllegalArgumentException expected) {
		}
	}

	@Test
	public void locationFollowsUpdatesFromTheLastManagerOnly() {
		android.app.Activity activity = org.robolectric.Robolectric.buildActivity(android.app.Activity.class).setup().get();
		HomeJobsTest.locate(37.50, 127.03);
		// A first manager is built and dropped, so the second must take the place of the first
		// one's listener rather than add to it; the count of 1 below checks that.
		new com.elrivia.util.LocationMgr(activity);
		com.elrivia.util.LocationMgr mgr = new com.elrivia.util.LocationMgr(activity);
		android.location.LocationManager manager = (android.location.LocationManager) activity.getSystemService(android.content.Context.LOCATION_SERVICE);
		assertEquals(1, org.robolectric.Shadows.shadowOf(manager).getLocationUpdateListeners().size());
		// The device moves only after both managers exist, so the new point must reach the manager
		// still held. After idle(100) the distance from (129.08, 35.18), x first, must be zero.
		HomeJobsTest.locate(35.18, 129.08);
		idle(100);
		assertEquals(0.0, GeoTrans.getDistancebyGeo(new GeoTransPoint(129.08, 35.18), mgr.getLocation()), 1e-6);

		// a device without a mobile radio
		android.net.ConnectivityManager connectivity = (android.net.ConnectivityManager) activity.getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
		// With the TYPE_MOBILE entry removed there is no mobile network info, and isNetworkState
		// must answer "None".
		org.robolectric.Shadows.shadowOf(connectivity).setNetworkInfo(android.net.ConnectivityManager.TYPE_MOBILE, null);
		assertEquals("None", com.elrivia.util.Utility.isNetworkState(activity));
	}

	/**
	 * Builds one <data> record with nineteen column tags, all valued "x" except HOSPITAL, LAT and
	 * a fixed LON of 127.0. tagCase "lower" lower-cases the tag names and any other value keeps
	 * them as listed. For example, doctor("upper", "밖", "37.0") gives
	 * <data><LOCAL1>x</LOCAL1>…<HOSPITAL>밖</HOSPITAL>…<LAT>37.0</LAT><LON>127.0</LON></data>.
	 */
	static String doctor(String tagCase, String hospital, String lat) {
		String[] columns = { "LOCAL1", "LOCAL2", "HOSPITAL", "TREATMENT", "NAME", "GRADUATE", "PART1", "PART2", "PART3", "CANCER",
				"WEB", "TEL", "CAREER", "EBS", "NOTICE", "ADDR", "IMAGE", "LAT", "LON" };
		StringBuilder data = new StringBuilder("<data>");
		for (String column : columns) {
			String tag = tagCase.equals("lower") ? column.toLowerCase() : column;
			String value = column.equals("HOSPITAL") ? hospital : column.equals("LAT") ? lat : column.equals("LON") ? "127.0" : "x";
			data.append('<').append(tag).append('>').append(value).append("</").append(tag).append('>');
		}
		return data.append("</data>").toString();
	}

	@Test
	public void serverRowsAreReadInsideDatalistByUpperCasedTagWithDistance() throws Exception {
		android.app.Activity activity = org.robolectric.Robolectric.buildActivity(android.app.Activity.class).setup().get();
		// sets the activity and the base point (37, 127) that the parser uses
		com.elrivia.server.getDoctor.getData(activity, new String[] { "", "", "", "" }, new GeoTransPoint(127.0, 37.0));
		// Emptying DoctorList with the always-true selection "1" leaves only the rows this parse
		// stores, so the first row read back is the first stored.
		activity.getContentResolver().delete(Uri.parse("content://com.elrivia.db/DoctorList"), "1", null);
		java.io.File xml = java.io.File.createTempFile("doctor", ".xml");
		// The reply holds four records: one before <datalist>, then one with lower-case tags at
		// 38° N, one whose LAT is not a number, and an ordinary one at 37° N.
		java.nio.file.Files.write(xml.toPath(), ("<applist>" + doctor("upper", "밖", "37.0")
				+ "<datalist>" + doctor("lower", "첫째", "38.0") + doctor("upper", "둘째", "북위") + doctor("upper", "셋째", "37.0")
				+ "</datalist></applist>").getBytes("UTF-8"));

		// the record outside datalist and the one whose coordinate is not a number are skipped
		assertEquals(2, com.elrivia.server.getDoctor.connectServer(xml.toURI().toString()));
		android.database.Cursor row = activity.getContentResolver().query(Uri.parse("content://com.elrivia.db/DoctorList"),
				new String[] { "HOSPITAL", "LOCAL1", "DIST" }, null, null, null);
		row.moveToFirst();
		// LOCAL1 reads back as "x" although its tag was lower case, so tags fill their upper-case
		// columns. DIST 111194 is the 111.194 km from (37, 127) to (38, 127), times 1000, as a
		// whole number.
		assertEquals("첫째", row.getString(0));
		assertEquals("x", row.getString(1));
		assertEquals(111194, row.getInt(2));
		// The second row is 셋째, which lies on the base point; the test relies on rows coming back
		// in insertion order, as the query gives no sort order.
		row.moveToNext();
		assertEquals("셋째", row.getString(0));
		row.close();
	}

	@Test
	public void serverFailureIsReportedNotCountedAsRows() throws Exception {
		android.app.Activity activity = org.robolectric.Robolectric.buildActivity(android.app.Activity.class).setup().get();
		com.elrivia.server.getInsurance.getData(activity, new String[0]);
		java.io.File xml = java.io.File.createTempFile("insurance", ".xml");
		// the reply goes bad after one whole record
		java.nio.file.Files.write(xml.toPath(), "<applist><datalist><data><TITLE>a</TITLE></data><data><TITLE>b</DATE>".getBytes("UTF-8"));
		// -1 is required, not the 1 record parsed before the mismatched </DATE>, so a caller can
		// tell a broken reply from a short list.
		assertEquals(-1, com.elrivia.server.getInsurance.connectServer(xml.toURI().toString()));

		// a level request that fails does not give the previous hospital's levels
		java.nio.file.Files.write(xml.toPath(), "<applist><datalist><data><NAME>질</NAME><LEVEL>1</LEVEL></data></datalist></applist>".getBytes("UTF-8"));
		// Deleting the file makes the same URI unreadable; null is then required, not the
		// one-element array the call before returned.
		assertEquals(1, com.elrivia.server.getLevel.connectServer(xml.toURI().toString()).length);
		xml.delete();
		assertNull(com.elrivia.server.getLevel.connectServer(xml.toURI().toString()));
	}
}
