/*
 * Runs a six-step questionnaire in which each step is a ScrollView holding a title image, a
 * background image and two tappable choice images. A tap either cross-fades to the next step or
 * opens DIResultActivity with an "rr" extra from "1" to "6" and closes this screen. The field page
 * tracks the visible step from 1 to 6, and both the on-screen back button and the hardware back
 * key use it to fade back one step or, from step 1, return to InfoMenuActivity. When started with
 * an "rr" extra, onCreate reopens the step that produced that result and marks the choices along
 * the path that leads to it. The second choice on step 1 opens a notice overlay instead, tracked
 * by onPopup, and back handling closes that overlay before anything else.
 */
package com.fennobex.kspen.info;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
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

public class DIActivity extends Activity implements OnClickListener {
	/**
	 * w and h are both set in onCreate to the larger of MainActivity.sw and MainActivity.sh, and
	 * they scale the step content; ih keeps the original sh factor and is used only for the title
	 * bar and its buttons.
	 */
	private float w, h, ih;
	private InputStreamDrawable isd;
	private ImageView title_bar, btn_back2, btn_cancel;
	private TextView tv;
	private ScrollView step1, step2, step3, step4, step5, step6;
	private ImageView di_tit01, di_01_choice_bg, di_01_choice_01, di_01_choice_02;
	private ImageView di_tit02, di_02_choice_bg, di_02_choice_01, di_02_choice_02;
	private ImageView di_tit03, di_03_choice_bg, di_03_choice_01, di_03_choice_02;
	private ImageView di_tit04, di_04_choice_bg, di_04_choice_01, di_04_choice_02;
	private ImageView di_tit05, di_05_choice_bg, di_05_choice_01, di_05_choice_02;
	private ImageView di_tit06, di_06_choice_bg, di_06_choice_01, di_06_choice_02;
	private RelativeLayout notice_layout, notice_rel;
	private ImageView btn_close, btn_01, btn_02;
	/**
	 * True only while notice_layout is shown; onBackPressed checks it first so the back key closes
	 * the overlay instead of changing steps.
	 */
	private boolean onPopup;
	/**
	 * Number of the visible step, from 1 to 6; every forward or backward transition updates it,
	 * and back navigation reads it to pick which pair of ScrollViews to swap.
	 */
	private int page;
	/**
	 * Result code passed in by the caller, or null when the questionnaire starts fresh.
	 */
	private String rr;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.di);

		w = MainActivity.sw;
		h = MainActivity.sh;
		ih = h;
		// Both factors become the larger one. For example, sw=1.0 and sh=1.2 give w/h≈0.83, so
		// w=h=1.2. With sw=1.0 and sh=0.8, w=h=1.0 while ih stays 0.8, so the title bar is
		// 135*0.8=108 px tall.
		if(w/h<1.0f){
			w = h;
		}else{
			h = w;
		}
		
		isd = new InputStreamDrawable(this);

		//상단
		title_bar = (ImageView) findViewById(R.id.title_bar);
		// The title bar uses ih for vertical sizes so that it follows the original height factor,
		// while step content below uses the enlarged h.
		setItemParams(title_bar, (int)(1080*w), (int)(135*ih), 0, 0);
		title_bar.setBackgroundDrawable(isd.makeDrawable(R.drawable.title_bar));
		tv = (TextView) findViewById(R.id.title);
		tv.setTypeface(MainActivity.textType);
		tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, 60*w);
		setItemParams(tv, (int)(720*w), (int)(135*ih), (int)(180*w), 0);
		btn_back2 = (ImageView) findViewById(R.id.btn_back2);
		btn_cancel = (ImageView) findViewById(R.id.btn_cancel);
		setItemParams(btn_back2, (int)(168*w), (int)(87*ih), (int)(20*w), (int)(24*ih));
		// The cancel button is pinned with ALIGN_PARENT_RIGHT and a right margin, so it keeps a
		// 20*w gap from the right edge whatever the screen width is.
		RelativeLayout.LayoutParams cancelPa = new RelativeLayout.LayoutParams((int)(168*w), (int)(87*ih));
		cancelPa.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		cancelPa.setMargins(0, (int)(24*ih), (int)(20*w), 0);
		btn_cancel.setLayoutParams(cancelPa);
		btn_back2.setOnClickListener(this);
		btn_cancel.setOnClickListener(this);

		step1 = (ScrollView)findViewById(R.id.step1);
		di_tit01 = (ImageView)findViewById(R.id.di_tit01);
		di_01_choice_bg = (ImageView)findViewById(R.id.di_01_choice_bg);
		di_01_choice_01 = (ImageView)findViewById(R.id.di_01_choice_01);
		di_01_choice_02 = (ImageView)findViewById(R.id.di_01_choice_02);
		// The title and the choices get LinearLayout params and the background gets RelativeLayout
		// params, so each helper must match the actual parent type of that view in R.layout.di.
		// The choice images get no drawable here; one is drawn only after that choice is picked,
		// so an unpicked choice is an empty tap area over the background.
		setLinearParams(di_tit01, (int)(1080*w), (int)(840*h), 0, 0);
		setItemParams(di_01_choice_bg, (int)(1080*w), (int)(870*h), 0, 0);
		// The first choice sits 117*h below the title and the second follows it directly. With
		// h=1.0 that is 840+117=957 px from the top of the step's stacked content.
		setLinearParams(di_01_choice_01, (int)(1080*w), (int)(135*h), 0, (int)(117*h));
		setLinearParams(di_01_choice_02, (int)(1080*w), (int)(135*h), 0, 0);
		di_tit01.setImageDrawable(isd.makeDrawable(R.drawable.di_tit01));
		di_01_choice_bg.setImageDrawable(isd.makeDrawable(R.drawable.di_01_choice_bg));
		di_01_choice_01.setOnClickListener(this);
		di_01_choice_02.setOnClickListener(this);
		
		step2 = (ScrollView)findViewById(R.id.step2);
		di_tit02 = (ImageView)findViewById(R.id.di_tit02);
		di_02_choice_bg = (ImageView)findViewById(R.id.di_02_choice_bg);
		di_02_choice_01 = (ImageView)findViewById(R.id.di_02_choice_01);
		di_02_choice_02 = (ImageView)findViewById(R.id.di_02_choice_02);
		setLinearParams(di_tit02, (int)(1080*w), (int)(840*h), 0, 0);
		setItemParams(di_02_choice_bg, (int)(1080*w), (int)(870*h), 0, 0);
		setLinearParams(di_02_choice_01, (int)(1080*w), (int)(135*h), 0, (int)(117*h));
		setLinearParams(di_02_choice_02, (int)(1080*w), (int)(135*h), 0, 0);
		di_tit02.setImageDrawable(isd.makeDrawable(R.drawable.di_tit02));
		di_02_choice_bg.setImageDrawable(isd.makeDrawable(R.drawable.di_02_choice_bg));
		di_02_choice_01.setOnClickListener(this);
		di_02_choice_02.setOnClickListener(this);
		
		step3 = (ScrollView)findViewById(R.id.step3);
		di_tit03 = (ImageView)findViewById(R.id.di_tit03);
		di_03_choice_bg = (ImageView)findViewById(R.id.di_03_choice_bg);
		di_03_choice_01 = (ImageView)findViewById(R.id.di_03_choice_01);
		di_03_choice_02 = (ImageView)findViewById(R.id.di_03_choice_02);
		// Step 3 has its own geometry, with a shorter title (465) and a taller background (1245),
		// and its second choice is placed 725*h below the first instead of directly under it.
		setLinearParams(di_tit03, (int)(1080*w), (int)(465*h), 0, 0);
		setItemParams(di_03_choice_bg, (int)(1080*w), (int)(1245*h), 0, 0);
		setLinearParams(di_03_choice_01, (int)(1080*w), (int)(135*h), 0, (int)(106*h));
		setLinearParams(di_03_choice_02, (int)(1080*w), (int)(135*h), 0, (int)(725*h));
		di_tit03.setImageDrawable(isd.makeDrawable(R.drawable.di_tit03));
		di_03_choice_bg.setImageDrawable(isd.makeDrawable(R.drawable.di_03_choice_bg));
		di_03_choice_01.setOnClickListener(this);
		di_03_choice_02.setOnClickListener(this);
		
		step4 = (ScrollView)findViewById(R.id.step4);
		di_tit04 = (ImageView)findViewById(R.id.di_tit04);
		di_04_choice_bg = (ImageView)findViewById(R.id.di_04_choice_bg);
		di_04_choice_01 = (ImageView)findViewById(R.id.di_04_choice_01);
		di_04_choice_02 = (ImageView)findViewById(R.id.di_04_choice_02);
		setLinearParams(di_tit04, (int)(1080*w), (int)(840*h), 0, 0);
		setItemParams(di_04_choice_bg, (int)(1080*w), (int)(870*h), 0, 0);
		setLinearParams(di_04_choice_01, (int)(1080*w), (int)(135*h), 0, (int)(117*h));
		setLinearParams(di_04_choice_02, (int)(1080*w), (int)(135*h), 0, 0);
		di_tit04.setImageDrawable(isd.makeDrawable(R.drawable.di_tit04));
		di_04_choice_bg.setImageDrawable(isd.makeDrawable(R.drawable.di_04_choice_bg));
		di_04_choice_01.setOnClickListener(this);
		di_04_choice_02.setOnClickListener(this);
		
		step5 = (ScrollView)findViewById(R.id.step5);
		di_tit05 = (ImageView)findViewById(R.id.di_tit05);
		di_05_choice_bg = (ImageView)findViewById(R.id.di_05_choice_bg);
		di_05_choice_01 = (ImageView)findViewById(R.id.di_05_choice_01);
		di_05_choice_02 = (ImageView)findViewById(R.id.di_05_choice_02);
		setLinearParams(di_tit05, (int)(1080*w), (int)(840*h), 0, 0);
		setItemParams(di_05_choice_bg, (int)(1080*w), (int)(870*h), 0, 0);
		setLinearParams(di_05_choice_01, (int)(1080*w), (int)(135*h), 0, (int)(117*h));
		setLinearParams(di_05_choice_02, (int)(1080*w), (int)(135*h), 0, 0);
		di_tit05.setImageDrawable(isd.makeDrawable(R.drawable.di_tit05));
		di_05_choice_bg.setImageDrawable(isd.makeDrawable(R.drawable.di_05_choice_bg));
		di_05_choice_01.setOnClickListener(this);
		di_05_choice_02.setOnClickListener(this);
		
		step6 = (ScrollView)findViewById(R.id.step6);
		di_tit06 = (ImageView)findViewById(R.id.di_tit06);
		di_06_choice_bg = (ImageView)findViewById(R.id.di_06_choice_bg);
		di_06_choice_01 = (ImageView)findViewById(R.id.di_06_choice_01);
		di_06_choice_02 = (ImageView)findViewById(R.id.di_06_choice_02);
		setLinearParams(di_tit06, (int)(1080*w), (int)(840*h), 0, 0);
		setItemParams(di_06_choice_bg, (int)(1080*w), (int)(870*h), 0, 0);
		setLinearParams(di_06_choice_01, (int)(1080*w), (int)(135*h), 0, (int)(117*h));
		setLinearParams(di_06_choice_02, (int)(1080*w), (int)(135*h), 0, 0);
		di_tit06.setImageDrawable(isd.makeDrawable(R.drawable.di_tit06));
		di_06_choice_bg.setImageDrawable(isd.makeDrawable(R.drawable.di_06_choice_bg));
		di_06_choice_01.setOnClickListener(this);
		di_06_choice_02.setOnClickListener(this);
		
		notice_layout = (RelativeLayout)findViewById(R.id.notice_layout);
		notice_rel = (RelativeLayout)findViewById(R.id.notice_rel);
		btn_close = (ImageView)findViewById(R.id.btn_close);
		btn_01 = (ImageView)findViewById(R.id.btn_01);
		btn_02 = (ImageView)findViewById(R.id.btn_02);
		// The notice panel is 852x549 scaled units and centred in the overlay, and the close
		// button and the two action buttons are placed by margins inside it.
		RelativeLayout.LayoutParams noRelPa = new RelativeLayout.LayoutParams((int)(852*w), (int)(549*h));
		noRelPa.addRule(RelativeLayout.CENTER_IN_PARENT);
		notice_rel.setLayoutParams(noRelPa);
		setItemParams(btn_close, (int)(105*w), (int)(105*h), (int)(720*w), (int)(15*h));
		setItemParams(btn_01, (int)(303*w), (int)(121*h), (int)(117*w), (int)(357*h));
		setItemParams(btn_02, (int)(303*w), (int)(121*h), (int)(432*w), (int)(357*h));
		btn_close.setOnClickListener(this);
		btn_01.setOnClickListener(this);
		btn_02.setOnClickListener(this);
		// Returning true consumes every touch on the overlay, so taps cannot reach the step views
		// underneath while the notice is shown.
		notice_layout.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				return true;
			}
		});

		// Defaults for a fresh start; the rr branch below overrides page when a result code is
		// present.
		page = 1;
		onPopup = false;
		// Each code reopens the step whose choice produced it, matching the putExtra calls in
		// onClick. For example, "3" comes from the first choice on step 4, so steps 1 to 3 are
		// hidden, step 4 is shown, page becomes 4, and the choices step1-first, step2-second,
		// step3-second and step4-first are marked. An unknown code leaves page at 1 with nothing
		// marked.
		rr = getIntent().getStringExtra("rr");
		if(rr!=null){
			if(rr.equals("1")){
				step1.setVisibility(View.GONE);
				step2.setVisibility(View.VISIBLE);
				di_01_choice_01.setImageDrawable(isd.makeDrawable(R.drawable.di_01_choice_01));
				di_02_choice_01.setImageDrawable(isd.makeDrawable(R.drawable.di_02_choice_01));
				page = 2;
			}else if(rr.equals("2")){
				step1.setVisibility(View.GONE);
				step2.setVisibility(View.GONE);
				step3.setVisibility(View.VISIBLE);
				di_01_choice_01.setImageDrawable(isd.makeDrawable(R.drawable.di_01_choice_01));
				di_02_choice_02.setImageDrawable(isd.makeDrawable(R.drawable.di_02_choice_02));
				di_03_choice_01.setImageDrawable(isd.makeDrawable(R.drawable.di_03_choice_01));
				page = 3;
			}else if(rr.equals("3")){
				step1.setVisibility(View.GONE);
				step2.setVisibility(View.GONE);
				step3.setVisibility(View.GONE);
				step4.setVisibility(View.VISIBLE);
				di_01_choice_01.setImageDrawable(isd.makeDrawable(R.drawable.di_01_choice_01));
				di_02_choice_02.setImageDrawable(isd.makeDrawable(R.drawable.di_02_choice_02));
				di_03_choice_02.setImageDrawable(isd.makeDrawable(R.drawable.di_03_choice_02));
				di_04_choice_01.setImageDrawable(isd.makeDrawable(R.drawable.di_04_choice_01));
				page = 4;
			}else if(rr.equals("4")){
				step1.setVisibility(View.GONE);
				step2.setVisibility(View.GONE);
				step3.setVisibility(View.GONE);
				step4.setVisibility(View.GONE);
				step5.setVisibility(View.VISIBLE);
				di_01_choice_01.setImageDrawable(isd.makeDrawable(R.drawable.di_01_choice_01));
				di_02_choice_02.setImageDrawable(isd.makeDrawable(R.drawable.di_02_choice_02));
				di_03_choice_02.setImageDrawable(isd.makeDrawable(R.drawable.di_03_choice_02));
				di_04_choice_02.setImageDrawable(isd.makeDrawable(R.drawable.di_04_choice_02));
				// Steps 5 and 6 use the step-4 choice drawables for their marks, here and in
				// onClick.
				di_05_choice_01.setImageDrawable(isd.makeDrawable(R.drawable.di_04_choice_01));
				page = 5;
			}else if(rr.equals("5")){
				step1.setVisibility(View.GONE);
				step2.setVisibility(View.GONE);
				step3.setVisibility(View.GONE);
				step4.setVisibility(View.GONE);
				step5.setVisibility(View.GONE);
				step6.setVisibility(View.VISIBLE);
				di_01_choice_01.setImageDrawable(isd.makeDrawable(R.drawable.di_01_choice_01));
				di_02_choice_02.setImageDrawable(isd.makeDrawable(R.drawable.di_02_choice_02));
				di_03_choice_02.setImageDrawable(isd.makeDrawable(R.drawable.di_03_choice_02));
				di_04_choice_02.setImageDrawable(isd.makeDrawable(R.drawable.di_04_choice_02));
				di_05_choice_02.setImageDrawable(isd.makeDrawable(R.drawable.di_04_choice_02));
				di_06_choice_01.setImageDrawable(isd.makeDrawable(R.drawable.di_04_choice_01));
				page = 6;
			}else if(rr.equals("6")){
				step1.setVisibility(View.GONE);
				step2.setVisibility(View.GONE);
				step3.setVisibility(View.GONE);
				step4.setVisibility(View.GONE);
				step5.setVisibility(View.GONE);
				step6.setVisibility(View.VISIBLE);
				di_01_choice_01.setImageDrawable(isd.makeDrawable(R.drawable.di_01_choice_01));
				di_02_choice_02.setImageDrawable(isd.makeDrawable(R.drawable.di_02_choice_02));
				di_03_choice_02.setImageDrawable(isd.makeDrawable(R.drawable.di_03_choice_02));
				di_04_choice_02.setImageDrawable(isd.makeDrawable(R.drawable.di_04_choice_02));
				di_05_choice_02.setImageDrawable(isd.makeDrawable(R.drawable.di_04_choice_02));
				di_06_choice_02.setImageDrawable(isd.makeDrawable(R.drawable.di_04_choice_02));
				page = 6;
			}
		}

	}

	/**
	 * Forward transition. Both animations start together, the incoming view becomes visible when
	 * its fade-in starts, and the outgoing view is set to GONE only when that fade-in ends.
	 * Without the GONE step, both ScrollViews would stay visible.
	 */
	private void ViewAnimationControl(final ScrollView fadeOutView, final ScrollView fadeInView) {
		Animation fadeOutAnim = AnimationUtils.loadAnimation(getApplicationContext(), R.animator.alpha_fade_out);
		Animation fadeInAnim = AnimationUtils.loadAnimation(getApplicationContext(), R.animator.alpha_fade_in);
		fadeInAnim.setAnimationListener(new AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
				fadeInView.setVisibility(View.VISIBLE);
			}
			@Override
			public void onAnimationRepeat(Animation animation) {}

			@Override
			public void onAnimationEnd(Animation animation) {
				fadeOutView.setVisibility(View.GONE);
			}
		});

		fadeOutView.startAnimation(fadeOutAnim);
		fadeInView.startAnimation(fadeInAnim);	
	}
	/**
	 * Backward transition with the same effect, except that the listener sits on the fade-out, so
	 * the outgoing view is hidden when its own animation ends. The argument order is (view to
	 * show, view to hide).
	 */
	private void InverseViewAnimationControl(final ScrollView fadeInView, final ScrollView fadeOutView) {
		Animation fadeInAnim = AnimationUtils.loadAnimation(getApplicationContext(), R.animator.alpha_fade_in);
		Animation fadeOutAnim = AnimationUtils.loadAnimation(getApplicationContext(), R.animator.alpha_fade_out);
		fadeOutAnim.setAnimationListener(new AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
				fadeInView.setVisibility(View.VISIBLE);
			}
			@Override
			public void onAnimationRepeat(Animation animation) {}

			@Override
			public void onAnimationEnd(Animation animation) {
				fadeOutView.setVisibility(View.GONE);
			}
		});
		fadeInView.startAnimation(fadeInAnim);
		fadeOutView.startAnimation(fadeOutAnim);
	}


	@Override
	public void onBackPressed() {
		// An open notice takes priority. Closing it also clears the mark on step 1's second
		// choice, because that choice is what opened it.
		if(onPopup){
			onPopup = false;
			notice_layout.setVisibility(View.GONE);
			di_01_choice_02.setImageDrawable(null);
		}else{
			// This ladder is repeated for btn_back2 in onClick, so any change to step navigation
			// has to be made in both places to keep them in sync. Page 1 leaves for
			// InfoMenuActivity, and every other page fades back one step and decrements page.
			if(page==1){
				startActivity(new Intent(this, InfoMenuActivity.class));
				overridePendingTransition(R.animator.slide_in_left, R.animator.slide_out_right);
				finish();
			}else if(page==2){
				InverseViewAnimationControl(step1, step2);
				page = 1;
			}else if(page==3){
				InverseViewAnimationControl(step2, step3);
				page = 2;
			}else if(page==4){
				InverseViewAnimationControl(step3, step4);
				page = 3;
			}else if(page==5){
				InverseViewAnimationControl(step4, step5);
				page = 4;
			}else if(page==6){
				InverseViewAnimationControl(step5, step6);
				page = 5;
			}
		}
	}

	@Override
	public void onClick(View v) {
		// Dispatches on the view id. Each choice case marks the tapped choice and clears its
		// sibling, so at most one choice per step shows a drawable. The case then either advances
		// with ViewAnimationControl and sets page, or ends the questionnaire with a result code.
		switch(v.getId()){
		case R.id.btn_cancel:
		// Both the top cancel button and the first notice button leave the questionnaire for
		// InfoMenuActivity, and finish() removes this screen so the back key does not return to
		// it.
		case R.id.btn_01:
			startActivity(new Intent(this, InfoMenuActivity.class));
			overridePendingTransition(R.animator.slide_in_left, R.animator.slide_out_right);
			finish();
			break;
		case R.id.btn_close:
		// The notice's close button and its second button only dismiss the overlay, leaving page
		// unchanged, so the user stays on step 1.
		case R.id.btn_02:
			onPopup = false;
			notice_layout.setVisibility(View.GONE);
			di_01_choice_02.setImageDrawable(null);
			break;
		case R.id.btn_back2:
			if(page==1){
				startActivity(new Intent(this, InfoMenuActivity.class));
				overridePendingTransition(R.animator.slide_in_left, R.animator.slide_out_right);
				finish();
			}else if(page==2){
				InverseViewAnimationControl(step1, step2);
				page = 1;
			}else if(page==3){
				InverseViewAnimationControl(step2, step3);
				page = 2;
			}else if(page==4){
				InverseViewAnimationControl(step3, step4);
				page = 3;
			}else if(page==5){
				InverseViewAnimationControl(step4, step5);
				page = 4;
			}else if(page==6){
				InverseViewAnimationControl(step5, step6);
				page = 5;
			}
			break;
		// Both choices on step 6 end the questionnaire: the first sends code "5" and the second
		// sends code "6".
		case R.id.di_06_choice_01:
			di_06_choice_01.setImageDrawable(isd.makeDrawable(R.drawable.di_04_choice_01));
			di_06_choice_02.setImageDrawable(null);

			Intent resultIntent5 = new Intent(DIActivity.this, DIResultActivity.class);
			resultIntent5.putExtra("rr", "5");
			startActivity(resultIntent5);
			overridePendingTransition(R.animator.slide_in_right, R.animator.slide_out_left);
			overridePendingTransition(R.animator.slide_in_right, R.animator.slide_out_left);
			overridePendingTransition(R.animator.slide_in_right, R.animator.slide_out_left);
			finish();
			break;
		case R.id.di_06_choice_02:
			di_06_choice_02.setImageDrawable(isd.makeDrawable(R.drawable.di_04_choice_02));
			di_06_choice_01.setImageDrawable(null);

			Intent resultIntent6 = new Intent(DIActivity.this, DIResultActivity.class);
			resultIntent6.putExtra("rr", "6");
			startActivity(resultIntent6);
			overridePendingTransition(R.animator.slide_in_right, R.animator.slide_out_left);
			finish();
			break;
		// On step 5 the first choice sends code "4", while the second choice continues to step 6.
		case R.id.di_05_choice_01:
			di_05_choice_01.setImageDrawable(isd.makeDrawable(R.drawable.di_04_choice_01));
			di_05_choice_02.setImageDrawable(null);

			Intent resultIntent4 = new Intent(DIActivity.this, DIResultActivity.class);
			resultIntent4.putExtra("rr", "4");
			startActivity(resultIntent4);
			overridePendingTransition(R.animator.slide_in_right, R.animator.slide_out_left);
			overridePendingTransition(R.animator.slide_in_right, R.animator.slide_out_left);
			finish();
			break;
		case R.id.di_05_choice_02:
			di_05_choice_02.setImageDrawable(isd.makeDrawable(R.drawable.di_04_choice_02));
			di_05_choice_01.setImageDrawable(null);
			ViewAnimationControl(step5, step6);
			page = 6;
			break;
		// On step 4 the first choice sends code "3", while the second choice continues to step 5.
		case R.id.di_04_choice_01:
			di_04_choice_01.setImageDrawable(isd.makeDrawable(R.drawable.di_04_choice_01));
			di_04_choice_02.setImageDrawable(null);

			Intent resultIntent3 = new Intent(DIActivity.this, DIResultActivity.class);
			resultIntent3.putExtra("rr", "3");
			startActivity(resultIntent3);
			overridePendingTransition(R.animator.slide_in_right, R.animator.slide_out_left);
			finish();
			break;
		case R.id.di_04_choice_02:
			di_04_choice_02.setImageDrawable(isd.makeDrawable(R.drawable.di_04_choice_02));
			di_04_choice_01.setImageDrawable(null);
			ViewAnimationControl(step4, step5);
			page = 5;
			break;			
		// On step 3 the first choice sends code "2", while the second choice continues to step 4.
		case R.id.di_03_choice_01:
			di_03_choice_01.setImageDrawable(isd.makeDrawable(R.drawable.di_03_choice_01));
			di_03_choice_02.setImageDrawable(null);

			Intent resultIntent2 = new Intent(DIActivity.this, DIResultActivity.class);
			resultIntent2.putExtra("rr", "2");
			startActivity(resultIntent2);
			overridePendingTransition(R.animator.slide_in_right, R.animator.slide_out_left);
			finish();
			break;
		case R.id.di_03_choice_02:
			di_03_choice_02.setImageDrawable(isd.makeDrawable(R.drawable.di_03_choice_02));
			di_03_choice_01.setImageDrawable(null);
			ViewAnimationControl(step3, step4);	
			page = 4;
			break;			
		// On step 2 the first choice sends code "1", while the second choice continues to step 3.
		case R.id.di_02_choice_01:
			di_02_choice_01.setImageDrawable(isd.makeDrawable(R.drawable.di_02_choice_01));
			di_02_choice_02.setImageDrawable(null);

			Intent resultIntent1 = new Intent(DIActivity.this, DIResultActivity.class);
			resultIntent1.putExtra("rr", "1");
			startActivity(resultIntent1);
			overridePendingTransition(R.animator.slide_in_right, R.animator.slide_out_left);
			finish();
			break;
		case R.id.di_02_choice_02:
			di_02_choice_02.setImageDrawable(isd.makeDrawable(R.drawable.di_02_choice_02));
			di_02_choice_01.setImageDrawable(null);
			ViewAnimationControl(step2, step3);
			page = 3;
			break;			
		// Step 1 never produces a result code: its first choice always advances to step 2.
		case R.id.di_01_choice_01:
			di_01_choice_01.setImageDrawable(isd.makeDrawable(R.drawable.di_01_choice_01));
			di_01_choice_02.setImageDrawable(null);
			ViewAnimationControl(step1, step2);
			page = 2;

			break;
		// The second choice on step 1 leaves page at 1 and raises the notice overlay, whose
		// buttons either dismiss it or exit to InfoMenuActivity.
		case R.id.di_01_choice_02:
			di_01_choice_02.setImageDrawable(isd.makeDrawable(R.drawable.di_01_choice_02));
			di_01_choice_01.setImageDrawable(null);
			onPopup = true;
			notice_layout.setVisibility(View.VISIBLE);

			break;
		}
	}

	@Override
	protected void onDestroy() {
		// The whole view tree, starting at the window's decor view, is passed to
		// RecycleUtils.recursiveRecycle and a collection is requested before the base class tears
		// down the activity.
		RecycleUtils.recursiveRecycle(getWindow().getDecorView());
		System.gc();
		super.onDestroy();
	}

	/**
	 * Applies RelativeLayout params with the given size and only left and top margins, so right
	 * and bottom margins are zero. The view's parent must be a RelativeLayout for these params to
	 * apply.
	 */
	private void setItemParams(View v, int width, int height, int left, int top){
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(width, height);
		lp.setMargins(left, top, 0, 0);
		v.setLayoutParams(lp);
	}

	/**
	 * Same as setItemParams, but for views whose parent is a LinearLayout, where the top margin
	 * spaces an item after the one above it.
	 */
	private void setLinearParams(View v, int width, int height, int left, int top){
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(width, height);
		lp.setMargins(left, top, 0, 0);
		v.setLayoutParams(lp);
	}
}
