package stubserver;

/** The stand-in server's paths for the app's note screens (see CrmStubServer for the wire protocol). */
final class NotePaths {

    private NotePaths() {
    }

    static void register(CrmStubServer server) {
    }
}
