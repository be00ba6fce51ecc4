/*
 * Shows a full-screen splash image while making sure the app's data files are installed, then
 * starts MyDogMyRoomFreeAct and closes itself. onCreate reads a version byte from the private file
 * isdata.bin to decide whether the data is current, missing or outdated. It then posts
 * splashHandler to run 100 ms later on the main thread. splashHandler deletes outdated data,
 * installs the data through StorageManager, records the current version and launches the main
 * activity.
 */
package jp.torletor.mydogmyroomfree;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class SplashActivity extends Activity {

    private static int splashCnt;
    public static boolean isAct = false;
    public static boolean isEndActivity = false;

    private static final boolean USE_EXTERNAL_STORAGE = true;

    // データファイル情報
    private static final String DATA_DIR_NAME = "data";
    private static final String IS_DATA_INSTALL = "isdata.bin";
    /**
     * Compared with the first byte of isdata.bin. Raising this value makes any install whose
     * stored byte differs and is 1 or more delete and reinstall its data on the next start.
     */
    private static final int ASSET_DATA_VERSION = 4;

    private StorageManager sm;
    private boolean isData = false;
    private boolean isNewData = false;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);

        LinearLayout layout = new LinearLayout(this);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.FILL_PARENT,
                LinearLayout.LayoutParams.FILL_PARENT);
        layout.setLayoutParams(lp);


        // save data check
        byte[] data = new byte[4];
        // An empty file leaves data[0] at 0, so neither flag is set and the data is installed
        // without a prior delete. The loop reuses the 4-byte buffer, so with a 5-byte file data[0]
        // ends up holding the fifth byte.
        try {
            InputStream fis = openFileInput(IS_DATA_INSTALL);
            while (-1 != fis.read(data)) {
            }
            if (data[0] == ASSET_DATA_VERSION) {
                isData = true;
            } else if (data[0] >= 1) {
                // update
                isNewData = true;
            }
            fis.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            isData = false;
        } catch (IOException e) {
            e.printStackTrace();
            isData = false;
        }

        // app data path
        String path = "/data/data/" + this.getPackageName();

        sm = new StorageManager(this, DATA_DIR_NAME);
        sm.setFileOutputPath(path);

        splashCnt = 0;

        // 解像度の取得
        Display disp = getWindowManager().getDefaultDisplay();
        DisplayMetrics metrics = new DisplayMetrics();
        disp.getMetrics(metrics);

        int img = R.drawable.default_;

        // ImageViewの生成と配置
        ImageView splash = new ImageView(this);
        LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.FILL_PARENT,
                LinearLayout.LayoutParams.FILL_PARENT);
        splash.setLayoutParams(lp2);
        splash.setImageResource(img);
        splash.setScaleType(ImageView.ScaleType.CENTER_CROP);
        layout.addView(splash);
        setContentView(layout);

        Handler han = new Handler();
        // Runs splashHandler on this thread's looper 100 ms after posting, which is after onCreate
        // has returned.
        han.postDelayed(new splashHandler(), 100);

    }


    @Override
	public void onRestart() {
		super.onRestart();
		// isAct is static, so once splashHandler has launched the main activity, any later return
		// to this activity in the same process closes it. On the first onResume after onCreate,
		// isAct is still false, so the splash screen stays up.
		if( !isAct ) return;
		finish();
	}



	@Override
	public void onResume() {
		super.onResume();
		if( !isAct ) return;
		finish();
	}


	class splashHandler implements Runnable {
        public void run() {
                if (!isData) {
                    try {
                        if (isNewData) {
                            sm.deleteData();
                        }
                        // The marker write below runs only if deleteData and initData return
                        // normally. If either throws, the Throwable is caught, no marker is
                        // written and the install is tried again on the next launch.
                        sm.initData();

                        isData = true;
                        byte[] data = new byte[4];
                        data[0] = ASSET_DATA_VERSION;
                        try {
                            OutputStream fos = openFileOutput(IS_DATA_INSTALL, Context.MODE_PRIVATE);
                            fos.write(data);
                            fos.close();
                        } catch (FileNotFoundException e) {
                            e.printStackTrace();
                        }
                        catch (IOException e) {
                            e.printStackTrace();
                        }

                    } catch (Throwable e){

                        e.printStackTrace();
                    }
                }

                isAct = true;

                Intent intent = new Intent(getApplication(),
                        MyDogMyRoomFreeAct.class);
                startActivity(intent);
                isEndActivity = true;
                SplashActivity.this.finish();
        }
    }
}
