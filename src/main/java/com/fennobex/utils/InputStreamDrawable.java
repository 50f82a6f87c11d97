package com.fennobex.utils;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.drawable.BitmapDrawable;

public class InputStreamDrawable {

	private Resources resources;
	
	public InputStreamDrawable(Activity ac){
		resources = ac.getApplication().getResources();
	}
	
	/**
	 * Each call decodes a new bitmap from the raw resource stream. Nothing is cached, so repeated
	 * calls return separate drawables.
	 */
	public BitmapDrawable makeDrawable(int rid){
		return new BitmapDrawable(resources, resources.openRawResource(rid));
	}
}
