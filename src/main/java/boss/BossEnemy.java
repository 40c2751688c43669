/*
 * Runs a staged boss that hovers, fades out, slides back in elsewhere and fires from two attack
 * phases, all stepped each frame by myMove using mCount. chooseNextPhase picks the next phase, and
 * mySetPhase prepares position, target and opacity on entry. setProperBodyColor pushes the current
 * alpha to the body parts, which also decides whether they can be hit. Attacks are queued as
 * DelayedSpawner objects in projectiles: myMove advances and prunes them, paint draws them.
 * Falling energy raises stage, which widens firing windows and exposes more parts.
 */
package boss;

import jp.ne.valrevex.android.game.sakura_blade.SakuraBladeScene;
import jp.ne.valrevex.util.andr_applet.AppHolder;
import jp.ne.valrevex.util.andr_applet.Color2;
import jp.ne.valrevex.util.andr_applet.GameCanvas;
import jp.ne.valrevex.util.andr_applet.ObjectList;
import jp.ne.valrevex.util.RandomTool;
import jp.ne.valrevex.util.andr_applet.game.GameObject;

public class BossEnemy extends BossEnemy4
{
  /**
   * When true every y coordinate of the outline is negated; it is re-rolled with a 1 in 3 chance
   * at frame 25 of phase 1 and also picks the side attack spawners appear on.
   */
  private boolean mirrored;
  /**
   * Goes from 0 to 2, only upward, driven by energy thresholds in myMove.
   */
  private int stage;
  /**
   * Current body opacity, kept between 0 and fullAlpha by the fade steps.
   */
  private int alpha;
  private int entryDelay;
  private double startX;
  private double baseY;
  private double diveTargetX;
  private double diveTargetY;
  /**
   * Two rows, x then y, of the 11 outline points.
   */
  private final int[][] bodyShape = { { -1, -1, -8, -12, 0, 0, 0, 12, 8, 1, 1 },
      { 20, 10, -4, -4, 2, -10, -15, -4, -4, 10, 20 } };

  /**
   * Poses cycled by animateBody in the attack phases; the first equals bodyShape, and the second
   * moves points 2, 3, 7 and 8 further out.
   */
  private final int[][][] animFrames = {
      { { -1, -1, -8, -12, 0, 0, 0, 12, 8, 1, 1 }, { 20, 10, -4, -4, 2, -10, -15, -4, -4, 10, 20 } },
      { { -1, -1, -19, -10, 0, 0, 0, 10, 19, 1, 1 }, { 20, 10, -11, -8, 2, -10, -15, -8, -11, 10, 20 } }
  };

  /**
   * Spawners owned by the boss rather than the game until deadAction hands the rest over.
   */
  private ObjectList projectiles;
  /**
   * Alpha at which parts become hittable: 180, raised to 255 at stage 2.
   */
  private int fullAlpha;
  private int endCount;
  private int fireInterval;

  public BossEnemy(int x, int y, boolean mirror)
  {
    super(x, y, 206, 33, 2, mirror);
    setX(x + 100);
    setShotInfo(30, 1);
    copyBody(bodyShape);
    noGravity = true;
    this.hovering = true;
    mIsThroughBlock = true;
    setFlashing(true);

    // Hands and legs start at frame time 0 and immune; setPartsAlpha includes them only once stage
    // allows.
    leftHand.setFrameTime(0);
    leftHand.setThroughAttack(true);
    rightHand.setFrameTime(0);
    rightHand.setThroughAttack(true);
    frontLeg.setFrameTime(0);
    frontLeg.setThroughAttack(true);
    backLeg.setFrameTime(0);
    backLeg.setThroughAttack(true);

    projectiles = new ObjectList();
    fullAlpha = 180;
    endCount = 100;
    fireInterval = 10;

    if (difficulty == 0)
    {
      endCount = 160;
      if (stage > 0)
      {
        fireInterval = 15;
      }
    }
  }

  // Parts become hittable only while fully visible; more parts take part at later stages.
  private final void setPartsAlpha(int alpha)
  {
    // With fullAlpha 180, the phase 1 fade-in sets alpha to 10, 20 and so on, so parts stay immune
    // until frame 78, when it reaches 180.
    boolean through = (alpha != fullAlpha);
    head.setAlpha(alpha);
    head.setThroughAttack(through);
    if (stage > 0)
    {
      frontLeg.setFrameTime(alpha);
      frontLeg.setThroughAttack(through);
      backLeg.setFrameTime(alpha);
      backLeg.setThroughAttack(through);
      if (1 < stage)
      {
        leftHand.setFrameTime(alpha);
        leftHand.setThroughAttack(through);
        rightHand.setFrameTime(alpha);
        rightHand.setThroughAttack(through);
      }
    }
  }

