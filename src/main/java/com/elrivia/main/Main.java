/*
 * Runs the home screen: it builds the fixed layout, loads health and banner rows from a content
 * provider, downloads the banner images, then builds a paged carousel. onCreate saves the storage
 * directory to preferences, calls MainPage.setPage, hides the menu strip and calls getData before
 * starting MyAsyncTask, whose onPostExecute creates MainPager. Many fields are static (mActivity,
 * pagerNum, HealthValue, BannerValue), so the static navigation helpers called from MainPage's
 * buttons and the carousel's click listener work against the most recently created Main. Two back
 * presses within 2 s kill the process.
 */
package com.elrivia.main;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.elrivia.Db.DBadapter;
import com.elrivia.contact.ContactUs;
import com.elrivia.health.healthIndex;
import com.elrivia.healthInfo.healthDetail;
import com.elrivia.healthInfo.healthInfo;
import com.elrivia.hospital.hospital;
import com.elrivia.insurance.Insurance;
import com.elrivia.medical.center;
import com.elrivia.page.Define;
import com.elrivia.part.part;
import com.elrivia.recruit.Recruit;
import com.elrivia.search.search;
import com.elrivia.special.Special;
import com.elrivia.util.DownloadImg;
import com.elrivia.util.RecycleUtils;
import com.elrivia.util.Utility;
import com.solvavik.doctorchoice.R;

public class Main extends Activity implements View.OnClickListener {

    private static final String TAG = "Main";

    /**
     * Set in onCreate. The static helpers below use it to look up views and start activities, so
     * they act on the last Main created.
     */
    static Activity mActivity;

    static SharedPreferences.Editor xSetting;

    private static MainPager mainPager;

    private boolean mbFlag = false;

    RelativeLayout mBody;

    static RelativeLayout btn_board;

    static Button btn_search;

    DownloadImg downImage;

    Cursor mCursor;

    SharedPreferences pref;

    /**
     * Index 0 is empty and matches pagerNum 0, meaning no menu is selected. goPart reads indexes 1
     * to 6.
     */
    public static String[] partList = { "", "머리", "가슴", "배", "기타", "전체",
            "소아,청소년" };

    public static String[] areaList = { "고양시", "구리시", "부천시", "서울시", "성남시",
            "수원시", "안산시", "안양시", "인천시", "화성시" };

    /**
     * 0 means no top-menu button is highlighted. viewPart sets it to a button position plus one (1
     * to 5), and goPage(1) resets it.
     */
    static int pagerNum = 0;

    // 메뉴에따라 바뀔 버튼리스트
    static int[] btList = { 1000101,1000102,1000103,1000104,1000105 };

    /**
     * The three arrays are index-aligned: btList[i] is the id of a button built by MainPage, and
     * btOnList[i]/btOffList[i] are its highlighted and normal drawables. Indexes 3 and 4 use m05
     * then m04, matching the drawable order in MainPage's layout list.
     */
    static int[] btOnList = { R.drawable.menu_m01_on,R.drawable.menu_m02_on,R.drawable.menu_m03_on,R.drawable.menu_m05_on,R.drawable.menu_m04_on };

    static int[] btOffList = { R.drawable.btn_menu_m01,R.drawable.btn_menu_m02,R.drawable.btn_menu_m03,R.drawable.btn_menu_m05,R.drawable.btn_menu_m04 };

    // Banner 설정
    static String[][] HealthValue;
    /**
     * One row per BannerList record, with columns in listTag1 order. Columns 1 and 2 are copied
     * into imageList for download.
     */
    static String[][] BannerValue;
    String setLocation;

    // 이미지 임시저장
    String[][] imageList;

    // 이미지 다운로드
    MyAsyncTask task;

    String setMode;

    Uri uriDb = Uri.parse("content://com.elrivia.db/HealthList");

    public static String[] listTag = DBadapter.HealthList;

    Uri uriDb1 = Uri.parse("content://com.elrivia.db/BannerList");

    public static String[] listTag1 = DBadapter.BannerList;

