/*
 * Appends log messages as lines to one file and keeps its size bounded. The constructor sets
 * maxSize to at least 8192 and trimSize to a quarter of it; prepareFile then creates the file and
 * its parent directories and records whether the file exists. Each write goes through appendLine.
 * Once the file has grown past maxSize, appendLine keeps only about its last trimSize characters,
 * deletes the file and writes that tail back followed by the new line. IOExceptions are logged
 * through Android's Log and are not passed on to the caller.
 */
package app.core;

import android.util.Log;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.LineNumberReader;

public class FileLogWriter
  implements LogWriter
{
  public static final int DEFAULT_MAX_SIZE = 262144;
  private static final int MIN_BUFFER_SIZE = 8192;
  private boolean available = false;
  private final boolean enabled;
  private String filePath;
  private int maxSize = 262144;
  private int trimSize = 8092;

  public FileLogWriter(String path, int size, boolean enabled)
  {
    this.filePath = path;
    // Sizes below 8192 are raised to 8192. For example, size 1000 gives maxSize 8192 and trimSize
    // 2048, and the default 262144 gives trimSize 65536.
    this.maxSize = Math.max(size, 8192);
    this.trimSize = (this.maxSize / 4);
    this.enabled = enabled;
    // available is set only here and in its declaration. If preparation fails, appendLine returns
    // false on every later call.
    this.available = prepareFile(this.filePath);
  }

  public FileLogWriter(String path, boolean enabled)
  {
    this(path, 262144, enabled);
  }

  private boolean appendLine(String line)
    throws IOException
  {
    if (!this.available)
      return false;
    // An empty line writes nothing but still counts as success.
    if (CommonUtils.isEmpty(line))
      return true;
    File file = new File(this.filePath);
    if (!file.canWrite())
      return false;
    StringBuilder tail;
    if (file.length() > this.maxSize)
    {
      // keep only the end of the old log, then start the file anew
      LineNumberReader reader = new LineNumberReader(new FileReader(file));
      tail = new StringBuilder(this.trimSize);
      // file.length() counts bytes while skip counts characters, so the kept tail is only roughly
      // trimSize long. The first line read may start partway through a line.
      reader.skip(file.length() - this.trimSize);
      while (true)
      {
        String str = reader.readLine();
        if (str == null)
          break;
        tail.append(str);
        tail.append("\n");
      }
      reader.close();
      // The old file must be removed before the tail is written, because the writer below appends.
      // If the delete fails, the new line is dropped and false is returned.
      if (!file.delete())
        return false;
    }
    else
    {
      tail = null;
    }
    FileWriter writer = null;
    try
    {
      // Append mode creates the file again after a delete, or extends it when no trim happened.
      writer = new FileWriter(file, true);
      if (tail != null)
        writer.write(tail.append("\n").append(line).append("\n").toString());
      else
        writer.write(line + "\n");
      writer.flush();
    }
    finally
    {
      if (writer != null)
        writer.close();
    }
    return true;
  }

  private boolean prepareFile(String path)
  {
    boolean ready = false;
    if (!CommonUtils.isEmpty(path))
    {
      boolean exists = false;
      try
      {
        File file = new File(this.filePath);
        if (!file.exists())
        {
          if (!file.getParentFile().exists())
            file.getParentFile().mkdirs();
          file.createNewFile();
        }
        // Counts as ready whenever the file exists afterwards, whether it was just created or
        // already existed.
        exists = file.exists();
      }
      catch (Exception e)
      {
        // the file could not be created; the writer stays unavailable
      }
      if (exists)
        ready = true;
    }
    return ready;
  }

  @Override
  public void write(int priority, String message)
  {
    try
    {
      // The boolean result is discarded, so a write that fails a check is skipped without notice.
      appendLine(message);
    }
    catch (IOException e)
    {
      Log.d(FileLogWriter.class.toString(), "write exception=" + e);
    }
  }

  @Override
  public boolean isEnabled()
  {
    return this.enabled;
  }
}
