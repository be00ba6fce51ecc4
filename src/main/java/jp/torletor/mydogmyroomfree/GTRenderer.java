/*
 * Hosts the game loop on the GL thread and bridges a native engine to Android views, ads, camera,
 * sound, in-app purchase and the NCMB cloud store. Each onDrawFrame runs main, which advances the
 * native timer and engine and then polls the engine's action bitmask in JNIFlag. The camera is
 * driven in two stages that share the m_Camera* fields: JNIFlag records a request,
 * onSurfaceChanged marks the resize as done, and CameraMain then performs the step. Native code
 * also calls back into the public methods here to load models, motions and font textures, to start
 * purchases and to push player data to the cloud. Work on views is handed to handlers on the
 * activity as Messages rather than done on this thread.
 */
package jp.torletor.mydogmyroomfree;

import android.graphics.Bitmap;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;

import camera.CameraPreview;

import com.nifty.cloud.mb.FindCallback;
import com.nifty.cloud.mb.NCMBException;
import com.nifty.cloud.mb.NCMBObject;
import com.nifty.cloud.mb.NCMBQuery;
import com.nifty.cloud.mb.SaveCallback;

import fps.Fps;

import java.util.Date;
import java.util.List;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

///////////////////////////////////////////////////////
//  Class  GTRenderer
//  Usage  OpenGL/ES Renderer
//
///////////////////////////////////////////////////////
public class GTRenderer implements GLSurfaceView.Renderer
{
   /**
    * Set to 1 or 2 by adChange, depending on which of the two ad refresh timers last fired; it
    * starts at 1.
    */
   public static int refreshAdFlg = 1;
   
   /**
    * Static and shared: onDrawFrame sets it true after every frame, and onSurfaceChanged rebuilds
    * GPU resources only when it is false.
    */
   public static boolean	 surfaceChanged=true;
   
   /**
    * Store product ids indexed by requestPurchase; it holds 30 entries, so itemidx must be in
    * 0..29.
    */
   public static String[] requestId = {
		   "jp.torletor.dogfree.update", "jp.torletor.dogfree.puppy",
		   "jp.torletor.dogfree.puppy2", "jp.torletor.dogfree.puppy3", "jp.torletor.dogfree.puppy4",
		   "jp.torletor.dogfree.puppy5", "jp.torletor.dogfree.puppy6", "jp.torletor.dogfree.kitten1",
		   "jp.torletor.dogfree.item000", "jp.torletor.dogfree.item003", "jp.torletor.dogfree.item005",
		   "jp.torletor.dogfree.item006", "jp.torletor.dogfree.item100", "jp.torletor.dogfree.item101",
		   "jp.torletor.dogfree.item200", "jp.torletor.dogfree.item201", "jp.torletor.dogfree.item202",
		   "jp.torletor.dogfree.item300", "jp.torletor.dogfree.item301", "jp.torletor.dogfree.item400",
		   "jp.torletor.dogfree.item401", "jp.torletor.dogfree.item402", "jp.torletor.dogfree.room0",
		   "jp.torletor.dogfree.room1", "jp.torletor.dogfree.coin00", "jp.torletor.dogfree.coin01",
		   "jp.torletor.dogfree.coin02", "jp.torletor.dogfree.coin03", "jp.torletor.dogfree.coin04",
		   "jp.torletor.dogfree.coin05" };

   // PNG2d本数
   private static final int	PNG_2D_NUM = 266;
   
  
   /**
    * Frame counter for ad refresh, compared against refreshIntervalMax in adChange and reset to 0
    * when it passes it.
    */
   private int refreshInterval;
   /**
    * Starts at 0, so the first adChange call with ads allowed passes the check at once and
    * refreshes immediately.
    */
   private int refreshIntervalMax;
   
   /**
    * Static, set outside the shown methods; CameraMain's idle case sends the camera-close message
    * when it is true and then clears it.
    */
   public static boolean pictEnd;
   
	
	// ERAZE ASYNC(stringTex2D)
	public static int			nameType=0;
	/**
	 * Filled by the name setters below, with nameType telling which buffer changed: 0 dog name, 1
	 * user name, 2 dog name confirmed.
	 */
	public static String		dogNameBuf="";
	public static String		userNameBuf="";
	
	/**
	 * Scratch buffer for Texture2DLoadFont, sized per glyph bitmap and set back to null after the
	 * native upload.
	 */
	static int					pixels[];             // phoneが持つ（日本語Font作成用）
	
	
	// カメラ
	public final int	GT_CAMERA_START	= 0;			// カメラ起動
	/**
	 * Values for m_CameraSeq; CameraMain switches on them, and GT_CAMERA_NUM means no camera step
	 * is pending.
	 */
	public final int	GT_CAMERA_END	= 10;			// カメラ終了
	public final int	GT_CAMERA_PICT	= 20;			// 写真撮影
	public final int	GT_CAMERA_NUM	= -1;			// 指定なし
	// 広告
	int isRefreshAd = 0; // 1=admobのリフレッシュ
		
    //
	// テクスチャーのサイズを制限
	//
	final int TEXTURE_SIZE_X_MAX = 1024;
	final int	TEXTURE_SIZE_Y_MAX = 1024;

	int		adHiddenFlg = 0;										// 広告非表示状態フラグ
	
	/**
	 * False until the first onDrawFrame has run ndkInit; onSurfaceCreated uses it to tell a
	 * recreated surface from the first one.
	 */
	private boolean		m_initflag=false;
	/**
	 * Which camera step is pending; JNIFlag sets it and CameraMain resets it to GT_CAMERA_NUM once
	 * the step is done.
	 */
	private int			m_CameraSeq=GT_CAMERA_NUM;						// カメラシーケンス
	/**
	 * Set false when a camera step is requested and true by onSurfaceChanged, so CameraMain waits
	 * until the surface has been resized after the request.
	 */
	private boolean		m_CameraDispChange=false;							// カメラ状態変化
	/**
	 * True between a camera request and its completion; while true, onSurfaceChanged only updates
	 * the screen size and skips the resource rebuild.
	 */
	private boolean		m_CameraChange=false;							// カメラ状態変化
	
	// フレーム調整スキップ
	protected boolean	m_isFrameSkip = true;
	protected boolean	m_FrameSkipEnable = false;
	private long		m_sleepTime = 0;
	private long		m_frameTime;

