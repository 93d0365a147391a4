package stubserver;

/** The stand-in server's paths for the app's lookup screens (see CrmStubServer for the wire protocol). */
final class LookupPaths {

    private LookupPaths() {
    }

    static void register(CrmStubServer server) {
    }
}
