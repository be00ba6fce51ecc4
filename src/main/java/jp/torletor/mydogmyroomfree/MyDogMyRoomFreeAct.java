/*
 * Sets up and hosts the game screen, with the native gtgame library drawing through the GL view
 * while this activity provides sound, sensors, camera, name entry, cloud records, purchases, ads
 * and store links. The renderer and native code reach the running activity through static fields
 * and static methods, with myDog as the entry point, so onCreate resets the shared flags before it
 * rebuilds views, sounds and saved settings. Requests made off the UI thread go through the four
 * main-looper handlers or runOnUiThread posts, which add or remove the camera preview, the name
 * field and the banners. Data goes back to the engine through the ndk* native methods: model and
 * motion bytes, texture pixels, ranking rows, purchase results and back-key presses.
 */
package jp.torletor.mydogmyroomfree;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Process;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.nifty.cloud.mb.NCMBException;
import com.nifty.cloud.mb.NCMBObject;
import com.nifty.cloud.mb.NCMBQuery;
import com.nifty.cloud.mb.SaveCallback;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import ads.AdBannerView;
import ads.AdInterstitial;
import billing.IabHelper;
import camera.CameraPreview;

/**
 * The game screen. The game itself runs in the native library gtgame, drawn by the GL view; this
 * activity gives it the camera, sound, sensors, name input, the cloud ranking, purchases, ads and
 * store links. The renderer calls in here from the GL thread, so UI work is posted to this thread.
 */
public class MyDogMyRoomFreeAct extends Activity {

	static {
		// Loaded in the static initializer, so the native methods below are bound before any
		// instance code can call them.
		System.loadLibrary( "gtgame" );
	}

	/**
	 * The live activity, set in onCreate and replaced on each new launch; the static methods use
	 * it to reach views and the window, so they rely on onCreate having run.
	 */
	public static MyDogMyRoomFreeAct	myDog;
	/**
	 * Application context kept for loadObject and saveObject, which are static and open private
	 * files through it.
	 */
	public static Context				m_context;
	// 既定の言語が日本語なら true
	public static boolean				m_LocaleFlag;

	// サウンド
	public static MediaPlayer	m_MediaPlayer = null;
	public static int			m_BgmPlayNo = 0;
	public static SoundPool		m_soundPool;
	/**
	 * One SoundPool id per file in data/se, indexed by the sorted order of the file names.
	 */
	public static int[]			m_soundIds;
	public static int[]			m_streamIds;

	// フレーム調整
	public static final long	SYNC_WAIT = 33;
	/**
	 * SYNC_WAIT of 33 ms is about one frame at 30 fps (1000 / 30 = 33.3); syncStart is first
	 * stamped at the end of onCreate.
	 */
	public static long			syncStart;
	public static long			syncEnd;
	public static long			syncWait;

	// カメラ
	public static CameraPreview	m_cameraPreview;
	public boolean				cameraadded = false;

	// 広告
	public static boolean	m_Free = true;
	public static boolean	adFlg = false;
	/**
	 * Banner display times restored from addata.bin in onCreate; on a first launch each is written
	 * and used as 30.
	 */
	public static int		admobTime = 30;
	public static int		adgTime = 30;
	public static int		AdInterstitialTimer = 0;
	/**
	 * True while an interstitial is open, switched by the shared listener's onOpened and onClosed.
	 */
	public static boolean	mIsInterstitial = false;
	/**
	 * Set when an interstitial is requested; while it is true, showInterstitial shows no other.
	 */
	public static boolean	mIsInterstitialView = false;

	// ニフティ
	public static String	objectId;
	/**
	 * True once a cloud record id is known, either restored from niftydata.bin or set by a
	 * successful RegistNiftyData.
	 */
	public static boolean	isExistNcData = false;

	// 課金
	public static IabHelper	mHelper;

	// 戻るキー
	public static boolean	mPushBackKey = false;
	/**
	 * When set, onDestroy ends the whole process instead of only the activity.
	 */
	public static boolean	m_isForceExit = false;

