package jp.ne.valrevex.common;

import java.io.File;

public interface FileDialogListener
{
  /**
   * @param file the chosen file, or null when the dialog was cancelled
   */
  public void onClickFileList(File file);
}