    // 사이트 종료
    private Handler mhHandler = new Handler() {
        public void handleMessage(Message msg) {
            if (msg.what == 0)
                mbFlag = false;
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.base);

        mActivity = this;

        pref = getSharedPreferences("PreferencesEx", MODE_PRIVATE);

        xSetting = pref.edit();

		/* 외장메모리 유무 확인 */
        String mainDir = Utility.getStorage(mActivity);
        Utility.checkDir(mainDir);

        // commit writes synchronously, so mainDir is stored before any later reader in this
        // process asks for it.
        xSetting.putString("mainDir", mainDir);
        xSetting.commit();

        downImage = new DownloadImg(mActivity);

        setLocation = pref.getString("Location", "N");

        mBody = (RelativeLayout) findViewById(R.id.body);
        mBody.setBackgroundColor(0xffefefef);

        // This must come before findViewById(1000005), because that view only exists once MainPage
        // has built the layout list.
        MainPage.setPage(mActivity, mBody);

        // 검색메뉴 생성
        btn_board = (RelativeLayout) mActivity.findViewById(1000005);
        btn_board.setVisibility(View.INVISIBLE);

        // getData fills imageList, which the task reads on the worker thread, so it has to run
        // before execute.
        getData();
        setMode = "getImage";
        task = new MyAsyncTask();
        task.execute();

    }

    private void getData() {
        // Only health rows whose AD column equals 'Y' are loaded, ordered by id ascending.
        mCursor = mActivity.getContentResolver().query(uriDb, listTag,
                " AD = 'Y' ", null, "id asc");

        // Arrays are sized from the cursor count, so an empty table gives a zero-length array.
        // Cells are read by column index, so listTag's order fixes the column meaning.
        HealthValue = new String[mCursor.getCount()][listTag.length];
        for (int i = 0; i < mCursor.getCount(); i++) {
            mCursor.moveToPosition(i);
            for (int j = 0; j < listTag.length; j++) {
                HealthValue[i][j] = mCursor.getString(j);
            }
        }
        mCursor.close();

        mCursor = mActivity.getContentResolver().query(uriDb1, listTag1, null,
                null, "id asc");

        BannerValue = new String[mCursor.getCount()][listTag1.length];
        for (int i = 0; i < mCursor.getCount(); i++) {
            mCursor.moveToPosition(i);
            for (int j = 0; j < listTag1.length; j++) {
                BannerValue[i][j] = mCursor.getString(j);
            }
        }
        mCursor.close();

        // Banner i fills rows 2i and 2i+1. For example, with 3 banners imageList has 6 rows, and
        // banner 1's columns 1 and 2 land in rows 2 and 3.
        imageList = new String[BannerValue.length * 2][2];
        for (int i = 0; i < BannerValue.length; i++) {
            imageList[i * 2][0] = BannerValue[i][1];
            imageList[i * 2 + 1][0] = BannerValue[i][2];
        }
    }

    @Override
    protected void onDestroy() {
        // the carousel's 5-second tick stops with the screen that built it (mainPager is shared)
        if (mainPager != null && mainPager.mActivity == this) mainPager.handler.removeMessages(0);
        System.gc();
        super.onDestroy();
    }

    public void exitSet(boolean back) {
        // The view tree is recycled before finish. With back true a fresh Main is then started,
        // which rebuilds the whole page.
        RecycleUtils.recursiveRecycle(mActivity.getWindow().getDecorView());

        mActivity.finish();
        if (back) {
            Intent intent = new Intent(mActivity, Main.class);
            mActivity.startActivity(intent);
        }
    }

