package com.fennobex.utils;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.drawable.BitmapDrawable;

import java.io.IOException;
import java.io.InputStream;

public class InputStreamDrawable {

	private Resources resources;
	
	public InputStreamDrawable(Activity ac){
		resources = ac.getApplication().getResources();
	}
	
	/**
	 * Each call decodes a new bitmap from the raw resource stream. Nothing is cached, so repeated
	 * calls return separate drawables. The stream is closed once the bitmap is decoded.
	 */
	public BitmapDrawable makeDrawable(int rid){
		InputStream is = resources.openRawResource(rid);
		try {
			return new BitmapDrawable(resources, is);
		} finally {
			try {
				is.close();
			} catch (IOException e) {
			}
		}
	}
}
