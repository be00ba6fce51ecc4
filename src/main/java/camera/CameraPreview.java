/*
 * Wraps the back-facing camera in a SurfaceView. The surface callbacks open the camera, set the
 * display orientation from the screen rotation, attach the preview and choose a picture size,
 * while start, stop and releaseCamera control the preview. pict triggers a capture whose JPEG
 * arrives in onPictureTaken, which shrinks and rotates it, copies its pixels into the static
 * pixels2D buffer and hands them to native code. Whether the camera is available and whether the
 * image is flipped are passed to native code through ndkCameraFlagSet and ndkReverseRotFlag.
 * seq_set must have set CAMERA_START for surfaceChanged to restart the preview after
 * reconfiguring.
 */
package camera;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.hardware.Camera;
import android.hardware.Camera.CameraInfo;
import android.util.Log;
import android.util.Size;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.io.IOException;
import java.util.List;

import jp.torletor.mydogmyroomfree.GTRenderer;
import jp.torletor.mydogmyroomfree.MyDogMyRoomFreeAct;

/**
 * A basic Camera preview class
 */
public class CameraPreview extends SurfaceView
implements SurfaceHolder.Callback, Camera.PictureCallback{

	/**
	 * Values stored in camera_seq through seq_set; only CAMERA_START makes surfaceChanged restart
	 * the preview.
	 */
	public static final int CAMERA_STOP = 0;
    public static final int CAMERA_START = 1;

	private static final String LOGTAG = "CameraPreview";
    protected SurfaceHolder holder;
    public Camera camera;

    /**
     * Set only by surfaceChanged, when the computed camera angle is exactly 180.
     */
    private boolean reverse_flag = false;
    private int camera_seq;
    Context m_context;

    /**
     * Static, so it is shared by every instance; onPictureTaken replaces it on each capture with a
     * 1024*1024 or 512*512 array large enough for the rotated bitmap.
     */
    static int[] pixels2D;

    /**
     * True only after setPreviewDisplay succeeded in a surface callback; CameraFlag_Get exposes it
     * and native code gets the same value.
     */
    private boolean camera_flag;

    @SuppressWarnings("deprecation")
	public CameraPreview(Context context,int CamCount,int seq) {
        super(context);
        Log.d(LOGTAG, "CameraPreview");
        camera_seq = CAMERA_STOP;
        m_context = context;
        //SurfaceHolder
        holder = getHolder();
        holder.addCallback(this);
        holder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        //Camera
        try {
        	camera = Camera.open();
        	if (camera == null) {
        		Log.d("testpass","camera cannot open");
        	}
		} catch (Exception e) {
			Log.d("testpas","camera open error");
			Log.d("testpas", e.toString());
		}
    }

    /**
     * A null result from open replaces the field, while a thrown exception leaves the previous
     * value in place.
     */
    public void cameraReOpen() {
    	//Camera
        try {
        	camera = Camera.open();
        	if (camera == null) {
        		Log.d("testpass","camera cannot open");
        	}
		} catch (Exception e) {
			Log.d("testpas","camera open error");
			Log.d("testpas", e.toString());
		}
    }

    // Surface created
    public void surfaceCreated(SurfaceHolder holder) {
    	Log.d(LOGTAG, "surfaceCreated");
    	try {
        	// Orientation is set here only when this callback opens the camera itself; a camera
        	// opened earlier, such as by the constructor, goes straight to attaching the preview.
        	if (camera == null) {
        		camera = Camera.open();
        		CameraInfo info = new CameraInfo();
                Camera.getCameraInfo(CameraInfo.CAMERA_FACING_BACK,info);
                int degrees = 0;
            	int rotation = MyDogMyRoomFreeAct.myDog.getWindowManager().getDefaultDisplay().getRotation();
            	switch (rotation) {
                case Surface.ROTATION_0:
                	degrees = 0;
                	break;
                case Surface.ROTATION_90:
                	degrees = 90;
                	break;
                case Surface.ROTATION_180:
                	degrees = 180;
                	break;
                case Surface.ROTATION_270:
                	degrees = 270;
                	break;
                }
            	// A 270-degree screen always gets a 180-degree flip and the reversed flag, without
            	// consulting the sensor orientation.
            	if (degrees == 270) {
            		camera.setDisplayOrientation(180);
        			Log.d(LOGTAG,"Camera deg 270");
        			ndkReverseRotFlag(true);
                } else {	
	            	// Adding 360 keeps the difference non-negative before the modulo. Sensor 90
	            	// with screen 0 gives 90, and sensor 270 with screen 90 gives 180; only 180
	            	// flips the display.
	            	int cameraDegree = (info.orientation - degrees + 360) % 360;
	                Log.d("Camera", "camera degree:"+cameraDegree);
	                if (cameraDegree == 180) {
	                	camera.setDisplayOrientation(180);
	                } else {
	                	camera.setDisplayOrientation(0);
	                }
	                ndkReverseRotFlag(false);	
                }
        	}

            // The result of attaching the holder decides camera_flag. Any IOException or
            // RuntimeException from open or setPreviewDisplay lands in the catch and clears the
            // flag.
            if (camera != null) {
        		holder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
		        Log.d("Camera", "camera:"+camera);
		        camera.setPreviewDisplay(holder);
		        ndkCameraFlagSet(true);
		        camera_flag = true;
		        Log.d(LOGTAG, "camera_flag TRUE");
            } else {
            	holder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        		ndkCameraFlagSet(false);
        		camera_flag = false;
            }
		} catch (IOException | RuntimeException e) {
			Log.d(LOGTAG, "camera_flag FALSE");
			ndkCameraFlagSet(false);
			camera_flag = false;
		}
		Log.d(LOGTAG,"Camera:\tsurfaceCreated");
    }

    // Surface changed
    @SuppressWarnings("deprecation")
	public void surfaceChanged(SurfaceHolder holder, int format, int w, int h) {
		int degrees = 0;
		Log.d(LOGTAG, "surfaceChanged_Start");
		// The preview is stopped before orientation and parameters change; it is restarted at the
		// end only if camera_seq is CAMERA_START.
		stop();
		if (camera == null) {
			try {
				camera = Camera.open();
        		holder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
				camera.setPreviewDisplay(holder);
		        ndkCameraFlagSet(true);
		        camera_flag = true;
		        Log.d(LOGTAG, "camera_flag TRUE");
			} catch (IOException | RuntimeException e) {
				Log.d(LOGTAG, "camera_flag FALSE");
				ndkCameraFlagSet(false);
				camera_flag = false;
			}
			// Still null when open threw or returned null; in either case nothing is configured.
			if (camera == null) {
				return;
			}
		}
		CameraInfo info = new CameraInfo();
        Camera.getCameraInfo(CameraInfo.CAMERA_FACING_BACK,info);
        int rot = MyDogMyRoomFreeAct.myDog.getWindowManager().getDefaultDisplay().getRotation();
        switch (rot) {
        case Surface.ROTATION_0:
        	degrees = 0;
        	break;
        case Surface.ROTATION_90:
        	degrees = 90;
        	break;
        case Surface.ROTATION_180:
        	degrees = 180;
        	break;
        case Surface.ROTATION_270:
        	degrees = 270;
        	break;
        }
        if (degrees == 270) {
    		camera.setDisplayOrientation(180);
			Log.d(LOGTAG,"Camera deg 270");
			ndkReverseRotFlag(true);
        } else {	
	        int cameraDegree = (info.orientation - degrees + 360) % 360;
	        Log.d("Camera", "camera degree change:"+cameraDegree);
	        if (cameraDegree == 180) {
		        	camera.setDisplayOrientation(180);
			        // onPictureTaken reads reverse_flag to choose between a -90 and a +90 rotation.
			        reverse_flag = true;
	        } else {
	        	camera.setDisplayOrientation(0);
	        	reverse_flag = false;
	        }
	        ndkReverseRotFlag(false);	
        }
		Camera.Parameters params = camera.getParameters();
		Log.d(LOGTAG, "Camera.Parameters params");
		List<Camera.Size> size_list = params.getSupportedPictureSizes();
		Camera.Size size = params.getPictureSize();
		Log.d(LOGTAG, "param default size:" + size.width + " height:" + size.height);
		// A size is taken when it is wider, or else taller, than the current pick. With a default
		// of 1024x768 and the list 640x480, 2048x1536, 1600x1200, the pick becomes 2048x1536 and
		// stays there.
		for (int i=0; i < size_list.size(); i++) {
			if (size.width < size_list.get(i).width) {
				size = size_list.get(i);
			} else if (size.height < size_list.get(i).height) {
				size = size_list.get(i);
			}
		}
		Log.d(LOGTAG, "param max size:" + size.width + " height:" + size.height);
		params.setPictureSize(size.width, size.height);
		Log.d(LOGTAG, "camera.setParameters");
        camera.setParameters(params);
        Log.d(LOGTAG, "camera_seq == CAMERA_START");
        // seq_set decides whether a surface change resumes the preview or leaves it stopped.
        if (camera_seq == CAMERA_START) {
	        start();
        	Log.d(LOGTAG, "start");
        }
        Log.d(LOGTAG, "surfaceChanged_End");
    }

    /**
     * Synchronized so that concurrent callers cannot both release the same camera. Nulling the
     * field afterwards lets the next surface callback open a fresh one.
     */
    synchronized public void releaseCamera() {
    	Log.d(LOGTAG, "releaseCamera");
        if (null != camera) {
        	Log.d(LOGTAG, "camera != null");
        	stop();
            camera.release();
            camera = null;
            Log.d(LOGTAG, "camera = null");
        }
    }

    // Surface destroyed
    @SuppressWarnings("deprecation")
	public void surfaceDestroyed(SurfaceHolder holder) {
    	Log.d(LOGTAG,"Camera:\tsurfaceDestroyed");
    	releaseCamera();
    }

    public boolean CameraFlag_Get() {
     	return camera_flag;
    }

    /**
     * Picks the size closest in height among those within 0.05 of the target aspect ratio. For
     * 1280x720, the sizes 1920x1080, 1280x720 and 640x480 give 1280x720, and 640x480 is skipped
     * for its 1.33 ratio. A null list returns null.
     */
    private Size getOptimalPreviewSize(List<Size> sizes, int w, int h) {
        final double ASPECT_TOLERANCE = 0.05;
        double targetRatio = (double)w / h;
        
        if (sizes == null) return null;

        Size optimalSize = null;
        double minDiff = Double.MAX_VALUE;

        int targetHeight = h;

        // Try to find a size matching both aspect ratio and height
        for (Size size : sizes) {
            double ratio = (double) size.getWidth() / size.getHeight();
            if (Math.abs(ratio - targetRatio) > ASPECT_TOLERANCE) continue;
            if (Math.abs(size.getHeight() - targetHeight) < minDiff) {
                optimalSize = size;
                minDiff = Math.abs(size.getHeight() - targetHeight);
            }
        }

        // Cannot find the one match the aspect ratio, ignore the requirement
        if (optimalSize == null) {
            minDiff = Double.MAX_VALUE;
            for (Size size : sizes) {
                if (Math.abs(size.getHeight() - targetHeight) < minDiff) {
                    optimalSize = size;
                    minDiff = Math.abs(size.getHeight() - targetHeight);
                }
            }
        }
        return optimalSize;
    }


	@Override
	public void onPictureTaken(byte[] data, Camera camera) {
Log.d(LOGTAG, 		"Camera:onPictureTaken");

		try {
			BitmapFactory.Options opt = new BitmapFactory.Options();
			opt.inJustDecodeBounds = true;
			opt.inJustDecodeBounds = false;
			// Decode at one third of the original size
			opt.inSampleSize = 3;
	
			Bitmap bmp = BitmapFactory.decodeByteArray(data, 0, data.length,opt);
	
			// A null bitmap from undecodable data fails here, and the catch below logs it. The
			// block after the catch still runs.
			int w = bmp.getWidth();
			int h = bmp.getHeight();
		
			boolean MaxSize = false;
			// The 500-pixel width test decides both the target size and the pixel buffer size.
			if (w > 500) {MaxSize = true;}
Log.d(LOGTAG, "Camera:"+w+h);
			
			// Target size, doubled for large pictures
			int newWidth = 480;
			int newHeight = 320;
			if (MaxSize) {
				newWidth = 960; newHeight = 640;
			}
		
			// Width and height are scaled separately, which forces a 3:2 shape. A 1632x1224 decode
			// gives scales 960/1632≈0.588 and 640/1224≈0.523.
			float scaleWidth = (float)newWidth / w;
			float scaleHeight = (float)newHeight / h;
Log.d(LOGTAG, "Camera:"+scaleWidth+scaleHeight);
			
			// Scale to the target size and rotate into portrait
			Matrix matrix = new Matrix();
			matrix.postScale(scaleWidth, scaleHeight);
	        if (reverse_flag) { 
	        	matrix.postRotate(-90);
	        } else { 
	        	matrix.postRotate(90);
	        }
Log.d(LOGTAG, "Camera: matrix.postRotate(90);");
			// The ±90 rotation after scaling swaps the sides, so a 960x640 target comes out about
			// 640 wide and 960 tall, within the 1024*1024 buffer.
			Bitmap resizeBmp = Bitmap.createBitmap(bmp,0,0,w,h,matrix,true);
			int resize_w = resizeBmp.getWidth();
			int resize_h = resizeBmp.getHeight();
Log.d(LOGTAG, "Camera:"+resize_w+resize_h);
	
			if (MaxSize) {
				pixels2D = new int[1024*1024];
			} else {
				pixels2D = new int[512*512];
			}
			// Using resize_w as the stride packs the rows one after another from index 0, so the
			// buffer holds resize_w*resize_h ARGB values.
			resizeBmp.getPixels(pixels2D,0,resize_w,0,0,resize_w,resize_h);
	
Log.d(LOGTAG, 			"Camera: Tex2DLoader Start");
			ndkTex2DLoaderInit2();
Log.d(LOGTAG, 			"Camera: ndkTex2DLoaderInit2");
			ndkTex2DLoader2(resize_w, resize_h, pixels2D);
Log.d(LOGTAG, 			"Camera: Tex2DLoader End");
Log.d(LOGTAG, 			"Camera: "+resize_w+" / "+resize_h);
		} catch (Exception e) {
Log.d("testpas", 	"Camera: Error");
		}

		// Here camera is the callback parameter, which shadows the field; stop() still acts on the
		// field.
		if (camera != null) {
			stop();

			ndkPhotoSettingPhoto();

			ndkLoadFlag(false);
			ndkLoadCount(5);

			// Set last, after the preview is stopped and the native calls have run.
			GTRenderer.pictEnd = true;
		}
Log.d(LOGTAG, 		"Camera:onPictureTaken_end");

	}
	
	/**
	 * start and stop ignore a null camera, so they do nothing after releaseCamera.
	 */
	public void start() {
		Log.d(LOGTAG, "camerapreview start");
		if (camera != null) {
			camera.startPreview();
		}
	}

	public void stop() {
		Log.d(LOGTAG, "camerapreview stop");
		if (camera != null) {
			Log.d(LOGTAG, "camera != null");
			camera.stopPreview();
		} else {
			Log.d(LOGTAG, "camera == null");
		}
	}

	/**
	 * this is passed as the JPEG callback, so onPictureTaken receives the compressed image.
	 */
	public void pict() {
		Log.d(LOGTAG, "pict");
		camera.takePicture(null, null, this);
	}
	
	/**
	 * The stored value takes effect at the next surfaceChanged.
	 */
	public void seq_set(int sq) {
		Log.d(LOGTAG, "seq_set");
		camera_seq = sq;
	}
	
	/**
	 * These bodies are provided through JNI. onPictureTaken calls ndkTex2DLoaderInit2 before
	 * ndkTex2DLoader2, which receives the pixel buffer with its width and height.
	 */
	public native void ndkCameraFlagSet(boolean flag);

	public native void ndkReverseRotFlag(boolean flag);	

	public native void ndkTex2DLoaderInit2();

	public native void ndkTex2DLoader2(int w, int h, int [] pixels);

	public native void ndkPhotoSettingPhoto();

	public native void ndkLoadFlag(boolean flag);

	public native void ndkLoadCount(int count);

}
