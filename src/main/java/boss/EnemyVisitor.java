package boss;

/**
 * Visitor interface of boss sub-classes.
 */
public interface EnemyVisitor {
	/**
	 * @param b enemy.
	 */
	void visit(BladeBoss3 b);
}
