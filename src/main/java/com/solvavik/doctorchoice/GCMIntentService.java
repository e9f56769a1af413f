/*
 * Turns each incoming push message into a status-bar notification that opens Main. The base class
 * drives the callbacks: onMessage hands the received Intent to generateNotification, which reads
 * the subj and cont extras, builds the notification and posts it. Registration, unregistration,
 * deleted-message and error callbacks only log, or do nothing.
 */
package com.solvavik.doctorchoice;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;

import com.elrivia.main.Main;
import com.google.android.gcm.GCMBaseIntentService;

import java.util.Random;

/**
 * GCMIntentService 수신되는 메시지에 대한 처리 담당
 */
public class GCMIntentService extends GCMBaseIntentService {

	static SharedPreferences pref					= null;
	static SharedPreferences.Editor xSetting		= null;
	
	// 등록된 애플리케이션 ProjectId
	static final String SENDER_ID = "YOUR_GCM_SENDER_ID";
	
	
	// LogCat 디버깅 태그 
	static final String TAG = "GCMIntentService";

	// PUSH 메시지 extra 키
	static final String EXTRA_MESSAGE = "message";

	
	/**
	 * The base class is given SENDER_ID as the project whose messages this service receives.
	 */
	public GCMIntentService() {
		super(SENDER_ID);
	}

	

	/**
	 * SENDER_ID로 등록 성공하였을때 호출 
	 */
	@Override
	protected void onRegistered(Context context, String registrationId) {
	}
	



	/**
	 * SENDER_ID 등록 해제되었을때 호출
	 */
	@Override
	protected void onUnregistered(Context context, String registrationId) {
	}
	

	/**
	 * 메시지 수신 처리 
	 */
	@Override
	protected void onMessage(Context context, Intent intent) {
		Log.e(TAG, "Received message");
		
		generateNotification(context, intent);
	}
	

	/**
	 * 메시지 삭제
	 */
	@Override
	protected void onDeletedMessages(Context context, int total) {
		Log.e(TAG, "Received deleted messages notification");
	}
	

	@Override
	public void onError(Context context, String errorId) {
		Log.e(TAG, "Received error: " + errorId);
	}

	@Override
	protected boolean onRecoverableError(Context context, String errorId) {
		Log.i(TAG, "Received recoverable error: " + errorId);
		// Leaves the retry decision to the base class, so only the logging is added here.
		return super.onRecoverableError(context, errorId);
	}

	/**
	 * 수신된 PUSH 메시지를 status bar에 표시 
	 */
	@SuppressWarnings("deprecation")
	private static void generateNotification(Context context, Intent intent) {
		int icon 							= R.drawable.ic_launcher;
		long when 							= System.currentTimeMillis();
		String packageName 					= context.getPackageName();
		
		Random randomGenerator 				= new Random();
		// A value from 0 to 99 serves as both the PendingIntent request code and the notification
		// id, so a later message drawing the same number replaces the earlier notification.
		int randomInteger 					= randomGenerator.nextInt(100);
		
		String subj 						= intent.getExtras().getString("subj");
		String cont 						= intent.getExtras().getString("cont");
		
		Log.w("GCM message","제목:"+ subj + "  내용:"+ cont);
		Log.w("GCM message","subj : "+subj+",  cont : "+cont);

		// Ticker text: subj "A" and cont "B" give "[A]B".
		String nMessage = "["+subj+"]"+cont;
		
		NotificationManager notificationManager 	= (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
		Notification notification 	= new Notification(icon, nMessage, when);
		
		 			
		Intent notificationIntent = new Intent(context, Main.class);
		
		notificationIntent.putExtra("subj", subj);
		notificationIntent.putExtra("cont", cont);
		// Main receives both texts plus mode "GCM" when the notification is tapped.
		notificationIntent.putExtra("mode", "GCM");
		// set intent so it does not start a new activity
		notificationIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |Intent.FLAG_ACTIVITY_SINGLE_TOP);

		// Intents differing only in extras count as equal, so the distinct request code keeps each
		// message's extras from being reused.
		PendingIntent pIntent = PendingIntent.getActivity(context, randomInteger, notificationIntent, 0);
		notification.setLatestEventInfo(context, subj, cont, pIntent);
		notification.flags |= Notification.FLAG_AUTO_CANCEL;
		
		// Vibration pattern in milliseconds: 100 off, 300 on, 100 off, 300 on, 100 off.
		long[] vibrate = {100, 300, 100, 300, 100};
		notification.vibrate = vibrate;
		
		notificationManager.notify(randomInteger, notification);
	}


}
