package jp.ne.valrevex.android.game.sakura_blade;

/**
 * Integer resource IDs held in static fields. The fields are not final, so callers read them at
 * run time instead of inlining the value. A change here reaches every reader without recompiling
 * it.
 */
public abstract class ResourceIds {

    /**
     * Each block steps by one, and this block carries on from the lowercase block below (resz =
     * 2131558425, resA = 2131558426). The sequence has gaps further down, so never derive one ID
     * by adding an offset to another.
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
     * These are the lowest values in the class: resa = 2131558400, so resA - resa = 26.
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
     * This block starts at 2131558484. The values 2131558482 and 2131558483 come after resz0 but
     * no field here holds them.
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
    /**
     * 2131558501 is skipped, so resR0 is resQ0 + 2.
     */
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
     * This block starts right after resZ (2131558451 + 1).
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
    /**
     * Two values are skipped before resp0 and two more before resq0.
     */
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
     * This block starts right after resz1 (2131558537 + 1).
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
     * This block starts right after resZ0 (2131558510 + 1).
     */
    public static int resa1 = 2131558511;
    public static int resb1 = 2131558512;
    public static int resc1 = 2131558513;
    /**
     * 2131558514 is skipped between resc1 and resd1.
     */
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
     * This block starts right after resz2 (2131558593 + 1).
     */
    public static int resA2 = 2131558594;
    public static int resB2 = 2131558595;
    public static int resC2 = 2131558596;
    public static int resD2 = 2131558597;
    public static int resE2 = 2131558598;
    public static int resF2 = 2131558599;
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
    /**
     * The value jumps from 2131558618 to 2131558626, so seven values in between have no field.
     */
    public static int resZ2 = 2131558626;

    /**
     * This block starts right after resZ1 (2131558563 + 1).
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
    /**
     * From here the steps are uneven: 2131558574, 576, 577, then 580.
     */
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
     * These fields continue from resZ2 and end at 2131558629, the highest value in the class.
     */
    public static int resa3 = 2131558627;
    public static int resb3 = 2131558628;
    public static int resc3 = 2131558629;

}
