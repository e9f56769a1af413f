/*
 * Counts the comma-separated entries whose third field equals layoutitem.
 */
package com.elrivia.util;

public class checklayer {
	
	public static int get(String layoutitem, String[] layoutList ) {
		int num = 0;
		for (int i = 0; i < layoutList.length; i++) {
			String[] Data = layoutList[i].split("[,]");
			if( Data[2].equals(layoutitem) ) {
				num++;
			}
		}
		return num;
	}

}
