/*
 * A seven-step, single-choice questionnaire screen. onCreate sizes every view from a design width
 * of 1080, loads the images and registers this activity as the click listener. It then either
 * wipes the stored answers or jumps to step 6 or 7 and redraws the saved answers. Each tap on a
 * choice highlights it and saves its number under "mna1" to "mna7" in shared preferences. It then
 * either cross-fades to the next ScrollView panel or opens NStateResult2Activity and finishes. The
 * page field holds the visible step, and onClick and onBackPressed both use it to choose which
 * pair of panels to fade between.
 */
package com.fennobex.kspen.nstate;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.ScrollView;
import android.widget.TextView;

import com.fennobex.kspen.MainActivity;
import com.fennobex.kspen.R;
import com.fennobex.utils.InputStreamDrawable;
import com.fennobex.utils.RecycleUtils;
import com.fennobex.utils.SharedPreferencesUtil;

/**
 * The activity is its own OnClickListener, so one switch in onClick handles the back and cancel
 * buttons and every answer image of all seven steps.
 */
public class NState2Activity extends Activity implements OnClickListener {

	private ImageView title_bar;
	private ImageView btn_back2, btn_cancel;

	/**
	 * Panels for the seven questions, where stepN belongs to page N. Transitions hide one panel
	 * and show another, so normally only the panel matching page is visible.
	 */
	private ScrollView step1, step2, step3, step4, step5, step6, step7;
	/**
	 * Question header images, each sized 1080 by 840 design pixels and filled from a drawable in
	 * onCreate.
	 */
	private ImageView mna_tit01, mna_tit02, mna_tit03, mna_tit04, mna_tit05,
			mna_tit06, mna_tit07;
	/**
	 * For each step, choice_bg is the backdrop and the numbered views are the tappable answers. In
	 * this code a numbered view gets a drawable only when it is chosen or restored, and choosing
	 * one clears the others to null, so at most one answer per step shows its image.
	 */
	private ImageView mna_01_choice_bg, mna_01_choice_01, mna_01_choice_02,
			mna_01_choice_03;
	private ImageView mna_02_choice_bg, mna_02_choice_01, mna_02_choice_02,
			mna_02_choice_03, mna_02_choice_04;
	private ImageView mna_03_choice_bg, mna_03_choice_01, mna_03_choice_02,
			mna_03_choice_03;
	private ImageView mna_04_choice_bg, mna_04_choice_01, mna_04_choice_02;
	private ImageView mna_05_choice_bg, mna_05_choice_01, mna_05_choice_02,
			mna_05_choice_03;
	private ImageView mna_06_choice_bg, mna_06_choice_01, mna_06_choice_02,
			mna_06_choice_03, mna_06_choice_04, mna_06_choice_05;
	private ImageView mna_07_choice_bg, mna_07_choice_01, mna_07_choice_02;

	/**
	 * The title text view, which gets the MainActivity typeface and a pixel text size scaled by w.
	 */
	private TextView tv;

	/**
	 * The visible step, from 1 to 7. Every forward or backward transition updates it right after
	 * starting the animation, and the back handlers branch on it to decide which panels to swap.
	 */
	private int page;

	/**
	 * Extra read from the launching intent: null means a fresh run, "1" resumes at step 6 and "2"
	 * resumes at step 7.
	 */
	private String rr;

