/*
 * Rebuilds one SMS from an intent's "pdus" extra by decoding each part with SmsMessage, joining
 * the bodies in order and keeping the sender. It returns null when the intent or its extras are
 * missing.
 */
package cn.com.garravo.android.utils;

import android.content.Intent;
import android.os.Bundle;
import android.telephony.SmsMessage;

public class SmsParser {

	public static class SmsContent {
		public String sender;
		public String body;
	}
	
	/**
	 * get short message content
	 * 
	 * @param intent
	 * @return
	 */
	public static SmsContent extractSms(Intent intent) {	
		SmsContent content = null;
		if (intent != null) {
			Bundle bundle = intent.getExtras();
			if (bundle != null) {
				StringBuilder sb = new StringBuilder();
				String sender = null;
				// A long message arrives as several PDUs; appending each body in array order
				// rebuilds the full text, and the sender ends up as the last readable part's
				// address.
				Object[] pdus = (Object[]) bundle.get("pdus");
				for (int i=0; i<pdus.length; i++) {
					SmsMessage message = SmsMessage.createFromPdu((byte[])pdus[i]);
					try {
						sb.append(message.getDisplayMessageBody());
						sender = message.getDisplayOriginatingAddress();
					} catch(Exception e) {
					}
				}
				String smsContent = sb.toString();
				
				content = new SmsContent();
				content.sender = sender;
				content.body = smsContent;
			}
		}
		
		return content;
	}
}
