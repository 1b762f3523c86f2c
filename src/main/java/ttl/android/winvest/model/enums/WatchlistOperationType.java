package ttl.android.winvest.model.enums;

/**
 * Names the watchlist operation kinds as plain constants with no fields or lookup.
 */
public enum WatchlistOperationType {
	NORMAL, DELETED, ADD, SWAP, ORDER, SETTOP, RENAME;
}
