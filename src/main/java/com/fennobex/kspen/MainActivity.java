/*
 * Serves as the splash screen and first-launch setup. onCreate shows the splash image and loads
 * the shared typeface once. It then stores screen scale factors in public static fields that later
 * screens such as MailAcitivity read, and records a resolution class in SharedPreferences under
 * the key HD720. The timer's Runnable routes by whether userInfo.dat exists in the app's files
 * directory: if it does, the main menu opens; if not, empty UserData, PatientData and ArrayList
 * objects are serialized to userInfo.dat, temp.dat and fileName.dat, and the email screen opens.
 * Either way the splash finishes, and onDestroy cancels the timer.
 */
package com.fennobex.kspen;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.DisplayMetrics;
import android.util.Log;
import android.widget.ImageView;

import com.fennobex.dataClass.PatientData;
import com.fennobex.dataClass.UserData;
import com.fennobex.utils.InputStreamDrawable;
import com.fennobex.utils.RecycleUtils;
import com.fennobex.utils.SerializeObject;
import com.fennobex.utils.SharedPreferencesUtil;
import com.fennobex.utils.TimerUtill;

import java.io.File;
import java.util.ArrayList;

public class MainActivity extends Activity {

	private ImageView imageView1;
	private InputStreamDrawable isd;
	/**
	 * Shared state read by other activities; all four stay 0 until onCreate runs, so any layout
	 * scaled by sw or sh before then gets zero sizes.
	 */
	public static int screenWidth = 0;
	public static int screenHeight = 0;
	/**
	 * The reference design size that every scaled layout is drawn for.
	 */
	private float defaultWidth = 1080.0f;
	private float defaultHeight = 1920.0f;
	public static float sw = 0;
	public static float sh = 0;

	/**
	 * Static, so the font is created once per process and reused by every screen; loadTextType
	 * skips loading when it is already set.
	 */
	public static Typeface textType;
	// The splash timer, kept so that onDestroy can cancel it.
	private CountDownTimer timer;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		isd = new InputStreamDrawable(this);
		imageView1 = (ImageView) findViewById(R.id.imageView1);
		imageView1.setBackgroundDrawable(isd.makeDrawable(R.drawable.splash));
		loadTextType();
		timer = makeTimer(2000, 500).start();/* 타이머돌도록 */

		// 해상도 모드 정하기
		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		Log.i("test", "density=" + metrics.density);
		Log.i("test", "densityDpi=" + metrics.densityDpi);
		Log.i("test", "scaledDensity=" + metrics.scaledDensity);
		Log.i("test", "widthPixels=" + metrics.widthPixels);
		Log.i("test", "heightPixels=" + metrics.heightPixels);
		Log.i("test", "xDpi=" + metrics.xdpi);
		Log.i("test", "yDpi=" + metrics.ydpi);
		screenWidth = metrics.widthPixels;
		screenHeight = metrics.heightPixels;
		// Float division, because the defaults are floats: a 1440 by 2560 screen gives sw = sh ≈
		// 1.333, and a 720 by 1280 screen gives about 0.667.
		sw = screenWidth / defaultWidth;
		sh = screenHeight / defaultHeight;
		Log.i("screen scale", screenWidth + " ; " + screenHeight);

