package app.core;

/**
 * Logger kept by {@link ForwardRunnable} for its native run.
 */
public final class FileLogger {
}
