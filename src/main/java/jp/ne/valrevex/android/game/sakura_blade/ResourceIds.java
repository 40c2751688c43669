/*
 * Maps letter-named fields and descriptive fields to integer resource identifiers that other
 * classes pass to loaders; MineEffect, for example, hands resF2 or resG2 to BitmapImage. Every
 * field is public, static and not final, so any code can reassign one, and later readers see the
 * new value. For the same reason none of them can serve as a switch case label. The letter fields
 * hold literal numbers in suffix groups, while the descriptive fields copy R.raw values when the
 * class is initialized.
 */
package jp.ne.valrevex.android.game.sakura_blade;

public abstract class ResourceIds {

    /**
     * The uppercase block runs from 2131558426 to 2131558451 in steps of one, directly after the
     * lowercase block, so resA equals resz plus one.
     */
    public static int resA = 2131558426;
    public static int resB = 2131558427;
    public static int resC = 2131558428;
    public static int resD = 2131558429;
    public static int resE = 2131558430;
    public static int resF = 2131558431;
    public static int resG = 2131558432;
    public static int resH = 2131558433;
    public static int resI = 2131558434;
    public static int resJ = 2131558435;
    public static int resK = 2131558436;
    public static int resL = 2131558437;
    public static int resM = 2131558438;
    public static int resN = 2131558439;
    public static int resO = 2131558440;
    public static int resP = 2131558441;
    public static int resQ = 2131558442;
    public static int resR = 2131558443;
    public static int resS = 2131558444;
    public static int resT = 2131558445;
    public static int resU = 2131558446;
    public static int resV = 2131558447;
    public static int resW = 2131558448;
    public static int resX = 2131558449;
    public static int resY = 2131558450;
    public static int resZ = 2131558451;

    /**
     * The lowercase block runs from 2131558400 to 2131558425 with no gaps, so resa plus an offset
     * from 0 to 25 gives the letter at that position. resa is the smallest literal in the class.
     */
    public static int resa = 2131558400;
    public static int resb = 2131558401;
    public static int resc = 2131558402;
    public static int resd = 2131558403;
    public static int rese = 2131558404;
    public static int resf = 2131558405;
    public static int resg = 2131558406;
    public static int resh = 2131558407;
    public static int resi = 2131558408;
    public static int resj = 2131558409;
    public static int resk = 2131558410;
    public static int resl = 2131558411;
    public static int resm = 2131558412;
    public static int resn = 2131558413;
    public static int reso = 2131558414;
    public static int resp = 2131558415;
    public static int resq = 2131558416;
    public static int resr = 2131558417;
    public static int ress = 2131558418;
    public static int rest = 2131558419;
    public static int resu = 2131558420;
    public static int resv = 2131558421;
    public static int resw = 2131558422;
    public static int resx = 2131558423;
    public static int resy = 2131558424;
    public static int resz = 2131558425;


    /**
     * In this group resQ0 is 2131558500 but resR0 is 2131558502. An offset from resA0 therefore
     * matches the letter fields only from A to Q.
     */
    public static int resA0 = 2131558484;
    public static int resB0 = 2131558485;
    public static int resC0 = 2131558486;
    public static int resD0 = 2131558487;
    public static int resE0 = 2131558488;
    public static int resF0 = 2131558489;
    public static int resG0 = 2131558490;
    public static int resH0 = 2131558491;
    public static int resI0 = 2131558492;
    public static int resJ0 = 2131558493;
    public static int resK0 = 2131558494;
    public static int resL0 = 2131558495;
    public static int resM0 = 2131558496;
    public static int resN0 = 2131558497;
    public static int resO0 = 2131558498;
    public static int resP0 = 2131558499;
    public static int resQ0 = 2131558500;
    public static int resR0 = 2131558502;
    public static int resS0 = 2131558503;
    public static int resT0 = 2131558504;
    public static int resU0 = 2131558505;
    public static int resV0 = 2131558506;
    public static int resW0 = 2131558507;
    public static int resX0 = 2131558508;
    public static int resY0 = 2131558509;
    public static int resZ0 = 2131558510;

