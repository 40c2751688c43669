package jp.ne.valrevex.util.andr_applet;

/**
 * Receives the action requested through requestAction once the activity has handled it.
 */
public interface ActionHandler {
	void handleAction();
}
