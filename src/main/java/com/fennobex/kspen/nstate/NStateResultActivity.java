/*
 * Builds a scored results screen from questionnaire answers stored as string codes in shared
 * preferences. onCreate sizes each view from MainActivity's screen values, then reads each answer
 * key, shows the matching text line, and adds that answer's points to a running total. Ticked
 * symptoms (keys pgsga31 to pgsga314) become views created at run time: the first is a plain text
 * view and later ones are image-backed rows stacked by a counter. The total then picks one of four
 * result images. Back and done leave for NStateActivity or NStateMenuActivity, and onDestroy
 * recycles the view tree.
 */
package com.fennobex.kspen.nstate;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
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

/**
 * Layout positions are written for a 1080-wide design and multiplied by the scale values below, so
 * each literal such as 691 or 359 is a design-pixel size or offset.
 */
public class NStateResultActivity extends Activity implements OnClickListener{

	private TextView tv, result1, result2, result3, result4;
	/**
	 * After onCreate, w and h both hold the larger of MainActivity.sw and sh, while ih keeps the
	 * original sh for the few heights that must follow the real vertical scale.
	 */
	private float w, h, ih;
	private ImageView btn_back2, btn_done;
	private ImageView title_bar, sga_05_summary, sga_05_summary02, sga_05_summary04;
	private RelativeLayout add_contents;
	private ImageView result_image;
	private InputStreamDrawable isd;
	/**
	 * Running score summed over every answered item, read at the end of onCreate to choose the
	 * result image.
	 */
	private int point;
	/**
	 * Set once the first ticked symptom has been added; later ticked symptoms take the
	 * row-building branch instead.
	 */
	private boolean firstSymptomShown;

