/*
 * Hosts a web payment page in a WebView and connects it to native card and payment apps. onCreate
 * sends a logged-out user to login first, and loadLandingPage then builds the page URL from the
 * ITEMID and PURCHASETYPE extras and registers the JavaScript bridges. Page links and bridge calls
 * go through shouldOverrideUrlLoading and handleUrl, which launch external apps or their store
 * pages. When an external app returns through the app scheme, ResultRcvActivity stores its URI on
 * TVApplication and onRestart reads it. onRestart either feeds card data back to the page or
 * finishes with a result intent holding REQUESTCODE, RESULTCODE, PURCHASETYPE and ITEMID.
 */
package com.zalraren.downloadapp.view.payment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.webkit.CookieSyncManager;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.annotation.Nullable;

import pay.app.install.check.PackageChecker;

import com.zalraren.downloadapp.R;
import com.zalraren.downloadapp.utils.applogger.Logger;
import com.zalraren.downloadapp.view.TVApplication;
import com.zalraren.downloadapp.view.setting.login.LoginActivity;
import com.zalraren.downloadapp.view.setting.login.LoginManager;

import java.net.URISyntaxException;
import java.util.Iterator;

public class KCreditActivity extends Activity 
{
	public static Context			        context;
	public static final String              APP_INSTALL_MSG     = "앱 설치 후 이용하시기 바랍니다.";

	/**
	 * ResultRcvActivity compares the launching URI's scheme to this value to decide whether to
	 * keep it as a payment result.
	 */
	public static final String              APP_SCHEMA                  = "payletter";
	public static final String              APP_SCHEMA_URL              = "payletter://";
	public static final String              APP_SCHEMA_CANCEL_URL       = "payletter://ISPCancel";

	public WebView 				mWebView;
	
	/** 
	 * [S] ISP 결제를 위한 멤버변수 선언
	 */
	public static final String ACTIVITY_RESULT		= "ActivityResult";

	public static final String onAirRequestUrl   = "https://pay.broadcaster.example/webview/paymentOnairPackage.asp";
	public static final String vodRequestUrl     = "https://pay.broadcaster.example/webview/SelectPurchaseOpt.asp";

	/**
	 * Built by loadLandingPage; because it is static, every instance shares it.
	 */
	public static String LandingPage;
	/**
	 * loadLandingPage overwrites this default with the ITEMID extra, and every result intent
	 * echoes it back.
	 */
	public static String itemid = "798121";
	public static String purchaseType;
	/**
	 * token and ticketonly go into the VOD landing URL unchanged; the shown code never reassigns
	 * them.
	 */
	public static String token = "";
	public static String ticketonly = "0";
	private final Handler handler = new Handler();
	private Bundle extras;
	
	/**
	 * m_nStat values: set to IN when an external card app is launched and to DONE once its result
	 * is processed. onRestart only processes a result while the state is IN.
	 */
	public static final int PROGRESS_STAT_NOT_START = 1;
	public static final int PROGRESS_STAT_IN        = 2;
	public static final int PROGRESS_DONE           = 3;

	public 	int 			m_nStat 	= PROGRESS_STAT_NOT_START;

	/**
	 * getCardInfo stores these from the page, and onRestart passes them back into the page's card
	 * callback.
	 */
	public static String CARD_CD = "";
	public static String QUOTA = "";
	/** 
	 * [E] ISP 결제를 위한 멤버변수 선언
	 */
	private ProgressBar progressBar;

