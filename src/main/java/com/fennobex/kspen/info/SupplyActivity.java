/*
 * Runs a short yes/no questionnaire on one screen. Its five steps are stacked ScrollViews, and the
 * activity fades between them, then opens SupplyResultActivity with an "rr" code from 1 to 6 that
 * records the path taken. Three fields hold the state: page (the step on screen), onYes (the
 * step-4 answer) and onPopup (whether the notice overlay is showing). onCreate sizes every view
 * from MainActivity's scale factors. If the starting Intent carries an "rr" code, onCreate then
 * jumps to step 2 or step 5 and re-marks the earlier answers. onClick and onBackPressed both read
 * page to decide where going back leads.
 */
package com.fennobex.kspen.info;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.fennobex.kspen.MainActivity;
import com.fennobex.kspen.R;
import com.fennobex.utils.InputStreamDrawable;
import com.fennobex.utils.RecycleUtils;

/**
 * The activity is the click listener for every button, and onClick tells them apart by view id.
 */
public class SupplyActivity extends Activity implements View.OnClickListener{
	private ImageView title_bar, btn_back2, btn_cancel;	
	private TextView titleView;	
	private InputStreamDrawable drawables;
	/**
	 * After onCreate, scaleW and scaleH both hold the larger of the two MainActivity factors,
	 * while initialH keeps the original height factor.
	 */
	private float scaleW, scaleH, initialH; // scaled screen ratio
	
	private RelativeLayout notice_layout;
	private ImageView btn_close, btn_01, btn_02;
	
	private RelativeLayout supply_02_rel;
	private String rrValue; // "rr" extra of the starting Intent
	
