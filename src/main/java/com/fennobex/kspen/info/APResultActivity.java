/*
 * Shows one result image chosen by the "rr" extra and routes the user onward. The back key and
 * back button return to APActivity with the same rr, so that screen reopens on the matching step
 * and choices. Done goes to InfoMenuActivity. Continue, hidden for results "2" and "3", opens
 * APActivity on step two with "4". Sizes scale fixed pixel figures by factors read from
 * MainActivity, the same way as in APActivity.
 */
package com.fennobex.kspen.info;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fennobex.kspen.MainActivity;
import com.fennobex.kspen.R;
import com.fennobex.utils.InputStreamDrawable;
import com.fennobex.utils.RecycleUtils;

public class APResultActivity extends Activity implements View.OnClickListener {
	
	/**
	 * After onCreate, w and h both equal the larger of the two factors read, while ih keeps the
	 * original vertical one for the title row.
	 */
	private float w, h, ih;
	private String rr;
	private InputStreamDrawable isd;
	private ImageView title_bar, btn_back2, btn_done, result_image, btn_continue;
	private TextView tv;

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.apresult);

		w = MainActivity.sw;
		h = MainActivity.sh;
		ih = h;
		// For example, sw 1.0 and sh 1.5 give w = h = 1.5, so result sizes scale evenly in both
		// directions.
		if(w/h < 1) {
			w = h;
		} else 
			h = w;
		isd = new InputStreamDrawable(this);

		title_bar = (ImageView) findViewById(R.id.title_bar);
		setItemParams(title_bar, (int)(1080*w), (int)(135*ih), 0, 0);
		title_bar.setBackgroundDrawable(isd.makeDrawable(R.drawable.title_bar));

		tv = (TextView) findViewById(R.id.title);
		tv.setTypeface(MainActivity.textType);
		tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, 60*w);
		setItemParams(tv, (int)(720*w), (int)(135*ih), (int)(180*w), 0);
		
		result_image = (ImageView) findViewById(R.id.result_image);
		btn_back2 = (ImageView) findViewById(R.id.btn_back2);
		btn_done = (ImageView) findViewById(R.id.btn_done);
		btn_continue = (ImageView)findViewById(R.id.btn_continue);
		setItemParams(btn_back2, (int)(168*w), (int)(87*ih), (int)(20*w), (int)(24*ih));
		
		// Done is pinned to the right edge with a right margin, so it is laid out here rather than
		// with setItemParams.
		RelativeLayout.LayoutParams donePa = new RelativeLayout.LayoutParams((int)(168*w), (int)(87*ih));
		donePa.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		donePa.setMargins(0, (int)(24*ih), (int)(20*w), 0);
		btn_done.setLayoutParams(donePa);
		
		setItemParams(result_image, (int)(1080*w), (int)(1710*h), 0, 0);
		// Continue sits 1080 units down, with 334 units on its left and 332 on its right across
		// the 1080-unit width (334+414=748).
		setItemParams(btn_continue, (int)(414*w), (int)(123*h), (int)(334*w), (int)(1080*h));
		
		btn_back2.setOnClickListener(this);
		btn_done.setOnClickListener(this);
		btn_continue.setOnClickListener(this);
		
		// Every caller must pass "rr", because the comparisons below call equals on it directly.
		// "1" keeps the continue button, while "2" and "3" hide it; other values set no image
		// here.
		rr = getIntent().getStringExtra("rr");
		
		if(rr.equals("1"))
			result_image.setImageDrawable(isd.makeDrawable(R.drawable.ap_01_results01));
		else if(rr.equals("2")) {
			result_image.setImageDrawable(isd.makeDrawable(R.drawable.ap_02_results01));
			btn_continue.setVisibility(View.GONE);
		} else if(rr.equals("3")) {
			result_image.setImageDrawable(isd.makeDrawable(R.drawable.ap_02_results02));
			btn_continue.setVisibility(View.GONE);
		}
	}
	
	@Override
	public void onBackPressed() {
		Intent i = new Intent(this, APActivity.class);
		// Passing rr back unchanged lets APActivity restore the step and marks for this result.
		i.putExtra("rr", rr);
		startActivity(i);
		overridePendingTransition(R.animator.slide_in_left, R.animator.slide_out_right);
		finish();
	}

	public void onClick(View v) {
		switch(v.getId()) {
		case R.id.btn_back2:
			Intent i = new Intent(this, APActivity.class);
			i.putExtra("rr", rr);
			startActivity(i);
			overridePendingTransition(R.animator.slide_in_left, R.animator.slide_out_right);
			finish();
			break;
		case R.id.btn_done:
			startActivity(new Intent(this, InfoMenuActivity.class));
			overridePendingTransition(R.animator.slide_in_right, R.animator.slide_out_left);
			finish();
			break;
		// Continue sends "4", which makes APActivity show step two with no step-two choice marked.
		case R.id.btn_continue:
			i = new Intent(this, APActivity.class);
			i.putExtra("rr", "4");
			startActivity(i);
			overridePendingTransition(R.animator.slide_in_right, R.animator.slide_out_left);
			finish();
			break;
		}
	}
	
	@Override
    protected void onDestroy() {
        // Passes the window view tree to the project's recycle helper before the base onDestroy
        // runs, then requests a garbage collection.
        RecycleUtils.recursiveRecycle(this.getWindow().getDecorView());
        System.gc();
        super.onDestroy();
    }

	private void setItemParams(View view, int width, int height, int left, int top) {
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(width,height);
		lp.setMargins(left, top, 0, 0);
		view.setLayoutParams(lp);
	}
}
