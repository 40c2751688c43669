/*
 * Lists a directory's entries in an AlertDialog built on the parent context, filtered by the
 * optional FileFilter, and reports the chosen file to the FileDialogListener. show fills mFileList
 * and resets the selection. The dialog then calls onClick with the clicked index. If the entry is
 * a directory and directories are not selectable, onClick reruns show on it; otherwise it passes
 * the file to the listener. A listing that fails or yields null reaches the listener as a null
 * file.
 */
package jp.ne.valrevex.common;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.Log;
import android.view.View;

import java.io.File;
import java.io.FileFilter;

public class FileDialog extends Activity
  implements View.OnClickListener, DialogInterface.OnClickListener
{
  private Context mParent;
  private FileDialogListener mFileDialogListener;

  private FileFilter mFilter;
  private File[] mFileList;
  private int mSelectedIndex;

  public FileDialog(Context parent)
  {
    this.mParent = parent;
    this.mSelectedIndex = -1;
  }
  public void setFileFilter(FileFilter filter) {
    this.mFilter = filter;
  }
  private boolean mIsDirectorySelectable;
  public void setDirectorySelectable(boolean directorySelectable) {
    this.mIsDirectorySelectable = directorySelectable;
  }
  public boolean isDirectorySelectable() {
    return this.mIsDirectorySelectable;
  }

  public void onClick(View view) {
  }

  public void onClick(DialogInterface dialog, int which)
  {
    // The index is stored even when no listener is set, so getSelectedFilename still works.
    this.mSelectedIndex = which;
    if ((this.mFileList == null) || (this.mFileDialogListener == null)) {
      return;
    }
    File file = this.mFileList[which];
    // Clicking a directory descends into it with its path as the new title, and that call to show
    // resets the selection.
    if ((file.isDirectory()) && (!this.mIsDirectorySelectable))
      show(file.getPath(), file.getAbsolutePath());
    else
      this.mFileDialogListener.onClickFileList(file);
  }

  /**
   * Returns an empty string until an entry of the list that show loaded last is clicked.
   */
  public String getSelectedFilename()
  {
    if (this.mSelectedIndex >= 0) {
      return this.mFileList[this.mSelectedIndex].getName();
    }

    return "";
  }

  public void show(String title, String path) {
    try {
      File dir = new File(path);
      // listFiles returns null when the path is not a directory or cannot be read.
      this.mFileList = dir.listFiles(this.mFilter);
      this.mSelectedIndex = -1;
      if (this.mFileList != null) {
        String[] strFileList = new String[this.mFileList.length];
        int i = 0;
        for (File f : this.mFileList) {
          String name = f.getName();
          // Directories get a trailing separator so they stand apart from files in the list.
          if (f.isDirectory()) {
            name = name + File.separator;
          }
          strFileList[(i++)] = name;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(this.mParent);
        builder.setTitle(title).setItems(strFileList, this).show();
      }
      else if (this.mFileDialogListener != null) {
        this.mFileDialogListener.onClickFileList(null);
      }
    }
    catch (Exception ex)
    {
      Log.e("FileDialog", String.valueOf(ex.getMessage()), ex);
      if (this.mFileDialogListener != null) {
        this.mFileDialogListener.onClickFileList(null);
      }
    }
  }

  public void setFileListDialogListener(FileDialogListener listener) {
    this.mFileDialogListener = listener;
  }
}
