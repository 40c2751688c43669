/*
 * A stick-figure boss enemy that also controls several companion objects registered with the game
 * scene: a head target and, depending on mode, two hand and two leg burst parts. Each frame, move
 * runs the inherited movement and then re-places those parts on the current body points and
 * advances the effect list. Movement adds gravity, follows a moving platform block, keeps the boss
 * inside the map's horizontal limits, and holds it at the floor, or at groundY when flipped.
 * Flipped mode negates every vertical body coordinate before the parent class sees it. Hits are
 * tested against the head alone, and damage can trigger stage phase changes.
 */
package boss;

import app.game.SolidBlock;
import effect.ShockwaveEffect;
import enemy.Enemy;
import jp.ne.valrevex.android.game.sakura_blade.SakuraBladeScene;
import jp.ne.valrevex.android.game.sakura_blade.Mine;
import jp.ne.valrevex.android.game.sakura_blade.stage_info.Stage47Info;
import jp.ne.valrevex.android.game.sakura_blade.stage_info.Stage49Info;
import jp.ne.valrevex.util.andr_applet.AppHolder;
import jp.ne.valrevex.util.andr_applet.Color2;
import jp.ne.valrevex.util.andr_applet.GameCanvas;
import jp.ne.valrevex.util.andr_applet.ObjectList;
import jp.ne.valrevex.util.andr_applet.DoubleUtil;
import jp.ne.valrevex.util.andr_applet.game.NoDieOutSprite;
import jp.ne.valrevex.util.andr_applet.game.StickMan;
import jp.ne.valrevex.util.andr_applet.game.GameObject;
import effect.Steerable;

public class BladeBoss3 extends StickMan
{
  /**
   * Body colour that setFlashing falls back to when neither isRed nor isPurple is set.
   */
  protected static final Color2 defaultColor = new Color2(70, 60, 80);
  protected boolean reflectAtWall;
  protected boolean stopAtWall;
  protected boolean reverseOnBlock;
  protected boolean carriedByBlock;
  protected boolean noGravity;
  protected boolean flashing;
  protected boolean isPurple;
  protected boolean isRed;
  protected boolean hovering;
  protected boolean guarding;
  protected boolean useAlpha;
  protected boolean flipped; //上下反転
  /**
   * Platform position from the previous frame; myMove moves the boss by the difference, so these
   * must be set whenever platform is assigned.
   */
  protected double lastBlockX;
  protected double lastBlockY;
  /**
   * Block the boss stands on. isAttackBlocks sets it only on contact from the proper side and
   * clears it when no block is touched.
   */
  protected NoDieOutSprite platform;
  protected double gravity;
  protected float strokeWidth;
  /**
   * Holds Steerable effects; removeDeadEffects moves and prunes them, paintEffects draws them.
   */
  protected ObjectList effects;
  protected EnemyTarget head;
  protected SakuraBladeScene gameStage;
  protected BurstEnemy leftHand;
  protected BurstEnemy rightHand;
  protected BurstEnemy frontLeg;
  protected BurstEnemy backLeg;
  /**
   * In flipped mode the boss's upper edge (mY minus half height) is kept from going below this
   * value.
   */
  protected int groundY;
  protected int difficulty;

  public BladeBoss3(double x, double y, int type, int maxEnergy, int mode)
  {
    this(x, y, type, maxEnergy, mode, 1.0);
  }

