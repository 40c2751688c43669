/*
 * Streams one decoded WAVE buffer into an AudioTrack, on a new thread each time play is called.
 * The thread writes the whole buffer again while the loop flag and the playing flag both stay set.
 * stop clears the playing flag and stops the track, and finalize also releases the track.
 */
package jp.ne.valrevex.util.sound;

import android.media.AudioTrack;

/**
 * 再生するスレッドです。<br>
 * 
 */
class PlayThread implements Runnable
{
	private boolean mIsLoop;
	private volatile boolean mIsPlaying;
	private AudioTrack mTrack;
	private WaveInfo mInfo;
	private volatile Thread mThread;

	PlayThread(AudioTrack track, WaveInfo info)
	{
		mTrack = track;
		mInfo = info;
	}

	public void setLoop(boolean isLoop)
	{
		mIsLoop = isLoop;
	}
	public boolean isLoop()
	{
		return mIsLoop;
	}

	/**
	 * 再生します。<br>
	 */
	public void play()
	{
        if (mTrack == null || mInfo == null || mTrack.getState() == AudioTrack.STATE_UNINITIALIZED)
        {
            return;
        }
		Thread thread = new Thread(this);
		synchronized (this)
		{
			mIsPlaying = true;
			mThread = thread;
		}
		thread.start();
	}
	
	/**
	 * 停止します。<br>
	 */
	public void stop()
	{
		if (mIsPlaying)
		{
			mIsPlaying = false;
			mTrack.stop();
		}
		mThread = null;
	}

	public void run()
	{
		try
		{
			mTrack.play();
			do
			{
				// In streaming mode each write blocks until its bytes are queued, so the whole
				// buffer is fed before the loop condition is checked again.
				mTrack.write(mInfo.data, 0, mInfo.data.length);
			} while (mIsLoop && mIsPlaying);
			mTrack.stop();
		}
		catch(Exception e)
		{
			//catch all exceptions
		}
		synchronized (this)
		{
			// Only the thread started most recently may clear the flag, so an older run that ends
			// late does not mark a newer playback as stopped.
			if (mThread == Thread.currentThread())
			{
				mIsPlaying = false;
			}
		}
	}
	
	/**
	 * 再生中か問い合わせします。<br>
	 * @return 再生中ならtrue、他ならfalse。
	 */
	public boolean isPlaying()
	{
		return mIsPlaying;
	}
	
	/**
	 * 終了します。<br>
	 */
	public void finalize()
	{
		stop();
		if (mTrack != null)
		{
			mTrack.release();
		}
	}
}
