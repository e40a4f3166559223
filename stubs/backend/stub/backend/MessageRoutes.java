// Backend stand-in routes: Message/* (message list and read state).
package stub.backend;

class MessageRoutes {

	static void register(BackendServer s) throws Exception {
	}
}
