/*
 * Runs a two-step choice screen. In the first scrollable step, one image choice moves on to
 * APResultActivity with result "1" and the other opens a notice popup. The second step sends
 * result "2" or "3". The step shown and the choices marked on entry come from the "rr" string
 * extra, which APResultActivity passes back, so the two activities hand control back and forth by
 * starting each other and finishing themselves. Sizes are fixed pixel figures scaled by factors
 * read from MainActivity, and the onPopup flag ties the popup's visibility to back-key handling.
 */
package com.fennobex.kspen.info;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.fennobex.kspen.MainActivity;
import com.fennobex.kspen.R;
import com.fennobex.utils.InputStreamDrawable;
import com.fennobex.utils.RecycleUtils;

public class APActivity extends Activity implements View.OnClickListener{
	
	/**
	 * Scale factors set in onCreate. After that step, w and h both hold the larger of the two
	 * values read, while ih keeps the original vertical one for the title bar row.
	 */
	private float w, h, ih;
	/**
	 * Step code from the "rr" extra. Null or "1" means step one, and "2", "3" or "4" means step
	 * two; the same value also decides where back navigation goes.
	 */
	private String rr;
	private InputStreamDrawable isd;
	private ImageView title_bar, btn_back2, btn_cancel, ap_tit01, ap_01_choice_bg, ap_01_choice_01, ap_01_choice_02;
	private ImageView ap_tit02, ap_02_choice_bg, ap_02_choice_01, ap_02_choice_02, btn_close, btn_01, btn_02;
	private TextView tv;
	private ScrollView step1, step2;
	private RelativeLayout notice_layout, notice_rel;
	/**
	 * True while the notice popup is shown; onBackPressed reads it to close the popup instead of
	 * leaving the screen.
	 */
	private boolean onPopup;

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ap);

		w = MainActivity.sw;
		h = MainActivity.sh;
		ih = h;
		// Both factors become the larger value. For example, sw 1.0 and sh 1.5 give w = h = 1.5,
		// and sw 2.0 and sh 1.5 give w = h = 2.0 with ih = 1.5, so content scales evenly in both
		// directions.
		if(w/h < 1) {
			w = h;
		} else 
			h = w;
		isd = new InputStreamDrawable(this);

		title_bar = (ImageView) findViewById(R.id.title_bar);
		// The title row height uses ih rather than h, so it follows only the original vertical
		// factor; with ih 1.5 the bar is 202 px tall (135*1.5 truncated).
		setItemParams(title_bar, (int)(1080*w), (int)(135*ih), 0, 0);
		title_bar.setBackgroundDrawable(isd.makeDrawable(R.drawable.title_bar));

		tv = (TextView) findViewById(R.id.title);
		tv.setTypeface(MainActivity.textType);
		tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, 60*w);
		setItemParams(tv, (int)(720*w), (int)(135*ih), (int)(180*w), 0);
		
		btn_back2 = (ImageView) findViewById(R.id.btn_back2);
		btn_cancel = (ImageView) findViewById(R.id.btn_cancel);
		setItemParams(btn_back2, (int)(168*w), (int)(87*ih), (int)(20*w), (int)(24*ih));
		
		// The cancel button is pinned to the parent's right edge with a right margin, which
		// setItemParams cannot express because it only sets left and top margins.
		RelativeLayout.LayoutParams cancelPa = new RelativeLayout.LayoutParams((int)(168*w), (int)(87*ih));
		cancelPa.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		cancelPa.setMargins(0, (int)(24*ih), (int)(20*w), 0);
		btn_cancel.setLayoutParams(cancelPa);
		
		btn_back2.setImageDrawable(isd.makeDrawable(R.drawable.btn_back2));
		btn_cancel.setImageDrawable(isd.makeDrawable(R.drawable.btn_cancel));
		btn_back2.setOnClickListener(this);
		btn_cancel.setOnClickListener(this);
		
		step1 = (ScrollView) findViewById(R.id.step1);
		ap_tit01 = (ImageView) findViewById(R.id.ap_tit01);
		ap_01_choice_bg = (ImageView) findViewById(R.id.ap_01_choice_bg);
		ap_01_choice_01 = (ImageView) findViewById(R.id.ap_01_choice_01);
		ap_01_choice_02 = (ImageView) findViewById(R.id.ap_01_choice_02);
		// Step one's title and choices get LinearLayout params while its background gets
		// RelativeLayout params, so each view's parent has to accept that params type. The two
		// choice rows are placed by top margins of 102 and 1334 base units.
		setLinearParams(ap_tit01, (int)(1080*w), (int)(978*h), 0, 0);
		setItemParams(ap_01_choice_bg, (int)(1080*w), (int)(1820*h), 0, 0);
		setLinearParams(ap_01_choice_01, (int)(1080*w), (int)(135*h), 0, (int)(102*h));
		setLinearParams(ap_01_choice_02, (int)(1080*w), (int)(135*h), 0, (int)(1334*h));
		
		ap_tit01.setImageDrawable(isd.makeDrawable(R.drawable.ap_tit01));
		ap_01_choice_bg.setImageDrawable(isd.makeDrawable(R.drawable.ap_01_choice_bg));
		
		// A choice shows as marked only when onClick or the rr handling at the end of onCreate
		// sets its drawable.
		ap_01_choice_01.setOnClickListener(this);
		ap_01_choice_02.setOnClickListener(this);
		
		step2 = (ScrollView) findViewById(R.id.step2);
		ap_tit02 = (ImageView) findViewById(R.id.ap_tit02);
		ap_02_choice_bg = (ImageView) findViewById(R.id.ap_02_choice_bg);
		ap_02_choice_01 = (ImageView) findViewById(R.id.ap_02_choice_01);
		ap_02_choice_02 = (ImageView) findViewById(R.id.ap_02_choice_02);
		setLinearParams(ap_tit02, (int)(1080*w), (int)(840*h), 0, 0);
		setItemParams(ap_02_choice_bg, (int)(1080*w), (int)(870*h), 0, 0);
		
		ap_tit02.setImageDrawable(isd.makeDrawable(R.drawable.ap_tit02));
		ap_02_choice_bg.setImageDrawable(isd.makeDrawable(R.drawable.ap_02_choice_bg));
		
		// Step two's second choice has no top margin, so it follows directly below the first one
		// in its linear parent.
		setLinearParams(ap_02_choice_01, (int)(1080*w), (int)(135*h), 0, (int)(117*h));
		setLinearParams(ap_02_choice_02, (int)(1080*w), (int)(135*h), 0, 0);
		
		ap_02_choice_01.setOnClickListener(this);
		ap_02_choice_02.setOnClickListener(this);
		
		notice_layout = (RelativeLayout) findViewById(R.id.notice_layout);
		notice_rel = (RelativeLayout) findViewById(R.id.notice_rel);
		btn_close = (ImageView) findViewById(R.id.btn_close);
		btn_01 = (ImageView) findViewById(R.id.btn_01);
		btn_02 = (ImageView) findViewById(R.id.btn_02);
		
		// The popup box is 852 by 549 base units and centred. Its two 303-wide buttons sit side by
		// side with a 12-unit gap (117+303=420, and the next one starts at 432), both 357 units
		// down.
		RelativeLayout.LayoutParams noRelPa = new RelativeLayout.LayoutParams((int)(852*w), (int)(549*h));
		noRelPa.addRule(RelativeLayout.CENTER_IN_PARENT);
		notice_rel.setLayoutParams(noRelPa);
		
		setItemParams(btn_close, (int)(105*w), (int)(105*h), (int)(720*w), (int)(15*h));
		setItemParams(btn_01, (int)(303*w), (int)(121*h), (int)(117*w), (int)(357*h));
		setItemParams(btn_02, (int)(303*w), (int)(121*h), (int)(432*w), (int)(357*h));
		
		btn_close.setOnClickListener(this);
		btn_01.setOnClickListener(this);
		btn_02.setOnClickListener(this);
		
		// swallow touches so views behind the popup stay inactive
		notice_layout.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
		
		// The popup's visibility changes only in the handlers below, and each of them updates this
		// flag along with it.
		onPopup = false;

		// Restores state when arriving from APResultActivity. "1" only marks step one's first
		// choice; "2" and "3" show step two with the matching answer marked; "4" shows step two
		// with no step-two choice marked. Null or any other value leaves the layout as inflated.
		rr = getIntent().getStringExtra("rr");
		if(rr != null) {
			if(rr.equals("1")) 
				ap_01_choice_01.setImageDrawable(isd.makeDrawable(R.drawable.ap_01_choice_01));
			else if(rr.equals("2")) {
				step1.setVisibility(View.GONE);
				step2.setVisibility(View.VISIBLE);
				ap_01_choice_01.setImageDrawable(isd.makeDrawable(R.drawable.ap_01_choice_01));
				ap_02_choice_01.setImageDrawable(isd.makeDrawable(R.drawable.ap_02_choice_01));
			} else if(rr.equals("3")) {
				step1.setVisibility(View.GONE);
				step2.setVisibility(View.VISIBLE);
				ap_01_choice_01.setImageDrawable(isd.makeDrawable(R.drawable.ap_01_choice_01));
				ap_02_choice_02.setImageDrawable(isd.makeDrawable(R.drawable.ap_02_choice_02));
			} else if(rr.equals("4")) {
				step1.setVisibility(View.GONE);
				step2.setVisibility(View.VISIBLE);
			}
		}
	}
	
	@Override
	public void onBackPressed() {
		// Back first closes an open popup and clears the marked second choice, doing the same as
		// btn_close.
		if(onPopup) {
			onPopup = false;
			notice_layout.setVisibility(View.GONE);
			ap_01_choice_02.setImageDrawable(null);
		} else {
			// Otherwise the exit depends on rr. From step one it goes to InfoMenuActivity, and
			// from step two it returns to the step-one result with "1". Any other non-null rr does
			// nothing, so the activity stays.
			if(rr == null || rr.equals("1")) {
				startActivity(new Intent(this, InfoMenuActivity.class));
				overridePendingTransition(R.animator.slide_in_left, R.animator.slide_out_right);
				finish();
			} else if(rr.equals("2") || rr.equals("3") || rr.equals("4")) {
				Intent i = new Intent(this, APResultActivity.class);
				i.putExtra("rr", "1");
				startActivity(i);
				overridePendingTransition(R.animator.slide_in_left, R.animator.slide_out_right);
				finish();
			}
		}
	}

	public void onClick(View v) {
		switch(v.getId()) {
		// Same rr routing as onBackPressed's non-popup branch; keep the two in step when changing
		// either.
		case R.id.btn_back2:
			if(rr == null || rr.equals("1")) {
				startActivity(new Intent(this, InfoMenuActivity.class));
				overridePendingTransition(R.animator.slide_in_left, R.animator.slide_out_right);
				finish();
			} else if(rr.equals("2") || rr.equals("3") || rr.equals("4")) {
				Intent i = new Intent(this, APResultActivity.class);
				i.putExtra("rr", "1");
				startActivity(i);
				overridePendingTransition(R.animator.slide_in_left, R.animator.slide_out_right);
				finish();
			}
			break;
		// The popup's first button leaves the screen the same way cancel does, straight to
		// InfoMenuActivity.
		case R.id.btn_01:
		case R.id.btn_cancel:
			startActivity(new Intent(this, InfoMenuActivity.class));
			overridePendingTransition(R.animator.slide_in_left, R.animator.slide_out_right);
			finish();
			break;
		// The popup's second button acts like close: it clears the flag, hides the popup and
		// removes the marked second choice.
		case R.id.btn_02:
		case R.id.btn_close:
			onPopup = false;
			notice_layout.setVisibility(View.GONE);
			ap_01_choice_02.setImageDrawable(null);
			break;
		// Marks this choice, then moves forward to the step-one result with "1". Forward moves
		// slide in from the right, the opposite of the back transitions.
		case R.id.ap_01_choice_01:
			ap_01_choice_01.setImageDrawable(isd.makeDrawable(R.drawable.ap_01_choice_01));
			ap_01_choice_02.setImageDrawable(null);
			Intent i = new Intent(this, APResultActivity.class);
			i.putExtra("rr", "1");
			startActivity(i);
			overridePendingTransition(R.animator.slide_in_right, R.animator.slide_out_left);
			finish();
			break;
		// Picking step one's second choice stays on this screen and opens the popup instead of
		// showing a result.
		case R.id.ap_01_choice_02:
			ap_01_choice_02.setImageDrawable(isd.makeDrawable(R.drawable.ap_01_choice_02));
			ap_01_choice_01.setImageDrawable(null);
			onPopup = true;
			notice_layout.setVisibility(View.VISIBLE);
			break;
		// Step-two choices map to result codes "2" and "3". APResultActivity hands these back so
		// this screen reopens on step two with that answer marked.
		case R.id.ap_02_choice_01:
			ap_02_choice_01.setImageDrawable(isd.makeDrawable(R.drawable.ap_02_choice_01));
			ap_02_choice_02.setImageDrawable(null);
			i = new Intent(this, APResultActivity.class);
			i.putExtra("rr", "2");
			startActivity(i);
			overridePendingTransition(R.animator.slide_in_right, R.animator.slide_out_left);
			finish();
			break;
		case R.id.ap_02_choice_02:
			ap_02_choice_02.setImageDrawable(isd.makeDrawable(R.drawable.ap_02_choice_02));
			ap_02_choice_01.setImageDrawable(null);
			i = new Intent(this, APResultActivity.class);
			i.putExtra("rr", "3");
			startActivity(i);
			overridePendingTransition(R.animator.slide_in_right, R.animator.slide_out_left);
			finish();
			break;
		}
	}
	
	@Override
    protected void onDestroy() {
        // Passes the whole window view tree to the project's recycle helper before the base
        // onDestroy runs, then requests a garbage collection.
        RecycleUtils.recursiveRecycle(this.getWindow().getDecorView());
        System.gc();
        super.onDestroy();
    }

	/**
	 * Gives a child of a RelativeLayout a fixed size plus left and top margins; its right and
	 * bottom margins are always zero.
	 */
	private void setItemParams(View view, int width, int height, int left, int top) {
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(width,height);
		lp.setMargins(left, top, 0, 0);
		view.setLayoutParams(lp);
	}

	/**
	 * Does the same as setItemParams, but for children of a LinearLayout.
	 */
	private void setLinearParams(View view, int width, int height, int left, int top) {
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(width,height);
		lp.setMargins(left, top, 0, 0);
		view.setLayoutParams(lp);
	}
}
