package jp.ne.valrevex.util.sound;

import android.content.Context;

/**
 * 曲名，id を指定できる音楽再生クラスです。<br>
 * 
 */
public abstract class Player
{
    private Context mContext;
    /**
     * Backs both isPlayable and isEnable. The two pairs of methods share this one flag.
     */
    private boolean     mIsPlayable;
    /**再生を無条件で行うならtrue、他はfalseです。*/
    private boolean     mIsPlayForce = false;

    /**
     * コンストラクタです。<br>
     * 
     * @param context アプリケーションコンテキスト。
     */
    Player(Context context)
    {
        mContext = context;
        // Playback is allowed by default.
        mIsPlayable = true;
    }
    
    /**
     * アプリケーションコンテキストを取得します。<br>
     * 
     * @return アプリケーションコンテキストです。
     */
    protected Context getContext()
    {
        return mContext;
    }

    /**
     * ロードします。<br>
     * 
     * @param name 曲の名前です。
     * @param id   曲のデータファイルのリソースID。
     * @return ロードに成功した場合はtrue、他ならfalseです。
     */
    public abstract boolean load(String name, int id);
    /**
     * 曲の名前を問い合わせします。<br>
     * 
     * @param name 曲の名前です。
     * @return 指定した名前が存在すればtrue、他ならfalseです。
     */
    public abstract boolean hasName(String name);
    
    /**
     * 再生再生モードです。<br>
     * 
     * NORMAL:普通の再生です。同時に再生が行われる可能ですが、
     *        同一音の最大再生数は５です。
     * SINGLE:同じ音が多重再生が行われていても新たな再生は行われません。
     * STOP_PREVIOUS:同じ音が呼ばれた場合は直前の音を停止して再生されます。
     * 
     */
    public static enum PlayMode {NORMAL, SINGLE, STOP_PREVIOUS};

    /**
     * リストからデータを一括でロードします。<br>
     * 
     * @param names データのnameが配列です。
     * @param ids   データのidが配列です。
     * @return 全て成功したらtrue、他はfalseです。
     */
    public boolean loadFromList(String names[], int[] ids)
    {
        boolean flag = false;
        
        // Lengths that differ return false before anything is loaded. For example, 3 names with 2
        // ids load nothing.
        if (names.length != ids.length)
        {
            return flag;
        }
        for (int i = 0; i < names.length; i++)
        {
            // The first failed load ends the loop. Items loaded before it stay loaded.
            if (!load(names[i], ids[i]))
            {
                return false;
            }
        }
        return true;
    }
    
    /**
     * 再生可能か問い合わせします。<br>
     * 
     * @return 再生可能ならtrue、他ならfalseです。
     */
    public boolean isPlayable()
    {
        return mIsPlayable;
    }

    /**
     * 再生可能かを設定します。<br>
     * 
     * @param isPlayable 再生可能ならtrue、他ならfalse。
     */
    public void setPlayable(boolean isPlayable)
    {
        // SoundPlayer and BgmPlayer override this and setEnable, and route each one to the other,
        // so both names set the same flags.
        mIsPlayable = isPlayable;
    }

    /**
     * 再生可能か問い合わせします。<br>
     * 
     * @return 再生可能ならtrue、他ならfalseです。
     */
    public boolean isEnable()
    {
        return mIsPlayable;
    }

    /**
     * 再生可能かを設定します。<br>
     * 
     * @param isEnable 再生可能ならtrue、他ならfalse。
     */
    public void setEnable(boolean isEnable)
    {

        mIsPlayable = isEnable;
    }

    /**
     * マナーモードによらず再生を行うかを設定します.<br>
     *
     * @param f 常に鳴らすならtrue、他はfalseです。
     */
    public void setPlayForce(boolean f)
    {

        // OggPlayer and WavePlayer skip the ringer-mode check when this is true. Mp3Player does
        // not read it.
        mIsPlayForce = f;
    }

    /**
     * マナーモードによらず再生を行うかを問い合わせします.<br>
     *
     * @return 常に鳴らすならtrue、他はfalseです。
     */
    public boolean isPlayForce()
    {

        return mIsPlayForce;
    }

    /**
     * 再生します。<br>
     * 
     * @param name 曲の名前です。
     */
    public void play(String name)
    {
        // The shorter overloads default to no looping and NORMAL mode.
        play(name, false, PlayMode.NORMAL);
    }

    /**
     * 再生します。<br>
     * 
     * @param name   曲の名前です。
     * @param isLoop ループ再生させる場合はtrue、他ならfalseです。
     */
    public void play(String name, boolean isLoop)
    {
        
        play(name, isLoop, PlayMode.NORMAL);
    }
    
    /**
     * 再生します。<br>
     * 
     * @param name 曲の名前です。
     * @param playMode 再生モードです。
     */
    public void play(String name, PlayMode playMode)
    {
        play(name, false, playMode);
    }
    
    /**
     * 再生します。<br>
     * 
     * @param name   曲の名前です。
     * @param isLoop ループ再生させる場合はtrue、他ならfalseです。
     * @param playMode 再生モードです。
     */
    public abstract void play(String name, boolean isLoop, PlayMode playMode);

    /**
     * 再生を停止します。<br>
     * 
     * @param name  曲の名前です。
     */
    public abstract void stop(String name);

    /**
     * 全ての曲の再生を停止します。<br>
     */
    public abstract void stopAll();

    /**
     * 終了処理をします。<br>
     */
    public void finalize() {
        
    }
}
