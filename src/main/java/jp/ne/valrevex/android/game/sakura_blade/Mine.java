/*
 * Player character as a stick man that dashes toward touch points, swings its blade to build a
 * charge level, and uses that level to pick a special attack from specialAttackTypes. boost turns
 * a touch into a dash, a homing attack on a BladeBoss3 head, or one of several special moves, and
 * setTarget arms or clears the state those moves share: target, mDamage, attackType, shurikens,
 * flashSlash and specialEn. Each frame, move ticks timers and myMove applies friction, gravity,
 * homing, charging and held-shot release, then updatePose picks body coordinates. myPaint draws
 * those coordinates with a sword (characters 0 and 1) or a bow (character 2), chosen by
 * mineNumber. hitWeak and damaged feed the results of collisions back into the same fields, and
 * setPositionForScene poses the figure for scripted scenes.
 */
package jp.ne.valrevex.android.game.sakura_blade;

import boss.BladeBoss3;
import boss.EnemyTarget;
import boss.WeakHittable;
import effect.ChargeEffect;
import effect.DustEffect;
import effect.ImpactEffect;
import effect.ShockwaveEffect;
import effect.SparkEffect;
import enemy.AcceleratingShot;
import enemy.Blade;
import enemy.Bomb;
import enemy.ChainLaser;
import enemy.ChasingShot;
import enemy.Enemy;
import enemy.OrbitingBlade;
import enemy.SlashEnemy;
import enemy.TrackingShot;
import app.enemy.ArmoredEnemy;
import app.enemy.Ball;
import app.enemy.EnemyBase;
import app.enemy.EnemyGuard;
import app.enemy.EnergyGate;
import effect.Steerable;
import app.game.BladeSlash;
import app.game.Gate;
import app.game.SolidBlock;
import jp.ne.valrevex.android.game.sakura_blade.stage_info.StageInfo;
import jp.ne.valrevex.util.andr_applet.AppHolder;
import jp.ne.valrevex.util.andr_applet.BitmapImage;
import jp.ne.valrevex.util.andr_applet.Color2;
import jp.ne.valrevex.util.andr_applet.ColorSwapFilter;
import jp.ne.valrevex.util.andr_applet.DoubleUtil;
import jp.ne.valrevex.util.andr_applet.Font;
import jp.ne.valrevex.util.andr_applet.GameCanvas;
import jp.ne.valrevex.util.andr_applet.SKMImageFuncs;
import jp.ne.valrevex.util.andr_applet.ObjectList;
import jp.ne.valrevex.util.andr_applet.RadialGradient;
import jp.ne.valrevex.util.RandomTool;
import jp.ne.valrevex.util.andr_applet.game.Camera;
import jp.ne.valrevex.util.andr_applet.game.GameObject;
import jp.ne.valrevex.util.andr_applet.game.NoDieOutSprite;
import jp.ne.valrevex.util.andr_applet.game.StickMan;

/**
 * The player's stick man.
 */
public class Mine extends StickMan implements WeakHittable {

	/** the highest charge level */
	public static final int MAX_CHARGE_LEVEL = 5;

	/** standing pose */
	public static final int POSE_STAND = 0;

	/** running pose #1 */
	public static final int POSE_RUN1 = 1;

	/** running pose #2 */
	public static final int POSE_RUN2 = 2;

	/** stopping pose */
	public static final int POSE_STOPPING = 3;

	/** attacking pose */
	public static final int POSE_ATTACK = 4;

	/** pose just before hitting */
	public static final int POSE_BEFORE_HIT = 5;

	/** pose just after hitting */
	public static final int POSE_AFTER_HIT = 6;

	/** flying up pose */
	public static final int POSE_FLY_UP = 7;

	/** falling pose */
	public static final int POSE_FLY_DOWN = 8;

	/** damaged pose */
	public static final int POSE_DAMAGING = 9;

	/** jump attack pose */
	public static final int POSE_JUMP_ATTACK = 10;

	/** pose after a jump attack */
	public static final int POSE_AFTER_JUMP_ATTACK = 11;

	/** no special attack */
	public static final int SPECIAL_NONE = 0;
	/** rolling */
	public static final int SPECIAL_ROLLING = 1;
	/** light blade */
	public static final int SPECIAL_LIGHT_BLADE = 2;
	/** shadow man */
	public static final int SPECIAL_SHADOW_MAN = 3;
	/** flash slash */
	public static final int SPECIAL_FLASH_SLASH = 4;
	/** zetsu */
	public static final int SPECIAL_ZETSU = 5;
	/** shuu */
	public static final int SPECIAL_SHUU = 6;
	/** en */
	public static final int SPECIAL_EN = 7;

	/** body colors */
	private static final Color2[] defaultBodyColors = { new Color2(255, 68, 24), new Color2(225, 210, 0),
			new Color2(245, 245, 245) };
	/**
	 * Blade edge colors for characters 0, 1 and 2, used by setColors when no saved setting exists.
	 */
	private static final Color2[] defaultBladeBackColors = { new Color2(230, 190, 190), new Color2(255, 255, 0),
			new Color2(255, 200, 240) };

	/**
	 * Hits counted during one zetsu run; setZetsuMode turns it into damage on exit and
	 * shootAtTarget reports it to the scene combo display.
	 */
	private int comboCount;
	/**
	 * Frames since a guarded hit froze the mine; while nonzero myMove applies no gravity, and move
	 * clears it on reaching 30.
	 */
	private int bounceTimer;

	/**
	 * Dash velocity chosen by boost and applied once by myMove, then zeroed so it acts as a single
	 * impulse.
	 */
	private double boostSpeedX;
	private double boostSpeedY;
	/**
	 * Blade swing progress in radians; 0 means idle, and values between 0 and 2π mean a charge
	 * swing is under way.
	 */
	private double swingAngle;
	private double swingSpeed;
	private double lastSwingAngle;
	/**
	 * Position of the standing block in the last frame; myMove moves the mine by the block's
	 * change from this value.
	 */
	private double lastBladeX;
	private double lastBladeY;

	/** true means this class is stopping for target */
	private boolean stoppingAttack;

	/**
	 * True while the shadow-man shurikens from setTarget are active; setTarget(null) uses it to
	 * choose between releasing their target and stopping their chase.
	 */
	private boolean hasHitBullets;
	private boolean fullCharge;
	private boolean flashSlash;
	private boolean noDamageSpecial;
	private boolean flipBody;
	private boolean zetsuMode;
	private boolean specialEn;
	private boolean showBlade;
	private boolean paintBow;

	/**
	 * Set by setPositionForScene so myPaint stops mirroring the after-hit pose in a scene.
	 */
	private boolean positionedForScene;

	private BladeBoss3 target;
	/**
	 * Enemy bullet that a plain dash is steering toward; myMove re-aims at it each frame until the
	 * next boost or item pickup clears it.
	 */
	private EnemyBase pendingBullet;

	private Color2 energyColor;
	private Color2 bladeColor;
	private Color2 bladeBackColor;
	private Color2 rollingInnerColor;
	private Color2 rollingOuterColor;

	private BitmapImage swordImage;
	private BitmapImage arrowImage;

	private double bladeRotation;
	private int offsetX;
	private int offsetY;
	private int mineNumber;

	private Gate coverObject;

	/**
	 * Point where the flash slash started; myMove draws the ChainLaser from here to the target.
	 */
	private int launchX;
	private int launchY;

	/**
	 * Facing of the last dash, derived from the sign of the touch x; hitWeak flips it when the
	 * stage is cleared.
	 */
	protected boolean mIsLastBoostToRight;
	/** internal animation number of body */
	protected int mPoseCount;

	/** current body type */
	private int poseId;

	/** moving state: 0 standing, 1 in the air */
	private int moveState;
	/** frames since the last boost */
	private int boostTimer;

	/**
	 * Laser effect of the current flash slash, moved by myMove during phase 1.
	 */
	private ChainLaser tornadoBullet;
	private int targetX;
	/**
	 * Shot held in the left hand until attackStep reaches 12; updatePose keeps it on the hand
	 * until it is fired.
	 */
	private OrbitingBlade leftHandBullet;
	private int targetY;
	private ChasingShot leftHandBullet2;
	private NoDieOutSprite standingBlock;
	/** level of charging */
	private int chargeLevel;
	/**
	 * Highest level a swing may charge to; raised by addMaxChargeLevel up to MAX_CHARGE_LEVEL.
	 */
	private int maxChargeLevel;
	/** deferring time after boost */
	private int stunTimer;
	/** current attack type */
	private int attackType;
	/** attack phase */
	private int attackPhase;
	/** deferring time after damage */
	private int damageTimer;
	/**
	 * Frame counter of a bow shot: boost sets 1, myMove counts up, fires held shots at 12 and
	 * returns to 0 at 20.
	 */
	private int attackStep;

	/**
	 * Charge level restored after each attack; reset also uses it to seed maxChargeLevel.
	 */
	private int defaultChargeLevel;

	private final int bodyWidth = 12;
	private final int bodyHeight = 80;
	private final double attackRadius = 60;

	/**
	 * Resting blade angles by pose, mirrored by facing and offset by π/2 in paintSwordArm.
	 */
	private final double lowBaseAngle = 0.7;
	private final double midBaseAngle = 1.5;
	private final double highBaseAngle = 2.3;
	private final double highBaseAngle2 = 2.4;
	/**
	 * Fly-up and fly-down blade angles indexed by mineNumber, so only characters 0 and 1 may read
	 * them, which matches myPaint calling paintSwordArm only for those two.
	 */
	private final double[] specialAngles = { 1.2, 4 };
	private final double[] specialAngles2 = { 2, 4 };
	private final Color2 energyBarBackColor = new Color2(0, 0, 0, 180);
	private final Font energyBarRect = new Font(Font.SERIF, Font.BOLD, 22);

	/**
	 * Body pose tables hold two rows, x then y offsets, with 11 points each; the outer index is
	 * mineNumber for the per-character tables.
	 */
	protected int[][][] mStandBodyXys = { { { -9, -1, 5, -3, 0, 0, -3, 3, 5, 4, 8 }, { 20, 11, 9, 2, 3, -6, -8, 2, 9, 11, 20 } },
			{ { -12, -6, 12, 6, 0, 0, 0, -6, -12, 6, 12 }, { 20, 12, 4, -2, 4, -8, -15, -2, 4, 12, 20 } },
			{ { -7, -4, 2, -3, 0, 0, -2, 1, 2, 4, 8 }, { 20, 10, 10, 3, 4, -8, -12, 1, 9, 11, 20 } } };
	protected int[][] mRunBody1Xys = { { 5, -9, 4, -7, -5, -17, -21, -10, 3, -4, 9 }, { 20, 11, 3, 2, 1, 0, -1, 4, 3, 10, 9 } };
	protected int[][] mRunBody2Xys = { { 11, -2, 2, -6, -5, -17, -22, -13, 2, -16, -1 }, { 20, 9, 4, 3, 3, 1, 0, 5, 4, 9, 7 } };
	protected int[][] mStoppingBodyXys = { { 10, -3, -3, -4, -2, -9, -13, -11, 0, -11, -13 }, { 20, 17, 4, 1, 9, 0, -2, 7, 3, 12, 20 } };
	protected int[][] mStoppingAttackBodyXys = { { 10, -3, 6, -1, -2, -9, -12, -1, -4, -11, -13 }, { 20, 17, -2, -1, 8, 1, -1, 4, 8, 12, 20 } };
	/**
	 * Fly-up has two frames per character; setPose animates between them and setPositionForScene
	 * copies frame 1 directly.
	 */
	protected int[][][][] mFlyUpBodyXys = {
			{ { { 0, -8, 0, -8, 2, -4, -7, 1, 0, -1, 2 }, { 17, 10, 5, 6, 10, -2, -6, 3, 5, 14, 21 } },
					{ { 1, -9, 4, -6, 1, -3, -5, 1, 6, 5, 13 }, { 6, -1, 0, -4, -1, -10, -15, -5, 0, 7, 18 } } },
			{ { { 0, -8, -14, -4, 2, -4, -7, 4, -6, -7, 3 }, { 17, 10, 0, 6, 10, -2, -6, 4, 1, 16, 20 } },
					{ { 1, -9, -5, 7, 1, -3, -5, -12, -24, 5, 13 }, { 6, -1, -27, -17, -1, -10, -15, -10, -12, 7, 18 } } },
			{ { { 0, -8, 0, -8, 2, -4, -7, 1, 0, -1, 2 }, { 17, 10, 5, 6, 10, -2, -6, 3, 5, 14, 21 } },
					{ { 1, -9, 4, -6, 1, -3, -5, 1, 6, 5, 13 }, { 6, -1, 0, -4, -1, -10, -15, -5, 0, 7, 18 } } } };
	protected int[][][] mFlyDownBodyXys = {
			{ { 3, -8, 1, -6, 1, -7, -10, -1, 0, 2, 12 }, { 4, 7, -2, 2, -1, -7, -10, -5, -2, 9, 14 } },
			{ { 1, -9, -5, 7, 1, -3, -5, -12, -24, 5, 13 }, { 6, -1, -27, -17, -1, -10, -15, -10, -12, 7, 18 } },
			{ { 3, -8, 0, -10, 1, -7, -10, 0, 5, 2, 12 }, { 4, 7, -26, -19, -1, -7, -10, -14, -21, 9, 14 } } };
	protected int[][][] mAttackBodyXys = {
			{ { 2, -7, 0, -4, 2, -4, -7, 4, 0, 5, 12 }, { 8, 10, -2, 3, 2, -8, -11, -11, -2, 8, 17 } },
			{ { 2, -7, -1, -11, 2, -4, -7, -6, 0, 5, 12 }, { 8, 10, -25, -20, 2, -8, -11, -20, -24, 8, 17 } },
			{ { -21, -7, -16, -9, 2, 1, -1, 13, -3, 16, 6 }, { 20, 13, 0, 0, 12, 0, -3, 0, 2, 10, 20 } } };
	protected int[][] mBeforeHitBodyXys = { { 2, -9, -20, -14, 2, -3, -5, 6, 1, 5, 15 }, { 8, 11, -5, -5, 2, -5, -10, -3, 2, 8, 13 } };
	protected int[][][] mAfterHitBodyXys = {
			{ { 2, -9, 11, 3, 2, -3, -7, 3, 1, 5, 15 }, { 8, 11, -7, -6, 2, -5, -7, -3, 2, 8, 13 } },
			{ { 2, -9, -17, -10, 0, -3, -7, -6, -14, 5, 15 }, { 8, 11, 10, 2, 2, -5, -7, 2, 8, 8, 13 } },
			{ { -21, -7, -16, -9, 2, 1, -1, 13, 19, 16, 6 }, { 20, 13, 0, 0, 12, 1, -3, 0, -10, 10, 20 } } };
	protected int[][] mJumpAttackBodyXys = { { 1, -9, -21, -11, 1, -3, -5, 9, -4, -1, 4 }, { 6, -1, -10, -10, -1, -10, -15, -10, -9, 7, 16 } };
	protected int[][] mAfterJumpAttackBodyXys = { { 1, -9, -21, -11, 1, -3, -5, 9, 16, -1, 4 }, { 6, -1, -10, -10, -1, -10, -15, -10, -19, 7, 16 } };
	protected int[][][] mDamageBodyXys = {
			{ { -5, 0, 3, 1, -3, -4, -2, 6, 5, 4, 12 }, { 20, 14, -6, 2, 7, -3, -6, 2, -7, 15, 20 } },
			{ { -3, -4, -12, -11, 6, -2, -7, 5, -4, 13, 10 }, { 13, 3, -14, -4, -3, -10, -14, -17, -19, 8, 19 } },
			{ { -9, 0, 3, 1, -3, -4, -2, 6, 5, 8, 12 }, { 20, 14, -6, 2, 7, -3, -6, 2, -7, 11, 20 } } };
	protected int[][][] mDeadBodyXys = {
			{ { -10, -14, -1, 1, -7, 2, 7, 2, 4, -9, -2 }, { 19, 7, 9, -3, -5, -10, -12, -3, 10, 9, 17 } },
			{ { -10, -13, 4, -5, -6, 2, 7, 11, 12, 4, 3 }, { 19, 8, -19, -17, -3, -10, -14, -4, -14, 3, 13 } },
			{ { -10, -14, -1, 1, -7, 2, 7, 2, 4, -9, -2 }, { 19, 7, 9, -3, -5, -10, -12, -3, 10, 9, 17 } } };

