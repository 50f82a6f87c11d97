package com.fennobex.utils;

import android.content.Context;
import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

public class SerializeObject {

	/**
	 * Serializes the object and encodes the bytes as Base64 text. Returns null when the object
	 * cannot be serialized.
	 */
	public static String objectToString(Object object) {
		try {
			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			ObjectOutputStream out = new ObjectOutputStream(bos);
			out.writeObject(object);
			out.close();
			return Base64.encodeToString(bos.toByteArray(), Base64.NO_WRAP);
		} catch (Exception e) {
			return null;
		}
	}

	/** Reverses objectToString. Returns null when the text does not hold an object. */
	public static Object stringToObject(String encoded) {
		try {
			ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(
					Base64.decode(encoded, Base64.NO_WRAP)));
			Object object = in.readObject();
			in.close();
			return object;
		} catch (Exception e) {
			return null;
		}
	}

	/** Writes the text to fileName in the app's files dir, replacing what it held. */
	public static void WriteSettings(Context context, String data, String fileName) {
		try {
			FileOutputStream fos = context.openFileOutput(fileName, Context.MODE_PRIVATE);
			fos.write(data.getBytes("UTF-8"));
			fos.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/** Returns the text of fileName in the app's files dir, or "" when it cannot be read. */
	public static String ReadSettings(Context context, String fileName) {
		try {
			FileInputStream fis = context.openFileInput(fileName);
			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			int n;
			while ((n = fis.read(buffer)) != -1) {
				bos.write(buffer, 0, n);
			}
			fis.close();
			return bos.toString("UTF-8");
		} catch (Exception e) {
			return "";
		}
	}
}
