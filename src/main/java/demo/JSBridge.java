/*
 * Static entry points that the game's JavaScript calls by name, bridging it to MainActivity's
 * splash dialog, ads, storage and payment. Most methods post their work to a handler on the main
 * looper, because they touch views or the activity. Results go back to the script in two ways:
 * through ExportJavaFunction.CallBackToJS under the same method name, or as script text run by
 * ConchJNI.RunJS that first checks the window function exists. The shared state is mMainActivity,
 * which must be assigned before any ad, storage, policy or payment call runs, and isAds, which
 * switches the banner and video paths.
 */
package demo;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import layaair.game.browser.ConchJNI;
import layaair.game.browser.ExportJavaFunction;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JSBridge 
{
	/**
	 * When false, the banner calls return at once and showAdVideo reports success with 1 without
	 * showing anything.
	 */
	public static boolean isAds = true;
	/**
	 * Not assigned in this class; the posted runnables dereference it when they run, not when they
	 * are posted.
	 */
	public static MainActivity mMainActivity = null;
	/**
	 * Bound to the main looper, so posted runnables run on the UI thread whatever thread the
	 * script calls from.
	 */
	public static Handler m_Handler = new Handler(Looper.getMainLooper());
	
	public static void jsError(final String msg)
	{
		m_Handler.post(new Runnable() {
			@Override
			public void run() {
			}
			
		});
	}

	/**
	 * Works through the static MainActivity.mSplashDialog, not through mMainActivity, as do the
	 * other splash-dialog methods below.
	 */
	public static void hideSplash()
	{
		m_Handler.post(new Runnable() {
			@Override
			public void run() {
				MainActivity.mSplashDialog.dismissSplash();
			}

		});
	}
	
	/**
	 * The string goes to Color.parseColor, so a form such as "#ff0000" is expected; the same
	 * parsing is used by bgColor.
	 */
	public static void setFontColor(final String color)
	{
		m_Handler.post(new Runnable() {
			@Override
			public void run() {
				MainActivity.mSplashDialog.setFontColor(Color.parseColor(color));
			}

		});
	}
	
	/**
	 * Copies the JSON array into a String array of the same length; if any element cannot be read
	 * as a string, the JSONException is logged and no tips are set at all.
	 */
	public static void setTips(final JSONArray tips)
	{
		m_Handler.post(new Runnable() {
			@Override
			public void run() {
				try
				{
					String sTips[] = new String[tips.length()];
					for (int i = 0; i < tips.length(); i++)
						sTips[i] = tips.getString(i);
					MainActivity.mSplashDialog.setTips(sTips);
				}
				catch (JSONException e)
				{
					e.printStackTrace();
				}
			}

		});
	}
	
	public static void bgColor(final String color)
	{
		m_Handler.post(new Runnable() {
			@Override
			public void run() {
				MainActivity.mSplashDialog.setBackgroundColor(Color.parseColor(color));
			}

		});
	}
	
	/**
	 * The cast truncates toward zero, so 99.9 shows as 99.
	 */
	public static void loading(final double percent)
	{
		m_Handler.post(new Runnable() {
			@Override
			public void run() {
				MainActivity.mSplashDialog.setPercent((int)percent);
			}

		});
	}
	
	public static void showTextInfo(final boolean isShow) {
		m_Handler.post(new Runnable() {
			@Override
			public void run() {
				MainActivity.mSplashDialog.showTextInfo(isShow);
			}

		});
	}

	public static void showBanner(String idx)
	{
		if (!isAds) return;
		Log.e("Banner", "showBanner");
		m_Handler.post(new Runnable() {
			@Override
			public void run() {
			}

		});
	}
	
	public static void closeBanner(String idx)
	{
		if (!isAds) return;
		Log.e("Banner", "closeBanner");
		m_Handler.post(new Runnable() {
			@Override
			public void run() {
			}

		});
	}
	
	/**
	 * The reply is always CallBackToJS under "showAdVideo" with {"success":1} or {"success":0}.
	 * With ads off it is sent at once on the calling thread; otherwise it is sent from the
	 * listener that MainActivity fires.
	 */
	public static void showAdVideo()
	{
		if (!isAds)
		{
			JSONObject object = new JSONObject();
			try
			{
				object.put("success", 1);
			}
			catch (JSONException e)
			{
				e.printStackTrace();
			}
			ExportJavaFunction.CallBackToJS(JSBridge.class, "showAdVideo", object.toString());
			return;
		}
		m_Handler.post(new Runnable() {
			@Override
			public void run() {
				mMainActivity.showRewardVideo(new MainActivity.AdResultListener()
				{
					@Override
					public void OnSuccess() {
						JSONObject object = new JSONObject();
						try
						{
							object.put("success", 1);
						}
						catch (JSONException e)
						{
							e.printStackTrace();
						}
						ExportJavaFunction.CallBackToJS(JSBridge.class, "showAdVideo", object.toString());
					}

					@Override
					public void OnFail(String msg)
					{
						JSONObject object = new JSONObject();
						try
						{
							object.put("success", 0);
						}
						catch (JSONException e)
						{
							e.printStackTrace();
						}
						ExportJavaFunction.CallBackToJS(JSBridge.class, "showAdVideo", object.toString());
					}
				});
			}

		});
	}

	/**
	 * Expects JSON such as {"key":2}. A missing key does nothing, and malformed JSON is logged
	 * without any call.
	 */
	public static void showHCBanner(final String json)
	{
		if (!isAds) return;
		Log.e("Banner", "showBanner");
		m_Handler.post(new Runnable() {
			@Override
			public void run() {
				try
				{
					JSONObject object = new JSONObject(json);
					if (object.has("key"))
						mMainActivity.showBanner(object.getInt("key"));
				}
				catch (JSONException e)
				{
					e.printStackTrace();
				}
			}

		});
	}

	public static void closeHCBanner(final String json)
	{
		if (!isAds) return;
		Log.e("Banner", "closeBanner");
		m_Handler.post(new Runnable() {
			@Override
			public void run() {
				try
				{
					JSONObject object = new JSONObject(json);
					if (object.has("key"))
						mMainActivity.hideBanner(object.getInt("key"));
				}
				catch (JSONException e)
				{
					e.printStackTrace();
				}
			}

		});
	}

	/**
	 * The defaults are odds -1 and key 1, so {"odds":30} calls showInsertHN(1, 30) and {} calls
	 * showInsertHN(1, -1).
	 */
	public static void showHCInsert(final String json)
	{
		m_Handler.post(new Runnable() {
			@Override
			public void run() {
			  try
			  {
			  	JSONObject object = new JSONObject(json);
				int percent = -1;
				if (object.has("odds"))
				   percent = object.getInt("odds");
				if (object.has("key"))
				   mMainActivity.showInsertHN(object.getInt("key"), percent);
				else
				   mMainActivity.showInsertHN(1, percent);
			  }
			  catch (JSONException e)
			  {
				  e.printStackTrace();
			  }
			}
		});
	}
	
	/**
	 * The second argument to setFeedShow is fixed at 0 for both showing and hiding.
	 */
	public static void showHCFeed()
	{
		m_Handler.post(new Runnable() {
			@Override
			public void run() {
				mMainActivity.setFeedShow(true, 0);
			}
		});
	}

	public static void hideHCFeed()
	{
		m_Handler.post(new Runnable() {
			@Override
			public void run() {
				mMainActivity.setFeedShow(false, 0);
			}
		});
	}

	public static void showHCFeedIcon() {
		m_Handler.post(new Runnable() {
			@Override
			public void run() {
				mMainActivity.setFeedIconShow(true);
			}
		});
	}

	public static void hideHCFeedIcon() {
		m_Handler.post(new Runnable() {
			@Override
			public void run() {
				mMainActivity.setFeedIconShow(false);
			}
		});
	}

	/**
	 * Reads "idx", not "key", and calls showInsert rather than showInsertHN; without "idx" nothing
	 * is shown.
	 */
	public static void showHalfInsert(final String json)
	{
		m_Handler.post(new Runnable() {
			@Override
			public void run() {
			  try
			  {
				  JSONObject object = new JSONObject(json);
				  if (object.has("idx")) mMainActivity.showInsert(object.getInt("idx"));
			  }
			  catch (JSONException e)
			  {
				  e.printStackTrace();
			  }
			}
		});
	}
	
	/**
	 * Runs on the calling thread and only logs the "id" field; if "id" is missing, the
	 * JSONException is caught and logged.
	 */
	public static void stat(String json)
	{
		try
		{
			JSONObject object = new JSONObject(json);
			if (object.has("query"))
			{
			  object.getJSONObject("query");
			}
			Log.d("Stat", object.getString("id"));
		}
		catch (JSONException e)
		{
			e.printStackTrace();
		}
	}
	
	/**
	 * Turns every value into a string with getString, so a nested object becomes its JSON text;
	 * the map's order follows the iteration order of keys().
	 */
	private static Map<String, String> parseJsonMap(JSONObject jsonMap)
	      throws JSONException
	  {
	    Map<String, String> mapRet = new HashMap<String, String>();
	    Iterator<String> iter = jsonMap.keys();
	    while(iter.hasNext())
	    {
	      String key = iter.next();
	      mapRet.put(key, jsonMap.getString(key));
	    }
	    return mapRet;
	  }
	
	public static void realName() 
	{
		m_Handler.post(new Runnable() {
			@Override
			public void run() {
			}
			
		});
	}
	
	  public static void startLevel(String data) 
	{
		  m_Handler.post(new Runnable() {
				@Override
				public void run() {
				}
				
			});
	}
	
	public static void finishLevel(String data)
	{
		m_Handler.post(new Runnable() {
			@Override
			public void run() {
			}
			
		});
	}
	  
	  
	/**
	 * Hands the http link to whichever app handles ACTION_VIEW; startActivity throws
	 * ActivityNotFoundException if no app can open it.
	 */
	public static void showPrivatePolicy()
	{
		m_Handler.post(new Runnable() {
			@Override
			public void run() {
				Intent intent = new Intent();
				intent.setAction(Intent.ACTION_VIEW);
				intent.setData(Uri.parse("http://www.privacy.example/private.html"));
				mMainActivity.startActivity(intent);
			}

		});
	}
	
	public static void failLevel(String data)
	{
		m_Handler.post(new Runnable() {
			@Override
			public void run() {
			}
			
		});
	}
	
	/**
	 * Keeps one string under key "data" in the private "game_data" preferences, so each save
	 * replaces the last one; commit writes synchronously on the main thread.
	 */
	public static void saveData(final String data)
	{
		m_Handler.post(new Runnable() {
			@Override
			public void run() {
				SharedPreferences share = mMainActivity.getSharedPreferences("game_data", Context.MODE_PRIVATE);
				SharedPreferences.Editor edit = share.edit();
				edit.putString("data", data);
				edit.commit();
			}
			
		});
	}
	
	/**
	 * Reads the same file and key as saveData and replies under "getSaveData", with an empty value
	 * when nothing has been saved.
	 */
	public static void getSaveData()
	{
		m_Handler.post(new Runnable() {
			@Override
			public void run() {
				SharedPreferences share = mMainActivity.getSharedPreferences("game_data", Context.MODE_PRIVATE);
				String data = share.getString("data", "");
				ExportJavaFunction.CallBackToJS(JSBridge.class, "getSaveData", data);
			}
			
		});
	}
	
	/**
	 * Replies "true" at once on the calling thread, without posting.
	 */
	public static void getAnitIsSuccess()
	{
		ExportJavaFunction.CallBackToJS(JSBridge.class, "getAnitIsSuccess", "true");
	}
	
	/**
	 * The window check makes the script do nothing if the page defines no such function;
	 * bdAPP_EnterForeground below follows the same pattern.
	 */
	public static void bdAPP_EnterBackground()
	{
		String script = "if(window.bdAPP_EnterBackground)bdAPP_EnterBackground()";
		ConchJNI.RunJS(script);
	}
	
	public static void bdAPP_EnterForeground()
	{
		String script = "if(window.bdAPP_EnterForeground)bdAPP_EnterForeground()";
		ConchJNI.RunJS(script);
	}

	/**
	 * The reply under "BDQueryPurchaseData" is always an empty array, "[]".
	 */
	public static void BDQueryPurchaseData()
	{
		m_Handler.post(new Runnable() {

			@Override
			public void run() {
				JSONArray array = new JSONArray();
				ExportJavaFunction.CallBackToJS(JSBridge.class, "BDQueryPurchaseData", array.toString());
				// Orders paid but not yet delivered come back through bd_pay_paySuccess.
				MainActivity.checkMissingOrders();
			}
		});

	}
	
	/**
	 * Expects JSON such as {"id":"gem","orderID":"A1"}; if either field is missing, the exception
	 * is logged and MainActivity.pay is not called.
	 */
	public static void BDBuyItem(String product)
	{
		m_Handler.post(new Runnable() {

			@Override
			public void run() {
				JSONObject object;
				try
				{
					object = new JSONObject(product);
					final String productID = object.getString("id");
					final String orderId = object.getString("orderID");
					MainActivity.pay(orderId, productID);
				}
				catch (JSONException e)
				{
					e.printStackTrace();
				}
			}
		});
	}
	
	/**
	 * The script takes productId first and orderId second, the reverse of this method's
	 * parameters: orderId "A1" with productId "gem" runs bd_pay_paySuccess('gem', 'A1').
	 */
	public static void bd_pay_paySuccess(final String orderId, String productId)
	{
		try
		{
			String script = "if(window.bd_pay_paySuccess)bd_pay_paySuccess('"+ escapeJs(productId) +"', '"+ escapeJs(orderId) +"')";
			ConchJNI.RunJS(script);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	// 转义后可安全放入单引号包围的 JS 字符串
	private static String escapeJs(String value)
	{
		// Backslashes are doubled first, so the backslashes added by the later replacements are
		// not doubled again; for example, it's becomes it\'s. A null value becomes the text "null"
		// through String.valueOf.
		return String.valueOf(value)
				.replace("\\", "\\\\")
				.replace("'", "\\'")
				.replace("\n", "\\n")
				.replace("\r", "\\r");
	}
}
