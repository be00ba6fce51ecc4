package fps;

import android.util.Log;

/**
 * Frame rate bookkeeping shared by the renderer. It holds the target rate and counts drawn frames,
 * logging the measured rate about once a second.
 */
public class Fps {
	private static final Fps m_instance = new Fps();

	private float	m_targetFps = 30.f;
	private int		m_frameCount = 0;
	private long	m_countStart = System.currentTimeMillis();

	private Fps(){
	}

	public static Fps GetInstance(){
		return m_instance;
	}

	public void SetTargetFps( float fps ){
		m_targetFps = fps;
	}

	/**
	 * Seconds per frame at the target rate, e.g. 1/30 s for 30 fps.
	 */
	public float GetTargetSpf(){
		return 1.f / m_targetFps;
	}

	/**
	 * Called once per drawn frame.
	 */
	public void CalcFps(){
		m_frameCount++;
		long now = System.currentTimeMillis();
		long elapsed = now - m_countStart;
		if( elapsed >= 1000 ){
			Log.d( "Fps", "fps:" + ( m_frameCount * 1000.f / elapsed ) );
			m_frameCount = 0;
			m_countStart = now;
		}
	}
}
