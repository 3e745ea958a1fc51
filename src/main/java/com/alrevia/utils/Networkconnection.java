package com.alrevia.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.alrevia.technoducegrouper.R;

public class Networkconnection {

	public boolean isInternetOn(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	public void displayAlert(Context context) {
		new AlertDialog.Builder(context)
				.setTitle(context.getResources().getString(R.string._msg))
				.setMessage(context.getResources().getString(R.string._nonetworkconnect))
				.setNeutralButton(context.getResources().getString(R.string._ok), null)
				.show();
	}
}
