package db;

/**
 * A bindable statement that can be run for an insert or an update/delete.
 */
public interface ExecutableStatement extends BindableProgram {
  long executeInsert();

  int executeUpdateDelete();
}