  /**
   * The scale argument is multiplied by 6, so 1.0 gives scale 6.0, a stroke width of 30 and a head
   * size level of 48. Mode 1 creates hands, 3 creates legs, 2 creates both, and any other mode
   * creates neither.
   */
  public BladeBoss3(double x, double y, int type, int maxEnergy, int mode, double scale)
  {
    super(x, y, type);
    scale = 6.0 * scale;
    mMaxDamageCount = 50;
    mDeadCount = 200;
    mDeadColor = Color2.BLACK;
    gravity = 0.1;
    // setScale runs before head and the parts exist, so its null checks skip them here; they are
    // sized from mScale when created below.
    this.setScale(scale);
    strokeWidth = (float)(scale * 5);
    mIsNotDieOut = true;
    mIsThroughAttack = true;
    mIsNotBlockDie = true;
    mMaxW = 0;
    mMaxH = 0;
    mScore = 1;
    effects = new ObjectList();
    // flipped is still false at this point, so the stand pose is copied unnegated.
    this.copyBody(mStandBody);
    setShotInfo(6, 1);
    mBulletType = 101;
    head = new EnemyTarget( DoubleUtil.toInt(mScale * 8), this);
    gameStage = (SakuraBladeScene)AppHolder.getGame();
    gameStage.addEnemy(head);
    if(mode == 1 || mode == 2)
    {
      leftHand = new BurstEnemy( DoubleUtil.toInt(mScale * 5),  DoubleUtil.toInt(mScale * 5), this);
      rightHand = new BurstEnemy( DoubleUtil.toInt(mScale * 5),  DoubleUtil.toInt(mScale * 5), this);
      gameStage.addEnemy(leftHand);
      gameStage.addEnemy(rightHand);
    }
    if(mode == 3 || mode == 2)
    {
      frontLeg = new BurstEnemy( DoubleUtil.toInt(mScale * 5),  DoubleUtil.toInt(mScale * 5), this);
      backLeg = new BurstEnemy( DoubleUtil.toInt(mScale * 5),  DoubleUtil.toInt(mScale * 5), this);
      gameStage.addEnemy(frontLeg);
      gameStage.addEnemy(backLeg);
    }
    // The head gets the same starting energy as the boss.
    mMaxEnergy = maxEnergy;
    mEnergy = mMaxEnergy;
    head.setEnergy(mMaxEnergy);
    mBodyColor = Color2.DEFAULT_BODY;
    mBurstSound = "slashed";
    groundY = -1800;
    difficulty = gameStage.getDifficulty();
  }
  
  /**
   * When flipped, builds a fresh copy of the frames with row 0 (x) kept and row 1 (y) negated.
   * Array sizes come from frames[0], so all frames are expected to share that shape. Unflipped
   * frames are passed through untouched.
   */
  @Override
  public boolean animateBody(int[][][] frames, int speed, int mode, boolean isDirRight)
  {
    int[][][] frames2;
    if(flipped)
    {
      frames2 = new int[frames.length][frames[0].length][frames[0][0].length];
      for(int i = frames.length - 1; i >= 0; --i)
      {
        for(int j = frames[i][0].length - 1; j >= 0; --j)
        {
          frames2[i][0][j] = frames[i][0][j];
          frames2[i][1][j] = -frames[i][1][j];
        }
      }
    }
    else
    {
      frames2 = frames;
    }
    return super.animateBody(frames2, speed, mode, isDirRight);
  }
  
  @Override
  public void attackEach(GameObject mover)
  {
    super.attackEach(mover);
    if(mover instanceof Mine)
    {
      // After touching the player, the boss turns to face it: right if the player is to its right.
      mIsDirRight = (this.getX() < mover.getX());
    }
  }

  /**
   * Zeroes the x and y rows of the current pose.
   */
  protected void clearBody()
  {
    for (int i = 0; i < mBody[0].length; i++)
    {
      mBody[0][i] = mBody[1][i] = 0;
    }
  }

  @Override
  protected void burst(GameCanvas g, int e)
  {
    // Fades by 5 per count, so nothing is drawn from count 51 on. The body is squeezed
    // horizontally and stretched vertically around a point half its height below mDrawY: at count
    // 25, ex is 1.5, giving width ×0.67 and height ×1.5.
    int alpha = 255 - mCount * 5;
    if (alpha > 0)
    {
      setProperBodyColor(g);
      g.saveTransform(); //すぐ元に戻す
      int cx = mDrawX;
      int cy = mDrawY + mSizeH / 2;
      double ex = mCount / 50.0 + 1.0;
      g.translate(cx, cy);
      g.scale(1.0 / ex, ex);
      g.translate(-cx, -cy);
      paintBody(g, mX, mY, mScale, mIsDirRight);
      g.restoreTransform();
    }
  }

