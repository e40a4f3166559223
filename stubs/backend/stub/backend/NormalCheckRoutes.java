// Backend stand-in routes: NormalCheck/* (regular acceptance).
package stub.backend;

class NormalCheckRoutes {

	static void register(BackendServer s) throws Exception {
	}
}
