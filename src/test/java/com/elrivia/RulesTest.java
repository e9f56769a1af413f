package com.elrivia;

import static org.junit.Assert.assertEquals;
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
public class RulesTest {

	@Test
	public void distanceIsGreatCircleKilometres() {
		// Seoul City Hall to Busan City Hall, about 325 km; x is the longitude
		GeoTransPoint seoul = new GeoTransPoint(126.9780, 37.5665);
		GeoTransPoint busan = new GeoTransPoint(129.0756, 35.1796);
		assertEquals(325.0, GeoTrans.getDistancebyGeo(seoul, busan), 3.0);
		assertEquals(0.0, GeoTrans.getDistancebyGeo(seoul, seoul), 1e-9);
		// one degree of latitude is 111.2 km
		assertEquals(111.19, GeoTrans.getDistancebyGeo(new GeoTransPoint(127, 37), new GeoTransPoint(127, 38)), 0.01);
	}

	@Test
	public void providerRefusesUnknownTable() {
		ContentValues row = new ContentValues();
		row.put("TITLE", "t");
		try {
			RuntimeEnvironment.getApplication().getContentResolver().insert(Uri.parse("content://com.elrivia.db/Users"), row);
			fail("a table that is not one of the eight was accepted");
		} catch (IllegalArgumentException expected) {
		}
	}
}
