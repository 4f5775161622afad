package cn.obladex.travelsky.server;

/**
 * Part of the backend stand-in: hotel search, details, comments, favourites, check-in persons, credit cards and hotel orders.
 */
public class Hotels {

	final StubServer server;

	Hotels(StubServer server) {
		this.server = server;
	}
}
