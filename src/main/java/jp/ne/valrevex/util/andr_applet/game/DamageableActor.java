package jp.ne.valrevex.util.andr_applet.game;

public abstract class DamageableActor extends GameObject {
	public DamageableActor(double x,double y,int lay) {
		// Sets bit 0x2000 in the caller's layer value; damage starts at zero.
		super(x,y,lay|0x2000);
		mDamage=0;
	}

}
