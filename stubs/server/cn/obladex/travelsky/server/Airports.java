package cn.obladex.travelsky.server;

/**
 * Part of the backend stand-in: flight status, follows, weather, terminals, delays and facilities.
 */
public class Airports {

	final StubServer server;

	Airports(StubServer server) {
		this.server = server;
	}
}