	/**
	 * Step 1 branches to either step 2 or step 3, so going back from page 2 or page 3 both lead to
	 * page 1.
	 */
	private int page; // 1:step1(page1), 2:step2(page2) ... n:stepn(page n)
	/**
	 * onYes is set in step 4 and read in step 5 to pick code 3/4 or 5/6. onPopup is true while
	 * notice_layout is shown, so back closes the overlay first.
	 */
	private boolean onYes, onPopup;
	private ScrollView step1, step2, step3, step4, step5;
	private ImageView supply_tit01, supply_01_choice_bg, supply_01_choice_01, supply_01_choice_02;
	private ImageView supply_tit0202, supply_0202_choice_bg, supply_02_choice_01, supply_02_choice_02;
	private ImageView supply_tit02, supply_02_choice_bg, supply_03_choice_01, supply_03_choice_02;
	private ImageView supply_tit03, supply_03_choice_bg, supply_04_choice_01, supply_04_choice_02;
	private ImageView supply_tit0401, supply_0401_choice_bg, supply_05_choice_01, supply_05_choice_02;
		
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.supply);
		
		// Init primitive setting
		scaleW 		    = MainActivity.sw;
		scaleH 			= MainActivity.sh;
		// The height factor is captured before the factors are unified, so the title bar below
		// follows the real screen height.
		initialH 	    = scaleH;
		
		// Both factors are made equal to the larger one, which keeps the base proportions. For
		// example, sw=1.0 and sh=1.2 give 1.0/1.2≈0.83 < 1, so scaleW becomes 1.2.
		if(scaleW/scaleH < 1f) scaleW = scaleH;
		else scaleH = scaleW;
		
		drawables = new InputStreamDrawable(this);
		
		// Title bar
		title_bar = (ImageView)findViewById(R.id.title_bar);
		// Width uses the unified factor and height uses initialH. setBackgroundDrawable is the
		// older View API for setting a background.
		setItemParams(title_bar, (int)(1080*scaleW), (int)(135*initialH), 0, 0);
		title_bar.setBackgroundDrawable(drawables.makeDrawable(R.drawable.title_bar));
		
		titleView = (TextView) findViewById(R.id.title);
		titleView.setTypeface(MainActivity.textType);
		// The size is given in pixels, so the text scales with scaleW rather than with the
		// device's density settings.
		titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, 60 * scaleW);
		// A 180 left margin plus a 720 width leaves 180 on the right (180+720+180 = 1080), which
		// makes room for the 168-wide buttons at each edge.
		setItemParams(titleView, (int)(720*scaleW), (int)(135*initialH), (int)(180*scaleW), 0);
				
		// Title left
		btn_back2 = (ImageView)findViewById(R.id.btn_back2);
		btn_cancel = (ImageView)findViewById(R.id.btn_cancel);
		
		setItemParams(btn_back2, (int)(168*scaleW), (int)(87*initialH), (int)(20*scaleW), (int)(24*initialH));
		
		// btn_cancel is pinned to the right edge by a rule, and setItemParams only sets left and
		// top margins, so the params are built by hand here.
		RelativeLayout.LayoutParams cancelPa = new RelativeLayout.LayoutParams((int)(168*scaleW), (int)(87*initialH));
		cancelPa.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		cancelPa.setMargins(0, (int)(24*initialH), (int)(20*scaleW), 0);
		btn_cancel.setLayoutParams(cancelPa);
		
		btn_back2.setOnClickListener(this);
		btn_cancel.setOnClickListener(this);
		
		// initialize scrollview by layout id value
		step1 = (ScrollView)findViewById(R.id.step1);
		
		supply_tit01 = (ImageView)findViewById(R.id.supply_tit01);
		supply_01_choice_bg = (ImageView)findViewById(R.id.supply_01_choice_bg);
		supply_01_choice_01 = (ImageView)findViewById(R.id.supply_01_choice_01);
		supply_01_choice_02 = (ImageView)findViewById(R.id.supply_01_choice_02);
		
		// Each step uses the same pattern: a title image, a choice background, and two choice
		// buttons, the first pushed down 117. The params class must match each view's parent in
		// the layout, otherwise layout fails with a ClassCastException.
		setLinearParams(supply_tit01, 		(int)(1080*scaleW), (int)(840*scaleH), 0, 	     0);
		setItemParams(supply_01_choice_bg, 	(int)(1080*scaleW), (int)(870*scaleH), 0, 	     0);
		setLinearParams(supply_01_choice_01, (int)(1080*scaleW), (int)(135*scaleH), 0, (int)(117*scaleH));
		setLinearParams(supply_01_choice_02, (int)(1080*scaleW), (int)(135*scaleH), 0, 		 0);

		// The choice buttons get no image here. They stay blank until a click or an "rr" restore
		// draws the selected mark into them.
		supply_tit01.setImageDrawable(drawables.makeDrawable(R.drawable.supply_tit01));
		supply_01_choice_bg.setImageDrawable(drawables.makeDrawable(R.drawable.supply_01_choice_bg));
		supply_01_choice_01.setOnClickListener(this);
		supply_01_choice_02.setOnClickListener(this);
		
		step2 = (ScrollView)findViewById(R.id.step2);
		supply_tit0202 = (ImageView)findViewById(R.id.supply_tit0202);
		supply_0202_choice_bg = (ImageView)findViewById(R.id.supply_0202_choice_bg);
		supply_02_choice_01 = (ImageView)findViewById(R.id.supply_02_choice_01);
		supply_02_choice_02 = (ImageView)findViewById(R.id.supply_02_choice_02);
		
		setLinearParams(supply_tit0202, 	    (int)(1080*scaleW), (int)(840*scaleH), 0, 	     0);
		setItemParams(supply_0202_choice_bg, 	(int)(1080*scaleW), (int)(870*scaleH), 0, 	     0);
		setLinearParams(supply_02_choice_01, 	(int)(1080*scaleW), (int)(135*scaleH), 0, (int)(117*scaleH));
		setLinearParams(supply_02_choice_02, 	(int)(1080*scaleW), (int)(135*scaleH), 0, 		 0);
		
		supply_tit0202.setImageDrawable(drawables.makeDrawable(R.drawable.supply_tit0202));
		supply_0202_choice_bg.setImageDrawable(drawables.makeDrawable(R.drawable.supply_02_choice_bg));
		supply_02_choice_01.setOnClickListener(this);
		supply_02_choice_02.setOnClickListener(this);
		
		step3 = (ScrollView)findViewById(R.id.step3);
		supply_tit02 = (ImageView)findViewById(R.id.supply_tit02);
		supply_02_choice_bg = (ImageView)findViewById(R.id.supply_02_choice_bg);
		supply_03_choice_01 = (ImageView)findViewById(R.id.supply_03_choice_01);
		supply_03_choice_02 = (ImageView)findViewById(R.id.supply_03_choice_02);
		
		setLinearParams(supply_tit02, 	    (int)(1080*scaleW), (int)(840*scaleH), 0, 	     0);
		setItemParams(supply_02_choice_bg, 	(int)(1080*scaleW), (int)(870*scaleH), 0, 	     0);
		setLinearParams(supply_03_choice_01, 	(int)(1080*scaleW), (int)(135*scaleH), 0, (int)(117*scaleH));
		setLinearParams(supply_03_choice_02, 	(int)(1080*scaleW), (int)(135*scaleH), 0, 		 0);
		
		supply_tit02.setImageDrawable(drawables.makeDrawable(R.drawable.supply_tit02));
		supply_02_choice_bg.setImageDrawable(drawables.makeDrawable(R.drawable.supply_02_choice_bg));
		supply_03_choice_01.setOnClickListener(this);
		supply_03_choice_02.setOnClickListener(this);
		
		step4 = (ScrollView)findViewById(R.id.step4);
		supply_tit03 = (ImageView)findViewById(R.id.supply_tit03);
		supply_03_choice_bg = (ImageView)findViewById(R.id.supply_03_choice_bg);
		supply_04_choice_01 = (ImageView)findViewById(R.id.supply_04_choice_01);
		supply_04_choice_02 = (ImageView)findViewById(R.id.supply_04_choice_02);
		
		setLinearParams(supply_tit03, 	    (int)(1080*scaleW), (int)(840*scaleH), 0, 	     0);
		setItemParams(supply_03_choice_bg, 	(int)(1080*scaleW), (int)(870*scaleH), 0, 	     0);
		setLinearParams(supply_04_choice_01, 	(int)(1080*scaleW), (int)(135*scaleH), 0, (int)(117*scaleH));
		setLinearParams(supply_04_choice_02, 	(int)(1080*scaleW), (int)(135*scaleH), 0, 		 0);
		
		supply_tit03.setImageDrawable(drawables.makeDrawable(R.drawable.supply_tit03));
		// Steps 3 to 5 reuse step 2's background drawable.
		supply_03_choice_bg.setImageDrawable(drawables.makeDrawable(R.drawable.supply_02_choice_bg));
		supply_04_choice_01.setOnClickListener(this);
		supply_04_choice_02.setOnClickListener(this);
		
		step5 = (ScrollView)findViewById(R.id.step5);
		supply_tit0401 = (ImageView)findViewById(R.id.supply_tit0401);
		supply_0401_choice_bg = (ImageView)findViewById(R.id.supply_0401_choice_bg);
		supply_05_choice_01 = (ImageView)findViewById(R.id.supply_05_choice_01);
		supply_05_choice_02 = (ImageView)findViewById(R.id.supply_05_choice_02);
		
		setLinearParams(supply_tit0401, 	    (int)(1080*scaleW), (int)(840*scaleH), 0, 	     0);
		setItemParams(supply_0401_choice_bg, 	(int)(1080*scaleW), (int)(870*scaleH), 0, 	     0);
		setLinearParams(supply_05_choice_01, 	(int)(1080*scaleW), (int)(135*scaleH), 0, (int)(117*scaleH));
		setLinearParams(supply_05_choice_02, 	(int)(1080*scaleW), (int)(135*scaleH), 0, 		 0);
		
		supply_tit0401.setImageDrawable(drawables.makeDrawable(R.drawable.supply_tit0401));
		supply_0401_choice_bg.setImageDrawable(drawables.makeDrawable(R.drawable.supply_02_choice_bg));
		supply_05_choice_01.setOnClickListener(this);
		supply_05_choice_02.setOnClickListener(this);
		
		notice_layout = (RelativeLayout)findViewById(R.id.notice_layout);
		supply_02_rel = (RelativeLayout)findViewById(R.id.supply_02_rel);
		btn_close = (ImageView)findViewById(R.id.btn_close);
		btn_01 = (ImageView)findViewById(R.id.btn_01);
		btn_02 = (ImageView)findViewById(R.id.btn_02);
		
		// The pop-up box is centred, and its buttons sit at margins measured from its corner. For
		// example, btn_02 ends at 432+303 = 735, inside the 852 width.
		RelativeLayout.LayoutParams suRelPa = new RelativeLayout.LayoutParams((int)(852*scaleW), (int)(549*scaleH));
		suRelPa.addRule(RelativeLayout.CENTER_IN_PARENT);
		supply_02_rel.setLayoutParams(suRelPa);
		
		// btn_close spans 720+105 = 825, which is also inside the 852-wide box.
		setItemParams(btn_close, (int)(105*scaleW), (int)(105*scaleH), (int)(720*scaleW),   (int)(15*scaleH));
		setItemParams(btn_01, 	  (int)(303*scaleW), (int)(121*scaleH), (int)(117*scaleW), (int)(357*scaleH));
		setItemParams(btn_02, 	  (int)(303*scaleW), (int)(121*scaleH), (int)(432*scaleW), (int)(357*scaleH));
		
		btn_close.setOnClickListener(this);
		btn_01.setOnClickListener(this);
		btn_02.setOnClickListener(this);
		
		// swallow touches so the views behind the pop-up stay inactive
		notice_layout.setOnTouchListener(new View.OnTouchListener(){
			public boolean onTouch(View v, MotionEvent event){
				return true;
			}
		});
		
		// These are the defaults, and the "rr" branch below may override them. With no extra, step
		// visibilities stay as the layout XML sets them.
		page = 1; // initialize for view ID control
		onYes = false;
		onPopup = false;
	
		// restore the step and choices matching the "rr" extra
		rrValue = getIntent().getStringExtra("rr");
		// Each code accepted here matches one that onClick sends. A code outside "1" to "6" leaves
		// the screen at page 1. If these branches and the putExtra values in onClick fall out of
		// step, the wrong answers get shown.
		if(rrValue != null) {
			// Codes "1" and "2" come from step 2. Step 2 is reopened with the second step-1 option
			// marked, plus the step-2 option that matches the code.
			if(rrValue.equals("1")) {
				step1.setVisibility(View.GONE);
				step2.setVisibility(View.VISIBLE);
				supply_01_choice_02.setImageDrawable(drawables.makeDrawable(R.drawable.supply_01_choice_02));
				supply_02_choice_01.setImageDrawable(drawables.makeDrawable(R.drawable.supply_01_choice_01));
				page = 2;
			}else if(rrValue.equals("2")) {
				step1.setVisibility(View.GONE);
				step2.setVisibility(View.VISIBLE);
				supply_01_choice_02.setImageDrawable(drawables.makeDrawable(R.drawable.supply_01_choice_02));
				supply_02_choice_02.setImageDrawable(drawables.makeDrawable(R.drawable.supply_01_choice_02));
				page = 2;
			}else if(rrValue.equals("3")) { // step5 but "YES" route on onYes value
				step1.setVisibility(View.GONE);
				step2.setVisibility(View.GONE);
				step3.setVisibility(View.GONE);
				step4.setVisibility(View.GONE);
				step5.setVisibility(View.VISIBLE);
				supply_01_choice_01.setImageDrawable(drawables.makeDrawable(R.drawable.supply_01_choice_01));
				supply_03_choice_02.setImageDrawable(drawables.makeDrawable(R.drawable.supply_01_choice_02));
				supply_04_choice_01.setImageDrawable(drawables.makeDrawable(R.drawable.supply_01_choice_01));
				supply_05_choice_01.setImageDrawable(drawables.makeDrawable(R.drawable.supply_01_choice_01));
				page = 5;
				onYes = true;
			}else if(rrValue.equals("4")) { // step5 but "YES" route on onYes value
				step1.setVisibility(View.GONE);
				step2.setVisibility(View.GONE);
				step3.setVisibility(View.GONE);
				step4.setVisibility(View.GONE);
				step5.setVisibility(View.VISIBLE);
				supply_01_choice_01.setImageDrawable(drawables.makeDrawable(R.drawable.supply_01_choice_01));
				supply_03_choice_02.setImageDrawable(drawables.makeDrawable(R.drawable.supply_01_choice_02));
				supply_04_choice_01.setImageDrawable(drawables.makeDrawable(R.drawable.supply_01_choice_01));
				supply_05_choice_02.setImageDrawable(drawables.makeDrawable(R.drawable.supply_01_choice_02));
				page = 5;
				onYes = true;
			}else if(rrValue.equals("5")) { // step5 but "NO" route on onYes value
				step1.setVisibility(View.GONE);
				step2.setVisibility(View.GONE);
				step3.setVisibility(View.GONE);
				step4.setVisibility(View.GONE);
				step5.setVisibility(View.VISIBLE);
				supply_01_choice_01.setImageDrawable(drawables.makeDrawable(R.drawable.supply_01_choice_01));
				supply_03_choice_02.setImageDrawable(drawables.makeDrawable(R.drawable.supply_01_choice_02));
				supply_04_choice_02.setImageDrawable(drawables.makeDrawable(R.drawable.supply_01_choice_02));
				supply_05_choice_01.setImageDrawable(drawables.makeDrawable(R.drawable.supply_01_choice_01));
				page = 5;
				onYes = false;
			}else if(rrValue.equals("6")) { // step5 but "NO" route on onYes value
				step1.setVisibility(View.GONE);
				step2.setVisibility(View.GONE);
				step3.setVisibility(View.GONE);
				step4.setVisibility(View.GONE);
				step5.setVisibility(View.VISIBLE);
				supply_01_choice_01.setImageDrawable(drawables.makeDrawable(R.drawable.supply_01_choice_01));
				supply_03_choice_02.setImageDrawable(drawables.makeDrawable(R.drawable.supply_01_choice_02));
				supply_04_choice_02.setImageDrawable(drawables.makeDrawable(R.drawable.supply_01_choice_02));
				supply_05_choice_02.setImageDrawable(drawables.makeDrawable(R.drawable.supply_01_choice_02));
				page = 5;
				onYes = false;
			}
		}
	}
	
	/**
	 * This is the forward transition. Both fades start at once, and only the fade-in has a
	 * listener: it shows the incoming step when the fade-in starts and hides the outgoing step
	 * when the fade-in ends.
	 */
	private void ViewAnimationControl(final ScrollView fadeOutView, final ScrollView fadeInView) {
		final Animation fadeOutAnim = AnimationUtils.loadAnimation(getApplicationContext(), R.animator.alpha_fade_out);
		final Animation fadeInAnim = AnimationUtils.loadAnimation(getApplicationContext(), R.animator.alpha_fade_in); 
				
		fadeInAnim.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {
				fadeInView.setVisibility(View.VISIBLE);
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				fadeOutView.setVisibility(View.GONE);
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}
		});
		
		fadeOutView.startAnimation(fadeOutAnim);
		fadeInView.startAnimation(fadeInAnim);
	}
	
	/**
	 * This is the backward transition, with the destination passed first. Here the listener is on
	 * the fade-out, so the old step is set to GONE only after it has finished fading.
	 */
	private void InverseViewAnimationControl(final ScrollView fadeInView, final ScrollView fadeOutView) {
		final Animation fadeInAnim = AnimationUtils.loadAnimation(getApplicationContext(), R.animator.alpha_fade_in);
		final Animation fadeOutAnim = AnimationUtils.loadAnimation(getApplicationContext(), R.animator.alpha_fade_out); 
				
		fadeOutAnim.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {
				fadeInView.setVisibility(View.VISIBLE);
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				fadeOutView.setVisibility(View.GONE);
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}
		});
		
		fadeInView.startAnimation(fadeInAnim);
		fadeOutView.startAnimation(fadeOutAnim);
	}
	
	@Override
	public void onBackPressed() {
		// While the overlay is open, back only dismisses it and clears the step-3 first-option
		// mark, the same as btn_02 and btn_close. page stays at 3.
		if(onPopup) {
			onPopup = false;
			notice_layout.setVisibility(View.GONE);
			supply_03_choice_01.setImageDrawable(null);
		}else {
			// Each page leads back to its parent step: 2 and 3 go to 1, 4 goes to 3, and 5 goes to
			// 4. Page 1 leaves to InfoMenuActivity. From a page-5 restore, repeated back presses
			// show steps 4, 3 and then 1.
			if(page == 1) {
				startActivity(new Intent(this, InfoMenuActivity.class));
				overridePendingTransition(R.animator.slide_in_left, R.animator.slide_out_right);
				finish();
			}else if(page == 2) {
				InverseViewAnimationControl(step1, step2);
				page = 1;
			}else if(page == 3) {
				InverseViewAnimationControl(step1, step3);
				page = 1;
			}else if(page == 4) {
				InverseViewAnimationControl(step3, step4);
				page = 3;
			}else if(page == 5) {
				InverseViewAnimationControl(step4, step5);
				page = 4;
			}
		}
		
	}
	
	@Override
	public void onClick(View v) {
		Intent i;
		switch (v.getId()) {
		// This repeats onBackPressed's non-popup branch, so the two must be kept in step when the
		// flow changes.
		case R.id.btn_back2: // title_bar
			if(page == 1) {
				startActivity(new Intent(this, InfoMenuActivity.class));
				overridePendingTransition(R.animator.slide_in_left, R.animator.slide_out_right);
				finish();
			}else if(page == 2) {
				InverseViewAnimationControl(step1, step2);
				page = 1;
			}else if(page == 3) {
				InverseViewAnimationControl(step1, step3);
				page = 1;
			}else if(page == 4) {
				InverseViewAnimationControl(step3, step4);
				page = 3;
			}else if(page == 5) {
				InverseViewAnimationControl(step4, step5);
				page = 4;
			}
			break;
			
		// The pop-up's btn_01 leaves the questionnaire exactly like the title-bar cancel button.
		case R.id.btn_01:  // step 3 POP-UP
		case R.id.btn_cancel: // title_bar  			
			startActivity(new Intent(this, InfoMenuActivity.class));
			overridePendingTransition(R.animator.slide_in_left, R.animator.slide_out_right);
			finish();
			break;
		// Choosing the first step-1 option skips step 2 and goes to step 3. step2 is forced GONE
		// so that only one branch step can be visible.
		case R.id.supply_01_choice_01: // step1
			supply_01_choice_01.setImageDrawable(drawables.makeDrawable(R.drawable.supply_01_choice_01));
			supply_01_choice_02.setImageDrawable(null);
			ViewAnimationControl(step1, step3);
			step2.setVisibility(View.GONE);
			page = 3;
			break;
		// Choosing the second option goes to step 2. step3 is hidden for the same reason.
		case R.id.supply_01_choice_02: // step1
			supply_01_choice_02.setImageDrawable(drawables.makeDrawable(R.drawable.supply_01_choice_02));
			supply_01_choice_01.setImageDrawable(null);
			ViewAnimationControl(step1, step2);
			step3.setVisibility(View.GONE);
			page = 2;
			break;
		// Both step-2 answers end the flow. finish() keeps this screen off the back stack, so the
		// result screen is reached with code 1 or 2.
		case R.id.supply_02_choice_01: // step 2
			supply_02_choice_01.setImageDrawable(drawables.makeDrawable(R.drawable.supply_02_choice_01));
			supply_02_choice_02.setImageDrawable(null);
			i = new Intent(this, SupplyResultActivity.class);
			i.putExtra("rr", "1");
			startActivity(i);
			overridePendingTransition(R.animator.slide_in_right, R.animator.slide_out_left);
			finish();
			break;
		case R.id.supply_02_choice_02: // step 2
			supply_02_choice_02.setImageDrawable(drawables.makeDrawable(R.drawable.supply_02_choice_02));
			i = new Intent(this, SupplyResultActivity.class);
			supply_02_choice_01.setImageDrawable(null);
			i.putExtra("rr", "2");
			startActivity(i);
			overridePendingTransition(R.animator.slide_in_right, R.animator.slide_out_left);
			finish();
			break;
		// This option does not advance the flow. It opens the notice overlay, which swallows
		// touches to the steps behind it until btn_01, btn_02, btn_close or back is used.
		case R.id.supply_03_choice_01: // step 3 POP-UP
			supply_03_choice_01.setImageDrawable(drawables.makeDrawable(R.drawable.supply_01_choice_01));
			supply_03_choice_02.setImageDrawable(null);
			onPopup = true;
			notice_layout.setVisibility(View.VISIBLE);
			break;
		case R.id.supply_03_choice_02: // step 3
			supply_03_choice_02.setImageDrawable(drawables.makeDrawable(R.drawable.supply_01_choice_02));
			supply_03_choice_01.setImageDrawable(null);
			ViewAnimationControl(step3, step4);
			page = 4;
			break;
		case R.id.supply_04_choice_01: // step 4
			supply_04_choice_01.setImageDrawable(drawables.makeDrawable(R.drawable.supply_01_choice_01));
			supply_04_choice_02.setImageDrawable(null);
			// onYes is recorded before the fade, and nothing reads it until a step-5 choice is
			// made.
			onYes = true;
			ViewAnimationControl(step4, step5);
			page = 5;
			break;
		case R.id.supply_04_choice_02: // step 4
			supply_04_choice_02.setImageDrawable(drawables.makeDrawable(R.drawable.supply_01_choice_02));
			supply_04_choice_01.setImageDrawable(null);
			onYes = false;
			ViewAnimationControl(step4, step5);
			page = 5;
			break;
		// onYes and the step-5 choice together give four codes: yes with the first option sends 3,
		// yes with the second sends 4, no with the first sends 5, and no with the second sends 6.
		case R.id.supply_05_choice_01: // step 5
			supply_05_choice_01.setImageDrawable(drawables.makeDrawable(R.drawable.supply_01_choice_01));
			supply_05_choice_02.setImageDrawable(null);
			if(onYes) {
				i = new Intent(this, SupplyResultActivity.class);
				i.putExtra("rr", "3");
				startActivity(i);
				overridePendingTransition(R.animator.slide_in_right, R.animator.slide_out_left);
				finish();
			}else { 
				i = new Intent(this, SupplyResultActivity.class);
				i.putExtra("rr", "5");
				startActivity(i);
				overridePendingTransition(R.animator.slide_in_right, R.animator.slide_out_left);
				finish();
			}
			break;
		case R.id.supply_05_choice_02: // step 5
			supply_05_choice_02.setImageDrawable(drawables.makeDrawable(R.drawable.supply_01_choice_02));
			supply_05_choice_01.setImageDrawable(null);
			if(onYes) {
				i = new Intent(this, SupplyResultActivity.class);
				i.putExtra("rr", "4");
				startActivity(i);
				overridePendingTransition(R.animator.slide_in_right, R.animator.slide_out_left);
				finish();
			}else { 
				i = new Intent(this, SupplyResultActivity.class);
				i.putExtra("rr", "6");
				startActivity(i);
				overridePendingTransition(R.animator.slide_in_right, R.animator.slide_out_left);
				finish();
			}
			break;
		// Dismissing the overlay clears the step-3 mark so that no answer appears selected. page
		// stays at 3.
		case R.id.btn_02:  // step 3 POP-UP
		case R.id.btn_close: // step 3 POP-UP
			onPopup = false;
			notice_layout.setVisibility(View.GONE);
			supply_03_choice_01.setImageDrawable(null);
			break;
		}
	}
	

	@Override
	protected void onDestroy() {
		// The whole view tree under the decor view goes to RecycleUtils.recursiveRecycle before
		// super.onDestroy. System.gc only requests a collection.
		RecycleUtils.recursiveRecycle(getWindow().getDecorView());
		System.gc();
		super.onDestroy();
	}

	//*************************************************************************************//
	// Screen resolution relative Image Resource resizing engine 
	//*************************************************************************************//

	private void setItemParams(View view, int width, int height, int left, int top) {
		// This is only for views whose parent is a RelativeLayout. Only the left and top margins
		// are set, and the right and bottom margins stay 0.
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(width, height);
		lp.setMargins(left, top, 0, 0);
		view.setLayoutParams(lp);
	}
	
	private void setLinearParams(View view, int width, int height, int left, int top) {
		// This is the same as setItemParams, but for children of a LinearLayout. There the top
		// margin spaces a view below the sibling above it, as with the 117 gap before each first
		// choice.
		android.widget.LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(width, height);
		lp.setMargins(left, top, 0, 0);
		view.setLayoutParams(lp);
	}

}