  private final void chooseNextPhase()
  {
    // Any phase other than 1 leads to phase 1, so every hover or attack is followed by a
    // relocation.
    if (mPhase != 1)
    {
      setPhase(1);
      return;
    }
    int next;
    RandomTool random = AppHolder.getRandom();
    do
    {
      // Rolls 0-14 hover (phase 2 at stage 2), 15-54 give phase 2 and 55-99 phase 3: 15, 40 and 45
      // percent.
      int roll = random.nextInt(100);
      if (roll < 15)
      {
        next = 0;
        if (stage == 2)
        {
          next = 2;
        }
      }
      else if (roll < 55)
      {
        next = 2;
      }
      else
      {
        next = 3;
      }
    } while (mPhase == next);
    setPhase(next);
  }

  @Override
  public void copyBody(int[][] body)
  {
    super.copyBody(body);
    // Flip the body vertically when mirrored
    if (mirrored)
    {
      for (int i = 0; i < mBody[1].length; i++)
      {
        mBody[1][i] *= -1;
      }
    }
  }

  @Override
  protected void deadAction()
  {
    super.deadAction();

    // Waiting spawners go to the game as enemies, and the list is cleared so the boss no longer
    // moves or paints them.
    for (int i = 0; i < projectiles.size(); i++)
    {
      GameObject projectile = (GameObject) projectiles.get(i);
      AppHolder.getGame().addEnemy(projectile);
    }
    projectiles.clear();
    ((SakuraBladeScene) AppHolder.getGame()).killEnemies();
    if (persistent)
    {
      AppHolder.getGame().notifyBossDead();
    }
  }

  @Override
  public boolean getAnimatedBody(int[][][] frames, int[] xPoints, int[] yPoints, int slope, int count)
  {
    boolean animated = super.getAnimatedBody(frames, xPoints, yPoints, slope, count);
    // Applies the same flip as copyBody so animated and static outlines agree.
    if (mirrored)
    {
      for (int i = 0; i < yPoints.length; i++)
      {
        yPoints[i] *= -1;
      }
    }
    return animated;
  }

