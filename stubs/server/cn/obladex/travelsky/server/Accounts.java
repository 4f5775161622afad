package cn.obladex.travelsky.server;

/**
 * Part of the backend stand-in: members, their codes, passengers, addresses, contacts, coins, bills, feedback, configuration, push, banners and recommended apps.
 */
public class Accounts {

	final StubServer server;

	Accounts(StubServer server) {
		this.server = server;
	}
}
