/*
 * Runnable with an empty run and a static SplashActivity slot.
 */
package jp.torletor.mydogmyroomfree;

public class SplashHandler implements Runnable {
	public static SplashActivity mSplash = null;
	
	public void run() {
	}

}