  @Override
  protected void myMove()
  {
    mIsDirRight = (mX < AppHolder.getGame().getMine().getX()) ? true : false;
    // Advance to the next stage at 2/3 and 1/3 of the energy
    if (mPhase >= 0)
    {
      // Else-if lets one big hit from stage 0 jump straight to stage 2; with mMaxEnergy 300,
      // energy 150 gives stage 1 and 90 gives stage 2.
      if ((mEnergy < (mMaxEnergy / 3)) && (stage < 2))
      {
        stage = 2;
        this.hovering = false;
        fullAlpha = 255;
        AppHolder.getGame().addEnemy(new BurstOrb(mX, mY));
        setPhase(4);
      }
      else if ((mEnergy < ((mMaxEnergy * 2) / 3)) && (stage < 1))
      {
        stage = 1;
        AppHolder.getGame().addEnemy(new BurstOrb(mX, mY));
        setPhase(4);
      }
    }
    switch (mPhase)
    {
    case -10:
      updateEnergy();
      break;

    // Bobs ±120 around baseY with a 200-frame period, then leaves after entryDelay frames.
    case 0:
    {
      double angle = mCount * Math.PI / 100;
      setY(baseY + Math.sin(angle) * 120);
      if (entryDelay <= mCount)
      {
        chooseNextPhase();
      }
      break;
    }

    case 1:
      // Subtracts 10 times the frame count, so the fade accelerates: from 180 it goes 170, 150,
      // 120, 80, 30, then 0 at frame 6.
      if (mCount < 25)
      {
        alpha -= (10 * mCount);
        if (alpha < 0)
        {
          alpha = 0;
        }
        break;
      }
      if (mCount == 25)
      {
        alpha = 0;
        mSpeedX = 0;
        mirrored = (AppHolder.getRandom().nextInt(3) == 0);
        copyBody(bodyShape);
        break;
      }
      if (mCount == 60)
      {
        // Speed was zeroed at frame 25, so direction is recomputed here; the boss is placed 25
        // steps of 30 (750 units) short of the target, e.g. target -4500 approached from the right
        // puts it at -3750.
        mSpeedX = ((mX < diveTargetX) ? 1 : -1) * 30;
        setXY(diveTargetX - 25 * mSpeedX, diveTargetY);
        break;
      }
      if (((60 < mCount) && (mCount <= 85)))
      {
        // Fade-in climbs 10 per frame, clamped; frame 85 forces full alpha and stops the slide.
        alpha = 10 * (mCount - 60);
        if (fullAlpha < alpha)
        {
          alpha = fullAlpha;
        }
        if (mCount == 85)
        {
          alpha = fullAlpha;
          mSpeedX = 0;
        }
        break;
      }
      if (mCount == endCount)
      {
        chooseNextPhase();
        break;
      }
      break;

    case 2:
    case 3:
    {
      if (mCount == 30)
      {
        playSound("animal");
      }
      if (30 <= mCount)
      {
        // Jitters by 10 units every third frame: -10 on multiples of 6, +10 on other multiples of
        // 3.
        animateBody(animFrames, mCount, 30);

        if ((mCount % 3) == 0)
        {
          if ((mCount % 6) == 0)
          {
            setY(mY - 10);
          }
          else
          {
            setY(mY + 10);
          }
        }
      }

      if (mPhase == 2)
      {
        // With fireInterval 10, stage 0 fires only at frame 50 and stage 2 at 50, 60 and 70. Blade
        // spawners (kind 0) go 400 units out at ±90 degrees, side set by mirrored, shifted by a
        // random multiple of 12 degrees.
        if ((50 <= mCount) && (mCount <= (50 + (stage * 10))) && ((mCount % fireInterval) == 0))
        {
          int delta = mirrored ? 1 : -1;
          double angle = Math.PI / 2 * delta + (AppHolder.getRandom().nextInt(-10, 10) * 12 * (Math.PI / 180));
          double fx = mX + Math.cos(angle) * 400;
          double fy = mY + Math.sin(angle) * 400;
          DelayedSpawner spawner = new DelayedSpawner(fx, fy, 0, 60);
          projectiles.add(spawner);
          playSound("fire");
        }

        if (mCount == 120)
        {
          chooseNextPhase();
        }
      }
      else if (mPhase == 3)
      {
        // Phase 3's window runs to 70 plus 10 per stage, so stage 0 already fires at 50, 60 and
        // 70, placing BurstOrb spawners (kind 1) 500 units out.
        if ((50 <= mCount) && (mCount <= (70 + (stage * 10))) && ((mCount % fireInterval) == 0))
        {
          int delta = mirrored ? 1 : -1;
          double angle = Math.PI / 2 * delta + (AppHolder.getRandom().nextInt(-10, 10) * 12 * (Math.PI / 180));
          double fx = mX + Math.cos(angle) * 500;
          double fy = mY + Math.sin(angle) * 500;
          DelayedSpawner spawner = new DelayedSpawner(fx, fy, 1, 60);
          projectiles.add(spawner);
          playSound("fire");
        }

        if (mCount == 120)
        {
          chooseNextPhase();
        }
      }
      break;
    }

    case 4:
      // After a stage change the boss waits 150 frames invisible, then always moves on to phase 1.
      if (mCount == 150)
      {
        chooseNextPhase();
      }
      break;

    case -1:
      // Sound at 70; at 200 full opacity and a slide at -30; fading 12 per frame until 220; phase
      // -10 at 300, which only calls updateEnergy.
      if (mCount == 70)
      {
        playSound("animal");
      }
      else if (mCount == 200)
      {
        alpha = fullAlpha;
        setSpeedX(-30.0);
      }
      else if ((200 < mCount) && (mCount < 220))
      {
        alpha -= 12;
        if (alpha < 0)
        {
          alpha = 0;
        }
      }
      else if (mCount == 300)
      {
        setPhase(-10);
      }
      break;
    }

    if ((mPhase == 0) || (mPhase == 2))
    {
      // On difficulty 2 an aimed-shot spawner (kind 2) drops every 70 frames near the player's x;
      // a positive y offset is added to -600, any other to -1200, so 150 gives -450 and -150 gives
      // -1350.
      if ((difficulty == 2) && ((mCount % 70) == 0))
      {
        double x = AppHolder.getGame().getMine().getX() + AppHolder.getRandom().nextSignInt(1000);
        double offset = AppHolder.getRandom().nextSignInt(200);
        double y = offset + ((0 < offset) ? -600 : -1200);
        DelayedSpawner spawner = new DelayedSpawner(x, y, 2, 60);
        projectiles.add(spawner);
        playSound("fire");
      }
    }

    // Runs backwards so removing a finished spawner does not skip the next.
    for (int i = projectiles.size() - 1; i >= 0; i--)
    {
      DelayedSpawner spawner = (DelayedSpawner) projectiles.get(i);
      spawner.move(null);
      if (spawner.isDead())
      {
        projectiles.remove(spawner);
      }
    }
  }

