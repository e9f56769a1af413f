/*
 * Holds fixed tables shared by the app's screens as static fields. These include the layout base
 * resolution, two pick codes, and selection lists for part, area, specialty and grade. They also
 * include three levels of medical lists: diseases per part, departments per part, and diseases per
 * department. The arrays are public, static and not final, so any class can read or replace them,
 * and every reader sees the change. The constructor only stores the given activity in the static
 * mActivity, so whichever Define was created last sets that value for all of them.
 */
package com.elrivia.page;

import android.app.Activity;
import android.graphics.Color;

public class Define extends Activity {
	static Activity mActivity;
	Define(Activity activity) {
		mActivity = activity;
	}

	// 레이아웃 기준 해상도
	public static int baseWidth=720, baseHeight=1280, statusHeight=0; 
	
	/**
	 * These are two distinct codes, 0 and 1. Any further pick source needs another unused value so
	 * the codes stay distinguishable.
	 */
	public static final int PICK_FROM_CAMERA = 0;
	public static final int PICK_FROM_ALBUM = 1;

	/**
	 * There are six entries here, and DiseaseList1 to DiseaseList6 below are also six. The last
	 * two lists line up by content with the last two entries here; for example, DiseaseList6 lists
	 * cancers for the final entry.
	 */
	public static String[] partList = {"머리", "가슴", "배", "기타", "소아,청소년","암" };
	public static String[] areaList = {"고양시", "구리시", "부천시", "서울시", "성남시", "수원시", "안산시", "안양시", "인천시", "화성시"};
	public static String[] specialList = {"관절", "뇌혈관", "대장항문", "산부인과", "소아", "수지접합", "심장", "안과", "알코올", "외과", "이비인후과", "재활의학과", "척추", "화상"};
	public static String[] gradeList = { "1 등급", "2 등급" };
	
	public static final int TITLE_SUB = 1100014;
	public static final int BUTTON_BACK = 1100013;
	/**
	 * Color.TRANSPARENT is the int 0 with zero alpha, so a view given this color draws no fill.
	 */
	public static final int BUTTON_COLOR = Color.TRANSPARENT;

	public static String[] DiseaseList1 = {"뇌졸증", "뇌혈관질환", "치매", "파킨슨", "신경질환", "뇌종양", "뇌전증", "뇌정위기능", "백내장", "녹내장", "망막질환", "사시", "황반변성", "안성형", "축농증", "알레르기질환", "중이염", "난청", "어지럼증", "코골이 및 수면무호흡증", "인공와우이식", "음성장애", "우울증", "정신분열증(조현병)", "불안장애", "대인공포", "노인정신장애", "중독"};
	public static String[] DiseaseList2 = { "천식알레르기", "호흡기질환", "만성폐질환", "결핵", "고혈압", "관상동맥질환", "심부전증", "부정맥", "심장판막질환", "대동맥판막질환", "심혈관", "폐식도"};
	public static String[] DiseaseList3 = { "간질환", "위장관질환", "췌담도", "신장질환", "사구체신염", "신부전증", "신장이식", "배뇨장애", "성기능장애", "전립선질환", "비뇨기종양", "요로결석", "고위험임신", "불임", "내분비질환", "간담도췌장", "장기이식", "대장항문질환", "혈관외과", "소아외과" };
	public static String[] DiseaseList4 = { "당뇨", "골다공증", "비만", "갑상선", "내분비질환", "관절염", "류마티스", "천식알레르기", "아토피", "유방성형", "미용성형", "선천기형", "미세수술", "고관절질환", "스포츠손상", "슬(무릎)관절", "족부 및 족관절", "수부질환", "척추질환", "피부미용", "건선", "백반증", "탈모", "습진", "신경통증클리닉" };
	public static String[] DiseaseList5 = { "감염", "내분비", "심장", "심혈관", "천식알레르기", "아토피", "소화기", "고위험신생아", "신장", "신경", "뇌전증", "류마티스", "선천기형", "소아암(혈액종양)" };
	public static String[] DiseaseList6 = { "간암", "갑상선암", "구강암", "대장암", "두경부암", "방광암", "부인암", "비뇨기암", "소아암(혈액종양)", "소화기암", "신장암", "위암", "유방암", "임파선암", "전립선암", "췌장암", "폐암", "피부암", "혈액암", "후두암" };

