/*
 * Drains native sound events until ndkSoundEvent returns -1, playing or stopping each one through
 * the SoundPool, sound IDs and stream IDs kept statically in MyDogMyRoomFreeAct.
 */
package jp.torletor.mydogmyroomfree;

import android.content.Context;

public class SoundPlayer {

	public SoundPlayer(Context c){
		
	}


  public void main() {

    int output = -1;

    int start;
    int stop;
    int rsc = -1;

    while (true) {

      output = ndkSoundEvent();

      if(output==-1)break;
    
  	   	// Bit 0 plays the sound, bit 1 passes loop count 1 instead of 0, bit 2 stops the stored
  	   	// stream, and bits 8-15 give the slot. For example, 0x0203 plays slot 2 with loop 1.
  	   	start =  output & 0x00000002;
  	   	stop = output & 0x00000004;
  	   	rsc = (output>>8) & 0x000000ff;

    	if((output&0x00000001) != 0){
    		if(start != 0)//LOOP
            	MyDogMyRoomFreeAct.m_streamIds[rsc] = MyDogMyRoomFreeAct.m_soundPool.play(MyDogMyRoomFreeAct.m_soundIds[rsc],1.0f, 1.0f, 1, 1, 1.0f);
    		else
            	MyDogMyRoomFreeAct.m_streamIds[rsc] = MyDogMyRoomFreeAct.m_soundPool.play(MyDogMyRoomFreeAct.m_soundIds[rsc],1.0f, 1.0f, 1, 0, 1.0f);
    	}
    	if(stop != 0){
    		if(MyDogMyRoomFreeAct.m_streamIds[rsc] != -1){
    			MyDogMyRoomFreeAct.m_soundPool.stop(MyDogMyRoomFreeAct.m_streamIds[rsc]);
            	MyDogMyRoomFreeAct.m_streamIds[rsc] = -1;
    		}
    	}
    	
    	
    	
    }
  }

  public native int ndkSoundEvent();
}
