/*
 * Builds the detail screen's view tree inside the given body by passing text specs to
 * setLayout.page. It then sets colours and text styles on views found by id, and gives each button
 * a listener that only logs. partDetail calls it first and later looks up the same ids, such as
 * 200002, 200011, 200014, 200018, 200022 and 200101 to 200105. The static fields are overwritten
 * on each call.
 */
package com.elrivia.part;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.elrivia.page.setLayout;
import com.elrivia.util.checklayer;

public class partDetailPage {

	private final static String TAG = "partListPage";
	static Activity mActivity;
	static ViewGroup mBody;
	static ViewGroup.LayoutParams params     = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT , ViewGroup.LayoutParams.WRAP_CONTENT);
	static ViewGroup.LayoutParams paramsFill = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);
	static SharedPreferences pref;

	public static void setPage(Activity activity,ViewGroup Body){
		mActivity = activity;
		mBody     = Body;
		pref = mActivity.getSharedPreferences("PreferencesEx", Context.MODE_PRIVATE);

		//리스트 구성
		String layoutList[] = {
				"200001,0,relative,R,720,-1000,0,92,0,109, ",
				"200011,200001,image,R,720,436,0,0,0,0,",
				"200012,200001,image,R,720,92,0,436,0,0, ",
				"200013,200001,image,R,134,110,20,553,0,0,detail_img",
				"200014,200001,text,R,400,60,170,550,0,0, ,FFFFFF,30,1.0",
				"200015,200001,text,R,550,90,170,585,0,0, ,FFFFFF,40,1.0",
				"200016,200001,image,R,680,1,20,687,0,0, ",
				"200017,200001,image,R,680,1,20,688,0,0, ",
				"200018,200001,text,R,650,250,35,710,0,0, ,FFFFFF,30,1.0",
				"200002,200001,relative,R,720,436,0,0,0,0, ",
				"200021,200002,image,R,720,436,0,0,0,0,txt_box2",
				"200022,200002,webview,R,570,350,100,50,0,0, ",
				"200101,200001,button,R,166,52,90,940,0,0,btn_home",
				"200102,200001,button,R,166,52,275,940,0,0,btn_tel",
				"200103,200001,button,R,166,52,462,940,0,0,btn_star",
				"200104,200001,button,R,190,74,320,445,0,0,btn_hospital2",
				"200105,200001,button,R,190,74,520,445,0,0,btn_hospital6",
		};
		// Each spec begins with its view id and then its parent id, with 0 at the top level.
		// 200021 and 200022 hang under 200002, so hiding that panel hides the level box and the
		// webview together.
		setLayout.page(mActivity,mBody,layoutList);

		//색 및 폰트 설정
		ImageView iv1 = (ImageView) mActivity.findViewById(200016);
		// These lookups succeed only after setLayout.page above has created the ids.
		iv1.setBackgroundColor(0xffdad9d9);
		ImageView iv2 = (ImageView) mActivity.findViewById(200017);
		iv2.setBackgroundColor(0xffe1e1e1);
		ImageView iv12 = (ImageView) mActivity.findViewById(200012);
		iv12.setBackgroundColor(0xff5e9082);
		TextView tv1 = (TextView) mActivity.findViewById(200014);
		tv1.setGravity(Gravity.CENTER_VERTICAL|Gravity.LEFT);
		tv1.setTextColor(0xff515151);
		TextView tv2 = (TextView) mActivity.findViewById(200015);
		tv2.setGravity(Gravity.CENTER_VERTICAL|Gravity.LEFT);
		tv2.setTextColor(0xff6fa999);
		TextView tv3 = (TextView) mActivity.findViewById(200018);
		tv3.setGravity(Gravity.TOP|Gravity.LEFT);
		tv3.setTextColor(0xff515151);
		// The 1.4 multiplier spreads out the three-part text that partDetail writes into 200018.
		tv3.setLineSpacing(1.0f, 1.4f);

		// buttons are expected at the end of layoutList
		int btnum = 0,idnum = 0;
		// idnum ends as the index of the first button spec, and the loop then runs btnum times.
		// With these 17 specs, a count of 5 gives idnum 12, and the loop reads ids 200101 to
		// 200105.
		idnum = layoutList.length;
		btnum = checklayer.get("button", layoutList);;
		idnum -= btnum;
		Button[] bt = new Button[btnum];
		for(int i=0;i<layoutList.length-idnum;i++){
			String[] setListName = layoutList[i+idnum].split("[,]");
			// The id is the text before the first comma; a non-numeric id throws
			// NumberFormatException.
			int myid = Integer.parseInt(setListName[0]+"");
			bt[i] = (Button)mActivity.findViewById(myid);
			// partDetail sets its own listeners on these ids afterwards, which replaces these
			// logging ones.
			bt[i].setOnClickListener(new View.OnClickListener(){
				@Override
				public void onClick(View v) {
					Log.w(TAG, "onClick");
				}
			});
		}
	}
}
