/*
 * Receives push-service broadcasts and branches on the intent action. Message arrivals are re-sent
 * as an app broadcast tagged with their push source, notification extras are read into locals,
 * battery changes call Rock.Toast, and connection changes are ignored.
 */
package com.valvivia.learnchinese;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import cn.jpush.android.api.JPushInterface;

import com.lib.Rock;

public class JPushReceiver extends BroadcastReceiver {
	
	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		Bundle bundle = intent.getExtras();
		
		if(action.equals(JPushInterface.ACTION_CONNECTION_CHANGE)){
		} else if(action.equals(JPushInterface.ACTION_MESSAGE_RECEIVED)){
			
			// Builds a new broadcast instead of forwarding the incoming intent, copying only title
			// and message and adding PUSH_MESSAGE_TYPE so receivers of Xinhu.ACTION_MESSAGE can
			// tell where the message came from.
			Intent intent1 = new Intent();
			intent1.setAction(Xinhu.ACTION_MESSAGE);
			intent1.putExtra(JPushInterface.EXTRA_TITLE, bundle.getString(JPushInterface.EXTRA_TITLE));
			intent1.putExtra(JPushInterface.EXTRA_MESSAGE, bundle.getString(JPushInterface.EXTRA_MESSAGE));
			intent1.putExtra(Xinhu.PUSH_MESSAGE_TYPE, Xinhu.PUSH_MESSAGE_TYPE_JPUSH);
			context.sendBroadcast(intent1);
		} else if(action.equals(JPushInterface.ACTION_NOTIFICATION_RECEIVED)){
			String title = bundle.getString(JPushInterface.EXTRA_NOTIFICATION_TITLE);
			String message = bundle.getString(JPushInterface.EXTRA_ALERT);
			String extra = bundle.getString(JPushInterface.EXTRA_EXTRA);
		} else if(action.equals(Intent.ACTION_BATTERY_CHANGED)){
			Rock.Toast(context, "电池？");
		}
	}

	
}
