/*
 * Keeps the list of bullets a shooting character owns, and moves, draws and fires them. Firing
 * goes through shotByRadian, which lets a shot through only on some frames and then picks a spread
 * pattern by mShotType. Each bullet comes from getBulletByType and is appended to mBullets. move
 * updates or drops bullets before moving the character itself, and paint draws the character first
 * and then its bullets. isDead stays false while any bullet remains in the list.
 */
package jp.ne.valrevex.util.andr_applet.game;

import jp.ne.valrevex.util.andr_applet.SKM;
import jp.ne.valrevex.util.andr_applet.SKMArray;
import jp.ne.valrevex.util.andr_applet.SKMGraphics;

public class ShotCharacter extends GameCharacter {
	// =================================
	// フィールド
	// =================================
	//定数

	public static final int SHOT_SINGLE = 0;
	public static final int SHOT_TWIN = 1;
	public static final int SHOT_THREE_WAY = 2;
	public static final int SHOT_FIVE_WAY = 3;
	public static final int SHOT_ROUND = 4;
	public static final int SHOT_CROSS = 5;

	public static final int DEFAULT_TWIN_DISTANCE = 8;	//ツインショットの二股の距離

	//弾の情報
	protected int mMaxBullets;
	/**
	 * Firing happens only when mCount % mShotFreq == mShotFreq - 1, so a value of 3 fires at
	 * counts 2, 5, 8, a value of 1 fires on every call, and 0 disables firing.
	 */
	protected int mShotFreq = 1;

	/**
	 * A SHOT_ constant chooses the pattern in shotByRadian, and any other value goes to
	 * customShot. mShotOption is the twin offset distance for SHOT_TWIN, where 0 means
	 * DEFAULT_TWIN_DISTANCE.
	 */
	protected int mShotType;
	protected int mShotOption;

	protected int mBulletType;
	protected int mBulletOption;
	protected double mBulletSpeed = 6;
	protected SKMArray<GameCharacter> mBullets = new SKMArray<GameCharacter>();

	// =================================
	// 実装
	// =================================
	/**
	 * コンストラクタ
	 * @param x
	 * @param y
	 */
	public ShotCharacter(double x, double y, int playerID) {
		super(x, y, playerID);
	}

	/**
	 * 判定
	 */
	@Override
	public void move(SKMArray<Block> blocks) {
		//弾の移動
		for (int i = mBullets.size() - 1; i >= 0; i--) {
			// The loop walks backwards so that removeAt(i) never shifts an entry that has not been
			// visited yet.
			GameCharacter b = (GameCharacter) mBullets.get(i);
			if (b != null) {
				// A bullet is dropped when it is dead, or when it is out unless mIsNotDieOut is
				// set. It is killed before it leaves the list.
				if (b.isDead() || (!b.mIsNotDieOut && b.isOut())) {
					//弾消去
					b.kill();
					mBullets.removeAt(i);
				} else {
					b.move(blocks);
				}
			}
		}
		//キャラの移動
		super.move(blocks);
	}

	@Override
	public boolean isDead() {
		// The character counts as dead only after its own death and after move has removed every
		// bullet.
		return super.isDead() && mBullets.size() == 0;
	}

	protected boolean canShot(int num) {
		boolean result;

		int max = getShotMaxByType(mBulletType);
		int n = 0;
		for (int i = mBullets.size() - 1; i >= 0; i--) {
			GameCharacter b = (GameCharacter) mBullets.get(i);
			// Only bullets with energy above 0 and of the current mBulletType count toward the
			// limit.
			if (b != null && b.getEnergy() > 0 && b.getBulletType() == mBulletType) {
				n++;
			}
		}

		// The whole volley is refused rather than partly fired. With max 5 and 3 live bullets, a
		// twin shot (2) passes and a three-way shot (3) fails.
		if (num > max - n) {
			result = false;
		} else {
			result = true;
		}

		return result;
	}

	/**
	 * Returns the same mMaxBullets for every type. An override can give a different limit per
	 * bullet type.
	 */
	protected int getShotMaxByType(int type) {
		return mMaxBullets;
	}

