/*
 * Connects native game code to the Facebook Android SDK. Most public request methods take the next
 * value of a shared counter, start an asynchronous Graph, FQL or dialog call, and return that
 * value at once as the request identifier. Results come back through FacebookRequestListener or
 * FacebookDialogListener, which pass the request type's ordinal, the identifier and either the
 * response or an error code to onRequestSuccess or onRequestFailed, and from there to the two
 * native callbacks. registerAppId must run before any request, because it creates the shared
 * Facebook and AsyncFacebookRunner objects. The app access token and the user id are cached in
 * static fields, fetched with blocking calls when they are missing, and cleared by requestLogout.
 */
package com.hg.android.cocos2dx.hgext;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.facebook.android.AsyncFacebookRunner;
import com.facebook.android.DialogError;
import com.facebook.android.Facebook;
import com.facebook.android.FacebookError;
import com.hg.android.cocos2dx.Application;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.MalformedURLException;

import org.json.JSONException;
import org.json.JSONObject;

public class CCFacebook{


	/**
	 * Native code receives ordinal() of these constants as the request type, so reordering or
	 * inserting constants changes the numbers native code sees.
	 */
	public enum FacebookRequestType
	{
		FACEBOOK_REQUEST_AUTHORIZE,
		FACEBOOK_REQUEST_LOGOUT,
		FACEBOOK_REQUEST_TYPE_SELF,
		FACEBOOK_REQUEST_TYPE_FRIEND_LIST,
		FACEBOOK_REQUEST_TYPE_FRIEND_INVITE,
		FACEBOOK_REQUEST_TYPE_APP_FRIENDS,
		FACEBOOK_REQUEST_TYPE_POST_SCORE,
		FACEBOOK_REQUEST_TYPE_GET_SCORE,
		FACEBOOK_REQUEST_TYPE_POST_ACTION,
		FACEBOOK_REQUEST_TYPE_GET_ACTION,
		FACEBOOK_REQUEST_TYPE_POST_APPREQUEST,
		FACEBOOK_REQUEST_TYPE_GET_APPREQUEST,
		FACEBOOK_REQUEST_TYPE_DELETE_APPREQUEST,
		FACEBOOK_REQUEST_TYPE_UPLOAD_PHOTO,
		FACEBOOK_REQUEST_TYPE_RAW_GRAPH,
		FACEBOOK_REQUEST_TYPE_RAW_FQL,
		FACEBOOK_REQUEST_TYPE_RAW_FQL_BATCH
	}

	/**
	 * Error codes passed to native code. This value is also returned by requestRawFQLBatch in
	 * place of an identifier. Counter identifiers start at 1, so these negative values do not
	 * collide with them.
	 */
	private static final int FACEBOOK_ERROR_INTERNAL = -1;
	private static final int FACEBOOK_ERROR_CANCELED = -2;

	public static  native void jniOnRequestSuccess(int requestType, int requestIdentifier, String response);
	public static  native void jniOnRequestFailed(int requestType, int requestIdentifier, int errorCode, String errorMessage);

	/**
	 * Null until registerAppId runs, and set back to null by init. Every request method
	 * dereferences it.
	 */
	public static Facebook mFacebook;
	private static AsyncFacebookRunner mAsyncRunner;

	/**
	 * Null means the value has not been fetched yet. requestUserId fills it, and requestLogout
	 * resets it.
	 */
	private static String userId = null;
	/**
	 * Filled by requestApplicationAccessToken and cleared by requestLogout. The posting methods
	 * spawn a thread while it is null.
	 */
	private static String applicationAccessToken = null;
	/**
	 * Sent as client_secret when requestApplicationAccessToken asks for the app token.
	 */
	private static String mApplicationSecret = "";

	/**
	 * Pre-incremented by each request, so the first identifier is 1. Identifier 0 is used only by
	 * requestAuthorize.
	 */
	private static int requestCounter = 0;

	/**
	 * Only clears the SDK objects. Requests made after this throw NullPointerException until
	 * registerAppId runs again.
	 */
	public static boolean init()
	{
		mFacebook = null;
		mAsyncRunner = null;
		return true;
	}

