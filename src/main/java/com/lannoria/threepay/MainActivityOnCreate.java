/*
 * Unity player activity that chooses a payment channel from the SIM operator and exposes static
 * entry points for Unity to call. onCreate stores itself in mact, initialises EgamePay and sets
 * _SimType to "CMGame", "Unicom" or "EGame". Each static method first saves the caller's object
 * and method names in shared static fields, then posts its work to the UI thread through mact.
 * Replies go back as UnitySendMessage(_Caller, _Class, text). onPay sends the purchase to EgamePay
 * or to the Utils SDK depending on _SimType. CallSCan launches an external scanner, whose result
 * returns later through onActivityResult.
 */
package com.lannoria.threepay;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.widget.Toast;

import cn.egame.terminal.paysdk.EgameExitListener;
import cn.egame.terminal.paysdk.EgamePay;
import cn.egame.terminal.paysdk.EgamePayListener;

import com.unicom.dcLoader.Utils;
import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerActivity;

import java.util.HashMap;
import java.util.Map;

public class MainActivityOnCreate extends UnityPlayerActivity {
    public Activity _unityPlayerActivity;
    public static UnityPlayer _unityPlayer;
    /**
     * Keeps this default until onCreate runs, and also when getSimOperator returns null.
     */
    public static String _SimType="Unicom";
    /**
     * Every static entry point dereferences mact, so none of them can be called before onCreate
     * has assigned it.
     */
    public static MainActivityOnCreate mact;
    public static boolean _A;
 	/**
 	 * Shared by all static calls and overwritten by each one; SDK callbacks read them only when
 	 * they fire, so an overlapping call changes where an earlier result is delivered.
 	 */
 	public static String _Caller;
 	public static String _Class;
 	public static String _Order;
	public static String _Infor;
	public static String _Detail;
	/**
	 * Request code that lets onActivityResult recognise the scanner's reply among other activity
	 * results.
	 */
	private static final int ZXING_SCAN = 3 ;
	
 	
 	
