/*
 * Shows the scored answers of a nutrition questionnaire and a verdict for the total. onCreate
 * sizes each view from MainActivity.sw and sh, then reads the answers stored as strings under mna1
 * to mna7 in the package-named SharedPreferences. It writes each chosen option into result2 to
 * result8 and adds its points into point, which picks the verdict text in result1. The on7th flag
 * records whether question 7 was answered; the back key and btn_back2 send it to NState2Activity
 * as the rr extra, while btn_done goes to NStateMenuActivity.
 */
package com.fennobex.kspen.nstate;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fennobex.kspen.MainActivity;
import com.fennobex.kspen.R;
import com.fennobex.utils.InputStreamDrawable;
import com.fennobex.utils.RecycleUtils;
import com.fennobex.utils.SharedPreferencesUtil;

public class NStateResult2Activity extends Activity implements OnClickListener {

	/**
	 * Builds the title bar and background drawables in onCreate.
	 */
	private InputStreamDrawable isd;
	private ImageView  title_bar, btn_back2,  btn_done, result_image;
	private TextView tv, result1, result2, result3, result4, result5, result6,  result7, result8;
	/**
	 * Scale factors for sizes given in a layout 1080 units wide; after onCreate w and h both hold
	 * the larger screen factor, while ih keeps the original vertical one.
	 */
	private float w, h, ih;

	/**
	 * Running total of answer points, 0 to 14: the question maxima are 2, 3, 2, 2, 2 and 3, where
	 * the last 3 comes from mna6 or else from mna7.
	 */
	private int point;

