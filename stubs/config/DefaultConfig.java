// Stand-in for a library's default configuration (MultiPurposeHandler's supplier case).
package config;

/** A default configuration. */
public class DefaultConfig {
}
