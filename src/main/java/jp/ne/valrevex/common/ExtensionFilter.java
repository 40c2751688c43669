/*
 * File filter that accepts a file whose name ends with any registered extension; with no extension
 * registered, it rejects every file.
 */
package jp.ne.valrevex.common;

import java.io.File;
import java.io.FileFilter;
import java.util.ArrayList;

public class ExtensionFilter
  implements FileFilter
{
  private ArrayList<String> mExtensions;

  public ExtensionFilter()
  {
    this(null);
  }
  public ExtensionFilter(String extension) {
    this.mExtensions = new ArrayList<String>();
    if (extension != null) {
      addExtension(extension);
    }
  }
  public void addExtension(String extension) {
    // A missing dot is added, so "png" and ".png" both register ".png". A null argument throws
    // NullPointerException here.
    if (!extension.startsWith(".")) {
      extension = "." + extension;
    }
    this.mExtensions.add(extension);
  }

  public boolean accept(File pathname) {
    for (int i = this.mExtensions.size() - 1; i >= 0; i--) {
      if (pathname.getName().endsWith(this.mExtensions.get(i))) {
        return true;
      }
    }
    return false;
  }
}