	@Override
      protected void onCreate(Bundle savedInstanceState)
      {
		        super.onCreate(savedInstanceState);
		  	    Log.i("java","init");
		        // Assigned first so the static methods called from Unity can reach this activity.
		        mact =this;
		        EgamePay.init(this);
		        _unityPlayerActivity = UnityPlayer.currentActivity;
		        //Get the SIM type ,shall choose different pay method
		        TelephonyManager telManager = (TelephonyManager) this.getSystemService(Context.TELEPHONY_SERVICE);
		    	// getSimOperator gives the operator's MCC+MNC digits. For example, "46001" matches
		    	// the second list, so _SimType becomes "Unicom".
		    	String operator = telManager.getSimOperator();
				if(operator!=null){
					//china mobile
					if(operator.equals("46000") || operator.equals("46002")||operator.equals("46007")||operator.equals("46020")){
						Log.i("java","中国移动");
						_SimType="CMGame";
					}
					//china unicom
					else if(operator.equals("46001")||operator.equals("46006")){
						Log.i("java","中国联通");
						_SimType="Unicom";
					}
					//china telecom

				    else if(operator.equals("46003")||operator.equals("46005")||operator.equals("46011")){
				        Log.i("java","中国电信");
					    _SimType="EGame";
				    }
					else{
						Log.i("java", "pay");
						_SimType="Unicom";
					}
				}
       }
	 @Override
	    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
	        super.onActivityResult(requestCode, resultCode, data);
	        // Only the scanner request is handled; any other request code is passed to super and
	        // nothing else.
	        switch( requestCode )
	        {
	        case ZXING_SCAN:
	            // On success, the scanned text from the "SCAN_RESULT" extra is sent to Unity as
	            // the message itself.
	            if ( resultCode == RESULT_OK )
	            {
	            	/**获取到扫描之后的二维码信息*/
	                String contents = data.getStringExtra("SCAN_RESULT");
	                String format = data.getStringExtra("SCAN_RESULT_FORMAT");
	                try
	                {

	                    	/**对扫描之后的信息，进行处理*/
	                	  UnityPlayer.UnitySendMessage(_Caller, _Class, contents);
	                }
	                catch (NumberFormatException e)
	                {
	                	  UnityPlayer.UnitySendMessage(_Caller, _Class, "FAILED");
	                }
	            }
	            else
	            {
	                /**扫描失败之后的处理*/
	                UnityPlayer.UnitySendMessage(_Caller, _Class, "CANCEL");
	                Toast.makeText(this, "RESULT_NOT_OK" , Toast.LENGTH_SHORT).show();
	                break;
	            }
	            break;
	        }
	    }
 	/**
 	 * Replies with _SimType as it stands when the posted Runnable runs, after onCreate has
 	 * detected it; _infor is stored but the reply does not use it.
 	 */
 	public static void GetSMIType(String _caller,String _class,String _infor)
 	{
    	 _Caller= _caller;
         _Class= _class;
         _Infor= _infor;
         Log.i("java", "check");

         mact.runOnUiThread(new Runnable() {//主线程
             @Override
             public void run() {
                 UnityPlayer.UnitySendMessage(_Caller, _Class, _SimType);
             }
         });
 	}
	/**
	 * Despite its name, this only opens EgamePay's more-games screen and sends nothing back to
	 * Unity.
	 */
	public static void onCheckTool(String _caller,String _class,String _infor)
 	{
    	 _Caller= _caller;
         _Class= _class;
         _Infor= _infor;
       
         //检测工具
         Log.i("java", "check");

         mact.runOnUiThread(new Runnable() {//主线程
             @Override
             public void run() {
            	
                 EgamePay.moreGame(mact);
              }
         });
 	}

    /**
     * Alias with the same arguments and the same effect as onCheckTool.
     */
    public static void MoreGame(String _caller,String _class,String _infor)
    {
        onCheckTool(_caller, _class, _infor);
    }
 	
 	/**
 	 * Shows the EgamePay exit dialog; confirming finishes the activity, cancelling keeps the game
 	 * running, and neither choice is reported to Unity.
 	 */
 	public static void onExit(String _caller,String _class,String _infor)
    {

    	_Caller= _caller;
        _Class= _class;
        _Infor= _infor;
        
        //退出游戏
        Log.i("java", "exit");

        mact.runOnUiThread(new Runnable() {//主线程
            @Override
            public void run() {
           	             
                EgamePay.exit(mact, new EgameExitListener() {
                    @Override
                    public void exit() {
                        //用户确认退出，结束程序
                    	mact.finish();
                    }

                    @Override
                    public void cancel() {
                        //用户点击了取消按钮，游戏接着运行。
                    }
                });

            }
        });
    }

	
    /**
     * Asks an installed scanner app to handle the SCAN action. If no app accepts the intent,
     * startActivityForResult throws, and Unity receives "DEVICE" with a toast. Otherwise the reply
     * arrives in onActivityResult under ZXING_SCAN.
     */
    public static void CallSCan(String _caller,String _class,String _detail)
    {
    	 _Caller= _caller;
         _Class= _class;
      
         
         mact.runOnUiThread(new Runnable() {//主线程
             @Override
             public void run() {
            	   
            	    try
     	            {

     	                Intent intent = new Intent("com.google.zxing.client.android.SCAN");
     	                mact.startActivityForResult(intent, ZXING_SCAN);
     	            }
     	            catch (Exception e)
     	            {
     	            	 UnityPlayer.UnitySendMessage(_Caller, _Class, "DEVICE");
     	                Toast.makeText(mact, "DEVICE_NOT_OK", Toast.LENGTH_SHORT).show();
     	            }

             }
         });
       
    }
	public static void onPay(String _caller,String _class,String _order,String _infor,String _detail,boolean _a)
 	{
    	 _Caller= _caller;
         _Class= _class;
        _Order= _order;
        _Infor= _infor;
        _Detail=_detail;
        _A=_a;
         
        // The branches below compare _SimType with ==. They match because this class assigns
        // _SimType only string literals, which Java interns; a string built at run time with equal
        // text would not match.
        Log.i("java","pay");

        /**
         * China Telecom
         */
        if (_SimType == "EGame"){
            mact.runOnUiThread(new Runnable() {//主线程
                @Override
                public void run() {
                    // The purchase is described by a single "toolsAlias" entry holding the order
                    // code.
                    HashMap<String, String> payParams = new HashMap<>();
                    //道具代码
                    payParams.put("toolsAlias", _Order);

                    EgamePay.pay(mact, payParams, new EgamePayListener() {
                        @Override
                        public void paySuccess(Map<String, String> params) {
                            // Every parameter returned on success is logged, then the caller's
                            // _Detail is sent as the success signal.
                            for (Map.Entry<String, String> entry : params.entrySet()) {
                                Log.i("java", "p: " + entry.getKey() + ", " + entry.getValue());
                            }
                            UnityPlayer.UnitySendMessage(_Caller, _Class, _Detail );

                        }

                        @Override
                        public void payFailed(Map<String, String> params, int errorInt) {
                            Log.i("java",  "支付失败：错误代码："+ errorInt);
                            // The numeric error code only goes to the log; Unity just receives
                            // "FAILED".
                            UnityPlayer.UnitySendMessage(_Caller, _Class, "FAILED");
                            

                        }

                        @Override
                        public void payCancel(Map<String, String> params) {
                            UnityPlayer.UnitySendMessage(_Caller, _Class, "CANCEL");

                        }
                    });

                }
            });
        } 

        /**
         * China Unicom Code
         */
        else if(_SimType == "Unicom"){
            mact.runOnUiThread(new Runnable() {//主线程
                @Override
                public void run() {
                    // Pays through the Utils SDK, using _Order as the pay code.
                    Utils.getInstances().pay(mact, _Order, new Utils.UnipayPayResultListener() {
                        @Override
                        public void PayResult(String paycode, int flag, int flag2, String desc) {
                            // Flags 1, 21, 23 and 25 all count as success and send _Detail, flag 2
                            // sends "FAILED", and any unlisted flag sends nothing.
                            if (flag == 1) {
                                UnityPlayer.UnitySendMessage(_Caller, _Class, _Detail );
                            } else if (flag == 21) {
                                UnityPlayer.UnitySendMessage(_Caller, _Class, _Detail );
                            } else if (flag == 23) {
                                UnityPlayer.UnitySendMessage(_Caller, _Class, _Detail );
                            } else if (flag == 25) {
                                UnityPlayer.UnitySendMessage(_Caller, _Class, _Detail );
                            } else if (flag == 2) {
                                UnityPlayer.UnitySendMessage(_Caller, _Class, "FAILED");
                            } else if (flag == 3) {
                                // For flag 3 the result depends on the _a passed to onPay: with _a
                                // true Unity gets _Detail, otherwise "CANCEL".
                                if(_A)
                                {
                                    UnityPlayer.UnitySendMessage(_Caller, _Class, _Detail );
                                }
                                else {
                                    UnityPlayer.UnitySendMessage(_Caller, _Class,"CANCEL");
                                }
                            }

                        }

                    });
                }
            });
        }
}

    @Override  
    protected void onPause(){  
      super.onPause();  
      // The Utils SDK is told about each pause and resume of this activity, alongside Unity's own
      // handling.
      Utils.getInstances().onPause(this);
    }  
 
    @Override  
    protected void onResume(){  
      super.onResume();  
      Utils.getInstances().onResume(this);
    }

    @Override  
    protected void onDestroy(){  
    	  super.onDestroy();   
    } 
 	 
 	 }
