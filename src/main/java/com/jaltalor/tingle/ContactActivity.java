/*
 * Collects a name, e-mail, comment and contact type, then posts them as a URL-encoded form from a
 * background task. The submit button starts WriteTask only when the three text fields are
 * non-empty. The task copies the fields in its constructor, shows a progress dialog, and in the
 * background calls sendData, which counts success only when the reply body is exactly "1". A
 * result message then stays up for 2.5 seconds. After that the screen finishes on success, or on
 * failure hands the same fields to an e-mail app through userContactSubmit.
 */
package com.jaltalor.tingle;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.ResponseHandler;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.BasicResponseHandler;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;

public class ContactActivity extends BaseActivity {

	EditText nameField;
	EditText emailField;
	EditText commentsField;
	Spinner contactType;
	Button submit;
	
	/**
	 * Holds only the most recently started task.
	 */
	private AsyncTask <String, Void, Boolean> writeTask;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.submit_main);
        nameField = (EditText)findViewById(R.id.txtCName);
        emailField = (EditText)findViewById(R.id.txtCEmail);
        commentsField = (EditText)findViewById(R.id.txtCComments);
        contactType = (Spinner)findViewById(R.id.spCType);
        
        submit = (Button)findViewById(R.id.btnCSubmit);
        
        submit.setOnClickListener(new View.OnClickListener() {
  		   public void onClick(View v) { 
  			   // Empty text is rejected, but whitespace-only input passes these checks.
  			   if(
  					   nameField.getText().toString() != null && !nameField.getText().toString().equals("") && 
  					   emailField.getText().toString() != null && !emailField.getText().toString().equals("") &&
  					   commentsField.getText().toString() != null && !commentsField.getText().toString().equals("")
  			   ) {
  				   // execute() passes no strings, so doInBackground never looks at its arguments.
  				   writeTask = new WriteTask(ContactActivity.this).execute();
  			   } else {
  				   Toast.makeText(getApplicationContext(), "Please ensure all fields are filled in", Toast.LENGTH_SHORT).show();
  			   }
  		   }
  		});

	}
	
	/**
	 * Returns false on any exception, on a status of 300 or more (BasicResponseHandler throws for
	 * those), or on any other body; for example a body of "1\n" gives false.
	 */
	public boolean sendData(String url, List<NameValuePair> nameValuePairs) {
		boolean result = false;
		HttpClient httpClient = new DefaultHttpClient();
	    HttpPost httpPost = new HttpPost(url);
		// Post the form data and read the reply
		try {             
			httpPost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
			ResponseHandler<String> responseHandler = new BasicResponseHandler();
			String response = httpClient.execute(httpPost,responseHandler);
			
			// If the response is good
			if(response.equals("1")) {
				result = true;
			}
		} catch (Exception e) {
			
		} 
		// Sits after the try so the client's connections are shut down on both the success and the
		// failure path.
		httpClient.getConnectionManager().shutdown();
		return result;
	}
	
    /**
     * Failure fallback: builds a plain-text ACTION_SEND with the name in the subject and the
     * e-mail, type and comments on separate body lines, leaving the user to pick the app.
     */
    public void userContactSubmit() {
    	String name = nameField.getText().toString();
    	String email = emailField.getText().toString();
    	String comments = commentsField.getText().toString();
    	String type = contactType.getSelectedItem().toString();
    	Intent i = new Intent(Intent.ACTION_SEND);
    	i.setType("text/plain");
    	i.putExtra(android.content.Intent.EXTRA_EMAIL , new String[] { "feedback@app.example" });
    	i.putExtra(android.content.Intent.EXTRA_SUBJECT , "Tingle Submission from "+ name);
    	i.putExtra(android.content.Intent.EXTRA_TEXT , email + "\n" + type + "\n" + comments);
    	startActivity(i);
    }
    
    /**
     * Sends the contact form to the server in the background
     */
    public class WriteTask extends AsyncTask<String, Void, Boolean> {
    	Boolean result;
    	private Activity activity;
    	private List<NameValuePair> postParameters;
    	private String result2;
    	private Context context;
    	private ProgressDialog dialog;
        /**
         * Copying the fields here, on the UI thread, keeps the background step off the views; the
         * four pairs become the form keys name, email, comments and type.
         */
        public WriteTask(Activity activity) {
        	postParameters = new ArrayList<NameValuePair>();
            this.activity = activity;
            context = activity;
            dialog = new ProgressDialog(context);
            postParameters.add(new BasicNameValuePair("name", nameField.getText().toString()));
            postParameters.add(new BasicNameValuePair("email", emailField.getText().toString()));
            postParameters.add(new BasicNameValuePair("comments", commentsField.getText().toString()));
            postParameters.add(new BasicNameValuePair("type", contactType.getSelectedItem().toString()));
        }

        @Override
        protected void onPreExecute() {
            dialog.setMessage("Sending your message. Please wait...");
            dialog.setMax(100);
            dialog.setIndeterminate(false);
            dialog.show();
        }

        @Override
        protected Boolean doInBackground(String... strings) {
        	try
        	{
        	    // sendData returns false for exceptions inside its own try, so this catch is
        	    // reached only by errors outside it.
        	    result = sendData("https://www.contact.example/tingle/contact.php", postParameters);
        	}
        	catch(Exception e)
        	{
        	    Log.e("tag", "error", e);
        	    result = false;
        	}
            return result;
        }
        
        @Override
        protected void onPostExecute(final Boolean success) {
            super.onPostExecute(success);
            if (dialog != null) {
                dialog.dismiss();
            }
            // The same dialog is reused to show the outcome after the progress text.
            if(success) {
            	dialog.setMessage("Successfully sent! Thank you!");
            } else {
                dialog.setMessage("Sorry, your message could not be sent. You may send this message with your default e-mail application.");
            }
            dialog.setMax(100);
            dialog.setIndeterminate(false);
            dialog.show();
            Handler h = new Handler();
            // After 2500 ms, success closes this screen and failure opens the e-mail chooser,
            // which reads the fields from the views again at that moment.
            h.postDelayed(new Runnable(){  public void run(){
                dialog.dismiss();
                if(success) {
                    finish();
                } else {
                    userContactSubmit();
                }
            } }, 2500);
        }
    }
}
