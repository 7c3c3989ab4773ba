/*
 * An enum of two constants in declared order: MARKET is ordinal 0 and WEB is ordinal 1.
 */
package unnamed;

/**
 * How a recommended app opens: MARKET by package name in the app store, WEB as a web page.
 */
public enum RecommendType {
	MARKET, WEB
}
