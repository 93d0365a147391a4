package stubserver;

/** The stand-in server's paths for the app's lead screens (see CrmStubServer for the wire protocol). */
final class LeadPaths {

    private LeadPaths() {
    }

    static void register(CrmStubServer server) {
    }
}
