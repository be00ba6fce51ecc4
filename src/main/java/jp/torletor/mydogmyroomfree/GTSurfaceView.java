/*
 * Hosts the OpenGL view. It tells native code the screen size and installs a GTRenderer with 8
 * bits per RGBA channel, a 16-bit depth buffer and no stencil, on a translucent surface. Touch
 * events go to native code as action codes with integer coordinates.
 */
package jp.torletor.mydogmyroomfree;

import android.content.Context;
import android.graphics.PixelFormat;
import android.opengl.GLSurfaceView;
import android.view.MotionEvent;

public class GTSurfaceView extends GLSurfaceView {

private GTRenderer m_renderer;

	public GTSurfaceView(Context context,int iscroll_w,int iscroll_h) {
		super(context);
		
		// Called before the renderer is created and set, so native code has the size before
		// rendering begins.
		ndkScreenSizeInit(iscroll_w,iscroll_h);
		
		m_renderer = new GTRenderer();

		setEGLConfigChooser(8,8,8,8, 16, 0); 
		setRenderer(m_renderer);
		getHolder().setFormat(PixelFormat.TRANSLUCENT);
		
		
	}
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// While an interstitial is showing, touches are consumed without reaching native code.
		if(MyDogMyRoomFreeAct.mIsInterstitial){
			return true;
		}
		
		// Codes sent to native code are 1 for cancel, 2 for down, 3 for move, 4 for up and 0 for
		// any other action.
		int action = 0;
			switch(event.getAction()){
			case MotionEvent.ACTION_CANCEL:
					action = 1;
					break;
			case MotionEvent.ACTION_DOWN:
					action = 2;
					break;
			case MotionEvent.ACTION_MOVE:
                    action = 3;
                    break;
			case MotionEvent.ACTION_UP:
					action = 4;
					break;
			default:
				action = 0;
					break;
			}
			ndkUpdateMotionEvent(action,(int)event.getX(),(int)event.getY());

		return true;
	}	
	
	public GTRenderer getRenderer() {
		return m_renderer;
	}

	public native void ndkScreenSizeInit(int w, int h);
	public native void ndkUpdateMotionEvent(int action, int x, int y);
	
	
}
