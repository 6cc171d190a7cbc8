/*
 * Turns the tweet composer's upload broadcasts into short user messages. It matches the intent
 * action against the success, failure and cancel actions. Any other action shows nothing.
 */
package com.lannorio.sdk.base.communication;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.lannorio.sdk.activity.R;
import com.lannorio.sdk.base.utils.SdkUtils;

public class TwitterShareResultReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		// The constant is on the left, so a null action matches no branch and causes no error.
		if ("com.twitter.sdk.android.tweetcomposer.UPLOAD_SUCCESS".equals(intent.getAction())) {
			Bundle extras = intent.getExtras();
			// The tweet id is read from the extras, but the message shown is the same for every
			// id.
			final Long tweetId = extras.getLong("EXTRA_TWEET_ID");
			SdkUtils.showMessage(context, context.getString(R.string.oasisgames_sdk_share_success));
		} else if ("com.twitter.sdk.android.tweetcomposer.UPLOAD_FAILURE".equals(intent.getAction())) {
			Bundle extras = intent.getExtras();
			final Intent retryIntent = extras.getParcelable("EXTRA_RETRY_INTENT");
			SdkUtils.showMessage(context, context.getString(R.string.oasisgames_sdk_share_fail));
		} else if ("com.twitter.sdk.android.tweetcomposer.TWEET_COMPOSE_CANCEL".equals(intent.getAction())) {
			SdkUtils.showMessage(context, context.getString(R.string.oasisgames_sdk_share_cancled));
		}

	}

}
