/*
 * Renders text into bitmaps sized for OpenGL textures, with width and height rounded up to powers
 * of two. All methods share one static Paint and its font metrics. setSize updates both and
 * setColor sets the colour. getBitmap, getNumFontBitmap and getHeight use whatever was set last,
 * so size and colour must be set before drawing. getBitmap draws multi-line text split at
 * newlines, and getNumFontBitmap draws a fixed strip of digit and symbol glyphs.
 */
package jp.torletor.mydogmyroomfree;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.Log;

public class Font {
	static final int NUM_FONT_NUM = 19; 	// number of glyphs in the number font
	/**
	 * Glyph i is drawn at x = i * 18, so the 19 glyphs need at least 342 pixels of width.
	 */
	static final int NUM_FONT_WIDTH = 18;	// horizontal spacing of each glyph
	
	static final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	/**
	 * Cached metrics that getHeight and the line spacing in getBitmap read, so they must match the
	 * current text size.
	 */
	static  Paint.FontMetrics font = paint.getFontMetrics();	
	/**
	 * Holds the last bitmap returned by getBitmap.
	 */
	private static Bitmap m_bitmap;
	
	Font(){
	}
	
	/**
	 * lineBufferSize is the texture width in pixels before rounding, and linenumber is the
	 * expected number of lines. Each call returns a new ARGB_4444 bitmap.
	 */
	static public Bitmap getBitmap(int fontNo,String line,int lineBufferSize,int linenumber) { 
		Log.d("testpas","getBitmap Start");

		// Extra pixels between lines: 2 when fontNo is 1, otherwise 3.
		int lineOffset = 0;
		if(fontNo==1){
			lineOffset = 2;			
		}	
		else{
			lineOffset = 3;
		}			
		
		String lineBuffer;
		int textPositionY;
		
			// When m_LocaleFlag is false, the requested width shrinks by 4 pixels before rounding.
			if(!MyDogMyRoomFreeAct.m_LocaleFlag)
			lineBufferSize -= 4;

		int textureSizeX = getOpenGLTextureSize(lineBufferSize);
		
		// Twice the line height per line. For example, a height of 20.5 and 3 lines gives
		// (int)20.5 = 20, times 6 = 120, which is rounded up to 128 below.
		int textureSizeY = (int)Font.getHeight()*linenumber*2;
		
		Bitmap.Config config = Bitmap.Config.ARGB_4444;
		Bitmap bitmap_screen;
			bitmap_screen = Bitmap.createBitmap(textureSizeX,getOpenGLTextureSize(textureSizeY), config);
		Canvas canvas = new Canvas(bitmap_screen);
        
        paint.setAntiAlias(true);
        Typeface  face_b = Typeface.create(Typeface.SERIF, Typeface.BOLD); 
        paint.setTypeface(face_b); 
        // The first baseline sits one ascent below the top, plus the extra line gap.
        textPositionY = (int)Math.abs(font.ascent) + lineOffset ;
        // Any non-zero start value lets the loop run; the loop ends once the last line sets it to
        // 0.
        int newlineflag = 9999999;
        int lineStart = 0;
        
	    // draw the text line by line, splitting at '\n'
	    while(newlineflag != 0){
	    	 // lineStart is the index where unread text starts. It moves past each line and its '\n'.
	    	 lineBuffer = line.substring(lineStart);
	    	 // Example: "ab\n\ncd" draws "ab" and moves lineStart to 3. It then finds '\n' at
	    	 // index 0, skips one line and moves to 4, then draws "cd" as the last line.
	    	 newlineflag = lineBuffer.indexOf("\n");
	    	 if(newlineflag == -1){ // last line
	    		 if(fontNo != 2)
	    			 lineBuffer = "" + lineBuffer;
	    		 newlineflag = 0;
	    	 }
	    	 else{
	    		 if(newlineflag == 0){ // empty line: only advance the position
	    			 textPositionY = (int)(textPositionY + (Math.abs(font.ascent)+lineOffset));
	    			 lineStart += 1;
	    			 newlineflag = 1;
	    			 continue;
	    		 }
	    		 lineBuffer = line.substring(lineStart,lineStart+newlineflag);
	    	 }
	    	 float positionY = textPositionY;
	    	 canvas.drawText(lineBuffer,0,positionY,paint);
	    	 // Each line advances by the ascent plus the gap, not by the full height used to size
	    	 // the texture.
	    	 textPositionY = (int)(positionY + (Math.abs(font.ascent)+lineOffset));
	    	 lineStart += (newlineflag+1);
	 	}		
		
		Log.d("testpas","getBitmap_end");

		m_bitmap = bitmap_screen;
		return m_bitmap;
	}
	
	static public Bitmap getNumFontBitmap(int width){
		Log.d("testpas","getNumFontBitmap Start");
		Bitmap bitmap_screen;
		// width is the strip width in pixels, and the height is one line.
		int height =  (int)Font.getHeight();
		int textureSizeX = getOpenGLTextureSize(width);
		int textureSizeY = getOpenGLTextureSize(height);
		Bitmap.Config config = Bitmap.Config.ARGB_4444;
		String [] number; 
		int i;

	number = new String[] { "0" , "1" , "2" , "3" ,
			  				   "4" , "5" , "6" , "7" ,
			  				   "8" , "9" , "/" , "+" ,
			  				   "-" , "(" , ")" , "%" ,
			  				   "C" , "T" , "M"  }; 
		
			bitmap_screen = Bitmap.createBitmap(textureSizeX,textureSizeY, config);
		        Canvas canvas = new Canvas(bitmap_screen);
		        
		        paint.setAntiAlias(true);
		        Typeface  gothic_b = Typeface.create(Typeface.SANS_SERIF, Typeface.BOLD_ITALIC); 
		        paint.setTypeface(gothic_b); 
		        
			    for(i=0;i<NUM_FONT_NUM;i++){
			        // Each glyph's baseline is at the ascent, so its top touches the top of the
			        // bitmap.
			        canvas.drawText(number[i],i*NUM_FONT_WIDTH,Math.abs(font.ascent),paint);				    
				}
		Log.d("testpas","getNumFontBitmap End");
	return bitmap_screen;
	}
	
	static public void	setColor( int color ){
		paint.setColor( color );
	}

	static public void	setSize( int size ){
		font = null;
		paint.setTextSize( size );
		// Metrics are read again after the size change, so later getHeight and getBitmap calls use
		// the new size.
		font = paint.getFontMetrics();
	}


	static public float	getWidth( String line ) {
		return paint.measureText( line );
	}
	static public float  getHeight() {
		float	h;
		// Top is negative and bottom is positive, so their absolute values add up to the full line
		// height. The extra 0.5 makes a later cast to int round to the nearest pixel.
		h = Math.abs(font.top) + Math.abs(font.bottom)+0.5f;
		return h;
	}

	// smallest power of two, at least 8, that is not below n
	static private int getOpenGLTextureSize(int n){
		// Example: n = 100 doubles 8, 16, 32 and 64 to reach 128; any n of 8 or less gives 8.
		int size = 8;
		while(n > size){
			size *= 2;
		}
		return size;
	}	
	
}
