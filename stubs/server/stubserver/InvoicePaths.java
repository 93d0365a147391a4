package stubserver;

/** The stand-in server's paths for the app's invoice screens (see CrmStubServer for the wire protocol). */
final class InvoicePaths {

    private InvoicePaths() {
    }

    static void register(CrmStubServer server) {
    }
}
