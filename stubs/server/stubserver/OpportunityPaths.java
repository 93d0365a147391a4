package stubserver;

/** The stand-in server's paths for the app's opportunity screens (see CrmStubServer for the wire protocol). */
final class OpportunityPaths {

    private OpportunityPaths() {
    }

    static void register(CrmStubServer server) {
    }
}
