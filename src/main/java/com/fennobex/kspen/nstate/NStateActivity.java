/*
 * Runs a four-step questionnaire inside one activity, showing one of four ScrollViews at a time
 * and saving every answer as a string through SharedPreferencesUtil under the keys pgsga1, pgsga2
 * and pgsga22, pgsga31 to pgsga314, and pgsga4. onCreate scales every view from MainActivity's
 * screen factors, wires all taps to this activity, and then either wipes earlier answers or, when
 * the intent carries an "rr" extra, opens straight on step 4 with the saved choices redrawn.
 * onClick handles every tap: single-choice groups redraw the picked image and blank the others,
 * step 3 toggles items one by one, and moving between steps cross-fades two ScrollViews while the
 * page field records which one is showing. Back navigation reads page to undo one step at a time,
 * picking a step-4 answer starts NStateResultActivity, and cancel or going back from step 1
 * returns to NStateMenuActivity; both of those paths finish this activity.
 */
package com.fennobex.kspen.nstate;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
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
import com.fennobex.utils.SharedPreferencesUtil;
import com.fennobex.utils.WatingDialog;

/**
 * Every view is kept in a field, found once in onCreate, so that both onClick and the resume
 * branch of onCreate can redraw selections. A choice row shows its drawable when picked and null
 * when not, so the image itself is the only on-screen selection marker.
 */
public class NStateActivity extends Activity implements View.OnClickListener {
	
	// image
	private InputStreamDrawable isd;
	/**
	 * Full-width strip behind the title row, sized with the unadjusted height factor ih rather
	 * than h.
	 */
	private ImageView title_bar;
	/**
	 * btn_back2 steps back one page or leaves from page 1; btn_cancel always leaves to the menu
	 * screen.
	 */
	private ImageView btn_back2, btn_cancel;
	/**
	 * btn_next leaves step 2 only once both of its groups have a stored answer; btn_next2 leaves
	 * step 3 with no check at all.
	 */
	private ImageView btn_next, btn_next2;
	/**
	 * Step 1: one background and three mutually exclusive rows whose pick is stored as "1" to "3"
	 * in pgsga1.
	 */
	private ImageView sga_01_choice_bg, sga_01_choice_01, sga_01_choice_02, sga_01_choice_03;
	/**
	 * Step 2 holds two single-choice groups: rows 01 to 03 store "1" to "3" in pgsga2, and rows 04
	 * to 09 store "1" to "6" in pgsga22.
	 */
	private ImageView sga_02_choice_bg, sga_02_choice_01, sga_02_choice_02, sga_02_choice_03, sga_02_choice_04, sga_02_choice_05, sga_02_choice_06, sga_02_choice_07, sga_02_choice_08, sga_02_choice_09;
	/**
	 * Step 3 rows toggle independently, each writing "1" or "0" to its own key, pgsga31 for row 01
	 * through pgsga314 for row 14.
	 */
	private ImageView sga_03_choice_bg, sga_03_choice_01, sga_03_choice_02, sga_03_choice_03, sga_03_choice_04, sga_03_choice_05, sga_03_choice_06, sga_03_choice_07, sga_03_choice_08, sga_03_choice_09, sga_03_choice_10, sga_03_choice_11, sga_03_choice_12, sga_03_choice_13, sga_03_choice_14;
	/**
	 * Step 4 rows store "1" to "5" in pgsga4, and any tap here ends the questionnaire.
	 */
	private ImageView sga_04_choice_bg, sga_04_choice_01, sga_04_choice_02, sga_04_choice_03, sga_04_choice_04, sga_04_choice_05;
	/**
	 * Heading image at the top of each step, each sized 840 design units tall.
	 */
	private ImageView sga_tit01, sga_tit02, sga_tit03, sga_tit04;
	
	// layout
	private ScrollView step1, step2, step3, step4;
	
	// size
	private float w, h;
	
	// title
	private TextView tv;
	
	// unadjusted height scale
	private float ih;
	
	// page
	private int page; // 1, 2, 3, 4
	
	// set when returning to the last step with saved answers
	private String rr;
	
	// whether step 3 has already scrolled after the first choice
	private boolean step3Scrolled;
	