    /**
     * This group is not contiguous: reso0 is 2131558466, resp0 is 2131558469 and resq0 is
     * 2131558472. An id cannot be worked out from resa0 by letter offset past o.
     */
    public static int resa0 = 2131558452;
    public static int resb0 = 2131558453;
    public static int resc0 = 2131558454;
    public static int resd0 = 2131558455;
    public static int rese0 = 2131558456;
    public static int resf0 = 2131558457;
    public static int resg0 = 2131558458;
    public static int resh0 = 2131558459;
    public static int resi0 = 2131558460;
    public static int resj0 = 2131558461;
    public static int resk0 = 2131558462;
    public static int resl0 = 2131558463;
    public static int resm0 = 2131558464;
    public static int resn0 = 2131558465;
    public static int reso0 = 2131558466;
    public static int resp0 = 2131558469;
    public static int resq0 = 2131558472;
    public static int resr0 = 2131558473;
    public static int ress0 = 2131558474;
    public static int rest0 = 2131558475;
    public static int resu0 = 2131558476;
    public static int resv0 = 2131558477;
    public static int resw0 = 2131558478;
    public static int resx0 = 2131558479;
    public static int resy0 = 2131558480;
    public static int resz0 = 2131558481;


    /**
     * The uppercase 1 group is contiguous from 2131558538 to 2131558563, so resA1 + n matches the
     * nth letter for n from 0 to 25.
     */
    public static int resA1 = 2131558538;
    public static int resB1 = 2131558539;
    public static int resC1 = 2131558540;
    public static int resD1 = 2131558541;
    public static int resE1 = 2131558542;
    public static int resF1 = 2131558543;
    public static int resG1 = 2131558544;
    public static int resH1 = 2131558545;
    public static int resI1 = 2131558546;
    public static int resJ1 = 2131558547;
    public static int resK1 = 2131558548;
    public static int resL1 = 2131558549;
    public static int resM1 = 2131558550;
    public static int resN1 = 2131558551;
    public static int resO1 = 2131558552;
    public static int resP1 = 2131558553;
    public static int resQ1 = 2131558554;
    public static int resR1 = 2131558555;
    public static int resS1 = 2131558556;
    public static int resT1 = 2131558557;
    public static int resU1 = 2131558558;
    public static int resV1 = 2131558559;
    public static int resW1 = 2131558560;
    public static int resX1 = 2131558561;
    public static int resY1 = 2131558562;
    public static int resZ1 = 2131558563;

    /**
     * resc1 is 2131558513 and resd1 is 2131558515. From d onward each letter is one more than the
     * last, ending at resz1 = 2131558537, just below resA1.
     */
    public static int resa1 = 2131558511;
    public static int resb1 = 2131558512;
    public static int resc1 = 2131558513;
    public static int resd1 = 2131558515;
    public static int rese1 = 2131558516;
    public static int resf1 = 2131558517;
    public static int resg1 = 2131558518;
    public static int resh1 = 2131558519;
    public static int resi1 = 2131558520;
    public static int resj1 = 2131558521;
    public static int resk1 = 2131558522;
    public static int resl1 = 2131558523;
    public static int resm1 = 2131558524;
    public static int resn1 = 2131558525;
    public static int reso1 = 2131558526;
    public static int resp1 = 2131558527;
    public static int resq1 = 2131558528;
    public static int resr1 = 2131558529;
    public static int ress1 = 2131558530;
    public static int rest1 = 2131558531;
    public static int resu1 = 2131558532;
    public static int resv1 = 2131558533;
    public static int resw1 = 2131558534;
    public static int resx1 = 2131558535;
    public static int resy1 = 2131558536;
    public static int resz1 = 2131558537;