	/**
	 * True only when mna6 is "5" and mna7 holds "1" or "2"; it decides whether rr goes back as "2"
	 * or "1".
	 */
	private boolean on7th;

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.nstateresult);


		isd = new InputStreamDrawable(this);

		w = MainActivity.sw;
		h = MainActivity.sh;
		// ih keeps the unadjusted vertical factor, used for the title bar and button heights.
		ih = h;

		// Makes both factors equal to the larger one: with w 0.9 and h 1.2, w/h is 0.75, so w
		// becomes 1.2 and later sizes scale by 1.2 in both directions.
		if (w / h < 1) {
			w = h;
		} else {
			h = w;
		}

		title_bar = (ImageView) findViewById(R.id.title_bar);
		setItemParams(title_bar, (int) (1080 * w),
				(int) (135 * ih), 0, 0);
		title_bar.setBackgroundDrawable(isd.makeDrawable(R.drawable.title_bar));

		tv = (TextView) findViewById(R.id.title);
		tv.setTypeface(MainActivity.textType);
		tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, 60 * w);
		setItemParams(tv, (int) (720 * w),
				(int) (135 * ih), (int) (180 * w), 0);

		result1 = (TextView) findViewById(R.id.result1);
		result1.setTypeface(MainActivity.textType);
		result1.setTextSize(TypedValue.COMPLEX_UNIT_PX, 60 * w);
		// The verdict row starts 222 units down, below the 135-unit title bar, and its 130-unit
		// left padding indents the text.
		setItemParams(result1, (int) (1018 * w),
				(int) (190 * w), (int) (32 * w), (int) (222 * h));
		result1.setPadding((int)(130*w), 0, 0, 0);

		result2 = (TextView) findViewById(R.id.result2);
		result2.setTypeface(MainActivity.textType);
		result2.setTextSize(TypedValue.COMPLEX_UNIT_PX, 33 * w);
		// result2 to result8 take LinearLayout parameters, so they stack: only result2 has a top
		// margin (549), and each later row begins right below the one before, its height setting
		// the row pitch.
		setLinearParams(result2, (int) (272 * w),
				(int) (266 * h), (int) (778 * w), (int) (549 * h));
		result2.setPadding((int)(15*w), 0, 0, 0);


		result3 = (TextView) findViewById(R.id.result3);
		result3.setTypeface(MainActivity.textType);
		result3.setTextSize(TypedValue.COMPLEX_UNIT_PX, 33 * w);
		setLinearParams(result3, (int) (272 * w),
				(int) (136 * h), (int) (778 * w), 0);
		result3.setPadding((int)(15*w), 0, 0, 0);

		result4 = (TextView) findViewById(R.id.result4);
		result4.setTypeface(MainActivity.textType);
		result4.setTextSize(TypedValue.COMPLEX_UNIT_PX, 33 * w);
		setLinearParams(result4, (int) (272 * w),
				(int) (168 * h), (int) (778 * w), 0);
		result4.setPadding((int)(15*w), 0, 0, 0);

		result5 = (TextView) findViewById(R.id.result5);
		result5.setTypeface(MainActivity.textType);
		result5.setTextSize(TypedValue.COMPLEX_UNIT_PX, 33 * w);
		setLinearParams(result5, (int) (272 * w),
				(int) (266 * h), (int) (778 * w), 0);
		result5.setPadding((int)(15*w), 0, 0, 0);

		result6 = (TextView) findViewById(R.id.result6);
		result6.setTypeface(MainActivity.textType);
		result6.setTextSize(TypedValue.COMPLEX_UNIT_PX, 33 * w);
		setLinearParams(result6, (int) (272 * w),
				(int) (136 * h), (int) (778 * w), 0);
		result6.setPadding((int)(15*w), 0, 0, 0);

		result7 = (TextView) findViewById(R.id.result7);
		result7.setTypeface(MainActivity.textType);
		result7.setTextSize(TypedValue.COMPLEX_UNIT_PX, 33 * w);
		setLinearParams(result7, (int) (272 * w),
				(int) (136 * h), (int) (778 * w), 0);
		result7.setPadding((int)(15*w), 0, 0, 0);

		result8 = (TextView) findViewById(R.id.result8);
		result8.setTypeface(MainActivity.textType);
		result8.setTextSize(TypedValue.COMPLEX_UNIT_PX, 33 * w);
		setLinearParams(result8, (int) (272 * w),
				(int) (136 * h), (int) (778 * w), 0);
		result8.setPadding((int)(15*w), 0, 0, 0);

		result_image = (ImageView) findViewById(R.id.result_image);

		btn_back2 = (ImageView) findViewById(R.id.btn_back2);
		btn_done = (ImageView) findViewById(R.id.btn_done);

		setItemParams(result_image, (int) (1080 * w),
				(int) (1710 * h), 0, 0);
		result_image.setImageDrawable(isd.makeDrawable(R.drawable.mna_results_bg));


		setItemParams(btn_back2, (int) (168 * w),
				(int) (87 * ih), (int) (20 * w), (int) (24 * h));
		// btn_done matches btn_back2 in size and top margin but is pinned to the parent's right
		// edge with a 20-unit right margin.
		RelativeLayout.LayoutParams donePa = new RelativeLayout.LayoutParams((int) (168 * w), (int) (87 * ih));
		donePa.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		donePa.setMargins(0, (int) (24 * h), (int) (20 * w), 0);
		btn_done.setLayoutParams(donePa);

		btn_back2.setOnClickListener(this);
		btn_done.setOnClickListener(this);

		on7th = false;
		// A key holding none of the listed values leaves its row text unset and adds no points.
		point = 0;
		//각 문항별 답변 내용 수령
		if (SharedPreferencesUtil.GetString(getApplicationContext(), getPackageName(), Context.MODE_PRIVATE, "mna1").equals("1")) {//1번 문항
			// Each option adds one point less than its number, e.g. mna1 "3" adds 2 and mna2 "4"
			// adds 3.
			result2.setText("0 = 많이 줄었다");
		} else if (SharedPreferencesUtil.GetString(getApplicationContext(), getPackageName(), Context.MODE_PRIVATE, "mna1").equals("2")) {
			result2.setText("1 = 조금 줄었다");
			point++;
		} else if (SharedPreferencesUtil.GetString(getApplicationContext(), getPackageName(), Context.MODE_PRIVATE, "mna1").equals("3")) {
			result2.setText("2 = 변화 없다");
			point = point + 2;
		}

		if (SharedPreferencesUtil.GetString(getApplicationContext(), getPackageName(), Context.MODE_PRIVATE, "mna2").equals("1")) {//2번 문항
			result3.setText("0 = 3kg 이상 감소");
		} else if (SharedPreferencesUtil.GetString(getApplicationContext(), getPackageName(), Context.MODE_PRIVATE, "mna2").equals("2")) {
			result3.setText("1 = 모르겠다");
			point++;
		} else if (SharedPreferencesUtil.GetString(getApplicationContext(), getPackageName(), Context.MODE_PRIVATE, "mna2").equals("3")) {
			result3.setText("2 = 1kg~3kg 감소");
			point = point + 2;
		} else if (SharedPreferencesUtil.GetString(getApplicationContext(), getPackageName(), Context.MODE_PRIVATE, "mna2").equals("4")) {
			result3.setText("3 = 변화 없다");
			point = point + 3;
		}

		if (SharedPreferencesUtil.GetString(getApplicationContext(), getPackageName(), Context.MODE_PRIVATE, "mna3").equals("1")) {//3번 문항
			result4.setText("0 = 외출 불가, 침대나 의자에서만 생활 가능");
		} else if (SharedPreferencesUtil.GetString(getApplicationContext(), getPackageName(), Context.MODE_PRIVATE, "mna3").equals("2")) {
			result4.setText("1 = 외출 불가, 집에서만 활동 가능");
			point++;
		} else if (SharedPreferencesUtil.GetString(getApplicationContext(), getPackageName(), Context.MODE_PRIVATE, "mna3").equals("3")) {
			result4.setText("2 = 외출 가능, 활동 제약 없음");
			point = point + 2;
		}

		// Question 4 has only two options, and option 2 is worth 2 points, not 1.
		if (SharedPreferencesUtil.GetString(getApplicationContext(), getPackageName(), Context.MODE_PRIVATE, "mna4").equals("1")) {//4번 문항
			result5.setText("0 = 예");
		} else if (SharedPreferencesUtil.GetString(getApplicationContext(), getPackageName(), Context.MODE_PRIVATE, "mna4").equals("2")) {
			result5.setText("2 = 아니오");
			point = point + 2;
		}

		if (SharedPreferencesUtil.GetString(getApplicationContext(), getPackageName(), Context.MODE_PRIVATE, "mna5").equals("1")) {//5번 문항
			result6.setText("0 = 중증 치매나 우울증");
		} else if (SharedPreferencesUtil.GetString(getApplicationContext(), getPackageName(), Context.MODE_PRIVATE, "mna5").equals("2")) {
			result6.setText("1 = 경증치매");
			point++;
		} else if (SharedPreferencesUtil.GetString(getApplicationContext(), getPackageName(), Context.MODE_PRIVATE, "mna5").equals("3")) {
			result6.setText("2 = 없음");
			point = point + 2;
		}

		if (SharedPreferencesUtil.GetString(getApplicationContext(), getPackageName(), Context.MODE_PRIVATE, "mna6").equals("1")) {
			result7.setText("0 = BMI ＜ 19");
		} else if (SharedPreferencesUtil.GetString(getApplicationContext(), getPackageName(), Context.MODE_PRIVATE, "mna6").equals("2")) {
			result7.setText("1 = 19 ≤ BMI ＜ 21");
			point++;
		} else if (SharedPreferencesUtil.GetString(getApplicationContext(), getPackageName(), Context.MODE_PRIVATE, "mna6").equals("3")) {
			result7.setText("2 = 21 ≤ BMI ＜ 23");
			point = point + 2;
		} else if (SharedPreferencesUtil.GetString(getApplicationContext(), getPackageName(), Context.MODE_PRIVATE, "mna6").equals("4")) {
			result7.setText("3 =  BMI ≥ 23");
			point = point + 3;
		} else if (SharedPreferencesUtil.GetString(getApplicationContext(), getPackageName(), Context.MODE_PRIVATE, "mna6").equals("5")) {
			// Option 5 scores nothing for mna6 and brings in question 7 instead, which adds at
			// most 3, so the total still reaches 14. The taller background, 1846 against 1710,
			// makes room for the extra result8 row.
			result7.setText("모름");
			// result8 is made visible only in this branch; otherwise it keeps the visibility set
			// by the layout.
			result8.setVisibility(View.VISIBLE);
			result_image.setImageDrawable(isd.makeDrawable(R.drawable.mna_results_bg_02));
			setItemParams(result_image, (int) (1080 * w),
					(int) (1846 * h), 0, 0);

			// mna7 is consulted only when mna6 is "5", so an answer stored for it is otherwise
			// ignored; on7th also stays false if mna7 holds neither "1" nor "2".
			if(SharedPreferencesUtil.GetString(getApplicationContext(), getPackageName(), Context.MODE_PRIVATE, "mna7").equals("1")) {//7th
				on7th = true;
				result8.setText("0 = CC ＜ 31");
			} else if(SharedPreferencesUtil.GetString(getApplicationContext(), getPackageName(), Context.MODE_PRIVATE, "mna7").equals("2")) {
				result8.setText("3 = CC ≥ 31");
				on7th = true;
				point = point + 3;
			}
		}

		// Bands: 0-7 malnutrition, 8-11 at risk, 12 and over normal. Example: answers 3, 4, 3, 2,
		// 2, 2 for mna1 to mna6 give 2+3+2+2+1+1 = 11, the at-risk band; one more point would
		// reach 12 and normal.
		if(point < 8){
			result1.setText("영양불량 (0~7점)");
		}else if(point > 7 && point < 12){
			result1.setText("영양불량 위험 있음 (8~11점)");
		}else{
			result1.setText("정상 (12~14점)");
		}

	}

	@Override
	public void onBackPressed() {
		// Matches btn_back2: returns to NState2Activity with rr "2" when question 7 was answered
		// and "1" otherwise, then finishes so this screen leaves the stack.
		Intent intent = new Intent(this, NState2Activity.class);

		if(!on7th){
			intent.putExtra("rr", "1");
		}else{
			intent.putExtra("rr", "2");
		}

		startActivity(intent);
		overridePendingTransition(R.animator.slide_in_left,
				R.animator.slide_out_right);
		finish();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.btn_back2:
			Intent intent = new Intent(this, NState2Activity.class);
			if(!on7th){
				intent.putExtra("rr", "1");
			}else{
				intent.putExtra("rr", "2");
			}

			startActivity(intent);
			overridePendingTransition(R.animator.slide_in_left,
					R.animator.slide_out_right);
			finish();
			break;

		case R.id.btn_done:

			// Going on to the menu slides the other way from the back transition, and finish drops
			// this result screen.
			startActivity(new Intent(this, NStateMenuActivity.class));
			overridePendingTransition(R.animator.slide_in_right,
					R.animator.slide_out_left);
			finish();

			break;

		}
	}

	@Override
	protected void onDestroy() {
		// Hands the whole view tree to RecycleUtils.recursiveRecycle while it still exists,
		// requests a garbage collection, and only then runs super.onDestroy.
		RecycleUtils.recursiveRecycle(getWindow().getDecorView());
		System.gc();

		super.onDestroy();
	}

	/**
	 * Gives a child of a RelativeLayout a fixed size and a top-left position through its left and
	 * top margins; the right and bottom margins stay 0.
	 */
	private void setItemParams(View view, int width, int height, int left,
			int top) {

		RelativeLayout.LayoutParams lp;
		lp = new RelativeLayout.LayoutParams(width, height);// 해당 뷰의 너비, 높이 설정

		lp.setMargins(left, top, 0, 0);// 마진 값 설정
		view.setLayoutParams(lp);// 뷰에 Layout 적용

	}

	/**
	 * Same as setItemParams but for a child of a LinearLayout, where the top margin is the gap
	 * above the row instead of an absolute position.
	 */
	private void setLinearParams(View view, int width, int height, int left,
			int top) {

		LinearLayout.LayoutParams lp;
		lp = new LinearLayout.LayoutParams(width, height);// 해당 뷰의 너비, 높이 설정

		lp.setMargins(left, top, 0, 0);// 마진 값 설정
		view.setLayoutParams(lp);// 뷰에 Layout 적용

	}
}