	// サウンド
	private SoundPlayer		m_sound;
	/**
	 * Both players are advanced once per frame from main, after the engine and camera steps.
	 */
	private BgmPlayer		m_bgm;
	
	/* ====================================================================== */
	/*	Name		GTRenderer												  */
	/*	Function	コンストラクター										  */
	/*	Argument	void													  */
	/*	Return		void													  */
	/* ====================================================================== */
	public GTRenderer( )
	{
		// The target rate must be set before the frame time is read back from Fps on the next
		// line.
		Fps.GetInstance().SetTargetFps( 30.f );
		// Converts seconds per frame to whole milliseconds; the cast truncates, so a value of 1/30
		// s would give 33.
		m_frameTime = (long)(Fps.GetInstance().GetTargetSpf() * 1000.f);	// ミリ秒に戻しておく
		// Native loading starts switched off; only the picture step in JNIFlag turns it on.
		ndkLoadFlag( false );

		m_sound = new SoundPlayer( MyDogMyRoomFreeAct.myDog.getApplicationContextMyDog() );
		m_bgm = new BgmPlayer( MyDogMyRoomFreeAct.myDog.getApplicationContextMyDog() );
	}
	/* ====================================================================== */
	/*	Name		GTRenderer::onSurfaceCreated									*/
	/*	Function	サーフェイス生成処理											*/
	/*	Argument	GL10 *gl											   		*/
	/*				EGLConfig *config											*/
	/*	Return		void														*/
	/* ====================================================================== */
	@Override
	public void onSurfaceCreated( GL10 gl, EGLConfig config )
	{
		// Runs on first creation and again whenever the GL context is recreated.
		Log.d( "testpas", "GTRenderer : onSurfaceCreated" );

		m_FrameSkipEnable	    = false;

		// Seeds the native clock with the current wall time so the first frame's elapsed time is
		// measured from here.
		ndkTimerSet( System.currentTimeMillis() );
		
		// Only a recreated surface gets ndkBlend; on first creation ndkInit has not run yet
		// because that happens in the first onDrawFrame.
		if( m_initflag )
		{
			ndkBlend();
		}
	}

	/* ====================================================================== */
	/*	Name		GTRenderer::onSurfaceChanged									*/
	/*	Function	サーフェイスサイズ変更処理										*/
	/*	Argument	GL10 *gl											   		*/
	/*				int width													*/
	/*				int height													*/
	/*	Return		void														*/
	/* ====================================================================== */
	@Override
	public void onSurfaceChanged( GL10 gl, int width, int height )
	{
		Log.d( "testpas", "GTRenderer : onSurfaceChanged" );
        m_FrameSkipEnable = false;
		// リサイズ
		gl.glViewport( 0, 0, width, height );
	
		// During a camera transition no textures or models are rebuilt; only the screen size is
		// passed on.
		if( m_CameraChange )
		{
		    if( m_CameraSeq == GT_CAMERA_START )
		    {
		    	// For the camera start the width and height are passed swapped, e.g. a 1280x720
		    	// surface becomes ndkScreenSizeUpdate(720, 1280).
		    	ndkScreenSizeUpdate(height, width);
		    }
		    else
		    {
		    	ndkScreenSizeUpdate(width, height);
		    }
		}
		else
		{
			ndkScreenSizeUpdate(width, height);
			// Because onDrawFrame sets surfaceChanged true after each frame, this rebuild runs
			// only if it has been set false since the last frame.
			if( !surfaceChanged )
			{
				// Textures, models and the dog texture are rebuilt after the parameter check, and
				// the resume-init flag (false here) is handed over before ndkResumeInit runs.
				ndkTex2DRebuild();
				ndkModelRebuild();
				ndkCheckDogParam();
				ndkDogTextureRebuild();
				ndkSetResumeInit( surfaceChanged );
				ndkResumeInit();
				
				Log.d( "testpas", "GTRenderer : surfaceChanged" );
			}
		}
        // Set on every surface change, including ones with no pending camera step; CameraMain
        // ignores it while m_CameraSeq is GT_CAMERA_NUM.
        m_CameraDispChange = true;
		Log.d( "testpas", "GTRenderer : onSurfaceChanged_End" );
	}	

	/* ====================================================================== */
	/*	Name		GTRenderer::onDrawFrame											*/
	/*	Function	フレーム更新処理												*/
	/*	Argument	GL10 *gl											   		*/
	/*	Return		void														*/
	/* ====================================================================== */
	@Override
	public void onDrawFrame( GL10 gl )
	{
		// Native init is deferred to the first frame so it runs on the GL thread with a current
		// context.
		if( m_initflag == false )
		{
			ndkInit();
			
			ndkCheckDogParam();
			m_initflag = true;
		}
		
		Fps.GetInstance().CalcFps();
		
		// main always draws here; drawFlag false is never passed from this class.
		main(true);
	
		// Resets the shared flag so the next onSurfaceChanged skips the rebuild unless something
		// sets it false again.
		surfaceChanged=true;
		ndkSetResumeInit( surfaceChanged );
		
		////////////////////////////////////
		// インタースティシャル関連
		////////////////////////////////////
		if(!MyDogMyRoomFreeAct.mIsInterstitial){
			// The interstitial view flag is cleared whenever no interstitial is showing.
			MyDogMyRoomFreeAct.mIsInterstitialView = false;
		}
		MyDogMyRoomFreeAct.syncEnd = System.currentTimeMillis();
		// Frame pacing: the remaining budget is SYNC_WAIT minus the time since syncStart, clamped
		// at 0 when the frame ran over; e.g. with a 33 ms budget and a 20 ms frame it sleeps 13
		// ms.
		MyDogMyRoomFreeAct.syncWait = MyDogMyRoomFreeAct.SYNC_WAIT - ( MyDogMyRoomFreeAct.syncEnd - MyDogMyRoomFreeAct.syncStart );
		if( MyDogMyRoomFreeAct.syncWait < 0 ){
			MyDogMyRoomFreeAct.syncWait = 0;
		}else{
			try {
				Thread.sleep( MyDogMyRoomFreeAct.syncWait );
			} catch (Exception e) {}
		}
		// The next frame is measured from the planned end of this one, so sleep time is not
		// counted twice.
		MyDogMyRoomFreeAct.syncStart = MyDogMyRoomFreeAct.syncEnd + MyDogMyRoomFreeAct.syncWait;
	}
	
