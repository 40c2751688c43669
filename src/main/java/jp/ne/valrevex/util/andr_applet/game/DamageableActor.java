package jp.ne.valrevex.util.andr_applet.game;

public abstract class DamageableActor extends GameObject {
	public DamageableActor(double x,double y,int lay) {
		// Sets the item bit in the caller's layer value; damage starts at zero.
		super(x,y,lay|MASK_TYPE_ITEM);
		mDamage=0;
	}

}
