/*
 * Drives an armed boss through a scripted entrance and then a loop of attacks against the player's
 * mine object. Each frame, myMove runs the entrance or attack state machine keyed by mPhase and
 * mSubPhase, and mySetPhase resets the per-attack flags. Two attacks are used: a horizontal charge
 * with a sword bullet, and a jump that dives, shoots or teleports. After either one, phase 3 waits
 * and selectPhase picks the next attack from the mine's height. alpha is shared by the dash, dive
 * and vanish code and drives head visibility, head hittability and aura width through
 * setProperBodyColor.
 */
package boss;

import effect.BlockEffect;
import jp.ne.valrevex.android.game.sakura_blade.SakuraBladeScene;
import jp.ne.valrevex.util.andr_applet.AppHolder;
import jp.ne.valrevex.util.andr_applet.Color2;
import jp.ne.valrevex.util.andr_applet.GameCanvas;
import jp.ne.valrevex.util.andr_applet.game.GameObject;

class ArmBoss2 extends BossEnemy4
{
  private boolean hasGauge;
  private boolean noKnockback;
  private boolean dead;
  /**
   * Each pose holds two rows of 11 x and 11 y body-point offsets, read by copyBody or animateBody;
   * every pose below keeps that 2×11 shape.
   */
  private int[][] startPose = new int[][] {{-5, -2, 7, -7, 0, 0, 0, 7, -7, 2, 5}, //x
                                            {20, 10, -3, -1, 4, -8, -12, -1, -3, 10, 20}}; //y
  private int[][] swayPoseA = new int[][] {{-5, -2, 7, -7, 0, 0, -2, 7, -7, 2, 5}, //x
                                           {20, 10, -3, -1, 4, -8, -11, -1, -3, 10, 20}}; //y
  private int[][] swayPoseB = new int[][] {{-5, -2, 7, -7, 0, 0, -2, 7, -7, 2, 5}, //x
                                           {20, 10, -3, 0, 4, -10, -10, -1, -3, 10, 20}}; //y
  private int[][][] swingPoses = new int[][][] {
    {{-5, -2, 7, -7, 0, 0, -2, 7, -7, 2, 5}, //x
     {20, 10, -3, 0, 4, -10, -10, -1, -3, 10, 20} }, //y
    //大きく振りかぶる時のポーズ
    {{-12, -10, -20, -12, -1, -3, -5, 6, -1, 5, 12}, //x
     {20, 11, 1, 3, 10, 1, -1, -11, -9, 13, 20}} //y
  };
  private int[][][] chargePoses = new int[][][] {
    {{-1, -12, -22, -13, -1, -5, -7, 4, -3, 4, 14}, //x
     {17, 15, 10, 10, 13, 5, 6, -4, -2, 15, 20}}, //y
    {{-12, -11, -8, 1, -1, -5, -7, -17, -26, 4, 14}, //x
     {20, 13, 15, 7, 13, 5, 6, 6, 7, 15, 20}} //y
  };

  private int[][][] firePoses = new int[][][] {
    {{-12, -11, -8, 1, -1, -5, -7, -17, -26, 4, 14}, //x
     {20, 13, 15, 7, 13, 5, 6, 6, 7, 15, 20}}, //y
    {{-12, -11, -11, -3, -1, -5, -7, -7, -16, 4, 14}, //x
     {20, 13, 12, 14, 13, 5, 7, 7, 7, 15, 20}}, //y
    {{-9, -12, -16, -8, -4, -5, -7, 3, 10, 4, 12}, //x
     {20, 14, 10, 13, 13, 5, 6, 8, 9, 15, 20}}, //y
  };
  private int[][][] waitPoses = new int[][][] {
    {{0, -8, -6, 4, 2, -4, -7, -4, -14, -7, 3}, //x
     {17, 10, 1, 4, 10, -2, -6, 6, 0, 16, 20}}, //y
    {{1, -9, -24, -12, 1, -3, -5, 7, -5, 5, 13}, //x
     {6, -1, -12, -10, -1, -10, -15, -17, -27, 7, 18}}, //y
  };
  private int[][][] strikePoses = new int[][][] {
    {{2, -7, -1, -11, 2, -4, -7, -6, 0, 5, 12}, //x
     {8, 10, -25, -20, 2, -8, -11, -20, -24, 8, 17}}, //y
    {{2, -9, -17, -10, 0, -3, -7, -6, -14, 5, 15}, //x
     {8, 11, 10, 2, 2, -5, -7, 2, 8, 8, 13}}, //y
  };
  private int[][] endPose = new int[][]   {{-13, -10, -15, -9, -2, -4, -7, -5, -13, 3, 14}, //x
                                           {21, 11, 11, 4, 10, -1, -2, 5, 10, 13, 20}}; //y