	/**
	 * Sends "number" 1 (show) only when this is the free build and flg is true; in every other
	 * case it sends 0, so the paid build always hides the banner.
	 */
	public void SetAdmob( boolean flg ){
		if( MyDogMyRoomFreeAct.m_Free == true )
		{
			if( flg == true ){
				Message msg = new Message();
				Bundle msgBundle = new Bundle();
				msgBundle.putInt("number", 1);
				msg.setData(msgBundle);
				MyDogMyRoomFreeAct.AdHandler.sendMessage(msg);
			}else{							// 広告非表示（ゲーム中）
				Message msg = new Message();
				Bundle msgBundle = new Bundle();
				msgBundle.putInt("number", 0);
				msg.setData(msgBundle);
				MyDogMyRoomFreeAct.AdHandler.sendMessage(msg);
			}
		}
		else
		{
			Message msg = new Message();
			Bundle msgBundle = new Bundle();
			msgBundle.putInt("number", 0);
			msg.setData(msgBundle);
			MyDogMyRoomFreeAct.AdHandler.sendMessage(msg);
		}
	}
	
	/**
	 * Reads one bitmask from the native engine each frame and turns each set bit into an action,
	 * so several actions can fire in the same frame.
	 */
	public void JNIFlag(){
		
	    // Local bit masks; bit 0x0020 is not tested here.
	    final int	GT_FLAG_CAMERA_START   = 0x0001;
	    final int	GT_FLAG_CAMERA_END     = 0x0002;
	    final int	GT_FLAG_CAMERA_PICT    = 0x0004;
	    final int	GT_FLAG_OPEN_MARKET    = 0x0008;
	    final int	GT_FLAG_GET_DOGDATA    = 0x0010;

	    final int	GT_FLAG_OPEN_MOREGM    = 0x0040;
	    final int	GT_FLAG_OPEN_GTAD      = 0x0080;
	    final int	GT_FLAG_OPEN_BASSAD    = 0x0100;
	    final int	GT_FLAG_OPEN_STYLEAD   = 0x0200;

	    final int	GT_FLAG_ITEM_SHOP1     = 0x0400;
	    final int	GT_FLAG_OPEN_DOG2AD    = 0x0800;
	    final int	GT_FLAG_OPEN_CATAD     = 0x1000;
	    final int	GT_FLAG_OPEN_FLYAD     = 0x2000;
	    final int	GT_FLAG_OPEN_GT2AD     = 0x4000;
	    final int	GT_FLAG_OPEN_BASS2AD   = 0x8000;
	    final int	GT_FLAG_OPEN_GOLFAD    = 0x10000;
	    final int	GT_FLAG_OPEN_BOWLING   = 0x20000;
	    final int	GT_FLAG_OPEN_DARTSAD   = 0x40000;
	    final int	GT_FLAG_ITEM_SHOP2     = 0x80000;
	    final int	GT_FLAG_OPEN_BEACHAD   = 0x100000;
	    final int	GT_FLAG_OPEN_ARCHERY   = 0x200000;
	    final int	GT_FLAG_OPEN_NINJA     = 0x400000;
	    final int	GT_FLAG_POLICY         = 0x800000;
	    
		
		// Each masked value below is either 0 or the bit itself, so the tests compare against 0
		// and not 1.
		int flag = ndkFlagGet();
		
		int cameraStart = flag & GT_FLAG_CAMERA_START;
		int cameraEnd = flag & GT_FLAG_CAMERA_END;
		int cameraPict = flag & GT_FLAG_CAMERA_PICT;
		int openMarket = flag & GT_FLAG_OPEN_MARKET;
		int openMarketSel = flag & GT_FLAG_GET_DOGDATA;
		int openMoreGame = flag & GT_FLAG_OPEN_MOREGM;
		int openGTAd = flag & GT_FLAG_OPEN_GTAD;
		int openBassAd = flag & GT_FLAG_OPEN_BASSAD;
		int openMyStyleAd = flag & GT_FLAG_OPEN_STYLEAD;
		int openInterstitial1 = flag & GT_FLAG_ITEM_SHOP1;
		int openMyDog2Ad = flag & GT_FLAG_OPEN_DOG2AD;
		int openCatAd = flag & GT_FLAG_OPEN_CATAD;
		int openFlyAd = flag & GT_FLAG_OPEN_FLYAD;
		int openGT2Ad = flag & GT_FLAG_OPEN_GT2AD;
		int openBass2Ad = flag & GT_FLAG_OPEN_BASS2AD;
		int openGolfAd = flag & GT_FLAG_OPEN_GOLFAD;
		int openBowlingAd = flag & GT_FLAG_OPEN_BOWLING;
		int openDartsAd = flag & GT_FLAG_OPEN_DARTSAD;
		int openInterstitial2 = flag & GT_FLAG_ITEM_SHOP2;
        int openBeachAd = flag & GT_FLAG_OPEN_BEACHAD;
        int openArcheryAd = flag & GT_FLAG_OPEN_ARCHERY;
        int openNinjaAd = flag & GT_FLAG_OPEN_NINJA;
        int dispPolicy = flag & GT_FLAG_POLICY;
				
		// The three camera checks run in order start, end, picture, so if more than one bit is set
		// the last one decides m_CameraSeq.
		if( cameraStart != 0 ){
            //
            // カメラ起動
            //
			Log.d( "testpas", "JNIFlag CameraStart" );
			
	    	// The banner is hidden before the orientation change; the end and picture steps turn
	    	// it back on in CameraMain.
	    	SetAdmob( false );
	    	
	    	// まず画面をリサイズ
	    	MyDogMyRoomFreeAct.SetOrientation( true );
			
			// The camera step itself is left to CameraMain, which waits for onSurfaceChanged to
			// set m_CameraDispChange again.
			m_CameraDispChange = false;
			m_CameraChange = true;
			m_CameraSeq = GT_CAMERA_START;
		}
		if( cameraEnd != 0 ){
            //
            // カメラ終了
            //
			Log.d( "testpas", "JNIFlag CameraEnd" );
			
	    	// まず画面をリサイズ
	    	MyDogMyRoomFreeAct.SetOrientation( false );
	    	
			m_CameraDispChange = false;
			m_CameraChange = true;
			m_CameraSeq = GT_CAMERA_END;			
		}
		if( cameraPict != 0 ){
            //
            // 写真撮影
            //
			Log.d( "testpas", "JNIFlag CameraPic" );
			// まず画面をリサイズ
	    	MyDogMyRoomFreeAct.SetOrientation( false );
	    	
			// Unlike start and end, the picture request also switches native loading on with a
			// count of 10 before the step runs.
			ndkLoadCount( 10 );
			ndkLoadFlag( true );
			
			m_CameraDispChange = false;
			m_CameraChange = true;
			m_CameraSeq = GT_CAMERA_PICT;
		}

		if( openMarket != 0 ){
            //
            // ショップを開く
            // 
			MyDogMyRoomFreeAct.MarketView();
		}
		// This bit is GT_FLAG_GET_DOGDATA; it only signals the market-selection handler and sends
		// no data.
		if( openMarketSel != 0 ){
            //
            // ショップを開く
            // 
			MyDogMyRoomFreeAct.MarketSelHandler.sendEmptyMessage( 0 );

		}
		if( openMoreGame != 0 ){
            //
            // その他のゲームを開く
            // 
			MyDogMyRoomFreeAct.MoreGamesView();
		}  
		if( openGTAd != 0 ){
            MyDogMyRoomFreeAct.GtAdView();
		}  
		if( openGT2Ad != 0 ){
            MyDogMyRoomFreeAct.Gt2AdView();
		}  
		if( openBassAd != 0 ){
            MyDogMyRoomFreeAct.BassAdView();
		}  
		if( openBass2Ad != 0 ){
            MyDogMyRoomFreeAct.Bass2AdView();
		} 
		if( openFlyAd != 0 ){
            MyDogMyRoomFreeAct.FlyAdView();
		} 
		if( openCatAd != 0 ){
            MyDogMyRoomFreeAct.CatAdView();
		} 
		if( openMyStyleAd != 0 ){
            MyDogMyRoomFreeAct.MyStyleAdView();
		}  
		if( openMyDog2Ad != 0 ){
            MyDogMyRoomFreeAct.MyDog2AdView();
		}
		if( openGolfAd != 0 ){
            MyDogMyRoomFreeAct.GolfAdView();
		} 
		if( openBowlingAd != 0 ){
            MyDogMyRoomFreeAct.BowlingAdView();
		} 
		if( openDartsAd != 0 ){
            MyDogMyRoomFreeAct.DartsAdView();
		} 
		if( openBeachAd != 0 ){
            MyDogMyRoomFreeAct.BeachFlagAdView();
		} 
		if( openArcheryAd != 0 ){
            MyDogMyRoomFreeAct.ArcheryAdView();
		} 
		if( openNinjaAd != 0 ){
            MyDogMyRoomFreeAct.NinjaAdView();
		} 
		if( dispPolicy != 0 ){
			 MyDogMyRoomFreeAct.DisplayPolicy();
		}  		
		// The interstitial is requested only when ndkPurchasedUpdate returns true, the same call
		// whose false result makes adChange hide the banner.
		if( openInterstitial1 != 0 ){
        	// 広告非表示かどうか
        	if( MyDogMyRoomFreeAct.ndkPurchasedUpdate() == true )
        	{
        		Message msg = new Message();
				Bundle msgBundle = new Bundle();
				msgBundle.putInt( "interstitial", 1 );
				msg.setData(msgBundle);
        		MyDogMyRoomFreeAct.AdHandler.sendMessage(msg);
        	}
		}
		// Same as the first item-shop case, except the handler gets the value 2.
		if( openInterstitial2 != 0 ){
        	// 広告非表示かどうか
        	if( MyDogMyRoomFreeAct.ndkPurchasedUpdate() == true )
        	{
        		Message msg = new Message();
				Bundle msgBundle = new Bundle();
				msgBundle.putInt( "interstitial", 2 );
				msg.setData(msgBundle);
        		MyDogMyRoomFreeAct.AdHandler.sendMessage(msg);
        	}
		}  		
	}
	
