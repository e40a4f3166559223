// Backend stand-in routes: Inspect/* and Map/storeList (store inspection).
package stub.backend;

class InspectRoutes {

	static void register(BackendServer s) throws Exception {
	}
}
