/*
 * Keeps a user id, an email and a count as strings in the private "session" SharedPreferences
 * file, through static methods that each reopen that file from the given context. Reads return ""
 * for any key never saved, and clear empties the whole file.
 */
package com.alrevia.session;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

public class Sessoin {
	private static final String KEY = "session";
	
	public static void saveuserId(String userid, Context context)
	{
		SharedPreferences.Editor editor = context.getSharedPreferences(KEY, Context.MODE_PRIVATE).edit();
		editor.putString("USERID",userid);
		// commit writes to disk synchronously before returning, so a read right after sees the new
		// value.
		editor.commit();
	}
	
	public static String getuserId(Context context)
	{
		return context.getSharedPreferences(KEY, Context.MODE_PRIVATE).getString("USERID","");
	}
	
	
	
 public static void saveEmail(String email, Context context)
 {
 	SharedPreferences.Editor editor = context.getSharedPreferences(KEY, Context.MODE_PRIVATE).edit();
  editor.putString("EMAIL",email);
  editor.commit();
 }
 
 public static String getEmail(Context context)
 {
  return context.getSharedPreferences(KEY, Context.MODE_PRIVATE).getString("EMAIL","");
 }

	public static void clear(Context context)
	{
		SharedPreferences.Editor editor = context.getSharedPreferences(KEY, Context.MODE_PRIVATE).edit();
		editor.putString("USERID",null);
		// Edits are invisible until commit, so this still logs the stored id.
		Log.d("session coass","session"+getuserId(context));
		// On commit the clear runs before any puts, so every key, USERID included, ends up
		// removed.
		editor.clear();
		editor.commit();
	}
	
	public static String getCount(Context context)
	{
		return context.getSharedPreferences(KEY, Context.MODE_PRIVATE).getString("TotalCount","");
	}

	public static void saveCount(String Count, Context context){
		SharedPreferences.Editor editor = context.getSharedPreferences(KEY, Context.MODE_PRIVATE).edit();
  editor.putString("TotalCount",Count);
  editor.commit();
	}
	

 
	
}