	/**
	 * Called once per frame from main after JNIFlag, so a step requested by JNIFlag runs at the
	 * earliest in the same frame, and only if a surface change has already set m_CameraDispChange.
	 */
	public void CameraMain(){
		
		switch( m_CameraSeq ){
            //
            // カメラ起動
            //
		case	GT_CAMERA_START:{
			if( m_CameraDispChange == true ){
				// cameraadded keeps the camera view from being added twice; the end step and the
				// idle pictEnd case set it back to false.
				if( !MyDogMyRoomFreeAct.myDog.cameraadded ){
					Message msg = new Message();
					Bundle msgBundle = new Bundle();
					msgBundle.putInt("camera", 0);
					msg.setData(msgBundle);
					MyDogMyRoomFreeAct.cameraHandler.sendMessage(msg);
					MyDogMyRoomFreeAct.myDog.cameraadded = true;
				}

				Log.d( "testpas", "CameraMain GT_CAMERA_START" );
				// Preview start comes after the add message is queued, and the sequence state is
				// set once the preview has started.
				MyDogMyRoomFreeAct.m_cameraPreview.start();
				MyDogMyRoomFreeAct.m_cameraPreview.seq_set( CameraPreview.CAMERA_START );

				// All three camera fields are reset together so the next frame falls into the idle
				// case.
				m_CameraDispChange = false;
				m_CameraChange = false;
				m_CameraSeq = GT_CAMERA_NUM;
			}
			break;
		}

            //
            // カメラストップ
            //
		case	GT_CAMERA_END:
			if( m_CameraDispChange == true ){
				Log.d( "testpas", "CameraMain GT_CAMERA_END" );
				// Ads come back before the preview stops; the "camera" 1 message and the cleared
				// cameraadded flag follow once the state is reset.
				SetAdmob(true);

				MyDogMyRoomFreeAct.m_cameraPreview.stop();
				MyDogMyRoomFreeAct.m_cameraPreview.seq_set( CameraPreview.CAMERA_STOP );
				
				// カメラストップ中
				m_CameraDispChange = false;
				m_CameraChange = false;
				m_CameraSeq = GT_CAMERA_NUM;
				
				Message msg = new Message();
				Bundle msgBundle = new Bundle();
				
				msgBundle.putInt("camera", 1);
				
				msg.setData(msgBundle);
				MyDogMyRoomFreeAct.cameraHandler.sendMessage(msg);
				MyDogMyRoomFreeAct.myDog.cameraadded = false;
			}
			break;
            //
            // 写真撮影
            //
		case	GT_CAMERA_PICT:
			if( m_CameraDispChange == true ){
				Log.d( "testpas", "CameraMain GT_CAMERA_PICT" );
				// The picture step leaves the camera view attached; it is removed later by the
				// idle case once pictEnd is set.
				SetAdmob(true);
				
				MyDogMyRoomFreeAct.m_cameraPreview.pict();
				MyDogMyRoomFreeAct.m_cameraPreview.seq_set( CameraPreview.CAMERA_STOP );

				m_CameraDispChange = false;
				
				// Native rotation is switched off after the picture is taken.
				ndkRotateFlag( false );
				
				m_CameraChange = false;
				m_CameraSeq = GT_CAMERA_NUM;
			}
			break;
		case	GT_CAMERA_NUM:
			// カメラストップ中
			if(pictEnd)
			{
				Message msg = new Message();
				Bundle msgBundle = new Bundle();
				
				msgBundle.putInt("camera", 1);
				
				msg.setData(msgBundle);
				MyDogMyRoomFreeAct.cameraHandler.sendMessage(msg);
				MyDogMyRoomFreeAct.myDog.cameraadded = false;
				pictEnd = false;
			}
			break;
		}
	}
	