	/**
	 * Bound to the main looper in createHandlers, so any thread can send these a Message to get UI
	 * work done.
	 */
	public static Handler	AdHandler;
	public static Handler	cameraHandler;
	public static Handler	editHandler;
	public static Handler	MarketSelHandler;

	/**
	 * Plain file names in the app's private files directory, read and written with Java
	 * serialization.
	 */
	private static final String	NIFTY_DATA_FILE = "niftydata.bin";
	private static final String	AD_DATA_FILE = "addata.bin";

	/**
	 * Holds "/data/data/<package>/data", the folder that sound effects (se), models and motions
	 * are read from.
	 */
	private String				m_dataPath;
	private FrameLayout			m_layout;
	private GTSurfaceView		m_glView;
	private BgmPlayer			m_bgm;
	private SensorManager		m_sensorManager;
	/**
	 * A single listener takes both accelerometer and gyroscope events; it is registered in
	 * onResume and removed in onPause.
	 */
	private AccelerometerListener	m_accelerometerListener;
	private AdBannerView		m_admobView;
	private AdBannerView		m_adgView;
	/**
	 * showInterstitial picks from this array with a 1-based number, so 1 selects the first entry.
	 */
	private AdInterstitial[]	m_interstitials;
	/**
	 * Holds the name field while it is shown and null otherwise, which removeNameInput checks.
	 */
	private EditText			m_editText;

