/*
 * Singleton bridge that lets Unity drive the GameInterface billing SDK. init must run first: it
 * captures UnityPlayer.currentActivity and sets _isInited, and most later methods check that flag
 * and silently do nothing before it. onPay copies its arguments into static fields and then starts
 * billing on the UI thread. The billing callback turns the SDK's result code into a text message,
 * which UnitySendMessage delivers to the Unity object _Caller, method _Class. exitGame and
 * isBackgroundMusicEnable skip the _isInited check, so exitGame needs init to have set the
 * activity first.
 */
package com.lannoria.threepay;

import android.app.Activity;
import android.util.Log;

import cn.cmgame.billing.api.GameInterface;

import com.unity3d.player.UnityPlayer;

public class MainActivity {
	static private MainActivity _instance;
    private Activity _unityPlayerActivity;
    public static MainActivity mact;
    static public boolean _A;
 	private boolean _isInited;
 	/**
 	 * These static fields hold the arguments of the latest onPay call, and the billing callback
 	 * reads them only when it fires; a second onPay before the first result arrives redirects that
 	 * first result to the newer caller and detail.
 	 */
 	public static String _Caller;
 	public static String _Class;
 	public static String _Order;
	public static String _Infor;
	public static String _Detail;
	private static final int ZXING_SCAN = 3 ;
	
 	/**
 	 * Creates the shared instance on first use; the inner null check under the lock keeps two
 	 * threads that both saw null from each building one.
 	 */
 	static public MainActivity instance()
 	{
 		if(_instance == null)
		 {
			synchronized(MainActivity.class)
			{
				if(_instance == null)
				{
					_instance = new MainActivity();
				}
			}
		 }
		 return _instance;
 	}
 	
 	/**
 	 * Calling this directly gives a separate object with its own _isInited, unrelated to the one
 	 * instance() returns.
 	 */
 	public MainActivity()
 	{
 		
 	}
 	
/**
 	* 初始化
 	*/
 	public void init(String msgManager,int debugMode)
 	{
       
 		// Only the first call takes effect; later calls return before logging, so a different
 		// msgManager is never applied.
 		if(_isInited)
 		{
 			return;
 		}
 		Log.i("java",msgManager);
 	    _isInited = true;
 	    _unityPlayerActivity = UnityPlayer.currentActivity;
 	}
 	/**
     * Game SDK initialisation
     */
    public void initializeApp(String gameName,String provider,String serviceTel) {
        // The three arguments are not passed on; GameInterface.initializeApp receives only the
        // captured activity, and only after init.
        if(_isInited)
     	{
    		_unityPlayerActivity.runOnUiThread(new Runnable() {//主线程
                @Override
                public void run() {
               	             
                    GameInterface.initializeApp(_unityPlayerActivity);

                }
            });
     	}
    }

    /**
     * Whether background music is enabled
     */
    public boolean isBackgroundMusicEnable() {
        // Reads the SDK's music setting directly, whether or not init has run.
        return GameInterface.isMusicEnabled();
    }

    /**
     * More games cards view
     */
    public void viewMoreGame() {
    	 if (_isInited) {
    		 GameInterface.viewMoreGames(_unityPlayerActivity);
    	 }
    }

    /**
     * Game exit
     */
    public void exitGame() {
        
    	// Uses _unityPlayerActivity without checking _isInited, so init must have been called
    	// before this.
    	GameInterface.exit(_unityPlayerActivity, new GameInterface.GameExitCallback() {
            @Override
            public void onConfirmExit() {
            	// Only a confirmed exit closes the activity; onCancelExit leaves the game running
            	// and tells Unity nothing.
            	_unityPlayerActivity.finish();
                
            }

            @Override
            public void onCancelExit() {
            	
            }
        });
    }
    
   
    /**
     * return activity
     */
 	public Activity getActivity()
    {
    	// Before init, callers get null rather than the Unity activity.
    	if(!_isInited)
 		{
 			return null;
 		}
    	return _unityPlayerActivity;
    }
 	
 	public void onPay(String _caller,String _class,String _order,String _infor,String _detail,boolean _a)
 	{
 		// Before init the call is dropped and Unity receives no reply at all.
 		if(_isInited)
     	{
    		Log.i("java","pay");
    		_Caller= _caller;
     		_Class= _class;
    		_Order= _order;
    		_Infor= _infor;
    		_Detail=_detail;
    		_A=_a;
    		// Billing is started on the UI thread with _Order as the billing code; the callback
    		// answers Unity through the static fields set just above.
    		_unityPlayerActivity.runOnUiThread(new Runnable() {//主线程
                @Override
                public void run() {
               //调用拓展sdk中的短代计费方法  
                GameInterface.doBilling(_unityPlayerActivity, true, true, _Order, null, new GameInterface.IPayCallback() {
                        @Override
                        public void onResult(int resultCode, String billingIndex, Object obj) {
                        	Log.i("java", "get"+resultCode+"!");
                            // Result codes 0 and 3 send "CANCEL" and 2 sends "FAILED". Code 1
                            // sends _Detail unless obj prints as "10", which sends "FAILED". Any
                            // other code sends nothing. For example, code 1 with obj "10" gives
                            // "FAILED".
                            switch (resultCode) {
                                case 0:
                                	UnityPlayer.UnitySendMessage(_Caller, _Class, "CANCEL");
                                    break;
                                case 1:
                                	
                                	if("10".equals(obj.toString())) {
                                		UnityPlayer.UnitySendMessage(_Caller, _Class, "FAILED");
                                    }
                                    else{
                                    	// Success is reported by echoing back the detail string
                                    	// the caller passed to onPay, so Unity can match the
                                    	// purchase by that value.
                                    	UnityPlayer.UnitySendMessage(_Caller, _Class, _Detail);
                                    }
                                    break;
                                case 2:
                                	UnityPlayer.UnitySendMessage(_Caller, _Class, "FAILED");
                                    
                                    break;
                                
                                case 3:
                                	UnityPlayer.UnitySendMessage(_Caller, _Class,"CANCEL");
                                    
                                    break;

                            }
                        }
                    });
            

                }
            });
     	}

 	}
 	

}