  /**
   * Boss health gauge; damaged drains it by the exact HP each hit removes.
   */
  private BossEnemy3 gauge;
  /**
   * Sword bullet spawned during the charge or dive; it is repositioned every frame and killed when
   * the move ends.
   */
  private BossBullet swing;
  private boolean swingDone;
  /**
   * Base idle length for phase 3, adjusted there by difficulty.
   */
  private int waitFrames;
  /**
   * Counts damage from bullet type 3 while not easy; the second such hit latches isEasy.
   */
  private int hitCount;
  private boolean triggered;
  private boolean playerDamaged;
  /**
   * Shared opacity from 0 to 255; below 255 the head is made non-hittable in setProperBodyColor.
   */
  private int alpha;
  private GameObject target;
  private boolean isSpecialMine;
  private boolean isEasy;
  /**
   * Orbiting effect attached to the left hand; it stays null until the entrance reveal at subCount
   * 200 of phase -2.
   */
  private OrbitShots aura;
  public ArmBoss2(double x, double y, int hp, BossEnemy3 g)
  {
    // Head starts invisible and only becomes visible at the entrance reveal.
    super(x, y, 26, hp, 0, false);
    gauge = g;
    mIsBoss = true;
    hasGauge = true;
    mIsDirRight = true;
    noKnockback = true;
    gravity = 0;
    mScore = 0;
    mBodyColor = Color2.WHITE;
    head.setAlpha(0);
    copyBody(startPose);
    alpha = 255;
    target = gameStage.getMine();
    // Mine number 1 gets an extra charge sound on every jump.
    isSpecialMine = gameStage.getMineNumber() == 1;
    isEasy = (gameStage.getDifficulty() == 0);
  }
  /**
   * Direction of the left forearm, from elbow to hand, in radians; it sets the aura angle.
   */
  private final double armAngle()
  {
    return Math.atan2(getLeftHandY() - getLeftElbowY(),
                       getLeftHandX() - getLeftElbowX());
  }
  /**
   * With a dead mine (energy 0) the phase is not changed, so phase 3 keeps calling this each frame
   * until the mine has energy. A mine above Y -700 draws the jump attack, otherwise the charge.
   */
  private final void selectPhase()
  {
    if (target.getEnergy() != 0)
    {
      setPhase((-700 < target.getY()) ? 0 : 1);
    }
  }
  @Override
  public void damaged(int damage, GameObject damager)
  {
    // HP is captured before super.damaged so the gauge loses exactly what was removed, including
    // zero when nothing was removed.
    int hp1 = mEnergy;
    super.damaged(damage, damager);
    gauge.consumeEnergy(hp1 - mEnergy);
    if (mEnergy == 0)
    {
      dead = true;
    }
    // Hits from bullet type 3 add a BlockEffect only while not easy; the second such hit sets
    // isEasy, which also disables the vanish manoeuvre in jump subphase 0.
    if (damager.getBulletType() == 3)
    {
      if (!isEasy)
      {
       hitCount++;
       if (hitCount == 2)
       {
         isEasy = true;
       }
       gameStage.addEffect(new BlockEffect(head, damager, isEasy));
      }
    }
  }
  @Override
  protected void deadAction()
  {
    super.deadAction();
    // aura can only be non-null here if the entrance reached its reveal frame.
    aura.setThroughAttack(true);
    AppHolder.getGame().onBossDefeated();
  }
  @Override
  protected void deadMove()
  {
    super.deadMove();
    // The aura is killed one frame before the death sequence ends.
    if (mCount == mDeadCount - 1)
    {
      aura.kill();
    }
  }
  @Override
  protected void myMove()
  {
    super.myMove();
    switch (mPhase)
    {
    // Entrance, part two. subCount counts from frame 70. The boss sways for 80 frames, alternating
    // every 10 frames, then swings over subCount 110 to 199. At 200 it flashes, reveals the head
    // and creates the aura, and at 320 it switches to phase -3, which isIdle treats as done.
    case -2: //登場演出
      if (60 + 10 <= mCount)
      {
        int subCount = mCount - (60 + 10);
        if (subCount < 80)
        {
          copyBody((subCount % 20 < 10) ? swayPoseA: swayPoseB);
        }
        else if ((50 * 2 + 10 <= subCount) && (subCount < 50 * 4))
        {
          animateBody(swingPoses, subCount - (50 * 2 + 10), 50);
        }
        else
        {
          if (subCount == 50 * 4)
          {
            for (int i = 0; i < 4; i++)
            {
              effects.add(new FlashEffect(mX, mY, i));
            }
            hasSpikes = true;
            playSound("burst_air");
            setFlashing(true);
            head.setAlpha(255);
            aura = new OrbitShots(this);
            aura.setMaxWidth(255);
          }
          else if (subCount == 320)
          {
            setPhase(-3);
          }
        }
      }
      break;
    // Entrance, part one: the boss is pinned at the top of the screen until frame 200, then drops
    // at speed 5 and enters phase -2 on landing.
    case -1:
      if (mCount == 60 + 10)
      {
        playSound("animal");
      }
      if (mCount < 50 * 4)
      {
        mSpeedY = 0;
        setY(screenY - mSizeH / 2);
      }
      else if (mCount == 50 * 4)
      {
        mSpeedY = 5;
      }
      if (platform != null) //着地した
      {
        gravity = 0.4;
        setPhase(-2);
      }
      break;
    case 0: //通常状態
      switch (mSubPhase)
      {
      case 0: //突進準備
        mIsDirRight = (mX < target.getX());
        // At frame 20 the charge speed is fixed at 50. Within 200 of a map edge it always heads
        // inward, otherwise toward the mine. The boss goes fully transparent while winding up.
        if (mCount == 20)
        {
          //方向を決める
          int[] minMax = ((SakuraBladeScene)AppHolder.getGame()).getMapMinMaxXs();
          mSpeedX =
            (mX < minMax[0] + 200) ? 50:
              (minMax[1] - 200 < mX) ? -50:
                  ((mIsDirRight) ? 1: -1) * 50;
          copyBody(chargePoses[0]);
          alpha = 0;
          aura.setMaxWidth(alpha);
          setSubPhase(1);
        }
        break;
      case 1: //溜め
        // Charges once 30 frames have passed, or earlier if the mine is within 700 horizontally.
        if ((30 < mCount) ||
            (Math.abs(mX - target.getX()) < 700))
        {
          playSound("fire");
          setSubPhase(2);
        }
        break;
      case 2: //突進しながらスイング
        // Fades back in by 10 per frame, so it is fully opaque after 26 frames; until then the
        // head cannot be hit.
        if (alpha < 255)
        {
          alpha += 10;
          if (255 < alpha)
          {
            alpha = 255;
          }
          aura.setMaxWidth(alpha);
        }
        // firePoses has 3 poses, so the sword spawns at frame 12. animateBody is offset by 6
        // frames and steps every 4.
        int count4 = firePoses.length * 4;
        if (mCount == count4)
        {
          swing = new BossBullet(true, 1000, this, mIsDirRight);
          AppHolder.getGame().insertEnemy(swing);
          playSound("big_swing");
        }
        animateBody(firePoses, mCount - 6, 4);
        // From frame 4 speed drops by 0.9 per frame and is clamped at zero. From 50 the sword
        // stays out for about 39 frames, until speed falls below 15, and the boss stops about 56
        // frames into the braking.
        if (4 <= mCount)
        {
          if (mSpeedX < 0)
          {
            if (0 < (mSpeedX += 0.9))
            {
              mSpeedX = 0;
            }
          }
          else if (0 < mSpeedX)
          {
            if ((mSpeedX -= 0.9) < 0)
            {
              mSpeedX = 0;
            }
          }
        }
        if (swing != null)
        {
          if (Math.abs(mSpeedX) < 15)
          {
            swing.kill();
          }
          else
          {
            swing.setXY(getLeftHandX(), getLeftHandY());
          }
        }
        if (mSpeedX == 0) //攻撃終
        {
          copyBody(swingPoses[1]); //振り上げポーズで
          waitFrames = 30;
          setPhase(3); //次のフェーズへ
        }
        break;
      }
      break;
    case 1: //ジャンプ攻撃
      switch (mSubPhase)
      {
      // speedY in [gravity, 2*gravity) catches the frame just after the jump apex. A facing boss
      // dives if the mine is over 400 below, otherwise it shoots. A boss facing away may vanish
      // (subphase 3) when the mine is vertically near and the mode is not easy.
      case 0: //ジャンプ中
        animateBody(waitPoses, mCount, 5);
        if (gravity <= mSpeedY && mSpeedY < gravity * 2 && !isDamaging())
        {
          int tx = target.getX();
          int ty = target.getY();
          if (mIsDirRight == (mX < tx)) //向きはあってる
          {
            if (mY + 400 < ty) //ミーが下にいる
            {
              copyBody(strikePoses[0]);
              gravity = 0;
              setSpeedByRadian(getRad(target), 80 / 2);
              setSubPhase(1);
            }
            else
            {
              setSubPhase(2);
            }
          }
          else //向き違い
          {
            if (!isEasy &&
                difficulty != 0 &&
                (mY - 600 < ty) &&
                (ty < mY + 300)
               )
            {
              // Remembers whether the mine was being damaged, which subphase 3 uses to choose a
              // side.
              playerDamaged = target.getDamage() != 0;
              gravity = 0;
              setSpeedXY(0, 0);
              aura.setMaxWidth(0);
              head.setAlpha(0);
              head.setThroughAttack(true);
              setSubPhase(3);
            }
          }
        }
        // Landing without acting at the apex leads straight to the wait phase.
        if (platform != null) //着地した
        {
          setSpeedX(0);
          copyBody(swingPoses[1]); //振り上げポーズで
          waitFrames = 50;
          setPhase(3); //次のフェーズへ
        }
        break;
      // Dive toward the mine. triggered and swingDone were cleared by mySetPhase when phase 1
      // began.
      case 1: //降下しながらスイング攻撃
        if (alpha < 255)
        {
          if (255 < (alpha += 32))
          {
            alpha = 255;
          }
        }
        if (!swingDone) //攻撃中
        {
          if (triggered)
          {
            // mCount was reset when triggered, so the strike animation starts at 0 and the sword
            // spawns at frame 3.
            animateBody(strikePoses, mCount, 6);
            if (mCount == 3)
            {
              swing = new BossBullet(false, 20, this, mIsDirRight);
              AppHolder.getGame().insertEnemy(swing);
              playSound("big_swing");
            }
          }
          else
          {
            //トリガーされるまでは待機
            int tx = target.getX();
            int ty = target.getY();
            // Trigger box extends from the back edge of the body to 600 ahead, and from the top of
            // the body to 400 below its centre.
            int minX = (mIsDirRight) ? mX - mSizeW / 2: mX - 600;
            int maxX = (mIsDirRight) ? mX + 600: mX + mSizeW / 2;
            if ((minX <= tx) && (tx <= maxX) &&
                ((mY - mSizeH / 2) <= ty) && (ty <= mY + 400))
            {
              triggered = true;
              mCount = 0;
            }
          }
          if (swing != null)
          {
            // This sword is moved here by hand and kept 200 beyond the hand along the forearm
            // direction.
            swing.move(null);
            if (swing.isDead())
            {
              swing = null;
            }
            else
            {
              double rad = getRad(getLeftElbowX(), getLeftElbowY(),
                                     getLeftHandX(), getLeftHandY());
              double x = getLeftHandX();
              double y = getLeftHandY();
              x += Math.cos(rad) * 200;
              y += Math.sin(rad) * 200;
              swing.setXY(x, y);
            }
          }
          if (platform != null) //着地した
          {
            //攻撃終
            copyBody(endPose);
            swingDone = true;
            if (swing != null)
            {
              swing.kill();
            }
            if (!triggered)
            {
              playSound("big_swing");
            }
          }
        }
        else
        {
          // After landing the boss slides with braking of 0.5 per frame until it stops, then
          // enters the wait phase.
          if (mSpeedX < 0)
          {
            if (0 < (mSpeedX += 0.5))
            {
              mSpeedX = 0;
            }
          }
          else if (0 < mSpeedX)
          {
            if ((mSpeedX -= 0.5) < 0)
            {
              mSpeedX = 0;
            }
          }
          if (mSpeedX == 0)
          {
            waitFrames = 50;
            copyBody(swingPoses[1]); //振り上げポーズで
            setPhase(3); //次のフェーズへ
          }
        }
        break;
      case 2: //弾を撃つ
        // Fires bullet type 117 at frame 3, 200 ahead and 100 below the centre. Speed is 38, 48 or
        // 55 for difficulty 0, 1 or 2.
        animateBody(strikePoses, mCount, 6);
        if (mCount == 3)
        {
          mBulletType = 117;
          mBulletSpeed = 48;
          if (difficulty == 0)
          {
            mBulletSpeed = 38;
          }
          else if (difficulty == 2)
          {
            mBulletSpeed = 55;
          }
          shot(mX + ((mIsDirRight) ? 200: -200), mY + 100);
          playSound("big_swing");
        }
        if (platform != null) //着地した
        {
          swingDone = true;
          mSpeedX = 0;
          waitFrames = 50;
          copyBody(swingPoses[1]); //振り上げポーズで
          setPhase(3); //次のフェーズへ
        }
        break;
      case 3: //消えてミーの近くに回り込む
        // Fades over 7 frames (255 − 37·6 = 33, and 255 − 37·7 clamps to 0). At frame 20 the boss
        // teleports 500 above and 400 to one side of the mine, then dives at speed 40.
        if (mCount < 8)
        {
          alpha = 255 - mCount * 37;
          if (alpha < 0)
          {
            alpha = 0;
          }
        }
        else if (mCount == 20)
        {
          setY(target.getY() - 500);
          int tx = target.getX();
          // If the mine was being damaged, the boss lands on the side opposite its horizontal
          // motion (X speed below zero means the right side). Otherwise it takes the side opposite
          // its own old position.
          if (playerDamaged)
          {
            if (target.getSpeedX() < 0)
            {
              setX(tx + 400);
              mIsDirRight = false;
            }
            else
            {
              setX(tx - 400);
              mIsDirRight = true;
            }
          }
          else
          {
            if (mX < tx)
            {
              setX(tx + 400);
              mIsDirRight = false;
            }
            else
            {
              setX(tx - 400);
              mIsDirRight = true;
            }
          }
          setSpeedByRadian(getRad(target), 80 / 2);
          head.setThroughAttack(false);
          head.setAlpha(255);
          aura.setMaxWidth(255);
          setSubPhase(1);
        }
        break;
      }
      break;
    case 3: //攻撃後の待機
      // Example: waitFrames 30 gives 90 frames on difficulty 0 and 10 on other difficulties.
      int wait = waitFrames;
      if (difficulty == 0)
      {
        wait += 60;
      }
      else
      {
        wait -= 20;
      }
      if (wait <= mCount)
      {
        selectPhase();
      }
      break;
    }
    // Runs after every phase, keeping the aura on the left hand and aligned with the forearm.
    if (aura != null)
    {
      aura.setAngle(armAngle());
      aura.setPosition(getLeftHandX(), getLeftHandY());
      aura.increment();
    }
  }