    /**
     * Uppercase 2 runs contiguously from 2131558594 to resY2 at 2131558618, but resZ2 jumps to
     * 2131558626.
     */
    public static int resA2 = 2131558594;
    public static int resB2 = 2131558595;
    public static int resC2 = 2131558596;
    public static int resD2 = 2131558597;
    public static int resE2 = 2131558598;
    /**
     * MineEffect reads this field in its constructor as the petal sprite for even kinds, so a
     * reassignment affects only effects created afterward.
     */
    public static int resF2 = 2131558599;
    /**
     * MineEffect uses this field for odd kinds, negative ones included.
     */
    public static int resG2 = 2131558600;
    public static int resH2 = 2131558601;
    public static int resI2 = 2131558602;
    public static int resJ2 = 2131558603;
    public static int resK2 = 2131558604;
    public static int resL2 = 2131558605;
    public static int resM2 = 2131558606;
    public static int resN2 = 2131558607;
    public static int resO2 = 2131558608;
    public static int resP2 = 2131558609;
    public static int resQ2 = 2131558610;
    public static int resR2 = 2131558611;
    public static int resS2 = 2131558612;
    public static int resT2 = 2131558613;
    public static int resU2 = 2131558614;
    public static int resV2 = 2131558615;
    public static int resW2 = 2131558616;
    public static int resX2 = 2131558617;
    public static int resY2 = 2131558618;
    public static int resZ2 = 2131558626;

    /**
     * Lowercase 2 has gaps after i, j and l: resj2 is 2131558574, resk2 is 2131558576 and resm2 is
     * 2131558580. From n through z the values are consecutive up to 2131558593.
     */
    public static int resa2 = 2131558564;
    public static int resb2 = 2131558565;
    public static int resc2 = 2131558566;
    public static int resd2 = 2131558567;
    public static int rese2 = 2131558568;
    public static int resf2 = 2131558569;
    public static int resg2 = 2131558570;
    public static int resh2 = 2131558571;
    public static int resi2 = 2131558572;
    public static int resj2 = 2131558574;
    public static int resk2 = 2131558576;
    public static int resl2 = 2131558577;
    public static int resm2 = 2131558580;
    public static int resn2 = 2131558581;
    public static int reso2 = 2131558582;
    public static int resp2 = 2131558583;
    public static int resq2 = 2131558584;
    public static int resr2 = 2131558585;
    public static int ress2 = 2131558586;
    public static int rest2 = 2131558587;
    public static int resu2 = 2131558588;
    public static int resv2 = 2131558589;
    public static int resw2 = 2131558590;
    public static int resx2 = 2131558591;
    public static int resy2 = 2131558592;
    public static int resz2 = 2131558593;
    /**
     * The 3 suffix covers only a to c, from 2131558627 to 2131558629, continuing right after
     * resZ2.
     */
    public static int resa3 = 2131558627;
    public static int resb3 = 2131558628;
    public static int resc3 = 2131558629;