	/**
	 * Loads the body, six attachments and motions for the current dog type, then tells the engine
	 * the load is done; the native calls come last so the engine sees the finished model.
	 */
	public void changeDog()
	{
		int dogType;

		Log.d("DOG","====dog_load_now====");
		dogType = ndkGetNowDogType();
		Log.d( "testpas", "ReadModelAFD dogNum:"+dogType );
		
		// Body model index is 5 + 7 * dogType, e.g. type 3 gives 26; types outside 0..8 load no
		// body but still load motions and set the end flags.
		switch(dogType)
		{
			case 0:
			    MyDogMyRoomFreeAct.myDog.ReadModelAFD( 5 );
			    break;
			case 1:
			    MyDogMyRoomFreeAct.myDog.ReadModelAFD( 12 );
			    break;
			case 2:
			    MyDogMyRoomFreeAct.myDog.ReadModelAFD( 19 );
			    break;
			case 3:
			    MyDogMyRoomFreeAct.myDog.ReadModelAFD( 26 );
			    break;
			case 4:
			    MyDogMyRoomFreeAct.myDog.ReadModelAFD( 33 );
			    break;
			case 5:
			    MyDogMyRoomFreeAct.myDog.ReadModelAFD( 40 );
			    break;
			case 6:
				MyDogMyRoomFreeAct.myDog.ReadModelAFD( 47 );
				break;
			case 7:
			    MyDogMyRoomFreeAct.myDog.ReadModelAFD( 54 );
			    break;
			case 8:
			    MyDogMyRoomFreeAct.myDog.ReadModelAFD( 61 );
			    break;
			default:
			    break;
		}
		
		// Attachments use the same base index, so they fill the six slots between one body index
		// and the next.
		changeAttach();
		changeMotion();
		
		// The native dog flag is set to -1 before the model-load end is signalled.
		ndkDogFlagSet( -1 );
		ndkSetDogModelLoadEnd();
		Log.d("DOG","====dog_load_end====");
	}
	
	public void changeAttach()
	{
		int dogType;
		
		dogType = ndkGetNowDogType();

		// Same mapping as changeDog: base = 5 + 7 * dogType, with no attachment load outside 0..8.
		switch(dogType)
		{
			case 0:
			    attachLoad(5);
			    break;
			case 1:
				attachLoad(12);
			    break;
			case 2:
				attachLoad(19);
			    break;
			case 3:
				attachLoad(26);
			    break;
			case 4:
				attachLoad(33);
			    break;
			case 5:
				attachLoad(40);
			    break;
			case 6:
				attachLoad(47);
			    break;
			case 7:
				attachLoad(54);
			    break;
			case 8:
				attachLoad(61);
			    break;
			default:
			    break;
		}
	}
	
	private void attachLoad(int RootNum){
		// Loads RootNum+1 to RootNum+6; for base 5 that is models 6..11, just under the next body
		// at 12.
		for(int i=0;i<6;i++)
		{
			Log.d("DOG","====Attach_load_now====");
			MyDogMyRoomFreeAct.myDog.ReadModelAFD( RootNum + (i + 1) );
			Log.d("DOG","====Attach_load_end====");
		}
	}
	public void changeMotion()
	{
		int dogType;
		int stockNum;
		int startNum;
		
		dogType = ndkGetNowDogType();

		// Picks a motion set per dog type; type 0, type 7 and unknown types use the default set
		// starting at 0.
		switch(dogType)
		{
			case 1:
			case 3:
			case 5:
			case 6:
				stockNum = 5;
				startNum = 5;
			    break;
			case 2:
			case 4:
				stockNum = 5;
				startNum = 10;
			    break;
			case 8:
				stockNum = 8;
				startNum = 14;
				break;
			default:
				stockNum = 5;
				startNum = 0;
				break;
		}
		
		// Motion files are numbered from 1, so the loop reads startNum+1 onward; e.g. type 8 reads
		// motions 15..22, types 2 and 4 read 11..15.
		startNum += 1;
		
		Log.d("DOG","====dog_motion_now====");
		for(int i=0;i<stockNum;i++)
		{
			// The second argument 1 marks these as normal motions; loadMotionResourceNDK uses 0
			// for option motions.
			MyDogMyRoomFreeAct.myDog.ReadMotionAFD( startNum + i, 1 );
		}
		// Motion set 1 is selected once all motions are read.
		MyDogMyRoomFreeAct.ndkMotionSet( 1 );
		Log.d("DOG","====dog_motion_end====");
		
	}
	/**
	 * Room model is fixed at index 4, just below the first body index used by changeDog.
	 */
	public void loadRoomResource(){
		
    	MyDogMyRoomFreeAct.myDog.ReadModelAFD( 4 );

	}
	