	@Override
	protected void onCreate( Bundle savedInstanceState )
	{
		super.onCreate( savedInstanceState );
		myDog = this;
		m_context = getApplicationContext();
		// Only the language code is compared, so Japanese in any region sets the flag.
		m_LocaleFlag = Locale.getDefault().getLanguage().equals( Locale.JAPANESE.getLanguage() );
		ResourceManager.setLocaleFlag( m_LocaleFlag );
		m_dataPath = "/data/data/" + getPackageName() + "/data";

		// Static fields outlive an activity instance within the process, so each launch clears the
		// sound, interstitial and back-key state left by a previous one.
		m_MediaPlayer = null;
		m_BgmPlayNo = 0;
		AdInterstitialTimer = 0;
		mIsInterstitial = false;
		mIsInterstitialView = false;
		mPushBackKey = false;
		m_isForceExit = false;

		// Called before setContentView, because a window feature can't be requested once content
		// is set.
		requestWindowFeature( Window.FEATURE_NO_TITLE );
		getWindow().setFlags( WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN );
		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics( metrics );

		m_layout = new FrameLayout( this );
		m_glView = new GTSurfaceView( this, metrics.widthPixels, metrics.heightPixels );
		// カメラのプレビューを後ろに表示する
		m_glView.setZOrderMediaOverlay( true );
		// The GL view is the first child; the camera preview is later inserted at index 0, below
		// it.
		m_layout.addView( m_glView );
		m_cameraPreview = new CameraPreview( this, 0, 0 );

		// バナー広告
		int bannerHeight = (int)( 50 * metrics.density );
		// bannerHeight is 50 dp in pixels, for example 100 px at density 2.0. Both banners share
		// the bottom slot, and showBanner makes at most one of them visible.
		m_admobView = new AdBannerView( this, "admob", Color.rgb( 200, 60, 40 ) );
		m_adgView = new AdBannerView( this, "adg", Color.rgb( 40, 120, 200 ) );
		m_layout.addView( m_admobView, new FrameLayout.LayoutParams( ViewGroup.LayoutParams.MATCH_PARENT, bannerHeight, Gravity.BOTTOM ) );
		m_layout.addView( m_adgView, new FrameLayout.LayoutParams( ViewGroup.LayoutParams.MATCH_PARENT, bannerHeight, Gravity.BOTTOM ) );
		m_admobView.setVisibility( View.GONE );
		m_adgView.setVisibility( View.GONE );
		// One listener serves both interstitials, so mIsInterstitial reflects whichever one is
		// open.
		AdInterstitial.Listener interstitialListener = new AdInterstitial.Listener() {
			@Override
			public void onOpened() {
				mIsInterstitial = true;
			}
			@Override
			public void onClosed() {
				mIsInterstitial = false;
			}
		};
		m_interstitials = new AdInterstitial[] {
				new AdInterstitial( this, "admob", interstitialListener ),
				new AdInterstitial( this, "adg", interstitialListener ) };
		adFlg = true;
		setContentView( m_layout );

		// 効果音: インストール済みの data/se を名前順に
		File[] seFiles = new File( m_dataPath, "se" ).listFiles();
		// listFiles returns null when the folder is missing or unreadable; an empty array keeps
		// the allocations and the loop below valid.
		if( seFiles == null ){
			seFiles = new File[0];
		}
		// Sorting fixes each sound's index by file name, so the same sound keeps the same number
		// between runs.
		Arrays.sort( seFiles );
		// SoundPool.Builder rejects a stream count below 1, so an empty folder still gets 1.
		// Otherwise there is one stream per file, so every sound can play at once.
		m_soundPool = new SoundPool.Builder().setMaxStreams( Math.max( seFiles.length, 1 ) ).build();
		m_soundIds = new int[seFiles.length];
		m_streamIds = new int[seFiles.length];
		for( int i = 0; i < seFiles.length; i++ ){
			m_soundIds[i] = m_soundPool.load( seFiles[i].getPath(), 1 );
			m_streamIds[i] = -1;
		}
		m_bgm = new BgmPlayer( this );

		m_sensorManager = (SensorManager)getSystemService( SENSOR_SERVICE );
		m_accelerometerListener = new AccelerometerListener();

		mHelper = new IabHelper( this );

		// ニフティのオブジェクトIDと広告の表示時間を復元
		objectId = null;
		isExistNcData = false;
		// loadObject returns null for a missing or unreadable file, which leaves objectId null so
		// that the next status upload registers a new record.
		NiftyCloudData ncData = (NiftyCloudData)loadObject( NIFTY_DATA_FILE );
		if( ncData != null && ncData.getObjectId() != null ){
			objectId = ncData.getObjectId();
			isExistNcData = true;
		}
		// On a first launch the defaults are saved right away, so later launches read the same
		// values.
		SerializableData adData = (SerializableData)loadObject( AD_DATA_FILE );
		if( adData == null ){
			adData = new SerializableData();
			adData.setAdmobtime( 30 );
			adData.setAdgtime( 30 );
			saveObject( AD_DATA_FILE, adData );
		}
		admobTime = adData.getAdmobtime();
		adgTime = adData.getAdgtime();

		// Handlers are created last because their code touches the layout, the views and the
		// interstitials built above.
		createHandlers();
		syncStart = System.currentTimeMillis();
	}

	private void createHandlers()
	{
		Looper looper = Looper.getMainLooper();
		AdHandler = new Handler( looper ) {
			@Override
			public void handleMessage( Message msg ) {
				Bundle data = msg.getData();
				// A "number" of 1 shows the banner chosen by GTRenderer.refreshAdFlg; any other
				// value passes 0, which hides both banners.
				if( data.containsKey( "number" ) ){
					showBanner( data.getInt( "number" ) == 1 ? GTRenderer.refreshAdFlg : 0 );
				}
				if( data.containsKey( "interstitial" ) ){
					showInterstitial( data.getInt( "interstitial" ) );
				}
			}
		};
		cameraHandler = new Handler( looper ) {
			@Override
			public void handleMessage( Message msg ) {
				// 0 adds the preview behind the GL view; any other value removes it.
				if( msg.getData().getInt( "camera" ) == 0 ){
					// GLビューの後ろに置く
					m_layout.addView( m_cameraPreview, 0 );
				}
				else{
					m_layout.removeView( m_cameraPreview );
				}
			}
		};
		editHandler = new Handler( looper ) {
			@Override
			public void handleMessage( Message msg ) {
				// 1 edits the dog name; any other value edits the player name.
				showNameInput( msg.getData().getInt( "edit" ) == 1 );
			}
		};
		MarketSelHandler = new Handler( looper ) {
			@Override
			public void handleMessage( Message msg ) {
				MarketView();
			}
		};
	}

