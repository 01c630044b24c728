/*
 * Persists the selected City in private SharedPreferences by Java-serializing it, Base64-encoding
 * the bytes through PhoneUtil and storing the text under this_area; loadArea reverses those steps.
 * City must be Serializable, or writeObject throws and the save returns false.
 */
package com.belbero.ddzhaofang.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import com.belbero.ddzhaofang.model.City;
import com.belbero.ddzhaofang.util.PhoneUtil;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

public class AreaPrefs
{
	public static SharedPreferences getPrefs(Context context)
	{
		return context.getSharedPreferences("com.yunlian.ddzhaofang", Context.MODE_PRIVATE);
	}
	
	public static boolean saveArea(Context context, City city)
	{
		SharedPreferences prefs = getPrefs(context);
		SharedPreferences.Editor editor = prefs.edit();

		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		try
		{
			ObjectOutputStream oos = new ObjectOutputStream(bos);
			oos.writeObject(city);

		}
		catch (IOException e)
		{

			// A serialization failure returns false before anything is written.
			return false;
		}

		byte[] cityBytes = bos.toByteArray();
		String cityString = PhoneUtil.encodeBase64(cityBytes);

		editor.putString("this_area", cityString);

		// commit writes synchronously and reports whether the value was stored.
		return editor.commit();
		
	}
	
	public static City loadArea(Context context)
	{
		SharedPreferences prefs = getPrefs(context);

		String thisCity = prefs.getString("this_area", null);
		byte[] cityBytes = PhoneUtil.decodeBase64(thisCity);

		City result = null;
		ByteArrayInputStream bis = new ByteArrayInputStream(cityBytes);
		ObjectInputStream ois;
		try
		{
			ois = new ObjectInputStream(bis);
			// Any read or cast failure is swallowed and leaves result null, so callers must handle
			// a null City.
			result = (City) ois.readObject();
		}
		catch (Exception e)
		{

		}

		return result;
	}
}