	/**
	 * Sitting poses for scene state 100, one per character.
	 */
	private int[][] sitBodyXys0 = { { -2, -1, -4, -2, 0, 0, 0, 2, 5, 1, 4 }, { 20, 12, 9, 2, 3, -5, -9, 2, 9, 11, 20 } };
	private int[][] sitBodyXys1 = { { -12, -6, 0, -8, 0, 0, 0, 3, 3, 6, 12 }, { 20, 12, 2, 0, 4, -8, -14, -21, -32, 12, 20 } };
	private int[][] sitBodyXys2 = { { -3, -2, -15, -6, 0, 0, 0, 3, 4, 2, 4 }, { 20, 9, 0, -2, 4, -8, -13, -1, 8, 9, 20 } };

	/** cached for optimization */
	private SakuraBladeScene scene;

	/** the frames in which the mine cannot move after damage */
	private int cannotMoveFrames;
	/**
	 * Slash sprite drawn around the hand; setColors replaces it with a recolored copy for
	 * characters 0 and 1.
	 */
	private BitmapImage slashImage;
	private BitmapImage specialImage;
	/**
	 * Live effects; myMove and deadMove advance them and drop dead or null entries, and myPaint
	 * draws them.
	 */
	private ObjectList effectList;
	/**
	 * Shurikens spawned by the shadow-man special, tracked so setTarget can release or stop them
	 * together.
	 */
	private ObjectList shurikenList;

	/**
	 * Special attack chosen per charge level: entry i applies while chargeLevel is i, so the six
	 * entries cover levels 0 to 5.
	 */
	private int[] specialAttackTypes;

	/**
	 * Create Mine.
	 * 
	 * @param number
	 *            the mine number
	 */
	public Mine(int number) {
		// Starting energy depends on difficulty: 0 gives 15, 1 gives 10, anything else 5. On
		// another stage that starts in enemy mode, difficulty 2 drops to 1 and difficulty 1 to 5,
		// while difficulty 0 keeps 15.
		super(0, 0, MASK_TYPE_MINE);
		// The scene must be cached before setMineNumber, because setColors reads settings from it.
		scene = (SakuraBladeScene) AppHolder.getGame();
		int diff = scene.getDifficulty();
		if (diff == 0) {
			mEnergy = 15;
		} else if (diff == 1) {
			mEnergy = 10;
		} else {
			mEnergy = 5;
		}
		if (StageInfo.isOtherStage(scene.getStage())) {
			if (scene.getStageInfo().getInitialMode() == StageInfo.TYPE_ENEMY) {
				if (diff == 2){
					mEnergy = 1;
				}else if(diff == 1){
					mEnergy = 5;
				}
			}
		}

		// Copying the start value makes it the cap that addEnergy checks and the width of the
		// energy bar.
		mMaxEnergy = mEnergy;
		mIsNotDieOut = true;
		setShotInfo(100, 1);
		mDamage = 0;
		mMaxDamageCount = 80;
		cannotMoveFrames = 50;
		mDeadCount = 120;
		slashImage = new BitmapImage((number % 2 == 0) ? ResourceIds.slash0 : ResourceIds.slash1);
		specialImage = new BitmapImage((number % 2 == 0) ? ResourceIds.special0 : ResourceIds.special1);

		effectList = new ObjectList();
		shurikenList = new ObjectList();

		setMineNumber(number);
		showBlade = true;

		// SHUU and EN are absent by default and appear only after setSpecialAttack writes them
		// into this table.
		specialAttackTypes = new int[] { SPECIAL_NONE, SPECIAL_ROLLING, SPECIAL_LIGHT_BLADE, SPECIAL_SHADOW_MAN, SPECIAL_FLASH_SLASH, SPECIAL_ZETSU };
	}

	/**
	 * number must be 0, 1 or 2, the size of the color tables.
	 */
	public static Color2 getDefaultBladeBackColor(int number) {
		return defaultBladeBackColors[number];
	}

	public static Color2 getDefaultBodyColor(int number) {
		return defaultBodyColors[number];
	}

	/**
	 * Adds per-channel offsets and clamps each channel to 0..255. Example: (230,190,190) with
	 * (25,-10,65) gives (255,180,255), because blue 255 is already at the limit.
	 */
	private final Color2 offsetColor(Color2 color, int r, int g, int b) {
		int red = color.getRed() + r;
		int green = color.getGreen() + g;
		int blue = color.getBlue() + b;
		if (red < 0) {
			red = 0;
		} else if (255 < red) {
			red = 255;
		}
		if (green < 0) {
			green = 0;
		} else if (255 < green) {
			green = 255;
		}
		if (blue < 0) {
			blue = 0;
		} else if (255 < blue) {
			blue = 255;
		}
		return new Color2(red, green, blue);
	}

	/** Returns the tilt angle of the body while flying. */
	private final double getBladeAngle() {
		// On the ground the result is 0. In the air the body tilts only while homing on a target
		// or while rising with horizontal speed. Example: speed (10,-10) gives atan2(-10,-10) − π
		// = −7π/4; a left speed of −10 negates it to 7π/4, so the tilt mirrors with direction.
		double angle = 0;
		if (moveState == 1) {
			if (!(((mDamage != 0) && (target != null)) || (mSpeedY < 0 && mSpeedX != 0))) {
				return angle;
			} else {
				// During flash slash phase 1, after frame 7 the last angle is frozen so the
				// slowing mine keeps its strike pose.
				if (flashSlash && attackPhase == 1 && 7 < mCount) {
					return lastSwingAngle;
				}
				angle = Math.atan2(mSpeedY, -Math.abs(mSpeedX)) + (-Math.PI);
				if (mSpeedX < 0) {
					angle *= -1;
				}
				// Stored for the frozen flash-slash tilt above.
				lastSwingAngle = angle;
			}
		}
		return angle;
	}

	/** Returns true while the mine is flying at the target or using a special attack on it. */
	private boolean isAttackingTarget(BladeBoss3 t) {
		// Because && binds tighter than ||, flashSlash or zetsuMode alone make this true even with
		// a null t, which is why myMove also checks t itself.
		return (flashSlash || zetsuMode || (moveState == 1)
				&& (t != null)
				&& (mDamage != 0));
	}

	/** Keeps the mine inside the camera view. */
	private final void keepInsideCamera() {
		// Clamps x to the visible width around the camera: with camera x 500, draw width 800 and
		// size 12, the mine stays within 106..894.
		Camera vc = scene.getViewCamera();
		if (vc != null) {
			int x = DoubleUtil.toInt(vc.getX());
			int max = x + scene.getDrawWidth() / 2 - mSizeW / 2;
			int min = x - scene.getDrawWidth() / 2 + mSizeW / 2;
			if (max < mX) {
				mSpeedX = 0.0;
				setX(max);
			} else if (mX < min) {
				mSpeedX = 0.0;
				setX(min);
			}
			// keep below the ceiling
			max = scene.getStageInfo().getCeilingY() - 60 * 15 - mSizeH / 2;
			if (mY < max) {
				if (mDamage == 0) {
					mSpeedY = 0.1;
				}
				setY(max);
			}
		}
	}

	/**
	 * Checks the collision with the blocks and adjusts the position.
	 * 
	 * @param objects
	 *            the list of blocks
	 * @return the index of the hit block, or -1
	 */
	private final int handleBlockCollision(ObjectList objects) {
		// Position and speed are saved so they can be restored when super.isAttackBlocks has moved
		// or stopped the mine but the rules below want it to pass through.
		double xBackup = mRealX;
		double yBackup = mRealY;
		double xsBackup = mSpeedX;
		double ysBackup = mSpeedY;
		int attackCode = super.isAttackBlocks(objects);
		if (attackCode != -1) {
			SolidBlock attackBlock = (SolidBlock) objects.get(attackCode);
			int attackBlockX = attackBlock.getX();
			int attackBlockY = attackBlock.getY();
			int halfW = attackBlock.getSizeW() >> 1;
			int halfH = attackBlock.getSizeH() >> 1;
			snap: {
				// Solid blocks are ignored during a flash slash (returns −1 at once), while homing
				// on a target, and in boost frames 1 to 8 when falling faster than 8. A mine that
				// was not above the block top in the previous frame keeps moving with vertical
				// speed raised 3%.
				if (attackBlock.isSolid()) {
					if (flashSlash) {
						setXY(xBackup, yBackup);
						setSpeedXY(xsBackup, ysBackup);
						return -1;
					}
					if (isAttackingTarget(target)) {
						setXY(xBackup, yBackup);
						setSpeedXY(xsBackup, ysBackup);
						break snap;
					}
					if (1 <= boostTimer && boostTimer <= 8 && 8.0 < ysBackup) {
						setXY(xBackup, yBackup);
						setSpeedXY(xsBackup, ysBackup);
						break snap;
					}
					if (attackBlockY - halfH < mRealY - ysBackup + (mSizeH >> 1)) {
						setXY(xBackup, yBackup);
						ysBackup *= 1.03;
						setSpeedXY(xsBackup, ysBackup);
						break snap;
					}
				} else if (mineNumber != 2 && !flashSlash) {
					setTarget(null);
				}
				// If the center ended up inside the block, the mine is lifted so its feet rest on
				// the block top.
				if (attackBlockX - halfW <= mX && mX <= attackBlockX + halfW) {
					if (attackBlockY - halfH <= mY && mY <= attackBlockY + halfH) {
						setY(attackBlockY - halfH - (mSizeH >> 1));
					}
				}
			}
			// Feet at or above the block top mark this block as ground, and its position is
			// recorded for myMove to follow.
			if (mY + (mSizeH >> 1) <= attackBlock.getY() - halfH) {
				standingBlock = attackBlock;
				lastBladeX = standingBlock.getRealX();
				lastBladeY = standingBlock.getRealY();
			}
		}
		// A zero vertical speed in the air means the collision stopped the fall, so the mine
		// lands; if it also stopped horizontally, the attack flag is cleared.
		if ((moveState == 1) && !flashSlash) {
			if (mSpeedY == 0) {
				if (mSpeedX == 0) {
					mDamage = 0;
				}
				setMoveState(0);
			}
		}
		// Re-snaps onto the hit block's top whenever y is positive, even after the pass-through
		// cases above.
		if (attackCode != -1 && 0 < mY) {
			GameObject s = (NoDieOutSprite) objects.get(attackCode);
			setY(s.getY() - s.getSizeH() / 2 - mSizeH / 2);
		}
		return attackCode;
	}

