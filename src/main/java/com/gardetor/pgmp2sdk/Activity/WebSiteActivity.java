/*
 * Shows a web page inside an Android activity, either full screen or as a dimmed panel, with its
 * look and URL taken from the launch extras and from settings on the Pgmp2Sdk singleton. onCreate
 * reads the extras and window options. makeLayout then builds a WebView, an optional bottom bar
 * with back, forward, refresh and close buttons, and starts WebSiteAsyncTask, which resolves the
 * URL off the main thread and loads it in onPostExecute. Pages report back through the
 * JavaScriptMethods bridge, whose calls end in setResult and finish on the main thread.
 * MyWebChromeClient handles popups, JavaScript dialogs and image picking, whose result comes back
 * through onActivityResult with request code 1.
 */
package com.gardetor.pgmp2sdk.Activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.webkit.HttpAuthHandler;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.fororo.core.lib.DataMap;
import com.fororo.core.lib.Utils;
import com.gardetor.pgmp2sdk.AppUtils;
import com.gardetor.pgmp2sdk.Interface.Pgmp2EventListener;
import com.gardetor.pgmp2sdk.Pgmp2Sdk;
import com.gardetor.pgmp2sdk.lib.RealPathUtils;
import com.gardetor.pgmp2sdk.model.InitGameVO;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.simple.JSONArray;
import org.json.simple.JSONObject;

@SuppressLint("SetJavaScriptEnabled")
public class WebSiteActivity extends Activity {
	
	/**
	 * Shared SDK singleton, set first in onCreate; it supplies display size, colors, drawables,
	 * the URL lookup and the login state that every other method reads.
	 */
	Pgmp2Sdk pgmp2Sdk = null;
	private Activity curAct = null;
	private Context curCtx = null;
	LinearLayout rootLayout;
	private WebView pgmpWebView;
	RelativeLayout bottomLayout, webViewLayout;
	ImageButton closeImgBtn, leftArrowBtn, rightArrowBtn, refreshBtn,homeBtn;
	private DataMap homeUrlMap;
	/**
	 * Launch type from the extras. With 16 or 1, path is used as the URL directly and each gets
	 * its own bridge name; any other value, including the default 0, builds an API action from
	 * path.
	 */
	private int tp = 0;
	private String path;
	private String appdata;
	private String netdata;
	private boolean isLandScape = true;
	/**
	 * Only 1 adds the close button to the bottom bar. The button is still created when it is not
	 * added, so the back key can still perform its click.
	 */
	private int useCloseBtn = 1;
	/**
	 * When false, no bottom bar is built, bottomHeight becomes 0 and closeImgBtn stays null, so
	 * the back key falls through to the default handling.
	 */
	private boolean isBottomWrap = true;
	/**
	 * Page URL saved across an orientation rebuild; onPostExecute loads it once in place of the
	 * home URL and then clears it.
	 */
	private String curWebUrl = null;
	private boolean isHardWareAcceleration = false;
	/**
	 * Read from the SDK in onCreate. When true, the WebView uses LOAD_NO_CACHE, and each finished
	 * page clears the cache and the history that goBack and goForward move through.
	 */
	private boolean isNotUseWebViewCaChe = true;
	private boolean isFullScreen=true;
	/**
	 * Set to false in onCreate and never changed, so makeLayout always turns zoom and the built-in
	 * zoom controls off.
	 */
	private boolean isInputForm=false;
	private InitGameVO initGameVO=null;
	
	
	/**
	 * Pending callback from the single-Uri openFileChooser forms; onActivityResult answers it once
	 * and then clears it.
	 */
	private ValueCallback<Uri> mUploadMessage;
	/**
	 * Pending callback from onShowFileChooser; a new request first answers an older one with null,
	 * so no request is left hanging.
	 */
	private ValueCallback<Uri[]> mFilePathCallback;

	private static final String TYPE_IMAGE = "image/*";
	/**
	 * file: URI string of the temp photo made by imageChooser; getResultUri falls back to it when
	 * the result intent carries no data string.
	 */
	private String mCameraPhotoPath;
	
	/**
	 * Created during field initialisation on the main thread. Bridge calls arrive on a WebView
	 * background thread, so they post their work here before touching the activity.
	 */
	private Handler mHandler = new Handler();
	      
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// The SDK must be fetched before the code below, because the full-screen, cache and layout
		// choices all read it.
		pgmp2Sdk = Pgmp2Sdk.getInstance();
		initGameVO=pgmp2Sdk.getInitGameVO();
		
		curAct = this;
		curCtx = this;
		
		isInputForm=false;
		// Extras are optional; any key left out keeps the field default, e.g. no isLandScape extra
		// means landscape.
		Bundle bundle = this.getIntent().getExtras();
		if (bundle != null) {
			if (bundle.size() > 0) {
				if (bundle.containsKey("tp"))
					tp = bundle.getInt("tp");
				if (bundle.containsKey("path"))
					path = bundle.getString("path");
				if (bundle.containsKey("appdata"))
					appdata = bundle.getString("appdata");
				if (bundle.containsKey("netdata"))
					netdata = bundle.getString("netdata");
				if (bundle.containsKey("isLandScape"))
					isLandScape = bundle.getBoolean("isLandScape");
				if (bundle.containsKey("useCloseBtn"))
					useCloseBtn = bundle.getInt("useCloseBtn");
				if (bundle.containsKey("isBottomWrap"))
					isBottomWrap = bundle.getBoolean("isBottomWrap");
			}
		}
		
		
		