	protected void setShotInfo(int max, int freq) {
		// Changing the limit kills and removes all current bullets through clearBullets. Passing
		// the same max keeps them.
		if (max != mMaxBullets) {
			clearBullets();
		}
		mMaxBullets = max;
		mShotFreq = freq;
	}

	protected boolean shotByRadian(double rad) {
		return shotByRadian(mX, mY, rad);
	}

	protected boolean shotByDegree(int degree) {
		return shotByRadian(mX, mY, Math.PI * degree / 180.0);
	}

	protected boolean shot(int tx, int ty) {
		return shotByRadian(tx, ty, getRadToMine(tx, ty));
	}

	protected boolean shot() {
		return shotByRadian(mX, mY, getRadToMine(mX, mY));
	}

	protected boolean gapShot(int tx, int ty, double rad, int gap) {
		// Adds nextSignInt(gap / 2) degrees, converted to radians, to rad. gap / 2 is integer
		// division, so a gap of 5 uses 2.
		return shotByRadian(tx, ty, Math.PI * SKM.getRandom().nextSignInt(gap / 2) / 180 + rad);
	}

	protected boolean gapShot(int tx, int ty, int gap) {
		return gapShot(tx, ty, getRadToMine(tx, ty), gap);
	}

	protected boolean gapShot(int gap) {
		return gapShot(mX, mY, getRadToMine(mX, mY), gap);
	}

	protected boolean shotByRadian(int tx, int ty, double rad) {
		boolean result = false;

		// mShotFreq == 0 is tested first, so the modulo never divides by zero.
		if (mShotFreq == 0 || mCount % mShotFreq != mShotFreq - 1) {
			result = false;
		} else {
			switch (mShotType) {
			case SHOT_SINGLE:
				if (canShot(1)) {
					setBullet(tx, ty, rad);
					result = true;
				}
				break;
			case SHOT_TWIN:
				result = twinWay(tx, ty, rad);
				break;
			case SHOT_THREE_WAY:
				result = threeWay(tx, ty, rad);
				break;
			case SHOT_FIVE_WAY:
				result = fiveWay(tx, ty, rad);
				break;
			case SHOT_ROUND:
				result = roundShot(tx, ty, rad);
				break;
			case SHOT_CROSS:
				result = crossShot(tx, ty, rad);
				break;
			default:
				// The base customShot returns false, so an unknown type fires nothing.
				result = customShot(tx, ty, rad);
				break;
			}
		}

		return result;
	}

	protected boolean shotByDegree(int tx, int ty, int degree) {
		return shotByRadian(tx, ty, degree * Math.PI / 180.0);
	}

	protected boolean twinWay(int tx, int ty, double rad) {
		boolean result;
		if (!canShot(2)) {
			result = false;
		} else {
			int twinDistance;
			if (mShotOption == 0) {
				twinDistance = DEFAULT_TWIN_DISTANCE;
			} else {
				twinDistance = mShotOption;
			}
			double dx, dy;

			// The two bullets sit on either side of (tx, ty), perpendicular to rad, and both fly
			// along rad. For rad 0 and distance 8, they start at (tx, ty - 8) and (tx, ty + 8).
			// The int casts truncate toward zero.
			dx = twinDistance * Math.sin(rad);
			dy = -twinDistance * Math.cos(rad);
			setBullet((int) dx + tx, (int) dy + ty, rad);
			dx = -twinDistance * Math.sin(rad);
			dy = twinDistance * Math.cos(rad);
			setBullet((int) dx + tx, (int) dy + ty, rad);
			// The result is true once canShot passes, even if setBullet added nothing because
			// getBulletByType returned null.
			result = true;
		}
		return result;
	}

	protected boolean threeWay(int tx, int ty, double rad) {
		// The bullets are spread 30 degrees apart: straight ahead, then ±30 and ±60 for fiveWay.
		return nWay(tx, ty, rad, 3, Math.PI / 6);
	}

	protected boolean fiveWay(int tx, int ty, double rad) {
		return nWay(tx, ty, rad, 5, Math.PI / 6);
	}

