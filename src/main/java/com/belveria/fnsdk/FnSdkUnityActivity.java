/*
 * Bridges a Unity game to a platform SDK, a speech module, location services and URL opening, with
 * each public method meant to be called from the Unity side. Most calls are posted to the UI
 * thread with runOnUiThread, then forwarded to SsjjFNSDK or SsjjFNSpecial, usually only after a
 * support check for that feature. Results flow back through onActionToUnity, which wraps a JSON
 * fragment with an "Action" tag and hands it to AndroidCallbackUnity for delivery to Unity.
 * onCreate starts SDK initialisation; its success handler sets bIsInitSdk, registers the login
 * listener and runs the version check. The lifecycle overrides forward each activity event to the
 * SDK, and the speech methods set up the speech module lazily before use.
 */
package com.belveria.fnsdk;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.belveria.fnjm.SpecialApi4399;
import com.belveria.fnjm.SpecialApiUtil;
import com.belveria.fnsdk.utils.ACTION_BACK;
import com.belveria.fnsdk.utils.PhoneTools;
import com.belveria.utils.OpenUrl;
import com.iflytek.cloud.SpeechUtility;
import com.iflytek.voicedemo.SpeechIat;
import com.lanvelor.fnsdk.core.FNInfo;
import com.lanvelor.fnsdk.core.SsjjFNListener;
import com.lanvelor.fnsdk.core.SsjjFNParams;
import com.lanvelor.fnsdk.core.SsjjFNSDK;
import com.lanvelor.fnsdk.core.SsjjFNSpecial;
import com.lanvelor.fnsdk.core.SsjjFNSpecialAdapter;
import com.lanvelor.fnsdk.core.entity.SsjjFNProduct;
import com.lanvelor.fnsdk.core.entity.SsjjFNTag;
import com.lanvelor.fnsdk.core.entity.SsjjFNUser;
import com.lanvelor.fnsdk.core.listener.SsjjFNExitDialogListener;
import com.lanvelor.fnsdk.core.listener.SsjjFNExitListener;
import com.lanvelor.fnsdk.core.listener.SsjjFNInitListener;
import com.lanvelor.fnsdk.core.listener.SsjjFNPayListener;
import com.lanvelor.fnsdk.core.listener.SsjjFNUpdateListener;
import com.lanvelor.fnsdk.core.listener.SsjjFNUserListener;
import com.lanvelor.fnsdk.platform.FNConfig;
import com.tencent.bugly.crashreport.CrashReport;
import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.concurrent.FutureTask;

public class FnSdkUnityActivity extends UnityPlayerActivity {
    /**
     * Character code 1 as a one-character string; initSupportFuncCallBackUnity places it between
     * each feature name and its true/false flag and between pairs, so names are expected not to
     * contain it.
     */
    private static final String Separator = Character.toString((char)1);
    /**
     * Application context, null until onCreate assigns it. The crash reporter, the relaunch alarm
     * in releaseSDKAndExitApp and every PhoneTools getter read it, so those must not run before
     * onCreate.
     */
    private Context context = null;
    private String LogTab = " belveria log  ";
    /**
     * Overwritten in momoGetFriendList with the userId of the last friend in the returned list; an
     * empty list leaves it unchanged.
     */
    private String momoOtherUid = "";

    /**
     * Set true only in the SDK init success callback; after that, onInitFNSDK reports success
     * again without calling init.
     */
    boolean bIsInitSdk = false;
    /**
     * Set once the SDK exit finishes in releaseSDKAndExitApp, so later calls return early and do
     * not schedule a second relaunch.
     */
    Boolean bHadRestart = false;
    /**
     * Changed only by setDebug; when true, login reports a fixed test user and never calls the
     * SDK.
     */
    private boolean mIsDebug = false;
    private SpeechIat mSpeechIat;
    /**
     * Becomes true only after SpeechUtility is created and SpeechIat is set up without an
     * exception, so a failed attempt leaves it false and the next initSpeech call tries again.
     */
    private Boolean bInitSpeech = false;
    /**
     * 初始化语音识别
     */
    private void initSpeech() {
		// Setup runs on the UI thread: at once when called there, else posted and waited for, so
		// callers can use mSpeechIat on their next line.
		FutureTask<Void> setup = new FutureTask<Void>(new Runnable() {
			@Override
			public void run() {
				try {
					// On a retry after a partial failure, SpeechUtility is created again, but a
					// SpeechIat already built by an earlier attempt is kept rather than rebuilt.
					if (!bInitSpeech) {
						Log.i(LogTab, "    belveria Init Speech  appid =  " + getString(R.string.app_id));						
						SpeechUtility.createUtility(FnSdkUnityActivity.this,
											"appid=" + getString(R.string.app_id));
						Log.i(LogTab, "    belveria Init Speech   2");	
						if (mSpeechIat == null)
						{
							mSpeechIat = new SpeechIat();
							mSpeechIat.onInit(FnSdkUnityActivity.this);
						}
						bInitSpeech = true;
						Log.i(LogTab, "    belveria Init Speech  3");							
					}
				} catch (Exception e) {
					Log.i(LogTab, String.valueOf(e));
				}
			}
		}, null);
		runOnUiThread(setup);
		try {
			setup.get();
		} catch (Exception e) {
			Log.i(LogTab, String.valueOf(e));
		}
    }
   
    private Toast mToast;
    /**
     * Passes the Unity object name to the shared AndroidCallbackUnity instance, which
     * onActionToUnity goes through for every message sent to Unity.
     */
    public void setAndroidCallbackUnityObjectName( String gameObject)
    {
    	AndroidCallbackUnity.getInstance().Init(gameObject);
    }
    
    
    public void onActionToUnity(String msg,ACTION_BACK action)
    {
		// msg must be comma-separated "key":value pairs without braces. For example, msg "res":"0"
		// becomes {"res":"0","Action":…}, where Action holds action.toString(). Values are joined
		// as given, with no escaping.
		String jsonStr = "{" + msg + ",\"Action\":\"" + action.toString() + "\"}";			
		Log.i("  belveria  onActionToUnity param:  " ,jsonStr);
		AndroidCallbackUnity.getInstance().Callback("OnAndroidCallback", jsonStr);
    }
    
    /**
     * 提示消息
     * @param msg
     */
    public void showTip(final String msg) {
        // Only writes to the log; nothing is shown on screen.
        Log.i("belveria showTip:", msg);
    }

	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.i(LogTab, "  onCreate  "+ "00"+"  ");
        // The application context is taken here, before the steps below that read the context
        // field.
        context = getApplicationContext();
        mToast = Toast.makeText(this, "", Toast.LENGTH_SHORT);
        CrashReport.initCrashReport(context, "YOUR_BUGLY_APP_ID", false);