  @Override
  protected void mySetPhase(int phase)
  {
    // Flags are cleared on every phase change, including entrance phases; only non-negative phases
    // restore full opacity and head hittability.
    triggered = false;
    swingDone = false;
    gravity = 0.4;
    if (0 <= phase)
    {
      alpha = 255;
      head.setThroughAttack(false);
    }
    if (phase == 1)
    {
      // Jump speeds: horizontal is toward the mine with a random magnitude from nextInt(2, 5), and
      // vertical depends on difficulty, with difficulty 0 jumping highest. The one-unit lift
      // happens just before the jump.
      setSpeedX(((mX < AppHolder.getGame().getMine().getX()) ? 1: -1) *
                AppHolder.getRandom().nextInt(2, 5));
      double speedY;
      if (difficulty == 0)
      {
        speedY = -26 - AppHolder.getRandom().nextInt(9);
      }
      else if (difficulty == 2)
      {
        speedY = -18 - AppHolder.getRandom().nextInt(10);
      }
      else
      {
        speedY = -23 - AppHolder.getRandom().nextInt(12);
      }
      setSpeedY(speedY);
      setY(mY - 1);
      if (isSpecialMine)
      {
        playSound("charge_1");
      }
    }
  }

  @Override
  protected void paintManBody(GameCanvas g, int[] pointsX, int[] pointsY, double rate)
  {
    // During the entrance drop nothing is drawn before frame 70, and the body appears at 200. From
    // 200 to 299 it is clipped to a 400×600 area below the top of the screen.
    if (mPhase == -1)
    {
      if (mCount < 70)
      {
        return;
      }
      paintCharge(g, 360);
      boolean sukima = (200 <= mCount) && (mCount < 300);
      if (sukima)
      {
        g.clipRect(screenX - 200, screenY, 400, 600);
      }
      if (200 <= mCount)
      {
        setProperBodyColor(g);
        super.paintManBody(g, pointsX, pointsY, rate);
      }
      if (sukima)
      {
        g.clearClip();
      }
    }
    else
    {
      super.paintManBody(g, pointsX, pointsY, rate);
    }
    if (aura != null)
    {
      aura.paint(g);
    }
  }
  @Override
  public boolean isIdle()
  {
    // The entrance counts as idle until it reaches phase -3.
    return (mPhase != -3) && (mPhase < 0);
  }
  @Override
  protected void setProperBodyColor(GameCanvas g)
  {
    mBodyColor = new Color2(mBodyColor.getRed(), mBodyColor.getGreen(), mBodyColor.getBlue(), alpha);
    if ((0 <= mPhase) && (mPhase != 999))
    {
      head.setAlpha(alpha);
      aura.setMaxWidth(alpha);
      // Any partial transparency makes the head ignore attacks; phase 999 is excluded from this
      // syncing.
      head.setThroughAttack(alpha != 255);
    }
    super.setProperBodyColor(g);
  }
  @Override
  public void activate()
  {
    // If the entrance has finished, attacks simply start with full HP.
    if (!isIdle())
    {
      //隠れていない
      setPhase(0);
      mEnergy = mMaxEnergy;
      return;
    }
    // Otherwise the entrance is fast-forwarded silently by running move until phase -3 is reached,
    // before attacks start.
    muted = true;
    while (mPhase != -3)
    {
      move(AppHolder.getGame().getMap().getBlocks());
    }
    muted = false;
    mEnergy = mMaxEnergy;
    setPhase(0);
  }
}