	public static void registerAppId(String applicationId, String applicationSecret) {
		mFacebook = new Facebook(applicationId);
		mAsyncRunner= new AsyncFacebookRunner(mFacebook);
		mApplicationSecret = applicationSecret;

		// Reads the keys that FacebookDialogListener writes after authorization and that
		// requestLogout clears. A null token or zero expiry means nothing was stored, so the SDK
		// defaults are left alone.
		SharedPreferences mPrefs = Application.getApplicationInstance().getPreferences(Context.MODE_PRIVATE);
		String access_token = mPrefs.getString("access_token", null);
		long expires = mPrefs.getLong("access_expires", 0);

		//If we have a token saved, set it in the SDK.
		if (access_token!= null) {
			mFacebook.setAccessToken(access_token);
		}
		//If we have an expiration time saved, set it in the SDK.
		if (expires!= 0) {
			mFacebook.setAccessExpires(expires);
		}
	}

	/**
	 * Requires registerAppId to have run, since mFacebook is otherwise null.
	 */
	public static boolean isSessionValid()
	{
		return mFacebook.isSessionValid();
	}

	/**
	 * Splits a comma-separated list and trims each entry, so "email, user_likes" becomes
	 * ["email","user_likes"], and null becomes an empty array. Nothing is returned. The outcome is
	 * reported under identifier 0.
	 */
	public static void requestAuthorize(final boolean forceDialogAuth, String permissions) {
		
		final FacebookDialogListener listener = new FacebookDialogListener(FacebookRequestType.FACEBOOK_REQUEST_AUTHORIZE, 0);
		String[] permissionArray;
		if (permissions == null) {
			permissionArray = new String[]{};
		} else {
			permissionArray = permissions.split(",");
			for (int i=permissionArray.length-1; i>=0; --i) {
				permissionArray[i] = permissionArray[i].trim();
			}
		}
		
		if (!mFacebook.isSessionValid()) {
			// Copied into a final local so the anonymous Runnable can capture it.
			final String[] permissionsCopy = permissionArray;
			// authorize shows login UI, so it is posted to the UI thread. The result arrives later
			// through the listener.
			Application.getApplicationInstance().runOnUiThread(new Runnable() {			
					@Override
					public void run() 
					{
						if (forceDialogAuth) {
							mFacebook.authorize(Application.getApplicationInstance(), permissionsCopy, Facebook.FORCE_DIALOG_AUTH, listener);
						} else {
							mFacebook.authorize(Application.getApplicationInstance(), permissionsCopy, listener);
						}
					}
				});
		} else {
			// If a session is already valid, the listener completes at once on the caller's
			// thread. It saves the token again and reports success with an empty response.
			listener.onComplete(new Bundle());
		}
	}

	/**
	 * The SDK logout runs asynchronously, but the cached ids, the stored preferences and the SDK
	 * token are cleared right away, before its result arrives.
	 */
	public static int requestLogout() {
		// first build the identifier
		final int requestID = (++requestCounter);
		mAsyncRunner.logout(Application.getApplicationInstance(), new FacebookRequestListener(FacebookRequestType.FACEBOOK_REQUEST_LOGOUT, requestID));
		
		// reset application access token and user id
		userId = null;
		applicationAccessToken = null;

		// reset settings
		SharedPreferences mPrefs = Application.getApplicationInstance().getPreferences(Context.MODE_PRIVATE);
		SharedPreferences.Editor prefEditor = mPrefs.edit();
		// Writing null and 0 matches the checks in registerAppId, so the next start restores no
		// token.
		prefEditor.putString("access_token", null);
		prefEditor.putLong("access_expires", 0);
		prefEditor.commit();
		mFacebook.setAccessToken(null);
		mFacebook.setAccessExpires(0);

		return requestID;
	}

	public static int requestMe(String fields) {
		// first build the identifier
		final int requestID = (++requestCounter);

		Bundle requestParams = new Bundle();
		// A null or empty field list falls back to this default set of profile fields.
		if (fields == null || fields.length() == 0) {
			requestParams.putString("fields", "id, name, first_name, last_name, gender, locale, username, timezone, updated_time, birthday, picture");
		} else {
			requestParams.putString("fields", fields);
		}
		mAsyncRunner.request("me", requestParams, new FacebookRequestListener(FacebookRequestType.FACEBOOK_REQUEST_TYPE_SELF, requestID));
		return requestID;
	}

	public static int requestFriends() {
		// first build the identifier
		final int requestID = (++requestCounter);

		Bundle params = new Bundle();
		String query = "SELECT uid, name, pic_square FROM user WHERE uid IN (SELECT uid2 FROM friend WHERE uid1 = me())";
		params.putString("method", "fql.query");
		params.putString("query", query);
		// Legacy REST call: a null graph path with "method" set to fql.query, sent as POST.
		mAsyncRunner.request(null, params, "POST", new FacebookRequestListener(FacebookRequestType.FACEBOOK_REQUEST_TYPE_FRIEND_LIST, requestID), null);
		return requestID;
	}