	public void load2dResourceNDK( int resNum ){
		MyDogMyRoomFreeAct.myDog.load2dResource( resNum );
	}
	public void load3dModelResourceNDK( int resNum ){
		MyDogMyRoomFreeAct.myDog.ReadModelAFD( resNum );
	}
	/**
	 * Native callback that loads a motion group by number; groups 10..12 are single option motions
	 * and the rest are normal motion sets.
	 */
	public void loadMotionResourceNDK( int motionNum ){
		int startNum;
		int stockNum;
		
		switch( motionNum ){
		
		// These groups match changeMotion's first set, e.g. group 2 reads motions 6..10.
		case 2:
		case 4:
		case 6:
		case 7:
			startNum = 5;
			stockNum = 5;
			break;
		// Groups 3 and 5 read four motions, 11..14.
		case 3:
		case 5:
			startNum = 10;
			stockNum = 4;
			break;
		case 9:
			startNum = 14;
			stockNum = 8;
			break;
		case 10:
		case 11:
		case 12:
			// Option motions map straight to one file, e.g. group 11 reads motion 24 with no +1
			// offset.
			startNum = motionNum + 13;
			stockNum = 1;
			break;
			
		default:
			stockNum = 5;
			startNum = 0;
			break;
		}
		
		Log.d("DOG","====dog_motion_now====");
		for(int i=0;i<stockNum;i++)
		{
			// option_motion
			if( motionNum >= 10 )
			{
				MyDogMyRoomFreeAct.myDog.ReadMotionAFD( startNum + i, 0);
			}
			// normal_motion
			else
			{
				MyDogMyRoomFreeAct.myDog.ReadMotionAFD( startNum + 1 + i, 1 );
			}
		}
		// Option groups are selected by their own number; every normal group selects set 1.
		if( motionNum >= 10 )
		{
			MyDogMyRoomFreeAct.ndkMotionSet( motionNum );
		}
		else
		{
			MyDogMyRoomFreeAct.ndkMotionSet( 1 );
		}
		Log.d("DOG","====dog_motion_end====");

	}
	/* ====================================================================== */
	/*	Name		GTRenderer::main										*/
	/*	Function	メイン処理												*/
	/*	Argument	bool drawFlag											*/
	/*	Return		void													*/
	/* ====================================================================== */
	public void main( boolean drawFlag )
	{	
		// The native clock is refreshed before the parameter check and ndkMain so the frame sees
		// the current time.
		ndkTimerSet( System.currentTimeMillis() );
		
		ndkCheckDogParam();
		
		///////////////////////////////////////////////////////
		// メイン処理
		///////////////////////////////////////////////////////
		ndkMain( drawFlag );

		///////////////////////////////////////////////////////
		// フラグ処理
		///////////////////////////////////////////////////////
		JNIFlag();
		
		///////////////////////////////////////////////////////
		// カメラ
		///////////////////////////////////////////////////////
        CameraMain();
        
        ////////////////////////////////////
		// 音処理
		////////////////////////////////////
		m_bgm.main();
		// Sound runs after the camera step, and the ad state is updated last in the frame.
		m_sound.main();	
		
		// admob対応
		adChange(); 
	}
	
	//////////////////////////// ERAZE ASYNC(stringTex2D_work)
	public void Texture2DLoadFont( int no,String st,int size,int style ,
								int color, int strlen )
	{
		Log.d( "testpas", "Texture2DLoadFont : [" + st + "] "	+
							size + " / " + style + " / " + color + " Start!!!" );	// debug
			// 下地textureの読み込み
			Font.setColor( color );
			Font.setSize( size );
			
			// The font's texture slot is passed as an index counted from PNG_2D_NUM, e.g. no 270
			// becomes 4; a null bitmap aborts before anything is uploaded.
			Bitmap img = Font.getBitmap(no - PNG_2D_NUM,st,style,strlen);
			if( img == null )
			{
				return;
			}
		
			
			// ファイルからピクセルのデータを取り出す
			int texWidth = img.getWidth();
			int texHeight = img.getHeight();
			// データを転送
			pixels = new int[(texWidth)*(texHeight)];
			// Copies the bitmap as packed ARGB ints, row stride equal to the width, for the native
			// loader.
			img.getPixels(pixels, 0, texWidth, 0, 0, texWidth, texHeight);
			Log.d( "testpas", "java" + texWidth  + " / " + texHeight );	// debug
			MyDogMyRoomFreeAct.ndkTex2DLoader( no, texWidth, texHeight, pixels );
			
			// Always true here, since null returned earlier; the loop calls recycle until
			// isRecycled reports true, sleeping 50 ms between tries.
			if( img != null ){
				do{
					img.recycle();
					if( img.isRecycled() ){
						break;
					}
					try {
						Thread.sleep( 50 );
					} catch (Exception e) {}
				}while( true );
			}
			// A further fixed 50 ms pause on the calling thread before the buffer is released.
			try {
				Thread.sleep( 50 );
			} catch (Exception e) {}
			
			Log.d( "testpas", "Texture2DLoadFont : [" + st + "] "	+
								size + " / " + style + " / " + color + " End!!!" );	// debug
			pixels=null;
	}
	
	/**
	 * Tells the edit handler to open ("edit" 1) or close ("edit" 0) the name input.
	 */
	public void setDogName( boolean flg )
	{
		if( flg )
		{
			Message msg = new Message();
			Bundle msgBundle = new Bundle();
			msgBundle.putInt("edit", 1);
			msg.setData(msgBundle);
			MyDogMyRoomFreeAct.editHandler.sendMessage(msg);
		}
		else
		{
			Message msg = new Message();
			Bundle msgBundle = new Bundle();
			msgBundle.putInt("edit", 0);
			msg.setData(msgBundle);
			MyDogMyRoomFreeAct.editHandler.sendMessage(msg);
		}
	}

