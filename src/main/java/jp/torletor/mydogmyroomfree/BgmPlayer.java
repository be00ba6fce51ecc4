/*
 * Drives background music from native code. Each call to main polls two native event codes, where
 * -1 means no event, and acts on the MediaPlayer and track number kept in static fields of
 * MyDogMyRoomFreeAct, which Play and Pause also use. A new track number releases the old player
 * and creates a looping one at volume 0.3. A pause code pauses playback if it is playing.
 */
package jp.torletor.mydogmyroomfree;

import android.content.Context;
import android.media.MediaPlayer;

class BgmPlayer{
	/**
	 * Applied to both the left and right channels.
	 */
	static final float	volume = 0.3f;

	public BgmPlayer(Context context)
	{}
	public void	Play(){
		MyDogMyRoomFreeAct.m_MediaPlayer.start();
	}
	public void	Pause(){
		MyDogMyRoomFreeAct.m_MediaPlayer.pause();
	}
	public void	main(){

		int	ndkBgmEvent = ndkBgmEvent();
		int	ndkBgmPauseEvent = ndkBgmPauseEvent();

		if( ndkBgmEvent != - 1){
			
			// The same track is requested again: keep the existing player, or create one if none
			// exists.
			if(MyDogMyRoomFreeAct.m_BgmPlayNo==ndkBgmEvent	){
					if(MyDogMyRoomFreeAct.m_MediaPlayer!=null){
						if(MyDogMyRoomFreeAct.m_MediaPlayer.isPlaying()){
							MyDogMyRoomFreeAct.m_MediaPlayer.setVolume(volume, volume);
							MyDogMyRoomFreeAct.m_MediaPlayer.start();
						}	
					}
					else{
						// This path loads bgm_01_a whatever the requested number is.
						MyDogMyRoomFreeAct.m_MediaPlayer = MediaPlayer.create(MyDogMyRoomFreeAct.m_context,R.raw.bgm_01_a);

						MyDogMyRoomFreeAct.m_MediaPlayer.setLooping(true);
						MyDogMyRoomFreeAct.m_MediaPlayer.setVolume(volume, volume);
						MyDogMyRoomFreeAct.m_MediaPlayer.start();
				}
				}else{
					// switch to a different track: release the current player first
					if(MyDogMyRoomFreeAct.m_MediaPlayer!=null){
					MyDogMyRoomFreeAct.m_MediaPlayer.stop();
					MyDogMyRoomFreeAct.m_MediaPlayer.setOnCompletionListener(null);
					MyDogMyRoomFreeAct.m_MediaPlayer.release();
					MyDogMyRoomFreeAct.m_MediaPlayer = null;
					}
				// Recorded before the player is created, so the next call with the same number
				// takes the branch above.
				MyDogMyRoomFreeAct.m_BgmPlayNo = ndkBgmEvent;
				// Track numbers map to raw resources: 0 to bgm_01_a and 1 to bgm_03_a.
				switch(ndkBgmEvent){
					case 0:
							MyDogMyRoomFreeAct.m_MediaPlayer = MediaPlayer.create(MyDogMyRoomFreeAct.m_context,R.raw.bgm_01_a);
                            break;
                    case 1:
							MyDogMyRoomFreeAct.m_MediaPlayer = MediaPlayer.create(MyDogMyRoomFreeAct.m_context,R.raw.bgm_03_a);
							break;											
				}

				MyDogMyRoomFreeAct.m_MediaPlayer.setVolume(volume, volume);
				MyDogMyRoomFreeAct.m_MediaPlayer.setLooping(true);
		 	 	MyDogMyRoomFreeAct.m_MediaPlayer.start();
				
			}
		}
		
				// Checked after the play request, so a pause in the same call takes effect after
				// any start.
				if(ndkBgmPauseEvent != -1	){
					if(MyDogMyRoomFreeAct.m_MediaPlayer.isPlaying()){
						MyDogMyRoomFreeAct.m_MediaPlayer.pause();
					}

				}
	}

    public native int 	ndkBgmEvent();
    public native int 	ndkBgmPauseEvent();
}
