package cn.obladex.travelsky.server;

/**
 * Part of the backend stand-in: rental stores, models, renters, services and car orders.
 */
public class Cars {

	final StubServer server;

	Cars(StubServer server) {
		this.server = server;
	}
}
