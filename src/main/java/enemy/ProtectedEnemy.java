package enemy;

/**
 * An enemy that SakuraBladeScene.killEnemies leaves alive when a boss dies: the controller of a
 * chain of bosses, which must outlive each boss of the chain.
 */
public interface ProtectedEnemy {
}
