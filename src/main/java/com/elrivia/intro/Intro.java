/*
 * Shows the splash screen and starts two server fetches in sequence, then after a fixed 3.5 s
 * delay opens Main and closes itself. onCreate builds a background image, a logo and a centred
 * caption, sets setMode to "getLIST" and starts a MyAsyncTask. When that first task finishes, it
 * switches setMode to "getBanner" and starts a second task. The timer runs on its own, so Main can
 * open before either fetch has finished.
 */
package com.elrivia.intro;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elrivia.main.Main;
import com.elrivia.page.setLayoutView;
import com.elrivia.server.getBanner;
import com.elrivia.server.getHealth;
import com.solvavik.doctorchoice.R;

public class Intro extends Activity {
    private final String TAG = "Intro";
    
    RelativeLayout mBody;
    
    Activity mActivity;
    
    Handler MentHandler;
    
    String setMode;
    
    MyAsyncTask task;
    
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.base);
        
        mActivity = this;
        
        mBody = (RelativeLayout) findViewById(R.id.body);
        
        mBody.setBackgroundColor(0xff83bcac);
        
		ImageView mView = new ImageView(mActivity);
		mView.setBackgroundResource(R.drawable.intro);
		setLayoutView.set(mActivity, "RelativeLayout", mView, -1000, -1000, 0, 0, 0, 0);
		mBody.addView(mView);
		
		        
        ImageView mImg = new ImageView(mActivity);
        mImg.setBackgroundResource(R.drawable.logo_s);
        setLayoutView.set(mActivity, "RelativeLayout", mImg, 456, 120, 160, 140, 0, 0);
        mBody.addView(mImg);
        
        TextView mTxt = new TextView(mActivity);
        setLayoutView.set(mActivity, "RelativeLayout", mTxt, 720, -1000, 0, 900, 0, 0);
        mTxt.setGravity(Gravity.CENTER);
        setLayoutView.text(mActivity, mTxt, "최적의 의료정보 앱", 0xffffffff, 40, 1.0f);
        mBody.addView(mTxt);
        
        // setMode must be set before execute, because doInBackground reads it on the worker thread
        // to choose which fetch to run.
        setMode = "getLIST";
        task = new MyAsyncTask();
        task.execute();
        
		// The handler ignores the message contents; any delivered message opens Main and ends this
		// activity. onDestroy removes the message with what 0 so a closed splash does not fire it.
		MentHandler = new Handler() {
		    public void handleMessage(Message msg) {
		        Intent intent = new Intent(mActivity, Main.class);
		        startActivity(intent);
		        finish();
		    }
		};
		MentHandler.sendEmptyMessageDelayed(0, 3500);
    }

    @Override
    protected void onDestroy() {
        // A splash left before 3.5 s opens no Main.
        MentHandler.removeMessages(0);
        super.onDestroy();
    }
    
    /**
     * Runs one fetch per instance, picked by the outer setMode field. The list fetch's
     * onPostExecute starts the banner fetch with a new instance, because an AsyncTask object can
     * be executed only once.
     */
    class MyAsyncTask extends AsyncTask<Void, Void, Void> {
    	
        ProgressDialog loading;
        
        int returnNum;
        
        String[] returnServerValue;
        
        /**
         * A four-slot array handed to getHealth.getData on the list pass.
         */
        String setValue[] = new String[4];
        
        @Override
        protected Void doInBackground(Void... params) {
            
        	// A failing fetch only prints its stack trace, so returnNum keeps its earlier value
        	// and onPostExecute still runs. That means the banner pass starts even after a failed
        	// list pass.
        	try {    	
				if(setMode.equals("getLIST")){
					returnNum = getHealth.getData(mActivity, setValue);    	
				}
				if(setMode.equals("getBanner")){
					returnNum = getBanner.getData(mActivity);    												
				}
            } catch(Exception e) {
                e.printStackTrace();
            }

            return null;
        }
        
        @Override
        protected void onPreExecute() {            
        } 
        
        @Override
        protected void onPostExecute(Void result) {
        	// This runs on the UI thread. Only the "getLIST" pass chains onward; after the
        	// "getBanner" pass the mode matches nothing here, so the chain stops.
        	if(setMode.equals("getLIST")){
        		setMode = "getBanner";			
                task = new MyAsyncTask();
                task.execute();  
        	}            
        }
    }
}
