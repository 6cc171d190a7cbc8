/*
 * Signs the user in with a Google account and returns the account's name, email and ID token to
 * the caller. onCreate checks Play services and builds an auto-managed client, and onStart
 * connects it. Once connected, a sign-out runs first and its callback launches the sign-in screen
 * with request code 9001. A connection failure that has a resolution is retried through request
 * code 9002. The signingIn flag, shared by these callbacks, keeps a second sign-in from starting,
 * and every path ends with setResult and finish.
 */
package com.lannorio.sdk.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentSender;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.lannorio.sdk.base.utils.SdkUtils;

public class OasisSdkLoginByGoogle extends OasisSdkBaseActivity implements
	GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener {

	/**
	 * Null when Play services are unavailable, which is why onStart checks it.
	 */
	private GoogleApiClient googleApiClient;

	/**
	 * Result codes for the caller: 2 cancelled, 3 Play services or connection failed, 4 sign-in
	 * error, 5 account without an email or ID token.
	 */
	private final int resultCancel = 2;
	private final int resultFailed = 3;
	private final int resultError = 4;
	private final int resultNoAccount = 5;
	/**
	 * True once a sign-in or resolution screen is launched. onStart runs again when the activity
	 * returns to view, and this flag keeps that call from starting another sign-in.
	 */
	private Boolean signingIn = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setWaitScreen(true);
		int playServicesStatus = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(this);

		// Without usable Play services no client is built, and the activity ends with resultFailed
		// when the error dialog is dismissed, or at once when the error has no dialog.
		if (playServicesStatus != ConnectionResult.SUCCESS) {
			Dialog d = GoogleApiAvailability.getInstance().getErrorDialog(this, playServicesStatus, 10002);
			if (d == null) {
				setResult(resultFailed);
				finish();
				return;
			}
			d.setOnDismissListener(new DialogInterface.OnDismissListener() {
				@Override
				public void onDismiss(DialogInterface dialog) {
					SdkUtils.logWarning("OasisSdkLoginByGoogle", "onDismiss:" + "GooglePlayServicesUtil.showErrorDialogFragment");
					dialog.dismiss();
					signingIn = false;
					setResult(resultFailed);
					finish();
				}
			});
			d.show();
		} else {
			// The ID token is requested for the client id held in the default_web_client_id string
			// resource, and it is the token handed back to the caller.
			GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN).requestEmail()
					.requestIdToken(getString(SdkUtils.getResourceId("string", "default_web_client_id"))).build();
			googleApiClient = new GoogleApiClient.Builder(this).addConnectionCallbacks(this).enableAutoManage(this, this)
					.addApi(Auth.GOOGLE_SIGN_IN_API, gso).build();
		}
	}

	@Override
	public void onStart() {
		super.onStart();

		if (googleApiClient != null && !signingIn) {
            if (!googleApiClient.isConnected()) {
                googleApiClient.connect();
            } else{
            	// Already connected: signOut's callback launches the sign-in once the current
            	// account is cleared.
            	signOut();
			}
        }
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 9001 is the sign-in request and 9002 a connection resolution: once resolved, the client
		// connects again and onConnected starts sign-in; otherwise both end alike.
		if (requestCode == 9002 && resultCode == Activity.RESULT_OK) {
			signingIn = false;
			googleApiClient.connect();
		} else if (requestCode == 9001 || requestCode == 9002) {
			// A 9002 result that reaches this branch is never RESULT_OK, so only 9001 gets to
			// handleSignInResult; backing out of the resolution screen, for example, yields
			// resultCancel (2).
			if (resultCode == Activity.RESULT_OK) {
				handleSignInResult(Auth.GoogleSignInApi.getSignInResultFromIntent(data));
			} else if(resultCode == Activity.RESULT_CANCELED){
				setResult(resultCancel);
				finish();
			}else{
				setResult(resultError);
				finish();
			}
		}
	}

	/**
	 * Always finishes. Success needs both an email and an ID token, otherwise the code is 5, and
	 * the name falls back to the email when the display name is empty.
	 */
	private void handleSignInResult(GoogleSignInResult result) {
		String name = "";
		String email = "";
		String accessToken = "";
		if (result.isSuccess()) {
			GoogleSignInAccount acct = result.getSignInAccount();
			if (TextUtils.isEmpty(acct.getEmail()) || TextUtils.isEmpty(acct.getIdToken())) {
				setResult(resultNoAccount);
			} else {
				name = !TextUtils.isEmpty(acct.getDisplayName()) ? acct.getDisplayName() : acct.getEmail();
				email = acct.getEmail();
				accessToken = acct.getIdToken();
				Intent intent = new Intent();
				intent.putExtra("name", name);
				intent.putExtra("email", email);
				intent.putExtra("token", accessToken);
				setResult(Activity.RESULT_OK, intent);
			}
		} else {
			setResult(resultError);
		}
		finish();
	}

	/**
	 * Sets the flag before launching, so onStart and onConnected skip starting another sign-in
	 * while the screen is open.
	 */
	private void startSignIn() {
		signingIn = true;
		Intent signInIntent = Auth.GoogleSignInApi.getSignInIntent(googleApiClient);
        startActivityForResult(signInIntent, 9001);
	}

	/**
	 * Sign-in starts only from the sign-out callback; with a client that is not connected, nothing
	 * happens here.
	 */
	private void signOut() {
		if (googleApiClient != null && googleApiClient.isConnected()) {
			Auth.GoogleSignInApi.signOut(googleApiClient).setResultCallback(
					new ResultCallback<Status>() {
						@Override
						public void onResult(Status status) {
							onSignedOut(status);
						}

						public void onSignedOut(Status status) {
							startSignIn();
						}
					});
		}
	}

	@Override
	public void onConnected(@Nullable Bundle bundle) {
		if (!signingIn) {
			if (googleApiClient != null && googleApiClient.isConnected()) {
				signOut();
			} else {
				startSignIn();
			}
		}
	}

	@Override
	public void onConnectionSuspended(int i) {
		googleApiClient.connect();
	}

	@Override
	public void onConnectionFailed(ConnectionResult connectionResult) {
		// Any failure while signingIn is set ends with resultFailed. Otherwise a resolvable
		// failure is retried with request code 9002, and a version-update error shows the Play
		// services dialog.
		if (!signingIn) {
			// Not signing in yet: try to resolve the connection failure.
			if (connectionResult.hasResolution()) {
				SdkUtils.logWarning("OasisSdkLoginByGoogle", "" + connectionResult.getErrorCode() + "\n" + connectionResult.getErrorMessage() + "\n" + connectionResult.toString());
				try {
					connectionResult.startResolutionForResult(this, 9002);
					// Marks the resolution as under way, so a failure reported meanwhile ends the
					// activity instead of starting another resolution.
					signingIn = true;
				} catch (IntentSender.SendIntentException e) {
					signingIn = false;
					setResult(resultFailed);
					finish();
				}
			} else if(connectionResult.getErrorCode() == ConnectionResult.SERVICE_VERSION_UPDATE_REQUIRED){
				Dialog d = GoogleApiAvailability.getInstance().getErrorDialog(this, connectionResult.getErrorCode(), 10002);
				d.setOnDismissListener(new DialogInterface.OnDismissListener() {
					@Override
					public void onDismiss(DialogInterface dialog) {
						SdkUtils.logWarning("OasisSdkLoginByGoogle", "onDismiss:" + "GooglePlayServicesUtil.showErrorDialogFragment");
						dialog.dismiss();
						signingIn = false;
						setResult(resultFailed);
						finish();
					}
				});
				d.show();
			}
			else {
				signingIn = false;
				setWaitScreen(false);
				setResult(resultFailed);
				finish();
			}
		} else {
			signingIn = false;
			setWaitScreen(false);
			setResult(resultFailed);
			finish();
		}
	}

}
