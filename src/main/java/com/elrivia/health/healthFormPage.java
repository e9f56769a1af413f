/*
 * Builds one of four health input pages inside the given body view: four labeled rows for
 * measurement date, time and two values, each drawn from a comma separated spec list by
 * setLayout.page. setPage stores the activity and body in static fields and dispatches on the
 * record label. Each page method then adjusts the created labels and edits by id, and gives the
 * trailing button rows click listeners that call healthForm's static date, time and list pickers.
 * The edit ids 820031 to 820034 and the button order are contracts shared with healthForm, which
 * later fills and reads those edits.
 */
package com.elrivia.health;

import android.app.Activity;
import android.content.SharedPreferences;
import android.text.InputType;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.elrivia.page.setLayout;
import com.elrivia.util.checklayer;

public class healthFormPage {
	
	private static final String TAG="healthIndexPage";
	
	/**
	 * Set by setPage and read by setPage1 to setPage4 and their listeners, so those methods need
	 * setPage to have run first.
	 */
	static Activity mActivity;
	static ViewGroup mBody;	
	static SharedPreferences pref;	
	
	static ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
	static ViewGroup.LayoutParams paramsFill = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);


	/**
	 * Chooses the layout by exact match on the label: 혈압, 혈당 and 체중 select pages 1 to 3, and any
	 * other string falls through to page 4; a null index throws a NullPointerException at the
	 * first equals.
	 */
	public static void setPage(Activity activity, ViewGroup body, String index){		
		mActivity = activity;
		mBody = body;
		pref = mActivity.getSharedPreferences("PreferencesEx", Activity.MODE_PRIVATE);
		
		if(index.equals("혈압")){//혈압							
			setPage1();
		}else if(index.equals("혈당")){//혈당			
			setPage2();
		}else if(index.equals("체중")){//체중					
			setPage3();
		}else{//운동
			setPage4();
		}		
	}
		
	public static void setPage1(){
		
		// Each row is one spec for setLayout.page: the first field is the view id, every row after
		// the first names the first row's id 820001 in its second field, and the third field is
		// the view kind. Ids 820031 to 820034 must stay on the edit rows because healthForm reads
		// them, and the button rows must stay last.
		String[] layoutList = {
			"820001,0,relative,R,720,-1000,0,92,0,109, ",							//항목
			"820011,820001,text,R,200,70,20,50,0,0,측정일,FFFFFF,35,1.0",
			"820012,820001,text,R,200,70,20,170,0,0,측정시간,FFFFFF,35,1.0",
			"820013,820001,text,R,200,70,20,290,0,0,최고혈압값,FFFFFF,35,1.0",
			"820014,820001,text,R,200,70,20,410,0,0,최저혈압값,FFFFFF,35,1.0",			
			"820021,820001,image,R,330,83,230,50,0,0,input_box1",					//입력창
			"820022,820001,image,R,330,83,230,170,0,0,input_box1",
			"820023,820001,image,R,330,83,230,290,0,0,input_box1",
			"820024,820001,image,R,330,83,230,410,0,0,input_box1",	
			"820031,820001,edit,R,330,83,230,50,0,0,,FFFFFF,32,1.0",				//입력값
			"820032,820001,edit,R,330,83,230,170,0,0,,FFFFFF,32,1.0",
			"820033,820001,edit,R,330,83,230,290,0,0,,FFFFFF,32,1.0",
			"820034,820001,edit,R,330,83,230,410,0,0,,FFFFFF,32,1.0",				
			"820043,820001,text,R,100,70,590,290,0,0,mmhg,FFFFFF,30,1.0",
			"820044,820001,text,R,100,70,590,410,0,0,mmhg,FFFFFF,30,1.0",
			"820101,820001,button,R,330,83,230,50,0,0, ",							//버튼
			"820102,820001,button,R,330,83,230,170,0,0, ",
			"820103,820001,button,R,330,83,230,290,0,0, ",						
		};
		setLayout.page(mActivity, mBody, layoutList);
		
		// Label rows, including the unit texts 820043 and 820044, are centered vertically.
		int[] textList ={820011,820012,820013,820014,820043,820044};
		for(int i=0; i<textList.length; i++){
			TextView t1 = (TextView)mActivity.findViewById(textList[i]);
			t1.setGravity(Gravity.CENTER_VERTICAL);
		}	
		
		// Edits get a transparent background so that the input_box1 image rows, which use the same
		// size and position values, show through; input is limited to a numeric keyboard with a
		// decimal point.
		int[] editList ={820031,820032,820033,820034};
		for(int i=0; i<editList.length; i++){
			EditText et1 = (EditText)mActivity.findViewById(editList[i]);
			et1.setGravity(Gravity.CENTER);
			et1.setBackgroundColor(0x00000000);
			et1.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
		}		
		
		// Treats the last btnum rows as buttons: with three button rows among these 18, noButton
		// is 15 and the loop reads rows 15, 16 and 17, ids 820101 to 820103. A button row placed
		// earlier in the list would leave a non-button row to be read instead.
		int btnum = checklayer.get("button", layoutList);
		int noButton = layoutList.length - btnum;
		
		Button[] bt = new Button[btnum]; 
		for(int i=0; i<layoutList.length-noButton; i++){		
			// Only the id field of the spec is needed to find the button that setLayout.page
			// created.
			String[] bLayout = layoutList[i+noButton].split("[,]");
			int myid = Integer.parseInt(bLayout[0]);
			bt[i] = (Button)mActivity.findViewById(myid);	
			// The third row is typed directly on this page, so its button is hidden; the listener
			// below has no branch for k 2 anyway.
			if(i==2){
				bt[i].setVisibility(View.INVISIBLE);
			}
			// k copies the loop index so each listener knows its row: 0 opens the date picker and
			// 1 opens the time picker.
			final int k = i;
			bt[i].setOnClickListener(new View.OnClickListener() {									
				@Override
				public void onClick(View v) {			
					if(k==0){
						healthForm.setDate();					
					}else if(k==1){
						healthForm.setTime();
					}
				}
			});
		}				
	}
	
	/**
	 * Page for 혈당: the same grid as setPage1, but the third row is a choice filled by
	 * healthForm.setBefore, and its unit label is blank.
	 */
	public static void setPage2(){
		
		String[] layoutList = {
				"820001,0,relative,R,720,-1000,0,92,0,109, ",							//항목
				"820011,820001,text,R,200,70,20,50,0,0,측정일,FFFFFF,35,1.0",
				"820012,820001,text,R,200,70,20,170,0,0,측정시간,FFFFFF,35,1.0",
				"820013,820001,text,R,200,70,20,290,0,0,측정시상태,FFFFFF,35,1.0",
				"820014,820001,text,R,200,70,20,410,0,0,혈당,FFFFFF,35,1.0",			
				"820021,820001,image,R,330,83,230,50,0,0,input_box1",					//입력창
				"820022,820001,image,R,330,83,230,170,0,0,input_box1",
				"820023,820001,image,R,330,83,230,290,0,0,input_box1",
				"820024,820001,image,R,330,83,230,410,0,0,input_box1",	
				"820031,820001,edit,R,330,83,230,50,0,0,,FFFFFF,32,1.0",				//입력값
				"820032,820001,edit,R,330,83,230,170,0,0,,FFFFFF,32,1.0",
				"820033,820001,edit,R,330,83,230,290,0,0,,FFFFFF,32,1.0",
				"820034,820001,edit,R,330,83,230,410,0,0,,FFFFFF,32,1.0",				
				"820043,820001,text,R,100,70,590,290,0,0, ,FFFFFF,30,1.0",
				"820044,820001,text,R,100,70,590,410,0,0,mg/dl,FFFFFF,30,1.0",
				"820101,820001,button,R,330,83,230,50,0,0, ",							//버튼
				"820102,820001,button,R,330,83,230,170,0,0, ",
				"820103,820001,button,R,330,83,230,290,0,0, ",						
		};
		setLayout.page(mActivity, mBody, layoutList);
		
		int[] textList ={820011,820012,820013,820014,820043,820044};
		for(int i=0; i<textList.length; i++){
			TextView t1 = (TextView)mActivity.findViewById(textList[i]);
			t1.setGravity(Gravity.CENTER_VERTICAL);
		}	
		
		int[] editList ={820031,820032,820033,820034};
		for(int i=0; i<editList.length; i++){
			EditText et1 = (EditText)mActivity.findViewById(editList[i]);
			et1.setGravity(Gravity.CENTER);
			et1.setBackgroundColor(0x00000000);
			et1.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
		}		
		
		int btnum = checklayer.get("button", layoutList);
		int noButton = layoutList.length - btnum;
		
		Button[] bt = new Button[btnum]; 
		// All three buttons stay visible here, because the third row has a picker.
		for(int i=0; i<layoutList.length-noButton; i++){		
			String[] bLayout = layoutList[i+noButton].split("[,]");
			int myid = Integer.parseInt(bLayout[0]);
			bt[i] = (Button)mActivity.findViewById(myid);
			final int k = i;
			bt[i].setOnClickListener(new View.OnClickListener() {									
				@Override
				public void onClick(View v) {			
					if(k==0){
						healthForm.setDate();					
					}else if(k==1){
						healthForm.setTime();
					}else if(k==2){
						healthForm.setBefore();
					}
				}
			});
		}
	}
	
	/**
	 * Page for 체중: the same wiring as setPage1, with cm and kg unit labels and a directly typed
	 * third row.
	 */
	public static void setPage3(){
		
		String[] layoutList = {
			"820001,0,relative,R,720,-1000,0,92,0,109, ",							//항목
			"820011,820001,text,R,200,70,20,50,0,0,측정일,FFFFFF,35,1.0",
			"820012,820001,text,R,200,70,20,170,0,0,측정시간,FFFFFF,35,1.0",
			"820013,820001,text,R,200,70,20,290,0,0,키,FFFFFF,35,1.0",
			"820014,820001,text,R,200,70,20,410,0,0,몸무게,FFFFFF,35,1.0",	
			"820021,820001,image,R,330,83,230,50,0,0,input_box1",					//입력창
			"820022,820001,image,R,330,83,230,170,0,0,input_box1",
			"820023,820001,image,R,330,83,230,290,0,0,input_box1",
			"820024,820001,image,R,330,83,230,410,0,0,input_box1",	
			"820031,820001,edit,R,330,83,230,50,0,0,,FFFFFF,32,1.0",				//입력값
			"820032,820001,edit,R,330,83,230,170,0,0,,FFFFFF,32,1.0",
			"820033,820001,edit,R,330,83,230,290,0,0,,FFFFFF,32,1.0",
			"820034,820001,edit,R,330,83,230,410,0,0,,FFFFFF,32,1.0",				
			"820043,820001,text,R,100,70,590,290,0,0,cm,FFFFFF,30,1.0",
			"820044,820001,text,R,100,70,590,410,0,0,kg,FFFFFF,30,1.0",
			"820101,820001,button,R,330,83,230,50,0,0, ",							//버튼
			"820102,820001,button,R,330,83,230,170,0,0, ",
			"820103,820001,button,R,330,83,230,290,0,0, ",						
		};
		setLayout.page(mActivity, mBody, layoutList);
		
		int[] textList ={820011,820012,820013,820014,820043,820044};
		for(int i=0; i<textList.length; i++){
			TextView t1 = (TextView)mActivity.findViewById(textList[i]);
			t1.setGravity(Gravity.CENTER_VERTICAL);
		}	
		
		int[] editList ={820031,820032,820033,820034};
		for(int i=0; i<editList.length; i++){
			EditText et1 = (EditText)mActivity.findViewById(editList[i]);
			et1.setGravity(Gravity.CENTER);
			et1.setBackgroundColor(0x00000000);
			et1.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
		}		
		
		int btnum = checklayer.get("button", layoutList);
		int noButton = layoutList.length - btnum;
		
		Button[] bt = new Button[btnum]; 
		for(int i=0; i<layoutList.length-noButton; i++){		
			String[] bLayout = layoutList[i+noButton].split("[,]");
			int myid = Integer.parseInt(bLayout[0]);
			bt[i] = (Button)mActivity.findViewById(myid);	
			// Hidden for the same reason as in setPage1: the third row has no picker.
			if(i==2){
				bt[i].setVisibility(View.INVISIBLE);
			}
			final int k = i;
			bt[i].setOnClickListener(new View.OnClickListener() {									
				@Override
				public void onClick(View v) {			
					if(k==0){
						healthForm.setDate();					
					}else if(k==1){
						healthForm.setTime();
					}
				}
			});
		}				
	}

	
	/**
	 * Page for 운동, and also the fallback for any unknown label: the third row is filled from
	 * healthForm.setWork's list and the fourth carries the 분 unit.
	 */
	public static void setPage4(){
		
		String[] layoutList = {
			"820001,0,relative,R,720,-1000,0,92,0,109, ",							//항목
			"820011,820001,text,R,200,70,20,50,0,0,측정일,FFFFFF,35,1.0",
			"820012,820001,text,R,200,70,20,170,0,0,측정시간,FFFFFF,35,1.0",
			"820013,820001,text,R,200,70,20,290,0,0,운동종류,FFFFFF,35,1.0",
			"820014,820001,text,R,200,70,20,410,0,0,운동시간,FFFFFF,35,1.0",	
			"820021,820001,image,R,330,83,230,50,0,0,input_box1",					//입력창
			"820022,820001,image,R,330,83,230,170,0,0,input_box1",
			"820023,820001,image,R,330,83,230,290,0,0,input_box1",
			"820024,820001,image,R,330,83,230,410,0,0,input_box1",	
			"820031,820001,edit,R,330,83,230,50,0,0,,FFFFFF,32,1.0",				//입력값
			"820032,820001,edit,R,330,83,230,170,0,0,,FFFFFF,32,1.0",
			"820033,820001,edit,R,330,83,230,290,0,0,,FFFFFF,32,1.0",
			"820034,820001,edit,R,330,83,230,410,0,0,,FFFFFF,32,1.0",				
			"820043,820001,text,R,100,70,590,290,0,0, ,FFFFFF,30,1.0",
			"820044,820001,text,R,100,70,590,410,0,0,분,FFFFFF,30,1.0",
			"820101,820001,button,R,330,83,230,50,0,0, ",							//버튼
			"820102,820001,button,R,330,83,230,170,0,0, ",
			"820103,820001,button,R,330,83,230,290,0,0, ",						
		};
		setLayout.page(mActivity, mBody, layoutList);
		
		int[] textList ={820011,820012,820013,820014,820043,820044};
		for(int i=0; i<textList.length; i++){
			TextView t1 = (TextView)mActivity.findViewById(textList[i]);
			t1.setGravity(Gravity.CENTER_VERTICAL);
		}	
		
		int[] editList ={820031,820032,820033,820034};
		for(int i=0; i<editList.length; i++){
			EditText et1 = (EditText)mActivity.findViewById(editList[i]);
			et1.setGravity(Gravity.CENTER);
			et1.setBackgroundColor(0x00000000);
			et1.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
		}		
		
		int btnum = checklayer.get("button", layoutList);
		int noButton = layoutList.length - btnum;
		
		Button[] bt = new Button[btnum]; 
		for(int i=0; i<layoutList.length-noButton; i++){		
			String[] bLayout = layoutList[i+noButton].split("[,]");
			int myid = Integer.parseInt(bLayout[0]);
			// k follows the order of the last three spec rows, so reordering them changes which
			// picker each button opens.
			bt[i] = (Button)mActivity.findViewById(myid);
			final int k = i;
			bt[i].setOnClickListener(new View.OnClickListener() {									
				@Override
				public void onClick(View v) {			
					if(k==0){
						healthForm.setDate();					
					}else if(k==1){
						healthForm.setTime();
					}else if(k==2){
						// k 2 opens the exercise list, whose choice is written into the third
						// edit.
						healthForm.setWork();
					}
				}
			});
		}				
	}
}