  @Override
  protected void mySetPhase(int phase)
  {
    if (phase == 0)
    {
      // Coming from a negative phase re-enters at x -6100 at full opacity.
      if (mPhase < 0)
      {
        setX(-6100.0);
        mSpeedX = 0;
        alpha = fullAlpha;
      }
      // Difficulty 0 hovers 250 to 349 frames, others 180 to 279.
      entryDelay = ((difficulty == 0) ? 250 : 180) + AppHolder.getRandom().nextInt(100);
      baseY = mRealY;
      copyBody(bodyShape);
    }
    else if (phase == 1)
    {
      startX = mRealX;
      baseY = mRealY;
      ((SakuraBladeScene) AppHolder.getGame()).getStageInfo().onReset();
      int[][] diveZones = {
          { -500, -1000 },
          { -4000, -5000 },
          { -6000, -7200 }
      };
      // Only zones that do not contain the current position are candidates
      ObjectList availableZones = new ObjectList();
      // Each zone is {right, left}; one is dropped only if mX lies inside it, so mX -4500 leaves
      // the first and third. Zones do not overlap, so at least two remain for nextInt.
      for (int i = 2; i >= 0; i--)
      {
        int[] zone = diveZones[i];
        if ((zone[1] > mX) || (mX > zone[0]))
        {
          availableZones.add(zone);
        }
      }
      RandomTool random = AppHolder.getRandom();
      int randomZoneIndex = random.nextInt(availableZones.size());
      int[] zone = (int[]) availableZones.get(randomZoneIndex);
      // Target x is counted down from the zone's right edge by less than its width, target y down
      // from -500.
      diveTargetX = zone[0] - random.nextInt(zone[0] - zone[1]);
      diveTargetY = -500 - random.nextInt(700);
      mSpeedX = ((startX < diveTargetX) ? 1 : -1) * 30;
      copyBody(bodyShape);
    }
    else if (phase == 4)
    {
      alpha = 0;
    }
  }

  @Override
  public void paint(GameCanvas g)
  {
    super.paint(g);

    for (int i = projectiles.size() - 1; i >= 0; i--)
    {
      DelayedSpawner spawner = (DelayedSpawner) projectiles.get(i);
      if (spawner.isOut() == false)
      {
        spawner.paint(g);
      }
    }
  }

  @Override
  protected void paintManBody(GameCanvas g, int[] xPoints, int[] yPoints, double dy)
  {
    // Phase -1 draws nothing before frame 70, then the charge effect, and from frame 200 the body,
    // clipped during 200-219 to a 400 by 600 box left of screenX.
    if (mPhase == -1)
    {
      if (mCount < 70)
      {
        return;
      }
      paintCharge(g, 350);
      boolean flash = ((200 <= mCount) && (mCount < 220));
      if (flash)
      {
        g.clipRect(screenX - 400, screenY - 300, 400, 600);
      }
      if (200 <= mCount && alpha > 0)
      {
        setProperBodyColor(g);
        super.paintManBody(g, xPoints, yPoints, dy);
      }
      if (flash)
      {
        g.clearClip();
      }
    }
    else if (alpha > 0)
    {
      super.paintManBody(g, xPoints, yPoints, dy);
    }
  }

  @Override
  public void setPositionForScene(int type, ObjectList effectList)
  {
    // Freezes the boss in its second pose at full opacity where it stands, and hands its parts and
    // two one-frame spawners to effectList.
    int oldX = mX;
    int oldY = mY;
    setPhase(2);
    setXY(oldX, oldY);
    copyBody(animFrames[1]);
    alpha = 255;
    this.moveHands();
    head.setAlpha(255);
    leftHand.setFrameTime(255);
    rightHand.setFrameTime(255);
    frontLeg.setFrameTime(255);
    backLeg.setFrameTime(255);
    effectList.add(head);
    effectList.add(leftHand);
    effectList.add(rightHand);
    effectList.add(frontLeg);
    effectList.add(backLeg);
    DelayedSpawner spawner1 = new DelayedSpawner(mX - 180, mY - 50, 0, 1);
    effectList.add(spawner1);
    DelayedSpawner spawner2 = new DelayedSpawner(mX + 90, mY + 70, 0, 1);
    effectList.add(spawner2);
  }

  @Override
  protected void setProperBodyColor(GameCanvas g)
  {
    mBodyColor = new Color2(mBodyColor.getRed(), mBodyColor.getGreen(), mBodyColor.getBlue(), alpha);
    g.setColor(mBodyColor);
    this.setPartsAlpha(alpha);
  }

  @Override
  public void activate()
  {
    super.activate();
    // The head stays immune until setPartsAlpha sees full alpha.
    head.setThroughAttack(true);
  }
}
