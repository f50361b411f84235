/*
 * Launch screen that sets up push notifications, downloads two XML category feeds and then hands
 * their contents to Home. onCreate starts the push SDK and asks for registration only while the
 * stored RegistrationState flag is false. It then runs LoadDataFromURLsInAsync, or, with no
 * network, shows a dialog that ends the app. The task fills the four category lists through
 * parseXml, which writes into the shared temp lists; a timer thread then finishes this activity
 * and starts Home with the lists as extras. Push broadcasts and new intents go through
 * checkMessage, which may set the title passed on to Home.
 */
package com.lanvonia.first_screen;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ProgressBar;

import com.arellomobile.android.push.BasePushMessageReceiver;
import com.arellomobile.android.push.PushManager;
import com.arellomobile.android.push.utils.RegisterBroadcastReceiver;
import com.lanvonia.home.Home;
import com.lanvonia.internet_utils.InternetConnectivitiy;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public class Splash extends Activity{

	/**
	 * Initialised true and not reassigned in this class, so the wait loop in onPostExecute runs to
	 * its 2500 ms limit unless interrupted.
	 */
	private boolean isActiveOrNot = true;
	/**
	 * Title taken from a push payload by showMessage and sent to Home as the "message" extra; it
	 * stays null if no push was handled.
	 */
	private String message;
	private AlertDialog alert;
	private RegistrationState registrationState;

	/**
	 * The temp lists are rebuilt by every parseXml call; the drawer and swipe-tab fields keep the
	 * references taken after each call.
	 */
	private ArrayList<String> drawerCategorylist = new ArrayList<>(), tempCategorylist;
	private ArrayList<String> drawerCategoryUrlLinkList = new ArrayList<> (), tempCategoryUrlLinkList;
	private ArrayList<String> swipeTabsCategorylist = new ArrayList<>();
	private ArrayList<String> swipeTabsCategoryUrlLinkList = new ArrayList<>();

	/**
	 * Receives the push SDK's registration broadcast and passes its intent to checkMessage, which
	 * records a successful registration.
	 */
	BroadcastReceiver mBroadcastReceiver = new RegisterBroadcastReceiver()
	{
		@Override
		public void onRegisterActionReceive(Context context, Intent intent)
		{
			checkMessage(intent);
		}
	};

	/**
	 * Receives push-message broadcasts and only logs the JSON payload string extra.
	 */
	private BasePushMessageReceiver mReceiver = new BasePushMessageReceiver()
	{
		@Override
		protected void onMessageReceive(Intent intent)
		{
			Log.i("PushWoosh",intent.getExtras().getString("pw_data_json_string"));
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		// Window features must be requested before any content view is set; this hides the title
		// bar and makes the splash full screen.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		super.onCreate(savedInstanceState);
		registrationState = new RegistrationState(this);

		registerReceivers();

		PushManager pushManager = PushManager.getInstance(this);

		// Push SDK startup failures are swallowed so the splash still goes on to load data.
		try {
			pushManager.onStartup(this);
		} catch (Exception e)
		{
		}

		// Registration is requested only while the saved flag is false. The launch intent is
		// checked in case it already carries a push or registration event.
		if(!registrationState.getRegistrationState()){
			pushManager.registerForPushNotifications();
			checkMessage(getIntent());
		}

		// Without a network no data is loaded; the layout is shown and the dialog's Ok button ends
		// the process.
		if(new InternetConnectivitiy().isNetworkAvailable(getApplicationContext())) {
			new LoadDataFromURLsInAsync().execute(0);
		}else{
			setContentView(R.layout.activity_splash);
			showMessageDialog("Daily Brief", "There is no internet connection, please switch it on and start the application again.", this);
		}

	}
	/**
	 * Empty override turns off Back while the splash is showing.
	 */
	@Override
	public void onBackPressed(){
	}

	public  void registerReceivers() {
		// Both actions are prefixed with the package name, so they are specific to this app's
		// package.
		IntentFilter intentFilter = new IntentFilter(getPackageName() + ".action.PUSH_MESSAGE_RECEIVE");

		registerReceiver(mReceiver, intentFilter);

		registerReceiver(mBroadcastReceiver, new IntentFilter(getPackageName() + ".com.arellomobile.android.push.REGISTER_BROAD_CAST_ACTION"));
	}

	/**
	 * Each unregister is wrapped on its own, so a failure on one does not skip the other. One such
	 * failure is the IllegalArgumentException Android throws for a receiver that isn't registered.
	 */
	public void unregisterReceivers() {
		//Unregister receivers on pause
		try {
			unregisterReceiver(mReceiver);
		} catch (Exception e) {
			// pass.
		}

		try {
			unregisterReceiver(mBroadcastReceiver);
		}catch (Exception e) {
			//pass through
		}
	}

	@Override
	public void onResume(){
		super.onResume();
		// Receivers are registered again here because onPause removes them.
		registerReceivers();
	}

	@Override
	public void onPause(){
		super.onPause();
		unregisterReceivers();
	}

	/**
	 * Only the first matching extra, in the order tested, is acted on. A push event stores the
	 * payload title. A registration event saves the flag as true, so later launches skip
	 * registerForPushNotifications. The other events are ignored.
	 */
	private void checkMessage(Intent intent) {
		if (null != intent)
		{
			if (intent.hasExtra("PUSH_RECEIVE_EVENT"))
			{

				showMessage(intent.getExtras().getString("PUSH_RECEIVE_EVENT"));
			}
			else if (intent.hasExtra("REGISTER_EVENT"))
			{
				registrationState.setRegistrationState(true);
			}
			else if (intent.hasExtra("UNREGISTER_EVENT"))
			{
			}
			else if (intent.hasExtra("REGISTER_ERROR_EVENT"))
			{
			}
			else if (intent.hasExtra("UNREGISTER_ERROR_EVENT"))
			{
			}

			// Runs for any non-null intent, so the handled event is not processed again from the
			// activity's intent.
			resetIntentValues();
		}
	}

	/**
	 * Removes the first event extra found from the activity's current intent, not from the intent
	 * given to checkMessage. The else-if chain removes at most one key per call.
	 */
	private void resetIntentValues()
	{
		Intent mainAppIntent = getIntent();
		if (mainAppIntent.hasExtra("PUSH_RECEIVE_EVENT"))
		{
			mainAppIntent.removeExtra("PUSH_RECEIVE_EVENT");
		}
		else if (mainAppIntent.hasExtra("REGISTER_EVENT"))
		{
			mainAppIntent.removeExtra("REGISTER_EVENT");
		}
		else if (mainAppIntent.hasExtra("UNREGISTER_EVENT"))
		{
			mainAppIntent.removeExtra("UNREGISTER_EVENT");
		}
		else if (mainAppIntent.hasExtra("REGISTER_ERROR_EVENT"))
		{
			mainAppIntent.removeExtra("REGISTER_ERROR_EVENT");
		}
		else if (mainAppIntent.hasExtra("UNREGISTER_ERROR_EVENT"))
		{
			mainAppIntent.removeExtra("UNREGISTER_ERROR_EVENT");
		}

		setIntent(mainAppIntent);
	}

	/**
	 * Parses the payload as JSON and keeps its "title". A malformed payload or a missing title is
	 * printed and leaves the previous message in place.
	 */
	private void showMessage(String message)
	{try {
		JSONObject json_object = new JSONObject(message);
		this.message = json_object.getString("title"); //This value is used
	} catch (JSONException e) {
		e.printStackTrace();
	}}
	@Override
	protected void onNewIntent(Intent intent)
	{
		super.onNewIntent(intent);

		// The new intent is made current first so resetIntentValues strips extras from it. It is
		// then replaced by an empty Intent, so a later getIntent sees no event.
		setIntent(intent);

		checkMessage(intent);
		Intent newIntent = new Intent();
		setIntent(newIntent);
	}

	/**
	 * Runs both feed downloads off the main thread; onPreExecute and onPostExecute run on the UI
	 * thread before and after.
	 */
	private class LoadDataFromURLsInAsync extends AsyncTask<Integer, Void, Void>{
		ProgressBar progressBar;
		@Override
		protected void onPreExecute(){
			setContentView(R.layout.activity_splash);
			progressBar = findViewById(R.id.splashLoadProgress);
		}
		@Override
		protected Void doInBackground(Integer... params) {
			// Order matters here. Each parseXml call builds new temp lists, so the drawer fields
			// must take the first result before the second call replaces the temp references.
			parseXml("http://portal.example/jlsidelinks.xml");
			drawerCategorylist = tempCategorylist;
			drawerCategoryUrlLinkList = tempCategoryUrlLinkList;

			// The second feed fills the swipe-tab lists that Home passes to the sliding tabs
			// fragment.
			parseXml("http://portal.example/jltoplinks.xml");
			swipeTabsCategorylist = tempCategorylist;
			swipeTabsCategoryUrlLinkList = tempCategoryUrlLinkList;

			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			progressBar.setVisibility(View.GONE);
			Thread splashThread = new Thread(){
				@Override
				public void run(){
					try{
						int waitedHowLong = 0;
						// Sleeps in 100 ms steps, and waitedHowLong grows only while isActiveOrNot
						// is true. With the flag staying true, the loop ends after 25 steps, about
						// 2500 ms.
						while(isActiveOrNot && waitedHowLong<2500){
							sleep(100);
							if(isActiveOrNot){
								waitedHowLong+=100;
							}
						}
					} catch (InterruptedException e) {
						//do nothing
					} finally {
						// Sits in finally, so the hand-off to Home happens even if the sleep is
						// interrupted.
						finish();
						Intent intent = new Intent(Splash.this, Home.class);
						intent.putExtra("message",message);
						intent.putExtra("drawerCategorylist",drawerCategorylist);
						intent.putExtra("drawerCategoryUrlLinkList",drawerCategoryUrlLinkList);

						intent.putExtra("swipeTabsCategorylist",swipeTabsCategorylist);
						intent.putExtra("swipeTabsCategoryUrlLinkList",swipeTabsCategoryUrlLinkList);

						startActivity(intent);
					}
				}
			};
			splashThread.start();

		}
	}
	/**
	 * Fetches the XML at parseUrl and matches element names case-insensitively. CAT text goes to
	 * tempCategorylist and CATLINK text to tempCategoryUrlLinkList. The two lists pair up by index
	 * only if every CAT has a CATLINK. Example: CAT News, CATLINK u1, CAT Sport, CATLINK u2 gives
	 * [News, Sport] and [u1, u2].
	 */
	private void parseXml(String parseUrl) {

		// Fresh lists on each call, so lists handed out earlier are left unchanged. On a network
		// or parse error, these lists keep whatever was read before the failure.
		tempCategorylist = new ArrayList<> ();
		tempCategoryUrlLinkList = new ArrayList<>();
		HttpURLConnection urlConnection = null;
		try {
			// Creating the XmlPullParserFactory instance
			XmlPullParserFactory factory = XmlPullParserFactory
					.newInstance();

			// Create the XML pull parser
			XmlPullParser xpp = factory.newPullParser();

			//making connection to xml server side and getting the input stream

			URL url = new URL(parseUrl);
			urlConnection = (HttpURLConnection) url
					.openConnection();
			InputStream in = new BufferedInputStream(
					urlConnection.getInputStream());

			System.out.println("parsing started");

			// The stream is decoded as UTF-8 whatever encoding the response declares.
			xpp.setInput(new InputStreamReader(in,"UTF-8"));
			int eventType = xpp.getEventType();
			while (eventType != XmlPullParser.END_DOCUMENT) {

				if (eventType == XmlPullParser.START_TAG) {
					// next() moves to the element's content for getText. For an empty element the
					// next event is the end tag, so getText returns null and null is added.
					if (xpp.getName().equalsIgnoreCase("CATLINK")) {
						// category url link
						xpp.next();
						tempCategoryUrlLinkList.add(xpp.getText());
					} else if (xpp.getName().equalsIgnoreCase("CAT")) {
						// this is menu Name which will be added in the menu
						xpp.next();
						tempCategorylist.add(xpp.getText());
					}
				}
				eventType = xpp.next();
			}
		} catch (XmlPullParserException e) {

			e.printStackTrace();
		} catch (IOException e) {

			e.printStackTrace();
		} finally {
			// Disconnects in finally, so the connection is released on success and on both
			// exception paths.
			if (urlConnection != null) {
				urlConnection.disconnect();
			}
		}

		System.out.println("category Url Link "+tempCategoryUrlLinkList);
		System.out.println("category list "+tempCategorylist);
		System.out.println("sizes "+tempCategoryUrlLinkList.size()+" " +tempCategorylist.size());
	}

	private void callOnDestroy(){
		super.onDestroy();
	}

	/**
	 * The dialog can't be cancelled, so Ok is the only way out. Ok dismisses the dialog, finishes
	 * the activity and kills the app's process.
	 */
	public void showMessageDialog(String title, String message, Context context) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle(title);
		builder.setMessage(message);
		builder.setCancelable(false);
		builder.setPositiveButton("Ok",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface arg0, int arg1) {
						alert.dismiss();
						finish();
						android.os.Process.killProcess(android.os.Process.myPid());
						onDestroy();
					}
				});
		alert = builder.create();
		alert.show();
	}
}
