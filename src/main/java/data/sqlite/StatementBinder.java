/*
 * Forwards each bind and close call unchanged to a wrapped Android SQLiteProgram, so any program
 * type can serve as a BindableProgram. Indexes are 1-based, as SQLiteProgram expects, and no
 * checks are added here.
 */
package data.sqlite;

import android.database.sqlite.SQLiteProgram;

import db.BindableProgram;

class StatementBinder implements BindableProgram {
  private final SQLiteProgram program;

  StatementBinder(SQLiteProgram delegate) {
    program = delegate;
  }

  @Override
  public void bindNull(int index) {
    program.bindNull(index);
  }

  @Override
  public void bindLong(int index, long value) {
    program.bindLong(index, value);
  }

  @Override
  public void bindDouble(int index, double value) {
    program.bindDouble(index, value);
  }

  @Override
  public void bindString(int index, String value) {
    program.bindString(index, value);
  }

  @Override
  public void bindBlob(int index, byte[] value) {
    program.bindBlob(index, value);
  }

  @Override
  public void close() {
    program.close();
  }
}