	@Override
	protected void onPause()
	{
		super.onPause();
		// Cleared on pause, so the resumed renderer sees the surface as not yet changed until
		// onSurfaceChanged runs again.
		GTRenderer.surfaceChanged = false;
		m_glView.onPause();
		// The camera is released on pause and reopened in onResume.
		m_cameraPreview.releaseCamera();
		m_sensorManager.unregisterListener( m_accelerometerListener );
		if( m_MediaPlayer != null ){
			m_bgm.Pause();
		}
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		m_glView.onResume();
		// The camera is reopened only when it has been released, as it is by onPause or
		// surfaceDestroyed.
		if( m_cameraPreview.camera == null ){
			m_cameraPreview.cameraReOpen();
		}
		// On a device without a gyroscope, getDefaultSensor returns null and registerListener
		// returns false without registering anything.
		m_sensorManager.registerListener( m_accelerometerListener,
				m_sensorManager.getDefaultSensor( Sensor.TYPE_ACCELEROMETER ), SensorManager.SENSOR_DELAY_GAME );
		m_sensorManager.registerListener( m_accelerometerListener,
				m_sensorManager.getDefaultSensor( Sensor.TYPE_GYROSCOPE ), SensorManager.SENSOR_DELAY_GAME );
		if( m_MediaPlayer != null ){
			m_bgm.Play();
		}
	}

	@Override
	protected void onRestart()
	{
		super.onRestart();
		// 復帰から30フレーム後にインタースティシャル
		AdInterstitialTimer = 30;
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		// The shared player is released and nulled so the static field does not carry a released
		// player into the next launch.
		if( m_MediaPlayer != null ){
			m_MediaPlayer.release();
			m_MediaPlayer = null;
		}
		m_soundPool.release();
		// killProcess ends everything in the process, native library state included.
		if( m_isForceExit ){
			Process.killProcess( Process.myPid() );
		}
	}

	@Override
	public boolean onKeyDown( int keyCode, KeyEvent event )
	{
		// The back key is always consumed here, so it never finishes the activity; the engine is
		// told about it instead.
		if( keyCode == KeyEvent.KEYCODE_BACK ){
			// 終了確認の表示中は無視
			if( !mPushBackKey ){
				ndkPushBackKey();
			}
			return true;
		}
		return super.onKeyDown( keyCode, event );
	}

	public void SetPushBackKey( boolean flg )
	{
		mPushBackKey = flg;
	}

	public Context getApplicationContextMyDog()
	{
		return m_context;
	}

	public static void SetOrientation( final boolean camera )
	{
		// Posted to the UI thread because callers include the GL thread. true requests landscape
		// for the camera, false requests portrait.
		myDog.runOnUiThread( new Runnable() {
			@Override
			public void run() {
				myDog.setRequestedOrientation( camera ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
						: ActivityInfo.SCREEN_ORIENTATION_PORTRAIT );
			}
		} );
	}

	///////////////////////////////////////////////////////
	// データ読み込み
	///////////////////////////////////////////////////////
	public void ReadModelAFD( int num )
	{
		// Reads data/model/<num>.dat and hands the bytes to the engine; an unreadable file is
		// logged in readData and skipped here.
		byte[] data = readData( "model/" + num + ".dat" );
		if( data != null ){
			ndkReadModel( num, data );
		}
	}

	public void ReadMotionAFD( int num, int type )
	{
		byte[] data = readData( "motion/" + num + ".dat" );
		if( data != null ){
			ndkReadMotion( num, type, data );
		}
	}

