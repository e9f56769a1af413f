/*
 * Builds the home screen's view tree from a table of comma-separated view specs, then attaches a
 * click handler to every button that forwards to one of Main's static navigation methods. setPage
 * stores the activity and body in static fields, hands the table to setLayout.page, styles a few
 * views by id, and then finds the buttons by the ids in the table. Buttons are located by counting
 * "button" entries and taking that many from the end of the table. So a non-button entry placed
 * after a button would shift every button's index.
 */
package com.elrivia.main;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.elrivia.page.setLayout;
import com.elrivia.util.checklayer;

public class MainPage {

    private static final String TAG = "MainPage";

    static Activity mActivity;

    static ViewGroup mBody;

    static SharedPreferences pref;

    static ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

    static ViewGroup.LayoutParams paramsFill = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);

    public static void setPage(Activity activity, ViewGroup body) {
        mActivity = activity;
        mBody = body;

        pref = mActivity.getSharedPreferences("PreferencesEx", Context.MODE_PRIVATE);

        // Each entry holds an id, a parent id (0 for top-level entries), a view kind, a letter
        // flag, six numbers and a drawable name, with a single space where there is no drawable.
        // Every parent id is listed before the entries that use it. Main looks up ids 1000005 and
        // 1000101–1000105 from this table.
        String[] layoutList = {
				"1000001,0,scroll,R,720,-1000,0,0,0,109, ",// 기본
				"1000003,0,relative,R,720,-1000,0,0,0,0, ",

				"1000004,1000003,relative,R,720,109,0,0,0,0, ",
				"1000011,1000004,image,R,720,110,0,4,0,0, ", //선 raw
				"1000002,1000001,relative,S,0,0,0,0,0,0, ",
				// welcom 잘린 버튼 이미지
				"1000012,1000002,image,R,720,521,0,0,0,0,main_img",

				// 네비게이션바 잘린 버튼 이미지
				"1000005,1000002,relative,R,720,156,0,322,0,0, ",
				"1000013,1000005,image,R,720,156,0,0,0,0, ",
                // 검색메뉴 버튼
				"1000101,1000005,button,R,143,156,0,0,0,0,btn_menu_m01",
				"1000102,1000005,button,R,146,156,143,0,0,0,btn_menu_m02",
				"1000103,1000005,button,R,145,156,288,0,0,0,btn_menu_m03",
				"1000104,1000005,button,R,143,156,432,0,0,0,btn_menu_m05",
				"1000105,1000005,button,R,145,156,575,0,0,0,btn_menu_m04",

				// 원하느진료, 고려해야될 진료
				"1000111,1000002,button,R,360,199,0,322,0,0,menu_c00",
				"1000112,1000002,button,R,360,199,360,322,0,0,menu_c01",
				"1000113,1000002,button,R,360,199,0,521,0,0,menu_c02",
				"1000114,1000002,button,R,360,199,360,521,0,0,menu_c03",
				"1000115,1000002,button,R,360,199,0,720,0,0,menu_c04",
				"1000116,1000002,button,R,360,199,360,720,0,0,menu_c05",

				"1000117,1000002,button,R,360,202,0,919,0,0,menu_c07",
				"1000118,1000002,button,R,360,202,360,919,0,0,menu_c08",

				// 하단 메뉴 바
				"1000121,1000004,button,R,143,109,0,0,0,0,menu_b01_off1",
				"1000122,1000004,button,R,145,109,143,0,0,0,btn_menu_b07",
				"1000123,1000004,button,R,144,109,288,0,0,0,btn_menu_b03",
				"1000124,1000004,button,R,145,109,432,0,0,0,btn_menu_b06",
				"1000125,1000004,button,R,143,109,577,0,0,0,btn_menu_b04" };

        setLayout.page(mActivity, mBody, layoutList);
        ((RelativeLayout) mActivity.findViewById(1000003)).setGravity(Gravity.BOTTOM);

        ((ImageView) mActivity.findViewById(1000011)).setBackgroundColor(0xff595959);
        ((ImageView) mActivity.findViewById(1000013)).setBackgroundColor(0xff78b5a4);

        // Buttons follow the non-button views in layoutList
        int buttonSize = checklayer.get("button", layoutList);
        int viewSize = layoutList.length - buttonSize;

        Button[] bt = new Button[buttonSize];
        for (int i = 0; i < layoutList.length - viewSize; i++) {
            // Splitting on commas keeps the trailing drawable field, so every entry yields at
            // least the id at index 0.
            String[] layoutValue = layoutList[i + viewSize].split("[,]");
            int id = Integer.parseInt(layoutValue[0]);

            bt[i] = (Button) mActivity.findViewById(id);

            // The index is copied into a final local so each anonymous listener keeps its own
            // position.
            final int position = i;
            bt[i].setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    // Positions 0–4 are the top-menu buttons 1000101–1000105, positions 5–12 are
                    // the grid buttons 1000111–1000118, and positions 13–17 are the bottom bar
                    // 1000121–1000125. Grid position 5 calls goPart(1), the same target as
                    // top-menu position 0.
                    if (position == 0) {
                        Main.goPart(1);
                    } else if (position == 1) {
                        Main.goPart(2);
                    } else if (position == 2) {
                        Main.goPart(3);
                    } else if (position == 3) {
                        Main.goPart(4);
                    } else if (position == 4) {
                        Main.goPart(5);
                    } else if (position == 5) {
                        Main.goPart(1);
                    } else if (position == 6) {
                        Main.goPart(6);
                    } else if (position == 7) {
                        // 대학병원
                        Main.goHospital(2);
                    } else if (position == 8) {
                        // 소아전문
                        Main.goHospital(4);
                    } else if (position == 9) {
                        // 섬,오지
                        Main.goHospital(5);
                    } else if (position == 10) {
                        // 전문성 클릭
                        Main.goSpecial();
                    } else if (position == 11) {
                        // 지역선택
                        Main.goPage(2);
                    } else if (position == 12) {
                        Main.goPage(6); //보험
                    } else if (position == 13) {
                        Main.goPage(1); // 메인
                    } else if (position == 14) {
                        Main.goPage(7); // 구인구직
                    } else if (position == 15) {
                        Main.goPage(3); // 건강정보 상담
                    } else if (position == 16) {
                        Main.goPage(4); // 건강정보 센터
                    } else if (position == 17) {
                        Main.goPage(5); // 문의
                    }
                }
            });
        }
    }
}