        Log.i(LogTab, "  onCreate  "+ "11"+"  ");
        OpenUrl.init(FnSdkUnityActivity.this);
        // onCreate runs on the UI thread, so runOnUiThread inside onInitFNSDK runs its body at
        // once and SDK init starts during onCreate.
        onInitFNSDK();
        Log.i(LogTab, "  onCreate  "+ "22"+"  ");
        //语音识别
        initSpeech();
        Log.i(LogTab, "  onCreate  "+ "33"+"  ");

        // Location setup is the last step, after the SDK and speech setup calls have returned.
        FnSdkLocation.init(this);
        Log.i(LogTab, "  onCreate  "+ "44"+"  ");
    }

    /**
     * Reports only whether the SDK init success callback has fired, not whether init is in
     * progress.
     */
    public boolean getHasInitSDKSucc()
    {
    	return bIsInitSdk;
    }
    
    /**
     * Either repeats the success message when init has already succeeded, or asks the SDK to init
     * and reports the outcome through its listener. A failure shows a retry dialog that calls this
     * method again, so init can be retried without limit.
     */
    public void onInitFNSDK()
    {
    	Log.i(LogTab, "  onInitFNSDK  ");
    	 Runnable runnable = new Runnable()
		    {
		        @Override
		        public void run()
		        {
		        	// A repeated call after success sends the same ACT_INIT_SUCC message, so Unity
		        	// can call this method again to learn the state.
		        	if (bIsInitSdk)
		        	{
		        		String msg = "\"res\":\"0\"";
		        		onActionToUnity(msg, ACTION_BACK.ACT_INIT_SUCC);
		        		return;
		        	}    
		        	else
		        	{
		        		 
		        		// If the SDK instance is null, nothing is sent to Unity and no retry
		        		// dialog appears.
		        		if (SsjjFNSDK.getInstance() != null) {
		        			SsjjFNSDK.getInstance().init(UnityPlayer.currentActivity,new SsjjFNInitListener() {
		                    
		                    @Override
		                    public void onSucceed() {
		                    	// The flag is set before the user listener is registered and the
		                    	// update check starts, and the success message is sent last.
		                    	bIsInitSdk = true;
		                    	Log.i(LogTab, "初始化成功");   
		                    	onSetUserListener();
		                    	checkUpdate();
		                        String msg = "\"res\":\"0\"";
		                        onActionToUnity(msg, ACTION_BACK.ACT_INIT_SUCC);
		                    }

		                    @Override
		                    public void onFailed(String error) {
		                    	Log.i(LogTab, "初始化失败");  
		                    	String msg = "\"res\":\"-1\"";
		                        onActionToUnity(msg, ACTION_BACK.ACT_INIT_FAILD);	
		                        // The empty cancel text means ShowDialogMessage adds no cancel
		                        // button, so the only choice is the retry button, whose callback
		                        // runs onInitFNSDK again.
		                        ShowDialogMessage("登陆平台初始化失败", new MethodCallback() {
		                        	
		                        	@Override
		                        	public void Excute() {
		                        		onInitFNSDK();
		                        	}
		                        }, "重新初始化", "");
		                    }
			            });
		        			
		        		}
		        		
		        	}
		        	
		        }
		    };
		    runOnUiThread(runnable);
    }
    
    /**
     * Registers one listener that turns every login-related SDK event into a message for Unity:
     * success and switch send name, uid and ext; failure, cancel and logout exception send
     * ACT_LOGIN_FAILD with res -1.
     */
    public void onSetUserListener()
    {
    	Runnable runnable = new Runnable()
	    {
	        @Override
	        public void run()
	        {
	    		if (SsjjFNSDK.getInstance() != null) {
	    			
	    			SsjjFNSDK.getInstance().setUserListener(new SsjjFNUserListener() {										
                           
						@Override
						public void onLoginSucceed(SsjjFNUser user) {
							if (user != null) {
	                        	// user.ext is appended without quotes, so it reaches Unity as raw
	                        	// JSON text and must already be a valid JSON value. A null user
	                        	// sends nothing.
	                        	String msg = "\"username\":\"" + user.name+"\",\"suid\":\""+user.uid+"\",\"ext\":"+user.ext;                        	
	                        	onActionToUnity(msg, ACTION_BACK.ACT_LOGIN_SUCC);
	                        }
						}

						@Override
						public void onLoginFailed(String error) {
							// The SDK error text is placed inside quotes without escaping.
							String msg = "\"res\":\"-1\",\"msg\":\""+error+"\"";							            
	                        onActionToUnity(msg, ACTION_BACK.ACT_LOGIN_FAILD);								
						}
						
						@Override
						public void onLoginCancel() {
							// A cancelled login is reported the same way as a failure, with res
							// -1, but without a msg field.
							String msg = "\"res\":\"-1\"";							            
	                        onActionToUnity(msg, ACTION_BACK.ACT_LOGIN_FAILD);								
						}
						
						@Override
						public void onSwitchUser(SsjjFNUser user) {
							if (user != null) {
	                        	String msg = "\"username\":\"" + user.name+"\",\"suid\":\""+user.uid+"\",\"ext\":"+user.ext;                        	
	                        	onActionToUnity(msg, ACTION_BACK.ACT_LOGIN_SWITCH);
	                        }										
						}
						
						@Override
						public void onLogout() {
							String msg = "\"res\":\"0\"";
	                        onActionToUnity(msg, ACTION_BACK.ACT_LOGIN_LOGOUT);								
						}
						
						@Override
						public void onLogoutException(String error) {
							// A logout exception is sent as a login failure with res -1; the error
							// text is dropped.
							String msg = "\"res\":\"-1\"";			            
	                        onActionToUnity(msg, ACTION_BACK.ACT_LOGIN_FAILD);								
						}
					});
	    			
	    			
	    		}
	        	
	        }
	    };
		runOnUiThread(runnable);	
    }
    
    /**
     * Shows a dialog with one or two buttons on the UI thread. The positive button always sends
     * res 1 as ACT_EXIT_GAME_CANCEL before running the callback. A non-empty cancel label adds a
     * button that sends res 0 as ACT_EXIT_GAME_OK and then exits the game.
     */
    public void ShowDialogMessage(final String message,final MethodCallback callback,final String ok,final String cancel)
    {
    	Runnable runnable = new Runnable()
	    {
	        @Override
	        public void run()
	        {
	        	AlertDialog.Builder builder = new AlertDialog.Builder(FnSdkUnityActivity.this);    	        		
	        	builder.setMessage(message);
	        	builder.setPositiveButton(ok, new DialogInterface.OnClickListener() {
	        		
	        		@Override
	        		public void onClick(DialogInterface dialog, int which) {
	        			dialog.dismiss();
	        			String msg = "\"res\":\"1\"";
	        			onActionToUnity(msg, ACTION_BACK.ACT_EXIT_GAME_CANCEL);
	        			// The callback may be null; in that case the button only closes the dialog
	        			// and sends the message.
	        			if (callback != null) {
	        				callback.Excute();
						}
	        		}
	        	});
	        	// an empty cancel text means no cancel button
	        	if (!"".equals(cancel))
	        	{
		        	builder.setNegativeButton(cancel, new DialogInterface.OnClickListener() {
		        		@Override
		        		public void onClick(DialogInterface dialog, int which) {
		        			    dialog.dismiss();
		        			    String msg = "\"res\":\"0\"";
		        			    onActionToUnity(msg, ACTION_BACK.ACT_EXIT_GAME_OK);
		        			    onRequestExitGame();
		        		}
		        	});      		
	        	}
	        	builder.show();
	        }
	    };
	    runOnUiThread(runnable);
    }
    /**
     * Asks the SDK to exit. When it reports completion, this sends ACT_FINISH_GAME and then kills
     * the process. Nothing happens when the SDK instance is null.
     */
    public void onRequestExitGame()
    {
    	Runnable runnable = new Runnable()
	    {
	        @Override
	        public void run()
	        {
	        	if (SsjjFNSDK.getInstance() != null) {
	        		SsjjFNSDK.getInstance().exit(new SsjjFNExitListener() {
                     @Override
                     public void onCompleted() {
		                     String msg = "\"res\":\"0\"";
		                     // The message is sent before killProcess, because nothing after that
		                     // line runs.
		                     onActionToUnity(msg, ACTION_BACK.ACT_FINISH_GAME);
		                     android.os.Process.killProcess(android.os.Process.myPid()); 
                     	 }
	         });
	        	}
	        }
	    };
	    
	    runOnUiThread(runnable);
    }

    /**
     * Starts the SDK login; the outcome reaches Unity through the listener registered in
     * onSetUserListener, not through this method.
     */
    public void  login() {     	
    	Log.i(LogTab, "  login  "+ "00"+"  ");
    	runOnUiThread(new Runnable() {
    		@Override
    		public void run() {
    			if (mIsDebug == true)
    			{
                	// Debug mode sends a fixed user straight to Unity as ACT_LOGIN_SUCC, and the
                	// SDK login is never called.
                	String msg = "\"username\":\"testUser\",\"suid\":\"26248\",\"ext\":\"gz2624\"";                        	
                	onActionToUnity(msg, ACTION_BACK.ACT_LOGIN_SUCC);
    				return;
    			}
    		  	SsjjFNSDK.getInstance().login(UnityPlayer.currentActivity);
    			

    		}
    	});
    }
    
    /**
     * Copies every argument into an SsjjFNProduct unchanged and starts an SDK payment on the UI
     * thread. Each outcome is sent as ACT_PAY_BACK.
     */
    public void pay( final String uid,final String productName, final String productDesc,
            final String price,final String productCount, final int rate,
            final String productId, final String coinName, final String serverId,
            final String roleName, final String roleId, final String level,
            final String callbackInfo)
    {
    	runOnUiThread(new Runnable() {
    		@Override
    		public void run() 
    		{
    			SsjjFNProduct info = new SsjjFNProduct();
    			info.uid = uid;
    			info.productName = productName;
    			info.productDesc = productDesc;
    			info.price = price;
    			info.productCount = productCount;
    			info.rate = rate;
    			info.productId = productId;
    			info.coinName = coinName;
    			info.callbackInfo = callbackInfo;
    			info.serverId = serverId;
    			info.roleName = roleName;
    			info.roleId = roleId;
    			info.level = level;
    			// Result codes sent to Unity: res 0 success, res 1 failure (the error text is only
    			// dropped), res 2 cancelled.
    			SsjjFNPayListener listener = new SsjjFNPayListener() {
    				@Override
    				public void onSucceed() {
    					Log.i(LogTab, "订单成功");
                        String msg = "\"res\":\"0\"";
                        onActionToUnity(msg, ACTION_BACK.ACT_PAY_BACK);
    				}


    				@Override
    				public void onFailed(String error) {
    					Log.i(LogTab, "订单失败");
                        String msg = "\"res\":\"1\"";
                        onActionToUnity(msg, ACTION_BACK.ACT_PAY_BACK);
    				}


    				@Override
    				public void onCancel() {
    					Log.i(LogTab, "订单取消");
                        String msg = "\"res\":\"2\"";
                        onActionToUnity(msg, ACTION_BACK.ACT_PAY_BACK);
    				}
    			};
    			SsjjFNSDK.getInstance().pay(FnSdkUnityActivity.this, info, listener);
    		}
    	});
    }
    
    /***用户中心**/
    public void  showUserCenter() {     	
    	// Like showBBS, showGameCenter, showFloatBar and hideFloatBar, this checks isSurportFunc
    	// for its tag first and only logs when the feature is missing; none of them sends anything
    	// to Unity.
    	runOnUiThread(new Runnable() {
    		@Override
    		public void run() 
    		{
    			boolean result = isSurportFunc(SsjjFNTag.FUNC_showUserCenter);
    			if (result) {
    				 SsjjFNSDK.getInstance().showUserCenter(FnSdkUnityActivity.this);
				}
    			else
    			{
    				Log.i(LogTab, "不支持用户中心");    				
    			}
    			

    		}
    	});
    }
    /***论坛**/
    public void showBBS()
    {
    	 runOnUiThread(new Runnable()
         {
    		 @Override
         		public void run() 
         		{
    			 	boolean result = isSurportFunc(SsjjFNTag.FUNC_showBBS);
         			if (result)                     
         			{
         				SsjjFNSDK.getInstance().showBBS(FnSdkUnityActivity.this);
         			} 
         			else
         			{
         				Log.i(LogTab, "不支持论坛中心");  
         			}
         		}
         });
    }
    /***游戏中心**/
    public void showGameCenter()
    {
    	runOnUiThread(new Runnable()
         {
    		 @Override
         		public void run() 
         		{
    			 	boolean result = isSurportFunc(SsjjFNTag.FUNC_showGameCenter); 
         			if (result)                     
         			{
         				SsjjFNSDK.getInstance().showGameCenter(FnSdkUnityActivity.this);
         			} 
         			else
         			{
         				Log.i(LogTab, "不支持游戏中心");  
         			}
         		}
         });
    	
    }
    
    /***小助手**/
    public void showFloatBar()
    {
    	runOnUiThread(new Runnable()
        {
		    @Override
         		public void run() 
         		{
		    		 boolean result = isSurportFunc(SsjjFNTag.FUNC_showFloatBar);
		    		 if (result)                     
          			{
		    			 SsjjFNSDK.getInstance().showFloatBar(FnSdkUnityActivity.this);
          			} 
          			else
          			{
          				Log.i(LogTab, "不支持小助手");  
          			}
		    		 
         		}
        });
    }
    
    
    public void hideFloatBar()
    {
    	runOnUiThread(new Runnable()
        {
		    @Override
         		public void run() 
         		{
		    		boolean result = isSurportFunc(SsjjFNTag.FUNC_hideFloatBar);
		    		if (result)                     
		 			{
		    			SsjjFNSDK.getInstance().hideFloatBar(FnSdkUnityActivity.this);
		 			} 
		 			else
		 			{
		 				Log.i(LogTab, "不支持小助手");  
		 			}
		    		
         		}
        });
    }
    
    /***登出**/
    public void logout() 
    {   	    	
    	runOnUiThread(new Runnable() {
    		@Override
    		public void run() 
    		{    					
    			  // Unlike the other feature methods, logout and switchUser check for a null SDK
    			  // instance before the support check.
    			  if (SsjjFNSDK.getInstance() != null) {
    				boolean result = isSurportFunc(SsjjFNTag.FUNC_logout);
   	     		    if (result)                     
   	 	 			{
   	     		    	SsjjFNSDK.getInstance().logout(FnSdkUnityActivity.this);
   	 	 			} 
   	 	 			else
   	 	 			{
   	 	 				Log.i(LogTab, "不支持用户注销");  
   	 	 			}
				  }
    		}
    	});
    }
    
    /***切换用户**/
    public void switchUser()
    {
    	runOnUiThread(new Runnable() {
    		@Override
    		public void run() 
    		{
    			  if (SsjjFNSDK.getInstance() != null) {
    				  boolean result = isSurportFunc(SsjjFNTag.FUNC_switchUser);
   	     		    if (result)                     
   	 	 			{
   	     		    	SsjjFNSDK.getInstance().switchUser(FnSdkUnityActivity.this);
   	 	 			} 
   	 	 			else
   	 	 			{
   	 	 				// When switching is not supported, this falls back to logout(), which
   	 	 				// posts a second runnable and applies its own support check.
   	 	 				logout();
   	 	 			}
				  }
    			
    		}
    	});
    	
    }
    
    /**
     * Exits the SDK, then schedules the app's launch intent through AlarmManager and ends the
     * process, so the app starts again. The bHadRestart guard limits this to one run per process.
     */
    public void releaseSDKAndExitApp() {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// Once a restart has begun, further calls return without calling the SDK.
				if (bHadRestart)
					return;
				
				if (SsjjFNSDK.getInstance() != null) {
					SsjjFNSDK.getInstance().exit(new SsjjFNExitListener() {

						@Override
						public void onCompleted() {

							bHadRestart = true;

							// relaunch the app shortly after the process exits
							Intent intent = getPackageManager()
									.getLaunchIntentForPackage(getPackageName());
							// Wraps the package's launch intent in an immutable PendingIntent so
							// the alarm can start the activity after this process is gone.
							PendingIntent pIntent = PendingIntent.getActivity(
									context, 0, intent,
									PendingIntent.FLAG_IMMUTABLE);

							AlarmManager manager = (AlarmManager) context
									.getSystemService(Context.ALARM_SERVICE);
							// The RTC alarm time is the current wall-clock time plus 2
							// milliseconds, so it fires almost at once after the process exits.
							manager.set(AlarmManager.RTC, System
									.currentTimeMillis() + 2, pIntent);

							// System.exit ends the process here; the relaunch depends on the alarm
							// set above.
							System.exit(2);

						}
					});
				}
			}
		});
    	
    }
    
    /***展示退出选择框**/
    public void  showExitDialog() {
    	// Uses the platform's own exit dialog when the SDK supports it, otherwise a local confirm
    	// dialog. Both paths send ACT_EXIT_GAME_OK (res 0) and then exit, or ACT_EXIT_GAME_CANCEL
    	// (res 1). Nothing happens when the SDK instance is null.
    	runOnUiThread(new Runnable() {
    		@Override
    		public void run() 
    		{    					
    			if (SsjjFNSDK.getInstance() != null) 
    			{
    				if (isSurportFunc(SsjjFNTag.FUNC_showPlatformExitDialog)) {
    	    			SsjjFNSDK.getInstance().showPlatformExitDialog(new SsjjFNExitDialogListener() {
    						@Override
    						public void onExit() {
    							 String msg = "\"res\":\"0\"";
		    	                 onActionToUnity(msg, ACTION_BACK.ACT_EXIT_GAME_OK);
		    	                 onRequestExitGame();
    						}
    						
    						@Override
    						public void onCancel() {
    							 String msg = "\"res\":\"1\"";
    			                 onActionToUnity(msg, ACTION_BACK.ACT_EXIT_GAME_CANCEL);
    			                
    						}
    					});    			    			
    			
    				}
    				else
    				{
    	    	        // The fallback dialog reports the same codes as the platform dialog, so
    	    	        // Unity handles both paths the same way.
    	    	        AlertDialog.Builder builder = new AlertDialog.Builder(FnSdkUnityActivity.this);
    	    	       
    	        		builder.setMessage("确定退出吗？");
    	        		builder.setPositiveButton("确定退出", new DialogInterface.OnClickListener() {
    	        			
    	        			@Override
    	        			public void onClick(DialogInterface dialog, int which) {
    	        				dialog.dismiss();
    	        				String msg = "\"res\":\"0\"";
    	    	                onActionToUnity(msg, ACTION_BACK.ACT_EXIT_GAME_OK);
	    	                    onRequestExitGame();
    	        			}
    	        		});
    	        		builder.setNegativeButton("取消退出", new DialogInterface.OnClickListener() {
    	        			@Override
    	        			public void onClick(DialogInterface dialog, int which) {
    	        				dialog.dismiss();
    	        				String msg = "\"res\":\"1\"";
    			                onActionToUnity(msg, ACTION_BACK.ACT_EXIT_GAME_CANCEL);                     
    	        			}
    	        		});
    	        		builder.show();
    				}
    			}
    		
    		}
    	});
    }
    
    
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Unlike the lifecycle methods below, these two forward without a null check on the SDK
        // instance.
        SsjjFNSDK.getInstance().onNewIntent(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        SsjjFNSDK.getInstance().onActivityResult(requestCode, resultCode, data);
    }
    

    @Override
    protected void onStart() {
        super.onStart();
        Log.i(LogTab, "  onStart  "+ "00"+"  ");
        // Each lifecycle override calls super first and then forwards the event to the SDK only
        // when an instance exists.
        if (SsjjFNSDK.getInstance() != null) {
        	   SsjjFNSDK.getInstance().onStart();
		}
     
    }
    
    @Override
    protected void onResume() {
        super.onResume();
        Log.i(LogTab, "  onResume  "+ "00"+"  ");
        if (SsjjFNSDK.getInstance() != null) {
        	SsjjFNSDK.getInstance().onResume();
		}
        
    }

    @Override
    protected void onStop() {
        super.onStop();
        Log.i(LogTab, "  onStop  "+ "00"+"  ");
        if (SsjjFNSDK.getInstance() != null) {
            SsjjFNSDK.getInstance().onStop();
		}
    }
    
    @Override
    protected void onRestart() {
        super.onRestart();
        Log.i(LogTab, "  onRestart  "+ "00"+"  ");
        if (SsjjFNSDK.getInstance() != null) {
        	SsjjFNSDK.getInstance().onRestart();
		}
    }
    
    @Override
    protected void onPause() {
    	super.onPause();
        Log.i(LogTab, "  onPause  "+ "00"+"  ");
        if (SsjjFNSDK.getInstance() != null) {
        	SsjjFNSDK.getInstance().onPause();
		}
    }
    
    @Override
    protected void onDestroy() {
        super.onDestroy();
        Log.i(LogTab, "  onDestroy  "+ "00"+"  ");
        if (SsjjFNSDK.getInstance() != null) {
            SsjjFNSDK.getInstance().onDestroy();
		}
        // The speech module is released only if initSpeech managed to create it.
        if (mSpeechIat != null) {
        	mSpeechIat.onDestroy();
        }
    }
    
    
    public void logLoginFinish(final String uid) {
        runOnUiThread(new Runnable()
        {
            @Override
            public void run() 
            {
            	// Each logging method forwards its arguments unchanged to the SDK on the UI
            	// thread, with no support check or null check.
            	SsjjFNSDK.getInstance().logLoginFinish(uid);
            }
        }
        );
    }
    
    public void logSelectServer(final String roleLevel,final String userName,final String serverId) {
        runOnUiThread(new Runnable()
        {
            @Override
            public void run() 
            {
            	SsjjFNSDK.getInstance().logSelectServer(roleLevel, userName, serverId);
            }
        }
        );
    }
    
    public void logCreateRole(final String roleId,final String roleName,final String serverId,final String serverName) {
        runOnUiThread(new Runnable()
        {
            @Override
            public void run() 
            {
            	SsjjFNSDK.getInstance().logCreateRole(roleId, roleName, serverId, serverName);
            }
        }
        );
    }
    
    public void logEnterGame(final String roleId,final String roleName,final String roleLevel,final String serverId,final String serverName) {
        runOnUiThread(new Runnable()
        {
            @Override
            public void run() 
            {
            	SsjjFNSDK.getInstance().logEnterGame(roleId, roleName, roleLevel, serverId, serverName);
            }
        }
        );
    }
    
    public void logRoleLevel(final String roleLevel,final String serverId) {
        runOnUiThread(new Runnable()
        {
            @Override
            public void run() 
            {
            	SsjjFNSDK.getInstance().logRoleLevel(roleLevel, serverId);
            }
        }
        );
    }
    
    
    /***********************************可选接口*******************************************************/
    /**360实名注册**/
    public void qihooRegRealName() {
        runOnUiThread(new Runnable()
        {
            @Override
            public void run() 
            {
            	// The optional API methods below check isSurportApi on SsjjFNSpecial first and do
            	// nothing at all when the API is missing.
            	boolean result =  SsjjFNSpecial.getInstance().isSurportApi(SsjjFNTag.API_qihooRegRealName);
            	if (result)
            	{
            		SsjjFNSpecial.getInstance().qihooRegRealName(UnityPlayer.currentActivity,new SsjjFNSpecialAdapter.QihooRegRealNameListener() {
                    @Override
                    public void onCompleted(String ok) {
                    	
                    }
                });
            	}
            	
            }
        }
        );
    }
	/**360防沉迷查询**/
    public void qihooQueryAntiAddiction() {
    	
        runOnUiThread(new Runnable()
        {
            @Override
            public void run() 
            {
            	boolean result =  SsjjFNSpecial.getInstance().isSurportApi(SsjjFNTag.API_qihooQueryAntiAddiction);
            	if (result)
            	{
            		SsjjFNSpecial.getInstance().qihooQueryAntiAddiction(UnityPlayer.currentActivity,new SsjjFNSpecialAdapter.QihooQueryAntiAddictionListener() {
                    @Override
                    public void onCompleted(String data) {
                    	if ("0".equals(data))
                    	{
                    	}    else  if ("1".equals(data))
                    	{
                    	}  else  if ("2".equals(data))
                    	{
                    	}  	
                    }
                });
            	}
            	
            }
        }
        );
    	
    }
    
	/**展示UC VIP页面**/
    public void ucShowVipPage() {
    	
        runOnUiThread(new Runnable()
        {
            @Override
            public void run() 
            {
            	boolean result = SsjjFNSpecial.getInstance().isSurportApi(SsjjFNTag.API_ucShowVipPage);
            	if (result)
            	{
            		SsjjFNSpecial.getInstance().ucShowVipPage(UnityPlayer.currentActivity, new SsjjFNSpecialAdapter.UCShowVipPageListener() {
    					
    					@Override
    					public void onFailed() {
    						
    					}
    					
    					@Override
    					public void onExitPage() {
    						
    					}
    				});
            	}
            	
            }
        }
        );
    	
    }
    
    /*******************************陌陌**********************************************************/
	/**获取好友列表**/
    public void momoGetFriendList() {
    	
        runOnUiThread(new Runnable()
        {
            @Override
            public void run() 
            {
            	boolean result = SsjjFNSpecial.getInstance().isSurportApi(SsjjFNTag.API_momoGetFriendList);
            	if (result)
            	{
            		// Indeterminate and not cancelable, so only the list callbacks can dismiss
            		// this progress dialog.
            		final ProgressDialog dialog = ProgressDialog.show(UnityPlayer.currentActivity, "朋友信息",
                            "正在获取朋友信息，请稍后...", true, false);
                    int authType = 0;
                    SsjjFNSpecial.getInstance().momoGetFriendList(authType, new SsjjFNSpecialAdapter.MomoFriendListListener() {

						@Override
						public void onFriendListSuccess(
								ArrayList<SsjjFNSpecialAdapter.MomoUserInfo> infos) {
							StringBuffer sb = new StringBuffer();
		                        // Builds one name per line; momoOtherUid is overwritten on each
		                        // pass, so it ends with the last friend's userId.
		                        for (SsjjFNSpecialAdapter.MomoUserInfo info : infos) {
		                            sb.append(info.name).append("\n");
		                            momoOtherUid = info.userId;
		                        }
		                        new AlertDialog.Builder(UnityPlayer.currentActivity).setTitle("朋友资料").setMessage(sb.toString()).show();
		                        dialog.dismiss();								
						}

						@Override
						public void onFriendListFailed() {
							// On failure only the progress dialog is dismissed; no message is
							// shown.
							dialog.dismiss();					
						}

						
					});
            	}
            	
        		
            	
            }
        }
        );
    }
    
	
	/**获取用户信息**/
    public void momoGetUserInfo() {
    	
        runOnUiThread(new Runnable()
        {
            @Override
            public void run() 
            {
            	boolean result =  SsjjFNSpecial.getInstance().isSurportApi(SsjjFNTag.API_momoGetUserInfo);
            	if (result)
            	{
            		final ProgressDialog dialog = ProgressDialog.show(UnityPlayer.currentActivity, "信息",
                            "正在获取信息，请稍后...", true, false);
            		SsjjFNSpecial.getInstance().momoGetUserInfo(new SsjjFNSpecialAdapter.MomoGetUserInfoListener() {						
						@Override
						public void onGetInfoSuccess(SsjjFNSpecialAdapter.MomoUserInfo info) {
							new AlertDialog.Builder(UnityPlayer.currentActivity).setTitle("个人资料").setMessage(info.toString()).show();
	                        dialog.dismiss();							
						}						
						@Override
						public void onGetInfoFailed() {
							Toast.makeText(UnityPlayer.currentActivity, "获取用户信息失败", Toast.LENGTH_SHORT).show();
	                        dialog.dismiss();							
						}
					});
   	             
            	}          	
            }
        }
        );
    	
    }
    
	
	/**获取他人资料**/
    public void momoGetUserInfo(final String otherUserId) {
    	
        runOnUiThread(new Runnable()
        {
            @Override
            public void run() 
            {
            	boolean result =  SsjjFNSpecial.getInstance().isSurportApi(SsjjFNTag.API_momoGetUserInfo);
            	if (result)
            	{
            		// A null id shows a hint and returns before the progress dialog opens, so
            		// there is never a dialog left that nothing dismisses.
            		if (otherUserId == null) {
    					Toast.makeText(UnityPlayer.currentActivity, "请先获取好友列表资料。",Toast.LENGTH_SHORT).show();
    					return;
    				}
                    final ProgressDialog dialog = ProgressDialog.show(UnityPlayer.currentActivity, "信息",
                            "正在获取信息，请稍后...", true, false);
                    SsjjFNSpecial.getInstance().momoGetUserInfo(otherUserId, new SsjjFNSpecialAdapter.MomoGetUserInfoListener() {

						@Override
						public void onGetInfoSuccess(SsjjFNSpecialAdapter.MomoUserInfo info) {
	                        new AlertDialog.Builder(UnityPlayer.currentActivity).setTitle("他人资料").setMessage(info.toString()).show();
	                        dialog.dismiss();
							
						}

						@Override
						public void onGetInfoFailed() {
							Toast.makeText(UnityPlayer.currentActivity, "获取用户信息失败", Toast.LENGTH_SHORT).show();
	                        dialog.dismiss();
							
						}						
					});                               
                }
            }    	
        }
        );
    	
    }
    
	
	
	/**分享（有回调）**/
    public void momoGetShareWithUiItent() {
    	
        runOnUiThread(new Runnable()
        {
            @Override
            public void run() 
            {
            	boolean result = SsjjFNSpecial.getInstance().isSurportApi(SsjjFNTag.API_momoGetShareWithUiItent);
            	if (result)
            	{
            		final ProgressDialog dialog = ProgressDialog.show(UnityPlayer.currentActivity, "分享",
                            "正在分享，请稍后...", true, false);
            		// Type, content, image path and callback id are fixed values, not inputs from
            		// the caller.
            		int type = 2;
            		String content = "分享内容";
            		String imageUrl = "/mnt/sdcard/test.png";
            		String callbackId = "U678";
            		 SsjjFNSpecial.getInstance().momoGetShareWithUiItent(UnityPlayer.currentActivity, type, content, imageUrl, callbackId, new SsjjFNSpecialAdapter.MomoShareListener() {
                         @Override
                         public void onShareSuccess() {
                             Toast.makeText(UnityPlayer.currentActivity, "分享成功", Toast.LENGTH_SHORT).show();
                             dialog.dismiss();
                         }

                         @Override
                         public void onShareFailed() {
                             Toast.makeText(UnityPlayer.currentActivity, "分享失败", Toast.LENGTH_SHORT).show();
                             dialog.dismiss();
                         }

                         @Override
                         public void onShareCancel() {
                             Toast.makeText(UnityPlayer.currentActivity, "分享取消", Toast.LENGTH_SHORT).show();
                             dialog.dismiss();
                         }
                     });

            	}
            }
        }
        );
    }
    
	
	/**分享到留言板**/
    public void momoShareToFeed() {
    	
        runOnUiThread(new Runnable()
        {
            @Override
            public void run() 
            {
                boolean result = SsjjFNSpecial.getInstance().isSurportApi(SsjjFNTag.API_momoShareToFeed);
                if (result)
                {                
	                final ProgressDialog dialog = ProgressDialog.show(UnityPlayer.currentActivity, "分享到留言板",
	                        "正在分享，请稍后...", true, false);
	                String content = "分享内容";
	                // No image file is passed; only the fixed text and callback id are shared.
	                File imageFile = null;
	                String callbackId = "U678";
	                SsjjFNSpecial.getInstance().momoShareToFeed(UnityPlayer.currentActivity, content, imageFile, callbackId, new SsjjFNSpecialAdapter.MomoShareListener() {
	                    @Override
	                    public void onShareSuccess() {
	                        Toast.makeText(UnityPlayer.currentActivity, "分享成功", Toast.LENGTH_SHORT).show();
	                        dialog.dismiss();
	                    }
	
	                    @Override
	                    public void onShareFailed() {
	                        Toast.makeText(UnityPlayer.currentActivity, "分享失败", Toast.LENGTH_SHORT).show();
	                        dialog.dismiss();
	                    }
	
	                    @Override
	                    public void onShareCancel() {
	                        Toast.makeText(UnityPlayer.currentActivity, "分享取消", Toast.LENGTH_SHORT).show();
	                        dialog.dismiss();
	                    }
	                });

                }
            }
        }
        );
    }
    
	
	/**分享给好友**/
    public void momoShareToFriend() {
    	
        runOnUiThread(new Runnable()
        {
            @Override
            public void run() 
            {
            	boolean result = SsjjFNSpecial.getInstance().isSurportApi(SsjjFNTag.API_momoShareToFriend);
            	if (result)
            	{
	                final ProgressDialog dialog = ProgressDialog.show(UnityPlayer.currentActivity, "分享到好友",
	                        "正在分享，请稍后...", true, false);
	                // The friend id is an empty string, not a value from the caller.
	                String fid = "";
	                String content = "分享内容";
	                String callbackId = "U678";
	                SsjjFNSpecial.getInstance().momoShareToFriend(UnityPlayer.currentActivity, fid, content, callbackId, new SsjjFNSpecialAdapter.MomoShareListener() {
	                    @Override
	                    public void onShareSuccess() {
	                        Toast.makeText(UnityPlayer.currentActivity, "分享成功", Toast.LENGTH_SHORT).show();
	                        dialog.dismiss();
	                    }
	
	                    @Override
	                    public void onShareFailed() {
	                        Toast.makeText(UnityPlayer.currentActivity, "分享失败", Toast.LENGTH_SHORT).show();
	                        dialog.dismiss();
	                    }
	
	                    @Override
	                    public void onShareCancel() {
	                        Toast.makeText(UnityPlayer.currentActivity, "分享取消", Toast.LENGTH_SHORT).show();
	                        dialog.dismiss();
	                    }
	                });

            	}
            }
        }
        );
    }
    
	
	
	/**调用Momo个人中心的Logo显示接口**/
    public void momoShowUserCenterLogo() {
    	
        runOnUiThread(new Runnable()
        {
            @Override
            public void run() 
            {
            	boolean result = SsjjFNSpecial.getInstance().isSurportApi(SsjjFNTag.API_momoShowUserCenterLogo);
            	if (result)
            	{
            		// The logo position is the fixed value 2; the caller cannot choose it.
            		int position = 2;	
            		SsjjFNSpecial.getInstance().momoShowUserCenterLogo(UnityPlayer.currentActivity, position);
            	}

            }
        }
        );
    	
    	
    }
    
	/**调用Momo个人中心的Logo隐藏接口**/
    public void momoHideUserCenterLogo() {
    	
        runOnUiThread(new Runnable()
        {
            @Override
            public void run() 
            {
            	boolean result = SsjjFNSpecial.getInstance().isSurportApi(SsjjFNTag.API_momoHideUserCenterLogo);
            	if (result)
            	{            	
            		SsjjFNSpecial.getInstance().momoHideUserCenterLogo(UnityPlayer.currentActivity);
            	}
            }
        }
        );
    	
    }
    
	/**调用Momo个人中心显示接口**/
    public void momoShowUserCenter() {
    	
        runOnUiThread(new Runnable()
        {
            @Override
            public void run() 
            {
            	boolean result = SsjjFNSpecial.getInstance().isSurportApi(SsjjFNTag.API_momoShowUserCenter);
            	if (result)
            	{            	
            		SsjjFNSpecial.getInstance().momoShowUserCenter(UnityPlayer.currentActivity);
            	}
            }
        }
        );
    	
    }
    
	/**调用Momo个人中心反馈显示接口**/
    public void momoFeedback() {
    	
        runOnUiThread(new Runnable()
        {
            @Override
            public void run() 
            {
            	boolean result = SsjjFNSpecial.getInstance().isSurportApi(SsjjFNTag.API_momoFeedback);
            	if (result)
            	{            	
            		SsjjFNSpecial.getInstance().momoFeedback(UnityPlayer.currentActivity);
            	}
            }
        }
        );
    	
    }

    /*******************平台功能支持查询***************************************/
    public void initSupportFuncCallBackUnity()
    {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
	            // The order of this array sets the order of the pairs in the message sent to
	            // Unity.
	            String[] funcs = {
	                    SsjjFNTag.FUNC_hideFloatBar,
	                    SsjjFNTag.FUNC_logout,
	                    SsjjFNTag.FUNC_showBBS,
	                    SsjjFNTag.FUNC_showFloatBar,
	                    SsjjFNTag.FUNC_showGameCenter,
	                    SsjjFNTag.FUNC_showPlatformExitDialog,
	                    SsjjFNTag.FUNC_showUserCenter,
	                    SsjjFNTag.FUNC_switchUser};
	            String msg = "";
	            // The loop stops before the last entry so that every pair except the last ends
	            // with a separator. With 8 names, the message holds 8 name/flag pairs and 15
	            // separators: 8 inside the pairs and 7 between them.
	            for (int i = 0; i < funcs.length - 1; i++) {
	            	boolean result = isSurportFunc(funcs[i]);
	                if (result) {                    
	                	msg+=funcs[i]+Separator+"true"+Separator;
	                } else {
	                	 msg+=funcs[i]+Separator+"false"+Separator;
	                 }
	            }

	            // The last entry is added after the loop without a trailing separator.
	            boolean result = isSurportFunc(funcs[funcs.length-1]);
	            if (result) {                    
	            	msg += funcs[funcs.length-1] + Separator + "true";
	            } else {
	            	 msg += funcs[funcs.length - 1] + Separator + "false";
	            }
	            // The joined string becomes the single "msg" field of the ACT_CHECK_SUPPORT
	            // message.
	            String jsonStr = "\"msg\":\"" + msg + "\"";			
	    		onActionToUnity(jsonStr, ACTION_BACK.ACT_CHECK_SUPPORT);		
			}
		});
    }
    
    public void getPlatform()
    {
    	// Runs on the calling thread, not posted to the UI thread, and sends the configured
    	// platform id and tag as ACT_PLATFORM_INFO.
    	String msg="\"platformId\":\""+FNConfig.fn_platformId+
    			"\",\"platformTag\":\""+FNConfig.fn_platformTag+"\"";
    	onActionToUnity(msg, ACTION_BACK.ACT_PLATFORM_INFO);

    }
    
    private boolean isSurportFunc(String funcName) {
        // Every support check goes through the SDK instance, so the feature methods that use it
        // require a non-null instance.
        return SsjjFNSDK.getInstance().isSurportFunc(funcName);
    }
    
    /**
     * Runs the SDK version check and maps each outcome to a message for Unity. ACT_UPDATE_SUCC
     * carries res 0 (already latest), 1 (normal update cancelled) or 2 (forced update loading).
     * ACT_UPDATE_FAILD carries res -3 (no SD card), -2 (network error) or -1 (exception or check
     * failure). onInitFNSDK calls this after a successful init.
     */
    public void checkUpdate() {
        Log.i(LogTab, "  checkUpdate  "+ "00"+"  ");
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                SsjjFNSDK.getInstance().checkAndUpdateVersion(UnityPlayer.currentActivity, new SsjjFNUpdateListener() {
							@Override
							public void onNotSDCard() {
								Log.i(LogTab, "未发现SD卡");   
								String msg = "\"res\":\"-3\"";
				                onActionToUnity(msg, ACTION_BACK.ACT_UPDATE_FAILD);		
							}

							@Override
							public void onNotNewVersion() {
								Log.i(LogTab, "版本是最新");  
								 String msg = "\"res\":\"0\"";
									                            
								  onActionToUnity(msg, ACTION_BACK.ACT_UPDATE_SUCC);
							}

							@Override
							public void onNormalUpdateLoading() {
								// Only logged; Unity gets no message while a normal update loads.
								Log.i(LogTab, "普通更新加载中...");  
							}

							@Override
							public void onNetWorkError() {
								String msg = "检查更新网络错误";
								Log.i(LogTab, msg);  
								
								String jsonStr = "\"res\":\"-2\"";							            
			                    onActionToUnity(jsonStr, ACTION_BACK.ACT_UPDATE_FAILD);
							}

							@Override
							public void onForceUpdateLoading() {
								String msg = "强制更新加载中";
								Log.i(LogTab, msg);  								
								
								String jsonStr = "\"res\":\"2\"";							            
			                    onActionToUnity(jsonStr, ACTION_BACK.ACT_UPDATE_SUCC);
							}

							@Override
							public void onException(String exception) {
								String msg = "检查更新发生异常";
								Log.i(LogTab, msg);  								
								
								String msg_to_unity = "\"res\":\"-1\""; 
				                onActionToUnity(msg_to_unity, ACTION_BACK.ACT_UPDATE_FAILD);
							}

							@Override
							public void onCheckVersionFailure() {
								Log.i(LogTab, "检测版本失败");  
								String msg_to_unity = "\"res\":\"-1\""; 
				                onActionToUnity(msg_to_unity, ACTION_BACK.ACT_UPDATE_FAILD);
							}

							@Override
							public void onCancelNormalUpdate() {
								Log.i(LogTab, "取消普通更新"); 
								String msg_to_unity = "\"res\":\"1\""; 
			                    onActionToUnity(msg_to_unity, ACTION_BACK.ACT_UPDATE_SUCC);
							}

							@Override
							public void onCancelForceUpdate() {
								// A cancelled forced update sends res -1 as ACT_UPDATE_CANCEL and
								// then asks the SDK to exit, which ends the process.
								Log.i(LogTab, "取消强制更新"); 

								String msg = "\"res\":\"-1\"";										            
				                onActionToUnity(msg, ACTION_BACK.ACT_UPDATE_CANCEL);
								onRequestExitGame();
				                
							}
						});
            }
        });
    }
    /**
     * OCS
     */
    public void OnCallSpecialOCS() {
    	SpecialApiUtil.ShowOCS(this);
    }
    
    /**
     * 设置测试
     */
    public void setDebug(String debug) {
    	// Matching ignores case, so "TRUE" also enables debug mode; any other text disables it,
    	// and a null argument throws NullPointerException.
    	if (debug.equalsIgnoreCase("true"))
    	{
    		mIsDebug = true;
    	}
    	else
    	{
    		mIsDebug = false;
    	}
    }
    
	/**
	 * OpenGLES版本 
	 */
	public int GetOpenglEsVersion()
	{
		// Uses the application context, so this needs onCreate to have run.
		return PhoneTools.getOpenglEsVersion(context);
	}
	
	/**
	 * 设备信息
	 */
	public String GetDeviceInfo()
	{
		// Builds the device JSON by joining each PhoneTools value inside quotes without escaping;
		// every value is sent as a string, including the numbers.
		return "{\"device_id\":\"" + PhoneTools.getDeviceID(context) +
                    "\",\"imsi\":\"" + PhoneTools.getIMSI(context) +
                    "\",\"produce_cmpy\":\"" + PhoneTools.getOperator(context) +
                    "\",\"network_type\":\"" + PhoneTools.getNetWorkType(context) +
                    "\",\"mac_address\":\"" + PhoneTools.getMacAddress(context) +
                    "\",\"width_heigth\":\"" + PhoneTools.getWeithAndHeight(context) +
                    "\",\"os_version\":\"" + PhoneTools.getOSVersion() +
                    "\",\"os_name\":\"" + PhoneTools.getOSName() +
                    "\",\"phone_brand\":\"" + PhoneTools.getPhoneBrand() +
                    "\",\"phone_type\":\"" + PhoneTools.getPhoneType() + 
                    "\"}";
	}
    /********************FNPID**********************/
    public String GetRawFNPid()
    {
    	// Returns the value straight from FNInfo on the calling thread.
    	return FNInfo.getRawFNPid();
    }
    /***设置OAUTH**********/
    public void SetOauthData(String data)
    {
    	// Forwards the data to the SDK on the calling thread, not posted to the UI thread.
    	SsjjFNSDK.getInstance().setOauthData(this, data);			
    }

    /***************语音识别*******************************************************************/
    public void startSpeech(String key, String path) {
    	// initSpeech does nothing once setup has succeeded. Each voice entry point calls it so
    	// that speech can still be set up if the attempt in onCreate failed; if it fails again,
    	// the call does nothing.
    	initSpeech();
    	if (mSpeechIat != null)
    	{
    		mSpeechIat.startSpeech(key, path);
    	}
    }
    
    public byte[] convertVoice(String path) {
    	initSpeech();
    	// Returns null when the speech module could not be set up, so callers must handle a null
    	// array.
    	return mSpeechIat != null ? mSpeechIat.convert(path) : null;
    }
    
    public void playVoice(String path, String vcode) {
    	initSpeech();
    	if (mSpeechIat != null)
    	{
    		mSpeechIat.playVoice(path, vcode);
    	}
    }
    
    public void stopVoice() {
    	// stopVoice and setVoiceVolume do not call initSpeech, so they do nothing until another
    	// speech call has set up the module.
    	if (mSpeechIat != null)
    	{
        	mSpeechIat.stopVoice();
    	}
    }
    public void setVoiceVolume(int volume) {
    	 if (mSpeechIat != null)
    	 {
    		 mSpeechIat.setVoiceVolume(volume);
    	 }
    }

    
    public void stopSpeech() {
    	// Calls initSpeech first like the other speech entry points, so a stop can still trigger
    	// setup.
    	initSpeech();
    	if (mSpeechIat != null)
    	{
    		mSpeechIat.stopSpeech();
    	}
    }

    public void uploadVoice(String key, String roleId, String serverId, String voicePath) {
    	initSpeech();
    	if (mSpeechIat != null)
    	{
    		mSpeechIat.uploadVoice(key, roleId, serverId, voicePath);
    	}
    }
    
    public void downloadVoice(String serverId, String vcode, String savePath) {
    	initSpeech();
    	if (mSpeechIat != null)
    	{
    		mSpeechIat.downloadVoice(serverId, vcode, savePath);
    	}
    }
    
    public void reqLocation() {
    	// Both location calls delegate to static FnSdkLocation methods, which rely on the init
    	// done in onCreate.
    	FnSdkLocation.reqLocation();
    }


    public void unRegisterLocation() {
    	FnSdkLocation.unRegisterLocation();
    }
    
    public void openUrl(String url)
    {
    	// Delegates to OpenUrl, which onCreate set up with this activity.
    	OpenUrl.openUrl(url);
    }

    /*****************************jm特殊功能**********************************************************/
	public void JmOpenGM() {
		// Sends a parameter set with a single entry, naming the SHOW_OCS assistant function, to
		// the special invoke call.
		SsjjFNParams params = new SsjjFNParams();
		params.addObj(SpecialApi4399.KEY_ASSI_FUNCS,SpecialApi4399.AssiFunc.SHOW_OCS);
		SsjjFNSpecial.getInstance().invoke(FnSdkUnityActivity.this,SpecialApi4399.API_4399AssiSupportFunc,params, new SsjjFNListener() {
					
					@Override
					public void onCallback(int code,String msg,SsjjFNParams data) {
						// Only a callback with code equal to 0 is logged; any other result is
						// ignored.
						if (code == 0) {
							Log.i(LogTab, msg);
						}
						
						
					}
				});
	}

	public void JmAccountSetting() {
		// Passes null for both the parameters and the listener, so no result comes back to this
		// class or to Unity.
		SsjjFNSpecial.getInstance().invoke(FnSdkUnityActivity.this,SpecialApi4399.API_4399SenselessAccountSetFunc,null, null);
		
	}
}
