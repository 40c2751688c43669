package boss;

import jp.ne.valrevex.util.andr_applet.game.GameObject;

/**
 * 弱点パーツ(EnemyTarget)に当たったときの処理を持つオブジェクトのためのインターフェース。
 */
public interface WeakHittable {
    /**
     * 弱点パーツに当たった場合の処理
     *
     * @param target 当たった弱点パーツ
     */
    void hitWeak(GameObject target);
}
