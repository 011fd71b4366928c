/*
 * Turns the screen into a tappable board of note views and a microphone recorder, with ads and
 * store links around them. Each note tap builds a new MediaPlayer from its raw sound into the
 * shared field ses and hands it to playSound, which starts it and releases it when it finishes.
 * Some note taps request an interstitial, gated by firstNoteTaps, and the listener set in onCreate
 * shows the ad once it has loaded. Start and Stop share btnClick, which calls startRecording or
 * stopRecording and, through enableButtons, keeps only one of the two enabled. A banner sits in
 * the layout and follows the activity's pause, resume and destroy.
 */
package com.Zenvotec.progitar;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.media.MediaRecorder.OnErrorListener;
import android.media.MediaRecorder.OnInfoListener;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.io.File;
import java.io.IOException;

public class CalActivity extends Activity {

	/**
	 * Shared by every note handler: each tap replaces it with a fresh player before calling
	 * playSound, so playSound always acts on the player from the latest tap.
	 */
	MediaPlayer ses ;
	// counts taps on the first note; an interstitial is requested whenever it is a multiple of 20
	private int firstNoteTaps=0 ;
	/**
	 * Created in onCreate. The note handlers call loadAd on it, and the AdListener set in onCreate
	 * calls displayInterstitial when a load completes, so each successful load leads straight to a
	 * show.
	 */
	private InterstitialAd interstitial;
	/**
	 * Shows the ad only if a load has finished; otherwise it returns without doing anything.
	 */
	public void displayInterstitial() {
		if (interstitial.isLoaded()) {
			interstitial.show();
		}
	}
	/**
	 * Banner built in code in onCreate; onPause, onResume and onDestroy forward to it so it
	 * follows the activity's lifecycle.
	 */
	private AdView adView;	
    /**
     * Subfolder of the external storage root where getFilename puts every recording.
     */
    private static final String AUDIO_RECORDER_FOLDER = "AudioRecorder";
    private static final String AUDIO_RECORDER_FILE_EXT_3GP = ".3gp";
    private static final String AUDIO_RECORDER_FILE_EXT_MP4 = ".mp4";
	/**
	 * Non-null only between a Start that got past prepare and start and the next stopRecording;
	 * stopRecording uses null to mean nothing is recording.
	 */
	private MediaRecorder recorder = null;
	/**
	 * Index into both output_formats and file_exts, which list their entries in the same order.
	 * The starting value 0 pairs MPEG_4 with ".mp4" and 1 would pair THREE_GPP with ".3gp".
	 */
	private int currentFormat = 0;
    private int[] output_formats = { MediaRecorder.OutputFormat.MPEG_4,
			MediaRecorder.OutputFormat.THREE_GPP };
    private String[] file_exts = { AUDIO_RECORDER_FILE_EXT_MP4,
			AUDIO_RECORDER_FILE_EXT_3GP };
	
	/**
	 * Reports recorder errors as a toast with the raw what and extra codes; the recording itself
	 * is left as it is.
	 */
	private OnErrorListener errorListener = new OnErrorListener() {
		public void onError(MediaRecorder mr, int what, int extra) {
			Toast.makeText(CalActivity.this, "Error: " + what + ", " + extra,
					Toast.LENGTH_SHORT).show();
		}
	};

	/**
	 * Shows the recorder's info events the same way, as a toast with the raw codes.
	 */
	private OnInfoListener infoListener = new OnInfoListener() {
		public void onInfo(MediaRecorder mr, int what, int extra) {
			Toast.makeText(CalActivity.this, "Warning: " + what + ", " + extra,
					Toast.LENGTH_SHORT).show();
		}
	};


