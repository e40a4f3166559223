// Backend stand-in routes: NewCheck/* (new-store acceptance).
package stub.backend;

class NewCheckRoutes {

	static void register(BackendServer s) throws Exception {
	}
}
