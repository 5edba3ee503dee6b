/*
 * Sets up a full-screen game window and stores the activity, screen size and density in GameData.
 * It installs a main-looper Handler through which screens either swap the content view
 * (CHANGESCREEN, with the view in msg.obj) or switch the background track (PLAY_MUSIC, with the
 * index in msg.arg1). The sound pool is initialised before LogoView becomes the first content
 * view.
 */
package lanvania.nicetest.scarletweatherrhapsody;

import android.app.Activity;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import java.io.IOException;

import lanvania.nicetest.scarletweatherrhapsody.gamedata.GameData;
import lanvania.nicetest.scarletweatherrhapsody.utils.SoundPoolUtils;
import lanvania.nicetest.scarletweatherrhapsody.view.LogoView;

/**
 * 游戏入口 The screens meet in its handler: what=1 shows msg.obj, what=2 plays track msg.arg1.
 */
public class MainActivity extends Activity {

	private MediaPlayer mediaPlayer;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		DisplayMetrics dm = getResources().getDisplayMetrics();
		GameData.setActivity(this);
		GameData.setScreenW(dm.widthPixels);
		GameData.setScreenH(dm.heightPixels);
		GameData.setDensity(dm.density);
		// Bound to the main looper, so view swaps and MediaPlayer changes run on the main thread
		// whichever thread sends the message.
		GameData.setHandler(new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				if (msg.what == GameData.CHANGESCREEN) {
					setContentView((View) msg.obj);
				} else if (msg.what == GameData.PLAY_MUSIC) {
					playMusic(msg.arg1);
				}
			}
		});
		SoundPoolUtils.initSsoundPool();
		setContentView(new LogoView(this));
	}

	// 播放音乐，替换正在播放的
	private void playMusic(int music) {
		// The old player is released before the music-off check, so a PLAY_MUSIC sent while music
		// is off still silences the current track.
		if (mediaPlayer != null) {
			mediaPlayer.stop();
			mediaPlayer.release();
			mediaPlayer = null;
		}
		if (!GameData.isMusicOn) {
			return;
		}
		try {
			AssetFileDescriptor afd = getAssets().openFd(GameData.getMusicName(music));
			MediaPlayer player = new MediaPlayer();
			player.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
			afd.close();
			player.setLooping(true);
			player.prepare();
			player.start();
			// Assigned only after start returns; on an IOException the field stays null and the
			// error is logged with the track index.
			mediaPlayer = player;
		} catch (IOException e) {
			Log.e("lanvania", "music " + music, e);
		}
	}
}
