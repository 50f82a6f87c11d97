/*
 * Builds CountDownTimer objects that run one Runnable on each tick and another at the end,
 * truncating double durations to long milliseconds. The timer is returned unstarted, so callers
 * must call start().
 */
package com.fennobex.utils;

import android.os.CountDownTimer;
import android.util.Log;

public class TimerUtill {
	
	public static CountDownTimer getCountDownTimerInstance(double millisInFuture, final Runnable finishAction, 
						double countDownInterval, final Runnable periodAction){
			return new CountDownTimer((long)millisInFuture, (long)countDownInterval) {
			@Override
			public void onTick(long millisUntilFinished) {
				periodAction.run();
			}
			
			@Override
			public void onFinish() {
				finishAction.run();
			}
		};
	}
	
	public static CountDownTimer getCountDownTimerInstance(double millisInFuture, final Runnable finishAction)
	{
		// The cast binds before the shift, so the default tick is a quarter of the duration: 1000
		// ms gives 250 ms ticks.
		return getCountDownTimerInstance(millisInFuture, finishAction, (int)millisInFuture>>2, new Runnable(){
			@Override
			public void run(){
				Log.i(this.getClass().getName(), "tick!!!");
			}
		});
	}
}
