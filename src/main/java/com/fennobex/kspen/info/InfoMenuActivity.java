/*
 * Builds the info menu screen and routes its taps to other activities. Each view is sized and
 * placed in code. Sizes come from fixed numbers multiplied by the scale factors w and h, which are
 * read from MainActivity. Three large buttons lead to SupplyActivity, DIActivity and APActivity,
 * and a five-slot bottom bar leads to other sections. Every navigation starts the target activity,
 * plays a slide animation and finishes this one. onDestroy then passes the view tree to
 * RecycleUtils.
 */
package com.fennobex.kspen.info;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fennobex.kspen.MainActivity;
import com.fennobex.kspen.MainMenuActivity;
import com.fennobex.kspen.R;
import com.fennobex.kspen.nstate.NStateMenuActivity;
import com.fennobex.kspen.nutrition.InputActivity;
import com.fennobex.kspen.product.ProductMenuActivity;
import com.fennobex.kspen.setting.SettingActivity;
import com.fennobex.utils.InputStreamDrawable;
import com.fennobex.utils.RecycleUtils;

public class InfoMenuActivity extends Activity implements OnClickListener {
	private ImageView title_bar, btn_home, bottom_btn_bg,bottom_btn_01,bottom_btn_02,bottom_btn_03,bottom_btn_04,bottom_btn_05
	,btn_01,btn_02,btn_03;
	private TextView tv;
	/**
	 * Copied from MainActivity.sw and MainActivity.sh in onCreate. Each size is a number times one
	 * of them, and the cast to int truncates, so 87 * 1.5 gives 130.
	 */
	private float w, h;
	/**
	 * Makes every drawable used here from a resource id, so it is created before the first
	 * makeDrawable call.
	 */
	private InputStreamDrawable isd;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.infomenu);
		isd = new InputStreamDrawable(this);
		w = MainActivity.sw;
		h = MainActivity.sh;

		title_bar = (ImageView) this.findViewById(R.id.title_bar);
		setItemParams(title_bar, (int) (w * 1080), (int) (135 * h), 0, 0);
		title_bar.setBackgroundDrawable(isd.makeDrawable(R.drawable.title_bar));

		tv = (TextView) findViewById(R.id.title);
		tv.setTypeface(MainActivity.textType);
		// COMPLEX_UNIT_PX takes raw pixels, so the text scales with w and ignores the user's
		// font-size setting.
		tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, 60 * w);
		setItemParams(tv, (int) (720 * w), (int) (135 * h), (int) (180 * w), 0);

		btn_home = (ImageView) this.findViewById(R.id.btn_home);
		setItemParams(btn_home, (int) (87 * w), (int) (87 * h), (int) (20 * w),
				(int) (24 * h));
		btn_home.setOnClickListener(this);
		btn_home.setOnClickListener(this);
		
        btn_01=(ImageView)this.findViewById(R.id.btn_01);
		btn_02=(ImageView)this.findViewById(R.id.btn_02);
		btn_03=(ImageView)this.findViewById(R.id.btn_03);
		// Only btn_01 gets a fixed top offset. The other two are chained by BELOW rules, so moving
		// or resizing btn_01 shifts both.
		setItemParams(btn_01, (int) (942 * w), (int) (261 * h), (int) (69 * w), (int) (120 * h));
		// This is built by hand rather than with setItemParams, because that helper makes fresh
		// params with no rules and would drop the BELOW rule.
		RelativeLayout.LayoutParams btn02Pa=new RelativeLayout.LayoutParams((int) (942 * w), (int) (261 * h));
		btn02Pa.addRule(RelativeLayout.BELOW,R.id.btn_01);
		btn02Pa.setMargins((int) (69 * w), (int) (90 * h), 0, 0);
		btn_02.setLayoutParams(btn02Pa);
		RelativeLayout.LayoutParams btn03Pa=new RelativeLayout.LayoutParams((int) (942 * w), (int) (261 * h));
		btn03Pa.addRule(RelativeLayout.BELOW,R.id.btn_02);
		btn03Pa.setMargins((int) (69 * w), (int) (90 * h), 0, 0);
		btn_03.setLayoutParams(btn03Pa);	
		btn_01.setImageDrawable(isd.makeDrawable(R.drawable.iv_main_btn1));
		btn_02.setImageDrawable(isd.makeDrawable(R.drawable.iv_main_btn2));
		btn_03.setImageDrawable(isd.makeDrawable(R.drawable.iv_main_btn3));
		btn_01.setOnClickListener(this);
		btn_02.setOnClickListener(this);
		btn_03.setOnClickListener(this);		

        bottom_btn_bg=(ImageView)this.findViewById(R.id.bottom_btn_bg);
		bottom_btn_01=(ImageView)this.findViewById(R.id.bottom_btn_01);
		bottom_btn_02=(ImageView)this.findViewById(R.id.bottom_btn_02);
		bottom_btn_03=(ImageView)this.findViewById(R.id.bottom_btn_03);
		bottom_btn_04=(ImageView)this.findViewById(R.id.bottom_btn_04);
		bottom_btn_05=(ImageView)this.findViewById(R.id.bottom_btn_05);
		// The bar's height is scaled by w, not h, like the slots below it.
		setItemParams(bottom_btn_bg, MainActivity.screenWidth, (int)(180*w),0,0);  
		// Integer division gives each slot's width. A screenWidth of 1080 gives 216, so the slots
		// start at 0, 216, 432, 648 and 864. A width of 1083 also gives 216, which leaves 3 px on
		// the right that no slot covers.
		int slotWidth=MainActivity.screenWidth/5;
		setItemParams(bottom_btn_01, slotWidth, (int)(180*w),0,0);  
		// Each slot's left margin is slotWidth times its index, so slots sit edge to edge.
		setItemParams(bottom_btn_02, slotWidth, (int)(180*w),slotWidth,0);
		setItemParams(bottom_btn_03, slotWidth, (int)(180*w),slotWidth*2,0); 
		setItemParams(bottom_btn_04, slotWidth, (int)(180*w),slotWidth*3,0); 
		setItemParams(bottom_btn_05, slotWidth, (int)(180*w),slotWidth*4,0); 
		// Only the background gets an image here; a slot's image is set when that slot is tapped.
		bottom_btn_bg.setImageDrawable(isd.makeDrawable(R.drawable.bottom_btn_bg));	 
		// Listeners go to slots 01, 02, 04 and 05, which are the four bottom-bar ids that onClick
		// switches on.
		bottom_btn_01.setOnClickListener(this);
		bottom_btn_02.setOnClickListener(this);
		bottom_btn_04.setOnClickListener(this);
		bottom_btn_05.setOnClickListener(this);
		
	}
	@Override
	public void onBackPressed() {
		// Back does not pop the task stack. It opens MainMenuActivity again and finishes this
		// screen.
		startActivity(new Intent(InfoMenuActivity.this, MainMenuActivity.class));
		// The left-to-right slide is the reverse of the slide used when moving forward in onClick.
		overridePendingTransition(R.animator.slide_in_left,R.animator.slide_out_right);
		finish();
	}	
	@Override
	public void onClick(View v) {
		// Ids that match no case do nothing.
		switch (v.getId()) {
		case R.id.btn_home:
			// Home behaves exactly like the back key.
			startActivity(new Intent(InfoMenuActivity.this, MainMenuActivity.class));
			overridePendingTransition(R.animator.slide_in_left,R.animator.slide_out_right);
			finish();
			break;
		case R.id.btn_01:
			startActivity(new Intent(InfoMenuActivity.this, SupplyActivity.class));
			// overridePendingTransition is called straight after startActivity so that the
			// animation applies to this switch.
			overridePendingTransition(R.animator.slide_in_right,R.animator.slide_out_left);
			// Finishing here means the new screen's back key cannot return to this instance.
			finish();
			break;
		case R.id.btn_02:
			startActivity(new Intent(InfoMenuActivity.this, DIActivity.class));
			overridePendingTransition(R.animator.slide_in_right,R.animator.slide_out_left);
			finish();
			break;
		case R.id.btn_03:
			startActivity(new Intent(InfoMenuActivity.this, APActivity.class));
			overridePendingTransition(R.animator.slide_in_right,R.animator.slide_out_left);
			finish();
			break;
		case R.id.bottom_btn_01:
	        if(v.getId()==R.id.bottom_btn_01){
	        	   // Shows the tapped slot's image and clears the other four just before leaving.
	        	   // The same pattern is repeated for slots 02, 04 and 05.
	        	   bottom_btn_01.setImageDrawable(isd.makeDrawable(R.drawable.bottom_btn_01));
	        	   bottom_btn_02.setImageDrawable(null);
	        	   bottom_btn_03.setImageDrawable(null);
	        	   bottom_btn_04.setImageDrawable(null);
	        	   bottom_btn_05.setImageDrawable(null);
	        }  
	        startActivity(new Intent(InfoMenuActivity.this, InputActivity.class));
			overridePendingTransition(R.animator.slide_in_right,R.animator.slide_out_left);
			finish();	    	   
			break;
		case R.id.bottom_btn_02:
	        if(v.getId()==R.id.bottom_btn_02){
	        	   bottom_btn_02.setImageDrawable(isd.makeDrawable(R.drawable.bottom_btn_02));
	        	   bottom_btn_01.setImageDrawable(null);
	        	   bottom_btn_03.setImageDrawable(null);
	        	   bottom_btn_04.setImageDrawable(null);
	        	   bottom_btn_05.setImageDrawable(null);
	        }
	        startActivity(new Intent(InfoMenuActivity.this, NStateMenuActivity.class));
			overridePendingTransition(R.animator.slide_in_right,R.animator.slide_out_left);
			finish();	    	   
			break;
		case R.id.bottom_btn_04:
	        if(v.getId()==R.id.bottom_btn_04){
	        	   bottom_btn_04.setImageDrawable(isd.makeDrawable(R.drawable.bottom_btn_04));
	        	   bottom_btn_01.setImageDrawable(null);
	        	   bottom_btn_02.setImageDrawable(null);
	        	   bottom_btn_03.setImageDrawable(null);
	        	   bottom_btn_05.setImageDrawable(null);
	        }
	        startActivity(new Intent(InfoMenuActivity.this, ProductMenuActivity.class));
			overridePendingTransition(R.animator.slide_in_right,R.animator.slide_out_left);
			finish();		    	   
			break;
		case R.id.bottom_btn_05:
	        if(v.getId()==R.id.bottom_btn_05){
	        	   bottom_btn_05.setImageDrawable(isd.makeDrawable(R.drawable.bottom_btn_05));
	        	   bottom_btn_01.setImageDrawable(null);
	        	   bottom_btn_02.setImageDrawable(null);
	        	   bottom_btn_03.setImageDrawable(null);
	        	   bottom_btn_04.setImageDrawable(null);
	        }
	        startActivity(new Intent(InfoMenuActivity.this, SettingActivity.class));
			overridePendingTransition(R.animator.slide_in_right,R.animator.slide_out_left);
			finish();		    	   
			break;
		}
	}


	@Override
	protected void onDestroy() {
		// The whole view tree, from the decor view down, is handed to RecycleUtils before
		// super.onDestroy. System.gc only asks for a collection.
		RecycleUtils.recursiveRecycle(getWindow().getDecorView());
		System.gc();
		super.onDestroy();
	}

	private void setItemParams(View view, int width, int height, int leftMargin,
			int topMargin) {
		// Assumes the parent is a RelativeLayout. The new params replace any existing ones,
		// including their rules, and leave the right and bottom margins at zero.
		RelativeLayout.LayoutParams pa = new RelativeLayout.LayoutParams(width,
				height);
		pa.setMargins(leftMargin, topMargin, 0, 0);
		view.setLayoutParams(pa);
	}
}