	//
	// ニフティのデータを更新
	//
	public void setDogStatus(   String _playerName, String _dogName,
            					String _dogName2,
								int _level ,int _room,
								int _cutePoint, int _breedPoint,
								int _breedDays,int _status, int _cutePoint2,
								int _unused1, int _type, int _equipHead, int _equipBody,
								int _equipNeck, int _equipFoot, int _equipAcce, int _pattern,
	                            int _stamina, int _care, int _clean, int _heavy ,
								int _breedDays2, int _status2, int _cutePoint22, int _unused2,
								int _type2, int _equipHead2, int _equipBody2,
								int _equipNeck2, int _equipFoot2, int _equipAcce2, int _pattern2,
				                int _stamina2, int _care2, int _clean2, int _heavy2 )
	{

		// With no cloud record yet, it registers one and returns, so this call's values are not
		// uploaded.
		if( MyDogMyRoomFreeAct.isExistNcData == false )
		{
			MyDogMyRoomFreeAct.RegistNiftyData();	
			return;
		}
		
		// Looks up the player's own record by its stored objectId; the rest runs later in the
		// query callback.
		NCMBQuery<NCMBObject> niftyQuery = NCMBQuery.getQuery( "gameScore" );
		niftyQuery.whereEqualTo( "objectId", MyDogMyRoomFreeAct.objectId );
		Log.d( "testnifty", "regist update " + MyDogMyRoomFreeAct.objectId );
		
		// The values are copied into finals so the background callbacks can capture them.
		final String userName = _playerName;
		final String dogName = _dogName;
		final String dogName2 = _dogName2;
		final int level = _level;
		final int roomId = _room;
		final int dearPoint = _cutePoint;
		final int breedDaysPoint = _breedPoint;

		final int breedDays = _breedDays;
		final int dogState = _status;
		final int dearPoint1 = _cutePoint2;

        final int dogType = _type;
        final int headItem = _equipHead;
        final int bodyItem = _equipBody;
        final int neckItem = _equipNeck;
        final int footItem = _equipFoot;
        final int acceItem = _equipAcce;
        final int pattern = _pattern;
        final int stamina = _stamina;
        final int care = _care;
        final int clean = _clean;
        final int heavy = _heavy;
		
        final int breedDays2 = _breedDays2;
        final int dogState2 = _status2;
        final int dearPoint2 = _cutePoint22;
        final int dogType2 = _type2;
        final int headItem2 = _equipHead2;
        final int bodyItem2 = _equipBody2;
        final int neckItem2 = _equipNeck2;
        final int footItem2 = _equipFoot2;
        final int acceItem2 = _equipAcce2;

        
        final int pattern2 = _pattern2;
        final int stamina2 = _stamina2;
        final int care2 = _care2;
        final int clean2 = _clean2;
        final int heavy2 = _heavy2;
        
        niftyQuery.findInBackground(new FindCallback<NCMBObject>() {
            @Override
            public void done(List<NCMBObject> results, NCMBException e) {
            	Log.d( "testnifty", "receive own data" );
            	
            	// An empty result counts as failure and leads to a new registration in the else
            	// branch, just like an error.
            	if (e == null && !results.isEmpty())
            	{
                    // 検索成功時、全ての結果に対する操作をする
                    for (final NCMBObject record : results)	// 実はロジック上、一個しかないからfor文は意味はないが
                    {
                    	Log.d( "testnifty", "update:"+record.getUpdatedAt() );
                    
                    	// Reads the server's dog types and cute points into the engine before the
                    	// puts below overwrite the record locally.
                    	MyDogMyRoomFreeAct.ndkUpdateCutePoint( 	record.getInt("dogType"),
                    											record.getInt("cutePoint"),
                    											record.getInt( "dogType2" ),
                    											record.getInt( "cutePoint2" ) );
                    	
                    	record.put("playerName", userName);	// 値はどちらも文字列型
                    	record.put("level", level);
                    	record.put("room", roomId);
                    	// The "dearPoint" column gets the _cutePoint2 value, while the score below
                    	// is built from _cutePoint.
                    	record.put("dearPoint", dearPoint1);
                    	record.put("breedDays", breedDays);
                    	record.put("dogState", dogState);
                    	record.put("dogType", dogType);
                    	record.put("dogName", dogName);
                    	record.put("equipHead",  headItem);
                    	record.put("equipNeck",  neckItem);
                    	record.put("equipBody",  bodyItem);
                    	record.put("equipFoot",  footItem);
                    	record.put("equipAcce",  acceItem);
                    	record.put("pattern",  pattern);
                    	record.put("stamina", stamina);
                    	record.put("care", care);
                    	record.put("clean", clean);
                    	record.put("heavy", heavy);
                    	
                    	record.put("dearPoint2", dearPoint2);
                    	record.put("breedDays2", breedDays2);
                    	record.put("dogState2", dogState2);
                    	record.put("dogType2", dogType2);
                    	record.put("dogName2", dogName2);
                    	record.put("equipHead2", headItem2);
                    	record.put("equipNeck2", neckItem2);
                    	record.put("equipBody2", bodyItem2);
                    	record.put("equipFoot2", footItem2);
                    	record.put("equipAcce2", acceItem2);
                    	record.put("pattern2", pattern2);
                    	record.put("stamina2", stamina2);
                    	record.put("care2", care2);
                    	record.put("clean2", clean2);
                    	record.put("heavy2", heavy2);
                    	
                		// 保存後、更新日から日付入りのスコアを作る
                    	record.saveInBackground( new SaveCallback() {
                    		@Override
                    		public void done( NCMBException e )
                    		{
                    			if( e == null )
                    			{
                    				long score = dearPoint;
                    				Date date = record.getUpdatedAt();
                    				long checkUpdate;
                    				
                    				Log.d( "testnifty", "check date:" + date );
                    						
                    				// Whole days since the epoch from the update time; the score
                    				// is cute point + 100000 * days, e.g. day 19000 and 250 points
                    				// give 1900000250.
                    				checkUpdate = (date.getTime()/1000/60/60/24);
                    				score = score + (100000 * checkUpdate);
                    				// Odd days write scoreOdd and even days scoreEven, so each
                    				// save updates only one of the two columns.
                    				if( checkUpdate%2 == 1 )
                    				{
                        				record.put("scoreOdd", score);
                    				}
                    				else
                    				{
                        				record.put("scoreEven", score);
                    				}
                    				record.saveInBackground();
                    			}
                    		}
                        });
                    }
                }
            	else
            	{
                     // 検索失敗時の処理
                	 Log.d( "testnifty", "check failed." + e );
                	 // Any failed or empty lookup registers the data again to get a new objectId.
                	 MyDogMyRoomFreeAct.RegistNiftyData();	// objectId再登録
                }
            }
        });
	}	
	
	public void	requestPurchase(int itemidx){
		
		
		Log.d( "testpas", "Store::Request_java" );
		// The purchase starts only when the billing helper exists; otherwise the request is
		// dropped without notice.
		if( MyDogMyRoomFreeAct.mHelper != null )	MyDogMyRoomFreeAct.StartPurchase( requestId[ itemidx ] );	
				
	}
	/**
	 * Each setter stores the name in a static buffer and records which one changed in nameType.
	 */
	public void setDogNameBuf( String name ){
		dogNameBuf = name;
		nameType = 0;
	}	
	public void setDogNameEditBuf( String name ){
		dogNameBuf = name;
		// 決定ボタンが押されたので
		nameType = 2;
	}
	public void setUserNameBuf( String name ){
		userNameBuf = name;
		nameType = 1;
	}
	
