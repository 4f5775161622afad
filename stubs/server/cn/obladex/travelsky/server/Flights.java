package cn.obladex.travelsky.server;

/**
 * Part of the backend stand-in: flight search and detail, booking, orders, payment, refunds, reservations, price drops and trips.
 */
public class Flights {

	final StubServer server;

	Flights(StubServer server) {
		this.server = server;
	}
}
