/*
 * Plays one MP3 resource at a time with a single MediaPlayer, looking tracks up by name in a
 * name-to-resource-id map that load fills. Each named play releases the current MediaPlayer and
 * creates a new one, so stop and pause act on whichever track is current, whatever name is passed.
 * The last played name can be kept so that play() can start that track again; reset forgets it.
 * finalize releases the MediaPlayer.
 */
package jp.ne.valrevex.util.sound;

import android.content.Context;
import android.media.MediaPlayer;

import java.util.HashMap;
import java.util.Map;

/**
 * Mp3Playerクラスです。<br>
 */
public class Mp3Player extends Player
{
    private MediaPlayer mPlayer;
    /**
     * Written only when the constructor flag is true, and written even while playback is disabled.
     */
    private String mLastBgmName;
    private boolean mIsSaveLastBgm;
    private Map<String, Integer> mNameMap;

    /**
     * コンストラクタです。<br>
     *
     * @param context アプリケーションコンテキスト。
     * @param isSaveLastBgm 最後に再生したmp3の名前を保存するならtrue。
     */
    public Mp3Player(Context context, boolean isSaveLastBgm)
    {
        super(context);
        mIsSaveLastBgm = isSaveLastBgm;
        mNameMap = new HashMap<>();
    }

    @Override
    public boolean load(String name, int id)
    {
        // The resource is opened once only to check that it can be played, then released at once;
        // only the id is kept.
        MediaPlayer wkPlayer = MediaPlayer.create(getContext(), id);
        if (wkPlayer == null)
        {
            return false;
        }
        wkPlayer.stop();
        wkPlayer.reset();
        wkPlayer.release();

        mNameMap.put(name, id);
        return true;
    }

    @Override
    public boolean hasName(String name)
    {
        return mNameMap.containsKey(name);
    }

    @Override
    public void play(String name, final boolean isLoop, PlayMode playMode)
    {
        if (!mNameMap.containsKey(name))
        {
            return;
        }
        if (mIsSaveLastBgm)
        {
            // Recorded before the enable check, so a disabled player still remembers the name for
            // a later play().
            mLastBgmName = name;
        }
        if (!isEnable())
        {
            return;
        }

        // Only one track is held, so starting another releases the previous MediaPlayer first.
        if (mPlayer != null)
        {
            mPlayer.stop();
            mPlayer.reset();
            mPlayer.release();
        }
        mPlayer = MediaPlayer.create(getContext(), mNameMap.get(name));
        if (mPlayer != null)
        {
            mPlayer.setLooping(isLoop);
            mPlayer.start();
        }
        return;
    }

    /**
     * 前回再生したmp3で再生を再開します.<br>
     */
    public final void play()
    {
        if (mLastBgmName != null && mPlayer != null)
        {
            if (!mPlayer.isPlaying())
            {
                // Reuses the current looping setting and goes through the named play, which builds
                // a new MediaPlayer, so the track starts again from its beginning; after stop has
                // set mPlayer to null this does nothing.
                play(mLastBgmName, mPlayer.isLooping());
            }
        }
    }

    /**
     * 再生中か問い合わせします。<br>
     *
     * @return 再生中ならtrue、他ならfalseです。
     */
    public boolean isPlaying()
    {

        return mPlayer == null ? false : mPlayer.isPlaying();
    }

    public void pause(String name)
    {

        // The name is not used; the one current MediaPlayer is paused.
        if (mPlayer != null)
        {
            mPlayer.pause();
        }
    }

    /**
     * 最後に再生したmp3を一時停止します。<br>
     */
    public void pause()
    {

        if (mLastBgmName != null)
        {
            pause(mLastBgmName);
        }
    }

    /**
     * 再生しているmp3を全て一時停止します。<br>
     */
    public void pauseAll()
    {

        if (mPlayer != null)
        {
            mPlayer.pause();
        }
    }

    @Override
    public void stop(String name)
    {

        if (mPlayer != null)
        {
            mPlayer.stop();
            mPlayer.reset();
            mPlayer.release();
            mPlayer = null;
        }
    }

    /**
     * 最後に再生したmp3を停止します。<br>
     */
    public final void stop()
    {

        if (mLastBgmName != null)
        {
            stop(mLastBgmName);
        }
    }

    /**
     * 全てのmp3を停止します。<br>
     */
    @Override
    public void stopAll()
    {

        if (mPlayer != null)
        {
            mPlayer.stop();
            mPlayer.reset();
            mPlayer.release();
            mPlayer = null;
        }
    }

    /**
     * 最後に再生したmp3の名前をリセットします.<br>
     */
    public void reset()
    {

        mLastBgmName = null;
    }

    /**
     * 終了処理です。<br>
     * 最後に必ず呼んでください。
     */
    @Override
    public void finalize()
    {

        if (mPlayer != null)
        {
            mPlayer.stop();
            mPlayer.reset();
            mPlayer.release();
            mPlayer = null;
        }
    }
}
