/*
 * Builds the health summary layout into the given body from a list of view specs, then styles some
 * of the created views and wires four buttons to open healthInput. Each spec string's first field
 * is the view ID that healthIndex and this method later pass to findViewById. The fields are
 * static, so the last call's activity and body are the ones kept.
 */
package com.elrivia.health;

import android.app.Activity;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.elrivia.page.setLayout;
import com.elrivia.util.checklayer;

public class healthIndexPage {
	private static final String TAG = "healthIndexPage";
	
	static ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
	static ViewGroup.LayoutParams paramsFill = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);
    static SharedPreferences pref;
    static Activity mActivity;
    static ViewGroup mBody;

	static public void setPage(Activity activity, ViewGroup body) {
		mActivity = activity;
		mBody = body;
		pref = mActivity.getSharedPreferences("PreferencesEx", Activity.MODE_PRIVATE);
	
		// healthIndex looks up the listview IDs 800071 to 800074 and the text view 800003, so
		// changing them here requires changing them there. The four button entries must stay last
		// and in the order 혈압, 혈당, 체중, 운동, because the loop below takes buttons from the end and
		// maps their position to a kind.
		String[] layoutList = {
			"800001,0,relative,R,720,-1000,0,92,0,109, ",//main
			"800002,800001,image,R,720,70,0,0,0,0, ",
			"800003,800001,text,R,720,70,0,0,0,0,2015,FFFFFF,40,1.0",
			
			"800011,800001,image,R,160,80,17,145,0,0,health_text1",//혈압
			"800051,800001,image,R,680,2,20,298,0,0, ",
			"800061,800001,image,R,36,50,663,175,0,0,list_arw",
	        "800071,800001,listview,R,475,230,180,70,0,0, ",
		    
			"800012,800001,image,R,160,80,17,375,0,0,health_text2",//혈당
			"800052,800001,image,R,680,2,20,528,0,0, ",
			"800062,800001,image,R,36,50,663,405,0,0,list_arw",
	        "800072,800001,listview,R,475,230,180,300,0,0, ",
	        
			"800013,800001,image,R,160,80,17,605,0,0,health_text3",//체중
			"800053,800001,image,R,680,2,20,758,0,0, ",
			"800063,800001,image,R,36,50,663,635,0,0,list_arw",
	        "800073,800001,listview,R,475,230,180,530,0,0, ",
	        
			"800014,800001,image,R,160,80,17,835,0,0,health_text4",//운동
			"800064,800001,image,R,36,50,663,865,0,0,list_arw",
	        "800074,800001,listview,R,475,230,180,760,0,0, ",
		    
			"800101,800001,button,R,620,250,100,0,0,0, ",//혈압
			"800102,800001,button,R,620,250,100,250,0,0, ",//혈당
			"800103,800001,button,R,620,250,100,500,0,0, ",//체중
			"800104,800001,button,R,620,250,100,750,0,0, " //운동
        };
		// The views exist only after this call, so every findViewById lookup must follow it.
		setLayout.page(mActivity, mBody, layoutList);
        
        ImageView 		ivL0 = (ImageView)mActivity.findViewById(800002);
        ivL0.setBackgroundColor(0xffe1e1e1);
        
        ImageView 		ivL1 = (ImageView)mActivity.findViewById(800051);
        ivL1.setBackgroundColor(0xffe1e1e1);
        ImageView 		ivL2 = (ImageView)mActivity.findViewById(800052);
        ivL2.setBackgroundColor(0xffe1e1e1);
        ImageView 		ivL3 = (ImageView)mActivity.findViewById(800053);
        ivL3.setBackgroundColor(0xffe1e1e1);
        
        ListView 		lv1 = (ListView)mActivity.findViewById(800071);
        // A divider height of zero removes the separator lines between rows.
        lv1.setDividerHeight(0);
        ListView 		lv2 = (ListView)mActivity.findViewById(800072);
        lv2.setDividerHeight(0);
        ListView 		lv3 = (ListView)mActivity.findViewById(800073);
        lv3.setDividerHeight(0);
        ListView 		lv4 = (ListView)mActivity.findViewById(800074);
        lv4.setDividerHeight(0);
        
        TextView tv = (TextView)mActivity.findViewById(800003);
        tv.setTextColor(0xff5e9082);
        tv.setTypeface(null, Typeface.BOLD);
        tv.setGravity(Gravity.CENTER);
        
		int btnum = checklayer.get("button", layoutList);
		// This is the index of the first button entry, assuming the buttons are the final btnum
		// entries. For example, with 22 entries and a btnum of 4, noButton is 18, and i = 0 reads
		// entry 18, ID 800101.
		int noButton = layoutList.length - btnum;	
		Button[] bt = new Button[btnum];
		for(int i=0; i<layoutList.length-noButton; i++){
			int myid 	= Integer.parseInt(layoutList[i+noButton].split("[,]")[0]); 
			bt[i] = (Button)mActivity.findViewById(myid);
			// Copies the loop counter for the listener, since Java requires captured locals to be
			// effectively final; values 0 to 3 select the kind passed to goPart.
			final int index = i;
			bt[i].setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if(index==0){healthIndex.goPart("혈압");
					}else if(index==1){healthIndex.goPart("혈당");
					}else if(index==2){healthIndex.goPart("체중");
					}else if(index==3){healthIndex.goPart("운동");
					}
				}
			});
		}
	}
}
