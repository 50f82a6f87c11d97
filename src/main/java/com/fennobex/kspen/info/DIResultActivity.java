/*
 * Shows one of six result images picked by the "rr" extra, with back and done as the only actions.
 * Back, by key or button, starts DIActivity with the same rr and finishes this screen. Done goes
 * to InfoMenuActivity with a forward slide. Sizes scale fixed pixel figures by factors read from
 * MainActivity, and the title row uses the original vertical factor.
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

public class DIResultActivity extends Activity implements View.OnClickListener {

	/**
	 * After onCreate, w and h both hold the larger of the two factors read, while ih keeps the
	 * original vertical one.
	 */
	private float w, h, ih;
	private String rr;
	private InputStreamDrawable isd;
	private ImageView title_bar, btn_back2, btn_done, result_image;
	private TextView tv;
	
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.diresult);

		w = MainActivity.sw;
		h = MainActivity.sh;
		ih = h;
		// For example, sw 2.0 and sh 1.5 give w = h = 2.0 while ih stays 1.5, so the 1710-unit
		// result image becomes 3420 px tall and the title row 202 px.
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
		setItemParams(btn_back2, (int)(168*w), (int)(87*ih), (int)(20*w), (int)(24*ih));
		
		// Done is pinned to the right edge with a right margin, which setItemParams cannot set.
		RelativeLayout.LayoutParams donePa = new RelativeLayout.LayoutParams((int)(168*w), (int)(87*ih));
		donePa.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		donePa.setMargins(0, (int)(24*ih), (int)(20*w), 0);
		btn_done.setLayoutParams(donePa);
		
		setItemParams(result_image, (int)(1080*w), (int)(1710*h), 0, 0);
		
		btn_back2.setOnClickListener(this);
		btn_done.setOnClickListener(this);
		
		// Callers must pass "rr", because equals is called on it directly. Codes "1" to "6" each
		// map to exactly one image; any other value sets no image here.
		rr = getIntent().getStringExtra("rr");
		
		if(rr.equals("1"))
			result_image.setImageDrawable(isd.makeDrawable(R.drawable.di_02_results01));
		else if(rr.equals("2"))
			result_image.setImageDrawable(isd.makeDrawable(R.drawable.di_03_results01));
		else if(rr.equals("3"))
			result_image.setImageDrawable(isd.makeDrawable(R.drawable.di_04_results01));
		else if(rr.equals("4"))
			result_image.setImageDrawable(isd.makeDrawable(R.drawable.di_05_results01));
		else if(rr.equals("5"))
			result_image.setImageDrawable(isd.makeDrawable(R.drawable.di_06_results01));
		else if(rr.equals("6"))
			result_image.setImageDrawable(isd.makeDrawable(R.drawable.di_06_results02));
	}
	
	@Override
	public void onBackPressed() {
		Intent i = new Intent(this, DIActivity.class);
		// rr goes back unchanged, so DIActivity receives the code of the result that was shown.
		i.putExtra("rr", rr);
		startActivity(i);
		overridePendingTransition(R.animator.slide_in_left, R.animator.slide_out_right);
		finish();
	}

	public void onClick(View v) {
		switch(v.getId()) {
		case R.id.btn_back2:
			Intent i = new Intent(this, DIActivity.class);
			i.putExtra("rr", rr);
			startActivity(i);
			overridePendingTransition(R.animator.slide_in_left, R.animator.slide_out_right);
			finish();
			break;
		case R.id.btn_done:
			// Done slides forward to InfoMenuActivity instead of using the back-direction
			// transition.
			startActivity(new Intent(this, InfoMenuActivity.class));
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

	/**
	 * Gives a RelativeLayout child a fixed size plus left and top margins, with zero right and
	 * bottom margins.
	 */
	private void setItemParams(View view, int width, int height, int left, int top) {
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(width,height);
		lp.setMargins(left, top, 0, 0);
		view.setLayoutParams(lp);
	}
}