	/**
	 * Paints the sword arm and the slash images.
	 */
	private final void paintSwordArm(GameCanvas g, StickMan stick) {
		// The sword is 18 units long at the stick's scale and pivots at the right hand.
		int swordLength = DoubleUtil.toInt(stick.getScale() * 18);

		int handX = DoubleUtil.toInt(stick.getRightHandX());
		int handY = DoubleUtil.toInt(stick.getRightHandY());
		int armX = DoubleUtil.toInt(stick.getRightElbowX());
		int armY = DoubleUtil.toInt(stick.getRightElbowY());

		double angle;

		if (attackType == SPECIAL_ROLLING) {
			// Rolling draws a glowing disc of radius 40 around the body, shifted by the random
			// jitter myMove sets each frame.
			g.setGradient(new RadialGradient(stick.getX(), stick.getY(), 40.0f, new float[] { 0.5f, 0.8f, 1 }, new Color2[] {
					rollingInnerColor, rollingOuterColor, Color2.WHITE }));
			g.fillOval(stick.getX() + offsetX - 40, stick.getY() + offsetY - 40, 80, 80);
			g.setGradient(null);
		}
		// During a swing the blade turns 15 times the swing angle from π/6; example: swingAngle
		// 0.07 facing left gives 1.05 + 0.52 ≈ 1.57 rad, and facing right gives −0.53 rad.
		if ((0 < swingAngle) && (swingAngle < Math.PI)) {
			if (swingAngle < Math.PI) {
				angle = (mIsDirRight ? -swingAngle : swingAngle);
			} else {
				angle = Math.PI;
			}
			angle = (angle * 15) + Math.PI / 6;
		} else if (poseId == POSE_STAND) {
			angle = (mIsDirRight ? 1 : -1) * lowBaseAngle + Math.PI / 2;
		} else if ((poseId == POSE_RUN1) || (poseId == POSE_RUN2)) {
			angle = (mIsDirRight ? 1 : -1) * midBaseAngle + Math.PI / 2;
		} else if ((poseId == POSE_STOPPING) && !stoppingAttack) {
			angle = (mIsDirRight ? 1 : -1) * highBaseAngle + Math.PI / 2;
		} else if (poseId == POSE_FLY_UP) {
			angle = (mIsDirRight ? 1 : -1) * specialAngles[mineNumber] + Math.PI / 2;
		} else if (poseId == POSE_FLY_DOWN) {
			angle = (mIsDirRight ? 1 : -1) * specialAngles2[mineNumber] + Math.PI / 2;
		} else if (poseId == POSE_ATTACK) {
			angle = (mIsDirRight ? 1 : -1) * highBaseAngle2 + Math.PI / 2;
		} else {
			// Poses without a fixed angle point the blade along the forearm, from elbow to hand.
			angle = stick.getRad(armX, armY, handX, handY);
		}
		// Stroke and transform are saved and restored in pairs so the blade rotation does not leak
		// into later drawing.
		g.saveStroke();
		g.setStroke(2.3f);

		g.saveTransform();
		g.rotate(angle, handX, handY);
		// The back edge is drawn one pixel to one side and the front edge one pixel to the other,
		// swapped by facing, with a short line joining them into a tip.
		if (mIsDirRight) {
			g.setColor(bladeBackColor);
			g.drawLine(handX, handY + 1, handX + swordLength - 3, handY + 1);
			g.setColor(bladeColor);
			g.drawLine(handX, handY - 1, handX + swordLength - 5, handY - 1);
			g.drawLine(handX + swordLength, handY + 1, handX + swordLength - 5, handY - 1);

		} else {
			g.setColor(bladeBackColor);
			g.drawLine(handX, handY - 1, handX + swordLength - 3, handY - 1);
			g.setColor(bladeColor);
			g.drawLine(handX, handY + 1, handX + swordLength - 5, handY + 1);
			g.drawLine(handX + swordLength, handY - 1, handX + swordLength - 5, handY + 1);
		}
		g.setColor(Color2.GRAY);
		g.drawLine(handX + 1, handY - 2, handX + 1, handY + 2);

		g.restoreTransform();

		g.restoreStroke();

		// Character 0's slash image is mirrored about the vertical except in the before-hit pose.
		if (mineNumber == 0 && poseId != POSE_BEFORE_HIT) {
			angle = Math.PI - angle;
		}
		int adx;
		// Offsets place the slash sprite relative to the body: 29 units forward and 7 up for
		// character 0, 14 down for character 1.
		if ((mineNumber == 0 && !flashSlash) || mIsDirRight) {
			adx = 29;
		} else {
			adx = -29;
		}
		int ady;
		if (mineNumber == 0) {
			ady = -7;
		} else {
			ady = 14;
		}

		g.saveTransform();
		g.rotate(angle, (double) handX, (double) handY);
		// Slash images are drawn only while energy remains.
		if (0 < mEnergy) {
			if (specialEn) {
				if ((poseId != POSE_ATTACK) && (poseId != POSE_BEFORE_HIT)) {
					g.drawImage(specialImage, handX, handY);
				}
			} else if (poseId == POSE_BEFORE_HIT) {
				if (!zetsuMode) {
					if (flashSlash) {
						boolean isFlip = (mineNumber == 1 && !mIsDirRight);
						g.drawImage(slashImage, mX + adx, mY + ady + (isFlip ? -24 : 0), false, isFlip);
					} else {
						g.drawImage(slashImage, handX, handY);
					}
				}
			} else if (poseId == POSE_AFTER_HIT) {
				// The after-hit slash fades over 10 frames: alpha 255 − 25 × count runs from 255
				// down to 30, then resets to 255 because the image object is shared.
				if (mPoseCount < 10) {
					slashImage.setAlpha(255 - mPoseCount * 25);
					g.drawImage(slashImage, mX + adx, mY + ady);
					slashImage.setAlpha(255);
				}
			}
		}

		g.restoreTransform();
	}

	/** Paints the bow and its string. */
	private final void paintBowArm(GameCanvas g) {
		// Unlike the sword, the bow reads this mine's own hand and elbow points.
		int handX = DoubleUtil.toInt(getRightHandX());
		int handY = DoubleUtil.toInt(getRightHandY());
		int armX = DoubleUtil.toInt(getRightElbowX());
		int armY = DoubleUtil.toInt(getRightElbowY());
		double angle;
		if ((0 < swingAngle) && (swingAngle < Math.PI)) {
			if (swingAngle < Math.PI) {
				angle = (mIsDirRight ? -swingAngle : swingAngle);
			} else {
				angle = Math.PI;
			}
			angle = (angle * 15) + Math.PI / 6;
		} else {
			// At rest the bow is held across the forearm, turned a quarter turn toward the facing
			// side.
			angle = getRad(armX, armY, handX, handY);
			angle += ((mIsDirRight ? -1 : 1) * Math.PI / 2);
		}

		int halfWidth = swordImage.getWidth() >> 1;
		int halfHeight = swordImage.getHeight() >> 1;

		// Both bow tips are found by rotating (±halfWidth, (halfHeight − 2) × sign) by the arm
		// angle and subtracting the result from the hand point; the string is then drawn between
		// them.
		int sign = (mIsDirRight ? -1 : 1);
		double cosX = Math.cos(angle);
		double sinX = Math.sin(angle);
		// one end of the bow
		double batX = -halfWidth;
		double batY = (halfHeight - 2) * sign;
		int batTopX = handX - DoubleUtil.toInt(batX * cosX + batY * sinX);
		int batTopY = handY - DoubleUtil.toInt(batX * sinX - batY * cosX);
		// the other end of the bow
		batX = halfWidth;
		int batBottomX = handX - DoubleUtil.toInt(batX * cosX + batY * sinX);
		int batBottomY = handY - DoubleUtil.toInt(batX * sinX - batY * cosX);

		// With paintBow set, the bow is drawn as a fixed six-segment polyline between the tips
		// instead of the recolored image.
		if (paintBow) {
			g.saveStroke();
			g.setStroke(3);
			g.setColor(bladeBackColor);
			g.drawLine(batTopX, batTopY, batTopX + 14, batTopY - 2);
			g.drawLine(batTopX + 14, batTopY - 2, batTopX + 27, batTopY + 2);
			g.drawLine(batTopX + 27, batTopY + 2, batTopX + 42, batTopY - 11);
			g.drawLine(batTopX + 42, batTopY - 11, batBottomX - 10, batBottomY + 28);
			g.drawLine(batBottomX - 10, batBottomY + 28, batBottomX - 8, batBottomY + 14);
			g.drawLine(batBottomX - 8, batBottomY + 14, batBottomX, batBottomY);
			g.restoreStroke();

		} else {
			g.saveTransform();
			g.rotate(angle, handX, handY);
			g.drawImage(swordImage, handX, handY, false, mIsDirRight);
			g.restoreTransform();
		}

		// the bow string
		g.setColor(Color2.WHITE);
		g.saveStroke();
		g.setStroke(2);
		// While attackStep is 1 to 11 the string bends to the left hand to show a draw; otherwise
		// it is drawn straight.
		if (0 < attackStep && attackStep < 12) {
			// pulled by the left hand
			int bowX = DoubleUtil.toInt(getLeftHandX());
			int bowY = DoubleUtil.toInt(getLeftHandY());
			g.drawLine(batTopX, batTopY, bowX, bowY);
			g.drawLine(bowX, bowY, batBottomX, batBottomY);
		} else {
			g.drawLine(batTopX, batTopY, batBottomX, batBottomY);
		}
		g.restoreStroke();
	}

	/** Fires a tornado at the target and recoils. */
	private final void launchTornado(BladeBoss3 target0) {
		// Fires an accelerating shot at the target and pushes the mine the opposite way at speed
		// 20. Setting stunTimer to 1 starts the 43-frame recoil counted in move.
		double otherAngle = getRad(target0);
		setBullet(new AcceleratingShot(mX, mY, otherAngle, 40, 9, this, 0));
		setSpeedByRadian(otherAngle + Math.PI, 20);

		chargeLevel = defaultChargeLevel;
		swingAngle = 0;
		stunTimer = 1;
		scene.playSound("tornado");
	}

	/**
	 * The slow-motion mode passed to the scene is 0 when specials cost nothing and 1 otherwise.
	 */
	private final void setFlashSlash(boolean f) {
		// flashSlash is set first so that setTarget(null) below finds it false and does not call
		// back into this method.
		flashSlash = f;
		scene.setSlowMotion(f, noDamageSpecial ? 0 : 1, this);
		if (f) {
			attackPhase = 0;
			mCount = 0;
			mIsThroughAttack = true;
		} else {
			setTarget(null);
			chargeLevel = defaultChargeLevel;
			mDamage = 0;
			mIsThroughAttack = false;

			// After the slash the mine passes through damage until move's damageTimer count
			// reaches 60.
			mIsThroughDamage = true;
			damageTimer = 1;
		}
	}

	/**
	 * Zetsu uses slow-motion mode 2, or 0 when specials are free.
	 */
	private final void setZetsuMode(boolean f) {
		scene.setSlowMotion(f, noDamageSpecial ? 0 : 2, this);
		if (f) {
			// Character 2 starts in phase 1 and shoots at once; the others first close in during
			// phase 0. Stopping, lifting one unit and passing through blocks and attacks frees the
			// mine from the ground for the run.
			attackPhase = mineNumber == 2 ? 1 : 0;
			mCount = 0;
			comboCount = 0;
			mIsThroughAttack = true;
			mIsThroughBlock = true;
			setMoveState(1);
			setSpeedXY(0, 0);
			setY(mY - 1);
		} else {
			chargeLevel = defaultChargeLevel;

			damageTimer = 1;
			mIsThroughDamage = true;

			mIsThroughAttack = false;
			mIsThroughBlock = false;
			// On exit the combo count becomes head damage. If the boss survives, sword characters
			// keep homing on it at speed 14 without counting damage; character 2 fires one more
			// shot, deals 1 more damage and lets go.
			BladeBoss3 t = target;
			if (t != null) {
				if (mineNumber != 2) {
					setSpeedByRadian(getRad(t), 14);
				}
				if (0 < comboCount) {
					t.getHead().damaged(comboCount, this);
					hitWeak(t.getHead());
				}
				if (t.getEnergy() != 0) {
					setTarget(t);
					if (mineNumber != 2) {
						mIsAvoidDamageCount = true;
						scene.setComboNumber(++comboCount);
					} else {
						shootAtTarget(t);
						t.getHead().damaged(1, this);
						hitWeak(t.getHead());
						setTarget(null);
					}
				} else {
					if (mineNumber == 2) {
						setTarget(null);
					}
				}
			} else {
				setTarget(null);
			}
			// Character 2 drops away after zetsu.
			if (mineNumber == 2) {
				mSpeedY = 2.0;
			}
			scene.setScreenShake(true, 1);
		}
		// zetsuMode is cleared last, so hitWeak calls made above still take its zetsu branch,
		// which only scores.
		zetsuMode = f;
	}