    static View.OnClickListener mButtonClick = new View.OnClickListener() {
        public void onClick(View v) {
            int id = v.getId();
            switch (id) {
                // The pager position is folded into a cycle of health + banner + 1 slots, then
                // shifted down by one. With 3 banners and 2 health rows the cycle is 6: items 1–3
                // give banner indexes 0–2, and items 4–5 give 3–4, which become health indexes
                // 0–1. The item that maps to -1 lands in the catch and opens nothing.
                case 720300:
					int numBanner = MainPager.mPager.getCurrentItem();
					try {
						int imgPosition = numBanner
								% (HealthValue.length + BannerValue.length + 1) - 1;
						if (imgPosition < BannerValue.length) {
							Intent intent = new Intent(mActivity, bannerDetail.class);
							intent.putExtra("BANNERLIST", BannerValue[imgPosition]);
							intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
									| Intent.FLAG_ACTIVITY_SINGLE_TOP);
							mActivity.startActivity(intent);
						} else {
							imgPosition -= BannerValue.length;

							Intent intent = new Intent(mActivity, healthDetail.class);
							intent.putExtra("HEALTHLIST", HealthValue[imgPosition]);
							intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
									| Intent.FLAG_ACTIVITY_SINGLE_TOP);
							mActivity.startActivity(intent);
						}
					} catch (Exception e) {

					}
                	break;
            }
        }
    };

    /**
     * Id 1000201 opens the part list for the currently selected menu. The back button rebuilds Main
     * through exitSet.
     */
    public void onClick(View v) {
        InputMethodManager imm = (InputMethodManager) getSystemService(mActivity.INPUT_METHOD_SERVICE);
        int id = v.getId();
        switch (id) {
            case 1000201:
                // 진료과 상세
                Intent intent = new Intent(mActivity, part.class);
                // The extra is the name of the selected top-menu part, or the empty string when
                // pagerNum is 0.
                intent.putExtra("PART", partList[pagerNum]);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                        | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                mActivity.startActivity(intent);

                break;
            case Define.BUTTON_BACK:
                exitSet(true);
                break;
        }
    }

    public static void goPart(int part) {
        // The part list opens when the tapped part is already the selected menu, or when it is
        // part 6; otherwise the center screen opens with no part extra. For example, with pagerNum
        // 2, goPart(2) sends partList[2], while goPart(3) opens center.
        if (pagerNum == part || part == 6) {// 전체, 소아검색일 경우
            // 진료과 상세
            Intent intent = new Intent(mActivity, part.class);
            intent.putExtra("PART", partList[part]);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                    | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            mActivity.startActivity(intent);
        } else {

            Intent intent = new Intent(mActivity, center.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                    | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            mActivity.startActivity(intent);
        }

    }

    /**
     * Resets all five top-menu buttons to their normal drawable, then highlights the one at pos -
     * 1. pos 0 therefore leaves none highlighted.
     */
    public static void viewPart(int pos) {
        pagerNum = pos;

        /* 실제생성한 0부터 */
        Button[] bt = new Button[5];

        for (int i = 0; i < 5; i++) {
            bt[i] = (Button) mActivity.findViewById(btList[i]);
            bt[i].setBackgroundResource(btOffList[i]);

            // 선택된 메뉴는 바뀜.
            if (i == pos - 1) {
                bt[i].setBackgroundResource(btOnList[i]);
            }
        }
    }

    public static void goHospital(int level) {
        // 병원 상세
        Intent intent = new Intent(mActivity, hospital.class);
        intent.putExtra("level", level);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        mActivity.startActivity(intent);
    }

    /**
     * Level 1 clears the selection, level 16 shows the insurance contact dialog, and levels 2 to 7
     * start the activity picked below.
     */
    public static void goPage(int level) {
        // 메인 페이지라서 메뉴포지션만 뺀다.
        if (level == 1) {
            pagerNum = 0;

    		/* 실제생성한 0부터 */
            Button[] bt = new Button[5];
            for (int i = 0; i < 5; i++) {
                bt[i] = (Button) mActivity.findViewById(btList[i]);
                bt[i].setBackgroundResource(btOffList[i]);
            }
        } else if (level == 16) {

            // 보험 페이지 상담신청하기
            String msg = "생명보험 손해보험<br>청구 및 상담 서비스 제공합니다.<br>* 실손보험 청구 서비스 제공";
            msg += "<br><br>생명보험, 손해보험, 실손보험에 대한 청구 및 상담 서비스 제공해 드립니다.";
            msg += "<br><br>상담번호 :<br>02-555-0100, 010-5555-0100";

            // 메시지를 선언한다.
            AlertDialog.Builder ab = new AlertDialog.Builder(mActivity);

            // 다이얼로그의 제목을 셋팅한다.
            ab.setTitle("보험");

            // 다이얼로그의 메세지를 셋팅한다.
            ab.setMessage(Html.fromHtml(msg));

            // 다이얼로그의 긍정확인버튼을 셋팅한다.
            ab.setPositiveButton("이메일문의",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {

                            Uri emailUri = Uri.parse("mailto:insurance@mail.example");
                            Intent it = new Intent(Intent.ACTION_SEND);
                            it.setType("message/rfc822");
                            it.putExtra(Intent.EXTRA_SUBJECT, "닥터초이스 보험문의 입니다.");
                            it.putExtra(Intent.EXTRA_EMAIL, new String[]{"insurance@mail.example"});

                            mActivity.startActivity(it);
                            dialog.dismiss();
                        }
                    });

            ab.setNeutralButton("전화문의", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int whichButton) {

                    Intent callingIntent = new Intent(Intent.ACTION_VIEW, Uri
                            .parse("tel:010-5555-0100"));
                    mActivity.startActivity(callingIntent);
                    dialog.dismiss();
                }
            });
            // 다이얼로그의 부정버튼을 셋팅한다.
            ab.setNegativeButton("닫기", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int whichButton) {
                    dialog.dismiss();
                }
            });

            // 메시지을 화면에 보여준다.
            ab.show();

        } else {
            Intent intent = null;
            if (level == 2) {// ---- smart search
                intent = new Intent(mActivity, search.class);
            }
            if (level == 3) { // ---- health index
                intent = new Intent(mActivity, healthIndex.class);
            }
            if (level == 4) {// ---- regular news
                intent = new Intent(mActivity, healthInfo.class);
            }
            if (level == 5) {// ---- contact us
                intent = new Intent(mActivity, ContactUs.class);
            }
            if (level == 6) {// ---- insurance
                intent = new Intent(mActivity, Insurance.class);
            }
            if (level == 7) {// ---- recruit
                intent = new Intent(mActivity, Recruit.class);
            }

            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                    | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            mActivity.startActivity(intent);
        }
    }

    public static void goSpecial() {
        // 전문성클릭
        Intent intent = new Intent(mActivity, Special.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        mActivity.startActivity(intent);
    }

    public static void goHealth() {
        Intent intent = new Intent(mActivity, healthInfo.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        mActivity.startActivity(intent);
    }

    /**
     * The first back press shows a toast, sets mbFlag and schedules its reset in 2 s. A second
     * press while the flag is set finishes the activity and ends the process. Other keys go to the
     * default handling.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean bReturn = false;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (!mbFlag) {
                Toast.makeText(getApplicationContext(), getText(R.string.message_end),
                               Toast.LENGTH_SHORT).show();
                mbFlag = true;
                mhHandler.sendEmptyMessageDelayed(0, 2000);
            } else {
                mActivity.finish();

                int pid = android.os.Process.myPid();
                android.os.Process.killProcess(pid);
                System.exit(0);

                bReturn = true;
            }
        } else {
            bReturn = super.onKeyDown(keyCode, event);
        }

        return bReturn;
    }

	/**
	 * Downloads the banner images on a worker thread. Back on the UI thread, onPostExecute builds
	 * the carousel from the static arrays and stores it in the static mainPager, which onDestroy
	 * checks against this activity.
	 */
	class MyAsyncTask extends AsyncTask<Void, Void, Void> {

		@Override
		protected Void doInBackground(Void... params) {

			try {
				if (setMode.equals("getImage")) {
					// On an exception imageList keeps its previous array, and onPostExecute still
					// builds the pager.
					imageList = downImage.getImageList(imageList);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

			return null;
		}

		@Override
		protected void onPreExecute() {
		}

		@Override
		protected void onPostExecute(Void result) {
			if (setMode.equals("getImage")) {
				mainPager = new MainPager(mActivity, mBody, HealthValue,
						BannerValue);
			}
		}
	}

}