	/**
	 * part1 to part4 each group departments. The hundreds digit of DiseaseList101 to
	 * DiseaseList407 names the group, and the last digits give the 1-based position inside it; for
	 * example, DiseaseList203 holds diseases for part2[1], the second department. A department
	 * added to a group needs a matching DiseaseList at the next number.
	 */
	public static String[] part1 = { "신경과", "신경외과(척추제외)", "안과", "이비인후과", "정신건강의학과" };
	public static String[] part2 = { "호흡기내과", "순환기내과", "심장내과", "흉부외과" };
	public static String[] part3 = { "소화기내과", "신장내과", "비뇨기과", "산부인과", "외과", "소아외과" };
	public static String[] part4 = { "내분비내과", "류마티스내과", "알레르기내과", "성형외과", "정형외과(척추포함)", "피부과", "마취통증의학과" };
	/**
	 * part5 is part1, part2, part3 and part4 joined in that order (5+4+6+7 = 22 entries), so it
	 * has to be edited along with them.
	 */
	public static String[] part5 = { "신경과", "신경외과(척추제외)", "안과", "이비인후과", "정신건강의학과", "호흡기내과", "순환기내과", "심장내과", "흉부외과", "소화기내과", "신장내과", "비뇨기과", "산부인과", "외과", "소아외과", "내분비내과", "류마티스내과", "알레르기내과", "성형외과", "정형외과(척추포함)", "피부과", "마취통증의학과" };
	public static String[] part6 = { "소아,청소년"};
	public static String[] part7 = { "암"};


	/**
	 * DiseaseList101 to DiseaseList105 follow part1 by position, starting with part1[0]. The same
	 * disease may sit under several departments, as 뇌졸증 does in 101 and 102.
	 */
	public static String[] DiseaseList101 = { "치매", "어지럼증", "뇌졸증", "파킨슨", "뇌전증", "신경질환" };
	public static String[] DiseaseList102 = { "뇌졸증", "파킨슨", "뇌혈관질환", "뇌정위기능", "뇌종양" };
	public static String[] DiseaseList103 = { "백내장", "녹내장", "망막질환", "사시", "황반변성", "안성형" };
	public static String[] DiseaseList104 = { "축농증", "알레르기질환", "중이염", "난청", "어지럼증", "코골이 및 수면무호흡증", "인공와우이식", "음성장애" };
	public static String[] DiseaseList105 = { "우울증", "정신분열증(조현병)", "불안장애", "대인공포", "노인정신장애", "중독" };

	//호흡기
	public static String[] DiseaseList201 = { "천식알레르기", "호흡기질환", "만성폐질환", "결핵" };
	//순환기
	public static String[] DiseaseList202 = { "고혈압", "관상동맥질환", "심부전증", "부정맥" };
	//심장
	public static String[] DiseaseList203 = { "심혈관", "대동맥판막", "심장판막", "관상동맥질환", "고혈압" };
	//흉부
	public static String[] DiseaseList204 = { "폐식도", "심혈관", "심장판막", "대동맥판막" };
	//소화기
	public static String[] DiseaseList301 = { "간질환", "위장관질환", "췌담도", "간담도췌장" };
	//신장
	public static String[] DiseaseList302 = { "신장질환", "사구체신염", "신부전증", "신장이식" };
	//비뇨기
	public static String[] DiseaseList303 = { "신장이식", "배뇨장애", "성기능장애", "전립선질환", "비뇨기종양", "요로결석" };
	//산부인과
	public static String[] DiseaseList304 = { "고위험임신", "불임", "내분비질환" };
	//외과
	public static String[] DiseaseList305 = { "간담도췌장", "장기이식", "대장항문질환", "혈관외과", "소아외과" };
	//소아외과
	public static String[] DiseaseList306 = { "소아외과" };

	//내분비내과
	public static String[] DiseaseList401 = { "당뇨", "골다공증", "비만", "갑상선", "내분비질환" };
	//류마티스내과
	public static String[] DiseaseList402 = { "류마티스", "관절염" };
	//알레르기내과
	public static String[] DiseaseList403 = { "천식알레르기", "아토피" };
	//성형외과
	public static String[] DiseaseList404 = { "유방성형", "미용성형", "선천기형", "미세수술" };
	//정형외과
	public static String[] DiseaseList405 = { "고관절질환", "스포츠손상", "슬(무릎)관절", "족부 및 족관절", "수부질환", "척추질환" };
	//피부과
	public static String[] DiseaseList406 = { "피부미용", "건선", "백반증", "탈모", "습진", "아토피" };
	//마취통증의학과
	public static String[] DiseaseList407 = { "신경통증클리닉" };

}