	@SuppressLint("JavascriptInterface")
	private void loadLandingPage() {
		// The launching intent must carry a PURCHASETYPE extra, because purchaseType.equals below
		// runs on it directly.
		extras = getIntent().getExtras();

		String calldItemID = extras.getString("ITEMID");
		String getType = extras.getString("PURCHASETYPE");

		itemid = calldItemID;
		purchaseType = getType;

		// ONAIR gets a short URL with only the app scheme and notice flag. Any other type gets the
		// item page, with token, item id, ticket flag and the URL to return to after card
		// authentication.
		if(purchaseType.equals("ONAIR")) {
			LandingPage = onAirRequestUrl 
					+ "?appschema=payletter"
					+ "&isNotice=N";

		}else {
			LandingPage = vodRequestUrl
					+ "?token="     + token
					+ "&itemid="    + itemid
					+ "&ticketonly="+ ticketonly
					+ "&appschema=payletter"
					+ "&isNotice=N"
					+ "&mobileFlag=2"
					+ "&App=payletter://card_pay"; // 카드사 인증 후 복귀 URL
		}
		progressBar = (ProgressBar)findViewById(R.id.progressBar1);

		mWebView.getSettings().setSavePassword(false);
		mWebView.getSettings().setAppCacheEnabled(true);
		mWebView.getSettings().setDomStorageEnabled(true);
		mWebView.getSettings().setJavaScriptEnabled(true);
		mWebView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
		// These names are the JavaScript object names the page calls, so they must match the
		// page's scripts exactly.
		mWebView.addJavascriptInterface(new PaymentJsInterface(), "payletter");
		mWebView.addJavascriptInterface(new MispLauncher(), "KCPPayApp");
		mWebView.addJavascriptInterface(new CardInfoBridge(), "KCPPayCardInfo");
		mWebView.addJavascriptInterface(new PaypinBridge(), "KCPPayPinInfo");
		mWebView.addJavascriptInterface(new ConfirmBridge(), "KCPPayPinRet"); // paypin Confirm 콜백
		mWebView.getSettings().setUseWideViewPort(true);
		// The chrome client turns the page's alert and confirm into native dialogs, and the view
		// client routes navigation.
		mWebView.setWebChromeClient(new PayChromeClient());
		mWebView.setWebViewClient(new PayWebViewClient());
		mWebView.loadUrl(LandingPage);
	}

	/**
	 * 최초 호출 Activity 종료.(취소 Url 또는 사용자 버튼클릭에 의한 Activity 종료)
	 * @param msg : 종료 메시지
	 */
	public void finishActivity(String msg)
	{
		Toast.makeText( this,"[" + msg + "] 입니다." , Toast.LENGTH_SHORT ).show();
		Intent intent = new Intent() ;
		
		intent.putExtra("REQUESTCODE", "result");
		intent.putExtra("RESULTCODE", "-1");
		intent.putExtra("PURCHASETYPE", purchaseType);
		intent.putExtra("ITEMID", itemid);

		// A non-null message returns RESULT_OK with RESULTCODE -1, so the caller still gets the
		// item data. Only a null message returns RESULT_CANCELED with no intent.
		if( msg != null ) setResult( RESULT_OK, intent ) ;
		else setResult( RESULT_CANCELED ) ;
		
		this.finish() ;
	}

	/**
	 * Exposed to the page as "payletter". The page calls these methods to report the outcome, and
	 * each one ends the activity.
	 */
	public final class PaymentJsInterface implements DontProguard
	{
		@JavascriptInterface
		public void notice2App() {
			// Opens the purchase history page in an external viewer and finishes without calling
			// setResult, so the caller receives the default RESULT_CANCELED.
			Intent intent = new Intent("android.intent.action.VIEW",
					Uri.parse("http://m.broadcaster.example/user/mypage/pay.aspx?App=Y"));

			startActivity(intent);
			finish();
		}

		@JavascriptInterface
		public void sendResult2App(String resultCode, String resultDetail) {
			// "0" means success. Any other code shows a failure toast with code and detail. Both
			// cases return RESULT_OK with the raw code in RESULTCODE, so the caller must inspect
			// RESULTCODE to tell them apart.
			if(true == "0".equals(resultCode)) {
				Toast.makeText(KCreditActivity.this, "결제가 완료 되었습니다.", Toast.LENGTH_SHORT).show();
			}else {
				Toast.makeText(KCreditActivity.this, "결제가 실패 되었습니다. 관리자에게 문의해 주시기 바랍니다. (" + resultCode + ":" + resultDetail + ")", Toast.LENGTH_SHORT).show();
			}

			Intent intent = new Intent();
			intent.putExtra("REQUESTCODE", "result");
			intent.putExtra("RESULTCODE", resultCode);
			intent.putExtra("PURCHASETYPE", purchaseType);
			intent.putExtra("ITEMID", itemid);

			setResult(RESULT_OK, intent);
			finish(); //결제 모듈 파이널
		}