	/**
	 * One listener for both Start and Stop, chosen by view id; any other id falls through to
	 * default and is ignored.
	 */
	private OnClickListener btnClick = new OnClickListener() {
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.btnStart: {
				Toast.makeText(CalActivity.this, "Kayıt başladı",Toast.LENGTH_SHORT).show();
				// Buttons flip before startRecording, so if prepare or start fails the catch there
				// can put them back to idle.
				enableButtons(true);
				startRecording();
				break;
			}
			case R.id.btnStop: {
				Toast.makeText(CalActivity.this, "Kayıt Bitti",Toast.LENGTH_SHORT).show();
				Toast.makeText(CalActivity.this, "Kayıd sd karta kaydedildi",Toast.LENGTH_SHORT).show();
				// Buttons return to idle first; stopRecording then does nothing if no recorder
				// exists.
				enableButtons(false);
				stopRecording();
				break;
			}
			default:
				break;
			}
		}
	};	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A window feature has to be requested before setContentView, or the platform throws; that
		// is why this comes first.
		requestWindowFeature(Window.FEATURE_NO_TITLE);  
	    getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,  
	                          WindowManager.LayoutParams.FLAG_FULLSCREEN);  
		setContentView(R.layout.cal);
		
		// The interstitial is only set up here; nothing loads until a gated note tap calls loadAd.
		interstitial = new InterstitialAd(this);
		interstitial.setAdUnitId("ca-app-pub-0000000000000000/1111111111");


		if (!interstitial.isLoaded()){
			Log.d("#", "Load ad error!");
		}
		else Log.d("#", "Load ad ok!");

		// With this listener every load that finishes triggers displayInterstitial, so the ad
		// shows right after each gated tap's request succeeds.
		interstitial.setAdListener(new AdListener() {
			@Override
			public void onAdLoaded() {
				displayInterstitial();
			}
		});

		// The banner is created in code, added to the container with id reklam and loaded at once
		// with a default request.
		adView = new AdView(this);
		adView.setAdUnitId("ca-app-pub-0000000000000000/2222222222");
		adView.setAdSize(AdSize.SMART_BANNER);
		LinearLayout bannerLayout = findViewById(R.id.reklam);
		bannerLayout.addView(adView);
		AdRequest bannerRequest = new AdRequest.Builder().build();
		adView.loadAd(bannerRequest);

		// Each of these buttons opens a store page through a market: URI with ACTION_VIEW;
		// startActivity needs an installed app that handles that scheme.
		final Button photosEditLink = findViewById(R.id.button1);
		photosEditLink.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				final Uri link = Uri.parse("market://details?id=com.examplestudio.photosedit");
				final	Intent i = new Intent(Intent.ACTION_VIEW , link);
				startActivity(i);
			}
		});
		final Button studioSearchLink = findViewById(R.id.button2);
		studioSearchLink.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				// Unlike the others this opens a store search with a quoted term rather than a
				// single app's details page.
				final Uri link = Uri.parse("market://search?q=\"Example Studio\"");
				final	Intent i = new Intent(Intent.ACTION_VIEW , link);
				startActivity(i);
			}
		});

		final Button loopsLink = findViewById(R.id.button3);
		loopsLink.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				final Uri link = Uri.parse("market://details?id=com.examplestudio.loops45");
				final	Intent i = new Intent(Intent.ACTION_VIEW , link);
				startActivity(i);
			}
		});
		final Button drumLink = findViewById(R.id.button4);
		drumLink.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				final Uri link = Uri.parse("market://details?id=com.examplestudio.drum");
				final	Intent i = new Intent(Intent.ACTION_VIEW , link);
				startActivity(i);
			}
		});
		final Button hairLink = findViewById(R.id.Button01);
		hairLink.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				final Uri link = Uri.parse("market://details?id=com.examplestudio.hair");
				final	Intent i = new Intent(Intent.ACTION_VIEW , link);
				startActivity(i);
			}
		});

		final Button baglamaLink = findViewById(R.id.Button02);
		baglamaLink.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				final Uri link = Uri.parse("market://details?id=com.examplestudios.baglama");
				final	Intent i = new Intent(Intent.ACTION_VIEW , link);
				startActivity(i);
			}
		});
		final Button giyimLink = findViewById(R.id.Button03);
		giyimLink.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				final Uri link = Uri.parse("market://details?id=com.examplestudios.giyim1");
				final	Intent i = new Intent(Intent.ACTION_VIEW , link);
				startActivity(i);
			}
		});

		// Handlers are attached first, then enableButtons(false) leaves Start enabled and Stop
		// disabled, so Stop cannot be tapped before a recording exists.
		setButtonHandlers();
		enableButtons(false);
		// Forty-two note views, TextView08 to TextView49, each play their own raw sound; only this
		// first one changes firstNoteTaps, and a few others read it to decide on an ad.
		final TextView noteA = findViewById(R.id.TextView08);
		noteA.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {

		          // create returns a player that is already prepared, so playSound can start it
		          // without calling prepare.
		          ses = MediaPlayer.create(CalActivity.this,R.raw.a);
		    	  playSound();
				  
				  
				  // The check runs before the increment, so the 1st, 21st and 41st taps (firstNoteTaps = 0,
				  // 20, 40) request an ad.
				  if(firstNoteTaps%20==0){
					  
					  AdRequest adRequest = new AdRequest.Builder().build();
					  interstitial.loadAd(adRequest);
					  
				  }
		    	  firstNoteTaps++;
			}
		});

		
		// The handlers from here on differ only in the view id and the raw resource they play.
		final TextView noteA1 = findViewById(R.id.TextView09);
		noteA1.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				 ses = MediaPlayer.create(CalActivity.this,R.raw.a1);
		    	  playSound();
			}
		});	
		
		final TextView noteA2 = findViewById(R.id.TextView10);
		noteA2.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				ses = MediaPlayer.create(CalActivity.this,R.raw.a2);
		    	  playSound();
			}
		});	
		
		final TextView noteA3 = findViewById(R.id.TextView11);
		noteA3.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				ses = MediaPlayer.create(CalActivity.this,R.raw.a3);
		    	  playSound();
			}
		});	
		
		final TextView noteA4 = findViewById(R.id.TextView12);
		noteA4.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				ses = MediaPlayer.create(CalActivity.this,R.raw.a4);
		    	  playSound();
			}
		});	
		
		final TextView noteA5 = findViewById(R.id.TextView13);
		noteA5.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				ses = MediaPlayer.create(CalActivity.this,R.raw.a5);
		    	  playSound();
			}
		});	
		
		final TextView noteA6 = findViewById(R.id.TextView14);
		noteA6.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				ses = MediaPlayer.create(CalActivity.this,R.raw.a6);
		    	  playSound();
			}
		});	
		
		final TextView noteB = findViewById(R.id.TextView15);
		noteB.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				ses = MediaPlayer.create(CalActivity.this,R.raw.b);
		    	  playSound();
			}
		});	
		
		final TextView noteB1 = findViewById(R.id.TextView16);
		noteB1.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				ses = MediaPlayer.create(CalActivity.this,R.raw.b1);
		    	  playSound();
			}
		});	
		
		final TextView noteB2 = findViewById(R.id.TextView17);
		noteB2.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				ses = MediaPlayer.create(CalActivity.this,R.raw.b2);
		    	playSound();
		    	
		    	 
		    	 // This check does not advance firstNoteTaps, so it follows the first-note counter. While that
		    	 // note is untapped (firstNoteTaps is 0), every tap here requests an interstitial, and again
		    	 // whenever firstNoteTaps sits on 20, 40 and so on.
		    	 if(firstNoteTaps%20==0){
					  
					  AdRequest adRequest = new AdRequest.Builder().build();
					  interstitial.loadAd(adRequest);
					  
				 }
			}
		});	
		
		final TextView noteB3 = findViewById(R.id.TextView18);
		noteB3.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				ses = MediaPlayer.create(CalActivity.this,R.raw.b3);
		    	  playSound();
			}
		});	
		
		final TextView noteB4 = findViewById(R.id.TextView19);
		noteB4.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				ses = MediaPlayer.create(CalActivity.this,R.raw.b4);
		    	  playSound();
			}
		});	
		
		final TextView noteB5 = findViewById(R.id.TextView20);
		noteB5.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				ses = MediaPlayer.create(CalActivity.this,R.raw.b5);
		    	  playSound();
			}
		});	
		
		final TextView noteB6 = findViewById(R.id.TextView21);
		noteB6.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				ses = MediaPlayer.create(CalActivity.this,R.raw.b6);
		    	  playSound();
			}
		});	
		
		final TextView noteD = findViewById(R.id.TextView22);
		noteD.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				ses = MediaPlayer.create(CalActivity.this,R.raw.d);
		    	  playSound();
			}
		});	
		
		final TextView noteD1 = findViewById(R.id.TextView23);
		noteD1.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				ses = MediaPlayer.create(CalActivity.this,R.raw.d1);
		    	  playSound();
			}
		});	
		
		final TextView noteD2 = findViewById(R.id.TextView24);
		noteD2.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				ses = MediaPlayer.create(CalActivity.this,R.raw.d2);
		    	  playSound();
			}
		});	
		
		final TextView noteD3 = findViewById(R.id.TextView25);
		noteD3.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				ses = MediaPlayer.create(CalActivity.this,R.raw.d3);
		    	  playSound();
			}
		});	
		
		final TextView noteD4 = findViewById(R.id.TextView26);
		noteD4.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				ses = MediaPlayer.create(CalActivity.this,R.raw.d4);
		    	  playSound();
			}
		});	
		
		final TextView noteD5 = findViewById(R.id.TextView27);
		noteD5.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				ses = MediaPlayer.create(CalActivity.this,R.raw.d5);
		    	  playSound();
			}
		});	
		
		final TextView noteD6 = findViewById(R.id.TextView28);
		noteD6.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				ses = MediaPlayer.create(CalActivity.this,R.raw.d6);
		    	  playSound();

		    	  // Same gate as the B2 note, reading firstNoteTaps without changing it. For
		    	  // example, after 20 taps on the first note the counter sits at 20, so every tap
		    	  // here requests an ad until the first note is tapped again and it becomes 21.
		    	  if(firstNoteTaps%20==0){

					  AdRequest adRequest = new AdRequest.Builder().build();
					  interstitial.loadAd(adRequest);

				  }
			}
		});	
		
		final TextView noteE = findViewById(R.id.TextView29);
		noteE.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				ses = MediaPlayer.create(CalActivity.this,R.raw.e);
		    	  playSound();
			}
		});	
		
		final TextView noteE1 = findViewById(R.id.TextView30);
		noteE1.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				ses = MediaPlayer.create(CalActivity.this,R.raw.e1);
			    	playSound();
			}
		});	
		
		final TextView noteE2 = findViewById(R.id.TextView31);
		noteE2.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				ses = MediaPlayer.create(CalActivity.this,R.raw.e2);
			    	playSound();
			}
		});	
		
		final TextView noteE3 = findViewById(R.id.TextView32);
		noteE3.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				ses = MediaPlayer.create(CalActivity.this,R.raw.e3);
			    	playSound();
			}
		});	
		
		final TextView noteE4 = findViewById(R.id.TextView33);
		noteE4.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				ses = MediaPlayer.create(CalActivity.this,R.raw.e4);
			    	playSound();
			}
		});	
		
		final TextView noteE5 = findViewById(R.id.TextView34);
		noteE5.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				ses = MediaPlayer.create(CalActivity.this,R.raw.e5);
			    	playSound();
			    	// Also reads the shared counter without advancing it, so it requests ads under
			    	// the same conditions as the B2 and D6 notes.
			    	if(firstNoteTaps%20==0){
						  
						  AdRequest adRequest = new AdRequest.Builder().build();
						  interstitial.loadAd(adRequest);
						  
					  }
			}
		});	
		
		final TextView noteE6 = findViewById(R.id.TextView35);
		noteE6.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				ses = MediaPlayer.create(CalActivity.this,R.raw.e6);
			    	playSound();
			}
		});	
		
		final TextView noteEbir = findViewById(R.id.TextView36);
		noteEbir.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				ses = MediaPlayer.create(CalActivity.this,R.raw.ebir);
			    	playSound();
			}
		});	
		
		final TextView noteEbir1 = findViewById(R.id.TextView37);
		noteEbir1.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				ses = MediaPlayer.create(CalActivity.this,R.raw.ebir1);
			    	playSound();
			}
		});	
		
		final TextView noteEbir2 = findViewById(R.id.TextView38);
		noteEbir2.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				ses = MediaPlayer.create(CalActivity.this,R.raw.ebir2);
			    	playSound();
			}
		});	
		
		final TextView noteEbir3 = findViewById(R.id.TextView39);
		noteEbir3.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				ses = MediaPlayer.create(CalActivity.this,R.raw.ebir3);
			    	playSound();
			}
		});	
		
		final TextView noteEbir4 = findViewById(R.id.TextView40);
		noteEbir4.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				ses = MediaPlayer.create(CalActivity.this,R.raw.ebir4);
			    	playSound();
			}
		});	
		
		final TextView noteEbir5 = findViewById(R.id.TextView41);
		noteEbir5.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				ses = MediaPlayer.create(CalActivity.this,R.raw.ebir5);
			    	playSound();
			}
		});	
		
		final TextView noteEbir6 = findViewById(R.id.TextView42);
		noteEbir6.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				ses = MediaPlayer.create(CalActivity.this,R.raw.ebir6);
			    	playSound();
			}
		});	
		
		final TextView noteG = findViewById(R.id.TextView43);
		noteG.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				ses = MediaPlayer.create(CalActivity.this,R.raw.g);
			    	playSound();
			}
		});	
		
		final TextView noteG1 = findViewById(R.id.TextView44);
		noteG1.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				ses = MediaPlayer.create(CalActivity.this,R.raw.g1);
			    	playSound();
			    	// The last handler using the gate; like the others it only reads
			    	// firstNoteTaps.
			    	if(firstNoteTaps%20==0){
						  
						  AdRequest adRequest = new AdRequest.Builder().build();
						  interstitial.loadAd(adRequest);
						  
					  }
			}
		});	
		
		final TextView noteG2 = findViewById(R.id.TextView45);
		noteG2.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				ses = MediaPlayer.create(CalActivity.this,R.raw.g2);
			    	playSound();
			}
		});	
		
		final TextView noteG3 = findViewById(R.id.TextView46);
		noteG3.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				ses = MediaPlayer.create(CalActivity.this,R.raw.g3);
			    	playSound();
			}
		});	
		
		final TextView noteG4 = findViewById(R.id.TextView47);
		noteG4.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				ses = MediaPlayer.create(CalActivity.this,R.raw.g4);
			    	playSound();
			}
		});	
		
		final TextView noteG5 = findViewById(R.id.TextView48);
		noteG5.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				ses = MediaPlayer.create(CalActivity.this,R.raw.g5);
			    	playSound();
			}
		});	
		
		final TextView noteG6 = findViewById(R.id.TextView49);
		noteG6.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				ses = MediaPlayer.create(CalActivity.this,R.raw.g6);
			    	playSound();
			}
		});	
	}
	
    
        
    // plays the current sound and releases the player once it finishes
    protected void playSound() {
		// The listener is attached before start so even a very short clip releases its player. The
		// mp argument is the player that finished; ses may already point to a newer one, and a
		// released player is left in ses until the next tap replaces it.
		ses.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
		        public void onCompletion(MediaPlayer mp) {
		            mp.release();
		            
		        }
		});
  	// start returns immediately and plays in the background. Reassigning ses does not stop the
  	// earlier player, so quick taps let sounds overlap, each one freed by its own completion
  	// listener.
  	ses.start();
	
}
		
    
    /**
     * Both buttons get the shared btnClick, which tells them apart by id.
     */
    private void setButtonHandlers() {
    	findViewById(R.id.btnStart).setOnClickListener(btnClick);
    	findViewById(R.id.btnStop).setOnClickListener(btnClick);
    	}

    /**
     * Looks the view up by id on every call.
     */
    private void enableButton(int id, boolean isEnable) {
    	findViewById(id).setEnabled(isEnable);
    	}

    /**
     * Keeps the two buttons opposite: true disables Start and enables Stop, false does the
     * reverse.
     */
    private void enableButtons(boolean isRecording) {
    	enableButton(R.id.btnStart, !isRecording);
    	enableButton(R.id.btnStop, isRecording);
    	}
    
    /**
     * Builds the output path and creates the folder, including any missing parents, when it is
     * absent. With a clock of 12345 ms and currentFormat 0 the result ends in
     * AudioRecorder/12345.mp4.
     */
    private String getFilename(){
		String filepath = Environment.getExternalStorageDirectory().getPath();
		File file = new File(filepath,AUDIO_RECORDER_FOLDER);
		
		if(!file.exists()){
			file.mkdirs();
		}
		
		// The millisecond clock gives each recording its own name unless two start within the same
		// millisecond.
		return (file.getAbsolutePath() + "/" + System.currentTimeMillis() + file_exts[currentFormat]);
	}

    /**
     * MediaRecorder requires this order: audio source, output format, encoder, output file, then
     * prepare and start. Changing the order makes the setters throw an IllegalStateException.
     */
    private void startRecording(){ 
    	recorder = new MediaRecorder(); 
    	recorder.setAudioSource(MediaRecorder.AudioSource.MIC); 
    	recorder.setOutputFormat(output_formats[currentFormat]); 
    	// AMR_NB audio goes inside whichever container output_formats[currentFormat] selected.
    	recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB); 
    	recorder.setOutputFile(getFilename()); 
    	recorder.setOnErrorListener(errorListener); 
    	recorder.setOnInfoListener(infoListener); 

    	// On failure, e.g. a busy microphone, the stack trace is printed, the unstarted recorder
    	// is released and the buttons go back to their idle state.
    	try { 
    		recorder.prepare(); recorder.start(); 
    		} catch
    		(RuntimeException | IOException e) {
    			e.printStackTrace(); 
    			recorder.release();
    			recorder = null;
    			enableButtons(false);
    		}
    	 
    	} 

    private void stopRecording(){
    		// A Stop with no recorder does nothing. stop() throws when no audio was captured yet;
    		// reset() and release() still free the native recorder, and nulling the field lets the
    		// next Start build a fresh one.
    		if (null != recorder) {
    			try { recorder.stop(); } catch (RuntimeException e) { e.printStackTrace(); }
    			recorder.reset();
    			recorder.release(); 
    			recorder = null;
    			} 

    	}

    	/**
    	 * The banner is paused before super.onPause, and resumed only after super.onResume in the
    	 * next method, so it runs only while the activity is in the foreground.
    	 */
    	@Override
		public void onPause() {
			adView.pause();
			super.onPause();
		}

		@Override
		public void onResume() {
			super.onResume();
			adView.resume();
		}

		@Override
		public void onDestroy() {
			// Frees the banner's resources before the activity goes away.
			adView.destroy();
			// A recording still running when the screen closes is stopped and its file finalized.
			stopRecording();
			super.onDestroy();
		}
}