	public void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		setContentView(R.layout.nstateresult2);
		isd = new InputStreamDrawable(this);
		// Example: sw=1.0 and sh=0.75 gives w/h=1.33, so h becomes 1.0 while ih stays 0.75; with
		// sw=0.5 and sh=0.8, w becomes 0.8.
		w = MainActivity.sw; h = MainActivity.sh; ih = h;
		if(w/h < 1.0f) w =h;
		else h =w;
		title_bar = (ImageView)findViewById(R.id.title_bar);
		setItemParams(title_bar, (int)(1080*w), (int)(135*ih), 0, 0);
		title_bar.setBackgroundDrawable(isd.makeDrawable(R.drawable.title_bar));				
		tv = (TextView)findViewById(R.id.title);
		tv.setTypeface(MainActivity.textType);
		tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, 60*w);			
		setItemParams(tv, (int)(720*w), (int)(135*ih), (int)(180*w), 0);
		result1 = (TextView)findViewById(R.id.result1);
		result1.setTypeface(MainActivity.textType);
		result1.setTextSize(TypedValue.COMPLEX_UNIT_PX, 33*w);		
		setItemParams(result1, (int)(691*w), (int)(131*h), (int)(359*w), (int)(145*h));
		// w and h are equal after the step above, so mixing them in padding gives the same pixel
		// value on both sides.
		result1.setPadding((int)(10*w), 0, (int)(10*h), 0);	
		result2 = (TextView)findViewById(R.id.result2);
		result2.setTypeface(MainActivity.textType);
		result2.setTextSize(TypedValue.COMPLEX_UNIT_PX, 33*w);		
		setItemParams(result2, (int)(691*w), (int)(131*h), (int)(359*w), (int)(279*h));	
		result2.setPadding((int)(10*w), 0, (int)(10*w), 0);
		result3 = (TextView)findViewById(R.id.result3);
		result3.setTypeface(MainActivity.textType);
		result3.setTextSize(TypedValue.COMPLEX_UNIT_PX, 33*w);		
		setItemParams(result3, (int)(691*w), (int)(131*h), (int)(359*w), (int)(410*h));	
		result3.setPadding((int)(10*w), 0, (int)(10*h), 0);
		result4 = (TextView)findViewById(R.id.result4);
		result4.setTypeface(MainActivity.textType);
		result4.setTextSize(TypedValue.COMPLEX_UNIT_PX, 33*w);		
		setItemParams(result4, (int)(691*w), (int)(236*h), (int)(359*w), 0);		
		add_contents = (RelativeLayout)findViewById(R.id.add_contents);
		result_image = (ImageView)findViewById(R.id.result_image);
		// Unlike the other views, this one gets LinearLayout parameters, which its parent
		// container must accept.
		setLinearParams(result_image, (int)(1080*w), (int)(525*h), 0, 0);
		// Placeholder image only; the block at the end of onCreate replaces it according to the
		// score.
		result_image.setImageDrawable(isd.makeDrawable(R.drawable.sga_05_results_tit01));			
		sga_05_summary = (ImageView)findViewById(R.id.sga_05_summary);
		setItemParams(sga_05_summary, (int)(1080*w), (int)(549*h), 0, 0);
		sga_05_summary.setImageDrawable(isd.makeDrawable(R.drawable.sga_05_summary01));
		sga_05_summary02 = (ImageView)findViewById(R.id.sga_05_summary02);
		setItemParams(sga_05_summary02, (int)(1080*w), (int)(134*h), 0, 0);
		sga_05_summary02.setImageDrawable(isd.makeDrawable(R.drawable.sga_05_summary02));
		sga_05_summary04 = (ImageView)findViewById(R.id.sga_05_summary04);
		setItemParams(sga_05_summary04, (int)(1080*w), (int)(264*h), 0, 0);
		sga_05_summary04.setImageDrawable(isd.makeDrawable(R.drawable.sga_05_summary04));		
		btn_back2 = (ImageView)findViewById(R.id.btn_back2);
		btn_done = (ImageView)findViewById(R.id.btn_done);
		setItemParams(btn_back2, (int)(168*w), (int)(87*ih), (int)(20*w), (int)(24*h));
		// setItemParams only sets left and top margins, so the done button builds its own params
		// to pin itself to the right edge with a right margin.
		RelativeLayout.LayoutParams donePa = new RelativeLayout.LayoutParams((int)(168*w), (int)(87*ih));
		donePa.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		donePa.setMargins(0, (int)(24*h), (int)(20*w), 0);
		btn_done.setLayoutParams(donePa);
		btn_back2.setOnClickListener(this);
		btn_done.setOnClickListener(this);	
		// Score and symptom flag are reset on every creation, so a recreated activity recomputes
		// from the stored answers and does not add to the old total.
		firstSymptomShown = false;
		point = 0;
		// Code "1" scores 1 point and "2" or "3" score 0; any other stored value leaves result1
		// empty and adds nothing.
		if(SharedPreferencesUtil.GetString(getApplicationContext(), getPackageName(), Context.MODE_PRIVATE, "pgsga1").equals("1")){
			result1.setText("1 = decreased");		
			point = point+1;
		}else if(SharedPreferencesUtil.GetString(getApplicationContext(), getPackageName(), Context.MODE_PRIVATE, "pgsga1").equals("2")){
			result1.setText("0 = not changed");
		}else if(SharedPreferencesUtil.GetString(getApplicationContext(), getPackageName(), Context.MODE_PRIVATE, "pgsga1").equals("3")){
			result1.setText("0 = increased");			
		}
		// For this item only code "3" scores a point; codes "1" and "2" show text but add 0.
		if(SharedPreferencesUtil.GetString(getApplicationContext(), getPackageName(), Context.MODE_PRIVATE, "pgsga2").equals("1")){
			result2.setText("0 = unchanged");		
		}else if(SharedPreferencesUtil.GetString(getApplicationContext(), getPackageName(), Context.MODE_PRIVATE, "pgsga2").equals("2")){
			result2.setText("0 = more than usual");
		}else if(SharedPreferencesUtil.GetString(getApplicationContext(), getPackageName(), Context.MODE_PRIVATE, "pgsga2").equals("3")){
			result2.setText("1 = less than usual");			
			point = point+1;
		}
		// Codes 1 to 5 add 1, 2, 3, 3 and 4 points; code 6 adds 0. Example: "5" shows "4 = very
		// little of anything" and adds 4.
		if(SharedPreferencesUtil.GetString(getApplicationContext(), getPackageName(), Context.MODE_PRIVATE, "pgsga22").equals("1")){
			result3.setText("1 = normal food but less than normal amount");		
			point = point+1;
		}else if(SharedPreferencesUtil.GetString(getApplicationContext(), getPackageName(), Context.MODE_PRIVATE, "pgsga22").equals("2")){
			result3.setText("2 = little solid food");
			point = point+2;
		}else if(SharedPreferencesUtil.GetString(getApplicationContext(), getPackageName(), Context.MODE_PRIVATE, "pgsga22").equals("3")){
			result3.setText("3 = only liquids");			
			point = point+3;
		}else if(SharedPreferencesUtil.GetString(getApplicationContext(), getPackageName(), Context.MODE_PRIVATE, "pgsga22").equals("4")){
			result3.setText("3 = only nutritional supplements");			
			point = point+3;
		}else if(SharedPreferencesUtil.GetString(getApplicationContext(), getPackageName(), Context.MODE_PRIVATE, "pgsga22").equals("5")){
			result3.setText("4 = very little of anything");			
			point = point+4;
		}else if(SharedPreferencesUtil.GetString(getApplicationContext(), getPackageName(), Context.MODE_PRIVATE, "pgsga22").equals("6")){
			result3.setText("0 = only tube feedings or only nutrition by vein");			
			point = point+0;
		}
		// Codes 2 to 5 add 1, 2, 3 and 3 points; code 1 adds nothing.
		if(SharedPreferencesUtil.GetString(getApplicationContext(), getPackageName(), Context.MODE_PRIVATE, "pgsga4").equals("1")){
			result4.setText("0 = normal with no limitations");	
		}else if(SharedPreferencesUtil.GetString(getApplicationContext(), getPackageName(), Context.MODE_PRIVATE, "pgsga4").equals("2")){
			result4.setText("1 = not my normal self, but to be up and about with fairly normal activities");
			point = point+1;
		}else if(SharedPreferencesUtil.GetString(getApplicationContext(), getPackageName(), Context.MODE_PRIVATE, "pgsga4").equals("3")){
			result4.setText("2 = not feeling up to most things, but in bed or chair less than half the day");			
			point = point+2;
		}else if(SharedPreferencesUtil.GetString(getApplicationContext(), getPackageName(), Context.MODE_PRIVATE, "pgsga4").equals("4")){
			result4.setText("3 = able to do little activity and spend most of the day in bed or chair");			
			point = point+3;
		}else if(SharedPreferencesUtil.GetString(getApplicationContext(), getPackageName(), Context.MODE_PRIVATE, "pgsga4").equals("5")){
			result4.setText("3 = pretty much bedridden, rarely out of bed");			
			point = point+3;
		}

		// Counts symptom views added so far; later rows use it as their row index for the top
		// offset.
		int cnt = 0;		
		// i runs 1 to 14, giving keys pgsga31 to pgsga314; each key whose value is "1" counts as
		// ticked and is scored.
		for(int i =1 ; i<15; i++){
			String sgastr = "pgsga3"+i;	
			if(SharedPreferencesUtil.GetString(getApplicationContext(), getPackageName(), Context.MODE_PRIVATE, sgastr).equals("1")){	
				if(!firstSymptomShown){
					firstSymptomShown = true;
					TextView tv = new TextView(this);
					tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, 33*w);	
					tv.setPadding((int)(10*w), 0, (int)(10*h), 0);	
					// Top margin 0 places the first symptom at the top of add_contents, matching
					// row index 0.
					setItemParams(tv, (int)(691*w), (int)(131*h), (int)(359*w), 0);
					tv.setGravity(Gravity.CENTER_VERTICAL);					
					tv.setTextColor(Color.parseColor("#727272"));
					tv.setTypeface(MainActivity.textType);
					// Point values here must stay equal to the second switch below, or a symptom's
					// score would depend on whether it was ticked first.
					switch(i){
					case 1:
						tv.setText("0 = no problems eating");
						point = point+0;
						break;					
					case 2:
						tv.setText("3 = no appetite, just did not feel like eating");
						point = point+3;
						break;
					case 3:
						tv.setText("1 = nausea");
						point = point+1;
						break;						
					case 4:
						tv.setText("1 = constipation");
						point = point+1;
						break;
					case 5:
						tv.setText("2 = mouth sores");
						point = point+2;
						break;						
					case 6:
						tv.setText("1 = things taste funny or have no taste");
						point = point+1;
						break;
					case 7:
						tv.setText("2 = problems swallowing");
						point = point+2;
						break;						
					case 8:
						tv.setText("3 = vomiting");
						point = point+3;
						break;
					case 9:
						tv.setText("3 = diarrhea");
						point = point+3;
						break;						
					case 10:
						tv.setText("1 = dry mouth");
						point = point+1;
						break;
					case 11:
						tv.setText("1 = smells bother me");
						point = point+1;
						break;						
					case 12:
						tv.setText("1 = feel fully quickly");
						point = point+1;
						break;
					case 13:
						tv.setText("3 = pain");
						point = point+3;
						break;						
					case 14:
						tv.setText("1 = other(depression, money, or dental problems");
						point = point+1;
						break;
					}											
					add_contents.addView(tv);
					// After the first symptom cnt is 1, so the next row is pushed down by one row
					// height.
					cnt++;
				}else{
					// Each later symptom is a RelativeLayout holding a background image with the
					// text laid over it.
					RelativeLayout r = new RelativeLayout(this);					
					RelativeLayout.LayoutParams lp,tp,rp; 		
					// The row wraps its content and is positioned only by its top margin, computed
					// from cnt.
					rp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);			
					ImageView iv = new ImageView(this);			
					TextView tv = new TextView(this);

					// The stored HD720 setting picks fixed pixel sizes instead of the scale
					// values: 2 gives 90-pixel rows 720 wide, 3 gives 135-pixel rows 1080 wide,
					// and anything else gives 60-pixel rows 480 wide. Example: with 3 and cnt=2,
					// the row's top margin is 270.
					if(SharedPreferencesUtil.GetInt(getApplicationContext(), getPackageName(), Context.MODE_PRIVATE, "HD720")==2){
						rp.setMargins(0, cnt*90, 0, 0);
						lp = new RelativeLayout.LayoutParams(720, 90);
						tp = new RelativeLayout.LayoutParams(460, 90);
						tp.setMargins(240, 0, 0, 0);
						tv.setPadding(30, 0, 30, 0);					
						tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
					}else if(SharedPreferencesUtil.GetInt(getApplicationContext(), getPackageName(), Context.MODE_PRIVATE, "HD720")==3){
						rp.setMargins(0, cnt*135, 0, 0);
						lp = new RelativeLayout.LayoutParams(1080, 135);
						tp = new RelativeLayout.LayoutParams(690, 135);
						// The left margin moves the text past the left part of the image, so the
						// text sits inside the image's right-hand area.
						tp.setMargins(360, 0, 0, 0);
						tv.setPadding(45, 0, 45, 0);					
						tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
					}else{
						rp.setMargins(0, cnt*60, 0, 0);
						lp = new RelativeLayout.LayoutParams(480, 60);
						tp = new RelativeLayout.LayoutParams(306, 60);
						tp.setMargins(159, 0, 0, 0);
						tv.setPadding(15, 0, 15, 0);					
						tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
					}
					iv.setImageDrawable(isd.makeDrawable(R.drawable.sga_05_summary03_01));
					r.setLayoutParams(rp);
					iv.setLayoutParams(lp);

					tv.setGravity(Gravity.CENTER_VERTICAL);
					tv.setTextColor(Color.parseColor("#727272"));
					// Rows here load the font from assets each time, while the first symptom uses
					// MainActivity.textType.
					tv.setTypeface(Typeface.createFromAsset(getAssets(), "NanumGothicBold.ttf"));

					// Same text and point table as the first-symptom switch.
					switch(i){
					case 1:
						tv.setText("0 = no problems eating");
						point = point+0;
						break;					
					case 2:
						tv.setText("3 = no appetite, just did not feel like eating");
						point = point+3;
						break;
					case 3:
						tv.setText("1 = nausea");
						point = point+1;
						break;						
					case 4:
						tv.setText("1 = constipation");
						point = point+1;
						break;
					case 5:
						tv.setText("2 = mouth sores");
						point = point+2;
						break;						
					case 6:
						tv.setText("1 = things taste funny or have no taste");
						point = point+1;
						break;
					case 7:
						tv.setText("2 = problems swallowing");
						point = point+2;
						break;						
					case 8:
						tv.setText("3 = vomiting");
						point = point+3;
						break;
					case 9:
						tv.setText("3 = diarrhea");
						point = point+3;
						break;						
					case 10:
						tv.setText("1 = dry mouth");
						point = point+1;
						break;
					case 11:
						tv.setText("1 = smells bother me");
						point = point+1;
						break;						
					case 12:
						tv.setText("1 = feel fully quickly");
						point = point+1;
						break;
					case 13:
						tv.setText("3 = pain");
						point = point+3;
						break;						
					case 14:
						tv.setText("1 = other(depression, money, or dental problems");
						point = point+1;
						break;
					}
					tv.setLayoutParams(tp);					
					r.addView(iv);
					r.addView(tv);

					add_contents.addView(r);
					// Incremented after adding, so the next row lands one row height lower.
					cnt++;
				}
			}
		}	
		// Score bands: 0–1 gives tit01, 2–3 gives tit02, 4–8 gives tit03, and 9 or more gives
		// tit04. Example: pgsga1 "1" (1) plus pgsga22 "3" (3) plus vomiting (3) totals 7, which
		// selects tit03.
		if(point < 2){
			result_image.setImageResource(R.drawable.sga_05_results_tit01);
		}else if(point>1 && point < 4){
			result_image.setImageResource(R.drawable.sga_05_results_tit02);
		}else if(point>3 && point < 9){
			result_image.setImageResource(R.drawable.sga_05_results_tit03);
		}else{
			result_image.setImageResource(R.drawable.sga_05_results_tit04);
		}

	}

	@Override
	public void onBackPressed() {
		Intent i = new Intent(NStateResultActivity.this, NStateActivity.class);
		i.putExtra("rr", "1");
		startActivity(i);
		overridePendingTransition(R.animator.slide_in_left,R.animator.slide_out_right);
		finish();
	}

	@Override
	public void onClick(View v) {
		Intent i;
		switch (v.getId()) {
		case R.id.btn_back2:
			i = new Intent(NStateResultActivity.this, NStateActivity.class);
			i.putExtra("rr", "1");
			startActivity(i);
			overridePendingTransition(R.animator.slide_in_left,R.animator.slide_out_right);
			finish();
			break;
		case R.id.btn_done:			
			// Done opens the menu with the opposite slide direction to the back path.
			startActivity(new Intent(NStateResultActivity.this, NStateMenuActivity.class));	
			overridePendingTransition(R.animator.slide_in_right,R.animator.slide_out_left);
			finish();
			break;
		default:
			break;
		}		
	}

	@Override
	protected void onDestroy() {
		RecycleUtils.recursiveRecycle(getWindow().getDecorView());
		System.gc();
		super.onDestroy();
	}

	/**
	 * Replaces the view's layout params with RelativeLayout params that have only left and top
	 * margins, so it assumes the view's parent is a RelativeLayout.
	 */
	private void setItemParams(View view, int width, int height, int left, int top){
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(width, height);
		lp.setMargins(left, top, 0, 0);
		view.setLayoutParams(lp);
	}

	/**
	 * Same as setItemParams, but for views whose parent takes LinearLayout parameters.
	 */
	private void setLinearParams(View view, int width, int height, int left, int top){
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(width,height);
		lp.setMargins(left, top, 0, 0);
		view.setLayoutParams(lp);
	}
}