    /**
     * Named resources the code asks for by name; each points at a plain placeholder in res/raw.
     */
    public static int chargeButtonA = R.raw.charge_button_a;
    /**
     * These descriptive fields take their values from the generated R.raw class during static
     * initialization, so each one holds whatever identifier that class gives the named raw
     * resource.
     */
    public static int chargeButtonB = R.raw.charge_button_b;
    public static int dischargeButton = R.raw.discharge_button;
    public static int chargeIconA = R.raw.charge_icon_a;
    public static int chargeIconB = R.raw.charge_icon_b;
    public static int chargeIconEmpty = R.raw.charge_icon_empty;
    public static int fullChargeIconA = R.raw.full_charge_icon_a;
    public static int fullChargeIconB = R.raw.full_charge_icon_b;
    public static int timeIcon = R.raw.time_icon;
    /**
     * Mode icons exist for the plain mode, mode 0 and mode 2, each with an alt variant. There is
     * no mode1 field.
     */
    public static int mode_icon = R.raw.mode_icon;
    public static int mode_icon_alt = R.raw.mode_icon_alt;
    public static int mode0_icon = R.raw.mode0_icon;
    public static int mode0_icon_alt = R.raw.mode0_icon_alt;
    public static int mode2_icon = R.raw.mode2_icon;
    public static int mode2_icon_alt = R.raw.mode2_icon_alt;
    /**
     * There are ten product entries, numbered 0 to 9, one field each. There is no array, so
     * callers must pick one by field name.
     */
    public static int productResource0 = R.raw.product_resource0;
    public static int productResource1 = R.raw.product_resource1;
    public static int productResource2 = R.raw.product_resource2;
    public static int productResource3 = R.raw.product_resource3;
    public static int productResource4 = R.raw.product_resource4;
    public static int productResource5 = R.raw.product_resource5;
    public static int productResource6 = R.raw.product_resource6;
    public static int productResource7 = R.raw.product_resource7;
    public static int productResource8 = R.raw.product_resource8;
    public static int productResource9 = R.raw.product_resource9;
    public static int stage1_image = R.raw.stage1_image;
    public static int stage1_image_alt = R.raw.stage1_image_alt;
    public static int stage3_image = R.raw.stage3_image;
    public static int stage3_image_alt = R.raw.stage3_image_alt;
    public static int stage4_image = R.raw.stage4_image;
    public static int stage4_image2 = R.raw.stage4_image2;
    public static int stage5_image = R.raw.stage5_image;
    public static int stage10_image = R.raw.stage10_image;
    public static int stage10_image_alt = R.raw.stage10_image_alt;
    public static int stage1_sheet = R.raw.stage1_sheet;
    public static int stage2_sheet = R.raw.stage2_sheet;
    public static int blue_frame_main = R.raw.blue_frame_main;
    public static int waves1 = R.raw.waves1;
    public static int waves2 = R.raw.waves2;
    public static int slash0 = R.raw.slash0;
    public static int slash1 = R.raw.slash1;
    public static int special0 = R.raw.special0;
    public static int special1 = R.raw.special1;
    public static int bow = R.raw.bow;
    public static int arrow = R.raw.arrow;
    public static int PETAL_EVEN = R.raw.petal_even;
    public static int PETAL_ODD = R.raw.petal_odd;
    public static int petalImage = R.raw.petal_image;
    public static int altPetalImage = R.raw.alt_petal_image;
    public static int armoredEnemy = R.raw.armored_enemy;
    public static int enemyGuard = R.raw.enemy_guard;
    public static int ballEven = R.raw.ball_even;
    public static int ballOdd = R.raw.ball_odd;
    public static int energyGate = R.raw.energy_gate;
    public static int railTop = R.raw.rail_top;
    public static int railBottom = R.raw.rail_bottom;
    public static int lantern = R.raw.lantern;
    public static int lanternAlt = R.raw.lantern_alt;
    /**
     * Tower sets 0 to 2 each have top, middle and bottom fields. towerBase, towerTop and
     * towerTopTree stand outside that numbering.
     */
    public static int tower0Top = R.raw.tower0_top;
    public static int tower0Middle = R.raw.tower0_middle;
    public static int tower0Bottom = R.raw.tower0_bottom;
    public static int tower1Top = R.raw.tower1_top;
    public static int tower1Middle = R.raw.tower1_middle;
    public static int tower1Bottom = R.raw.tower1_bottom;
    public static int tower2Top = R.raw.tower2_top;
    public static int tower2Middle = R.raw.tower2_middle;
    public static int tower2Bottom = R.raw.tower2_bottom;
    public static int towerBase = R.raw.tower_base;
    public static int towerTop = R.raw.tower_top;
    public static int towerTopTree = R.raw.tower_top_tree;
    public static int gateCap = R.raw.gate_cap;
    public static int gatePost = R.raw.gate_post;
    public static int gateRoof = R.raw.gate_roof;
    public static int fenceTile = R.raw.fence_tile;
    public static int fenceTop = R.raw.fence_top;
    public static int banner = R.raw.banner;
    public static int emblem = R.raw.emblem;
    public static int pillarSign = R.raw.pillar_sign;
    public static int pillarTrapSign = R.raw.pillar_trap_sign;
    public static int shrineBase = R.raw.shrine_base;
    public static int shrineBaseWide = R.raw.shrine_base_wide;
    public static int shrineLeftHigh = R.raw.shrine_left_high;
    public static int shrineLeftMiddle = R.raw.shrine_left_middle;
    public static int shrineLeftLow = R.raw.shrine_left_low;
    public static int shrineRightHigh = R.raw.shrine_right_high;
    public static int shrineRightMiddle = R.raw.shrine_right_middle;
    public static int shrineRightLow = R.raw.shrine_right_low;
    public static int swingBar = R.raw.swing_bar;
    public static int branch0Left = R.raw.branch0_left;
    public static int branch0Right = R.raw.branch0_right;
    public static int branch1Left = R.raw.branch1_left;
    public static int branch1Right = R.raw.branch1_right;
    public static int branch0Middle135 = R.raw.branch0_middle135;
    public static int branch0Middle180 = R.raw.branch0_middle180;
    public static int branch0Middle235 = R.raw.branch0_middle235;
    public static int branch0Middle280 = R.raw.branch0_middle280;
    public static int branch0Middle335 = R.raw.branch0_middle335;
    public static int branch0Middle380 = R.raw.branch0_middle380;
    public static int branch0Middle435 = R.raw.branch0_middle435;
    public static int branch0Middle535 = R.raw.branch0_middle535;
    public static int branch0Middle580 = R.raw.branch0_middle580;
    /**
     * This set differs from the branch0Middle fields: it has 480 but no 335 or 435. Code switching
     * between the two trees cannot assume a matching field exists.
     */
    public static int branch1Middle135 = R.raw.branch1_middle135;
    public static int branch1Middle180 = R.raw.branch1_middle180;
    public static int branch1Middle235 = R.raw.branch1_middle235;
    public static int branch1Middle280 = R.raw.branch1_middle280;
    public static int branch1Middle380 = R.raw.branch1_middle380;
    public static int branch1Middle480 = R.raw.branch1_middle480;
    public static int branch1Middle535 = R.raw.branch1_middle535;
    public static int branch1Middle580 = R.raw.branch1_middle580;
    public static int tornadoSmall = R.raw.tornado_small;
    public static int tornadoMedium = R.raw.tornado_medium;
    public static int tornadoLarge = R.raw.tornado_large;
    public static int tornadoHuge = R.raw.tornado_huge;
    /**
     * Blade entries come in large and small pairs indexed 0 to 3, followed by the single upper and
     * bottom fields.
     */
    public static int BLADE_LARGE_0 = R.raw.blade_large_0;
    public static int BLADE_SMALL_0 = R.raw.blade_small_0;
    public static int BLADE_LARGE_1 = R.raw.blade_large_1;
    public static int BLADE_SMALL_1 = R.raw.blade_small_1;
    public static int BLADE_LARGE_2 = R.raw.blade_large_2;
    public static int BLADE_SMALL_2 = R.raw.blade_small_2;
    public static int BLADE_LARGE_3 = R.raw.blade_large_3;
    public static int BLADE_SMALL_3 = R.raw.blade_small_3;
    public static int BLADE_UPPER = R.raw.blade_upper;
    public static int BLADE_BOTTOM = R.raw.blade_bottom;
    public static int FLAME = R.raw.flame;
    public static int FLASH = R.raw.flash;
    public static int SLASH_IMAGE = R.raw.slash_image;
    public static int SWORD_IMAGE = R.raw.sword_image;
    /**
     * The eleven target entries step by ten in their names, from 40 to 140. Callers choose one by
     * field name, since no lookup maps a number to a field.
     */
    public static int TARGET_40 = R.raw.target_40;
    public static int TARGET_50 = R.raw.target_50;
    public static int TARGET_60 = R.raw.target_60;
    public static int TARGET_70 = R.raw.target_70;
    public static int TARGET_80 = R.raw.target_80;
    public static int TARGET_90 = R.raw.target_90;
    public static int TARGET_100 = R.raw.target_100;
    public static int TARGET_110 = R.raw.target_110;
    public static int TARGET_120 = R.raw.target_120;
    public static int TARGET_130 = R.raw.target_130;
    public static int TARGET_140 = R.raw.target_140;
    /**
     * Burst entries are named 30 to 90 by tens, then 120 and 180. There is no field for 100 or
     * 150.
     */
    public static int burstImage30 = R.raw.burst_image30;
    public static int burstImage40 = R.raw.burst_image40;
    public static int burstImage50 = R.raw.burst_image50;
    public static int burstImage60 = R.raw.burst_image60;
    public static int burstImage70 = R.raw.burst_image70;
    public static int burstImage80 = R.raw.burst_image80;
    public static int burstImage90 = R.raw.burst_image90;
    public static int burstImage120 = R.raw.burst_image120;
    public static int burstImage180 = R.raw.burst_image180;
    public static int bladeImage = R.raw.blade_image;
    public static int bossAura = R.raw.boss_aura;
    public static int bossBullet = R.raw.boss_bullet;
    public static int bossSideImage = R.raw.boss_side_image;
    public static int jumpImage = R.raw.jump_image;
    public static int restImage = R.raw.rest_image;
    public static int orbitBladeSheet = R.raw.orbit_blade_sheet;
    public static int slash = R.raw.slash;
    public static int slashAlt = R.raw.slash_alt;
    public static int sparks = R.raw.sparks;
    public static int spinEffectImage = R.raw.spin_effect_image;
    public static int spinningBlade = R.raw.spinning_blade;
    public static int swordWave = R.raw.sword_wave;
    public static int thunder0 = R.raw.thunder0;
    public static int thunder1 = R.raw.thunder1;
    public static int thunder2 = R.raw.thunder2;
    public static int thunderHand = R.raw.thunder_hand;
    public static int resArrow = R.raw.res_arrow;
    public static int resBomb = R.raw.res_bomb;
    public static int resBomb2 = R.raw.res_bomb2;
    public static int resFadingShot = R.raw.res_fading_shot;
    public static int resFadingShot2 = R.raw.res_fading_shot2;
    public static int resMissile = R.raw.res_missile;
    public static int resOrb1 = R.raw.res_orb1;
    public static int resOrb2 = R.raw.res_orb2;
    public static int resOrb3 = R.raw.res_orb3;
    public static int resWheel = R.raw.res_wheel;
    public static int resSmallWheel = R.raw.res_small_wheel;
    public static int chaser = R.raw.chaser;
    public static int dash = R.raw.dash;
    /**
     * Sound effects and music loaded by key in SakuraBladeScene.init.
     */
    public static int seBash = R.raw.se_bash;
    public static int seNerau = R.raw.se_nerau;
    public static int seSlashed = R.raw.se_slashed;
    public static int seSwing = R.raw.se_swing;
    public static int seCharge = R.raw.se_charge;
    public static int seFullCharge = R.raw.se_full_charge;
    public static int seCharge1 = R.raw.se_charge1;
    public static int seGetItem = R.raw.se_get_item;
    public static int seDown = R.raw.se_down;
    public static int seSelect = R.raw.se_select;
    public static int seLightBlade = R.raw.se_light_blade;
    public static int seFire = R.raw.se_fire;
    public static int seBigFire = R.raw.se_big_fire;
    public static int seMyDamage = R.raw.se_my_damage;
    public static int seHit = R.raw.se_hit;
    public static int seAnimal = R.raw.se_animal;
    public static int seSonic = R.raw.se_sonic;
    public static int seTornado = R.raw.se_tornado;
    public static int seDoon = R.raw.se_doon;
    public static int seEnergy = R.raw.se_energy;
    public static int seMyburst = R.raw.se_myburst;
    public static int seBigSwing = R.raw.se_big_swing;
    public static int seStretchArm = R.raw.se_stretch_arm;
    public static int seBurstAir = R.raw.se_burst_air;
    public static int seSpecial4 = R.raw.se_special4;
    public static int seGucha = R.raw.se_gucha;
    public static int seBibibi = R.raw.se_bibibi;
    public static int seThunder = R.raw.se_thunder;
    public static int seBiribiri = R.raw.se_biribiri;
    public static int seRyuteki = R.raw.se_ryuteki;
    public static int seDankon = R.raw.se_dankon;
    public static int seBeep = R.raw.se_beep;
    public static int seWeaken = R.raw.se_weaken;
    /**
     * Music entries start here. Opening, stage-one and clear tracks come in 0 and 1 pairs, while
     * boss music has three separate fields.
     */
    public static int bgmOpening0 = R.raw.bgm_opening0;
    public static int bgmOpening1 = R.raw.bgm_opening1;
    public static int bgmStage1_0 = R.raw.bgm_stage1_0;
    public static int bgmStage1_1 = R.raw.bgm_stage1_1;
    public static int bgmClear0 = R.raw.bgm_clear0;
    public static int bgmClear1 = R.raw.bgm_clear1;
    public static int bgmGameover = R.raw.bgm_gameover;
    public static int bgmBoss = R.raw.bgm_boss;
    public static int bgmBossSecond = R.raw.bgm_boss_second;
    public static int bgmBossLast = R.raw.bgm_boss_last;
    public static int bgmEnding = R.raw.bgm_ending;

}