	/** 0: standing, 1: in the air */
	private final void setMoveState(int state) {
		// Leaving the ground drops the standing block, so moving blocks stop carrying the mine.
		if (state == 1) {
			standingBlock = null;
		}
		moveState = state;
	}

	/** Updates the pose and the bullets held in the left hand. */
	private final void updatePose() {
		// Order of precedence: damage lock, then zetsu, then flash slash phase 1, then ground or
		// air poses.
		if (!isCannotMoveAfterDamage()) {
			if (!zetsuMode) {
				if (flashSlash && attackPhase == 1) {
					setPose(POSE_BEFORE_HIT);
				} else {
					switch (moveState) {
					case 0:
						if (1 >= attackStep) {
							if (mSpeedX == 0) {
								setPose(POSE_STAND);
							} else if ((Math.abs(mSpeedX) < 6) || scene.isCleared()) {
								setPose(POSE_STOPPING);
							} else {
								// Running alternates two frames with a 10-frame cycle, or 8 frames
								// at speed 14 or more; example: speed 20 at mCount 13 gives 13 % 8
								// = 5, which is at least 4, so RUN2.
								int runningFrame = 10;
								if (!(Math.abs(mSpeedX) < 14)) {
									runningFrame = 8;
								}
								if (mCount % runningFrame < runningFrame / 2) {
									setPose(POSE_RUN1);
								} else {
									setPose(POSE_RUN2);
								}
							}
						} else {
							if (attackStep < 12) {
								setPose(POSE_ATTACK);
							} else {
								setPose(POSE_AFTER_HIT);
							}
						}
						break;
					case 1:
						if (1 < attackStep) {
							if (attackStep < 12) {
								setPose(POSE_JUMP_ATTACK);
							} else {
								setPose(POSE_AFTER_JUMP_ATTACK);
							}
						} else {
							if (0 < stunTimer) {
								if (mineNumber != 2) {
									setPose(POSE_AFTER_HIT);
								} else {
									setPose(POSE_AFTER_JUMP_ATTACK);
								}
							} else if (specialEn) {
								setPose(POSE_AFTER_HIT);
							} else {
								if (mDamage != 0) {
									if (target != null) {
										// Switches to the strike pose when the head is within √10
										// frames of travel; at speed 36 that is about 114 units.
										if (getDistance2(target.getHead()) < 10 * (mSpeedX * mSpeedX + mSpeedY * mSpeedY)) {
											setPose(POSE_BEFORE_HIT);
										} else {
											setPose(POSE_ATTACK);
										}
									}
								} else {
									if (0 <= mSpeedY) {
										setPose(POSE_FLY_DOWN);
									} else if (mSpeedY < 0) {
										setPose(POSE_FLY_UP);
									}
								}
							}
						}
						break;
					}
				}
			} else {
				if (mineNumber == 2) {
					setPose(POSE_JUMP_ATTACK);
				} else {
					setPose(POSE_ATTACK);
				}
			}
		} else {
			setPose(POSE_DAMAGING);
		}
		// Held shots follow the left hand until fired, then the reference is dropped.
		if (leftHandBullet != null) {
			if (leftHandBullet.isFired()) {
				leftHandBullet = null;
			} else {
				leftHandBullet.setXY(getLeftHandX(), getLeftHandY());
			}
		}
		if (leftHandBullet2 != null) {
			if (leftHandBullet2.isFired()) {
				leftHandBullet2 = null;
			} else {
				leftHandBullet2.setXY(getLeftHandX(), getLeftHandY());
			}
		}

		// Counts frames in the current pose; setPose resets it when the pose changes.
		mPoseCount++;
	}

	/**
	 * Returns true only for a plain dash or homing dash; specials triggered by the touch, a dead
	 * or stunned mine, and a blocked bow shot return false. A pushed bullet matters only when no
	 * target is given.
	 */
	public boolean boost(int touchX, int touchY, BladeBoss3 pTarget, EnemyBase pushedBullet, ObjectList objects) {

		bounceTimer = 0;
		pendingBullet = null;

		// Any touch ends the EN pass-through mode.
		if (specialEn) {
			setTarget(null);
		}

		if ((mEnergy == 0) || (isCannotMoveAfterDamage())) {
			return false;
		}
		double dx = touchX - (mRealX);
		double dy = touchY - (mRealY);

		double angle = Math.atan2(dy, dx);
		// The charge level selects the special; levels that hold SHUU or EN exist only after
		// setSpecialAttack.
		int special = specialAttackTypes[chargeLevel];
		// Starting zetsu on a target costs 2 energy unless specials are free, and can kill the
		// mine. While zetsu runs, a touch on the same target in phase 1 fires an extra shot, and
		// any other touch is ignored.
		if (special == SPECIAL_ZETSU) {
			if (pTarget != null) {
				if (zetsuMode) {
					if (attackPhase == 1 && target == pTarget) {
						shootAtTarget(pTarget);
					}
					return false;
				}
				setTarget(pTarget);
				setZetsuMode(true);
				if (!noDamageSpecial) {
					mEnergy -= 2;
					if (mEnergy <= 0) {
						scene.playSound("my_damage");
						die();
						((GameMap) scene.getMap()).notifyMineDeath();
					}
				}
				return false;
			} else if (zetsuMode && target != null) {
				return false;
			}
		}
		attackPhase = 0;
		double rate = 1.0;
		if (mineNumber == 2) {
			// The bow character launches a held shot only when touching a target and no draw is in
			// progress.
			boolean useLastEn2 = (pTarget != null && attackStep == 0);

			launch: {
				if (special == SPECIAL_NONE) {
					// no new shot while other kinds of bullets are flying
					for (int i = mBullets.size() - 1; 0 <= i; i--) {
						// Any live bullet of a type other than 7 blocks a plain shot, and the
						// touch then falls through to the checks below.
						if (((GameObject) mBullets.get(i)).getBulletType() != 7) {
							break launch;
						}
					}
				}
				// attackStep 1 starts the draw; the held shot leaves the hand when myMove counts
				// it to 12. The OrbitingBlade mode is 3 for flash slash and 2 otherwise.
				if (useLastEn2) {
					attackStep = 1;
					if (specialAttackTypes[chargeLevel] == SPECIAL_SHUU) {
						launchTornado(pTarget);
					} else {
						if (specialAttackTypes[chargeLevel] == Mine.SPECIAL_EN) {
							ChasingShot bl = new ChasingShot(getLeftHandX(), getLeftHandY(), getRad(pTarget), 65, this, 0,
									pTarget);
							setBullet(bl);
							leftHandBullet2 = bl;
						} else {
							OrbitingBlade bl = new OrbitingBlade(getLeftHandX(), getLeftHandY(), getRad(pTarget), 60, this,
									specialAttackTypes[chargeLevel] == SPECIAL_FLASH_SLASH ? 3 : 2, pTarget);
							setBullet(bl);
							leftHandBullet = bl;
						}
					}
					setTarget(pTarget);
					if (specialAttackTypes[chargeLevel] == SPECIAL_FLASH_SLASH) {
						scene.playSound("special4");
					}
					return false;
				}
			}

			// A target touch that could not launch does nothing for the bow character.
			if (pTarget != null) {
				return false;
			}
		} else if (pTarget != null) {
			// Flash slash costs 1 energy; at exactly 1 energy without free specials it kills the
			// mine after slow motion has already begun. Otherwise the speed equals the distance to
			// the head, so one frame of movement reaches it.
			if (special == SPECIAL_FLASH_SLASH) {
				if (flashSlash) {
					return false;
				}
				setFlashSlash(true);
				if (!noDamageSpecial && mEnergy == 1) {
					scene.playSound("my_damage");
					die();
					((GameMap) scene.getMap()).notifyMineDeath();
				} else {
					setTarget(pTarget);
					GameObject t = pTarget.getHead();
					double rad = getRad(t.getX(), t.getY());
					setSpeedByRadian(rad, Math.sqrt(getDistance2(t)));
					setY(mRealY - 1);
					setMoveState(1);
					launchX = mX;
					launchY = mY;
					if (!noDamageSpecial) {
						mEnergy--;
					}
				}
				return false;
			} else if (special == SPECIAL_LIGHT_BLADE) {
				double otherAngle = getRad(pTarget);
				setBullet(new Bomb(mX, mY, otherAngle, 50, pTarget.getHead()));
				setSpeedByRadian(otherAngle + Math.PI, 20);
				chargeLevel = defaultChargeLevel;
				swingAngle = 0;
				stunTimer = 1;
				scene.playSound("light_blade");
				return false;
			} else if (special == SPECIAL_SHUU) {
				launchTornado(pTarget);
				return false;
			}
		}

		// Dash speed is a tenth of the touch distance, clamped to 12..14 times rate. Rate is 1
		// with no target, 3 on a target, or 4 for a sword character with EN. Example: a touch 300
		// away gives 30, clamped to 14, or raised to 36 on a target.
		double speed = Math.sqrt(dx * dx + dy * dy) * 0.1;
		if (pTarget != null) {
			if (specialAttackTypes[chargeLevel] == Mine.SPECIAL_EN && mineNumber != 2) {
				rate = 4.0;
			} else {
				rate = 3.0;
			}
		}
		double max = 14.0 * rate;
		double min = rate * 12.0;
		if (max < speed) {
			speed = max;
		} else if (speed < min) {
			speed = min;
		}
		double sx = Math.cos(angle) * speed;
		double sy = speed * Math.sin(angle);
		boostSpeedX = sx;
		boostSpeedY = sy;
		targetX = touchX;
		targetY = touchY;
		// Facing is taken from the sign of the raw touch x, not from the offset to the mine.
		mIsLastBoostToRight = (0 < touchX);
		stunTimer = 0;
		boostTimer = 1;
		setTarget(pTarget);

		if (pTarget == null) {
			scene.playSound("bash");
		} else {
			setY(mY - 1);
			scene.playSound("nerau");
		}
		// cancel the last move when turning back
		if (sx < 0 && 0 < mSpeedX) {
			setX(mRealX - mSpeedX);
		} else if (0 < sx && mSpeedX < 0) {
			setX(mRealX - mSpeedX);
		}
		if (sy < 0 && 0 < mSpeedY) {
			setY(mRealY - mSpeedY);
		} else if (0 < sy && mSpeedY < 0) {
			setY(mRealY - mSpeedY);
		}

		// Dust is spawned at the feet, pointing from the mine toward the touch.
		effectList.add(new DustEffect(mX, mY + (mSizeH >> 1), getRad(mX, mY, (double) touchX, (double) touchY)));
		if (pTarget == null && pushedBullet != null) {
			setY(mY - 1);
			pendingBullet = pushedBullet;
		}
		return true;
	}

	public BladeBoss3 getZetsuTarget() {
		return zetsuMode ? target : null;
	}

	/**
	 * Energy never passes the starting maximum; a full bar returns false with no effect.
	 */
	public boolean addEnergy() {
		if (mEnergy == mMaxEnergy) {
			return false;
		}
		mEnergy++;
		effectList.add(new SparkEffect(mX, mY, 255, 255, 0));
		scene.playSound("get_item");
		return true;
	}

	/**
	 * Raises the charge cap by one, stopping at MAX_CHARGE_LEVEL.
	 */
	public boolean addMaxChargeLevel() {
		if (maxChargeLevel == MAX_CHARGE_LEVEL) {
			return false;
		}
		maxChargeLevel++;
		effectList.add(new SparkEffect(mX, mY, 255, 230, 255));
		scene.playSound("get_item");
		return true;
	}

	@Override
	protected void burst(GameCanvas g) {
		myPaint(g);
	}

	/**
	 * Starting the swing only sets swingAngle to one step; myMove advances it, charges at π, which
	 * is about 45 frames at speed 0.07, and ends at 2π.
	 */
	public boolean charge() {
		if (!isChargeAvailable()) {
			return false;
		}
		swingAngle = swingSpeed;
		return true;
	}

	public boolean isCannotMoveAfterDamage() {
		// Movement is locked for damage-count frames 1 to 49.
		return (0 < mDamageCount && mDamageCount < cannotMoveFrames);
	}