	/**
	 * Builds drawables from resource ids. It must exist before any makeDrawable call in onCreate.
	 */
	private InputStreamDrawable isd;
	/**
	 * Multipliers applied to design-pixel sizes. After onCreate, w and h both hold the larger of
	 * MainActivity.sw and sh, while ih keeps the original sh for the title-bar height.
	 */
	private float w, h, ih;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.nstate);

		w = MainActivity.sw;
		h = MainActivity.sh;
		ih = h;

		// Makes scaling uniform by using the larger factor on both axes. For example, sw 0.5 and
		// sh 0.6 give w = h = 0.6, while sw 1.0 and sh 0.9 give w = h = 1.0 with ih staying 0.9.
		if (w / h < 1.) {
			w = h;
		}else {
			h = w;
		}

		// Created before the first makeDrawable call just below; moving it later would make those
		// calls fail.
		isd = new InputStreamDrawable(this);
		title_bar = (ImageView) findViewById(R.id.title_bar);

		// The title bar spans the full 1080 design width, and its 135 height uses ih so it follows
		// the real vertical factor rather than the enlarged one.
		setItemParams(title_bar, (int) (1080 * w), (int) (135 * ih), 0, 0);
		title_bar.setBackgroundDrawable(isd.makeDrawable(R.drawable.title_bar));

		tv = (TextView) findViewById(R.id.title);
		tv.setTypeface(MainActivity.textType);
		// COMPLEX_UNIT_PX makes the size an exact pixel value, so 60 * w scales the text together
		// with the layout instead of going through the system font scale.
		tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, 60 * w);
		// The title text is 720 wide and starts 180 in, which leaves 180 on each side of the 1080
		// design width (180 + 720 + 180), so it sits centred over the bar.
		setItemParams(tv, (int) (720 * w), (int) (135 * ih), (int) (180 * w), 0);

		btn_back2 = (ImageView) findViewById(R.id.btn_back2);
		btn_cancel = (ImageView) findViewById(R.id.btn_cancel);

		// The back button sits 20 from the left and 24 * h from the top. setItemParams can only
		// set left and top margins, which is why the cancel button below builds its own params.
		setItemParams(btn_back2, (int) (168 * w), (int) (87 * ih),
				(int) (20 * w), (int) (24 * h));
		// The cancel button mirrors the back button: ALIGN_PARENT_RIGHT together with a 20 right
		// margin places it against the right edge at the same height and size.
		LayoutParams cancelPa = new LayoutParams((int) (168 * w),
				(int) (87 * ih));
		cancelPa.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		cancelPa.setMargins(0, (int) (24 * h), (int) (20 * w), 0);
		btn_cancel.setLayoutParams(cancelPa);

		btn_back2.setOnClickListener(this);
		btn_cancel.setOnClickListener(this);

		// Step 1 has three answers. The same pattern of lookups, sizing, drawables and listeners
		// repeats for each later step with its own number of choices.
		step1 = (ScrollView) findViewById(R.id.step1);
		mna_tit01 = (ImageView) findViewById(R.id.mna_tit01);
		mna_01_choice_bg = (ImageView) findViewById(R.id.mna_01_choice_bg);
		mna_01_choice_01 = (ImageView) findViewById(R.id.mna_01_choice_01);
		mna_01_choice_02 = (ImageView) findViewById(R.id.mna_01_choice_02);
		mna_01_choice_03 = (ImageView) findViewById(R.id.mna_01_choice_03);

		// Sizes leave room for the choices in the 870-tall backdrop: with a 117 top margin on the
		// first choice and 135 per choice, three choices end at 117 + 3 * 135 = 522.
		setLinearParams(mna_tit01, (int) (1080 * w), (int) (840 * h), 0, 0);
		// choice_bg gets RelativeLayout params through setItemParams while the choices get
		// LinearLayout params, so each helper must match the parent type that the layout gives
		// that view.
		setItemParams(mna_01_choice_bg, (int) (1080 * w), (int) (870 * h), 0, 0);
		setLinearParams(mna_01_choice_01, (int) (1080 * w), (int) (135 * h), 0,
				(int) (117 * h));
		setLinearParams(mna_01_choice_02, (int) (1080 * w), (int) (135 * h), 0,
				0);
		setLinearParams(mna_01_choice_03, (int) (1080 * w), (int) (135 * h), 0,
				0);

		// Without these registrations a tap on an answer would not reach onClick, and the step
		// could never advance.
		mna_01_choice_01.setOnClickListener(this);
		mna_01_choice_02.setOnClickListener(this);
		mna_01_choice_03.setOnClickListener(this);

		mna_tit01.setImageDrawable(isd.makeDrawable(R.drawable.mna_tit01));
		mna_01_choice_bg.setImageDrawable(isd
				.makeDrawable(R.drawable.mna_01_choice_bg));

		// Step 2 has four answers, taking 117 + 4 * 135 = 657 of the 870 backdrop.
		step2 = (ScrollView) findViewById(R.id.step2);
		mna_tit02 = (ImageView) findViewById(R.id.mna_tit02);
		mna_02_choice_bg = (ImageView) findViewById(R.id.mna_02_choice_bg);
		mna_02_choice_01 = (ImageView) findViewById(R.id.mna_02_choice_01);
		mna_02_choice_02 = (ImageView) findViewById(R.id.mna_02_choice_02);
		mna_02_choice_03 = (ImageView) findViewById(R.id.mna_02_choice_03);
		mna_02_choice_04 = (ImageView) findViewById(R.id.mna_02_choice_04);

		setLinearParams(mna_tit02, (int) (1080 * w), (int) (840 * h), 0, 0);
		setItemParams(mna_02_choice_bg, (int) (1080 * w), (int) (870 * h), 0, 0);
		setLinearParams(mna_02_choice_01, (int) (1080 * w), (int) (135 * h), 0,
				(int) (117 * h));
		setLinearParams(mna_02_choice_02, (int) (1080 * w), (int) (135 * h), 0,
				0);
		setLinearParams(mna_02_choice_03, (int) (1080 * w), (int) (135 * h), 0,
				0);
		setLinearParams(mna_02_choice_04, (int) (1080 * w), (int) (135 * h), 0,
				0);

		mna_tit02.setImageDrawable(isd.makeDrawable(R.drawable.mna_tit02));
		mna_02_choice_bg.setImageDrawable(isd
				.makeDrawable(R.drawable.mna_02_choice_bg));

		mna_02_choice_01.setOnClickListener(this);
		mna_02_choice_02.setOnClickListener(this);
		mna_02_choice_03.setOnClickListener(this);
		mna_02_choice_04.setOnClickListener(this);

		// Step 3 has three answers laid out exactly like step 1.
		step3 = (ScrollView) findViewById(R.id.step3);
		mna_tit03 = (ImageView) findViewById(R.id.mna_tit03);
		mna_03_choice_bg = (ImageView) findViewById(R.id.mna_03_choice_bg);
		mna_03_choice_01 = (ImageView) findViewById(R.id.mna_03_choice_01);
		mna_03_choice_02 = (ImageView) findViewById(R.id.mna_03_choice_02);
		mna_03_choice_03 = (ImageView) findViewById(R.id.mna_03_choice_03);

		setLinearParams(mna_tit03, (int) (1080 * w), (int) (840 * h), 0, 0);
		setItemParams(mna_03_choice_bg, (int) (1080 * w), (int) (870 * h), 0, 0);
		setLinearParams(mna_03_choice_01, (int) (1080 * w), (int) (135 * h), 0,
				(int) (117 * h));
		setLinearParams(mna_03_choice_02, (int) (1080 * w), (int) (135 * h), 0,
				0);
		setLinearParams(mna_03_choice_03, (int) (1080 * w), (int) (135 * h), 0,
				0);

		mna_tit03.setImageDrawable(isd.makeDrawable(R.drawable.mna_tit03));
		mna_03_choice_bg.setImageDrawable(isd
				.makeDrawable(R.drawable.mna_03_choice_bg));

		mna_03_choice_01.setOnClickListener(this);
		mna_03_choice_02.setOnClickListener(this);
		mna_03_choice_03.setOnClickListener(this);

		// Step 4 has only two answers.
		step4 = (ScrollView) findViewById(R.id.step4);
		mna_tit04 = (ImageView) findViewById(R.id.mna_tit04);
		mna_04_choice_bg = (ImageView) findViewById(R.id.mna_04_choice_bg);
		mna_04_choice_01 = (ImageView) findViewById(R.id.mna_04_choice_01);
		mna_04_choice_02 = (ImageView) findViewById(R.id.mna_04_choice_02);

		setLinearParams(mna_tit04, (int) (1080 * w), (int) (840 * h), 0, 0);
		setItemParams(mna_04_choice_bg, (int) (1080 * w), (int) (870 * h), 0, 0);
		setLinearParams(mna_04_choice_01, (int) (1080 * w), (int) (135 * h), 0,
				(int) (117 * h));
		setLinearParams(mna_04_choice_02, (int) (1080 * w), (int) (135 * h), 0,
				0);

		mna_tit04.setImageDrawable(isd.makeDrawable(R.drawable.mna_tit04));
		mna_04_choice_bg.setImageDrawable(isd
				.makeDrawable(R.drawable.mna_04_choice_bg));

		mna_04_choice_01.setOnClickListener(this);
		mna_04_choice_02.setOnClickListener(this);

		// Step 5 has three answers. Any of them leads to step 6.
		step5 = (ScrollView) findViewById(R.id.step5);
		mna_tit05 = (ImageView) findViewById(R.id.mna_tit05);
		mna_05_choice_bg = (ImageView) findViewById(R.id.mna_05_choice_bg);
		mna_05_choice_01 = (ImageView) findViewById(R.id.mna_05_choice_01);
		mna_05_choice_02 = (ImageView) findViewById(R.id.mna_05_choice_02);
		mna_05_choice_03 = (ImageView) findViewById(R.id.mna_05_choice_03);

		setLinearParams(mna_tit05, (int) (1080 * w), (int) (840 * h), 0, 0);
		setItemParams(mna_05_choice_bg, (int) (1080 * w), (int) (870 * h), 0, 0);
		setLinearParams(mna_05_choice_01, (int) (1080 * w), (int) (135 * h), 0,
				(int) (117 * h));
		setLinearParams(mna_05_choice_02, (int) (1080 * w), (int) (135 * h), 0,
				0);
		setLinearParams(mna_05_choice_03, (int) (1080 * w), (int) (135 * h), 0,
				0);

		mna_tit05.setImageDrawable(isd.makeDrawable(R.drawable.mna_tit05));
		mna_05_choice_bg.setImageDrawable(isd
				.makeDrawable(R.drawable.mna_05_choice_bg));

		mna_05_choice_01.setOnClickListener(this);
		mna_05_choice_02.setOnClickListener(this);
		mna_05_choice_03.setOnClickListener(this);

		// Step 6 is the largest group, with five answers ending at 117 + 5 * 135 = 792 inside the
		// 870 backdrop. Its answers either finish the questionnaire or lead on to step 7.
		step6 = (ScrollView) findViewById(R.id.step6);
		mna_tit06 = (ImageView) findViewById(R.id.mna_tit06);
		mna_06_choice_bg = (ImageView) findViewById(R.id.mna_06_choice_bg);
		mna_06_choice_01 = (ImageView) findViewById(R.id.mna_06_choice_01);
		mna_06_choice_02 = (ImageView) findViewById(R.id.mna_06_choice_02);
		mna_06_choice_03 = (ImageView) findViewById(R.id.mna_06_choice_03);
		mna_06_choice_04 = (ImageView) findViewById(R.id.mna_06_choice_04);
		mna_06_choice_05 = (ImageView) findViewById(R.id.mna_06_choice_05);

		setLinearParams(mna_tit06, (int) (1080 * w), (int) (840 * h), 0, 0);
		setItemParams(mna_06_choice_bg, (int) (1080 * w), (int) (870 * h), 0, 0);
		setLinearParams(mna_06_choice_01, (int) (1080 * w), (int) (135 * h), 0,
				(int) (117 * h));
		setLinearParams(mna_06_choice_02, (int) (1080 * w), (int) (135 * h), 0,
				0);
		setLinearParams(mna_06_choice_03, (int) (1080 * w), (int) (135 * h), 0,
				0);
		setLinearParams(mna_06_choice_04, (int) (1080 * w), (int) (135 * h), 0,
				0);
		setLinearParams(mna_06_choice_05, (int) (1080 * w), (int) (135 * h), 0,
				0);

		mna_tit06.setImageDrawable(isd.makeDrawable(R.drawable.mna_tit06));
		mna_06_choice_bg.setImageDrawable(isd
				.makeDrawable(R.drawable.mna_06_choice_bg));

		mna_06_choice_01.setOnClickListener(this);
		mna_06_choice_02.setOnClickListener(this);
		mna_06_choice_03.setOnClickListener(this);
		mna_06_choice_04.setOnClickListener(this);
		mna_06_choice_05.setOnClickListener(this);

		// Step 7 has two answers, and either one ends the questionnaire.
		step7 = (ScrollView) findViewById(R.id.step7);
		mna_tit07 = (ImageView) findViewById(R.id.mna_tit07);
		mna_07_choice_bg = (ImageView) findViewById(R.id.mna_07_choice_bg);
		mna_07_choice_01 = (ImageView) findViewById(R.id.mna_07_choice_01);
		mna_07_choice_02 = (ImageView) findViewById(R.id.mna_07_choice_02);

		setLinearParams(mna_tit07, (int) (1080 * w), (int) (840 * h), 0, 0);
		setItemParams(mna_07_choice_bg, (int) (1080 * w), (int) (870 * h), 0, 0);
		setLinearParams(mna_07_choice_01, (int) (1080 * w), (int) (135 * h), 0,
				(int) (117 * h));
		setLinearParams(mna_07_choice_02, (int) (1080 * w), (int) (135 * h), 0,
				0);

		mna_tit07.setImageDrawable(isd.makeDrawable(R.drawable.mna_tit07));
		mna_07_choice_bg.setImageDrawable(isd
				.makeDrawable(R.drawable.mna_07_choice_bg));

		mna_07_choice_01.setOnClickListener(this);
		mna_07_choice_02.setOnClickListener(this);

		// Default start at the first question; the rr branch below may replace it with 6 or 7.
		page = 1;

		// The rr extra chooses between starting fresh and resuming at a later step with saved
		// answers.
		rr = getIntent().getStringExtra("rr");
		if (rr == null) {
			// Fresh start: clear previous answers but keep the resolution setting
			int temp = SharedPreferencesUtil.GetInt(getApplicationContext(),
					getPackageName(), Context.MODE_PRIVATE, "HD720");

			// Clear empties the whole preferences file named after the package, so the HD720 value
			// read just above must be captured first and written back afterwards, or it would be
			// lost along with the answers.
			SharedPreferencesUtil.Clear(getApplicationContext(),
					getPackageName(), Context.MODE_PRIVATE);

			SharedPreferencesUtil.SetInt(getApplicationContext(),
					getPackageName(), Context.MODE_PRIVATE, "HD720", temp);
		} else {
			// "1" shows only step 6 and "2" shows only step 7, with page set to match so the back
			// handling steps down correctly. Any other non-null value keeps page 1 and leaves
			// visibility as the layout defines it, but still restores answers.
			if (rr.equals("1")) {
				step1.setVisibility(View.GONE);
				step2.setVisibility(View.GONE);
				step3.setVisibility(View.GONE);
				step4.setVisibility(View.GONE);
				step5.setVisibility(View.GONE);
				step6.setVisibility(View.VISIBLE);
				step7.setVisibility(View.GONE);

				page = 6;
			} else if (rr.equals("2")) {
				step1.setVisibility(View.GONE);
				step2.setVisibility(View.GONE);
				step3.setVisibility(View.GONE);
				step4.setVisibility(View.GONE);
				step5.setVisibility(View.GONE);
				step6.setVisibility(View.GONE);
				step7.setVisibility(View.VISIBLE);

				page = 7;
			}

			// Each saved answer is compared against the choice numbers of its step, and only the
			// matching view gets its highlight drawable. An unmatched value leaves every choice of
			// that step without an image.
			if (SharedPreferencesUtil.GetString(getApplicationContext(),
					getPackageName(), Context.MODE_PRIVATE, "mna1").equals("1")) {
				mna_01_choice_01.setImageDrawable(isd
						.makeDrawable(R.drawable.mna_01_choice_01));
			} else if (SharedPreferencesUtil.GetString(getApplicationContext(),
					getPackageName(), Context.MODE_PRIVATE, "mna1").equals("2")) {
				mna_01_choice_02.setImageDrawable(isd
						.makeDrawable(R.drawable.mna_01_choice_02));
			} else if (SharedPreferencesUtil.GetString(getApplicationContext(),
					getPackageName(), Context.MODE_PRIVATE, "mna1").equals("3")) {
				mna_01_choice_03.setImageDrawable(isd
						.makeDrawable(R.drawable.mna_01_choice_03));
			}

			// Step 2's saved answer can be 1 through 4, matching its four choice views.
			if (SharedPreferencesUtil.GetString(getApplicationContext(),
					getPackageName(), Context.MODE_PRIVATE, "mna2").equals("1")) {
				mna_02_choice_01.setImageDrawable(isd
						.makeDrawable(R.drawable.mna_02_choice_01));
			} else if (SharedPreferencesUtil.GetString(getApplicationContext(),
					getPackageName(), Context.MODE_PRIVATE, "mna2").equals("2")) {
				mna_02_choice_02.setImageDrawable(isd
						.makeDrawable(R.drawable.mna_02_choice_02));
			} else if (SharedPreferencesUtil.GetString(getApplicationContext(),
					getPackageName(), Context.MODE_PRIVATE, "mna2").equals("3")) {
				mna_02_choice_03.setImageDrawable(isd
						.makeDrawable(R.drawable.mna_02_choice_03));
			} else if (SharedPreferencesUtil.GetString(getApplicationContext(),
					getPackageName(), Context.MODE_PRIVATE, "mna2").equals("4")) {
				mna_02_choice_04.setImageDrawable(isd
						.makeDrawable(R.drawable.mna_02_choice_04));
			}

			if (SharedPreferencesUtil.GetString(getApplicationContext(),
					getPackageName(), Context.MODE_PRIVATE, "mna3").equals("1")) {
				mna_03_choice_01.setImageDrawable(isd
						.makeDrawable(R.drawable.mna_03_choice_01));
			} else if (SharedPreferencesUtil.GetString(getApplicationContext(),
					getPackageName(), Context.MODE_PRIVATE, "mna3").equals("2")) {
				mna_03_choice_02.setImageDrawable(isd
						.makeDrawable(R.drawable.mna_03_choice_02));
			} else if (SharedPreferencesUtil.GetString(getApplicationContext(),
					getPackageName(), Context.MODE_PRIVATE, "mna3").equals("3")) {
				mna_03_choice_03.setImageDrawable(isd
						.makeDrawable(R.drawable.mna_03_choice_03));
			}

			// Step 4 has only values 1 and 2 to restore.
			if (SharedPreferencesUtil.GetString(getApplicationContext(),
					getPackageName(), Context.MODE_PRIVATE, "mna4").equals("1")) {
				mna_04_choice_01.setImageDrawable(isd
						.makeDrawable(R.drawable.mna_04_choice_01));
			} else if (SharedPreferencesUtil.GetString(getApplicationContext(),
					getPackageName(), Context.MODE_PRIVATE, "mna4").equals("2")) {
				mna_04_choice_02.setImageDrawable(isd
						.makeDrawable(R.drawable.mna_04_choice_02));
			}

			if (SharedPreferencesUtil.GetString(getApplicationContext(),
					getPackageName(), Context.MODE_PRIVATE, "mna5").equals("1")) {
				mna_05_choice_01.setImageDrawable(isd
						.makeDrawable(R.drawable.mna_05_choice_01));
			} else if (SharedPreferencesUtil.GetString(getApplicationContext(),
					getPackageName(), Context.MODE_PRIVATE, "mna5").equals("2")) {
				mna_05_choice_02.setImageDrawable(isd
						.makeDrawable(R.drawable.mna_05_choice_02));
			} else if (SharedPreferencesUtil.GetString(getApplicationContext(),
					getPackageName(), Context.MODE_PRIVATE, "mna5").equals("3")) {
				mna_05_choice_03.setImageDrawable(isd
						.makeDrawable(R.drawable.mna_05_choice_03));
			}

			// Step 6 accepts values 1 through 5. A stored 5 is the answer that leads on to step 7
			// in onClick.
			if (SharedPreferencesUtil.GetString(getApplicationContext(),
					getPackageName(), Context.MODE_PRIVATE, "mna6").equals("1")) {
				mna_06_choice_01.setImageDrawable(isd
						.makeDrawable(R.drawable.mna_06_choice_01));
			} else if (SharedPreferencesUtil.GetString(getApplicationContext(),
					getPackageName(), Context.MODE_PRIVATE, "mna6").equals("2")) {
				mna_06_choice_02.setImageDrawable(isd
						.makeDrawable(R.drawable.mna_06_choice_02));
			} else if (SharedPreferencesUtil.GetString(getApplicationContext(),
					getPackageName(), Context.MODE_PRIVATE, "mna6").equals("3")) {
				mna_06_choice_03.setImageDrawable(isd
						.makeDrawable(R.drawable.mna_06_choice_03));
			} else if (SharedPreferencesUtil.GetString(getApplicationContext(),
					getPackageName(), Context.MODE_PRIVATE, "mna6").equals("4")) {
				mna_06_choice_04.setImageDrawable(isd
						.makeDrawable(R.drawable.mna_06_choice_04));
			} else if (SharedPreferencesUtil.GetString(getApplicationContext(),
					getPackageName(), Context.MODE_PRIVATE, "mna6").equals("5")) {
				mna_06_choice_05.setImageDrawable(isd
						.makeDrawable(R.drawable.mna_06_choice_05));
			}

			if (SharedPreferencesUtil.GetString(getApplicationContext(),
					getPackageName(), Context.MODE_PRIVATE, "mna7").equals("1")) {
				mna_07_choice_01.setImageDrawable(isd
						.makeDrawable(R.drawable.mna_07_choice_01));
			} else if (SharedPreferencesUtil.GetString(getApplicationContext(),
					getPackageName(), Context.MODE_PRIVATE, "mna7").equals("2")) {
				mna_07_choice_02.setImageDrawable(isd
						.makeDrawable(R.drawable.mna_07_choice_02));
			}
		}
	}

	/**
	 * Forward transition: hideView fades out while showView fades in. The listener sits on the
	 * fade-in, so showView becomes VISIBLE when that animation starts and hideView is set GONE
	 * only when it ends. Both panels overlap during the fade, and the old one stops taking space
	 * afterwards.
	 */
	private void ViewAnimationControl(final ScrollView hideView,
			final ScrollView showView) {
		Animation anim = AnimationUtils.loadAnimation(
				getApplicationContext(), R.animator.alpha_fade_out);

		Animation anim2 = AnimationUtils.loadAnimation(
				getApplicationContext(), R.animator.alpha_fade_in);

		anim2.setAnimationListener(new AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
				showView.setVisibility(View.VISIBLE);
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				hideView.setVisibility(View.GONE);
			}
		});

		// Both animations start at the same moment, and removing the GONE step would leave the
		// faded-out panel still occupying layout.
		hideView.startAnimation(anim);
		showView.startAnimation(anim2);
	}

	/**
	 * Backward transition, taking the previous panel first and the current one second. Here the
	 * listener is on the fade-out of hideView: showView becomes VISIBLE when that fade-out starts
	 * and hideView becomes GONE when it ends.
	 */
	private void InverseViewAnimationControl(final ScrollView showView,
			final ScrollView hideView) {

		Animation anim = AnimationUtils.loadAnimation(
				getApplicationContext(), R.animator.alpha_fade_in);

		Animation anim2 = AnimationUtils.loadAnimation(
				getApplicationContext(), R.animator.alpha_fade_out);

		anim2.setAnimationListener(new AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
				showView.setVisibility(View.VISIBLE);
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				hideView.setVisibility(View.GONE);
			}
		});

		showView.startAnimation(anim);
		hideView.startAnimation(anim2);
	}

	/**
	 * On page 1 it leaves for NStateMenuActivity with a left-to-right slide and finishes this
	 * screen. On pages 2 to 7 it cross-fades back one panel and lowers page by one. Any other page
	 * value does nothing. The logic is the same as the btn_back2 branch in onClick, so a change to
	 * one should be made to both.
	 */
	@Override
	public void onBackPressed() {
		if (page == 1) {
			startActivity(new Intent(this,
					NStateMenuActivity.class));
			overridePendingTransition(R.animator.slide_in_left,
					R.animator.slide_out_right);
			finish();
		} else if (page == 2) {
			// Arguments are in the order previous panel, current panel: step1 is shown and step2
			// hidden.
			InverseViewAnimationControl(step1, step2);
			page = 1;
		} else if (page == 3) {
			InverseViewAnimationControl(step2, step3);
			page = 2;
		} else if (page == 4) {
			InverseViewAnimationControl(step3, step4);
			page = 3;
		} else if (page == 5) {
			InverseViewAnimationControl(step4, step5);
			page = 4;
		} else if (page == 6) {
			// Reached on page 6 even after a resume with rr "1". In that case step5 comes back
			// into view showing the answer restored in onCreate.
			InverseViewAnimationControl(step5, step6);
			page = 5;
		} else if (page == 7) {
			InverseViewAnimationControl(step6, step7);
			page = 6;
		}
	}

	@Override
	public void onClick(View v) {
		// Dispatches on the tapped view's id. Every answer case follows the same order: highlight
		// the tapped choice, clear its siblings, store the number, then navigate.
		switch (v.getId()) {
		// Goes back one step, or to the menu from page 1, with the same branches as onBackPressed.
		case R.id.btn_back2:
			if (page == 1) {
				startActivity(new Intent(this,
						NStateMenuActivity.class));
				overridePendingTransition(R.animator.slide_in_left,
						R.animator.slide_out_right);
				finish();
			} else if (page == 2) {
				InverseViewAnimationControl(step1, step2);
				page = 1;
			} else if (page == 3) {
				InverseViewAnimationControl(step2, step3);
				page = 2;
			} else if (page == 4) {
				InverseViewAnimationControl(step3, step4);
				page = 3;
			} else if (page == 5) {
				InverseViewAnimationControl(step4, step5);
				page = 4;
			} else if (page == 6) {
				InverseViewAnimationControl(step5, step6);
				page = 5;
			} else if (page == 7) {
				InverseViewAnimationControl(step6, step7);
				page = 6;
			}
			break;
		// Leaves the questionnaire for NStateMenuActivity from any page, using the same left slide
		// as going back from page 1. Answers already stored stay in preferences.
		case R.id.btn_cancel:
			startActivity(new Intent(this,
					NStateMenuActivity.class));
			overridePendingTransition(R.animator.slide_in_left,
					R.animator.slide_out_right);
			finish();
			break;
		// The answer is written before the transition so that it is already stored whatever
		// happens next. page is set to 2 right after the fade starts, so a back press during the
		// fade already targets the step1/step2 pair.
		case R.id.mna_01_choice_01:
			mna_01_choice_01.setImageDrawable(isd
					.makeDrawable(R.drawable.mna_01_choice_01));
			mna_01_choice_02.setImageDrawable(null);
			mna_01_choice_03.setImageDrawable(null);
			SharedPreferencesUtil.SetString(getApplicationContext(),
					getPackageName(), Context.MODE_PRIVATE, "mna1", "1");
			ViewAnimationControl(step1, step2);
			page = 2;
			break;
		case R.id.mna_01_choice_02:
			mna_01_choice_02.setImageDrawable(isd
					.makeDrawable(R.drawable.mna_01_choice_02));
			mna_01_choice_01.setImageDrawable(null);
			mna_01_choice_03.setImageDrawable(null);
			SharedPreferencesUtil.SetString(getApplicationContext(),
					getPackageName(), Context.MODE_PRIVATE, "mna1", "2");
			ViewAnimationControl(step1, step2);
			page = 2;
			break;
		case R.id.mna_01_choice_03:
			mna_01_choice_03.setImageDrawable(isd
					.makeDrawable(R.drawable.mna_01_choice_03));
			mna_01_choice_01.setImageDrawable(null);
			mna_01_choice_02.setImageDrawable(null);
			SharedPreferencesUtil.SetString(getApplicationContext(),
					getPackageName(), Context.MODE_PRIVATE, "mna1", "3");
			ViewAnimationControl(step1, step2);
			page = 2;
			break;
		/** ********************************* mna 2 ********************************* */
		case R.id.mna_02_choice_01:
			mna_02_choice_01.setImageDrawable(isd
					.makeDrawable(R.drawable.mna_02_choice_01));
			mna_02_choice_02.setImageDrawable(null);
			mna_02_choice_03.setImageDrawable(null);
			mna_02_choice_04.setImageDrawable(null);
			SharedPreferencesUtil.SetString(getApplicationContext(),
					getPackageName(), Context.MODE_PRIVATE, "mna2", "1");
			ViewAnimationControl(step2, step3);
			page = 3;
			break;
		case R.id.mna_02_choice_02:
			mna_02_choice_02.setImageDrawable(isd
					.makeDrawable(R.drawable.mna_02_choice_02));
			mna_02_choice_01.setImageDrawable(null);
			mna_02_choice_03.setImageDrawable(null);
			mna_02_choice_04.setImageDrawable(null);
			SharedPreferencesUtil.SetString(getApplicationContext(),
					getPackageName(), Context.MODE_PRIVATE, "mna2", "2");
			ViewAnimationControl(step2, step3);
			page = 3;
			break;
		case R.id.mna_02_choice_03:
			mna_02_choice_03.setImageDrawable(isd
					.makeDrawable(R.drawable.mna_02_choice_03));
			mna_02_choice_01.setImageDrawable(null);
			mna_02_choice_02.setImageDrawable(null);
			mna_02_choice_04.setImageDrawable(null);
			SharedPreferencesUtil.SetString(getApplicationContext(),
					getPackageName(), Context.MODE_PRIVATE, "mna2", "3");
			ViewAnimationControl(step2, step3);
			page = 3;
			break;
		case R.id.mna_02_choice_04:
			mna_02_choice_04.setImageDrawable(isd
					.makeDrawable(R.drawable.mna_02_choice_04));
			mna_02_choice_01.setImageDrawable(null);
			mna_02_choice_02.setImageDrawable(null);
			mna_02_choice_03.setImageDrawable(null);
			SharedPreferencesUtil.SetString(getApplicationContext(),
					getPackageName(), Context.MODE_PRIVATE, "mna2", "4");
			ViewAnimationControl(step2, step3);
			page = 3;
			break;
		/** ********************************* mna 3 ********************************* */
		case R.id.mna_03_choice_01:
			mna_03_choice_01.setImageDrawable(isd
					.makeDrawable(R.drawable.mna_03_choice_01));
			mna_03_choice_02.setImageDrawable(null);
			mna_03_choice_03.setImageDrawable(null);
			SharedPreferencesUtil.SetString(getApplicationContext(),
					getPackageName(), Context.MODE_PRIVATE, "mna3", "1");
			ViewAnimationControl(step3, step4);
			page = 4;
			break;
		case R.id.mna_03_choice_02:
			mna_03_choice_02.setImageDrawable(isd
					.makeDrawable(R.drawable.mna_03_choice_02));
			mna_03_choice_01.setImageDrawable(null);
			mna_03_choice_03.setImageDrawable(null);
			SharedPreferencesUtil.SetString(getApplicationContext(),
					getPackageName(), Context.MODE_PRIVATE, "mna3", "2");
			ViewAnimationControl(step3, step4);
			page = 4;
			break;
		case R.id.mna_03_choice_03:
			mna_03_choice_03.setImageDrawable(isd
					.makeDrawable(R.drawable.mna_03_choice_03));
			mna_03_choice_01.setImageDrawable(null);
			mna_03_choice_02.setImageDrawable(null);
			SharedPreferencesUtil.SetString(getApplicationContext(),
					getPackageName(), Context.MODE_PRIVATE, "mna3", "3");
			ViewAnimationControl(step3, step4);
			page = 4;
			break;
		/** ********************************* mna 4 ********************************* */
		case R.id.mna_04_choice_01:
			mna_04_choice_01.setImageDrawable(isd
					.makeDrawable(R.drawable.mna_04_choice_01));
			mna_04_choice_02.setImageDrawable(null);
			SharedPreferencesUtil.SetString(getApplicationContext(),
					getPackageName(), Context.MODE_PRIVATE, "mna4", "1");
			ViewAnimationControl(step4, step5);
			page = 5;
			break;
		case R.id.mna_04_choice_02:
			mna_04_choice_02.setImageDrawable(isd
					.makeDrawable(R.drawable.mna_04_choice_02));
			mna_04_choice_01.setImageDrawable(null);
			SharedPreferencesUtil.SetString(getApplicationContext(),
					getPackageName(), Context.MODE_PRIVATE, "mna4", "2");
			ViewAnimationControl(step4, step5);
			page = 5;
			break;
		/** ********************************* mna 5 ********************************* */
		case R.id.mna_05_choice_01:
			mna_05_choice_01.setImageDrawable(isd
					.makeDrawable(R.drawable.mna_05_choice_01));
			mna_05_choice_02.setImageDrawable(null);
			mna_05_choice_03.setImageDrawable(null);
			SharedPreferencesUtil.SetString(getApplicationContext(),
					getPackageName(), Context.MODE_PRIVATE, "mna5", "1");
			ViewAnimationControl(step5, step6);
			page = 6;
			break;
		case R.id.mna_05_choice_02:
			mna_05_choice_02.setImageDrawable(isd
					.makeDrawable(R.drawable.mna_05_choice_02));
			mna_05_choice_01.setImageDrawable(null);
			mna_05_choice_03.setImageDrawable(null);
			SharedPreferencesUtil.SetString(getApplicationContext(),
					getPackageName(), Context.MODE_PRIVATE, "mna5", "2");
			ViewAnimationControl(step5, step6);
			page = 6;
			break;
		case R.id.mna_05_choice_03:
			mna_05_choice_03.setImageDrawable(isd
					.makeDrawable(R.drawable.mna_05_choice_03));
			mna_05_choice_01.setImageDrawable(null);
			mna_05_choice_02.setImageDrawable(null);
			SharedPreferencesUtil.SetString(getApplicationContext(),
					getPackageName(), Context.MODE_PRIVATE, "mna5", "3");
			ViewAnimationControl(step5, step6);
			page = 6;
			break;
		/** ********************************* mna 6 ********************************* */
		case R.id.mna_06_choice_01:
			mna_06_choice_01.setImageDrawable(isd
					.makeDrawable(R.drawable.mna_06_choice_01));
			mna_06_choice_02.setImageDrawable(null);
			mna_06_choice_03.setImageDrawable(null);
			mna_06_choice_04.setImageDrawable(null);
			mna_06_choice_05.setImageDrawable(null);
			SharedPreferencesUtil.SetString(getApplicationContext(),
					getPackageName(), Context.MODE_PRIVATE, "mna6", "1");
			// overridePendingTransition comes right after startActivity so the slide applies to
			// this switch, and finish closes the questionnaire behind the result screen.
			startActivity(new Intent(this,
					NStateResult2Activity.class));
			overridePendingTransition(R.animator.slide_in_right,
					R.animator.slide_out_left);
			finish();
			break;
		case R.id.mna_06_choice_02:
			mna_06_choice_02.setImageDrawable(isd
					.makeDrawable(R.drawable.mna_06_choice_02));
			mna_06_choice_01.setImageDrawable(null);
			mna_06_choice_03.setImageDrawable(null);
			mna_06_choice_04.setImageDrawable(null);
			mna_06_choice_05.setImageDrawable(null);
			SharedPreferencesUtil.SetString(getApplicationContext(),
					getPackageName(), Context.MODE_PRIVATE, "mna6", "2");
			startActivity(new Intent(this,
					NStateResult2Activity.class));
			overridePendingTransition(R.animator.slide_in_right,
					R.animator.slide_out_left);
			finish();
			break;
		case R.id.mna_06_choice_03:
			mna_06_choice_03.setImageDrawable(isd
					.makeDrawable(R.drawable.mna_06_choice_03));
			mna_06_choice_01.setImageDrawable(null);
			mna_06_choice_02.setImageDrawable(null);
			mna_06_choice_04.setImageDrawable(null);
			mna_06_choice_05.setImageDrawable(null);
			SharedPreferencesUtil.SetString(getApplicationContext(),
					getPackageName(), Context.MODE_PRIVATE, "mna6", "3");
			startActivity(new Intent(this,
					NStateResult2Activity.class));
			overridePendingTransition(R.animator.slide_in_right,
					R.animator.slide_out_left);
			finish();
			break;
		case R.id.mna_06_choice_04:
			mna_06_choice_04.setImageDrawable(isd
					.makeDrawable(R.drawable.mna_06_choice_04));
			mna_06_choice_01.setImageDrawable(null);
			mna_06_choice_02.setImageDrawable(null);
			mna_06_choice_03.setImageDrawable(null);
			mna_06_choice_05.setImageDrawable(null);
			SharedPreferencesUtil.SetString(getApplicationContext(),
					getPackageName(), Context.MODE_PRIVATE, "mna6", "4");
			startActivity(new Intent(this,
					NStateResult2Activity.class));
			overridePendingTransition(R.animator.slide_in_right,
					R.animator.slide_out_left);
			finish();
			break;
		// Only the fifth answer of step 6 stays in this activity, fading on to step 7 and setting
		// page to 7.
		case R.id.mna_06_choice_05:
			mna_06_choice_05.setImageDrawable(isd
					.makeDrawable(R.drawable.mna_06_choice_05));
			mna_06_choice_01.setImageDrawable(null);
			mna_06_choice_02.setImageDrawable(null);
			mna_06_choice_03.setImageDrawable(null);
			mna_06_choice_04.setImageDrawable(null);
			SharedPreferencesUtil.SetString(getApplicationContext(),
					getPackageName(), Context.MODE_PRIVATE, "mna6", "5");
			ViewAnimationControl(step6, step7);
			page = 7;
			break;
		/** ********************************* mna 7 ********************************* */
		case R.id.mna_07_choice_01:
			mna_07_choice_01.setImageDrawable(isd
					.makeDrawable(R.drawable.mna_07_choice_01));
			mna_07_choice_02.setImageDrawable(null);
			SharedPreferencesUtil.SetString(getApplicationContext(),
					getPackageName(), Context.MODE_PRIVATE, "mna7", "1");
			startActivity(new Intent(this,
					NStateResult2Activity.class));
			overridePendingTransition(R.animator.slide_in_right,
					R.animator.slide_out_left);
			finish();
			break;
		case R.id.mna_07_choice_02:
			mna_07_choice_02.setImageDrawable(isd
					.makeDrawable(R.drawable.mna_07_choice_02));
			mna_07_choice_01.setImageDrawable(null);
			SharedPreferencesUtil.SetString(getApplicationContext(),
					getPackageName(), Context.MODE_PRIVATE, "mna7", "2");
			startActivity(new Intent(this,
					NStateResult2Activity.class));
			overridePendingTransition(R.animator.slide_in_right,
					R.animator.slide_out_left);
			finish();
			break;
		}
	}

	@Override
	protected void onDestroy() {
		// Recycles the view tree starting at the window's decor view before super.onDestroy, then
		// System.gc asks the runtime for a collection. It runs while the views are still attached
		// to the window.
		RecycleUtils.recursiveRecycle(getWindow().getDecorView());
		System.gc();
		super.onDestroy();
	}
	
	/**
	 * Uses RelativeLayout.LayoutParams, the LayoutParams imported at the top, so it is meant for
	 * views inside a RelativeLayout. Only left and top margins are set and right and bottom stay
	 * 0, so right-aligned views need their own params, as btn_cancel has.
	 */
	private void setItemParams(View view, int width, int height, int left,
			int top) {
		LayoutParams lp = new LayoutParams(width, height);
		lp.setMargins(left, top, 0, 0);
		view.setLayoutParams(lp);
	}

	/**
	 * The same as setItemParams but builds LinearLayout.LayoutParams, for the question and answer
	 * images placed inside a LinearLayout. Width and height are exact pixel values already scaled
	 * by the caller.
	 */
	private void setLinearParams(View view, int width, int height, int left,
			int top) {
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(width,
				height);
		lp.setMargins(left, top, 0, 0);
		view.setLayoutParams(lp);
	}

}
