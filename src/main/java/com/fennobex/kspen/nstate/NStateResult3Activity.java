/*
 * Shows the outcome of a nutrition risk screening whose score and page arrive as intent extras.
 * onCreate sizes and styles two result panels from MainActivity's screen factors. It fills the
 * second panel with a message chosen by the score and with the three step choices stored under
 * nrs_step2_choice to nrs_step4_choice, then shows one panel according to page. The back key and
 * btn_back2 return the same page value to NState3Activity, while btn_done goes to
 * NStateMenuActivity.
 */
package com.fennobex.kspen.nstate;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fennobex.kspen.MainActivity;
import com.fennobex.kspen.R;
import com.fennobex.utils.InputStreamDrawable;
import com.fennobex.utils.SharedPreferencesUtil;

public class NStateResult3Activity extends Activity implements OnClickListener {
    
    private InputStreamDrawable isd;
    
    private ImageView title_bar, btn_back2, btn_done, result3_img;
    private TextView tv;
    
    
    
    /**
     * Scale factors for a layout 1080 units wide; after onCreate w and h both hold the larger
     * screen factor and ih the original vertical one.
     */
    private float w, h, ih;
    
    private RelativeLayout nrs1_result;
    private TextView nrs1_result_txt;
    private TextView nrs1_txt1, nrs1_txt2, nrs1_txt3, nrs1_txt4;
    
    private RelativeLayout nrs2_result;
    private TextView nrs1_result2_txt;
    private TextView nrs2_txt1, nrs2_txt2, nrs2_txt3;
    /**
     * page picks the panel: 1 shows nrs1_result and 4 shows nrs2_result, while any other value
     * changes neither panel and sets no background drawable. myScore chooses the message in the
     * second panel.
     */
    private int myScore, page = 1;
    
    /**
     * Stored step choices, shown as plain numbers in the second panel.
     */
    private int nrs_step2_sel, nrs_step3_sel, nrs_step4_sel;
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
	
	super.onCreate(savedInstanceState);
	
	
	isd = new InputStreamDrawable(this);
	
	w = MainActivity.sw;
	h = MainActivity.sh;
	ih = h;
	
	// Both factors become the larger one, e.g. 0.9 and 1.2 become 1.2 and 1.2.
	if (w / h < 1) {
	    w = h;
	} else {
	    h = w;
	}
	
	setContentView(R.layout.nstateresult3);
	
	// 새로 변경되는 액티비티에  갖고올(가져오는,전달되는) 번들 선언
	Bundle bundle = new Bundle();
	bundle = getIntent().getExtras();
	// getExtras returns null when the intent has no extras; page then stays 1 and myScore 0, which
	// selects the first panel and the under-3 message.
	if(bundle != null){
	    page = bundle.getInt("page", 1);
	    
	    myScore = bundle.getInt("score", 0);
	}
	
	Log.i("result score", ""+ myScore);
	
	title_bar = (ImageView) findViewById(R.id.title_bar);
	setItemParams(title_bar, (int) (1080 * w), (int) (135 * ih), 0, 0);
	title_bar.setBackgroundDrawable(isd.makeDrawable(R.drawable.title_bar));
	