  public EnemyTarget getHead()
  {
    return head;
  }
  
  /**
   * Same y negation as animateBody, applied to a single pose before the parent copies it.
   */
  @Override
  public void copyBody(int[][] body)
  {
    int[][] newBody = body;
    if(flipped)
    {
      newBody = new int[body.length][body[0].length];
      for(int j = body[1].length - 1; j >= 0; --j)
      {
        newBody[0][j] = body[0][j];
        newBody[1][j] = -body[1][j];
      }
      
    }
    super.copyBody(newBody);
  }

  protected void setUseAlpha(boolean useAlpha)
  {
    this.useAlpha = useAlpha;
  }

  public boolean isGuarding()
  {
    return guarding;
  }
  
  @Override
  public void damaged(int damage, GameObject enemy)
  {
    super.damaged(damage, enemy);
    // A small shockwave (strength 4) appears only while energy remains; its flag is true when the
    // player is left of the head.
    if(mEnergy != 0 && gameStage.isSakuraEffectEnabled())
    {
      effects.add(new ShockwaveEffect( head.getX(), head.getY(),
          4, true, gameStage.getMine().getX() < head.getX()));
    }
    // A hit with bullet type 9 on stage 46, or type 10 on stage 48, advances that stage's info
    // object to its next phase.
    if(gameStage.getStage() == 46 && enemy.getBulletType() == 9)
    {
      ((Stage47Info)gameStage.getStageInfo()).enablePhaseTwo();
    }
    else if(gameStage.getStage() == 48 && enemy.getBulletType() == 10)
    {
      ((Stage49Info)gameStage.getStageInfo()).enterPhase2();
    }
  }

  /**
   * Kills whichever parts were created and adds a larger shockwave (12 instead of 4).
   */
  @Override
  protected void deadAction()
  {
    if(leftHand != null)
    {
      leftHand.kill();
    }
    if(rightHand != null)
    {
      rightHand.kill();
    }
    if(frontLeg != null)
    {
      frontLeg.kill();
    }
    if(backLeg != null)
    {
      backLeg.kill();
    }
    if(gameStage.isSakuraEffectEnabled())
    {
      effects.add(new ShockwaveEffect(
          head.getX(), head.getY(),
          12, false, gameStage.getMine().getX() < head.getX()));
    }
  }

  @Override
  protected void deadMove()
  {
    // While dying, the head keeps tracking the body. The body falls 0.1 per frame unless noGravity
    // and stops on a block, at the floor, or at groundY when flipped.
    moveHead();
    if(!noGravity)
    {
      mSpeedY += 0.1;
    }
    int block = isAttackBlocks(gameStage.getMap().getBlocks());
    if(block != -1)
    {
      mSpeedY = 0.0;
    }
    else if(flipped)
    {
      if(this.mY - mSizeH / 2 <= groundY)
      {
        mSpeedY = 0.0;
        // mSizeH >> 1 is half the height, so the upper edge rests exactly on groundY.
        setY(groundY + DoubleUtil.toInt(mSizeH >> 1));
      }
    }
    else if(getHeight() <= 0)
    {
      mSpeedY = 0.0;
      setY(- DoubleUtil.toInt(mSizeH >> 1));
    }
    moveSimple();
  }
  
  public boolean isHovering()
  {
    return hovering;
  }

  /**
   * Walks backwards so that removing index i does not shift entries still to be visited. An
   * exception from one entry is swallowed so the rest are still processed.
   */
  protected void removeDeadEffects()
  {
    for(int i = effects.size() - 1; i >= 0; --i)
    {
      try
      {
        Steerable steerable = ((Steerable)effects.get(i));
        steerable.move();
        if(steerable.isDead())
        {
          effects.remove(i);
        }
      }
      catch(Exception e)
      {
        
      }
    }
  }
  