		// Width alone picks the class stored under HD720: up to 480 px gives 1, 1080 px or more
		// gives 3, and anything between, e.g. 720, gives 2. Each branch then logs the value read
		// back.
		if (metrics.widthPixels <= 480) {
			SharedPreferencesUtil.SetInt(getApplicationContext(),
					this.getPackageName(), Context.MODE_PRIVATE, "HD720", 1);
			Log.i(this.getPackageName(),
					"" + SharedPreferencesUtil.GetInt(getApplicationContext(),
							this.getPackageName(), Context.MODE_PRIVATE, "HD720"));
			Log.i(this.getPackageName(), "화면모드 hdpi");
		} else if (metrics.widthPixels >= 1080) {
			SharedPreferencesUtil.SetInt(getApplicationContext(),
					this.getPackageName(), Context.MODE_PRIVATE, "HD720", 3);
			Log.i(this.getPackageName(),
					"" + SharedPreferencesUtil.GetInt(getApplicationContext(),
							this.getPackageName(), Context.MODE_PRIVATE, "HD720"));
			Log.i(this.getPackageName(), "화면모드 xxhpdi");

		} else {
			SharedPreferencesUtil.SetInt(getApplicationContext(),
					this.getPackageName(), Context.MODE_PRIVATE, "HD720", 2);
			Log.i(this.getPackageName(),
					"" + SharedPreferencesUtil.GetInt(getApplicationContext(),
							this.getPackageName(), Context.MODE_PRIVATE, "HD720"));
			Log.i(this.getPackageName(), "화면모드 xhpdi");
		}
	}

	private void loadTextType() {
		if (textType == null)
			textType = Typeface.createFromAsset(getAssets(),
					"NanumGothicBold.ttf");
	}

	/**
	 * Passes the finish time and a Runnable that holds the routing decision to TimerUtill; the
	 * Runnable refers to MainActivity.this, so it acts on this splash instance.
	 */
	private CountDownTimer makeTimer(double finishMilliSeconds,
			double countDownInterval) {
		return TimerUtill.getCountDownTimerInstance(finishMilliSeconds,
				new Runnable() {
					@Override
					public void run() {

						Log.i(MainActivity.this.getPackageName(),
								"App File Path : "
										+ getApplicationContext()
												.getFilesDir().getPath());

						String path = getApplicationContext().getFilesDir()
								.getPath() + "/userInfo.dat";
						Log.i(MainActivity.this.getPackageName(),
								"UserInfo File Path : " + path);
						File file = new File(path);

						// Only the file's existence is checked here; its contents are not read.
						if (file.exists()) {
							Log.i(MainActivity.this.getPackageName(),
									"file exist.");
							MainActivity.this
									.startActivity(new Intent(
											MainActivity.this,
											MainMenuActivity.class));
							MainActivity.this.finish();
						} else {
							Log.i(MainActivity.this.getPackageName(),
									"file not exist.");
							// First launch: each seed object is serialized, and a null or empty
							// result writes an empty string under the same file name instead.
							UserData data = new UserData();
							String ser = SerializeObject.objectToString(data);

							if (ser != null && !ser.equalsIgnoreCase("")) {
								SerializeObject.WriteSettings(
										getApplicationContext(), ser,
										"userInfo.dat");

								Log.i(MainActivity.this.getPackageName(),
										"sucess ser :  " + ser);
								Log.i(MainActivity.this.getPackageName(),
										"사용자 정보 파일 저장 완료");
							} else {
								SerializeObject.WriteSettings(
										getApplicationContext(), "",
										"userInfo.dat");
								Log.i(MainActivity.this.getPackageName(),
										"fail");
							}

							PatientData pData = new PatientData();
							String ser2 = SerializeObject.objectToString(pData);

							if (ser2 != null && !ser2.equalsIgnoreCase("")) {
								SerializeObject.WriteSettings(
										getApplicationContext(), ser2,
										"temp.dat");

								Log.i(MainActivity.this.getPackageName(),
										"sucess ser2 :  " + ser2);
								Log.i(MainActivity.this.getPackageName(),
										"임시 환자 파일 저장 완료");
							} else {
								SerializeObject.WriteSettings(
										getApplicationContext(), "", "temp.dat");

								Log.i(MainActivity.this.getPackageName(),
										"fail");
							}
							// An empty list of strings becomes the starting content of
							// fileName.dat.
							ArrayList<String> fArr = new ArrayList<String>();

							String ser3 = SerializeObject.objectToString(fArr);

							if (ser3 != null && !ser3.equalsIgnoreCase("")) {
								SerializeObject.WriteSettings(
										getApplicationContext(), ser3,
										"fileName.dat");

								Log.i(MainActivity.this.getPackageName(),
										"sucess ser3 :  " + ser3);
								Log.i(MainActivity.this.getPackageName(),
										"리스트 파일 저장 완료");
							} else {
								SerializeObject.WriteSettings(
										getApplicationContext(), "",
										"fileName.dat");

								Log.i(MainActivity.this.getPackageName(),
										"fail");
							}

							// Both branches finish the splash after starting the next screen, so
							// pressing back does not return to it.
							MainActivity.this.startActivity(new Intent(
									MainActivity.this, MailAcitivity.class));
							MainActivity.this.finish();
						}
					}
				});
	}

	@Override
	protected void onDestroy() {
		// A splash left or recreated before its timer ends starts no next screen.
		timer.cancel();
		RecycleUtils.recursiveRecycle(getWindow().getDecorView());
		System.gc();

		super.onDestroy();
	}

}