	tv = (TextView) findViewById(R.id.title);
	tv.setTypeface(MainActivity.textType);
	tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, 60 * w);
	setItemParams(tv, (int) (720 * w), (int) (135 * ih), (int) (180 * w), 0);
	
	
	
	
	btn_back2 = (ImageView) findViewById(R.id.btn_back2);
	btn_done = (ImageView) findViewById(R.id.btn_done);
	
	result3_img = (ImageView)findViewById(R.id.result3_img);
	
	setItemParams(btn_back2, (int) (168 * w), (int) (87 * ih), (int) (20 * w), (int) (24 * h));
	RelativeLayout.LayoutParams donePa = new RelativeLayout.LayoutParams((int) (168 * w), (int) (87 * ih));
	donePa.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
	donePa.setMargins(0, (int) (24 * h), (int) (20 * w), 0);
	btn_done.setLayoutParams(donePa);
	
	// Full-width background, 1715 units tall, that lies behind both panels.
	setItemParams(result3_img, (int)(1080*w), (int)(1715*h), 0,0);
	// 스텝 1회차 일 경우
	nrs1_result = (RelativeLayout)findViewById(R.id.nrs1_result);
	nrs1_result_txt = (TextView)findViewById(R.id.nrs1_result_txt);
	nrs1_txt1 = (TextView)findViewById(R.id.nrs1_txt1);
	nrs1_txt2 = (TextView)findViewById(R.id.nrs1_txt2);
	nrs1_txt3 = (TextView)findViewById(R.id.nrs1_txt3);
	nrs1_txt4 = (TextView)findViewById(R.id.nrs1_txt4);
	
	nrs1_result_txt.setTypeface(MainActivity.textType);
	nrs1_txt1.setTypeface(MainActivity.textType);
	nrs1_txt2.setTypeface(MainActivity.textType);
	nrs1_txt3.setTypeface(MainActivity.textType);
	nrs1_txt4.setTypeface(MainActivity.textType);
	
	nrs1_result_txt.setTextSize(TypedValue.COMPLEX_UNIT_PX, 50 * w);
	nrs1_txt1.setTextSize(TypedValue.COMPLEX_UNIT_PX, 40 * w);
	nrs1_txt2.setTextSize(TypedValue.COMPLEX_UNIT_PX, 40 * w);
	nrs1_txt3.setTextSize(TypedValue.COMPLEX_UNIT_PX, 40 * w);
	nrs1_txt4.setTextSize(TypedValue.COMPLEX_UNIT_PX, 40 * w);
	
	setItemParams(nrs1_result_txt, (int)(915*w), (int)(251*h), (int)(125*w), (int)(222*h));
	// setMyParams only positions wrap-content labels, so each text sizes to its content; this
	// class styles and places the first panel's labels but assigns them no text.
	setMyParams(nrs1_txt1, (int)(870*w), (int)(728*h));
	setMyParams(nrs1_txt2, (int)(870*w), (int)(882*h));
	setMyParams(nrs1_txt3, (int)(870*w), (int)(1068*h));
	setMyParams(nrs1_txt4, (int)(870*w), (int)(1253*h));
	
	btn_back2.setOnClickListener(this);
	btn_done.setOnClickListener(this);
	
	// Reads the same package-named preferences as ints; the values are shown unchanged in the
	// second panel.
	nrs_step2_sel = SharedPreferencesUtil.GetInt(getApplicationContext(), getPackageName(), Context.MODE_PRIVATE, "nrs_step2_choice");
	nrs_step3_sel = SharedPreferencesUtil.GetInt(getApplicationContext(), getPackageName(), Context.MODE_PRIVATE, "nrs_step3_choice");
	nrs_step4_sel = SharedPreferencesUtil.GetInt(getApplicationContext(), getPackageName(), Context.MODE_PRIVATE, "nrs_step4_choice");
	
	// 스텝 2회차 일 경우
    nrs2_result = (RelativeLayout) findViewById(R.id.nrs2_result);
    nrs1_result2_txt = (TextView) findViewById(R.id.nrs1_result2_txt);
    
    nrs2_txt1 = (TextView) findViewById(R.id.nrs2_txt1);
    nrs2_txt2 = (TextView) findViewById(R.id.nrs2_txt2);
    nrs2_txt3 = (TextView) findViewById(R.id.nrs2_txt3);
    nrs1_result2_txt.setTypeface(MainActivity.textType);
    nrs2_txt1.setTypeface(MainActivity.textType);
    nrs2_txt2.setTypeface(MainActivity.textType);
    nrs2_txt3.setTypeface(MainActivity.textType);
    
    nrs1_result2_txt.setTextSize(TypedValue.COMPLEX_UNIT_PX, 50 * w);
    nrs2_txt1.setTextSize(TypedValue.COMPLEX_UNIT_PX, 40 * w);
    nrs2_txt2.setTextSize(TypedValue.COMPLEX_UNIT_PX, 40 * w);
    nrs2_txt3.setTextSize(TypedValue.COMPLEX_UNIT_PX, 40 * w);
    
    
    setMyParams(nrs1_result2_txt, (int)(120*w), (int)(302*h));
    setMyParams(nrs2_txt1, (int)(875*w), (int)(972*h));
    setMyParams(nrs2_txt2, (int)(875*w), (int)(1131*h));
    setMyParams(nrs2_txt3, (int)(875*w), (int)(1290*h));
    // Threshold 3: scores below it get the weekly rescreening message with its English note, and 3
    // or more get the at-risk message asking for a nutrition care plan.
    if(myScore < 3){
        nrs1_result2_txt.setText("주단위 재검색을 권장합니다. " + "(1~2점)\n" +
        		"If the patient e.g. is scheduled for a\n" +
        		"major operation,a preventive nutritional\n" +
        		"care plan is considered to avoid the\n" +
        		"associated risk status.");
    }else{
        nrs1_result2_txt.setText("영양위험 상태입니다.\n" +
        		"영양치료 계획을 수립하십시오.\n" +
        		"(3~7점)");
    }
    
    // Concatenating with "" turns each int into text, e.g. 2 becomes "2".
    nrs2_txt1.setText(""+nrs_step2_sel);
    nrs2_txt2.setText(""+nrs_step3_sel);
    nrs2_txt3.setText(""+nrs_step4_sel);
	// Only one panel stays visible, and each panel has its own background image.
	if(page ==1){// nrs 1회차
		result3_img.setImageDrawable(isd.makeDrawable(R.drawable.nrs_01_results_bg));
		nrs1_result.setVisibility(View.VISIBLE);
		nrs2_result.setVisibility(View.GONE);
	}else if(page ==4){// nrs 2회차 3회차
		result3_img.setImageDrawable(isd.makeDrawable(R.drawable.nrs_02_03_results_bg));
		nrs1_result.setVisibility(View.GONE);
		nrs2_result.setVisibility(View.VISIBLE);
	}
	
    }
    
    @Override
    public void onBackPressed() {
	// Passes page back unchanged, so NState3Activity gets the value this screen was opened with (1
	// if none came).
	Intent intent = new Intent(this, NState3Activity.class);
	intent.putExtra("page", page);
	startActivity(intent);
	overridePendingTransition(R.animator.slide_in_left, R.animator.slide_out_right);
	finish();
    }
    
    @Override
    public void onClick(View v) {
	switch (v.getId()) {
		case R.id.btn_back2:
			Intent intent = new Intent(this, NState3Activity.class);
			intent.putExtra("page", page);
			startActivity(intent);
			overridePendingTransition(R.animator.slide_in_left, R.animator.slide_out_right);
			finish();
		break;
		
		case R.id.btn_done:
			
			// Moving on to the menu slides opposite to the back transition and finishes this
			// screen.
			startActivity(new Intent(this, NStateMenuActivity.class));
			overridePendingTransition(R.animator.slide_in_right, R.animator.slide_out_left);
			finish();
		break;
	}
    }
    
    /**
     * Gives a view a fixed size and a top-left position through its left and top margins inside a
     * RelativeLayout parent.
     */
    private void setItemParams(View view, int width, int height, int left,
    		int top) {
    	
    	RelativeLayout.LayoutParams lp;
    	lp = new RelativeLayout.LayoutParams(width, height);// 해당 뷰의 너비, 높이 설정
    
    	lp.setMargins(left, top, 0, 0);// 마진 값 설정
    	view.setLayoutParams(lp);// 뷰에 Layout 적용
    
    }
    /**
     * Like setItemParams, but width and height wrap the content and only the left and top margins
     * are set.
     */
    private void setMyParams(View view, int left, int top){
    	RelativeLayout.LayoutParams lp;
    	lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
    	lp.setMargins(left, top, 0, 0);
    	view.setLayoutParams(lp);
    }
}
