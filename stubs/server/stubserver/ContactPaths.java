package stubserver;

/** The stand-in server's paths for the app's contact screens (see CrmStubServer for the wire protocol). */
final class ContactPaths {

    private ContactPaths() {
    }

    static void register(CrmStubServer server) {
    }
}
