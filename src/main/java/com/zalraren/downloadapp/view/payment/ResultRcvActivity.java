/*
 * Receives the deep link that external payment apps open when they return. It stores the URI on
 * TVApplication for KCreditActivity.onRestart and closes at once without showing anything.
 */
package com.zalraren.downloadapp.view.payment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.zalraren.downloadapp.view.TVApplication;

public class ResultRcvActivity extends Activity implements DontProguard 
{	
	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		Log.d("결제 화면2_Rcv","[ResultRcvActivity] called__onCreate") ;

	    super.onCreate(savedInstanceState);		
	
	    TVApplication app = (TVApplication)getApplication() ;	    
	    Intent intent = getIntent();
	    
	    Log.d("결제 화면2_Rcv","[ResultRcvActivity] launch_uri=[" + intent.getData().toString() + "]") ;
	    
	    // Only URIs with the app's scheme are kept; any other URI clears the stored result.
	    if (intent.getData().getScheme().equals(KCreditActivity.APP_SCHEMA))
	    {
	    	app.m_uriResult = intent.getData();
	    }
	    else
	    {
	    	app.m_uriResult = null;
	    }

	    finish();	    
	}
}