	@Override
	public void damaged(int d, GameObject giver) {
		// Items are consumed instead of hurting: an ArmoredEnemy gives energy, an EnemyGuard
		// raises the charge cap, a Ball turns on full charge, and an EnergyGate only flashes.
		if (giver.isItem()) {
			pendingBullet = null;
			giver.die();
			if (giver instanceof ArmoredEnemy) {
				addEnergy();
			} else if (giver instanceof EnemyGuard) {
				addMaxChargeLevel();
			} else if (giver instanceof Ball) {
				if (!fullCharge) {
					scene.playSound("get_item");
				}
				setFullChargeMode(true);

			} else if (giver instanceof EnergyGate) {
				effectList.add(new SparkEffect(mX, mY, 255, 255, 0));
				scene.playSound("get_item");
			}
			return;
		}
		super.damaged(d, giver);
		// At zero energy the attack flag is cleared and the scene timer stopped; otherwise any
		// attack and charge is cancelled and the mine is knocked back.
		if (mEnergy == 0) {
			mDamage = 0;
			scene.stopTimer();
		} else {
			swingAngle = 0;
			chargeLevel = defaultChargeLevel;
			setTarget(null);
			double rad;
			// A still giver pushes along the line from giver to mine, a moving one along its own
			// motion. The knockback speed is 20, with at least 9 horizontally. Example: a giver
			// falling straight down gives cos(π/2) ≈ 0, which is raised to 9.
			if ((giver.getSpeedX() == 0) && (giver.getSpeedY() == 0)) {
				rad = giver.getRadToMine();
			} else {
				rad = Math.atan2(giver.getSpeedY(), giver.getSpeedX());
			}
			setSpeedByRadian(rad, 20);
			if (Math.abs(mSpeedX) < 9) {
				mSpeedX = ((mSpeedX < 0) ? -1 : 1) * 9;
			}
		}
	}

	@Override
	protected void deadAction() {
		copyBody(mDeadBodyXys[mineNumber]);
		setTarget(null);
		// Steps back one frame and reverses at half speed to bounce off the fatal hit.
		setXY(mRealX - mSpeedX, mRealY - mSpeedY);
		setSpeedXY(-mSpeedX / 2.0, -mSpeedY / 2.0);
		dieBullets();

		scene.setFpsSlow(true);
	}

	@Override
	protected void deadMove() {
		// The game is told of the death on the first dead frame only.
		if (mCount == 1) {
			AppHolder.getGame().onPlayerDead();
		}
		moveSimple();
		// Speed decays by 10% per frame while the body drifts, and effects keep animating.
		mSpeedX *= 0.9;
		mSpeedY *= 0.9;
		for (int i = effectList.size() - 1; 0 <= i; i--) {
			Steerable dse = (Steerable) effectList.get(i);
			boolean finished;
			if (dse == null) {
				finished = true;
			} else {
				dse.move();
				finished = dse.isDead();
			}
			if (finished) {
				effectList.remove(dse);
			}
		}
		// Normal frame rate returns at frame 10; at frame 25 a shockwave marks the end, matching
		// the 26 visible frames in myPaint.
		if (mCount == 10) {
			scene.setFpsSlow(false);
		} else if (mCount == 25) {
			effectList.add(new ShockwaveEffect(mX, mY, 12, true, (0 < mSpeedX)));
			scene.playSound("slashed");
		}
	}

	/**
	 * Lowers the charge by one level and drops a petal effect; refused at level 0 or while a swing
	 * or attack is running.
	 */
	public boolean discharge() {
		if (!isDischargeAvailable()) {
			return false;
		}
		chargeLevel--;
		effectList.add(new PetalSprite(mX, mY, mineNumber, !mIsDirRight));
		return true;
	}

	public BitmapImage getArrowImage() {
		return arrowImage;
	}

	public Color2 getBladeBackColor() {
		return bladeBackColor;
	}

	public Color2 getBladeColor() {
		return bladeColor;
	}

	public Color2 getBodyColor() {
		return mBodyColor;
	}

	/**
	 * Only the attack and after-hit poses are exposed; other codes return null.
	 */
	public int[][] getBodyXys(int code) {
		switch (code) {
		case POSE_ATTACK:
			return mAttackBodyXys[mineNumber];

		case POSE_AFTER_HIT:
			return mAfterHitBodyXys[mineNumber];
		}
		return null;
	}

	public int getChargeLevel() {
		return chargeLevel;
	}

	public int getMaxChargeLevel() {
		return maxChargeLevel;
	}

	public Color2 getRollingInnerColor() {
		return rollingInnerColor;
	}

	public Color2 getRollingOuterColor() {
		return rollingOuterColor;
	}

	public BitmapImage getSlashImage() {
		return slashImage;
	}

	/** notifies that a weak point has been hit */
	@Override
	public void hitWeak(GameObject weak) {
		// Destroying the last enemy's weak point scores it, and on a cleared stage slows the frame
		// rate and shakes the screen. The mine either recoils, when zetsu or phase 0 ends it for a
		// sword character, or enters pass-through for the EN special.
		if (scene.getEnemyNum() == 0 && weak.getEnergy() == 0) {
			// the last enemy is defeated
			hasHitBullets = false;
			boolean hadEn = specialEn;
			setTarget(null);
			scene.addScore(weak.getScore());
			if (scene.isCleared()) {
				scene.setFpsSlow(true);
				scene.setScreenShakeState(true, 1, -1, 8);
				// && binds tighter here, so character 2 always takes the first branch.
				if (!hadEn && specialAttackTypes[chargeLevel] != Mine.SPECIAL_EN || mineNumber == 2) {
					if ((zetsuMode || attackPhase == 0) && mineNumber != 2) {
						stunTimer = 1;
						mIsLastBoostToRight = !mIsLastBoostToRight;
					}
				} else {
					setTarget(null);
					if (chargeLevel != 0) {
						specialEn = true;
					}
					mIsThroughAttack = true;
					if (weak instanceof EnemyTarget) {
						scene.playSound("special4");
					}
				}
				// On a cleared stage the mine passes through attacks from here on.
				mIsThroughAttack = true;
			}
		} else if (!(weak instanceof EnemyTarget)) {
			if (weak.getEnergy() == 0) {
				scene.addScore(weak.getScore());
				scene.setScreenShakeState(true, 1, -1, 8);
			}
			hasHitBullets = false;
		} else if (zetsuMode) {
			if (weak.getEnergy() == 0) {
				scene.addScore(weak.getScore());
				scene.setScreenShakeState(true, 1, -1, 8);
			}
		} else {
			// Boss hits count only while the mine is attacking.
			if (mDamage == 0) {
				return;
			}
			BladeBoss3 t = ((EnemyTarget) weak).getHost();
			// Hovering bosses flip the after-hit pose instead of bouncing the mine.
			if (t.isHovering()) {
				flipBody = true;
			} else {
				flipBody = false;
				if (specialAttackTypes[chargeLevel] != Mine.SPECIAL_EN && mineNumber != 2) {
					// bounce back from the enemy
					double r = Math.atan2(mRealY - weak.getY(), mRealX - weak.getX());
					double s = (mSpeedY / 4);
					s = Math.sqrt(mSpeedX * mSpeedX + s * s) / 1.5;

					setSpeedXY(Math.cos(r) * s, s * Math.sin(r));
					if (-7 < mSpeedY) {
						mSpeedY = -7;
					}
				}
			}
			hasHitBullets = false;
			if (!specialEn) {
				setTarget(null);
			}
			if (weak.getEnergy() == 0) {
				scene.addScore(weak.getScore());
				scene.setScreenShakeState(true, 1, -1, 8);

				// A guarded boss freezes the mine at 1% speed, and bounceTimer suspends gravity
				// for 30 frames.
				if (t.isGuarding()) {
					bounceTimer = 1;
					setSpeedXY(mSpeedX / 100, mSpeedY / 100);
					effectList.add(new ImpactEffect(mRealX, mRealY));
					scene.playSound("bibibi");
				}
			}
			// The first EN hit by a sword character turns on pass-through with trailing shots; any
			// other hit starts the recoil stun.
			if (!specialEn && specialAttackTypes[chargeLevel] == Mine.SPECIAL_EN && mineNumber != 2) {
				specialEn = true;
				mIsThroughAttack = true;
				flipBody = true;
				scene.playSound("special4");
			} else {
				stunTimer = 1;
			}
		}

		// Every weak-point hit sets the scene delay and returns the charge to its default.
		scene.setTimeRag(60);
		chargeLevel = defaultChargeLevel;
	}

	@Override
	public int isAttackBlocks(ObjectList objects) {
		// Flash slash moves up to 100 units per frame, so the path is tested at 1/10, 2/10 … 10/10
		// of the speed, ending early on ground or a block.
		if (flashSlash) {
			// check in ten steps so that the fast move doesn't pass through blocks
			double speedX = mSpeedX;
			double speedY = mSpeedY;
			double smallSpeedX = speedX / 10;
			double smallSpeedY = speedY / 10;
			double backupX = mRealX;
			double backupY = mRealY;
			int i;
			mSpeedX = smallSpeedX;
			mSpeedY = smallSpeedY;
			i = 9;
			while (0 <= i) {
				int r;
				if (i == 0) {
					mSpeedX = speedX;
					mSpeedY = speedY;
				} else {
					mSpeedX = smallSpeedX * (10 - i);
					mSpeedY = smallSpeedY * (10 - i);
				}
				// A step that would sink below the ground line puts the mine on the ground and
				// stops the test.
				if (-mSizeH / 2 + 0.1 < mRealY + mSpeedY) {
					mSpeedY = 0;
					setY(-mSizeH / 2);
					return -1;
				}
				// handleBlockCollision returns −1 on solid blocks during a flash slash, so only
				// non-solid blocks end the loop here.
				r = handleBlockCollision(objects);
				if (r != -1) {
					// After the first step, the mine is put one tenth short of the step that hit.
					if (i < 9) {
						setXY(backupX + (mSpeedX - smallSpeedX), backupY + (mSpeedY - smallSpeedY));
					}
					return r;
				}
				i--;
			}
			return -1;
		} else {
			return handleBlockCollision(objects);
		}
	}

	@Override
	public boolean isAttacked(GameObject other) {
		// A body hit destroys enemy and shuriken bullets, except bullet types 6 and 118.
		boolean b = super.isAttacked(other);
		if (b) {
			if (other instanceof Enemy || other instanceof SlashEnemy) {
				int shurikenType = other.getBulletType();
				if ((shurikenType != 6) && (shurikenType != 118)) {
					other.die();
				}
			}
		}
		return b;
	}