	/**
	 * Builds the dialog on the UI thread and returns the identifier before it is shown.
	 * FacebookDialogListener turns the chosen "to" ids into JSON.
	 */
	public static int requestFriendInvite(final String message, final String friendId)
	{
		// first build the identifier
		final int requestID = (++requestCounter);

		Application.getApplicationInstance().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Bundle params = new Bundle();

				if (message != null) {
					params.putString("message", message);
				}
				
				if(friendId != null)
				{
					params.putString("to", friendId);
				}
				mFacebook.dialog(Application.getContext(), "apprequests", params,
						new FacebookDialogListener(FacebookRequestType.FACEBOOK_REQUEST_TYPE_FRIEND_INVITE, requestID));
			}
		});
		return requestID;
	}

	public static int requestAppFriends() {
		// first build the identifier
		final int requestID = (++requestCounter);
		
		Bundle params = new Bundle();
		// Same query as requestFriends, narrowed by is_app_user.
		String query = "SELECT uid, name, pic_square FROM user WHERE is_app_user AND uid IN (SELECT uid2 FROM friend WHERE uid1 = me())";
		params.putString("method", "fql.query");
		params.putString("query", query);
		mAsyncRunner.request(null, params, "POST", new FacebookRequestListener(FacebookRequestType.FACEBOOK_REQUEST_TYPE_APP_FRIENDS, requestID), null);
		return requestID;
	}

	public static int requestGetAppRequests() {
		// first build the identifier
		final int requestID = (++requestCounter);
		
		Bundle params = new Bundle();
		params.putString("method", "fql.query");
		// The app id is concatenated into the FQL text, so only requests for this app are
		// returned.
		params.putString("query", "SELECT recipient_uid, request_id, app_id, message, data FROM apprequest WHERE recipient_uid = me() AND app_id = " + mFacebook.getAppId());
		mAsyncRunner.request(null, params, "POST", new FacebookRequestListener(FacebookRequestType.FACEBOOK_REQUEST_TYPE_GET_APPREQUEST, requestID), null);
		return requestID;
	}

	/**
	 * paramKeys[i] maps to paramData[i] in the "data" JSON, so paramKeys must not be null and
	 * paramData must be at least as long. When the app token is missing, the work runs on a new
	 * thread because fetching the token blocks on the network. Otherwise it runs inline on the
	 * caller's thread.
	 */
	public static int requestPostAppRequest(final String toUserId, final String message, final String[] paramKeys, final String[] paramData) {
		// first build the identifier
		final int requestID = (++requestCounter);

		Runnable r = new Runnable() {
			
			@Override
			public void run() {
				
				// we must have an application access token for posting app request
				requestApplicationAccessToken();
				
				FacebookRequestListener listener = new FacebookRequestListener(FacebookRequestType.FACEBOOK_REQUEST_TYPE_POST_APPREQUEST, requestID);

				// If the token could not be fetched, failure is reported as an IOException, which
				// reaches native code as FACEBOOK_ERROR_INTERNAL.
				if (applicationAccessToken != null) {
					Bundle requestParams = new Bundle();

					JSONObject obj = new JSONObject();
					try {
						for (int i = 0; i < paramKeys.length; i++) {
							obj.put(paramKeys[i], paramData[i]);
						}
						requestParams.putString("message", message);
						requestParams.putString("data", obj.toString());
						requestParams.putString("access_token", applicationAccessToken);
						mAsyncRunner.request(toUserId+"/apprequests", requestParams, "POST", listener, null);
					} catch(JSONException e) {
						// A JSON failure is routed through the malformed-URL callback so that
						// native code still gets FACEBOOK_ERROR_INTERNAL with the message.
						listener.onMalformedURLException(new MalformedURLException(e.getMessage()), null);
					}
				} else {
					listener.onIOException(new IOException("failed to post app request"), null);
				}
			}
		};
		
		if (applicationAccessToken == null) {
			Thread runner = new Thread(r);
			runner.start();
		} else {
			r.run();
		}
		
		return requestID;
	}
	
	/**
	 * An id without "_" gets "_" and the user id appended, so "123" with user "456" becomes
	 * "123_456". An id that already contains "_" is deleted as given.
	 */
	public static int requestDeleteAppRequest(final String requestId) {
		// first build the identifier
		final int requestID = (++requestCounter);

		Runnable r = new Runnable() {
			
			@Override
			public void run() {
				
				String request = requestId;
				if (!request.contains("_")) {
					requestUserId();
					if (userId != null) {
						request = request + "_" + userId;
					} else {
						request = null;
					}
				}
				
				FacebookRequestListener listener = new FacebookRequestListener(FacebookRequestType.FACEBOOK_REQUEST_TYPE_DELETE_APPREQUEST, requestID);

				if (request != null) {
					mAsyncRunner.request(request, new Bundle(), "DELETE", listener, null);
				} else {
					listener.onIOException(new IOException("failed to delete app request"), null);
				}
			}
		};
		
		// Mirrors the check inside run(): a thread is needed only when the blocking user-id lookup
		// will actually happen.
		if (userId == null && !requestId.contains("_")) {
			Thread runner = new Thread(r);
			runner.start();
		} else {
			r.run();
		}
		
		return requestID;
	}

	/**
	 * Uses the legacy photos.upload method with the raw bytes under "picture".
	 */
	public static int requestUploadPhoto(byte[] imageData) {
		// first build the identifier
		final int requestID = (++requestCounter);

		Bundle params = new Bundle();
		params.putString("method", "photos.upload");
		params.putByteArray("picture", imageData);
		mAsyncRunner.request(null, params, "POST", new FacebookRequestListener(FacebookRequestType.FACEBOOK_REQUEST_TYPE_UPLOAD_PHOTO, requestID), null);
		return requestID;
	}

	public static int requestRawGraph(String graphPath) {
		// first build the identifier
		final int requestID = (++requestCounter);

		// Plain GET on the given path with no extra parameters.
		mAsyncRunner.request(graphPath, new FacebookRequestListener(FacebookRequestType.FACEBOOK_REQUEST_TYPE_RAW_GRAPH, requestID));
		return requestID;
	}

	public static int requestRawFQL(String fqlQuery) {
		// first build the identifier
		final int requestID = (++requestCounter);

		Bundle params = new Bundle();
		params.putString("method", "fql.query");
		params.putString("query", fqlQuery);
		mAsyncRunner.request(null, params, "POST", new FacebookRequestListener(FacebookRequestType.FACEBOOK_REQUEST_TYPE_RAW_FQL, requestID), null);
		return requestID;
	}

	/**
	 * Each query is keyed "query1" to "queryN", so ["A","B"] becomes {"query1":"A","query2":"B"},
	 * and the whole object is sent through fql.multiquery.
	 */
	public static int requestRawFQLBatch(String[] fqlQueries) {
		// first build the identifier
		final int requestID = (++requestCounter);

		Bundle params = new Bundle();
		JSONObject jsonFQL = new JSONObject();
		
		try {
			for (int i=0; i<fqlQueries.length; ++i) {
				jsonFQL.put("query"+(i+1), fqlQueries[i]);
			}
		} catch(JSONException e) {
			// Returns -1 without starting a request or firing any callback, even though the
			// counter has already advanced.
			return FACEBOOK_ERROR_INTERNAL;
		}
		
		params.putString("method", "fql.multiquery");
		params.putString("queries", jsonFQL.toString());
		mAsyncRunner.request(null, params, "POST", new FacebookRequestListener(FacebookRequestType.FACEBOOK_REQUEST_TYPE_RAW_FQL_BATCH, requestID), null);
		return requestID;
	}

	/**
	 * Needs both the app token and the user id. A thread is spawned if either is missing, since
	 * fetching them blocks. The score is sent as a decimal string, for example 1500 becomes
	 * "1500".
	 */
	public static int requestPostScore(final int score) {
		// first build the identifier
		final int requestID = (++requestCounter);
		
		Runnable r = new Runnable() {
			
			@Override
			public void run() {

				// we must have an application access token for posting to the user's profiles
				requestApplicationAccessToken();
				// we also need the user ID
				requestUserId();

				FacebookRequestListener listener = new FacebookRequestListener(FacebookRequestType.FACEBOOK_REQUEST_TYPE_POST_SCORE, requestID);

				if (userId != null && applicationAccessToken != null) {
					Bundle params = new Bundle();
					params.putString("score", Integer.toString(score));
					params.putString("access_token", applicationAccessToken);
					mAsyncRunner.request(userId+"/scores", params, "POST", listener, null);
				} else {
					listener.onIOException(new IOException("failed to post scores"), null);
				}
			}
		};
		
		// Uses the same null checks as the body, so an inline run never triggers a network fetch
		// on the caller's thread.
		if (applicationAccessToken == null || userId == null) {
			Thread runner = new Thread(r);
			runner.start();
		} else {
			r.run();
		}
		
		return requestID;
	}

	public static int requestGetScore() {
		// first build the identifier
		final int requestID = (++requestCounter);

		Bundle requestParams = new Bundle();
		requestParams.putString("fields", "user, score");
		// Reads the scores stored for this app id, asking only for the user and score fields.
		mAsyncRunner.request(mFacebook.getAppId()+"/scores", requestParams, new FacebookRequestListener(FacebookRequestType.FACEBOOK_REQUEST_TYPE_GET_SCORE, requestID));
		return requestID;
	}

	public static int requestPostAction(String applicationNamespace, String actionName, String[] paramKeys, String[] paramData) {
		// first build the identifier
		final int requestID = (++requestCounter);

		Bundle requestParams = new Bundle();
		// Parallel arrays: paramKeys[i] is sent with value paramData[i].
		for (int i = 0; i < paramKeys.length; i++) {
			requestParams.putString(paramKeys[i], paramData[i]);
		}
		
		// The path joins namespace and action, so "game" and "beat" give "me/game:beat".
		mAsyncRunner.request("me/"+applicationNamespace+":"+actionName, requestParams, "POST", new FacebookRequestListener(FacebookRequestType.FACEBOOK_REQUEST_TYPE_POST_ACTION, requestID), null);
		return requestID;
	}

	public static int requestGetAction(String applicationNamespace, String actionName, String userID) {
		// first build the identifier
		final int requestID = (++requestCounter);

		// A null or empty userID falls back to "me".
		String targetId = (userID == null || userID.length() == 0) ? "me" : userID;
		mAsyncRunner.request(targetId+"/"+applicationNamespace+":"+actionName, new Bundle(), "GET", new FacebookRequestListener(FacebookRequestType.FACEBOOK_REQUEST_TYPE_GET_ACTION, requestID), null);
		return requestID;
	}
	
	/**
	 * Synchronous and a no-op once cached. The response text has its "access_token=" prefix
	 * removed, and the rest is kept as the token. Any exception leaves the field null, which the
	 * callers report as failure.
	 */
	private static void requestApplicationAccessToken() {
		if (applicationAccessToken == null) {
			Bundle requestParams = new Bundle();
			requestParams.putString("client_id", mFacebook.getAppId());
			requestParams.putString("client_secret", mApplicationSecret);
			requestParams.putString("grant_type", "client_credentials");
			try {
				applicationAccessToken = mFacebook.request("oauth/access_token", requestParams, "POST");
				applicationAccessToken = applicationAccessToken.replace("access_token=", "");
			} catch (Exception e) {
				applicationAccessToken = null;
			}
		}
	}
	
	private static void requestUserId() {
		if (userId == null) {
			Bundle requestParams = new Bundle();
			requestParams.putString("fields", "id");
			try {
				// Synchronous GET of "me" limited to the id field. The "id" value is parsed from
				// the JSON reply, and any failure leaves userId null.
				String response = mFacebook.request("me", requestParams);
				userId = (new JSONObject(response)).getString("id");
			} catch (Exception e) {
				userId = null;
			}
		}
	}


	/**
	 * Success is delivered to native code on the UI thread.
	 */
	public static void onRequestSuccess(final int requestType,
			final int requestIdentifier,
			final String response) {

		// hand the response over to native code via the application's runOnUiThread
		Application.getApplicationInstance().runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				jniOnRequestSuccess(requestType, requestIdentifier, response);
			}
		});
	}

	/**
	 * Unlike onRequestSuccess, this calls native code directly on whichever thread reported the
	 * failure.
	 */
	public static void onRequestFailed(final int requestType,
			final int requestIdentifier,
			final int errorCode,
			final String errorMessage) {
		jniOnRequestFailed(requestType, requestIdentifier, errorCode, errorMessage);
	}
	
	/**
	 * Adapts SDK dialog callbacks to the native success and failure callbacks, tagging each with
	 * the stored type and identifier.
	 */
	private static class FacebookDialogListener implements Facebook.DialogListener {
		private FacebookRequestType requestType_;
		private int requestIdentifier_;
		
		public FacebookDialogListener(FacebookRequestType requestType, int requestIdentifier) {
			super();
			requestType_ = requestType;
			requestIdentifier_ = requestIdentifier;
		}
		
	    @Override
        public void onComplete(Bundle values) {
	    	// Authorization and any other dialog type report an empty string as the response.
	    	String jsonResponse = "";
	    	switch (requestType_) {
				case FACEBOOK_REQUEST_AUTHORIZE: {
					// save the token into settings
					SharedPreferences mPrefs = Application.getApplicationInstance().getPreferences(Context.MODE_PRIVATE);
					SharedPreferences.Editor editor = mPrefs.edit();
					// Persists the SDK's current token and expiry under the keys that
					// registerAppId reads back.
					editor.putString("access_token", mFacebook.getAccessToken());
					editor.putLong("access_expires", mFacebook.getAccessExpires());
					editor.commit();
				}
				break;
				case FACEBOOK_REQUEST_TYPE_FRIEND_INVITE: {
					// convert list of "to" IDs into a json array
					jsonResponse = "[";
					// Reads "to[0]", "to[1]" and so on until the first missing index. With
					// to[0]=11 and to[1]=22 this builds [{"uid":11},{"uid":22}]. If no "to" keys
					// are present, the result is "[]".
					for (int i=0; true; ++i) {
						String key = "to["+i+"]";
						String value = values.getString(key);
						if (value == null) {
							break;
						} else {
							if (i > 0) {
								jsonResponse += ",";
							}
							// The id is inserted without quotes, so numeric ids become JSON
							// numbers.
							jsonResponse += "{\"uid\":"+value+"}";
						}
					}
					jsonResponse += "]";
				}
	    		break;
	    		default:
	    			break;
			}
	    	onRequestSuccess(requestType_.ordinal(), requestIdentifier_, jsonResponse);
        }

		@Override
	    public void onFacebookError(FacebookError error) {
			// The SDK's own error code is folded into the message, and native code receives
			// FACEBOOK_ERROR_INTERNAL.
			onRequestFailed(requestType_.ordinal(), requestIdentifier_, FACEBOOK_ERROR_INTERNAL,
					"FacebookError: " + error.getErrorCode() + " Message: " + error.getMessage());
	    }
	    
		@Override
	    public void onError(DialogError e) {
			onRequestFailed(requestType_.ordinal(), requestIdentifier_, FACEBOOK_ERROR_INTERNAL,
					e.getMessage());
	    }
	    
		@Override
		public void onCancel() {
			// Cancellation is reported as FACEBOOK_ERROR_CANCELED with an empty message.
			onRequestFailed(requestType_.ordinal(), requestIdentifier_, FACEBOOK_ERROR_CANCELED,
					"");
		}
	}
	
	/**
	 * Adapts async-runner callbacks. A successful response text is passed through unchanged, and
	 * each failure kind is mapped to FACEBOOK_ERROR_INTERNAL with the exception message.
	 */
	private static class FacebookRequestListener implements AsyncFacebookRunner.RequestListener {
		private FacebookRequestType requestType_;
		private int requestIdentifier_;
		
		public FacebookRequestListener(FacebookRequestType requestType, int requestIdentifier) {
			super();
			requestType_ = requestType;
			requestIdentifier_ = requestIdentifier;
		}

		@Override
		public void onComplete(String response, Object state) {
			onRequestSuccess(requestType_.ordinal(), requestIdentifier_, response);
		}

		@Override
		public void onIOException(IOException e, Object state) {
			onRequestFailed(requestType_.ordinal(), requestIdentifier_, FACEBOOK_ERROR_INTERNAL,
					e.getMessage());
		}

		@Override
		public void onFileNotFoundException(FileNotFoundException e, Object state) {
			onRequestFailed(requestType_.ordinal(), requestIdentifier_, FACEBOOK_ERROR_INTERNAL,
					e.getMessage());
		}

		@Override
		public void onMalformedURLException(MalformedURLException e, Object state) {
			onRequestFailed(requestType_.ordinal(), requestIdentifier_, FACEBOOK_ERROR_INTERNAL,
					e.getMessage());
		}

		@Override
		public void onFacebookError(FacebookError e, Object state) {
			onRequestFailed(requestType_.ordinal(), requestIdentifier_, FACEBOOK_ERROR_INTERNAL,
					e.getMessage());
		}
	}
}