	/**
	 * Sets every size and listener first, then branches on the "rr" extra to start fresh or resume
	 * on step 4.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// setContentView has to come before any findViewById below, or every lookup would return
		// null.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.state);
		
		// These factors multiply design coordinates laid out on a 1080-unit width, so 1080 * w
		// spans the full target width.
		w = MainActivity.sw;
		h = MainActivity.sh;

		// Keeps the original vertical factor before h is overwritten below; only the title-row
		// heights use it.
		ih = h;

		// Both factors become the larger of the two, so content scales uniformly. Example: sw =
		// 1.0 and sh = 1.2 gives a ratio of about 0.83, so w = h = 1.2; sw = 1.0 and sh = 0.9
		// gives h = w = 1.0 while ih stays 0.9.
		if (w / h < 1.0f) {
			w = h;
		} else {
			h = w;
		}

		// One InputStreamDrawable builds every image in this screen from a resource id through
		// makeDrawable.
		isd = new InputStreamDrawable(this);

		title_bar = (ImageView) findViewById(R.id.title_bar);
		// The title bar spans the whole 1080-unit width, with its 135-unit height taken from ih.
		setItemParams(title_bar, (int) (1080.0f * w), (int) (135.0f * ih), 0, 0);
		title_bar.setBackgroundDrawable(isd.makeDrawable(R.drawable.title_bar));

		tv = (TextView) findViewById(R.id.title);
		tv.setTypeface(MainActivity.textType);
		// The size is given in raw pixels, so the text follows the same w factor as the layout
		// rather than the user's font scaling.
		tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, 60.0f * w);
		// Starting 180 units in and 720 wide, the title leaves 180 design units free on each side
		// of the 1080 width for the two buttons.
		setItemParams(tv, (int) (720.0f * w), (int) (135.0f * ih), (int) (180.0f * w), 0);
		
		btn_back2 = (ImageView) findViewById(R.id.btn_back2);
		btn_cancel = (ImageView) findViewById(R.id.btn_cancel);
		// Back button sits 20 units from the left edge and 24 units down, 168 by 87 units in size.
		setItemParams(btn_back2, (int) (168.0f * w), (int) (87.0f * ih), (int) (20.0f * w), (int) (24.0f * h));
		// setItemParams only sets left and top margins, so the cancel button needs its own params
		// to carry the ALIGN_PARENT_RIGHT rule and a 20-unit right margin that mirrors the back
		// button.
		RelativeLayout.LayoutParams cancelPa = new RelativeLayout.LayoutParams((int) (168.0f * w), (int) (87.0f * ih));
		cancelPa.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		cancelPa.setMargins(0, (int) (24.0f * h), (int) (20.0f * w), 0);
		btn_cancel.setLayoutParams(cancelPa);
		
		// Both buttons route to onClick, which tells them apart by view id.
		btn_back2.setOnClickListener(this);
		btn_cancel.setOnClickListener(this);
		
		// Step 1 needs no touch logging; only steps 2 and 3 get scrolled by code.
		step1 = (ScrollView) findViewById(R.id.step1);
		sga_tit01 = (ImageView) findViewById(R.id.sga_tit01);
		// LinearLayout params only take effect if this view's parent is a LinearLayout; the title
		// images and choice rows of every step use this form.
		setLinearParams(sga_tit01, (int) (1080.0f * w), (int) (840.0f * h), 0, 0);
		sga_tit01.setImageDrawable(isd.makeDrawable(R.drawable.sga_tit01));
		sga_01_choice_bg = (ImageView) findViewById(R.id.sga_01_choice_bg);
		// The choice background uses RelativeLayout params instead, so its parent must be a
		// RelativeLayout.
		setItemParams(sga_01_choice_bg, (int) (1080.0f * w), (int) (870.0f * h), 0, 0);
		sga_01_choice_bg.setImageDrawable(isd.makeDrawable(R.drawable.sga_01_choice_bg));
		sga_01_choice_01 = (ImageView) findViewById(R.id.sga_01_choice_01);
		// Only the first row gets a 117-unit top margin; the other rows stack directly under it
		// with no gap.
		setLinearParams(sga_01_choice_01, (int) (1080.0f * w), (int) (135.0f * h), 0, (int) (117.0f * h));
		sga_01_choice_02 = (ImageView) findViewById(R.id.sga_01_choice_02);
		setLinearParams(sga_01_choice_02, (int) (1080.0f * w), (int) (135.0f * h), 0, 0);
		sga_01_choice_03 = (ImageView) findViewById(R.id.sga_01_choice_03);
		setLinearParams(sga_01_choice_03, (int) (1080.0f * w), (int) (135.0f * h), 0, 0);
		// Each row's listener is this activity; onClick's switch decides what the row does.
		sga_01_choice_01.setOnClickListener(this);
		sga_01_choice_02.setOnClickListener(this);
		sga_01_choice_03.setOnClickListener(this);
		
		step2 = (ScrollView) findViewById(R.id.step2);
		// Logs the current scroll offset on each touch; returning false leaves the event
		// unconsumed, so the ScrollView's own scrolling still runs.
		step2.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				Log.i(getPackageName(), "scrollY : " + step2.getScrollY());
				return false;
			}
		});
		// Step 2's heading, sized like the heading of every other step.
		sga_tit02 = (ImageView) findViewById(R.id.sga_tit02);
		setLinearParams(sga_tit02, (int) (1080.0f * w), (int) (840.0f * h), 0, 0);
		sga_tit02.setImageDrawable(isd.makeDrawable(R.drawable.sga_tit02));
		sga_02_choice_bg = (ImageView) findViewById(R.id.sga_02_choice_bg);
		// Step 2's background is 1800 units tall, enough to hold the next button placed 1580 units
		// down with its 123-unit height, ending at 1703.
		setItemParams(sga_02_choice_bg, (int) (1080.0f * w), (int) (1800.0f * h), 0, 0);
		sga_02_choice_bg.setImageDrawable(isd.makeDrawable(R.drawable.sga_02_choice_bg));
		btn_next = (ImageView) findViewById(R.id.btn_next);
		// Centred horizontally: a 387-unit left offset plus the 306-unit width leaves 387 units on
		// the right of 1080.
		setItemParams(btn_next, (int) (306.0f * w), (int) (123.0f * h), (int) (387.0f * w), (int) (1580.0f * h));
		sga_02_choice_01 = (ImageView) findViewById(R.id.sga_02_choice_01);
		sga_02_choice_02 = (ImageView) findViewById(R.id.sga_02_choice_02);
		sga_02_choice_03 = (ImageView) findViewById(R.id.sga_02_choice_03);
		// The first group begins 117 units down, so it ends at 117 + 3 × 135 = 522 units.
		setLinearParams(sga_02_choice_01, (int) (1080.0f * w), (int) (135.0f * h), 0, (int) (117.0f * h));
		setLinearParams(sga_02_choice_02, (int) (1080.0f * w), (int) (135.0f * h), 0, 0);
		setLinearParams(sga_02_choice_03, (int) (1080.0f * w), (int) (135.0f * h), 0, 0);
		sga_02_choice_04 = (ImageView) findViewById(R.id.sga_02_choice_04);
		sga_02_choice_05 = (ImageView) findViewById(R.id.sga_02_choice_05);
		sga_02_choice_06 = (ImageView) findViewById(R.id.sga_02_choice_06);
		sga_02_choice_07 = (ImageView) findViewById(R.id.sga_02_choice_07);
		sga_02_choice_08 = (ImageView) findViewById(R.id.sga_02_choice_08);
		sga_02_choice_09 = (ImageView) findViewById(R.id.sga_02_choice_09);
		// The second group starts 639 units below choice_03, so counting the same way choice_04
		// begins at 522 + 639 = 1161 units.
		setLinearParams(sga_02_choice_04, (int) (1080.0f * w), (int) (135.0f * h), 0, (int) (639.0f * h));
		setLinearParams(sga_02_choice_05, (int) (1080.0f * w), (int) (135.0f * h), 0, 0);
		setLinearParams(sga_02_choice_06, (int) (1080.0f * w), (int) (135.0f * h), 0, 0);
		setLinearParams(sga_02_choice_07, (int) (1080.0f * w), (int) (135.0f * h), 0, 0);
		setLinearParams(sga_02_choice_08, (int) (1080.0f * w), (int) (135.0f * h), 0, 0);
		// The last row of the second group is 201 units tall instead of 135.
		setLinearParams(sga_02_choice_09, (int) (1080.0f * w), (int) (201.0f * h), 0, 0);
		// btn_next is wired before the choices; wiring order has no effect, since every tap goes
		// through the same switch.
		btn_next.setOnClickListener(this);
		sga_02_choice_01.setOnClickListener(this);
		sga_02_choice_02.setOnClickListener(this);
		sga_02_choice_03.setOnClickListener(this);
		sga_02_choice_04.setOnClickListener(this);
		sga_02_choice_05.setOnClickListener(this);
		sga_02_choice_06.setOnClickListener(this);
		sga_02_choice_07.setOnClickListener(this);
		sga_02_choice_08.setOnClickListener(this);
		sga_02_choice_09.setOnClickListener(this);
		
		step3 = (ScrollView) findViewById(R.id.step3);
		// Same logging-only touch listener as step 2; it also returns false so scrolling keeps
		// working.
		step3.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				Log.i(getPackageName(), "scrollY : " + step3.getScrollY());
				return false;
			}
		});
		// Step 3's heading, sized like the others.
		sga_tit03 = (ImageView) findViewById(R.id.sga_tit03);
		setLinearParams(sga_tit03, (int) (1080.0f * w), (int) (840.0f * h), 0, 0);
		sga_tit03.setImageDrawable(isd.makeDrawable(R.drawable.sga_tit03));
		sga_03_choice_bg = (ImageView) findViewById(R.id.sga_03_choice_bg);
		// Step 3's background is 2325 units tall, and btn_next2 sits at 2119 units, so the button
		// ends at 2242.
		setItemParams(sga_03_choice_bg, (int) (1080.0f * w), (int) (2325.0f * h), 0, 0);
		sga_03_choice_bg.setImageDrawable(isd.makeDrawable(R.drawable.sga_03_choice_bg));
		btn_next2 = (ImageView) findViewById(R.id.btn_next2);
		// Same centring as btn_next: 387 + 306 + 387 = 1080.
		setItemParams(btn_next2, (int) (306.0f * w), (int) (123.0f * h), (int) (387.0f * w), (int) (2119.0f * h));
		sga_03_choice_01 = (ImageView) findViewById(R.id.sga_03_choice_01);
		sga_03_choice_02 = (ImageView) findViewById(R.id.sga_03_choice_02);
		sga_03_choice_03 = (ImageView) findViewById(R.id.sga_03_choice_03);
		sga_03_choice_04 = (ImageView) findViewById(R.id.sga_03_choice_04);
		sga_03_choice_05 = (ImageView) findViewById(R.id.sga_03_choice_05);
		sga_03_choice_06 = (ImageView) findViewById(R.id.sga_03_choice_06);
		sga_03_choice_07 = (ImageView) findViewById(R.id.sga_03_choice_07);
		sga_03_choice_08 = (ImageView) findViewById(R.id.sga_03_choice_08);
		sga_03_choice_09 = (ImageView) findViewById(R.id.sga_03_choice_09);
		sga_03_choice_10 = (ImageView) findViewById(R.id.sga_03_choice_10);
		sga_03_choice_11 = (ImageView) findViewById(R.id.sga_03_choice_11);
		sga_03_choice_12 = (ImageView) findViewById(R.id.sga_03_choice_12);
		sga_03_choice_13 = (ImageView) findViewById(R.id.sga_03_choice_13);
		sga_03_choice_14 = (ImageView) findViewById(R.id.sga_03_choice_14);
		// Fourteen rows follow: 117 + 13 × 135 + 199 = 2071 units, which ends above the 2119-unit
		// top of btn_next2 if the two share an origin.
		setLinearParams(sga_03_choice_01, (int) (1080.0f * w), (int) (135.0f * h), 0, (int) (117.0f * h));
		setLinearParams(sga_03_choice_02, (int) (1080.0f * w), (int) (135.0f * h), 0, 0);
		setLinearParams(sga_03_choice_03, (int) (1080.0f * w), (int) (135.0f * h), 0, 0);
		setLinearParams(sga_03_choice_04, (int) (1080.0f * w), (int) (135.0f * h), 0, 0);
		setLinearParams(sga_03_choice_05, (int) (1080.0f * w), (int) (135.0f * h), 0, 0);
		setLinearParams(sga_03_choice_06, (int) (1080.0f * w), (int) (135.0f * h), 0, 0);
		setLinearParams(sga_03_choice_07, (int) (1080.0f * w), (int) (135.0f * h), 0, 0);
		setLinearParams(sga_03_choice_08, (int) (1080.0f * w), (int) (135.0f * h), 0, 0);
		setLinearParams(sga_03_choice_09, (int) (1080.0f * w), (int) (135.0f * h), 0, 0);
		setLinearParams(sga_03_choice_10, (int) (1080.0f * w), (int) (135.0f * h), 0, 0);
		setLinearParams(sga_03_choice_11, (int) (1080.0f * w), (int) (135.0f * h), 0, 0);
		setLinearParams(sga_03_choice_12, (int) (1080.0f * w), (int) (135.0f * h), 0, 0);
		setLinearParams(sga_03_choice_13, (int) (1080.0f * w), (int) (135.0f * h), 0, 0);
		// The last row is 199 units tall instead of 135.
		setLinearParams(sga_03_choice_14, (int) (1080.0f * w), (int) (199.0f * h), 0, 0);
		// Step 3 has both a next button and per-row listeners, because its rows never advance the
		// page themselves.
		btn_next2.setOnClickListener(this);
		sga_03_choice_01.setOnClickListener(this);
		sga_03_choice_02.setOnClickListener(this);
		sga_03_choice_03.setOnClickListener(this);
		sga_03_choice_04.setOnClickListener(this);
		sga_03_choice_05.setOnClickListener(this);
		sga_03_choice_06.setOnClickListener(this);
		sga_03_choice_07.setOnClickListener(this);
		sga_03_choice_08.setOnClickListener(this);
		sga_03_choice_09.setOnClickListener(this);
		sga_03_choice_10.setOnClickListener(this);
		sga_03_choice_11.setOnClickListener(this);
		sga_03_choice_12.setOnClickListener(this);
		sga_03_choice_13.setOnClickListener(this);
		sga_03_choice_14.setOnClickListener(this);
		
		// Step 4 has no next button and no touch logging, since a tap on any row leaves the
		// screen.
		step4 = (ScrollView) findViewById(R.id.step4);
		sga_tit04 = (ImageView) findViewById(R.id.sga_tit04);
		setLinearParams(sga_tit04, (int) (1080.0f * w), (int) (840.0f * h), 0, 0);
		sga_tit04.setImageDrawable(isd.makeDrawable(R.drawable.sga_tit04));
		sga_04_choice_bg = (ImageView) findViewById(R.id.sga_04_choice_bg);
		// 1050 units tall; the rows use 117 + 135 + 4 × 186 = 996 units of it.
		setItemParams(sga_04_choice_bg, (int) (1080.0f * w), (int) (1050.0f * h), 0, 0);
		sga_04_choice_bg.setImageDrawable(isd.makeDrawable(R.drawable.sga_04_choice_bg));
		sga_04_choice_01 = (ImageView) findViewById(R.id.sga_04_choice_01);
		sga_04_choice_02 = (ImageView) findViewById(R.id.sga_04_choice_02);
		sga_04_choice_03 = (ImageView) findViewById(R.id.sga_04_choice_03);
		sga_04_choice_04 = (ImageView) findViewById(R.id.sga_04_choice_04);
		sga_04_choice_05 = (ImageView) findViewById(R.id.sga_04_choice_05);
		// Only the first step-4 row is 135 tall; the four after it are 186 each.
		setLinearParams(sga_04_choice_01, (int) (1080.0f * w), (int) (135.0f * h), 0, (int) (117.0f * h));
		setLinearParams(sga_04_choice_02, (int) (1080.0f * w), (int) (186.0f * h), 0, 0);
		setLinearParams(sga_04_choice_03, (int) (1080.0f * w), (int) (186.0f * h), 0, 0);
		setLinearParams(sga_04_choice_04, (int) (1080.0f * w), (int) (186.0f * h), 0, 0);
		setLinearParams(sga_04_choice_05, (int) (1080.0f * w), (int) (186.0f * h), 0, 0);
		// These listeners end the activity through onClick once a row is tapped.
		sga_04_choice_01.setOnClickListener(this);
		sga_04_choice_02.setOnClickListener(this);
		sga_04_choice_03.setOnClickListener(this);
		sga_04_choice_04.setOnClickListener(this);
		sga_04_choice_05.setOnClickListener(this);
		
		// step
		page = 1;
		
		// Cleared on every creation, so the first row turned on in step 3 scrolls the view once.
		step3Scrolled = false;
		
		// Only whether the extra is present matters; its text is never read beyond the null check.
		rr = getIntent().getStringExtra("rr");
		// Fresh start: every stored answer from an earlier run is discarded here.
		if ( rr == null ) {
			
			// reset answers, keeping the HD720 setting
			int temp = SharedPreferencesUtil.GetInt(getApplicationContext(), getPackageName(), Context.MODE_PRIVATE, "HD720");
			SharedPreferencesUtil.Clear(getApplicationContext(), getPackageName(), Context.MODE_PRIVATE);
			SharedPreferencesUtil.SetInt(getApplicationContext(), getPackageName(), Context.MODE_PRIVATE, "HD720", temp);
			// Step 2's keys are seeded with "0" so btn_next finds an explicit unanswered marker
			// until a row of each group is tapped.
			SharedPreferencesUtil.SetString(getApplicationContext(), getPackageName(), Context.MODE_PRIVATE, "pgsga2", "0");
			SharedPreferencesUtil.SetString(getApplicationContext(), getPackageName(), Context.MODE_PRIVATE, "pgsga22", "0");
			
		} else {
			// Jumps straight to step 4 with no animation, hiding the other three steps so only one
			// ScrollView is visible.
			step1.setVisibility(View.GONE);
			step2.setVisibility(View.GONE);
			step3.setVisibility(View.GONE);
			step4.setVisibility(View.VISIBLE);
			
			// step
			page = 4;

			// Redraws the stored step-1 pick; a value other than "1", "2" or "3" leaves all three
			// rows blank. Each else-if branch reads the preference again instead of caching it.
			if ( SharedPreferencesUtil.GetString(getApplicationContext(), getPackageName(), Context.MODE_PRIVATE, "pgsga1").equals("1") ) {
				sga_01_choice_01.setImageDrawable(isd.makeDrawable(R.drawable.sga_01_choice_01));
			} else if ( SharedPreferencesUtil.GetString(getApplicationContext(), getPackageName(), Context.MODE_PRIVATE, "pgsga1").equals("2") ) {
				sga_01_choice_02.setImageDrawable(isd.makeDrawable(R.drawable.sga_01_choice_02));
			} else if ( SharedPreferencesUtil.GetString(getApplicationContext(), getPackageName(), Context.MODE_PRIVATE, "pgsga1").equals("3") ) {
				sga_01_choice_03.setImageDrawable(isd.makeDrawable(R.drawable.sga_01_choice_03));
			}
			
			// Restores the first group of step 2 from pgsga2 in the same way as step 1.
			if ( SharedPreferencesUtil.GetString(getApplicationContext(), getPackageName(), Context.MODE_PRIVATE, "pgsga2").equals("1") ) {
				sga_02_choice_01.setImageDrawable(isd.makeDrawable(R.drawable.sga_02_choice_01));
			} else if ( SharedPreferencesUtil.GetString(getApplicationContext(), getPackageName(), Context.MODE_PRIVATE, "pgsga2").equals("2") ) {
				sga_02_choice_02.setImageDrawable(isd.makeDrawable(R.drawable.sga_02_choice_02));
			} else if ( SharedPreferencesUtil.GetString(getApplicationContext(), getPackageName(), Context.MODE_PRIVATE, "pgsga2").equals("3") ) {
				sga_02_choice_03.setImageDrawable(isd.makeDrawable(R.drawable.sga_02_choice_03));
			}
			
			// Restores the second group of step 2; pgsga22 values "1" to "6" map to rows 04 to 09.
			if ( SharedPreferencesUtil.GetString(getApplicationContext(), getPackageName(), Context.MODE_PRIVATE, "pgsga22").equals("1") ) {
				sga_02_choice_04.setImageDrawable(isd.makeDrawable(R.drawable.sga_02_choice_04));
			} else if ( SharedPreferencesUtil.GetString(getApplicationContext(), getPackageName(), Context.MODE_PRIVATE, "pgsga22").equals("2") ) {
				sga_02_choice_05.setImageDrawable(isd.makeDrawable(R.drawable.sga_02_choice_05));
			} else if ( SharedPreferencesUtil.GetString(getApplicationContext(), getPackageName(), Context.MODE_PRIVATE, "pgsga22").equals("3") ) {
				sga_02_choice_06.setImageDrawable(isd.makeDrawable(R.drawable.sga_02_choice_06));
			} else if ( SharedPreferencesUtil.GetString(getApplicationContext(), getPackageName(), Context.MODE_PRIVATE, "pgsga22").equals("4") ) {
				sga_02_choice_07.setImageDrawable(isd.makeDrawable(R.drawable.sga_02_choice_07));
			} else if ( SharedPreferencesUtil.GetString(getApplicationContext(), getPackageName(), Context.MODE_PRIVATE, "pgsga22").equals("5") ) {
				sga_02_choice_08.setImageDrawable(isd.makeDrawable(R.drawable.sga_02_choice_08));
			} else if ( SharedPreferencesUtil.GetString(getApplicationContext(), getPackageName(), Context.MODE_PRIVATE, "pgsga22").equals("6") ) {
				sga_02_choice_09.setImageDrawable(isd.makeDrawable(R.drawable.sga_02_choice_09));
			}
			
			// Step 3 rows are checked one by one, since any number of them can be "1" at once.
			if ( SharedPreferencesUtil.GetString(getApplicationContext(), getPackageName(), Context.MODE_PRIVATE, "pgsga31").equals("1") ) { // 1
				sga_03_choice_01.setImageDrawable(isd.makeDrawable(R.drawable.sga_03_choice_01));
			}
			if ( SharedPreferencesUtil.GetString(getApplicationContext(), getPackageName(), Context.MODE_PRIVATE, "pgsga32").equals("1") ) { // 2
				sga_03_choice_02.setImageDrawable(isd.makeDrawable(R.drawable.sga_03_choice_02));
			}
			if ( SharedPreferencesUtil.GetString(getApplicationContext(), getPackageName(), Context.MODE_PRIVATE, "pgsga33").equals("1") ) { // 3
				sga_03_choice_03.setImageDrawable(isd.makeDrawable(R.drawable.sga_03_choice_03));
			}
			if ( SharedPreferencesUtil.GetString(getApplicationContext(), getPackageName(), Context.MODE_PRIVATE, "pgsga34").equals("1") ) { // 4
				sga_03_choice_04.setImageDrawable(isd.makeDrawable(R.drawable.sga_03_choice_04));
			}
			if ( SharedPreferencesUtil.GetString(getApplicationContext(), getPackageName(), Context.MODE_PRIVATE, "pgsga35").equals("1") ) { // 5
				sga_03_choice_05.setImageDrawable(isd.makeDrawable(R.drawable.sga_03_choice_05));
			}
			if ( SharedPreferencesUtil.GetString(getApplicationContext(), getPackageName(), Context.MODE_PRIVATE, "pgsga36").equals("1") ) { // 6
				sga_03_choice_06.setImageDrawable(isd.makeDrawable(R.drawable.sga_03_choice_06));
			}
			if ( SharedPreferencesUtil.GetString(getApplicationContext(), getPackageName(), Context.MODE_PRIVATE, "pgsga37").equals("1") ) { // 7
				sga_03_choice_07.setImageDrawable(isd.makeDrawable(R.drawable.sga_03_choice_07));
			}
			if ( SharedPreferencesUtil.GetString(getApplicationContext(), getPackageName(), Context.MODE_PRIVATE, "pgsga38").equals("1") ) { // 8
				sga_03_choice_08.setImageDrawable(isd.makeDrawable(R.drawable.sga_03_choice_08));
			}
			if ( SharedPreferencesUtil.GetString(getApplicationContext(), getPackageName(), Context.MODE_PRIVATE, "pgsga39").equals("1") ) { // 9
				sga_03_choice_09.setImageDrawable(isd.makeDrawable(R.drawable.sga_03_choice_09));
			}
			if ( SharedPreferencesUtil.GetString(getApplicationContext(), getPackageName(), Context.MODE_PRIVATE, "pgsga310").equals("1") ) { // 10
				sga_03_choice_10.setImageDrawable(isd.makeDrawable(R.drawable.sga_03_choice_10));
			}
			if ( SharedPreferencesUtil.GetString(getApplicationContext(), getPackageName(), Context.MODE_PRIVATE, "pgsga311").equals("1") ) { // 11
				sga_03_choice_11.setImageDrawable(isd.makeDrawable(R.drawable.sga_03_choice_11));
			}
			if ( SharedPreferencesUtil.GetString(getApplicationContext(), getPackageName(), Context.MODE_PRIVATE, "pgsga312").equals("1") ) { // 12
				sga_03_choice_12.setImageDrawable(isd.makeDrawable(R.drawable.sga_03_choice_12));
			}
			if ( SharedPreferencesUtil.GetString(getApplicationContext(), getPackageName(), Context.MODE_PRIVATE, "pgsga313").equals("1") ) { // 13
				sga_03_choice_13.setImageDrawable(isd.makeDrawable(R.drawable.sga_03_choice_13));
			}
			if ( SharedPreferencesUtil.GetString(getApplicationContext(), getPackageName(), Context.MODE_PRIVATE, "pgsga314").equals("1") ) { // 14
				sga_03_choice_14.setImageDrawable(isd.makeDrawable(R.drawable.sga_03_choice_14));
			}
			
			// Redraws the saved step-4 pick, so returning with rr shows the earlier final answer
			// until a new one is tapped.
			if ( SharedPreferencesUtil.GetString(getApplicationContext(), getPackageName(), Context.MODE_PRIVATE, "pgsga4").equals("1") ) {
				sga_04_choice_01.setImageDrawable(isd.makeDrawable(R.drawable.sga_04_choice_01));
			} else if ( SharedPreferencesUtil.GetString(getApplicationContext(), getPackageName(), Context.MODE_PRIVATE, "pgsga4").equals("2") ) {
				sga_04_choice_02.setImageDrawable(isd.makeDrawable(R.drawable.sga_04_choice_02));
			} else if ( SharedPreferencesUtil.GetString(getApplicationContext(), getPackageName(), Context.MODE_PRIVATE, "pgsga4").equals("3") ) {
				sga_04_choice_03.setImageDrawable(isd.makeDrawable(R.drawable.sga_04_choice_03));
			} else if ( SharedPreferencesUtil.GetString(getApplicationContext(), getPackageName(), Context.MODE_PRIVATE, "pgsga4").equals("4") ) {
				sga_04_choice_04.setImageDrawable(isd.makeDrawable(R.drawable.sga_04_choice_04));
			} else if ( SharedPreferencesUtil.GetString(getApplicationContext(), getPackageName(), Context.MODE_PRIVATE, "pgsga4").equals("5") ) {
				sga_04_choice_05.setImageDrawable(isd.makeDrawable(R.drawable.sga_04_choice_05));
			}
		}
	}
	
	/**
	 * Forward cross-fade: fromView fades out while toView fades in. toView is made VISIBLE when
	 * the fade-in starts so it draws during the animation, and fromView is set GONE when the
	 * fade-in ends; a view animation does not change visibility, so without that line the old step
	 * would stay laid out after the fade.
	 */
	private void ViewAnimationControl(final ScrollView fromView, final ScrollView toView) {
		// Both animations are loaded fresh on each call, so the listener set below never carries
		// over from an earlier transition.
		Animation anim = AnimationUtils.loadAnimation(getApplicationContext(), R.animator.alpha_fade_out);
		final Animation anim2 = AnimationUtils.loadAnimation(getApplicationContext(), R.animator.alpha_fade_in);
		anim2.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
				toView.setVisibility(View.VISIBLE);
			}
			
