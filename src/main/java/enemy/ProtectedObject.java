package enemy;

/**
 * An object that SakuraBladeScene.killEnemies leaves alive when a boss dies: a spawner that is
 * still to fire.
 */
public interface ProtectedObject {
}