	/**
	 * Charging needs energy, no swing or attack pose, no held draw, enemies left, and neither EN
	 * nor zetsu active.
	 */
	public boolean isChargeAvailable() {
		if (mEnergy != 0 && !(0 < swingAngle && swingAngle < Math.PI)
				&& ((poseId != POSE_ATTACK) && (poseId != POSE_BEFORE_HIT) && (poseId != POSE_DAMAGING))) {
			if ((attackStep == 0) && (scene.getEnemyNum() != 0) && !isSpecialEn() && !zetsuMode) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Same rules as charging, plus a level above 0 to give up.
	 */
	public boolean isDischargeAvailable() {
		if (mEnergy != 0 && chargeLevel != 0 && !(0 < swingAngle && swingAngle < Math.PI)
				&& ((poseId != POSE_ATTACK) && (poseId != POSE_BEFORE_HIT) && (poseId != POSE_DAMAGING))) {

			if (attackStep == 0 && (scene.getEnemyNum() != 0) && !isSpecialEn() && !zetsuMode) {
				return true;
			}
		}
		return false;
	}

	public boolean isFullChargeMode() {
		return fullCharge;
	}

	public boolean isSpecialEn() {
		return specialEn;
	}

	public boolean isSpecialFlashSlash() {
		return flashSlash;
	}

	/** Returns true if the mine is standing on the ground. */
	public boolean isStanding() {
		return moveState == 0;
	}

	@Override
	public void move(ObjectList objects) {
		// stunTimer counts up from 1 and resets at 44, so a stun lasts 43 frames; boostTimer and
		// bounceTimer reset at 30.
		if ((0 < stunTimer) && (++stunTimer == 44)) {
			stunTimer = 0;
		}

		if ((0 < boostTimer) && (++boostTimer == 30)) {
			boostTimer = 0;
		}

		// The end of the damage timer also ends pass-through from damage set by the specials.
		if (0 < damageTimer && (++damageTimer == 60)) {
			damageTimer = 0;
			mIsThroughDamage = false;
		}

		if ((0 < bounceTimer) && (++bounceTimer == 30)) {
			bounceTimer = 0;
		}

		super.move(objects);

		mIsBodyPointFromIntPosition = (mSpeedX == 0.0);

		// In EN mode a tracking shot is spawned every frame the mine moves on both axes; stopping
		// on either axis ends the mode through setTarget(null).
		if (specialEn) {
			if ((mSpeedX == 0.0 || mSpeedY == 0.0)) {
				setTarget(null);
			} else {
				setBullet(new TrackingShot(mRealX, mRealY, 32778, 100, 100, 4, 1, this, null));
			}
		}
	}

	@Override
	protected void myMove() {
		boolean stageFinished = scene.isCleared();
		// Ground friction: above speed 6 the mine slides at 0.04 per frame, below it stops at
		// 0.34, and speed is capped at 28. Example: from 20 it takes 350 frames to slow to 6, then
		// about 18 more. A cleared stage always uses 0.34.
		if ((moveState == 0) || isCannotMoveAfterDamage()) {
			if (mSpeedX < 0) {
				if (mSpeedX < -28) {
					mSpeedX = -28;
				}
				mSpeedX += (!(-6 < mSpeedX) && !stageFinished) ? 0.04 : 0.34;
				if (0 < mSpeedX) {
					mSpeedX = 0;
				}
			} else if (0 < mSpeedX) {
				if (28 < mSpeedX) {
					mSpeedX = 28;
				}
				mSpeedX -= (!(mSpeedX < 6) && !stageFinished) ? 0.04 : 0.34;
				if (mSpeedX < 0) {
					mSpeedX = 0;
				}
			}
			// Vertical speed above 0.2 means the mine has left the ground.
			if (0.2 < Math.abs(mSpeedY)) {
				setMoveState(1);
			}
		}

		if ((mSpeedX != 0) && !stageFinished && (attackStep == 0)) {
			mIsDirRight = ((0 < mSpeedX));
			// While attacking without a target the mine faces away from its motion.
			if ((mDamage != 0) && target == null) {
				mIsDirRight = !mIsDirRight;
			}
		}

		// follow a moving block
		if ((standingBlock != null) && (standingBlock.getBlockType() == 2)) {
			double bx = standingBlock.getRealX();
			double by = standingBlock.getRealY();
			if (bx != lastBladeX) {
				setX(mRealX + (bx - lastBladeX));
				lastBladeX = bx;
			}
			if (by != lastBladeY) {
				setY(mRealY + (by - lastBladeY));
				lastBladeY = by;
			}
		}

		BladeBoss3 t = target;
		if (0 < attackStep) {
			// A lost target aborts the draw and kills held shots.
			if (t == null) {
				attackStep = 0;

				if (leftHandBullet != null) {
					leftHandBullet.kill();
				}

				if (leftHandBullet2 != null) {
					leftHandBullet2.kill();
				}
			} else {
				mIsDirRight = (mX < t.getX());
				attackStep++;
				// At step 12 the held shot fires. Rolling, light blade and shadow man (types 1 to
				// 3) add that many extra blades, each placed 0 to 79 units from the hand with
				// speeds 60, 55 and 50; flash slash adds one mode-3 blade.
				if (attackStep == 12) {
					if (leftHandBullet != null) {
						leftHandBullet.fire();
						leftHandBullet = null;

						if (1 <= attackType && attackType <= 3) {
							RandomTool rnd = AppHolder.getRandom();
							for (int i = 0; i < attackType; i++) {
								double bx = DoubleUtil.toInt(getLeftHandX()) + rnd.nextInt(80);
								double by = DoubleUtil.toInt(getLeftHandY()) + rnd.nextInt(80);
								double rad = getRad(t);
								double speed = 60.0 - i * 5;
								OrbitingBlade bullet = new OrbitingBlade(bx, by, rad, speed, this, 2, t);
								bullet.fire();
								bullet.setXY(bx, by);
								bullet.setSpeedByRadian(rad, speed);
								setBullet(bullet);
							}
						} else if (attackType == SPECIAL_FLASH_SLASH) {
							OrbitingBlade bullet;
							bullet = new OrbitingBlade(DoubleUtil.toInt(getLeftHandX()), DoubleUtil.toInt(getLeftHandY()), getRad(t), 60, this, 3, t);
							bullet.fire();
							setBullet(bullet);
						}
						scene.playSound(attackType == SPECIAL_FLASH_SLASH ? "tornado" : "light_blade");
						setTarget(null);
						chargeLevel = defaultChargeLevel;
					}
				}
				if (attackStep == 12) {
					if (leftHandBullet2 != null) {
						leftHandBullet2.fire();
						leftHandBullet2 = null;
						scene.playSound("special4");
						setTarget(null);
						chargeLevel = defaultChargeLevel;
					}
				}

				// Step 20 ends the bow sequence.
				if (attackStep == 20) {
					attackStep = 0;
				}
			}
		}

		if ((isAttackingTarget(t)) && (t != null)) {
			if (t.getHead() == null) {
				scene.logError(new Exception("Mine.myMove(): " + "return value of target.getWeakPoint() is null!: " + t));
			}
			// The target is dropped once the boss has no energy or its head is passing through
			// attacks.
			if ((t.getEnergy() == 0) || t.getHead().isThroughAttack()) {
				setTarget(null);
			} else {
				if (zetsuMode) {
					EnemyTarget head = t.getHead();

					// cancel the move of this frame and move again
					double tdx = head.getSpeedX();
					double tdy = head.getSpeedY();
					head.setXY(head.getRealX() - tdx, head.getRealY() - tdy);
					head.move(null);

					// Phase 0 closes in: from a stop, speed is (distance − 60) / 10 with a floor
					// of 6, so at distance 300 it is 24. Phase 1 begins within 70 units or at
					// frame 10.
					if (attackPhase == 0) {
						if (mSpeedX == 0 && mSpeedY == 0) {
							double d = Math.sqrt(getDistance2(head)) - attackRadius;
							if (d < attackRadius) {
								d = attackRadius;
							}

							setSpeedByRadian(getRad(head), d / 10);
						}
						if (getDistance2(head) < 70 * 70 || mCount == 10) {
							attackPhase = 1;
							setSpeedXY(0, 0);
							mCount = 0;
						}
					} else if (attackPhase == 1) {
						// Phase 1 fires at frames 1, 21, 41 and 61 and ends zetsu at frame 80;
						// myPaint's countdown arc uses the same 80.
						if ((mCount % 20 == 1)) {
							shootAtTarget(t);
						}

						if (mCount == 80) {
							setZetsuMode(false);
						}
					}
				} else if (flashSlash) {
					mIsDirRight = (0 < mSpeedX);
					EnemyTarget head = t.getHead();

					// cancel the move of this frame and move again
					double tdx = head.getSpeedX();
					double tdy = head.getSpeedY();
					head.setXY(head.getRealX() - tdx, head.getRealY() - tdy);
					head.move(null);

					// Phase 0 ends within 20 units or after frame 5, launching past the head at
					// speed 100 and spawning the laser from the launch point.
					if (attackPhase == 0) {
						if (getDistance2(head) < 20 * 20 || 5 < mCount) {
							setSpeedByRadian(Math.atan2(mSpeedY, mSpeedX), 100);
							attackPhase = 1;
							tornadoBullet = new ChainLaser(launchX, launchY, this, t);
							scene.addEffect(tornadoBullet);
							scene.playSound("special4");
						}
						// The mine is kept above the ground line during the approach.
						if (-DoubleUtil.toInt(mSizeH / 2) <= mY) {
							setY(-DoubleUtil.toInt(mSizeH / 2) - 1);
							mSpeedY = 0;
						}
					} else {
						// Phase 1 slows by 1.1 per frame; at frame 40 the slash ends at speed 10
						// with a shake.
						mSpeedX /= 1.1;
						mSpeedY /= 1.1;
						tornadoBullet.move(null);
						if (40 <= mCount) {
							setSpeedByRadian(Math.atan2(mSpeedY, mSpeedX), 10);
							setFlashSlash(false);
							scene.setScreenShakeState(true, 1, -1, 20);
						}
					}
				} else {
					targetX = t.getHead().getX();
					targetY = t.getHead().getY();
					// The dash speed is adopted once, then the mine homes at least at 36 toward
					// the head position plus the boss velocity, one frame ahead.
					if (boostSpeedX != 0 || boostSpeedY != 0) {
						mSpeedX = boostSpeedX;
						mSpeedY = boostSpeedY;
						boostSpeedX = 0;
						boostSpeedY = 0;
					}
					double s = Math.sqrt(mSpeedX * mSpeedX + mSpeedY * mSpeedY);
					final double baseSpeed = 12 * 3;

					if (s < baseSpeed) {
						s = baseSpeed;
					}
					setSpeedByRadian(Math.atan2(targetY + t.getSpeedY() - mRealY, targetX + t.getSpeedX() - mRealX), s);
					// Rolling spins the body 2.4 rad per frame and jitters the glow up to 14 units
					// each way.
					if (attackType == SPECIAL_ROLLING) {
						bladeRotation += ((mSpeedX < 0) ? 2.4 : -2.4);
						offsetX = AppHolder.getRandom().nextInt(-14, 14);
						offsetY = AppHolder.getRandom().nextInt(-14, 14);
					}
				}
			}
		}
		// Steering at a pushed bullet uses the same lead aim and 36 minimum speed.
		if (pendingBullet != null) {
			targetX = pendingBullet.getX();
			targetY = pendingBullet.getY();
			if (boostSpeedX != 0 || boostSpeedY != 0) {
				mSpeedX = boostSpeedX;
				mSpeedY = boostSpeedY;
				boostSpeedX = 0;
				boostSpeedY = 0;
			}
			double s = Math.sqrt(mSpeedX * mSpeedX + mSpeedY * mSpeedY);
			final double baseSpeed = 12 * 3;
			if (s < baseSpeed) {
				s = baseSpeed;
			}
			EnemyBase eb = pendingBullet;
			setSpeedByRadian(Math.atan2(targetY + eb.getSpeedY() - mRealY, targetX + eb.getSpeedX() - mRealX), s);
		}

		// For a plain dash the boost adds to the speed unless directions oppose, in which case it
		// replaces it. Vertical boost applies only in the air or when not downward, and the result
		// is capped at ±28. Example: running at 10, +14 gives 24 and −14 gives −14.
		if (boostSpeedX != 0 || boostSpeedY != 0) {
			if (mDamage == 0) {
				if (mSpeedX * boostSpeedX < 0) {
					mSpeedX = boostSpeedX;
				} else {
					mSpeedX += boostSpeedX;
				}
				if ((0 < getHeight()) || (boostSpeedY < 0.1)) {
					if (mSpeedY * boostSpeedY < 0) {
						mSpeedY = boostSpeedY;
					} else {
						mSpeedY += boostSpeedY;
					}
				}
			} else {
				mSpeedX = boostSpeedX;
				mSpeedY = boostSpeedY;
			}
			if (mDamage == 0) {
				if (28 < mSpeedX) {
					mSpeedX = 28;
				} else if (mSpeedX < -28) {
					mSpeedX = -28;
				}
				if (28 < mSpeedY) {
					mSpeedY = 28;
				} else if (mSpeedY < -28) {
					mSpeedY = -28;
				}
			}
			boostSpeedX = 0;
			boostSpeedY = 0;

			if (mSpeedY < 0) {
				setMoveState(1);
			}
		} else {
			// Gravity is 0.1 per frame, suspended during flash slash, zetsu and a guarded bounce.
			if (!flashSlash && !zetsuMode && bounceTimer == 0) {
				mSpeedY += 0.1;
			}
			// Reaching the ground snaps to it; a flash slash that never reached phase 1 ends
			// there.
			if (getHeight() <= 0) {
				mSpeedY = 0;
				setY(-DoubleUtil.toInt(mSizeH / 2));
				if (flashSlash) {
					if (attackPhase == 0) {
						setFlashSlash(false);
					}
				} else {
					if (moveState == 1) {
						setMoveState(0);
					}
					attackType = 0;
				}
			}
		}
		if (!zetsuMode) {
			keepInsideCamera();
		}

		// Iterating from the end lets finished effects be removed in the same pass.
		for (int i = effectList.size() - 1; 0 <= i; i--) {
			Steerable dse = (Steerable) effectList.get(i);
			boolean finished;
			if (dse == null) {
				finished = true;
			} else {
				dse.move();
				finished = dse.isDead();
			}
			if (finished) {
				effectList.remove(dse);
			}
		}

		if (0 < swingAngle) {
			double angle = swingAngle;
			swingAngle += swingSpeed;
			// Swing sounds play when the angle crosses π/3 and 2π/3.
			if (angle < Math.PI * 2 / 6 && Math.PI * 2 / 6 <= swingAngle
					|| angle < Math.PI * 2 / 3 && Math.PI * 2 / 3 <= swingAngle) {
				scene.playSound("swing");
			}

			// Crossing π raises the charge by one, or to the cap with full charge; the sound plays
			// even at the cap.
			if (angle < Math.PI && Math.PI <= swingAngle) {
				if (chargeLevel < maxChargeLevel) {
					if (fullCharge) {
						chargeLevel = maxChargeLevel;
					} else {
						chargeLevel++;
					}

					effectList.add(new ChargeEffect(DoubleUtil.toInt(getRightHandX()), DoubleUtil.toInt(getRightHandY()), 255, 215, 215, this, fullCharge));
					scene.showMineEffect();
				}

				scene.playSound(fullCharge ? "full_charge" : "charge");
				if (mineNumber == 1) {
					scene.playSound("charge_1");
				}
			}
			if (2 * Math.PI <= swingAngle) {
				swingAngle = 0;
			}
		}

		updatePose();
	}

	@Override
	protected void myPaint(GameCanvas g) {

		// Sparks are drawn before the body and all other effects after it.
		for (int i = effectList.size() - 1; 0 <= i; i--) {
			Steerable dse = (Steerable) effectList.get(i);
			if (dse instanceof SparkEffect) {
				dse.paint(g);
			}
		}
		if (zetsuMode && attackPhase == 1) {
			if (0 < mEnergy) {
				// The zetsu countdown arc shrinks with time: (1 − mCount/80) × 360 degrees, so at
				// frame 40 it is 180.
				int angle = DoubleUtil
						.toInt((1.0 - mCount / 80d) * 360);
				Color2 trans = new Color2(255, 0, 0, 0);
				g.setGradient(
						new RadialGradient(mDrawX, mDrawY, 300,
								new float[] { 0, 0.5f, 1 },
								new Color2[] { trans, trans, new Color2(255, 0, 0, 180) }));
				g.fillArc(mDrawX - 300, mDrawY - 300, 600, 600, 90, angle);
				g.setGradient(null);
			}
		}

		// blink while damaged
		if ((mEnergy != 0) && (!isDamaging() || mCount % 20 < 10) || (mEnergy == 0) && (mCount < 26)) {
			double x = mDrawX;
			double y = mDrawY + (mSizeH >> 1);

			double angle = getBladeAngle();

			setProperBodyColor(g);
			// Tilt is applied around the feet and undone after drawing, so later drawing is
			// unaffected.
			g.rotate(-angle, x, y);

			boolean saveFA = mIsDirRight;
			// Facing is flipped only for drawing the after-hit pose during play and EN mode, then
			// restored.
			if ((poseId == POSE_AFTER_HIT) && !positionedForScene && !flashSlash
					&& (scene.getEnemyNum() != 0)) {
				mIsDirRight = !mIsDirRight;
			} else if (specialEn) {
				mIsDirRight = !mIsDirRight;
			}

			if (attackType == SPECIAL_ROLLING) {
				g.rotate(bladeRotation, mDrawX, mDrawY);
			}

			paintBody(g, mBody[0], mBody[1], mDrawX, mDrawY, mScale, mIsDirRight);
			if (showBlade) {
				if (mineNumber == 0 || mineNumber == 1) {
					paintSwordArm(g, this);
				} else if (mineNumber == 2) {
					paintBowArm(g);
				}
			}

			if (attackType == SPECIAL_ROLLING) {
				g.rotate(-bladeRotation, mDrawX, mDrawY);
			}

			mIsDirRight = saveFA;
			g.rotate(angle, x, y);
		}

		for (int i = effectList.size() - 1; 0 <= i; i--) {
			Steerable dse = (Steerable) effectList.get(i);
			if (dse == null) {
				continue;
			}
			if (dse instanceof SparkEffect) {
				continue;
			}
			dse.paint(g);
		}
		if (coverObject != null) {
			coverObject.paintBase(g);
		}
	}

	@Override
	public void paintEnergy(GameCanvas g) {
		Font f = energyBarRect;
		int ox = scene.getBaseDrawWidth();
		// The bar is right-aligned with 12 units per energy point plus 2; with maximum 15 it is
		// 182 wide, and each point is a 10-wide block.
		int width = mMaxEnergy * 12 + 2;
		int x0 = ox - width;
		int x2 = x0 - 5;
		g.setColor(energyBarBackColor);
		g.fillRect(x2, 2, width, 12 + 16);

		g.setFont(f);
		String label = AppHolder.getStrings().get("energy");
		g.drawRoundedString(label, x2 - g.stringWidth(label) - 5, f.getSize() + 2, Color2.WHITE, Color2.BLACK);
		g.setColor(energyColor);
		for (int i = 0; i < mEnergy; i++) {
			g.fillRect(x0 - 3 + i * 12, 4, 10, 12 + 12);
		}
	}

	@Override
	public void reset() {
		alive();
		mCount = 0;
		mTilt = 0;
		boostSpeedY = 0;
		boostSpeedX = 0;
		boostTimer = 0;

		chargeLevel = defaultChargeLevel;
		// Character levels start at the default, and the cap is at least 1 so a swing can always
		// charge once.
		maxChargeLevel = defaultChargeLevel == 0 ? 1 : defaultChargeLevel;
		swingSpeed = 0.07;
		swingAngle = 0;
		stunTimer = 0;
		attackType = 0;
		damageTimer = 0;
		attackStep = 0;
		comboCount = 0;
		effectList.clear();
		shurikenList.clear();
		mIsThroughAttack = false;
		stoppingAttack = false;
		fullCharge = false;
		flashSlash = false;
		zetsuMode = false;
		specialEn = false;
		tornadoBullet = null;
		mDamageSound = "my_damage";

		clearBullets();

		double speed = 0;
		setSpeedXY(speed, speed);
		setMoveState(0);
	}

	public void setBladeBackColor(Color2 color) {
		bladeBackColor = color;
	}

	public void setBladeColor(Color2 color) {
		bladeColor = color;
	}

	/**
	 * Each character reads saved body and blade colors, derives rolling glow colors from the blade
	 * color, and recolors images by swapping two reference colors for light and dark variants of
	 * it. Character 2 recolors the bow and arrow instead of the slash images.
	 */
	public void setColors() {
		if (mineNumber == 0) {
			mBodyColor = new Color2(scene.getIntSetting("character_color0", defaultBodyColors[0].getRGB()));
			energyColor = new Color2(255, 220, 255);
			bladeColor = new Color2(240, 240, 250);
			bladeBackColor = new Color2(scene.getIntSetting("blade_color0", defaultBladeBackColors[0].getRGB()));
			Color2 iC = offsetColor(bladeBackColor, 25, -10, 65);
			rollingInnerColor = new Color2(iC.getRed(), iC.getGreen(), iC.getBlue(), 0);
			rollingOuterColor = new Color2(iC.getRed(), iC.getGreen(), iC.getBlue(), 255);

			int imageId = mineNumber % 2 == 0 ? ResourceIds.slash0 : ResourceIds.slash1;
			slashImage = new BitmapImage(imageId);

			imageId = mineNumber % 2 == 0 ? ResourceIds.special0 : ResourceIds.special1;
			specialImage = new BitmapImage(imageId);

			final Color2 lC = offsetColor(bladeBackColor, 25, 16, 18);
			final Color2 dC = offsetColor(bladeBackColor, 10, -35, -35);
			slashImage = SKMImageFuncs.getFilteredImage(slashImage, new ColorSwapFilter(
					new int[] { new Color2(255, 206, 208).getRGB(), new Color2(240, 225, 225).getRGB() },
					new int[] { lC.getRGB(), dC.getRGB() }));
			specialImage = SKMImageFuncs.getFilteredImage(specialImage, new ColorSwapFilter(
					new int[] { new Color2(255, 206, 208).getRGB(), new Color2(240, 225, 225).getRGB() },
					new int[] { lC.getRGB(), dC.getRGB() }));

		} else if (mineNumber == 1) {
			mBodyColor = new Color2(scene.getIntSetting("character_color1", defaultBodyColors[1].getRGB()));
			energyColor = new Color2(245, 240, 120);
			bladeColor = new Color2(240, 240, 250);
			bladeBackColor = new Color2(scene.getIntSetting("blade_color1", defaultBladeBackColors[1].getRGB()));
			Color2 iC = offsetColor(bladeBackColor, 0, 0, 0);
			rollingInnerColor = new Color2(iC.getRed(), iC.getGreen(), iC.getBlue(), 0);
			rollingOuterColor = new Color2(iC.getRed(), iC.getGreen(), iC.getBlue(), 255);

			int imageId = mineNumber % 2 == 0 ? ResourceIds.slash0 : ResourceIds.slash1;
			slashImage = new BitmapImage(imageId);

			imageId = mineNumber % 2 == 0 ? ResourceIds.special0 : ResourceIds.special1;
			specialImage = new BitmapImage(imageId);

			final Color2 lC = offsetColor(bladeBackColor, 0, 0, 134);
			final Color2 dC = offsetColor(bladeBackColor, -15, -15, 0);
			slashImage = SKMImageFuncs.getFilteredImage(slashImage, new ColorSwapFilter(
					new int[] { new Color2(255, 255, 134).getRGB(), new Color2(240, 240, 0).getRGB() },
					new int[] { lC.getRGB(), dC.getRGB() }));
			specialImage = SKMImageFuncs.getFilteredImage(specialImage, new ColorSwapFilter(
					new int[] { new Color2(255, 255, 134).getRGB(), new Color2(240, 240, 0).getRGB() },
					new int[] { lC.getRGB(), dC.getRGB() }));
		} else if (mineNumber == 2) {
			mBodyColor = new Color2(scene.getIntSetting("character_color2", defaultBodyColors[2].getRGB()));
			energyColor = new Color2(220, 220, 255);
			bladeColor = new Color2(240, 240, 250);
			bladeBackColor = new Color2(scene.getIntSetting("blade_color2", defaultBladeBackColors[2].getRGB()));
			Color2 iC = offsetColor(bladeBackColor, 25, -10, 65);
			rollingInnerColor = new Color2(iC.getRed(), iC.getGreen(), iC.getBlue(), 0);
			rollingOuterColor = new Color2(iC.getRed(), iC.getGreen(), iC.getBlue(), 255);

			int imageId = ResourceIds.bow;
			swordImage = new BitmapImage(imageId);
			final Color2 lC = offsetColor(bladeBackColor, 0, 0, 0);
			final Color2 dC = offsetColor(bladeBackColor, -24, -39, 3);
			swordImage = SKMImageFuncs.getFilteredImage(swordImage, new ColorSwapFilter(
					new int[] { new Color2(255, 200, 240).getRGB(), new Color2(206, 151, 193).getRGB() },
					new int[] { lC.getRGB(), dC.getRGB() }));

			imageId = ResourceIds.arrow;

			arrowImage = new BitmapImage(imageId);
			arrowImage = SKMImageFuncs.getFilteredImage(arrowImage, new ColorSwapFilter(
					new Color2(255, 200, 240).getRGB(),
					bladeBackColor.getRGB()));
		}

		// The dead body keeps the current body color.
		mDeadColor = mBodyColor;
	}

	public void setDefaultChargeLevel(int defaultChargeLevel) {
		this.defaultChargeLevel = defaultChargeLevel;
	}

	/** validate the fullCharge mode */
	public void setFullChargeMode(boolean c) {
		fullCharge = c;
	}

	public void setMainColor(Color2 color) {
		mBodyColor = color;
	}

	public void setMaxChargeLevel(int maxChargeLevel) {
		// A nonzero default level overrides the argument.
		this.maxChargeLevel = (defaultChargeLevel != 0 ? defaultChargeLevel : maxChargeLevel);
	}

	public void setMineNumber(int number) {
		mineNumber = number;
		setColors();
	}

	public void setPaintBowByProgram(boolean b) {
		paintBow = b;
	}

	/**
	 * Set the mine's pose.
	 * 
	 * @param code
	 *            the kind of pose
	 */
	protected void setPose(int code) {
		// Changing pose restarts the pose frame count; leaving after-hit restores normal frame
		// rate.
		if (poseId != code) {
			mPoseCount = 0;
			if (poseId == POSE_AFTER_HIT) {
				scene.setFpsSlow(false);
			}
		}

		switch (code) {
		case POSE_DAMAGING:
			copyBody(mDamageBodyXys[mineNumber]);
			break;
		case POSE_RUN1:
			copyBody(mRunBody1Xys);
			break;
		case POSE_RUN2:
			copyBody(mRunBody2Xys);
			break;
		case POSE_ATTACK:
			copyBody(mAttackBodyXys[mineNumber]);
			break;

		case POSE_AFTER_HIT:
			copyBody(mAfterHitBodyXys[mineNumber]);
			if (flipBody) {
				for (int i = mBody[0].length - 1; 0 <= i; i--) {
					mBody[0][i] *= -1;
				}
			}
			break;
		case POSE_BEFORE_HIT:
			copyBody(mBeforeHitBodyXys);
			break;
		case POSE_STAND:
			copyBody(mStandBodyXys[mineNumber]);
			break;
		case POSE_FLY_UP:
			// Taking off from the ground starts the fly-up animation on its second frame.
			if ((mPoseCount == 0) && (moveState == 0)) {
				mPoseCount = 1;
			}
			animateBody(mFlyUpBodyXys[mineNumber], mPoseCount, 8);
			break;
		case POSE_FLY_DOWN:
			copyBody(mFlyDownBodyXys[mineNumber]);
			break;
		case POSE_JUMP_ATTACK:
			copyBody(mJumpAttackBodyXys);
			break;
		case POSE_AFTER_JUMP_ATTACK:
			copyBody(mAfterJumpAttackBodyXys);
			break;
		case POSE_STOPPING:
			// Different treatments for standing and flying attack
			if (poseId == POSE_AFTER_HIT) {
				stoppingAttack = true;
			}
			if (stoppingAttack) {
				copyBody(mStoppingAttackBodyXys);
			} else {
				copyBody(mStoppingBodyXys);
			}
			break;
		}
		// The bow character turns its arms toward the target in attack poses.
		if (mineNumber == 2) {
			if (target != null) {
				if ((code == POSE_ATTACK || code == POSE_AFTER_HIT
				|| code == POSE_JUMP_ATTACK
				|| code == POSE_AFTER_JUMP_ATTACK
				)) {
					aimBodyAtTarget();
				}
			}
		}
		poseId = code;
	}

	/** Move to the next position for the scene */
	public void setPositionForScene(int nextState, ObjectList all) {
		// Each case poses the figure for a scene state. Placeholder BladeBoss3 targets at fixed
		// points give aimBodyAtTarget and the attack poses a direction, and mDamage 1 marks an
		// attack so the body tilts. Cases that break end with aimBodyAtTarget; returns skip it.
		clearBullets();
		attackType = 0;
		target = null;
		poseId = 0;
		flipBody = false;

		boolean withoutBomb = (mineNumber == 2);

		positionedForScene = true;

		switch (nextState) {
		case 1:
			mIsDirRight = false;
			if (!withoutBomb) {
				setPose(POSE_FLY_DOWN);
				return;
			}
			moveState = 1;
			target = new BladeBoss3(0, 110, 0, 0, 0);
			mDamage = 1;

			setSpeedXY(-1, 0.7);
			setPose(POSE_JUMP_ATTACK);
			break;
		case 2:
			mIsDirRight = false;
			setPose(POSE_FLY_UP);
			copyBody(mFlyUpBodyXys[mineNumber][1]);
			return;
		case 3:
			mIsDirRight = false;
			moveState = 1;
			target = new BladeBoss3(0, 290, 0, 0, 0);
			mDamage = 1;
			if (mineNumber == 1) {
				setSpeedXY(-1, -0.2);
			} else {
				setSpeedXY(-1, 0.5);
			}
			if (!withoutBomb) {
				setPose(POSE_AFTER_HIT);
				return;
			}
			setPose(POSE_JUMP_ATTACK);
			break;
		case 4:
			mIsDirRight = false;
			setPose(POSE_FLY_UP);
			moveState = 1;
			target = new BladeBoss3(0, 0, 0, 0, 0);
			mDamage = 1;
			setSpeedXY(-1, 0.8);

			copyBody(mFlyUpBodyXys[mineNumber][1]);
			return;
		case 5:
			mIsDirRight = false;
			setPose(POSE_FLY_UP);
			moveState = 1;
			target = new BladeBoss3(0, 0, 0, 0, 0);
			mDamage = 1;
			setSpeedXY(-1, 0.5);

			copyBody(mFlyUpBodyXys[mineNumber][1]);
			return;
		case 6:
			mIsDirRight = true;
			moveState = 1;
			target = new BladeBoss3(mX + 10, mY + 20, 0, 0, 0);
			mDamage = 1;
			if (mineNumber == 1) {
				setSpeedXY(-1, 0.5);
			} else {
				setSpeedXY(-1, -0.3);
			}

			if (!withoutBomb) {
				setPose(POSE_AFTER_HIT);
				return;
			}
			setPose(POSE_AFTER_JUMP_ATTACK);
			break;
		case 7:
			mIsDirRight = false;
			if (!withoutBomb) {
				setPose(POSE_AFTER_HIT);
			} else {
				setPose(POSE_AFTER_JUMP_ATTACK);
			}
			mPoseCount = 10;
			moveState = 1;
			target = new BladeBoss3(0, 0, 0, 0, 0);
			mDamage = 1;
			setSpeedXY(-1, 0.5);

			if (withoutBomb) {
				setBullet(new OrbitingBlade(mX - 100, mY + 70, getRad(0.0, 0.0, -1.0, 0.9), 1, this, 0, target));
			} else {
				setBullet(new Bomb(mX - 100, mY + 70, getRad(0.0, 0.0, -1.0, 0.9), 1, target));
			}
			return;
		case 8:
			mIsDirRight = false;
			setPose(POSE_FLY_UP);
			moveState = 1;
			target = new BladeBoss3(0, 200, 0, 0, 0);
			mDamage = 1;
			if (!withoutBomb) {
				setSpeedXY(-1, -0.4);
				setPose(POSE_AFTER_HIT);
				return;
			}
			setPose(POSE_JUMP_ATTACK);
			break;
		case 9:
			mIsDirRight = true;
			moveState = 1;
			target = new BladeBoss3(1900, 0, 0, 0, 0);
			mDamage = 1;
			attackType = 1;
			if (!withoutBomb) {
				setPose(POSE_ATTACK);
			} else {
				setPose(POSE_JUMP_ATTACK);
				aimBodyAtTarget();
			}
			setSpeedXY(1, 0.2);
			offsetX = 10;
			offsetY = -10;
			return;
		case 10:
			mIsDirRight = false;
			setPose(POSE_FLY_UP);
			moveState = 1;
			target = new BladeBoss3(0, 0, 0, 0, 0);
			mDamage = 1;
			setSpeedXY(-1, -0.2);

			copyBody(mFlyUpBodyXys[mineNumber][1]);
			return;
		case 11:
			mIsDirRight = false;
			attackType = 1;
			moveState = 1;
			target = new BladeBoss3(0, 400, 0, 0, 0);
			mDamage = 1;
			setSpeedXY(1, 0.2);
			if (!withoutBomb) {
				setPose(POSE_ATTACK);
			} else {
				setPose(POSE_JUMP_ATTACK);
				aimBodyAtTarget();
			}
			offsetX = 10;
			offsetY = -12;
			return;
		case 12:
			mIsDirRight = true;
			attackType = 1;
			moveState = 1;
			target = new BladeBoss3(1900, 0, 0, 0, 0);
			mDamage = 1;
			setSpeedXY(1, -0.2);
			if (!withoutBomb) {
				setPose(POSE_ATTACK);
			} else {
				setPose(POSE_JUMP_ATTACK);
				aimBodyAtTarget();
			}
			offsetX = -10;
			offsetY = -12;
			return;
		case 13:
			mIsDirRight = false;
			setSpeedXY(-1, 0);
			target = new BladeBoss3(0, 0, 0, 0, 0);
			mDamage = 1;
			moveState = 1;

			if (withoutBomb) {
				setSpeedXY(-1, 0);
				copyBody(mFlyUpBodyXys[2][1]);
				return;
			}
			setPose(POSE_ATTACK);
			return;
		case 14:
			mIsDirRight = false;
			attackType = 1;
			moveState = 1;
			target = new BladeBoss3(0, 300, 0, 0, 0);
			mDamage = 1;

			setSpeedXY(-1, -0.4);
			if (!withoutBomb) {
				setPose(POSE_ATTACK);
			} else {
				setPose(POSE_JUMP_ATTACK);
				aimBodyAtTarget();
			}
			offsetX = -8;
			offsetY = -10;
			return;
		case 15:
			mIsDirRight = false;
			if (withoutBomb) {
				mIsDirRight = false;
				setPose(POSE_AFTER_JUMP_ATTACK);
				// The two blades are advanced four frames so they appear already in flight.
				mBulletSpeed = 25.0;
				GameObject aim = new GameObject(mX - 1000, mY - 1400, 0);

				OrbitingBlade orbitingBlade1 = new OrbitingBlade(mX - 30, mY - 30, getRad(aim), mBulletSpeed, this, 1, aim);
				OrbitingBlade orbitingBlade2 = new OrbitingBlade(mX - 30, mY - 30, getRad(aim), mBulletSpeed, this, 1, aim);
				orbitingBlade1.fire();
				orbitingBlade2.fire();
				orbitingBlade1.move(null);
				orbitingBlade1.move(null);
				orbitingBlade1.move(null);
				orbitingBlade1.move(null);
				orbitingBlade2.move(null);
				orbitingBlade2.move(null);
				orbitingBlade2.move(null);
				orbitingBlade2.move(null);
				setBullet(orbitingBlade1);
				setBullet(orbitingBlade2);
			} else {
				setPose(POSE_AFTER_HIT);
			}
			moveState = 1;
			target = new BladeBoss3(mX - 1, mY - 0.4, 0, 0, 0);
			mDamage = 1;
			setSpeedXY(-1, -0.4);

			if (!withoutBomb) {
				// Two shurikens are placed and advanced one frame for the sword characters.
				SlashEnemy shuriken = new SlashEnemy(mX + 50, mY - 50, 0, target, this);
				shuriken.setSpeedXY(-2, -0.6);
				shuriken.move(null);
				setBullet(shuriken);

				shuriken = new SlashEnemy(mX + 50, mY + 60, 1, target, this);
				shuriken.setSpeedXY(-2, -0.6);
				shuriken.move(null);
				setBullet(shuriken);
			}
			return;
		case 16:
			mIsDirRight = false;
			setPose(POSE_FLY_UP);
			moveState = 1;
			target = new BladeBoss3(-1800, 0, 0, 0, 0);
			mDamage = 1;
			setSpeedXY(-1, -0.4);

			if (!withoutBomb) {
				setPose(POSE_AFTER_HIT);
				return;
			}
			setPose(POSE_JUMP_ATTACK);
			break;
		case 100:
			mIsDirRight = false;

			moveState = 0;
			if (mineNumber == 2) {
				copyBody(sitBodyXys2);
			} else if (mineNumber == 1) {
				copyBody(sitBodyXys1);
			} else {
				copyBody(sitBodyXys0);
			}
			showBlade = false;
			return;
		case 101:
			setPose(POSE_STAND);
			return;
		// Unknown states keep only the resets at the top.
		default:
			return;
		}
		aimBodyAtTarget();
	}

	private final void shootAtTarget(BladeBoss3 target0) {
		// The bow fires a Blade at speed 150 toward a point up to 29 units past the head; swords
		// place a BladeSlash 50 units out, turned 0 to 14 degrees from the head. Each shot adds to
		// the combo.
		if (mineNumber == 2) {
			int offset = 30;
			double atX = target0.getHead().getRealX() + ((AppHolder.getRandom().nextInt(offset)));
			double atY = target0.getHead().getRealY() + ((AppHolder.getRandom().nextInt(offset)));
			setBullet(new Blade(mX, mY, getRad(atX, atY), 150, this));
			scene.playSound("hit");
		} else {
			int offset = 15;
			double angle = getRad(target0.getHead()) + ((AppHolder.getRandom().nextInt(offset)) * (Math.PI / 180));
			double ox = Math.cos(angle) * 50;
			double oy = Math.sin(angle) * 50;
			setBullet(new BladeSlash(mRealX + ox, mRealY + oy, ox, oy, mineNumber));
		}

		scene.setComboNumber(++comboCount);
	}

	private final void aimBodyAtTarget() {
		BladeBoss3 target0 = target;
		if (target0 == null) {
			return;
		}
		// Arm points 2, 3, 7 and 8 are rotated about point 5 by the angle to the target, mirrored
		// for right facing.
		double angle0 = getRad(target0);
		if (mIsDirRight) {
			angle0 = -(angle0 - Math.PI / 2) - Math.PI / 2;
		} else {
			angle0 += Math.PI;
		}

		double angleS = Math.cos(angle0);
		double angleC = Math.sin(angle0);

		// rotate weapon and arm
		final int[] ind = { 2, 3, 7, 8 };
		for (int i = ind.length - 1; 0 <= i; i--) {

			int index = ind[i];
			double dx = mBody[0][index] - mBody[0][5];
			double dy = mBody[1][index] - mBody[1][5];
			mBody[0][index] = DoubleUtil.toInt((dx * angleS - dy * angleC)) + mBody[0][5];
			mBody[1][index] = DoubleUtil.toInt((dx * angleC + dy * angleS)) + mBody[1][5];
		}
	}

	public void setCoverObject(Gate coverObject) {
		this.coverObject = coverObject;
	}

	public void setTarget(BladeBoss3 t) {
		target = t;
		// Clearing the target ends every attack mode: damage flag, shurikens (released if they
		// hit, otherwise stopped), flash slash and EN pass-through.
		if (t == null) {
			mDamage = 0;
			attackType = 0;

			mIsAvoidDamageCount = false;

			for (int i = shurikenList.size() - 1; 0 <= i; i--) {
				if (hasHitBullets) {
					((SlashEnemy) shurikenList.get(i)).releaseTarget();
				} else {
					((SlashEnemy) shurikenList.get(i)).stopChasing();
				}
			}
			hasHitBullets = false;
			shurikenList.clear();
			if (flashSlash) {
				setFlashSlash(false);
			}
			if (specialEn) {
				mIsThroughAttack = false;
				specialEn = false;
			}
		} else {
			// For sword characters the special decides the damage mode: rolling 2, zetsu
			// unchanged, others 1. Shadow man spawns two shurikens only once per attack.
			if (mineNumber != 2) {
				int special = specialAttackTypes[chargeLevel];
				switch (special) {
				case SPECIAL_ROLLING:
					mDamage = 2;
					break;
				case SPECIAL_SHADOW_MAN:
					mDamage = 1;

					if (shurikenList.size() == 0) {
						mIsAvoidDamageCount = true;
						hasHitBullets = true;
						for (int i = 0; i < 2; i++) {
							SlashEnemy shuriken = new SlashEnemy(mX, mY, i, t.getHead(), this);
							setBullet(shuriken);
							shurikenList.add(shuriken);
						}
					}
					break;
				case SPECIAL_ZETSU:
					break;
				default:
					mDamage = 1;
					break;
				}
			}
			// The attack type follows the charge level, and any swing is cancelled.
			attackType = specialAttackTypes[chargeLevel];
			swingAngle = 0;
		}
	}

	public void setSpecialAttack(int number, int type) {
		// number must be a charge level from 0 to 5.
		specialAttackTypes[number] = type;
	}

	public void setSpecialNoDamage(boolean b) {
		noDamageSpecial = b;
	}

}