	private byte[] readData( String name )
	{
		File file = new File( m_dataPath, name );
		// A missing file has length 0, and FileInputStream then throws FileNotFoundException,
		// which is an IOException, so the caller gets null.
		byte[] data = new byte[(int)file.length()];
		try {
			// readFully fills exactly file.length() bytes or throws EOFException, so a short file
			// also ends in null.
			DataInputStream in = new DataInputStream( new FileInputStream( file ) );
			in.readFully( data );
			in.close();
		} catch( IOException e ) {
			Log.d( "testpas", "readData error:" + file + " " + e );
			return null;
		}
		return data;
	}

	public void load2dResource( int num )
	{
		int id = ResourceManager.getTextureResourceId( num );
		if( id == -1 ){
			Log.d( "testpas", "load2dResource no resource:" + num );
			return;
		}
		BitmapFactory.Options opt = new BitmapFactory.Options();
		// inScaled false keeps the image at its stored pixel size instead of scaling it by screen
		// density.
		opt.inScaled = false;
		Bitmap bmp = BitmapFactory.decodeResource( getResources(), id, opt );
		int w = bmp.getWidth();
		int h = bmp.getHeight();
		int[] pixels = new int[w * h];
		// Pixels come out as ARGB ints, row by row with stride w, so pixel (x, y) is pixels[y * w
		// + x]; a 4x2 image gives 8 ints.
		bmp.getPixels( pixels, 0, w, 0, 0, w, h );
		// The bitmap can be recycled before the native call because its pixels are already copied
		// into the array.
		bmp.recycle();
		ndkTex2DLoader( num, w, h, pixels );
	}