  /**
   * Calls StickMan's painting directly, bypassing this class's blinking check in myPaint.
   */
  protected void paintBase(GameCanvas g)
  {
    super.myPaint(g);
  }
  
  @Override
  protected GameObject getBulletByType(int type, int angle, double x, double y, int bspeed, GameObject mover, int size)
  {
    return Enemy.create(type, angle, x, y, bspeed, mover, size);
  }


  /**
   * Null entries are skipped. Effects are drawn in insertion order, so newer ones appear on top.
   */
  protected void paintEffects(GameCanvas g)
  {
    Steerable steerable;
    for(int i = 0; i < effects.size(); i++)
    {
      steerable = (Steerable)effects.get(i);
      if(steerable != null)
      {
        steerable.paint(g);
      }
    }
  }
  
  /**
   * Each part is moved only if its mode created it. The head always exists and is moved between
   * hands and legs.
   */
  protected void moveHands()
  {
    if(leftHand != null)
    {
      moveLeftHand();
    }
    if(rightHand != null)
    {
      moveRightHand();
    }
    moveHead();
    if(frontLeg != null)
    {
      moveFrontLeg();
    }
    if(backLeg != null)
    {
      moveBackLeg();
    }
  }
  
  /**
   * If the touched block is solid, the pre-move X and speed are restored. With reverseOnBlock, a
   * speed the parent zeroed is reversed: 2 before the call becomes -2. A new platform is taken
   * only when the boss's edge facing the block lies at or beyond that block's near edge, in the
   * direction set by flipped.
   */
  @Override
  public int isAttackBlocks(ObjectList blocks)
  {
    double backupX = mRealX;
    double backupSpeedX = mSpeedX;
    int index = super.isAttackBlocks(blocks);
    if(index != -1)
    {
      if(((SolidBlock)blocks.get(index)).isSolid())
      {
        setX(backupX); // 戻す
        mSpeedX = backupSpeedX;
      }
    }
    if(reverseOnBlock)
    {
      if(mSpeedX == 0.0 && backupSpeedX != 0.0)
      {
        mSpeedX = -backupSpeedX;
      }
    }
    if(index == -1)
    {
      platform = null;
    }
    else if(platform == null)
    {
      NoDieOutSprite block = (NoDieOutSprite)blocks.get(index);
      if((flipped && (block.getY() + DoubleUtil.toInt(block.getSizeH() / 2) <= this.mY - DoubleUtil.toInt(mSizeH / 2)))
          || ((!flipped && this.mY + DoubleUtil.toInt(mSizeH / 2) <= block.getY() - DoubleUtil.toInt(block.getSizeH() / 2))))
      {
        platform = block;
        lastBlockX = block.getRealX();
        lastBlockY = platform.getRealY();
      }
    }
    return index;
  }
  
  /**
   * Nothing hits while the body is null, energy is zero or the damage flash is running. Otherwise
   * the head's own hit test decides.
   */
  @Override
  public boolean isHit(double mx, double my)
  {
    if(mBody == null || mEnergy == 0 || isDamaging())
    {
      return false;
    }
    return head.isHit(mx, my);
  }

  protected void setFlashing(boolean flashing)
  {
    this.flashing = flashing;
    // Red takes precedence over purple. The colour is reset whether flashing is turned on or off.
    mBodyColor = isRed ? new Color2(245, 40, 20): (isPurple ? new Color2(120, 40, 130): defaultColor);
  }

  /**
   * Hook called with each fading alpha value during death; it does nothing here.
   */
  protected void onAlphaChanged(int alpha)
  {
    
  }

  /**
   * Places the front leg one ninth of the way from body point 0 toward body point 1.
   */
  protected void moveFrontLeg()
  {
    double baseX = getBodyPointX(0);
    double baseY = getBodyPointY(0);
    double armX = getBodyPointX(1);
    double armY = getBodyPointY(1);
    frontLeg.setXY(baseX + (armX - baseX) / 9, baseY + (armY - baseY) / 9);
  }

