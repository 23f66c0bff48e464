/*
 * Logging contract: callers can ask whether a level is enabled and get the logger's name, then
 * write error, info, warn, trace, verbose or debug messages with an optional context object, a
 * single argument, varargs, a throwable, or an SSLException.
 */
package app.logging;

import javax.net.ssl.SSLException;

public interface Logger {
  boolean isDebugEnabled();

  boolean isErrorEnabled();

  boolean isInfoEnabled();

  boolean isTraceEnabled();

  String getName();

  void logErrorFor(Object contextObject, String message, Object arg);

  void logErrorWithThrowable(String message, Throwable throwable);

  void logException(String message, Exception exception);

  void logInfoFor(Object contextObject, String message, Object arg);

  void logSslError(String message, SSLException exception);

  void logTrace(String message);

  void logVerboseFor(Object contextObject, String message);

  void logWarnFor(Object contextObject, String message, Object arg);

  void logDebug(String format, Object... args);

  void logInfo(String command, Object... args);

  void logMessage(Object... args);

  void logWarn(String string, Object... args);
}
