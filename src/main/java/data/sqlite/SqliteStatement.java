/*
 * Adds execution to StatementBinder's bind and close forwarding: insert and update/delete calls go
 * straight to the same Android SQLiteStatement.
 */
package data.sqlite;

import android.database.sqlite.SQLiteStatement;

import db.ExecutableStatement;

class SqliteStatement extends StatementBinder implements ExecutableStatement {
  private final SQLiteStatement statement;

  SqliteStatement(SQLiteStatement delegate) {
    super(delegate);
    statement = delegate;
  }

  @Override
  public long executeInsert() {
    return statement.executeInsert();
  }

  @Override
  public int executeUpdateDelete() {
    return statement.executeUpdateDelete();
  }
}