  /**
   * Places the hand beyond the hand point, away from the elbow, by one seventh of the
   * elbow-to-hand span: hand (0,0) with elbow (14,0) gives (-2,0).
   */
  protected void moveLeftHand()
  {
    double baseX = getLeftHandX();
    double baseY = getLeftHandY();
    double armX = getLeftElbowX();
    double armY = getLeftElbowY();
    leftHand.setXY(baseX - (armX - baseX) / 7, baseY - (armY - baseY) / 7);
  }
  
  /**
   * Parts are placed after the body moves, so they match this frame's pose.
   */
  @Override
  public void move(ObjectList blocks)
  {
    super.move(blocks);
    moveHands();
    removeDeadEffects();
  }

  @Override
  protected void myMove()
  {
    super.myMove();
    if (platform != null && platform.getBlockType() == 2)
    {
      // ブロックに追随
      double x = platform.getRealX();
      double y = platform.getRealY();
      // Shifts the boss by the platform's movement since the last frame: a platform moving from x
      // 100 to 103 moves the boss 3 to the right. This applies only to block type 2.
      if (x != lastBlockX)
      {
        this.setX(mRealX + (x - lastBlockX));
        lastBlockX = x;
      }
      if (y != lastBlockY)
      {
        this.setY(mRealY + (y - lastBlockY));
        lastBlockY = y;
      }
    }
    //画面端で反転または静止
    if(mSpeedX != 0 || mAddSpeedX != 0)
    {
      if(reflectAtWall || stopAtWall)
      {
        int[] minMaxX = gameStage.getMapMinMaxXs();
        int x = mX;
        double sx = mSpeedX;
        double sdx = mAddSpeedX;
        // Tests the predicted centre, including added speed, against the map limits inset by half
        // the width.
        if((x + sx + sdx) < minMaxX[0] + mSizeW / 2 || (minMaxX[1] - mSizeW / 2) < (x + sx + sdx))
        {
          mAddSpeedX = 0.0;
          // only the added speed crosses the edge: no turn
          boolean hitWall = true;
          if((x + sx) < minMaxX[0] + mSizeW / 2)
          {
            setX(minMaxX[0] + mSizeW / 2);
          }
          else if((minMaxX[1] - mSizeW / 2) < (x + sx))
          {
            setX(minMaxX[1] - mSizeW / 2);
          }
          else
          {
            hitWall = false;
          }
          if(hitWall)
          {
            if(reflectAtWall)
            {
              mSpeedX *= -1;
            }
            else if (stopAtWall)
            {
              mSpeedX = 0.0;
            }
          }
        }
      }
    }
    // When the boss passes the platform's edge while moving toward it, the last step is undone and
    // horizontal speed flips, keeping it on the block.
    if(carriedByBlock)
    {
      //端に行きすぎた判定の場合もX方向の速度を-1にする
      if(platform != null && ((0.0 < mSpeedX && 
          (platform.getRealX() + platform.getSizeW() / 2) < (mRealX + mSizeW / 2)) ||
            //左方向のマイナス速度
            (mSpeedX < 0.0 &&
                (mRealX - mSizeW / 2) < (platform.getRealX() - platform.getSizeW() / 2))))
      {
        setXY(mRealX - mSpeedX, mRealY - mSpeedY);
        mSpeedX *= -1;
      }
    }
    // Gravity builds speed on every call; noGravity only governs the floor and ceiling clamping
    // below.
    mSpeedY += gravity;
    if(!noGravity)
    {
      if(flipped)
      {
        if(this.mY - mSizeH / 2 <= groundY)
        {
          mSpeedY = 0.0;
          setY(groundY + DoubleUtil.toInt(mSizeH / 2));
        }
      }
      else if(getHeight() <= 0)
      {
        // When getHeight reports zero or less, vertical speed stops and the centre is set to minus
        // half the height.
        mSpeedY = 0.0;
        setY(-DoubleUtil.toInt(mSizeH / 2));
      }
    }
  }
  