		@JavascriptInterface
		public void cancel2App() {
			Toast.makeText(KCreditActivity.this, "결제 취소 되었습니다.", Toast.LENGTH_SHORT).show();

			Intent intent = new Intent();
			// Unlike the other results, this one carries REQUESTCODE "cancel"; RESULTCODE is -1,
			// as in finishActivity.
			intent.putExtra("REQUESTCODE", "cancel");
			intent.putExtra("RESULTCODE", "-1");
			intent.putExtra("PURCHASETYPE", purchaseType);
			intent.putExtra("ITEMID", itemid);

			setResult(RESULT_OK, intent);
			finish(); //결제 모듈 파이널
		}
	}

	private class PayChromeClient extends WebChromeClient implements DontProguard {

		@Override
		public boolean onJsConfirm(WebView view, String url, String message, final JsResult result) {
			// Returning true tells the WebView the dialog is handled here, so one of the two
			// buttons must call confirm or cancel to unblock the page's script.
			new AlertDialog.Builder(KCreditActivity.this).setTitle(getString(R.string.app_name)).setMessage(message)
					.setPositiveButton("확인", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							result.confirm();
						}
					}).setNegativeButton("취소", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							result.cancel();
						}
					}).create().show();

			return true;
		}

		@Override
		public boolean onJsAlert(WebView view, String url, String message, final android.webkit.JsResult result)
		{
			AlertDialog alertDialog = null;
			// setCancelable(false) makes the single button the only way out, so the JsResult is
			// always confirmed.
			alertDialog = new AlertDialog.Builder(KCreditActivity.this)
					.setMessage(message)
					.setPositiveButton("확인",new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							result.confirm();
						}
					})
					.setCancelable(false).create();

			alertDialog.show();
			return true;
		}
	}
	
	private class PayWebViewClient extends WebViewClient implements DontProguard
	{
		@Override
		@Nullable
		public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
			// Logs every resource URL, then leaves loading to the default behaviour.
			Logger.print("결제 화면2", "shouldInterceptRequest", "url = " + url);
			return super.shouldInterceptRequest(view, url);
		}
		
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url)
		{
			Log.d("결제 화면2","[KCreditActivity] called__shouldOverrideUrlLoading - url=[" + url + "]") ;
			
			// null 또는 about:blank 일 경우 로딩하지 않음.
			if (url == null || url.equals("about:blank")) { return true; }
			// http://, https:// 로 시작하는 일반 웹 Url에 대해서는 분기.
			// ISP 및 결제앱 Url에 대해서는 분기처리 실시.
			else if(url.startsWith("http://") || url.startsWith("https://")) 
			{
				// Anti-virus app check
				if(url.contains("vguard") 
						|| url.contains("droidxantivirus") 
						|| url.contains("lottesmartpay") 
						|| url.contains("smshinhancardusim://") 
						|| url.contains("v3mobile") 
						|| url.endsWith(".apk") 
						|| url.contains("smartwall://") 
						|| url.contains("appfree://") 
						|| url.contains("market://") 
						|| url.contains("ansimclick://") 
						|| url.contains("ansimclickscard://") 
						|| url.contains("ansim://")
						|| url.contains("mvaccinecheck://") 
						|| url.contains("market.android.com") 
						|| url.contains("http://m.ahnlab.com/kr/site/download")) 
				{
					// Web URLs matching the list above go to handleUrl instead of the WebView. The
					// list covers security-app downloads, store pages, .apk files and card app
					// schemes embedded in the URL.
					boolean rVal = handleUrl(view, url);
					return rVal;
					
				} else 
				{
					// Other web URLs stay inside this WebView.
					view.loadUrl(url);
					return false;
				}
			}
			else if(url.startsWith("mailto:"))
			{
				// Returning false leaves mailto and tel links to the WebView's default handling.
				return false;
			}
			else if(url.startsWith("tel:"))
			{
				return false;
			}
			else // 외부 앱 링크 처리.
			{
				// Any other scheme, such as intent: or a card app scheme, is launched externally.
				return handleUrl(view, url);
			}
		}
	}
	
	/**
	 * Returns true when it launched something for the URL. Returns false when the caller should
	 * fall back, which PaypinBridge relies on.
	 */
	private boolean handleUrl(WebView view, String url) 
	{
		// 3rd parties 결제 앱 및 시스템 호출.
		if (url.startsWith("intent")) 
		{
			Intent intent = null;
			try {
				// A malformed intent URI returns false without launching anything.
				intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
			} catch (URISyntaxException ex) { return false; }

			// 설치되어 있지 않은 경우, Market URL 생성하여 처리.
			if (getPackageManager().resolveActivity(intent, 0) == null) 
			{
				// If nothing can handle the intent and it names a package, a store search for that
				// package opens instead.
				String packagename = intent.getPackage();
				if (packagename != null) 
				{
					startActivity(new Intent(Intent.ACTION_VIEW,Uri.parse("market://search?q=pname:" + packagename)));
					return true;
				}
			}

			Uri uri = Uri.parse(intent.getDataString());
			Intent activity = new Intent(Intent.ACTION_VIEW, uri);
			try 
			{
				startActivity(activity);
				return true;	
			} catch (ActivityNotFoundException e) {
				
				Log.d("결제 화면2", "[KCreditActivity] ActivityNotFoundException=[" + e.getMessage() + "]") ;
			}
			return false;
		}
		else if(url.startsWith("mpocket.online.ansimclick")){ //SAMSUNG CARD 모듈 체크
			// For this card scheme, install is checked first and the store page opens if the app
			// is missing. If it is installed, control falls through to the generic launch below.
			PackageChecker pkgChecker = new PackageChecker(this);

			boolean isInstalled = pkgChecker.getPackageDownloadInstallState("kr.co.samsungcard.mpocket");

			if(!isInstalled){
				Toast.makeText(this, "어플을 설치 후 다시 시도해 주세요.", Toast.LENGTH_LONG).show();
				Intent intent = new Intent("android.intent.action.VIEW", Uri.parse("market://details?id=kr.co.samsungcard.mpocket"));
				startActivity(intent);
				return  true;
			}
		}
		
		
		try
		{
			// If the launch throws, an install toast appears and the method still returns true.
			// The one exception is the store scheme checked below, which returns false so the
			// caller can try another route.
			Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(url));

			startActivity(intent);
		}
		catch(Exception e)
		{
			Toast toast = Toast.makeText(this,"해당 어플을 설치해 주세요.",Toast.LENGTH_LONG);
			toast.show();
			if(url.contains("tstore://") == true)
			{
				return false;
			}
		}
		return true;
	}

	private class PaypinBridge implements DontProguard
	{
		/**
		 * handleUrl receives a null WebView here; it never uses that parameter.
		 */
		private void showPaypinInstallDialog() {
			AlertDialog.Builder builder = new AlertDialog.Builder(KCreditActivity.this);
			builder.setTitle("확인")
					.setMessage("PayPin 어플리케이션이 설치되어 있지 않습니다. \n설치를 눌러 진행 해 주십시요.\n취소를 누르면 결제가 취소 됩니다.")
					.setPositiveButton("설치",
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {
									// The store-scheme launch is tried first. handleUrl returns
									// false only when that launch throws, and only then is the
									// market URL opened.
									dialog.dismiss();

									// Tstore가 존재하는지 확인
									boolean isHas = handleUrl(null, "tstore://PRODUCT_VIEW/0000284061/0");

									// 직접 설치 해야 하는 경우
									if (!isHas) {
										String url = "market://details?id=com.skp.android.paypin&feature=search_result#?t=W251bGwsMSwxLDEsImNvbS5za3AuYW5kcm9pZC5wYXlwaW4iXQ.k";
										handleUrl(null, url);
									}
								}
							})

					.setNegativeButton("취소",
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {
									dialog.dismiss();
									// Cancel only shows a toast; the activity and page stay as
									// they are.
									Toast.makeText(KCreditActivity.this,
											"결제를 취소 하셨습니다.", Toast.LENGTH_SHORT).show();
								}
							});
			builder.setCancelable(false);
			AlertDialog alert = builder.create();
			alert.show();

		}

		public void getPaypinInfo(final String url)
		{
			// Bridge methods are called off the main thread, so the dialog and activity launches
			// are posted to the main thread's handler.
			handler.post(new Runnable() {
				@Override
				public void run() {
					String pkgNm = "com.skp.android.paypin";
					PackageChecker pkgChecker = new PackageChecker(KCreditActivity.this);

					// If the PIN app is installed, the page-supplied URL is opened through
					// handleUrl; otherwise the install dialog is shown.
					boolean isInstalled = pkgChecker.getPackageAllInstallState(pkgNm);
					if (!isInstalled)
					{
						showPaypinInstallDialog();
					}
					else
					{
						handleUrl(null, url);
					}
				}
			});
		}
	}
	
	/**
	 * 카드 정보 수신 및 HANA SK 모듈 설치 확인
	 *
	 */

	private class CardInfoBridge  implements DontProguard
	{
		private void showHanaInstallDialog() 
		{
			AlertDialog.Builder builder = new AlertDialog.Builder(KCreditActivity.this);
			builder.setMessage("HANA SK 모듈이 설이 되어있지 않습니다.\n설치 하시겠습니까?")
					.setPositiveButton("예",new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
							Intent intent = new Intent("android.intent.action.VIEW", Uri.parse("http://cert.hanaskcard.com/Ansim/HanaSKPay.apk"));
							// Marks the flow in progress so that onRestart runs
							// processApprovalResult when the user comes back.
							m_nStat = PROGRESS_STAT_IN;
							KCreditActivity.this.startActivity(intent);
						}
					})
					.setNegativeButton("아니오",new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
						}
					});
			builder.setCancelable(false);
			AlertDialog alert = builder.create();
			alert.show();
		}

		public void getCardInfo(final String cardCD, final String quota) 
		{
			// Posted to the main thread because the page calls this bridge off it.
			handler.post(new Runnable()
			{
				@Override
				public void run() 
				{
					CARD_CD = cardCD;
					QUOTA = quota;
					
					// 하나SK 모듈 설치 여부 확인 (시스템 앱 제외)
					Iterator<ApplicationInfo> iterator = getPackageManager().getInstalledApplications(8192).iterator();
					boolean hasMobilians = false;

					while (iterator.hasNext())
					{
						ApplicationInfo info = iterator.next();
						if ((info.flags & ApplicationInfo.FLAG_SYSTEM) != 0) { continue; }
						if (info.packageName.indexOf("com.skt.at") > -1)
						{
							hasMobilians = true;
							break;
						}
					}

					// Only a missing module shows UI; if the module is found, nothing happens here
					// and the page carries on.
					if (hasMobilians == false)
					{
						showHanaInstallDialog();
					}
				}
			});
		}
	}
	/**
	 * webview 에서 getConfirm 호출 시 확인 여부 반환
	 *
	 */

	private class ConfirmBridge implements DontProguard
	{
		/**
		 * One-shot flag. Returns "true" once when TVApplication.b_type is set and clears it, so
		 * the next call returns "false" until the flag is set again.
		 */
		public String getConfirm()
		{
			TVApplication app = (TVApplication)getApplication() ;
			
			if (app.b_type)
			{
				app.b_type = false ;
				return "true" ;
			}
			return "false" ;
		}
	}
	
	/**
	 * ISP(MISP) 앱 실행 요청
	 *
	 */

	private class MispLauncher implements DontProguard 
	{
		public void launchMISP(final String appUrl) 
		{
			handler.post(new Runnable() 
			{
				@Override
				public void run() 
				{
					String uri = appUrl;
					String pkgNm = "kvp.jjy.MispAndroid";
					
					PackageChecker pkgChecker = new PackageChecker(KCreditActivity.this);
					// If the app is missing, the requested URL is replaced with the install path.
					if (!uri.equals("Install") && !pkgChecker.getPackageDownloadInstallState(pkgNm)) 
					{
						uri = "Install";
					}

					if (uri.equals("Install")) 
					{
						// For example, appUrl "Install", or any URL with the app missing, opens
						// the store page. Otherwise appUrl itself is opened.
						uri ="market://details?id=kvp.jjy.MispAndroid320";
					}
					Intent intent  = new Intent("android.intent.action.VIEW",Uri.parse(uri));
					// The state is set to IN before launching so that the returned result is
					// processed in onRestart.
					m_nStat = PROGRESS_STAT_IN;
					KCreditActivity.this.startActivity(intent);
				}
			});
		}
	}

	/**
	 * 카드사에서 돌아온 결과 데이터 처리
	 *
	 */

	private void processApprovalResult()
	{
		try
		{
			TVApplication app = (TVApplication)getApplication() ;
			
			// With no stored URI there is nothing to process, and the state stays unchanged.
			if (app.m_uriResult == null)
			{
				return ;
			}

			// Set to DONE before parsing, so a later restart does not process the result again.
			m_nStat = PROGRESS_DONE ;
			
			String approval_key = app.m_uriResult.getQueryParameter("approval_key") ;
			
			if (approval_key == null || approval_key.length() <= 4) finishActivity("ISP 결제 오류") ;
			
			// The last four characters are the result code. For example, "ABCD12340000" gives
			// res_cd "0000" and the key "ABCD1234".
			String res_cd = approval_key.substring(approval_key.length() - 4) ;
			Log.d("결제 화면2","[KCreditActivity] result=[" + approval_key + "]" + "+res_cd=[" + res_cd + "]") ;
			
			if (res_cd.equals("0000"))
			{
				approval_key = approval_key.substring(0, approval_key.length() - 4) ;
				Log.d("결제 화면2","[KCreditActivity] approval_key=[" + approval_key + "]") ;
				
				// On success the page reloads with the stripped key so the server side can
				// complete the payment.
				mWebView.loadUrl("https://pggw.kcp.co.kr/app.do?ActionResult=app&approval_key=" + approval_key);
			}
			else if (res_cd.equals("3001"))
			{
				// "3001" is a user cancel and any other code is an error. Both finish through
				// finishActivity, which returns RESULT_OK.
				finishActivity("ISP 결제 사용자 취소") ;
			}
			else 
			{
				finishActivity("ISP 결제 기타 오류") ;
			}
		} catch(Exception ne) 
		{
			
		}
	}

	/** javascript 문자열 리터럴에 넣을 값 이스케이프 */
	private static String escapeJs(String value)
	{
		if (value == null) return null;
		// Backslashes are escaped first so the backslashes added for quotes and newlines are not
		// doubled. For example, a'b becomes a\'b.
		return value.replace("\\", "\\\\").replace("'", "\\'").replace("\n", "\\n").replace("\r", "\\r");
	}

	@Override
	protected void onRestart() 
	{
		super.onResume();
		
		TVApplication app = (TVApplication)getApplication() ;
		
		// Card data arrives as four query parameters, and the page callback runs only when all
		// four are present. The callback receives them together with CARD_CD and QUOTA.
		if (app.m_uriResult != null) 
		{
			if (app.m_uriResult.getQueryParameter("realPan") != null
				&& app.m_uriResult.getQueryParameter("cavv") != null
					&& app.m_uriResult.getQueryParameter("xid") != null
						&& app.m_uriResult.getQueryParameter("eci") != null) 
			{
			
				mWebView.loadUrl("javascript:hanaSK('" 
						+ escapeJs(app.m_uriResult.getQueryParameter("realPan")) +  "', '"
						+ escapeJs(app.m_uriResult.getQueryParameter("cavv")) +  "', '"
						+ escapeJs(app.m_uriResult.getQueryParameter("xid")) +  "', '"
						+ escapeJs(app.m_uriResult.getQueryParameter("eci")) + "', '"
						+ escapeJs(CARD_CD) + "', '" + escapeJs(QUOTA) + "');");
			
			}
			// A missing res_cd is treated as an empty string.
			String res_cd = app.m_uriResult.getQueryParameter("res_cd") == null ? "" : app.m_uriResult.getQueryParameter("res_cd") ;
			
			if (res_cd.equals("999"))
			{
				// res_cd "999" sets a value that matches none of the constants, so approval
				// processing below is skipped.
				m_nStat = 9 ;
			}
		}
		
		// Only while an external launch is in progress.
		if (m_nStat == PROGRESS_STAT_IN)
		{
			processApprovalResult() ;
		}

		// Clears the shared URI so the same result is not handled again on a later restart.
		app.m_uriResult = null ; // reset
	}

	@Override
	protected void onPause() 
	{
		super.onPause() ;
		// Cookie syncing stops on pause and starts on resume, so it runs only while the activity
		// is in the foreground.
		CookieSyncManager.getInstance().stopSync();
	}

	@Override
	protected void onResume() 
	{
		super.onResume();
		CookieSyncManager.getInstance().startSync();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		Log.d("결제 화면2","[KCreditActivity] called__onCreate") ;

		super.onCreate(savedInstanceState);
		setContentView(R.layout.paydemo);

		mWebView = (WebView)findViewById(R.id.webview);

		// A logged-out user goes to login first with request code 0, and onActivityResult then
		// loads the page.
		if (!LoginManager.getInstance().isLogin()){
			Intent intent = new Intent(this, LoginActivity.class);
			startActivityForResult(intent, 0);
		}else{
			loadLandingPage();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// If the user is still logged out after login returns, the activity ends.
		if(!LoginManager.getInstance().isLogin()){
			finish();
		}

		if (resultCode == RESULT_OK) {
			switch (requestCode){
				case 0:
					loadLandingPage();
					break;
			}
		}
	}

	@Override
	protected void onDestroy() 
	{
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		if (mWebView == null)
		{
			return super.onKeyDown(keyCode, event);
		}
		else
		{
			// Back walks the WebView's history first; only when there is no history does back
			// leave the activity.
			if (keyCode == KeyEvent.KEYCODE_BACK && mWebView.canGoBack())
			{
                mWebView.goBack();
				return true;
			}

			return super.onKeyDown(keyCode, event);
		}		
	}

	@Override
	protected Dialog onCreateDialog(int id) 
	{
		Log.d("결제 화면2","[KCreditActivity] called__onCreateDialog - id=[" + id + "]") ;
		super.onCreateDialog(id);

		// The same dialog is built for every id. Choosing yes finishes through finishActivity with
		// a message, so the caller gets RESULT_OK.
		AlertDialog.Builder builder = new AlertDialog.Builder(this);

		builder.setTitle("취소");
		builder.setMessage("결제가 진행중입니다.\n취소하시겠습니까?") ;
		builder.setCancelable(false);

		builder.setPositiveButton("예",new DialogInterface.OnClickListener() 
		{
			@Override
			public void onClick(DialogInterface dialog, int whichButton) 
			{
				dialog.dismiss() ;
				finishActivity("사용자 취소") ;
			}
		}) ;

		builder.setNegativeButton("아니오",new DialogInterface.OnClickListener() 
		{
			@Override
			public void onClick(DialogInterface dialog, int whichButton) 
			{
				dialog.dismiss() ;
			}
		}) ;

		return builder.create();
	}
}