	/**
	 * Runs last in each frame; it updates the banner from purchase and native flags, counts down
	 * the interstitial timer and alternates between two refresh intervals.
	 */
	public void adChange()
	{
		//////////////////////////
		// AdMob部分
		//////////////////////////
		// 広告非表示かどうか
		if( MyDogMyRoomFreeAct.ndkPurchasedUpdate() == false )
		{
			// When ndkPurchasedUpdate returns false the banner is hidden every frame, but later
			// steps in this method can still send a show.
			SetAdmob(false);
		} 
		
		
		// Counts down one per frame; on reaching 0 it requests interstitial 2 once and the timer
		// stays at 0.
		if( MyDogMyRoomFreeAct.AdInterstitialTimer > 0 ){							// timerセットされてたら
			MyDogMyRoomFreeAct.AdInterstitialTimer--;
			if( MyDogMyRoomFreeAct.AdInterstitialTimer <= 0 ){
				MyDogMyRoomFreeAct.AdInterstitialTimer = 0;
	        	
	            Message msg = new Message();
				Bundle msgBundle = new Bundle();
				msgBundle.putInt( "interstitial", 2 );
				msg.setData(msgBundle);
	        	MyDogMyRoomFreeAct.AdHandler.sendMessage(msg);
			}
		}
		
		// Native value 1 hides ads and ends the method early, so the refresh counter does not
		// advance while it is set; value 2 shows ads and resets the native flag to 0.
		if( ndkGetAdHiddenFlg() == 1 )
		{	// 広告非表示
			adHiddenFlg = 1;
			ndkSetAdHiddenFlg( 1 );
			
			SetAdmob(false);
			return;
		}
		else if( ndkGetAdHiddenFlg() == 2 )
		{	// 広告再表示
			SetAdmob(true);
			ndkSetAdHiddenFlg( 0 );
		}
        
        // 広告読み込み可？
        if( MyDogMyRoomFreeAct.adFlg == false ){
        	return;
        }

        // 広告更新変数インクリメント
        refreshInterval++;		// admob用のカウンター

		// The interval is rebuilt on each refresh from the other source's time * 15 * 2; e.g.
		// admobTime 2 gives 60, so the next refresh comes after 61 more calls.
		if( refreshInterval > refreshIntervalMax ) 
		{
			refreshInterval = 0;
			
			if( isRefreshAd == 1 )  // gt
			{
				refreshIntervalMax = MyDogMyRoomFreeAct.adgTime*15*2;
				// When the computed interval is 0 or less the source does not switch, and the
				// counter passes the check on every call, so refresh is sent each frame.
				if( refreshIntervalMax > 0 )
				{
	            	isRefreshAd = 0;
					refreshAdFlg = 2;
				}
				SetAdmob(true);
			}
			else
			{
				refreshIntervalMax = MyDogMyRoomFreeAct.admobTime*15*2;
				if( refreshIntervalMax > 0 )
				{
	            	isRefreshAd = 1;
					refreshAdFlg = 1;
				}
				SetAdmob(true);
			}
			
		} // if( refreshInterval

	}	
	public void doneInput()
	{
	    MyDogMyRoomFreeAct.myDog.doneInput();    
	}
	public void PushQuitGame()
	{
		Log.d( "testpas", "-----PushQuitGame" );
	    // The force-exit flag is set before finish so the activity can tell this exit from other
	    // closes.
	    MyDogMyRoomFreeAct.m_isForceExit = true;
	    MyDogMyRoomFreeAct.myDog.finish();
	}
	public void ClosePushBackView()
	{
		Log.d( "testpas", "-----ClosePushBackView" );
		MyDogMyRoomFreeAct.mPushBackKey = false;
	}
	
	public void GoogleAnalyticsPage( String page ){
		Log.d( "testpas", "GTRenderer : GoogleAnalyticsPage page " + page );
	}

	public void GoogleAnalyticsEvent( String category, String action ){
		Log.d( "testpas", "GTRenderer : GoogleAnalyticsEvent category " + category + " action " + action );
	}
	
	public void GetRankData()
	{
		MyDogMyRoomFreeAct.myDog.GetNiftyRankDataAsync();
		
	}
	
	/**
	 * Called from native code with cute-point values; the body is empty.
	 */
	public void AddCutePoint( int cutePoint, int cutePoint1, int cutePoint2 )
	{
	}
	
	public  void DisplayRectangle()
	{
        MyDogMyRoomFreeAct.myDog.SetPushBackKey(true);
	}
	
	///////////////////////////////////////////////////////
	//  C側の関数定義
	///////////////////////////////////////////////////////
	public native void ndkInit();
	
	public native void ndkResumeInit();
	
	public native void ndkMain( boolean drawFlg );

    /**
     * Returns the bitmask that JNIFlag decodes each frame.
     */
    public native int     ndkFlagGet();
	public native int	ndkDogFlagGet();
	public native void	ndkDogFlagSet( int flag );
	public native void	ndkAttachFlagSet( int flag );
	public native int	ndkAttachFlagGet();
	
    /**
     * onSurfaceChanged calls it with width and height swapped while the camera is starting.
     */
    public native void ndkScreenSizeUpdate(    int screenWidth, int screenHeight );

	/**
	 * Static so the clock can be set without an instance; it is called at surface creation and at
	 * the start of every main.
	 */
	public static native void ndkTimerSet(             long nowT         );
	public static native void ndkGardenTimerInit(      long nowT         );
	
	public native void ndkLoadCount(int count);

	public native void ndkLoadFlag( boolean loadFlag );
	public native void ndkRotateFlag( boolean rotateFlag );
	
	public native void ndkModelRebuild();
	public native void ndkTex2DRebuild();
	public native void ndkDogTextureRebuild();
	public native void ndkSetDogModelLoadEnd();	
	public native void ndkSetAttachModelLoadEnd();	
	public native void ndkSetResumeInit( boolean init );
	public native void ndkBlend();
	
	public static native int		ndkGetNowDogType();                    // 選択リソースの取得
	public static native int		ndkGetNowDogColor();    
	public native void ndkCheckDogParam();
	
	/**
	 * Values read back by adChange: 1 hide, 2 show again; adChange writes 1 or 0 back.
	 */
	public native void	ndkSetAdHiddenFlg( int flg );		// 広告非表示フラグ設定
	public native int	ndkGetAdHiddenFlg();				// 広告非表示フラグ取得
}