  @Override
  protected void myPaint(GameCanvas g)
  {
    // While damaged and alive, the body is hidden for counts 0–3 of every 8, which makes it blink.
    if(mEnergy > 0 && isDamaging() && mCount % 8 < 4)
    {
      return;
    }
    paintBase(g);
  }
  
  /**
   * Back leg: one ninth of the way from body point 10 toward body point 9.
   */
  protected void moveBackLeg()
  {
    double baseX = getBodyPointX(10);
    double baseY = getBodyPointY(10);
    double armX = getBodyPointX(9);
    double armY = getBodyPointY(9);
    backLeg.setXY(baseX + (armX - baseX) / 9, baseY + (armY - baseY) / 9);
  }

  /**
   * Mirror of moveLeftHand, using the right hand and elbow.
   */
  protected void moveRightHand()
  {
    double baseX = getRightHandX();
    double baseY = getRightHandY();
    double armX = getRightElbowX();
    double armY = getRightElbowY();
    rightHand.setXY(baseX - (armX - baseX) / 7, baseY - (armY - baseY) / 7);
  }

  /**
   * Uses body points 5 and 4, with x mirrored by facing. The head goes two fifths of their
   * distance from point 5 toward point 4, shifted 2·mScale toward the facing side. With scale 1
   * facing right, point 5 at (0,0) and point 4 at (0,-10): len is 4, so the head sits at (2,-4).
   */
  protected void moveHead()
  {
    double baseX = mIsDirRight ? -1: 1;
    baseX = mRealX + baseX * mBody[0][5] * mScale;
    double baseY = mRealY + mBody[1][5] * mScale;
    double eyeX = mRealX + (mIsDirRight ? -1: 1) * mBody[0][4] * mScale;
    double eyeY = mRealY +  mBody[1][4] * mScale;
    double rad = Math.atan2(eyeY - baseY,eyeX - baseX);
    double dx = baseX - eyeX;
    double dy = baseY - eyeY;
    double len = 2.0 * Math.sqrt(dx * dx + dy * dy) / 5;
    int x = DoubleUtil.toInt(baseX + (mIsDirRight ? 1: -1) * 2 * mScale + len * Math.cos(rad));
    int y = DoubleUtil.toInt(baseY + len * Math.sin(rad));
    head.setXY(x, y);
  }
  
  @Override
  public void paint(GameCanvas g)
  {
    super.paint(g);
    // Effects are painted after the body, so they appear over it.
    paintEffects(g);
  }
  
  @Override
  protected void paintBody(GameCanvas g, int[] anchorX, int[] anchorY, int mX, int mY, double mScale, boolean mIsDirRight)
  {
    // The wide stroke is set only around the body drawing and then restored for other drawing.
    g.saveStroke();
    g.setStroke(strokeWidth);
    super.paintBody(g, anchorX, anchorY, mX, mY, mScale, mIsDirRight);
    g.restoreStroke();
  }
  