		// Only tp 16 reads its own full-screen setting; 1 and every other value read the general
		// one.
		if(tp==16)
		{
			isFullScreen=pgmp2Sdk.isSimpleApiSdkAdWebSiteFullScreen();
		}
		else if(tp==1)
		{
			isFullScreen=pgmp2Sdk.isWebSiteFullScreen();
		}
		else {
			isFullScreen=pgmp2Sdk.isWebSiteFullScreen();
		}
		
		// Orientation and theme are applied before setContentView so the window takes them;
		// isFullScreen also decides in makeLayout whether the WebView fills the display.
		this.setRequestedOrientation(isLandScape ? AppUtils.getScreenOrientationLandScape() : AppUtils.getScreenOrientationPortrait());
		this.setTheme(isFullScreen ? AppUtils.getThemeFullScreen() : AppUtils.getThemePanel());
		// A tap outside a panel-style window does not dismiss the activity.
		this.setFinishOnTouchOutside(false);
		this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);  //현재 Activity의 softInputMode를 변경
		// A fresh LayoutParams replaces the window attributes, dimming whatever lies behind the
		// window at half strength.
		WindowManager.LayoutParams lpWindow = new WindowManager.LayoutParams();
		lpWindow.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
		lpWindow.dimAmount = 0.5f;
		getWindow().setAttributes(lpWindow);
		
		isHardWareAcceleration=pgmp2Sdk.isUseWebViewHardWareAcceleration();
		isNotUseWebViewCaChe=pgmp2Sdk.isNotUseWebViewCaChe();
		
        // This window flag is set before the content view is attached; makeLayout still puts the
        // WebView itself on a software layer.
        if(isHardWareAcceleration)
        {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED, WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
        }
		
		// makeLayout also starts the URL task, so the page starts loading from here.
		setContentView(makeLayout());
	}

	/**
	 * Handles a switch to portrait or landscape by rebuilding the whole layout, including a new
	 * WebView and a new URL task. The current URL is saved first, so onPostExecute reopens that
	 * page rather than the home page.
	 */
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);

        // checks the orientation of the screen
        if(pgmpWebView !=null && pgmpWebView.getUrl()!=null && !pgmpWebView.getUrl().isEmpty()) {
            curWebUrl = pgmpWebView.getUrl();
        }
        // Kept so the replaced view can be destroyed after the swap. For any other orientation
        // value no rebuild happens, pgmpWebView stays the same and nothing is destroyed.
        WebView oldWebView = pgmpWebView;
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT)
		{
			setContentView(makeLayout());
		}
		else if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE)
		{
			setContentView(makeLayout());
		}
        if (oldWebView != null && oldWebView != pgmpWebView)
            oldWebView.destroy();
	}

	/**
	 * Back is routed through the close button so it sets the same result code; search and home are
	 * consumed. Any other key returns false without calling super.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean ret = false;
		
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
			if (closeImgBtn != null)
				closeImgBtn.performClick();
			else
				ret = super.onKeyDown(keyCode, event);
			
		} else if (event.getKeyCode() == KeyEvent.KEYCODE_SEARCH) {
			ret = true;
		} else if (event.getKeyCode() == KeyEvent.KEYCODE_HOME) {
			ret = true;
		}

		return ret;
	}
	
	@Override
	protected void onDestroy() {
		// Destroys the current main WebView; popup views made in onCreateWindow are added inside
		// it.
		super.onDestroy();
		
		if (pgmpWebView != null)
			pgmpWebView.destroy();
		System.gc();
	}
	
	/**
	 * Request code 1 is the one imageChooser and openFileChooser use. Any other code, or any
	 * result other than OK, answers both pending callbacks with null so the page's file input is
	 * released, then clears them.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode != 1 || resultCode != RESULT_OK) {
    		if (mFilePathCallback != null) 
				mFilePathCallback.onReceiveValue(null);
			if (mUploadMessage != null) 
    			mUploadMessage.onReceiveValue(null);
        	
			mFilePathCallback = null;
        	mUploadMessage = null;
        	super.onActivityResult(requestCode, resultCode, data);
        	return;
        }
    	
    	// RESULT_OK
    	if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) { // LOLLIPOP or newer
    		if (mFilePathCallback == null) {
    			super.onActivityResult(requestCode, resultCode, data);
    			return;
    		}

    		// A one-element array; when getResultUri finds nothing, it holds a null entry rather
    		// than being null itself.
    		Uri[] results = { getResultUri(data) };
            mFilePathCallback.onReceiveValue(results);
            mFilePathCallback = null;
    	} 
    	else { // ~KITKAT
    		if (mUploadMessage == null) { 
    			super.onActivityResult(requestCode, resultCode, data);
    			return;
    		}

			Uri result = getResultUri(data);
			Log.d(getClass().getName(), "openFileChooser : " + result);
        	mUploadMessage.onReceiveValue(result); 
        	mUploadMessage = null;
    	}
	}
	
	/**
	 * Returns the picked file's Uri, else the camera temp path when the intent has no data string,
	 * else null. On Lollipop and newer the data string is parsed as it is; below that, a resolved
	 * real path such as /a.jpg becomes file:/a.jpg.
	 */
	private Uri getResultUri(Intent data) {
		Uri result = null;
		if (data == null || TextUtils.isEmpty(data.getDataString())) {
			// If there is not data, then we may have taken a photo
			if (mCameraPhotoPath != null) {
				result = Uri.parse(mCameraPhotoPath);
			}
		} 
		else {
			String filePath = "";
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
				filePath = data.getDataString();
			} 
			else {
				filePath += "file:" + RealPathUtils.getRealPath(this, data.getData());
			}
			result = Uri.parse(filePath);
		}
		return result;
	}
	
	final class JavaScriptMethods {
        
		public JavaScriptMethods() {}

		/**
		 * Sets result code 652 and finishes. If an exception is thrown, it is printed and the
		 * activity stays open.
		 */
		@JavascriptInterface
        public void webViewClose() {
            
			mHandler.post(new Runnable() {
                public void run() {
                	try {
                		Intent myIntent = new Intent();
                		int resultCode = 652;
                        
                        setResult(resultCode, myIntent);
                        
                        curAct.finish();
                	} catch (Exception e) {
                		e.printStackTrace();
    				}
                }
            });
        }
		
		/**
		 * The closing outcome depends only on login state: result 666 is set when getLoginVO is
		 * null; otherwise any result set earlier stands. The activity then finishes in both cases.
		 */
		@JavascriptInterface
		public void webViewClose(final String encdata) {
            
			mHandler.post(new Runnable() {
                public void run() {
                	if (encdata != null && !encdata.isEmpty()) {
                		String responseData = Utils.urlDecode(encdata); 
                		JSONObject responseObj = pgmp2Sdk.apiResponseToJSONObject(responseData);
                		if (responseObj != null && responseObj.size() > 0) {
                			int api_result = 0;
                			String api_result_msg = "";
                			if (responseObj.get("api_result") != null)
                				api_result = Integer.parseInt(responseObj.get("api_result").toString());
                			if (responseObj.get("api_result_msg") != null)
                				api_result_msg = responseObj.get("api_result_msg").toString();
                		}
                	}
                	
                	if (pgmp2Sdk.getLoginVO() == null) // 게임유저가 없다면?
                	{
                		Intent myIntent = new Intent();
                		int resultCode = 666;
                        
                        setResult(resultCode, myIntent);
                	}
                    
                    curAct.finish();
                }
            });
        }
		
		/**
		 * Acts only when encdata decodes to a non-empty JSON object. With api_result 1, action
		 * picks the SDK update: logout clears the user and sets result 603, login passes the
		 * object to setLoginComplete, and level_product_json replaces the product list. isFinish
		 * "true" then finishes for any api_result, but a null or empty encdata never finishes.
		 */
		@JavascriptInterface
		public void webViewResponse(final String action, final String encdata, final String isFinish) {
            
			mHandler.post(new Runnable() {
                public void run() {
                	if (encdata != null && !encdata.isEmpty()) {
                		String responseData = Utils.urlDecode(encdata); 
                		JSONObject responseObj = pgmp2Sdk.apiResponseToJSONObject(responseData);
                		if (responseObj != null && responseObj.size() > 0) {
                			int api_result = 0;
                			String api_result_msg = "";
                			if (responseObj.get("api_result") != null)
                				api_result = Integer.parseInt(responseObj.get("api_result").toString());
                			if (responseObj.get("api_result_msg") != null)
                				api_result_msg = responseObj.get("api_result_msg").toString();
                			
                			if (api_result == 1) { // 1=성공.
                				if (action.equals("webview_response_logout")) {
                					pgmp2Sdk.clearGameUser(); // 사용자 로그아웃 처리 
                					
                					Intent myIntent = new Intent();
                					int resultCode = 603; // 603=사용자로그아웃호출완료
                					setResult(resultCode, myIntent); // 결과 전달
                				
                					// The logout listener is told only when the page also asks to
                					// close the screen.
                					if (isFinish.equals("true")) { // 화면닫으라고 호출.
                						Pgmp2EventListener curListener = pgmp2Sdk.getCurListener();
                    					if (curListener != null) // pgmp2 콜백리스너가 정의되어 있다면
                    						curListener.Pgmp2UnityLogoutListener(String.valueOf(api_result));
                					}
                				}
                				else if (action.equals("webview_response_login")) {
                					pgmp2Sdk.setLoginComplete(responseObj); // 로그인 결과 전달
                					
                					if (isFinish.equals("true")) {
                						
                					}
                				}
                				else if (action.equals("webview_response_null")) {
                					if (isFinish.equals("true")) {
                						
                					}
                				}
                				else if (action.equals("webview_response_level_product_json")) {
									// The cast expects a JSON array under level_product_json; a
									// missing key passes null to the SDK.
									JSONArray level_product_json = (JSONArray) responseObj.get("level_product_json");
									pgmp2Sdk.setLevelProductJsonInLoginVO(level_product_json); // 로그인결과에 레벨상품리스트 변경
									
									if (isFinish.equals("true")) { // 화면닫으라고 호출.
                					}
                				}
                			}
                			// Checked for every api_result, so a failed response with isFinish
                			// "true" still closes, without setting a result here.
                			if (isFinish.equals("true")) // 화면닫으라고 호출.
                				curAct.finish();
                		}
                	}
                }
            });
		}
		
		/**
		 * Null or empty text is ignored; otherwise the SDK copies it on the main thread.
		 */
		@JavascriptInterface
		public void webViewClipBoard(final String clipdata) {
            
			mHandler.post(new Runnable() {
                public void run() {
                	if (clipdata != null && !clipdata.isEmpty()) {
                		pgmp2Sdk.copyClipBoard(clipdata);
                	}
                }
            });
		}
    }
	
	final class MyWebViewClient extends WebViewClient 
	{

		/**
		 * Always returns true, so the WebView never follows a link by itself: this method either
		 * hands the URL to another app or calls loadUrl. sms: and tel URLs are tested first. Next,
		 * URLs the SDK flags, and main-view URLs whose host differs from the home URL's host, go
		 * to ACTION_VIEW. Everything else, including every link inside popup views, loads in
		 * place. Example: with home host H, a link to H stays, while a link to another host opens
		 * externally.
		 */
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) 
		{
			if (url.startsWith("sms:"))// 웹브라우저가 sms:로 시작할 때 문자메시지를 보냄
			{
				Intent i = new Intent(Intent.ACTION_SENDTO, Uri.parse(url));
				curCtx.startActivity(i);
			} 
			else if(url.startsWith("tel"))// 웹브라우저가 tel로 시작할 때 전화를 검
			{
				Intent i = new Intent(Intent.ACTION_DIAL);
				i.setData(Uri.parse(url));
				curCtx.startActivity(i);
			} 
			else if( pgmp2Sdk.isNewAppURIActivity(url) || (view == pgmpWebView && (homeUrlMap == null || !TextUtils.equals(Uri.parse(url).getHost(), Uri.parse(homeUrlMap.getString("url")).getHost()))) ){
				Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
				curCtx.startActivity(i);
			}
			else
				view.loadUrl(url);
			
			return true;
		}
		
		@Override
		public void onReceivedHttpAuthRequest(WebView view,
				HttpAuthHandler handler, String host, String realm) {
			super.onReceivedHttpAuthRequest(view, handler, host, realm);
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) 
		{
			super.onPageStarted(view, url, favicon);
		}

		@Override
		public void onReceivedError(WebView view, int errorCode,
				String description, String failingUrl) {
			/*에러가 발생했을 때 동작한다.*/
			super.onReceivedError(view, errorCode, description, failingUrl);
		}

		@Override
		public void onPageFinished(WebView view, String url) 
		{
			// Runs after every finished page, so cache and back/forward history never build up
			// between loads when caching is off.
			if( view!=null && isNotUseWebViewCaChe ){
				view.clearCache(true);
				view.clearHistory();
			}
			
			super.onPageFinished(view, url);
		}
		
		
	}

	final class MyWebChromeClient extends WebChromeClient 
	{   
		/**
		 * Called for script-opened windows because makeLayout enables multiple windows. The new
		 * WebView reuses this chrome client and gets its own MyWebViewClient. It is passed back
		 * through the WebViewTransport in resultMsg, and sendToTarget completes the handoff;
		 * returning true reports that a window was made.
		 */
		@Override
	public boolean onCreateWindow(WebView view, boolean isDialog,
							  boolean isUserGesture, Message resultMsg) {

		WebView newWebView = new WebView(curCtx);

			/*getSetting().setJavaScriptEnable(true) -> 자바스크립트를 사용하게 한다.*/
		newWebView.getSettings().setJavaScriptEnabled(true);
		newWebView.getSettings().setDomStorageEnabled(true);

		newWebView.getSettings().setJavaScriptEnabled(true);
		newWebView.getSettings().setAllowFileAccess(true);
		newWebView.getSettings().setAllowContentAccess(true);

		newWebView.setWebChromeClient(this);
		newWebView.setWebViewClient(new MyWebViewClient());
		// Added inside the main WebView, so onCloseWindow removes it from there.
		pgmpWebView.addView(newWebView);

		WebView.WebViewTransport transport = (WebView.WebViewTransport) resultMsg.obj;
		
		transport.setWebView(newWebView);
		resultMsg.sendToTarget();
		
		return true;
	}

	/**
	 * Handles three cases. An OAuth window finishes the activity on Lollipop and newer, and does
	 * nothing on older versions. Any other popup is removed and destroyed. The main view itself,
	 * or a null window, finishes the activity.
	 */
	public void onCloseWindow(WebView window) {
		super.onCloseWindow(window);
		if((window!=null) && (window.getUrl()!=null) && ((window.getUrl().indexOf("https://accounts.google.com/o/oauth2")>-1) )){
			// Before Lollipop the window stays open on Google OAuth close
			if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
				WebSiteActivity.this.curAct.finish();
			}else{

			}
		}else if((window!=null) && (window!=pgmpWebView)){
			pgmpWebView.removeView(window);
			window.destroy();
		}else
			WebSiteActivity.this.curAct.finish();
	}


		/**
		 * Shows a dialog that cannot be cancelled, titled with the SDK's company name; the page
		 * waits until OK calls confirm. Returning true stops WebView from showing its own alert.
		 */
		public boolean onJsAlert(WebView view, String url, String message, final JsResult result) 
		{
			new AlertDialog.Builder(view.getContext(), AppUtils.getThemeDialogAlert())
			.setCancelable(false)
			.setTitle(pgmp2Sdk.getCompanyName()).setMessage(message)
			.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					result.confirm();
				}
			}).create().show();
			return true;
		}

		/*자바스크립트에서 confirm()이라는 메소드를 쓸 때 동작하는 메소드*/
		public boolean onJsConfirm(WebView view, String url, String message,
				final JsResult result) {
			// Same dialog with a Cancel button; each button resolves the JsResult once, and
			// setCancelable(false) stops back from leaving it unresolved.
			new AlertDialog.Builder(view.getContext(), AppUtils.getThemeDialogAlert())
			.setCancelable(false)
			.setTitle(pgmp2Sdk.getCompanyName()).setMessage(message)
					.setPositiveButton(android.R.string.ok,
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int which) {
									result.confirm();
								}
							})
					.setNegativeButton(android.R.string.cancel,
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int which) {
									result.cancel();
								}
							}).create().show();

			return true;
		}
		
		/**
		 * Single-argument form: opens a plain image picker with no camera option, still with
		 * request code 1.
		 */
		public void openFileChooser(ValueCallback<Uri> uploadMsg) {
			mUploadMessage = uploadMsg;
			
			Intent i = new Intent(Intent.ACTION_GET_CONTENT); 
			i.addCategory(Intent.CATEGORY_OPENABLE); 
	        i.setType(TYPE_IMAGE);   
			
			curAct.startActivityForResult(i, 1);
		}
		
		public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType) {
			openFileChooser(uploadMsg, acceptType, "");
		}
		
		/**
		 * Stores the callback and shows the same camera-or-gallery chooser as onShowFileChooser;
		 * acceptType and capture are not read, so the chooser always asks for images.
		 */
		public void openFileChooser(ValueCallback<Uri> uploadFile, String acceptType, String capture) {
			mUploadMessage = uploadFile;
			imageChooser();
		}
		
	    /**
	     * An earlier unanswered callback gets null first; returning true means this one will be
	     * answered in onActivityResult. fileChooserParams is not read.
	     */
	    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
	        if (mFilePathCallback != null) {
				mFilePathCallback.onReceiveValue(null);
			}
	        mFilePathCallback = filePathCallback;
	        imageChooser();
	        return true;
	    }
		
		/**
		 * Builds a chooser over an image GET_CONTENT intent. A camera capture intent is added as
		 * an extra option only if a camera app exists and the temp file could be made.
		 * mCameraPhotoPath is set before the activity starts because getResultUri reads it when
		 * the result comes back.
		 */
		private void imageChooser() {
			Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			if (takePictureIntent.resolveActivity(curCtx.getPackageManager()) != null) {
		        // Create the File where the photo should go
		        File photoFile = null;
		        try {
		        	photoFile = createImageFile();
		        	takePictureIntent.putExtra("PhotoPath", mCameraPhotoPath);
		        } 
		        catch (IOException ex) {
		            // Error occurred while creating the File
		            Log.e("SMMPSDK", getClass().getName() + ", Unable to create Image File", ex);
		        }
		        
		        // Continue only if the File was successfully created
		        if (photoFile != null) {
		        	// Stored with a file: prefix so Uri.parse in getResultUri gives a file Uri,
		        	// e.g. /p/JPEG_x.jpg becomes file:/p/JPEG_x.jpg.
		        	mCameraPhotoPath = "file:" + photoFile.getAbsolutePath();
		        	takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photoFile));
		        } 
		        else {
		            // With no file to write to, the camera option is dropped and the chooser
		            // offers the gallery only.
		            takePictureIntent = null;
		        }
		    }
		    
		    Intent contentSelectionIntent = new Intent(Intent.ACTION_GET_CONTENT);
	        contentSelectionIntent.addCategory(Intent.CATEGORY_OPENABLE);
	        contentSelectionIntent.setType(TYPE_IMAGE);
	        
	        Intent[] intentArray;
	        if (takePictureIntent != null) {
	            intentArray = new Intent[]{takePictureIntent};
	        }
	        else {
	            // An empty array keeps EXTRA_INITIAL_INTENTS present when there is no camera
	            // option.
	            intentArray = new Intent[0];
	        }
	        
	        Intent chooserIntent = new Intent(Intent.ACTION_CHOOSER);
	        chooserIntent.putExtra(Intent.EXTRA_INTENT, contentSelectionIntent);
	        chooserIntent.putExtra(Intent.EXTRA_TITLE, "이미지를 선택하세요");
	        chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, intentArray);
	        
	        curAct.startActivityForResult(chooserIntent, 1);
		}
	}
	
	/**
	 * Makes an empty .jpg in the shared Pictures directory. createTempFile adds random characters
	 * after the JPEG_<timestamp>_ prefix, so two calls in the same second still get different
	 * names; it throws IOException if the file cannot be made.
	 */
	@SuppressLint("SimpleDateFormat") 
	private File createImageFile() throws IOException {   
	    String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());   
	    String imageFileName = "JPEG_" + timeStamp + "_";   
	    File storageDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);   
	      
	    File imageFile = File.createTempFile(imageFileName, ".jpg", storageDir);   
	    return imageFile;   
	}


	/*웹 페이지를 보여줄 View를 생성하고 보여주는 부분*/
	private View makeLayout() 
	{
		// Builds the whole view tree from the display size and flags, replaces pgmpWebView with a
		// new view and starts a fresh URL task, so each call reloads the page. Pixel sizes come
		// from AppUtils.getPixelByWorkDevice, applied to fixed numbers such as 50, 640 and 300.
		int displayWidth = pgmp2Sdk.getDisplayWidth();
		int displayHeight = pgmp2Sdk.getDisplayHeight();
		
		// In portrait, width and height are swapped when the SDK reports a wide display, e.g.
		// 1920x1080 becomes 1080x1920.
		if (!isLandScape && displayWidth > displayHeight) { // logic of portrait
			int chkDisplayWidth = displayHeight, chkDisplayHeight = displayWidth;
			displayWidth = chkDisplayWidth;
			displayHeight = chkDisplayHeight;
		} // rule of portrait
		
		// The status bar height is added to the display height, and on API 21 and newer a further
		// 5 scaled units.
		displayHeight += AppUtils.getStatusBarHeight(curCtx);
		
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT_WATCH) {
			displayHeight += AppUtils.getPixelByWorkDevice(5, displayWidth, displayHeight);
		}
		
		// 바텀 영역 높이
		int bottomHeight = AppUtils.getPixelByWorkDevice(50, displayWidth, displayHeight);
		if(!isBottomWrap) bottomHeight=0;
		
		// Full screen uses the display width, and the display height minus the bottom bar and 34
		// scaled units; panel mode uses a fixed 640 by 300 scaled box. Example, if scaling
		// returned values unchanged: height 1000, bar 50 and spacer 34 give 916.
		int webViewWidth = (isFullScreen ? displayWidth : AppUtils.getPixelByWorkDevice(640, displayWidth, displayHeight));
		int webViewHeight = (isFullScreen ? displayHeight - bottomHeight - AppUtils.getPixelByWorkDevice(34, displayWidth, displayHeight) : AppUtils.getPixelByWorkDevice(300, displayWidth, displayHeight));
		
		// 최종 layout 설정
		rootLayout = new LinearLayout(this);
		rootLayout.setOrientation(LinearLayout.VERTICAL);
		rootLayout.setLayoutParams(new LinearLayout.LayoutParams(displayWidth,displayHeight));
		
		// 가운데
		webViewLayout = new RelativeLayout(this);
		// One params object is shared by the layout and the WebView, so both get the same size.
		RelativeLayout.LayoutParams webViewParams=new RelativeLayout.LayoutParams(webViewWidth, webViewHeight);
		webViewLayout.setLayoutParams( webViewParams);
		
		pgmpWebView = new WebView(this);
		pgmpWebView.setLayoutParams( webViewParams);
		// The software layer is set on API 11 and newer whatever the hardware-acceleration
		// setting.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
		{
		    pgmpWebView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
		}

		if (pgmpWebView != null) 
		{		
			/*웹뷰를 호출할 때 생기는 이벤트*/
			pgmpWebView.setWebViewClient(new MyWebViewClient());
			pgmpWebView.setWebChromeClient(new MyWebChromeClient());
			
			/*자바스크립트와 안드로이드 메소드끼리 접근할 수 있게 한다.*/
			if(tp==16)
			{
				// The JavaScript object name depends on tp, and page scripts must call that exact
				// name; all three expose the same methods.
				pgmpWebView.addJavascriptInterface(new JavaScriptMethods(), "smilemeka_android_bridge");
			}else if(tp==1)
			{
				pgmpWebView.addJavascriptInterface(new JavaScriptMethods(), "android_app_webpage_bridge");
			}else{
				pgmpWebView.addJavascriptInterface(new JavaScriptMethods(), "pgmpsdk_bridge");	
			}
			
			WebSettings webSettings = pgmpWebView.getSettings();
			/*웹뷰에서 자바스크립트 동작을 가능하게 한다.*/
			webSettings.setJavaScriptEnabled(true);
			webSettings.setDomStorageEnabled(true);
			
			// Together these let scripts open windows, which onCreateWindow turns into child
			// WebViews.
			webSettings.setSupportMultipleWindows(true);
			webSettings.setJavaScriptCanOpenWindowsAutomatically(true); //JS에서 새창을 띄우기 위해서
			
            /*웹뷰에서 계정 정보 저장 방지한다.*/
            webSettings.setSavePassword(false);
			webSettings.setSaveFormData(false);

			// Zoom follows isInputForm, which is false on every path.
			webSettings.setSupportZoom(isInputForm);  // 화면 확대/축소 가능
			webSettings.setBuiltInZoomControls(isInputForm);  // 확대 축소 줌 가능
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
				webSettings.setDisplayZoomControls(false); // 돋보기(줌) 이미지 없애기
			if(isNotUseWebViewCaChe)
				webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
		}

		// onPostExecute loads into whatever pgmpWebView holds when the task finishes, so the view
		// is attached first.
		webViewLayout.addView(pgmpWebView); // add webView
		
		rootLayout.addView(webViewLayout); // add relativeLayout
		
		// A new lookup starts on every makeLayout call, including rotations; its result is only
		// applied on the main thread in onPostExecute.
		WebSiteAsyncTask webSiteTask = new WebSiteAsyncTask(path, appdata, netdata);
		webSiteTask.execute();
		
		if(isBottomWrap){
			// bottom
			bottomLayout = new RelativeLayout(this);
	        // The SDK supplies the color as a string for Color.parseColor, which throws if the
	        // string is not a valid color.
	        bottomLayout.setBackgroundColor(Color.parseColor(pgmp2Sdk.getColorWebViewBottomBg()));
	        bottomLayout.setPadding(0, 0, 0, 0);
			
	        RelativeLayout.LayoutParams bottomParams=new RelativeLayout.LayoutParams(webViewWidth, bottomHeight);
			bottomLayout.setLayoutParams( bottomParams);
	        
			leftArrowBtn = new ImageButton(this, null, android.R.attr.borderlessButtonStyle);
			// Ids 2, 3 and 4 only need to differ within bottomLayout, because RIGHT_OF chains each
			// button to the one before it.
			leftArrowBtn.setId(2); // 실제 ID 는 2 부터 시작
			leftArrowBtn.setScaleType(ImageView.ScaleType.FIT_XY);
			leftArrowBtn.setPadding(0, 0, 0, 0);
			leftArrowBtn.setBackgroundColor(Color.TRANSPARENT);
			leftArrowBtn.setImageResource(pgmp2Sdk.getDrawablePGMPResourceId("pgmp_btn_arrow_prev"));  
			RelativeLayout.LayoutParams leftArrowBtnParams = new RelativeLayout.LayoutParams(AppUtils.getPixelByWorkDevice(50, displayWidth, displayHeight),AppUtils.getPixelByWorkDevice(50, displayWidth, displayHeight));
			leftArrowBtnParams.setMargins(AppUtils.getPixelByWorkDevice(20, displayWidth, displayHeight), 0, 0, 0);
			leftArrowBtnParams.addRule(RelativeLayout.CENTER_VERTICAL);
			leftArrowBtn.setLayoutParams(leftArrowBtnParams);
			bottomLayout.addView(leftArrowBtn);
			
			rightArrowBtn = new ImageButton(this, null, android.R.attr.borderlessButtonStyle);
			rightArrowBtn.setId(3); 
			rightArrowBtn.setScaleType(ImageView.ScaleType.FIT_XY);
			rightArrowBtn.setPadding(0, 0, 0, 0);
			rightArrowBtn.setBackgroundColor(Color.TRANSPARENT);
			rightArrowBtn.setImageResource(pgmp2Sdk.getDrawablePGMPResourceId("pgmp_btn_arrow_next"));  
			RelativeLayout.LayoutParams rightBtnParams = new RelativeLayout.LayoutParams(AppUtils.getPixelByWorkDevice(50, displayWidth, displayHeight),AppUtils.getPixelByWorkDevice(50, displayWidth, displayHeight));
			rightBtnParams.addRule(RelativeLayout.RIGHT_OF, leftArrowBtn.getId());
			rightBtnParams.setMargins(AppUtils.getPixelByWorkDevice(20, displayWidth, displayHeight), 0, 0, 0);
			rightBtnParams.addRule(RelativeLayout.CENTER_VERTICAL);
			rightArrowBtn.setLayoutParams(rightBtnParams);
			bottomLayout.addView(rightArrowBtn);
			
			refreshBtn = new ImageButton(this, null, android.R.attr.borderlessButtonStyle);
			refreshBtn.setId(4); 
			refreshBtn.setScaleType(ImageView.ScaleType.FIT_XY);
			refreshBtn.setPadding(0, 0, 0, 0);
			refreshBtn.setBackgroundColor(Color.TRANSPARENT);
			refreshBtn.setImageResource(pgmp2Sdk.getDrawablePGMPResourceId("pgmp_btn_refresh"));  
			RelativeLayout.LayoutParams refreshBtnParams = new RelativeLayout.LayoutParams(AppUtils.getPixelByWorkDevice(50, displayWidth, displayHeight),AppUtils.getPixelByWorkDevice(50, displayWidth, displayHeight));
			refreshBtnParams.addRule(RelativeLayout.RIGHT_OF, rightArrowBtn.getId());
			refreshBtnParams.setMargins(AppUtils.getPixelByWorkDevice(20, displayWidth, displayHeight), 0, 0, 0);
			refreshBtnParams.addRule(RelativeLayout.CENTER_VERTICAL);
			refreshBtn.setLayoutParams(refreshBtnParams);
			bottomLayout.addView(refreshBtn);
			
			// right side (close)
			closeImgBtn = new ImageButton(this, null,  android.R.attr.borderlessButtonStyle);
			closeImgBtn.setScaleType(ImageView.ScaleType.FIT_XY);
			closeImgBtn.setPadding(0, 0, 0, 0);
			closeImgBtn.setBackgroundColor(Color.TRANSPARENT);
			closeImgBtn.setImageResource(pgmp2Sdk.getDrawablePGMPResourceId("pgmp_btn_close"));  
			RelativeLayout.LayoutParams closeImgBtnParams = new RelativeLayout.LayoutParams(AppUtils.getPixelByWorkDevice(40, displayWidth, displayHeight),AppUtils.getPixelByWorkDevice(40, displayWidth, displayHeight));
			closeImgBtnParams.addRule(RelativeLayout.CENTER_VERTICAL);
			closeImgBtnParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			closeImgBtnParams.setMargins(0, 0, AppUtils.getPixelByWorkDevice(20, displayWidth, displayHeight), 0);
			closeImgBtn.setLayoutParams(closeImgBtnParams);
			// The close button is created either way, so the back key can still perform its click
			// when the button is not shown.
			if( useCloseBtn==1 ){
				bottomLayout.addView(closeImgBtn);
			}
			
			rootLayout.addView(bottomLayout); // add relativeLayout
			
			/*닫기 버튼을 누를 때 생기는 이벤트 버튼*/
			closeImgBtn.setOnClickListener(new View.OnClickListener(){
				@Override
				public void onClick(View arg0) {
					// Result 699 when a logged-in user exists and 666 otherwise; every close
					// through this button or the back key sets one of them.
					Intent myIntent = null;
					int resultCode = 0;
					
					if (pgmp2Sdk.getLoginVO() != null) { // 게임유저가 있다면?
						resultCode = 699;

						myIntent = new Intent();
						
						setResult(resultCode, myIntent);
					} else {
						resultCode = 666;

						myIntent = new Intent();
						
						setResult(resultCode, myIntent);
					}
					
					curAct.finish();
				}
			});
			
			/*뒤로 버튼을 누를 때 생기는 이벤트 버튼*/
			leftArrowBtn.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Back, forward and refresh act only on the main WebView, not on popup
					// children.
					pgmpWebView.goBack();
				}
			});

			/*앞으로 이동하는 버튼을 누를 때 생기는 이벤트 버튼*/
			rightArrowBtn.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					pgmpWebView.goForward();
				}
			});

			/*갱신하는 버튼을 눌렀을 때*/
			refreshBtn.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					pgmpWebView.reload();
				}
			});

			closeImgBtn.setVisibility(View.VISIBLE);
		}
		
		return rootLayout;
	}
	
	/**
	 * Resolves the URL to show. For tp 16 and 1 the path is already the URL, with code 1;
	 * otherwise the SDK builds it on a background thread from "pgmp/webview" plus path, appdata
	 * and netdata. onPostExecute loads it, records it as homeUrlMap and, for any code other than
	 * 1, shows an error dialog that finishes the activity.
	 */
	public class WebSiteAsyncTask extends AsyncTask<Void, Integer, String> {
  	  
		String path = null;
		String appdata = null;
		String netdata = null;
		DataMap dMap = null;
		
		public WebSiteAsyncTask(String path, String appdata, String netdata) {
			this.path = path;
			this.appdata = appdata;
			this.netdata = netdata;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}
		
		protected String doInBackground(Void... params) {

			try {
                if (!isCancelled()) {
                	if(tp==16) // simple api
                	{
                		if( dMap==null ) {
                			dMap = new DataMap();
                		}
    					dMap.put("url", path);
    					dMap.put("code", 1);
                	}
                	else if(tp==1)
                	{
                		if( dMap==null ) {
                			dMap = new DataMap();
                		}
    					dMap.put("url", path);
    					dMap.put("code", 1);
                	}
                	else
                	{
                		// Example: path /notice gives the action pgmp/webview/notice.
                		String api_action = "pgmp/webview"+path;
	    	            
                		dMap = pgmp2Sdk.getWebViewUrl(api_action, appdata, netdata);
    	            }
            	}
			} catch (Exception e) {
				// Any exception leaves dMap as it was, normally null, and onPostExecute then loads
				// nothing.
				e.printStackTrace();
			}

			// The outcome travels in dMap, not in this return value.
			return "";
		}
		  
		protected void onProgressUpdate(Integer... progress) {
		}

		@Override
		protected void onPostExecute(String result) 
		{
			// 호출URI 처리
			if( pgmpWebView!=null && dMap!=null && dMap.size()>0 ) {

				// 경로 설정 및 동작
				if(curWebUrl!=null && !curWebUrl.isEmpty())
				{
					// A URL saved by onConfigurationChanged takes priority over the home URL, then
					// is cleared so the next task starts from home.
					pgmpWebView.loadUrl(curWebUrl);
				}
				else
				{
					pgmpWebView.loadUrl(dMap.getString("url"));
				}
				curWebUrl=null;
				// shouldOverrideUrlLoading compares hosts against this map; until it is set, every
				// main-view link opens externally.
				homeUrlMap = dMap;
				
				// Any code other than 1 shows the dialog, whose only button finishes the activity;
				// the URL has already been loaded by then.
				if( homeUrlMap!=null && homeUrlMap.size()>0 && !homeUrlMap.getString("code").equals("1") ) // 서비스이용불가
				{
					try {
						AlertDialog.Builder alBuilder = new AlertDialog.Builder(curCtx, AppUtils.getThemeDialogAlert());
						alBuilder.setPositiveButton("확인", new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								curAct.finish();
							}
						});
						alBuilder.setMessage("네트워크 상태가 원활하지 않습니다. 잠시 후 다시 시도해 주세요.");
						alBuilder.show();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				
				cancel(true);
			}
		}

		@Override
		protected void onCancelled() {
			super.onCancelled();
		}
		  
	}
	
}