	///////////////////////////////////////////////////////
	// 名前入力
	///////////////////////////////////////////////////////
	private void showNameInput( final boolean dogName )
	{
		// At most one name field exists; a new request replaces the old one.
		removeNameInput();
		final GTRenderer renderer = m_glView.getRenderer();
		m_editText = new EditText( this );
		m_editText.setSingleLine( true );
		m_editText.setImeOptions( EditorInfo.IME_ACTION_DONE );
		m_editText.setText( dogName ? GTRenderer.dogNameBuf : GTRenderer.userNameBuf );
		m_editText.addTextChangedListener( new TextWatcher() {
			@Override
			public void beforeTextChanged( CharSequence s, int start, int count, int after ) {
			}
			@Override
			public void onTextChanged( CharSequence s, int start, int before, int count ) {
			}
			@Override
			public void afterTextChanged( Editable s ) {
				// Each change writes the full text into the renderer's buffer, so the buffer is
				// current even if Done is never pressed.
				if( dogName ){
					renderer.setDogNameBuf( s.toString() );
				}
				else{
					renderer.setUserNameBuf( s.toString() );
				}
			}
		} );
		m_editText.setOnEditorActionListener( new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction( TextView v, int actionId, KeyEvent event ) {
				// Other editor actions return false so the framework handles them.
				if( actionId != EditorInfo.IME_ACTION_DONE ){
					return false;
				}
				// On Done the dog name goes through setDogNameEditBuf, while the player name uses
				// the same setter as typing; doneInput then removes the field.
				if( dogName ){
					renderer.setDogNameEditBuf( v.getText().toString() );
				}
				else{
					renderer.setUserNameBuf( v.getText().toString() );
				}
				doneInput();
				return true;
			}
		} );
		m_layout.addView( m_editText, new FrameLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER ) );
		// The field takes focus first so showSoftInput has a focused view to attach the keyboard
		// to.
		m_editText.requestFocus();
		((InputMethodManager)getSystemService( INPUT_METHOD_SERVICE )).showSoftInput( m_editText, 0 );
	}

	private void removeNameInput()
	{
		if( m_editText == null ){
			return;
		}
		((InputMethodManager)getSystemService( INPUT_METHOD_SERVICE )).hideSoftInputFromWindow( m_editText.getWindowToken(), 0 );
		// The keyboard is hidden before removal, while the field is still attached and has a
		// window token.
		m_layout.removeView( m_editText );
		m_editText = null;
	}

	public void doneInput()
	{
		// Posted to the UI thread so the renderer can call this from its own thread, since
		// removeNameInput touches views.
		runOnUiThread( new Runnable() {
			@Override
			public void run() {
				removeNameInput();
			}
		} );
	}

	///////////////////////////////////////////////////////
	// ニフティ
	///////////////////////////////////////////////////////
	public static void RegistNiftyData()
	{
		// Registration creates a new gameScore record holding only the two names; the server
		// assigns the id when it saves.
		final NCMBObject obj = new NCMBObject( "gameScore" );
		obj.put( "playerName", GTRenderer.userNameBuf );
		obj.put( "dogName", GTRenderer.dogNameBuf );
		obj.saveInBackground( new SaveCallback() {
			@Override
			public void done( NCMBException e ) {
				// On failure objectId and isExistNcData keep their values, so a later call can try
				// again.
				if( e != null ){
					Log.d( "testnifty", "regist failed." + e );
					return;
				}
				// The id is kept both in memory and in niftydata.bin, which onCreate reads on
				// later launches.
				objectId = obj.getObjectId();
				isExistNcData = true;
				NiftyCloudData data = new NiftyCloudData();
				data.setObjectId( objectId );
				saveObject( NIFTY_DATA_FILE, data );
				Log.d( "testnifty", "regist " + objectId );
			}
		} );
	}

	public void GetNiftyRankDataAsync()
	{
		new cGetNiftyRankData().start();
	}

	/**
	 * Hands the engine today's top 10 in rank order. A score is points + 100000 x days since the
	 * epoch, kept in scoreOdd on odd days and in scoreEven on even ones.
	 */
	public static void GetNiftyRankData()
	{
		// Whole days since the epoch in UTC; any moment on day 19000 gives 19000.
		long today = System.currentTimeMillis()/1000/60/60/24;
		String column = ( today%2 == 1 ) ? "scoreOdd" : "scoreEven";
		NCMBQuery<NCMBObject> query = NCMBQuery.getQuery( "gameScore" );
		// The lower bound of 100000 x today keeps only scores written today. On day 19000 the
		// bound is 1900000000, so a stored 1900000250 passes, and its points are 1900000250 %
		// 100000 = 250.
		query.whereGreaterThanOrEqualTo( column, 100000 * today );
		query.addOrderByDescending( column );
		query.setLimit( 10 );
		try {
			// find() blocks until the server answers.
			List<NCMBObject> results = query.find();
			// Rank numbers start at 1; fewer than 10 results simply send fewer rows.
			for( int i = 0; i < results.size(); i++ ){
				NCMBObject o = results.get( i );
				ndkRankData( i + 1, o.getString( "playerName" ), o.getString( "dogName" ),
						o.getInt( "dogType" ), (int)( o.getLong( column ) % 100000 ) );
			}
		} catch( NCMBException e ) {
			Log.d( "testnifty", "rank failed." + e );
		}
	}

	private static Object loadObject( String name )
	{
		try {
			// Any failure, including a missing file or a stored class that no longer matches,
			// gives null.
			ObjectInputStream in = new ObjectInputStream( m_context.openFileInput( name ) );
			Object obj = in.readObject();
			in.close();
			return obj;
		} catch( Exception e ) {
			return null;
		}
	}

	private static void saveObject( String name, Serializable obj )
	{
		try {
			// MODE_PRIVATE replaces any earlier file of the same name.
			ObjectOutputStream out = new ObjectOutputStream( m_context.openFileOutput( name, MODE_PRIVATE ) );
			out.writeObject( obj );
			out.close();
		} catch( IOException e ) {
			Log.d( "testpas", "save error:" + name + " " + e );
		}
	}

	///////////////////////////////////////////////////////
	// 課金
	///////////////////////////////////////////////////////
	public static void StartPurchase( final String sku )
	{
		// The purchase flow is started on the UI thread; its result goes to the engine with the
		// product id and whether it was bought.
		myDog.runOnUiThread( new Runnable() {
			@Override
			public void run() {
				mHelper.launchPurchaseFlow( myDog, sku, new IabHelper.OnIabPurchaseFinishedListener() {
					@Override
					public void onIabPurchaseFinished( String item, boolean purchased ) {
						ndkPurchaseEnd( item, purchased );
					}
				} );
			}
		} );
	}

	///////////////////////////////////////////////////////
	// 広告
	///////////////////////////////////////////////////////
	private void showBanner( int which )
	{
		// 1 shows the first banner and 2 the second; any other value hides both. Only the banner
		// made visible loads a new ad.
		m_admobView.setVisibility( which == 1 ? View.VISIBLE : View.GONE );
		m_adgView.setVisibility( which == 2 ? View.VISIBLE : View.GONE );
		if( which == 1 ){
			m_admobView.loadAd();
		}
		else if( which == 2 ){
			m_adgView.loadAd();
		}
	}

	private void showInterstitial( int which )
	{
		if( mIsInterstitial || mIsInterstitialView ){
			return;
		}
		mIsInterstitialView = true;
		// which is 1-based, so 1 selects the first interstitial.
		m_interstitials[which - 1].show();
	}

	///////////////////////////////////////////////////////
	// マーケット
	///////////////////////////////////////////////////////
	private static void openUri( String uri )
	{
		// ACTION_VIEW lets the system choose the app that handles the URI's scheme.
		myDog.startActivity( new Intent( Intent.ACTION_VIEW, Uri.parse( uri ) ) );
	}

	private static void searchStore( String title )
	{
		// Uri.encode escapes the space and any other reserved characters in the search text.
		openUri( "market://search?q=" + Uri.encode( "torletor " + title ) );
	}

	public static void MarketView()			{ openUri( "market://details?id=" + myDog.getPackageName() ); }
	public static void MoreGamesView()		{ openUri( "market://search?q=torletor" ); }
	public static void DisplayPolicy()		{ openUri( "https://play.google.com/store/apps/details?id=" + myDog.getPackageName() ); }
	public static void GtAdView()			{ searchStore( "gt" ); }
	public static void Gt2AdView()			{ searchStore( "gt2" ); }
	public static void BassAdView()			{ searchStore( "bass" ); }
	public static void Bass2AdView()		{ searchStore( "bass2" ); }
	public static void FlyAdView()			{ searchStore( "fly" ); }
	public static void CatAdView()			{ searchStore( "cat" ); }
	public static void MyStyleAdView()		{ searchStore( "mystyle" ); }
	public static void MyDog2AdView()		{ searchStore( "mydog2" ); }
	public static void GolfAdView()			{ searchStore( "golf" ); }
	public static void BowlingAdView()		{ searchStore( "bowling" ); }
	public static void DartsAdView()		{ searchStore( "darts" ); }
	public static void BeachFlagAdView()	{ searchStore( "beachflag" ); }
	public static void ArcheryAdView()		{ searchStore( "archery" ); }
	public static void NinjaAdView()		{ searchStore( "ninja" ); }

	///////////////////////////////////////////////////////
	//  C側の関数定義
	///////////////////////////////////////////////////////
	public static native boolean	ndkPurchasedUpdate();				// 広告表示中なら true
	public static native void		ndkPurchaseEnd( String sku, boolean purchased );
	public static native void		ndkMotionSet( int num );
	public static native void		ndkTex2DLoader( int num, int w, int h, int[] pixels );
	public static native void		ndkReadModel( int num, byte[] data );
	public static native void		ndkReadMotion( int num, int type, byte[] data );
	public static native void		ndkUpdateCutePoint( int dogType, int cutePoint, int dogType2, int cutePoint2 );
	public static native int		ndkGetDogMenuCurrentType();
	public static native void		ndkRankData( int rank, String playerName, String dogName, int dogType, int point );
	public static native void		ndkPushBackKey();
}
