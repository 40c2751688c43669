/*
 * Wraps one OggPlayer and forwards loading, playing and stopping to it. The enable, playable and
 * play-force settings are passed down so that the inner player's checks see them. The outer object
 * keeps its own playable flag in step, while play-force is stored only in the inner player.
 */
package jp.ne.valrevex.util.sound;

import android.content.Context;

/**
 * 短い音を再生するためのクラスです.<br>
 *
 */
public class SoundPlayer extends Player
{
    private OggPlayer mOggPlayer;

    /**
     * コンストラクタです。<br>
     *
     * @param context アプリケーションコンテキスト
     */
    public SoundPlayer(Context context)
    {
        super(context);
        mOggPlayer = new OggPlayer(context);
    }

    @Override
    public void setPlayable(boolean isPlayable)
    {

        super.setPlayable(isPlayable);
        mOggPlayer.setPlayable(isPlayable);
    }

    @Override
    public void setEnable(boolean isEnable)
    {

        // Routed through setPlayable so that the outer and inner flags always change together.
        setPlayable(isEnable);
    }

    /**
     * マナーモードによらず再生を行うかを設定します.<br>
     *
     * @param f 常に鳴らすならtrue、他はfalse
     */
    public void setPlayForce(boolean f)
    {

        // Stored only in the OggPlayer, which is the object whose play checks it.
        mOggPlayer.setPlayForce(f);
    }

    /**
     * マナーモードによらず再生を行うかを問い合わせします.<br>
     *
     * @return 常に鳴らすならtrue、他はfalse
     */
    public boolean isPlayForce()
    {

        return mOggPlayer.isPlayForce();
    }

    @Override
    public boolean load(String name, int id)
    {
        return mOggPlayer.load(name, id);
    }

    @Override
    public boolean hasName(String name)
    {
        return mOggPlayer.hasName(name);
    }

    @Override
    public void play(String name, boolean isLoop, PlayMode playMode)
    {
        mOggPlayer.play(name, isLoop, playMode);
    }

    @Override
    public void stop(String name)
    {
        mOggPlayer.stop(name);
    }

    @Override
    public void stopAll()
    {
        mOggPlayer.stopAll();
    }

    @Override
    public void finalize()
    {

        mOggPlayer.finalize();
    }
}
