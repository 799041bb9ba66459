/*
 * Keeps every logged line in an in-memory text buffer, each followed by "\n", and passes each line
 * to an optional callback. One lock guards both the buffer and the callback. clear returns the
 * text and empties the buffer. setCallback first replays the existing text to the new callback and
 * only then installs it.
 */
package fm.liveswitch;

public class TextLogProvider extends LogProvider {
  private StringBuilder __text = new StringBuilder();

  public String clear() {
    synchronized (__textLock) {
      String text = __text.toString();
      __text = new StringBuilder();
      return text;
    }
  }

  @Override
  protected void doLog(LogEvent event) {
    String line = generateLogLine(event);
    writeLine(line);
  }

  private IAction1<String> __callback;

  public IAction1<String> getCallback() {
    return __callback;
  }

  private Object __textLock = new Object();

  public String getText() {
    synchronized (__textLock) {
      return __text.toString();
    }
  }

  public void setCallback(final IAction1<String> value) {
    synchronized (__textLock) {
      String text = __text.toString();

      if (!StringExtensions.isNullOrEmpty(text)) {
        // The stored text always ends with "\n", so only that last newline is removed; earlier
        // lines stay joined by "\n" and arrive as one block.
        value.invoke((text.endsWith("\n") ? StringExtensions.substring(text, 0, StringExtensions.getLength(text) - 1) : text));
      }

      __callback = value;
    }
  }

  public TextLogProvider() {
  }

  public TextLogProvider(LogLevel level) {
    super.setLevel(level);
  }

  private void writeLine(String line) {
    synchronized (__textLock) {
      StringBuilderExtensions.append(__text, StringExtensions.concat(line, "\n"));

      if (__callback != null) {
        // The callback gets the line without the newline and runs while the lock is held.
        __callback.invoke(line);
      }
    }
  }
}