	protected boolean roundShot(int tx, int ty, double rad) {
		// Eight bullets 45 degrees apart cover a full circle. crossShot does the same with four
		// bullets 90 degrees apart.
		return nWay(tx, ty, rad, 8, Math.PI / 4);
	}

	protected boolean crossShot(int tx, int ty, double rad) {
		return nWay(tx, ty, rad, 4, Math.PI / 2);
	}

	protected boolean nWay(int tx, int ty, double rad, int n, double disRad) {
		boolean result;
		if (!canShot(n)) {
			result = false;
		} else {
			// nPair counts the pairs placed symmetrically around rad. An even n adds one last
			// bullet at +(nPair+1)*disRad. For n=4 and disRad PI/2, nPair is 1: rad, rad±90
			// degrees, then rad+180 degrees.
			int nPair = (n - 1) >> 1;
			setBullet(tx, ty, rad);
			int i;
			for (i = 0; i < nPair; i++) {
				setBullet(tx, ty, rad + (1 + i) * disRad);
				setBullet(tx, ty, rad - (1 + i) * disRad);
			}
			if (n % 2 == 0) {
				setBullet(tx, ty, rad + (i + 1) * disRad);
			}
			result = true;
		}
		return result;
	}

	protected boolean customShot(int tx, int ty, double rad) {
		return false;
	}

	protected boolean setBullet(int tx, int ty, double rad) {
		//ショットの生成
		GameCharacter b = getBulletByType(tx, ty, rad, mBulletSpeed, mBulletType, this, mBulletOption);
		boolean result;
		// A null from getBulletByType adds nothing and reports false.
		if (b == null) {
			result = false;
		} else {
			mBullets.add(b);
			result = true;
		}
		return result;
	}

	/**
	 * 各キャラクターの詳細クラスに合わせて実装する
	 *
	 * @param tx
	 * @param ty
	 * @param rad
	 * @param speed
	 * @param type
	 * @param shooter
	 * @param option
	 * @return
	 */
	protected GameCharacter getBulletByType(int tx, int ty, double rad,
			double speed, int type, GameCharacter shooter, int option) {
		// The base returns null, so no pattern produces a bullet unless this is overridden.
		return null;
	}

	/**
	 * Adds an already built bullet without going through canShot or the frequency gate.
	 */
	public boolean setBullet(GameCharacter bullet) {
		boolean result;
		if (bullet == null) {
			result = false;
		} else {
			mBullets.add(bullet);
			result = true;
		}
		return result;
	}

	public boolean setBulletToFront(int tx, int ty, double rad) {
		return setBulletToFront(
				getBulletByType(tx, ty, rad, mBulletSpeed, mBulletType, this, mBulletOption)
				);
	}

	public boolean setBulletToFront(GameCharacter b) {
		boolean result = false;
		if (b != null) {
			// Index 0 is visited last by the backward loops, so this bullet is moved and painted
			// after the others and is drawn on top.
			mBullets.add(0, b);
			result = true;
		}
		return result;
	}

	/**
	 * The bullets get die but stay in the list. Only move removes entries.
	 */
	public void dieBullets() {
		for (int i = mBullets.size() - 1; i >= 0; i--) {
			GameCharacter b = (GameCharacter) mBullets.get(i);
			if (b != null) {
				b.die();
			}
		}
	}


	//描画
	@Override
	public void paint(SKMGraphics g) {
		super.paint(g);
		paintBullet(g);
	}

	public void paintBullet(SKMGraphics g) {
		for (int i = mBullets.size() - 1; i >= 0; i--) {
			GameCharacter b = (GameCharacter) mBullets.get(i);
			if (b != null) {
				b.paint(g);
			}

		}
	}

	/**
	 * Unlike dieBullets, this kills every bullet and empties the list immediately.
	 */
	public void clearBullets() {
		for (int i = mBullets.size() - 1; i >= 0; i--) {
			GameCharacter b = (GameCharacter) mBullets.get(i);
			if (b != null) {
				b.kill();
			}

		}
		mBullets.clear();
	}

	@Override
	public void finalize() {
		clearBullets();
		super.finalize();
	}


}
