package cn.obladex.travelsky.server;

/**
 * Part of the backend stand-in: stations, train search, train passengers and train orders.
 */
public class Trains {

	final StubServer server;

	Trains(StubServer server) {
		this.server = server;
	}
}