  @Override
  protected void paintFace(GameCanvas g, int[] anchorX, int[] anchorY, double scale)
  {
    //上下反転の問題
    if(flipped)
    {
      // Rotates by π around anchor 6 and temporarily inverts facing; facing is set back at the end
      // of the method.
      g.rotate(Math.PI, anchorX[6], anchorY[6]);
      mIsDirRight = !mIsDirRight;
    }
    if(flashing)
    {
      // The flashing face is a filled circle of radius 5·scale with two black ovals on it. The
      // normal face is the parent's face plus two black ovals and a wider one below them.
      int size = DoubleUtil.toInt(scale * 5);
      g.fillOval(anchorX[6] - size, anchorY[6] - size, size * 2, size * 2);
      int x = anchorX[6] + (mIsDirRight ? 1: -1) * DoubleUtil.toInt(scale * 0.8);
      int y = anchorY[6] - DoubleUtil.toInt(scale * 1.2);
      int y2 = y - DoubleUtil.toInt(scale * 0.1);
      size = DoubleUtil.toInt(scale * 1.8);
      g.setColor(Color2.BLACK);
      g.fillOval(x - 2 * size - DoubleUtil.toInt(scale * 0.4), y2 - size, 2 * size, 2 * size);
      g.fillOval(x + DoubleUtil.toInt(scale * 0.4), y2 - size, 2 * size, 2 * size);
    }
    else
    {
      super.paintFace(g, anchorX, anchorY, scale);
      g.setColor(Color2.BLACK);
      int x = anchorX[6] + (mIsDirRight ? 1: -1) * DoubleUtil.toInt(scale * 2.0);
      int y = anchorY[6] - DoubleUtil.toInt(scale * 1.2);
      int hy = DoubleUtil.toInt(scale * 0.4);
      int eyeY = y - DoubleUtil.toInt(scale * 0.5);
      int hx = DoubleUtil.toInt(scale * 2.0) / 2;
      int hy2 = DoubleUtil.toInt(hx * 1.5);
      g.fillOval(x - 2 * hx - hy, eyeY - hy2, 2 * hx, 2 * hy2);
      g.fillOval(x + hy, eyeY - hy2, 2 * hx, 2 * hy2);
      hx = DoubleUtil.toInt(hx * 1.2);
      hy2 = DoubleUtil.toInt(hx * 1.5);
      g.fillOval(x - hx, y + hy2, hx * 2, hy2 * 2);
    }
    if(flipped)
    {
      mIsDirRight = !mIsDirRight;
    }
  }
  
  @Override
  public void setPhase(int phase)
  {
    // Phase changes are ignored once energy reaches zero, so a dying boss keeps its current phase.
    if (mEnergy == 0)
    {
      return;
    }
    super.setPhase(phase);
  }
  
  public void setPositionForScene(int type, ObjectList backgrounds)
  {
    //今のところ処理なし
  }
  
  @Override
  protected void setProperBodyColor(GameCanvas g)
  {
    // While dead, alpha drops 6 per count and is clamped at 0: count 20 gives 135, count 50 gives
    // 0.
    if(mEnergy == 0)
    {
      int alpha = 255 - mCount * 6;
      if(alpha < 0)
      {
        alpha = 0;
      }
      g.setColor(new Color2(mBodyColor.getRed(), mBodyColor.getGreen(), mBodyColor.getBlue(), alpha));
      onAlphaChanged(alpha);
    }
    else
    {
      g.setColor(mBodyColor);
    }
  }
   
  /**
   * Keeps the head and any created parts sized to the current mScale: 8× for the head, 5× for each
   * part.
   */
  @Override
  public void setScale(double scale)
  {
    super.setScale(scale);
    if(head != null)
    {
      head.setSizeLevel( DoubleUtil.toInt(mScale * 8.0));
    }
    if(leftHand != null)
    {
      leftHand.resize( DoubleUtil.toInt(mScale * 5.0),  DoubleUtil.toInt(mScale * 5.0));
    }
    if(rightHand != null)
    {
      rightHand.resize( DoubleUtil.toInt(mScale * 5.0),  DoubleUtil.toInt(mScale * 5.0));
    }
    if(frontLeg != null)
    {
      frontLeg.resize( DoubleUtil.toInt(mScale * 5.0),  DoubleUtil.toInt(mScale * 5.0));
    }
    if(backLeg != null)
    {
      backLeg.resize( DoubleUtil.toInt(mScale * 5.0),  DoubleUtil.toInt(mScale * 5.0));
    }
  }
  
  @Override
  public void setSubPhase(int phase)
  {
    // Same energy-zero guard as setPhase.
    if (mEnergy == 0)
    {
      return;
    }
    super.setSubPhase(phase);
  }
}