			@Override
			public void onAnimationRepeat(Animation animation) {
				
			}
			
			@Override
			public void onAnimationEnd(Animation animation) {
				fromView.setVisibility(View.GONE);
			}
		});
		// Both animations start in the same call; the hide is tied only to the fade-in's end.
		fromView.startAnimation(anim);
		toView.startAnimation(anim2);
	}
	
	/**
	 * Backward cross-fade with the argument roles swapped: the first argument is the step being
	 * returned to, which fades in, and the second is the step being left, which fades out. The
	 * listener sits on the fade-out: it shows the target at start and hides the left step at end.
	 * Example: (step1, step2) from page 2 shows step1 and leaves step2 GONE.
	 */
	private void InverseViewAnimationControl(final ScrollView fromView, final ScrollView toView) {
		Animation anim = AnimationUtils.loadAnimation(getApplicationContext(), R.animator.alpha_fade_in);
		final Animation anim2 = AnimationUtils.loadAnimation(getApplicationContext(), R.animator.alpha_fade_out);
		anim2.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
				// fromView must be VISIBLE before the fade-in can show it, because the forward
				// transition had set it GONE.
				fromView.setVisibility(View.VISIBLE);
			}
			
			@Override
			public void onAnimationRepeat(Animation animation) {
				
			}
			
			@Override
			public void onAnimationEnd(Animation animation) {
				toView.setVisibility(View.GONE);
			}
		});
		fromView.startAnimation(anim);
		toView.startAnimation(anim2);
	}
	
	/**
	 * Mirrors the btn_back2 branch in onClick case for case, so a change to one needs the same
	 * change in the other. super is not called, so on pages 2 to 4 the system back press steps
	 * back instead of closing the activity.
	 */
	@Override
	public void onBackPressed() {
		
		// From the first step, back leaves for the menu with a left-to-right slide and finishes
		// this activity so it is not kept on the stack.
		if ( page == 1 ) {
			
			// start
			startActivity(new Intent(NStateActivity.this, NStateMenuActivity.class));
			
			// transition
			overridePendingTransition(R.animator.slide_in_left, R.animator.slide_out_right);
			
			// destroy
			finish();
		} else if ( page == 2 ) {
			// Step 1 is never scrolled by code, so it is shown without resetting its position.
			InverseViewAnimationControl(step1, step2);
			
			// step
			page = 1;
		} else if ( page == 3 ) {
			// Step 2 may have been auto-scrolled down to its second group, so it is reset to the
			// top before it fades back in.
			step2.scrollTo(0, 0);
			InverseViewAnimationControl(step2, step3);
			
			// step
			page = 2;
		} else if ( page == 4 ) {
			// Step 3 is likewise returned to the top, and the flag is cleared so the next row
			// turned on there scrolls once again.
			step3.scrollTo(0, 0);
			InverseViewAnimationControl(step3, step4);
			
			// step
			page = 3;
			
			step3Scrolled = false;
		}
	}
	
	@Override
	public void onClick(View v) {
		// Every clickable view in the four steps and both title buttons is handled by this one
		// switch on the view id.
		switch (v.getId()) {
		case R.id.btn_back2:
			
			// Same page-by-page handling as onBackPressed.
			if ( page == 1 ) {
				
				// start
				startActivity(new Intent(NStateActivity.this, NStateMenuActivity.class));
				
				// transition
				overridePendingTransition(R.animator.slide_in_left, R.animator.slide_out_right);
				
				// destroy
				finish();
			} else if ( page == 2 ) {
				InverseViewAnimationControl(step1, step2);
				
				// step
				page = 1;
			} else if ( page == 3 ) {
				step2.scrollTo(0, 0);
				InverseViewAnimationControl(step2, step3);
				
				// step
				page = 2;
			} else if ( page == 4 ) {
				step3.scrollTo(0, 0);
				InverseViewAnimationControl(step3, step4);
				
				// step
				page = 3;
				
				step3Scrolled = false;
			}
			break;
		// Cancel leaves the stored answers in place; they are wiped the next time the activity
		// opens without the rr extra.
		case R.id.btn_cancel:
			
			// start
			startActivity(new Intent(NStateActivity.this, NStateMenuActivity.class));
			
			// transition
			overridePendingTransition(R.animator.slide_in_left, R.animator.slide_out_right);
			
			// destroy
			finish();
			break;
		// A step-1 tap shows its own image, blanks the other two, stores the pick and moves on to
		// step 2 at once.
		case R.id.sga_01_choice_01:
			
			// setting
			sga_01_choice_01.setImageDrawable(isd.makeDrawable(R.drawable.sga_01_choice_01));
			sga_01_choice_02.setImageDrawable(null);
			sga_01_choice_03.setImageDrawable(null);
			
			// type
			SharedPreferencesUtil.SetString(getApplicationContext(), getPackageName(), Context.MODE_PRIVATE, "pgsga1", "1");
			
			// animation
			ViewAnimationControl(step1, step2);
			
			// page
			page = 2;
			break;
		// Same as the first row, storing "2" in pgsga1.
		case R.id.sga_01_choice_02:
			
			sga_01_choice_01.setImageDrawable(null);
			sga_01_choice_02.setImageDrawable(isd.makeDrawable(R.drawable.sga_01_choice_02));
			sga_01_choice_03.setImageDrawable(null);
			
			SharedPreferencesUtil.SetString(getApplicationContext(), getPackageName(), Context.MODE_PRIVATE, "pgsga1", "2");
			
			ViewAnimationControl(step1, step2);
			
			// page
			page = 2;
			break;
		// Same as the first row, storing "3" in pgsga1.
		case R.id.sga_01_choice_03:
			
			sga_01_choice_01.setImageDrawable(null);
			sga_01_choice_02.setImageDrawable(null);
			sga_01_choice_03.setImageDrawable(isd.makeDrawable(R.drawable.sga_01_choice_03));
			
			SharedPreferencesUtil.SetString(getApplicationContext(), getPackageName(), Context.MODE_PRIVATE, "pgsga1", "3");
			
			ViewAnimationControl(step1, step2);
			
			// page
			page = 2;
			break;
		// Both keys were seeded with "0" in onCreate, so the check fails until a row of each
		// step-2 group has been tapped. Example: pgsga2 "2" with pgsga22 "0" shows the alert and
		// stays on page 2.
		case R.id.btn_next:
			
			// both questions of step 2 answered
			if ( !(SharedPreferencesUtil.GetString(getApplicationContext(), getPackageName(), Context.MODE_PRIVATE, "pgsga2").equals("0")) && !(SharedPreferencesUtil.GetString(getApplicationContext(), getPackageName(), Context.MODE_PRIVATE, "pgsga22").equals("0")) ) {
				ViewAnimationControl(step2, step3);
				
				// step
				page = 3;
			} else {
				// Alerts through WatingDialog and leaves page and views unchanged.
				WatingDialog.alertShow("항목을 선택해주세요.", this);
			}
			break;
		// First-group rows also scroll step 2 down toward the second group after storing the pick.
		case R.id.sga_02_choice_01:
			
			// setting
			sga_02_choice_01.setImageDrawable(isd.makeDrawable(R.drawable.sga_02_choice_01));
			sga_02_choice_02.setImageDrawable(null);
			sga_02_choice_03.setImageDrawable(null);
			
			// type
			SharedPreferencesUtil.SetString(getApplicationContext(), getPackageName(), Context.MODE_PRIVATE, "pgsga2", "1");
			
			// scroll
			if ( SharedPreferencesUtil.GetInt(getApplicationContext(), getPackageName(), Context.MODE_PRIVATE, "HD720") == 2 ) {
				step2.smoothScrollTo(0, 620);
			} else if ( SharedPreferencesUtil.GetInt(getApplicationContext(), getPackageName(), Context.MODE_PRIVATE, "HD720") == 3 ) {
				step2.smoothScrollTo(0, 930);
			} else {
				step2.smoothScrollTo(0, 480);
			}
			break;
		// Same as row 01 but stores "2"; the scroll is repeated on every tap, not only the first.
		case R.id.sga_02_choice_02:
			
			sga_02_choice_02.setImageDrawable(isd.makeDrawable(R.drawable.sga_02_choice_02));
			sga_02_choice_01.setImageDrawable(null);
			sga_02_choice_03.setImageDrawable(null);
			
			SharedPreferencesUtil.SetString(getApplicationContext(), getPackageName(), Context.MODE_PRIVATE, "pgsga2", "2");
			
			if ( SharedPreferencesUtil.GetInt(getApplicationContext(), getPackageName(), Context.MODE_PRIVATE, "HD720") == 2 ) {
				step2.smoothScrollTo(0, 620);
			} else if ( SharedPreferencesUtil.GetInt(getApplicationContext(), getPackageName(), Context.MODE_PRIVATE, "HD720") == 3 ) {
				step2.smoothScrollTo(0, 930);
			} else {
				step2.smoothScrollTo(0, 480);
			}
			break;
		// Same as row 01 but stores "3", with the same three scroll offsets.
		case R.id.sga_02_choice_03:
			
			sga_02_choice_03.setImageDrawable(isd.makeDrawable(R.drawable.sga_02_choice_03));
			sga_02_choice_01.setImageDrawable(null);
			sga_02_choice_02.setImageDrawable(null);
			
			SharedPreferencesUtil.SetString(getApplicationContext(), getPackageName(), Context.MODE_PRIVATE, "pgsga2", "3");
			
			if ( SharedPreferencesUtil.GetInt(getApplicationContext(), getPackageName(), Context.MODE_PRIVATE, "HD720") == 2 ) {
				step2.smoothScrollTo(0, 620);
			} else if ( SharedPreferencesUtil.GetInt(getApplicationContext(), getPackageName(), Context.MODE_PRIVATE, "HD720") == 3 ) {
				step2.smoothScrollTo(0, 930);
			} else {
				step2.smoothScrollTo(0, 480);
			}
			break;
		// Second-group rows only redraw and store; they neither scroll nor change the page, so
		// btn_next is the only way on.
		case R.id.sga_02_choice_04:
			
			// setting
			sga_02_choice_04.setImageDrawable(isd.makeDrawable(R.drawable.sga_02_choice_04));
			sga_02_choice_05.setImageDrawable(null);
			sga_02_choice_06.setImageDrawable(null);
			sga_02_choice_07.setImageDrawable(null);
			sga_02_choice_08.setImageDrawable(null);
			sga_02_choice_09.setImageDrawable(null);
			
			// type
			SharedPreferencesUtil.SetString(getApplicationContext(), getPackageName(), Context.MODE_PRIVATE, "pgsga22", "1");
			break;
		// Blanks the five other rows of the second group and stores "2" in pgsga22.
		case R.id.sga_02_choice_05:
			
			// setting
			sga_02_choice_05.setImageDrawable(isd.makeDrawable(R.drawable.sga_02_choice_05));
			sga_02_choice_04.setImageDrawable(null);
			sga_02_choice_06.setImageDrawable(null);
			sga_02_choice_07.setImageDrawable(null);
			sga_02_choice_08.setImageDrawable(null);
			sga_02_choice_09.setImageDrawable(null);
			
			// type
			SharedPreferencesUtil.SetString(getApplicationContext(), getPackageName(), Context.MODE_PRIVATE, "pgsga22", "2");
			break;
		// Stores "3"; the first group's images are left untouched.
		case R.id.sga_02_choice_06:
			
			// setting
			sga_02_choice_06.setImageDrawable(isd.makeDrawable(R.drawable.sga_02_choice_06));
			sga_02_choice_04.setImageDrawable(null);
			sga_02_choice_05.setImageDrawable(null);
			sga_02_choice_07.setImageDrawable(null);
			sga_02_choice_08.setImageDrawable(null);
			sga_02_choice_09.setImageDrawable(null);
			
			// type
			SharedPreferencesUtil.SetString(getApplicationContext(), getPackageName(), Context.MODE_PRIVATE, "pgsga22", "3");
			break;
		// Stores "4"; every second-group case blanks all five of the other rows of that group.
		case R.id.sga_02_choice_07:
			
			sga_02_choice_07.setImageDrawable(isd.makeDrawable(R.drawable.sga_02_choice_07));
			sga_02_choice_04.setImageDrawable(null);
			sga_02_choice_05.setImageDrawable(null);
			sga_02_choice_06.setImageDrawable(null);
			sga_02_choice_08.setImageDrawable(null);
			sga_02_choice_09.setImageDrawable(null);
			
			SharedPreferencesUtil.SetString(getApplicationContext(), getPackageName(), Context.MODE_PRIVATE, "pgsga22", "4");
			break;
		// Stores "5" in pgsga22.
		case R.id.sga_02_choice_08:
			
			sga_02_choice_08.setImageDrawable(isd.makeDrawable(R.drawable.sga_02_choice_08));
			sga_02_choice_04.setImageDrawable(null);
			sga_02_choice_05.setImageDrawable(null);
			sga_02_choice_06.setImageDrawable(null);
			sga_02_choice_07.setImageDrawable(null);
			sga_02_choice_09.setImageDrawable(null);
			
			SharedPreferencesUtil.SetString(getApplicationContext(), getPackageName(), Context.MODE_PRIVATE, "pgsga22", "5");
			break;
		// Stores "6", the highest value the step-2 restore branch in onCreate recognises.
		case R.id.sga_02_choice_09:
			
			sga_02_choice_09.setImageDrawable(isd.makeDrawable(R.drawable.sga_02_choice_09));
			sga_02_choice_04.setImageDrawable(null);
			sga_02_choice_05.setImageDrawable(null);
			sga_02_choice_06.setImageDrawable(null);
			sga_02_choice_07.setImageDrawable(null);
			sga_02_choice_08.setImageDrawable(null);
			
			SharedPreferencesUtil.SetString(getApplicationContext(), getPackageName(), Context.MODE_PRIVATE, "pgsga22", "6");
			break;
		// Step-3 rows toggle by reading their own stored value: anything other than "1", including
		// a key wiped by Clear, counts as off, so the tap turns the row on.
		case R.id.sga_03_choice_01:
			
			if ( !SharedPreferencesUtil.GetString(getApplicationContext(), getPackageName(), Context.MODE_PRIVATE, "pgsga31").equals("1") ) {
				sga_03_choice_01.setImageDrawable(isd.makeDrawable(R.drawable.sga_03_choice_01));
				
				// scroll
				if ( !step3Scrolled ) {
					step3Scrolled = true;
					
					// Offsets 570, 855 and 380 pixels follow the same HD720 selection as step 2's
					// scroll.
					if ( SharedPreferencesUtil.GetInt(getApplicationContext(), getPackageName(), Context.MODE_PRIVATE, "HD720") == 2 ) {
						step3.smoothScrollTo(0, 570);
					} else if ( SharedPreferencesUtil.GetInt(getApplicationContext(), getPackageName(), Context.MODE_PRIVATE, "HD720") == 3 ) {
						step3.smoothScrollTo(0, 855);
					} else {
						step3.smoothScrollTo(0, 380);
					}
				}
				
				// type
				SharedPreferencesUtil.SetString(getApplicationContext(), getPackageName(), Context.MODE_PRIVATE, "pgsga31", "1");
			} else {
				// Turning a choice off never clears step3Scrolled, so no further auto-scroll happens
				// until the user goes back from step 4.
				sga_03_choice_01.setImageDrawable(null);
				
				// "0" rather than a removed key marks an explicit off state, which the restore
				// branch treats as not selected.
				SharedPreferencesUtil.SetString(getApplicationContext(), getPackageName(), Context.MODE_PRIVATE, "pgsga31", "0");
			}
			break;
		// Same toggle as row 01 on key pgsga32, including the one-time scroll.
		case R.id.sga_03_choice_02:
			
			if ( !SharedPreferencesUtil.GetString(getApplicationContext(), getPackageName(), Context.MODE_PRIVATE, "pgsga32").equals("1") ) {
				sga_03_choice_02.setImageDrawable(isd.makeDrawable(R.drawable.sga_03_choice_02));
				
				// scroll
				if ( !step3Scrolled ) {
					step3Scrolled = true;
					
					if ( SharedPreferencesUtil.GetInt(getApplicationContext(), getPackageName(), Context.MODE_PRIVATE, "HD720") == 2 ) {
						step3.smoothScrollTo(0, 570);
					} else if ( SharedPreferencesUtil.GetInt(getApplicationContext(), getPackageName(), Context.MODE_PRIVATE, "HD720") == 3 ) {
						step3.smoothScrollTo(0, 855);
					} else {
						step3.smoothScrollTo(0, 380);
					}
				}
				
				// type
				SharedPreferencesUtil.SetString(getApplicationContext(), getPackageName(), Context.MODE_PRIVATE, "pgsga32", "1");
			} else {
				sga_03_choice_02.setImageDrawable(null);
				
				SharedPreferencesUtil.SetString(getApplicationContext(), getPackageName(), Context.MODE_PRIVATE, "pgsga32", "0");
			}
			break;
		// Same toggle on pgsga33.
		case R.id.sga_03_choice_03:
			
			if ( !SharedPreferencesUtil.GetString(getApplicationContext(), getPackageName(), Context.MODE_PRIVATE, "pgsga33").equals("1") ) {
				sga_03_choice_03.setImageDrawable(isd.makeDrawable(R.drawable.sga_03_choice_03));
				
				// scroll
				if ( !step3Scrolled ) {
					step3Scrolled = true;
					
					if ( SharedPreferencesUtil.GetInt(getApplicationContext(), getPackageName(), Context.MODE_PRIVATE, "HD720") == 2 ) {
						step3.smoothScrollTo(0, 570);
					} else if ( SharedPreferencesUtil.GetInt(getApplicationContext(), getPackageName(), Context.MODE_PRIVATE, "HD720") == 3 ) {
						step3.smoothScrollTo(0, 855);
					} else {
						step3.smoothScrollTo(0, 380);
					}
				}
				
				// type
				SharedPreferencesUtil.SetString(getApplicationContext(), getPackageName(), Context.MODE_PRIVATE, "pgsga33", "1");
			} else {
				sga_03_choice_03.setImageDrawable(null);
				
				SharedPreferencesUtil.SetString(getApplicationContext(), getPackageName(), Context.MODE_PRIVATE, "pgsga33", "0");
			}
			break;
		// Same toggle on pgsga34.
		case R.id.sga_03_choice_04:
			
			if ( !SharedPreferencesUtil.GetString(getApplicationContext(), getPackageName(), Context.MODE_PRIVATE, "pgsga34").equals("1") ) {
				sga_03_choice_04.setImageDrawable(isd.makeDrawable(R.drawable.sga_03_choice_04));
				
				// scroll
				if ( !step3Scrolled ) {
					step3Scrolled = true;
					
					if ( SharedPreferencesUtil.GetInt(getApplicationContext(), getPackageName(), Context.MODE_PRIVATE, "HD720") == 2 ) {
						step3.smoothScrollTo(0, 570);
					} else if ( SharedPreferencesUtil.GetInt(getApplicationContext(), getPackageName(), Context.MODE_PRIVATE, "HD720") == 3 ) {
						step3.smoothScrollTo(0, 855);
					} else {
						step3.smoothScrollTo(0, 380);
					}
				}
				
				// type
				SharedPreferencesUtil.SetString(getApplicationContext(), getPackageName(), Context.MODE_PRIVATE, "pgsga34", "1");
			} else {
				sga_03_choice_04.setImageDrawable(null);
				
				SharedPreferencesUtil.SetString(getApplicationContext(), getPackageName(), Context.MODE_PRIVATE, "pgsga34", "0");
			}
			break;
		// Same toggle on pgsga35.
		case R.id.sga_03_choice_05:
			
			if ( !SharedPreferencesUtil.GetString(getApplicationContext(), getPackageName(), Context.MODE_PRIVATE, "pgsga35").equals("1") ) {
				sga_03_choice_05.setImageDrawable(isd.makeDrawable(R.drawable.sga_03_choice_05));
				
				// scroll
				if ( !step3Scrolled ) {
					step3Scrolled = true;
					
					if ( SharedPreferencesUtil.GetInt(getApplicationContext(), getPackageName(), Context.MODE_PRIVATE, "HD720") == 2 ) {
						step3.smoothScrollTo(0, 570);
					} else if ( SharedPreferencesUtil.GetInt(getApplicationContext(), getPackageName(), Context.MODE_PRIVATE, "HD720") == 3 ) {
						step3.smoothScrollTo(0, 855);
					} else {
						step3.smoothScrollTo(0, 380);
					}
				}
				
				// type
				SharedPreferencesUtil.SetString(getApplicationContext(), getPackageName(), Context.MODE_PRIVATE, "pgsga35", "1");
			} else {
				sga_03_choice_05.setImageDrawable(null);
				
				SharedPreferencesUtil.SetString(getApplicationContext(), getPackageName(), Context.MODE_PRIVATE, "pgsga35", "0");
			}
			break;
		// Same toggle on pgsga36.
		case R.id.sga_03_choice_06:
			
			if ( !SharedPreferencesUtil.GetString(getApplicationContext(), getPackageName(), Context.MODE_PRIVATE, "pgsga36").equals("1") ) {
				sga_03_choice_06.setImageDrawable(isd.makeDrawable(R.drawable.sga_03_choice_06));
				
				// scroll
				if ( !step3Scrolled ) {
					step3Scrolled = true;
					
					if ( SharedPreferencesUtil.GetInt(getApplicationContext(), getPackageName(), Context.MODE_PRIVATE, "HD720") == 2 ) {
						step3.smoothScrollTo(0, 570);
					} else if ( SharedPreferencesUtil.GetInt(getApplicationContext(), getPackageName(), Context.MODE_PRIVATE, "HD720") == 3 ) {
						step3.smoothScrollTo(0, 855);
					} else {
						step3.smoothScrollTo(0, 380);
					}
				}
				
				// type
				SharedPreferencesUtil.SetString(getApplicationContext(), getPackageName(), Context.MODE_PRIVATE, "pgsga36", "1");
			} else {
				sga_03_choice_06.setImageDrawable(null);
				
				SharedPreferencesUtil.SetString(getApplicationContext(), getPackageName(), Context.MODE_PRIVATE, "pgsga36", "0");
			}
			break;
		// Same toggle on pgsga37; this is the last row that can trigger the one-time scroll.
		case R.id.sga_03_choice_07:
			
			if ( !SharedPreferencesUtil.GetString(getApplicationContext(), getPackageName(), Context.MODE_PRIVATE, "pgsga37").equals("1") ) {
				sga_03_choice_07.setImageDrawable(isd.makeDrawable(R.drawable.sga_03_choice_07));
				
				// scroll
				if ( !step3Scrolled ) {
					step3Scrolled = true;
					
					if ( SharedPreferencesUtil.GetInt(getApplicationContext(), getPackageName(), Context.MODE_PRIVATE, "HD720") == 2 ) {
						step3.smoothScrollTo(0, 570);
					} else if ( SharedPreferencesUtil.GetInt(getApplicationContext(), getPackageName(), Context.MODE_PRIVATE, "HD720") == 3 ) {
						step3.smoothScrollTo(0, 855);
					} else {
						step3.smoothScrollTo(0, 380);
					}
				}
				
				// type
				SharedPreferencesUtil.SetString(getApplicationContext(), getPackageName(), Context.MODE_PRIVATE, "pgsga37", "1");
			} else {
				sga_03_choice_07.setImageDrawable(null);
				
				SharedPreferencesUtil.SetString(getApplicationContext(), getPackageName(), Context.MODE_PRIVATE, "pgsga37", "0");
			}
			break;
		// Rows 08 to 14 toggle without any scroll. Example: turning on row 08 first leaves
		// step3Scrolled false, so a later tap on row 03 still scrolls the view.
		case R.id.sga_03_choice_08:
			
			if ( !SharedPreferencesUtil.GetString(getApplicationContext(), getPackageName(), Context.MODE_PRIVATE, "pgsga38").equals("1") ) {
				sga_03_choice_08.setImageDrawable(isd.makeDrawable(R.drawable.sga_03_choice_08));
				
				// type
				SharedPreferencesUtil.SetString(getApplicationContext(), getPackageName(), Context.MODE_PRIVATE, "pgsga38", "1");
			} else {
				sga_03_choice_08.setImageDrawable(null);
				
				SharedPreferencesUtil.SetString(getApplicationContext(), getPackageName(), Context.MODE_PRIVATE, "pgsga38", "0");
			}
			break;
		// Same non-scrolling toggle on pgsga39.
		case R.id.sga_03_choice_09:
			
			if ( !SharedPreferencesUtil.GetString(getApplicationContext(), getPackageName(), Context.MODE_PRIVATE, "pgsga39").equals("1") ) {
				sga_03_choice_09.setImageDrawable(isd.makeDrawable(R.drawable.sga_03_choice_09));
				
				// type
				SharedPreferencesUtil.SetString(getApplicationContext(), getPackageName(), Context.MODE_PRIVATE, "pgsga39", "1");
			} else {
				sga_03_choice_09.setImageDrawable(null);
				
				SharedPreferencesUtil.SetString(getApplicationContext(), getPackageName(), Context.MODE_PRIVATE, "pgsga39", "0");
			}
			break;
		// Keys past nine are formed by appending the two-digit number, here pgsga310.
		case R.id.sga_03_choice_10:
			
			if ( !SharedPreferencesUtil.GetString(getApplicationContext(), getPackageName(), Context.MODE_PRIVATE, "pgsga310").equals("1") ) {
				sga_03_choice_10.setImageDrawable(isd.makeDrawable(R.drawable.sga_03_choice_10));
				
				// type
				SharedPreferencesUtil.SetString(getApplicationContext(), getPackageName(), Context.MODE_PRIVATE, "pgsga310", "1");
			} else {
				sga_03_choice_10.setImageDrawable(null);
				
				SharedPreferencesUtil.SetString(getApplicationContext(), getPackageName(), Context.MODE_PRIVATE, "pgsga310", "0");
			}
			break;
		// Same non-scrolling toggle on pgsga311.
		case R.id.sga_03_choice_11:
			
			if ( !SharedPreferencesUtil.GetString(getApplicationContext(), getPackageName(), Context.MODE_PRIVATE, "pgsga311").equals("1") ) {
				sga_03_choice_11.setImageDrawable(isd.makeDrawable(R.drawable.sga_03_choice_11));
				
				// type
				SharedPreferencesUtil.SetString(getApplicationContext(), getPackageName(), Context.MODE_PRIVATE, "pgsga311", "1");
			} else {
				sga_03_choice_11.setImageDrawable(null);
				
				SharedPreferencesUtil.SetString(getApplicationContext(), getPackageName(), Context.MODE_PRIVATE, "pgsga311", "0");
			}
			break;
		// Same non-scrolling toggle on pgsga312.
		case R.id.sga_03_choice_12:
			
			if ( !SharedPreferencesUtil.GetString(getApplicationContext(), getPackageName(), Context.MODE_PRIVATE, "pgsga312").equals("1") ) {
				sga_03_choice_12.setImageDrawable(isd.makeDrawable(R.drawable.sga_03_choice_12));
				
				// type
				SharedPreferencesUtil.SetString(getApplicationContext(), getPackageName(), Context.MODE_PRIVATE, "pgsga312", "1");
			} else {
				sga_03_choice_12.setImageDrawable(null);
				
				SharedPreferencesUtil.SetString(getApplicationContext(), getPackageName(), Context.MODE_PRIVATE, "pgsga312", "0");
			}
			break;
		// Same non-scrolling toggle on pgsga313.
		case R.id.sga_03_choice_13:
			
			if ( !SharedPreferencesUtil.GetString(getApplicationContext(), getPackageName(), Context.MODE_PRIVATE, "pgsga313").equals("1") ) {
				sga_03_choice_13.setImageDrawable(isd.makeDrawable(R.drawable.sga_03_choice_13));
				
				// type
				SharedPreferencesUtil.SetString(getApplicationContext(), getPackageName(), Context.MODE_PRIVATE, "pgsga313", "1");
			} else {
				sga_03_choice_13.setImageDrawable(null);
				
				SharedPreferencesUtil.SetString(getApplicationContext(), getPackageName(), Context.MODE_PRIVATE, "pgsga313", "0");
			}
			break;
		// Same non-scrolling toggle on pgsga314, the fourteenth and last step-3 key.
		case R.id.sga_03_choice_14:
			
			if ( !SharedPreferencesUtil.GetString(getApplicationContext(), getPackageName(), Context.MODE_PRIVATE, "pgsga314").equals("1") ) {
				sga_03_choice_14.setImageDrawable(isd.makeDrawable(R.drawable.sga_03_choice_14));
				
				// type
				SharedPreferencesUtil.SetString(getApplicationContext(), getPackageName(), Context.MODE_PRIVATE, "pgsga314", "1");
			} else {
				sga_03_choice_14.setImageDrawable(null);
				
				SharedPreferencesUtil.SetString(getApplicationContext(), getPackageName(), Context.MODE_PRIVATE, "pgsga314", "0");
			}
			break;
		// No validation here, so step 4 can be reached with no step-3 row turned on.
		case R.id.btn_next2:
			ViewAnimationControl(step3, step4);
			
			// step
			page = 4;
			break;
		// A step-4 tap redraws, writes pgsga4 before the result activity is started, then slides
		// right-to-left into NStateResultActivity and finishes this activity.
		case R.id.sga_04_choice_01:
			
			// setting
			sga_04_choice_01.setImageDrawable(isd.makeDrawable(R.drawable.sga_04_choice_01));
			sga_04_choice_02.setImageDrawable(null);
			sga_04_choice_03.setImageDrawable(null);
			sga_04_choice_04.setImageDrawable(null);
			sga_04_choice_05.setImageDrawable(null);
			
			// type
			SharedPreferencesUtil.SetString(getApplicationContext(), getPackageName(), Context.MODE_PRIVATE, "pgsga4", "1");
			
			// start
			startActivity(new Intent(NStateActivity.this, NStateResultActivity.class));
			
			// transition
			overridePendingTransition(R.animator.slide_in_right, R.animator.slide_out_left);
			
			// destroy
			finish();
			break;
		// Same as row 01, storing "2".
		case R.id.sga_04_choice_02:
			
			// setting
			sga_04_choice_02.setImageDrawable(isd.makeDrawable(R.drawable.sga_04_choice_02));
			sga_04_choice_01.setImageDrawable(null);
			sga_04_choice_03.setImageDrawable(null);
			sga_04_choice_04.setImageDrawable(null);
			sga_04_choice_05.setImageDrawable(null);
			
			// type
			SharedPreferencesUtil.SetString(getApplicationContext(), getPackageName(), Context.MODE_PRIVATE, "pgsga4", "2");
			
			// start
			startActivity(new Intent(NStateActivity.this, NStateResultActivity.class));
			
			// transition
			overridePendingTransition(R.animator.slide_in_right, R.animator.slide_out_left);
			
			// destroy
			finish();
			break;
		// Same as row 01, storing "3".
		case R.id.sga_04_choice_03:
			
			// setting
			sga_04_choice_03.setImageDrawable(isd.makeDrawable(R.drawable.sga_04_choice_03));
			sga_04_choice_01.setImageDrawable(null);
			sga_04_choice_02.setImageDrawable(null);
			sga_04_choice_04.setImageDrawable(null);
			sga_04_choice_05.setImageDrawable(null);
			
			// type
			SharedPreferencesUtil.SetString(getApplicationContext(), getPackageName(), Context.MODE_PRIVATE, "pgsga4", "3");
			
			// start
			startActivity(new Intent(NStateActivity.this, NStateResultActivity.class));
			
			// transition
			overridePendingTransition(R.animator.slide_in_right, R.animator.slide_out_left);
			
			// destroy
			finish();
			break;
		// Same as row 01, storing "4".
		case R.id.sga_04_choice_04:
			
			// setting
			sga_04_choice_04.setImageDrawable(isd.makeDrawable(R.drawable.sga_04_choice_04));
			sga_04_choice_01.setImageDrawable(null);
			sga_04_choice_02.setImageDrawable(null);
			sga_04_choice_03.setImageDrawable(null);
			sga_04_choice_05.setImageDrawable(null);
			
			// type
			SharedPreferencesUtil.SetString(getApplicationContext(), getPackageName(), Context.MODE_PRIVATE, "pgsga4", "4");
			
			// start
			startActivity(new Intent(NStateActivity.this, NStateResultActivity.class));
			
			// transition
			overridePendingTransition(R.animator.slide_in_right, R.animator.slide_out_left);
			
			// destroy
			finish();
			break;
		// Same as row 01, storing "5", the last value the restore branch maps.
		case R.id.sga_04_choice_05:
			
			// setting
			sga_04_choice_05.setImageDrawable(isd.makeDrawable(R.drawable.sga_04_choice_05));
			sga_04_choice_01.setImageDrawable(null);
			sga_04_choice_02.setImageDrawable(null);
			sga_04_choice_03.setImageDrawable(null);
			sga_04_choice_04.setImageDrawable(null);
			
			// type
			SharedPreferencesUtil.SetString(getApplicationContext(), getPackageName(), Context.MODE_PRIVATE, "pgsga4", "5");
			
			// start
			startActivity(new Intent(NStateActivity.this, NStateResultActivity.class));
			
			// transition
			overridePendingTransition(R.animator.slide_in_right, R.animator.slide_out_left);
			
			// destroy
			finish();
			break;
		// Ids not listed here, such as the headings and backgrounds, have no listener and are
		// ignored.
		default:
			break;
		}
	}
	
	// recycle
	@Override
	protected void onDestroy() {
		// Walks the whole decor view tree through RecycleUtils to release the many images set
		// through makeDrawable, then asks for a garbage collection before the framework teardown
		// in super.
		RecycleUtils.recursiveRecycle(getWindow().getDecorView());
		System.gc();
		super.onDestroy();
	}
	
	/**
	 * Replaces the view's existing layout params outright, so any rules from XML are dropped, and
	 * only left and top margins are set. The view's parent must be a RelativeLayout for these
	 * params to apply.
	 */
	private void setItemParams(View view, int w, int h, int l, int t) {
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(w, h);
		lp.setMargins(l, t, 0, 0);
		view.setLayoutParams(lp);
	}
	
	/**
	 * LinearLayout counterpart of setItemParams; it also replaces the params wholesale, so any
	 * weight or gravity from XML is lost, and the parent must be a LinearLayout.
	 */
	private void setLinearParams(View view, int w, int h, int l, int t) {
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(w, h);
		lp.setMargins(l, t, 0, 0);
		view.setLayoutParams(lp);
	}
}
