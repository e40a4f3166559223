// Backend stand-in routes: DiscoverItem/*, Other/suggest and Other/version.
package stub.backend;

class OtherRoutes {

	static void register(BackendServer s) throws Exception {
	}
}
