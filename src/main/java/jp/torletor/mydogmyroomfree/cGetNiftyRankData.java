/*
 * Thread that sleeps one second, then calls MyDogMyRoomFreeAct.GetNiftyRankData.
 */
package jp.torletor.mydogmyroomfree;

class cGetNiftyRankData extends Thread
{
	public void run()
	{
		try 
		{
			sleep(1000);
		} 
		catch (Exception e) 
		{
		}
		MyDogMyRoomFreeAct.GetNiftyRankData();
		return;
	}
}
