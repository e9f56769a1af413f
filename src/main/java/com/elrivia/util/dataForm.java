/*
 * Strips dots and dashes from a date; set1 then rewrites the first eight digits, so yyyy-MM-dd
 * becomes yyyy년 MM월 dd일.
 */
package com.elrivia.util;

public class dataForm {
	
	
	public static String set1( String date ) {
		String gDate = date.replace(".", "").replace("-", "");
		String newDate = gDate.substring(0, 4) + "년 " + gDate.substring(4, 6) + "월 " + gDate.substring(6, 8) + "일";
		return newDate;
	}
	
	public static String set2( String date ) {
		String newDate = date.replace(".", "").replace("-", "");
		return newDate;
	}

}
