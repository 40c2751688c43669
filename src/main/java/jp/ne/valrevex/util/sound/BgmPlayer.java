/*
 * Plays background music by forwarding every call to one Mp3Player created in the constructor, and
 * keeps the base-class enable flag in step with the inner player's. The no-name controls (play,
 * pause, stop and isPlaying) act only after a named play has run, because only that sets
 * mLastPlayer. reset and stopAll clear the name the inner player remembers for resuming.
 */
package jp.ne.valrevex.util.sound;

import android.content.Context;

/**
 * BgmPlayerクラスです。<br>
 */
public class BgmPlayer extends Player
{
    private Mp3Player	mMp3Player;
    /**
     * Set only by play(name, isLoop, playMode); while it is null, the no-argument play, pause and
     * stop(boolean) do nothing and isPlaying returns false.
     */
    private Player mLastPlayer;

    public BgmPlayer(Context context)
    {
        this(context, true);
    }

    public BgmPlayer(Context context, boolean isSaveLastBgm)
    {
        super(context);
        mMp3Player = new Mp3Player(context, isSaveLastBgm);
    }

    @Override
    public boolean load(String name, int id)
    {
        return mMp3Player.load(name, id);
    }

    @Override
    public boolean hasName(String name)
    {
        return mMp3Player.hasName(name);
    }

    @Override
    public void play(String name, boolean isLoop, PlayMode playMode)
    {
        mMp3Player.play(name, isLoop, playMode);
        mLastPlayer = mMp3Player;
    }

    /**
     * 最後に再生したBGMで再生を再開させます。<br>
     */
    public void play()
    {
        if (mLastPlayer == mMp3Player)
        {
            mMp3Player.play();
        }
    }

    @Override
    public void setEnable(boolean enable)
    {

        super.setEnable(enable);
        mMp3Player.setEnable(enable);
    }

    @Override
    public void setPlayable(boolean playable)
    {

        // Routed through setEnable so that the base flag and the inner Mp3Player's flag change
        // together.
        setEnable(playable);
    }

    /**
     * 再生中か問い合わせします。<br>
     *
     * @return 再生中ならtrue、他ならfalseです。
     */
    public boolean isPlaying()
    {

        return mLastPlayer == mMp3Player ? mMp3Player.isPlaying() : false;
    }

    public void pause(String name)
    {
        mMp3Player.pause(name);
    }

    public void pause()
    {

        if (mLastPlayer == mMp3Player)
        {
            mMp3Player.pause();
        }
    }

    public void pauseAll()
    {

        mMp3Player.pauseAll();
    }

    @Override
    public void stop(String name)
    {

        mMp3Player.stop(name);
    }

    public void stop()
    {

        // Stops and also forgets the last track, so a following play() has nothing to resume.
        stop(true);
    }

    /**
     * 再生を停止します。<br>
     *
     * @param isReset 最後に再生したBGMをリセットする場合,true
     */
    public void stop(boolean isReset)
    {

        if (mLastPlayer == mMp3Player)
        {
            mMp3Player.stop();
            if (isReset)
            {
                mMp3Player.reset();
            }
        }
    }

    @Override
    public void stopAll()
    {

        mMp3Player.stopAll();
        // Clearing the remembered name here means play() cannot restart the track after stopAll.
        reset();
    }

    /**
     * 最後に再生したBGMをリセットします.<br>
     */
    public void reset()
    {

        mMp3Player.reset();
    }

    @Override
    public void finalize()
    {

        mMp3Player.finalize();
    }
}
