/*
 * Plays short sounds through one SoundPool that mixes at most MAX_SOUNDS streams at a time. load
 * maps each name to a SoundPool sound id. Each play records the returned stream id in a per-name
 * list, so stop(name) can stop every stream of that name. Playback is skipped when the player is
 * disabled, when the name is unknown, or when the ringer is silent or on vibrate, unless
 * play-force is set.
 */
package jp.ne.valrevex.util.sound;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * play oggSound Class.<br>
 *
 */
public class OggPlayer extends Player
{
	public static final int MAX_SOUNDS = 5;

	private Map<String, Integer> mSoundIdMap;
	/**
	 * These lists grow with each successful play and are emptied only when that name is stopped.
	 */
	private Map<String, ArrayList<Integer>> mStreamIdMap;
	private SoundPool mSoundPool;

	public OggPlayer(Context c)
	{
		super(c);
		mSoundPool = new SoundPool(MAX_SOUNDS, AudioManager.STREAM_MUSIC, 0);
		mSoundIdMap = new HashMap<String, Integer>();
		mStreamIdMap = new HashMap<String, ArrayList<Integer>>();
	}

    @Override
	public boolean load(String name, int id)
	{
		// SoundPool.load returns an id without waiting for decoding, and the id is stored without
		// a check, so this method always returns true.
		int sid = mSoundPool.load(getContext(), id, 1);
		mSoundIdMap.put(name, sid);
		return true;
	}

    @Override
	public boolean hasName(String name)
	{
		return mSoundIdMap.containsKey(name);
	}

    @Override
	public void play(String name, boolean isLoop, PlayMode playMode)
	{
		if (!isPlayable())
		{
			return;
		}

		if (!mSoundIdMap.containsKey(name))
		{
			return;
		}
		if (!isPlayForce())
        {
            //マナーモードとバイブでは音を鳴らさないようにする
            AudioManager am = (AudioManager)getContext().getSystemService(Context.AUDIO_SERVICE);
            //マナーモードにおける消音設定
            int mannerMode = am.getRingerMode();
            switch(mannerMode)
            {
                case AudioManager.RINGER_MODE_SILENT:
                case AudioManager.RINGER_MODE_VIBRATE:
                    return;
            }
        }

		int sid = mSoundIdMap.get(name);
		ArrayList<Integer> list = mStreamIdMap.get(name);
		if (list == null)
		{
			list = new ArrayList<Integer>();
			mStreamIdMap.put(name, list);
		}
		//直前の音を停止するモードの場合は停止してから
		if (playMode == PlayMode.STOP_PREVIOUS)
		{
			// In STOP_PREVIOUS mode every recorded stream of this name is stopped and forgotten
			// before the new one starts; NORMAL and SINGLE both go straight to a plain play.
			stop(list);
		}
		// A loop count of -1 repeats the sound until it is stopped and 0 plays it once; a returned
		// stream id of 0 means the play failed, so it is not recorded.
		int stream = mSoundPool.play(sid, 1f, 1f, 0, isLoop ? -1 : 0, 1f);
		if (stream != 0)
		{
			list.add(stream);
		}
	}

	@Override
	public void stop(String name)
	{
		if (mSoundIdMap.containsKey(name))
		{
			ArrayList<Integer> list = mStreamIdMap.get(name);
			if (list != null)
			{
				stop(list);
			}
		}
	}

	private final void stop(ArrayList<Integer> list)
	{
		for (int i = 0 ; i < list.size(); i++)
		{
			mSoundPool.stop(list.get(i));
		}
		list.clear();
	}

	@Override
	public void stopAll()
	{
		Iterator<Map.Entry<String, Integer>> itr = mSoundIdMap.entrySet().iterator();
		while (itr.hasNext())
		{
			Map.Entry<String, Integer> entry = itr.next();
			stop(entry.getKey());
		}
	}

    @Override
    public void finalize()
    {
        mSoundPool.release();
    }
}
